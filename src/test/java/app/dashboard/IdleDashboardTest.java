package app.dashboard;

import static app.navigation.MainScreens.click;
import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.screen.dashboard.bsp.view.BspGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.DialogHelper;
import app.navigation.MainScreens;
import app.navigation.Screen;
import app.property.DeviceSetting;
import callstate.HeadsetState;
import standin.device.StandInDevice;

/**
 * The idle dashboard as the user reaches it from home: a control's write, the BSP matrix's ear
 * payloads and save, the unsaved-changes dialog and the loss of unsaved changes on the device.
 */
@RunWith(AppTestRunner.class)
public class IdleDashboardTest {

    private StandInDevice device;
    private MainActivity activity;

    @Before
    public void open() {
        device = MainScreens.connect("NOW");
        activity = MainScreens.open(Screen.MAIN_HOME_IDLE).get();
        waitFor(() -> DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled());
        // the indoor preset, then the dashboard from home
        click(activity.findViewById(R.id.main_preset_indoor_button).findViewById(R.id.main_section_button));
        waitFor(() -> DialogHelper.getSelectedPresetIndex() == 0);
        click(activity.findViewById(R.id.main_home_dashboard_button));
        assertTrue(activity.getNavigator().getCurrentFragment() instanceof IdleDashboardFragment);
    }

    @After
    public void tearDown() {
        MainScreens.close();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the matrix section with a tap on its toggle. */
    private void openMatrix() {
        View toggle = activity.findViewById(R.id.dashboard_bsp_expand_toggle);
        long tap = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 5, 5, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idleFor(500);
        waitFor(() -> activity.findViewById(R.id.bsp_touch_handler_area).getWidth() > 0);
    }

    /** Long-presses the open matrix's top right cell. */
    private void pressTopRightCell() {
        openMatrix();
        View area = activity.findViewById(R.id.bsp_touch_handler_area);
        float x = area.getWidth() - 2;
        float y = 2;
        long down = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(400);
        area.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idleFor(400);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alert_dialog_message)).getText().toString();
    }

    /** One step on the noise reduction slider: a written but unsaved change. */
    private void stepNoiseReduction() {
        // model 0 sits at the reversed slider's top; one step down gives level 1 (2087[1] bits 0-1)
        waitFor(() -> DeviceSetting.NOISE_REDUCTION_PH_0.getStoredValue() == 0);
        click(activity.findViewById(R.id.dashboard_ph_noise_reduction_seek_bar_control).findViewById(R.id.seek_bar_decrease_button));
        waitFor(() -> (device.getSetting(2087)[0] & 0x3) == 1);
    }

    @Test
    public void noiseReductionWritesToTheDeviceUntilSaved() {
        stepNoiseReduction();
        assertTrue(DialogHelper.hasUnsavedIdleChanges());

        // saving sends the preset levels with the noise reduction level first
        click(activity.getJaldeVanActionBar().getActionButton());
        waitFor(() -> device.getWritten(2085) != null);
        assertEquals(1, device.getWritten(2085)[0]);
        waitFor(() -> !DialogHelper.hasUnsavedIdleChanges());
    }

    @Test
    public void theMatrixSendsThePointsEarPayloadsAndSaveWritesThePoint() {
        pressTopRightCell();
        waitFor(() -> device.getWritten(2116) != null);
        // left ear, then right ear last
        assertEquals(1, device.getWritten(2116)[0]);
        assertTrue(DialogHelper.hasUnsavedIdleChanges());

        click(activity.getJaldeVanActionBar().getActionButton());
        // the point's codes follow the pre-gain; top right is x and y near 1
        waitFor(() -> device.getWritten(2085) != null);
        assertTrue((device.getWritten(2085)[1] & 0xFF) > 200);
        assertTrue((device.getWritten(2085)[2] & 0xFF) > 200);
        waitFor(() -> !DialogHelper.hasUnsavedIdleChanges());
    }

    @Test
    public void theSavedCursorShowsOnlyOffThePointersCell() {
        openMatrix();
        BspGridView matrix = activity.findViewById(R.id.dashboard_ph_bsp_matrix_view);
        View saved = activity.findViewById(R.id.best_sound_pointer_saved_image_view);

        matrix.setBounds(0.25f, 0.25f, 0.25f, 0.25f);
        idleFor(300);
        assertEquals(0f, saved.getAlpha(), 0f);
        // the saved point moves away while the pointer stays on its cell
        matrix.setBounds(0.25f, 0.25f, 0.95f, 0.95f);
        idleFor(300);
        assertEquals(1f, saved.getAlpha(), 0f);
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirstAndSavesOnConfirm() {
        stepNoiseReduction();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dashboard_save_values_alert_message), message(dialog));
        assertEquals(Screen.DASHBOARD_IDLE, activity.getNavigator().getCurrentScreen());

        click(dialog.findViewById(R.id.alert_dialog_button_start));
        waitFor(() -> device.getWritten(2085) != null);
        waitFor(() -> activity.getNavigator().getCurrentScreen() == Screen.MAIN_HOME_IDLE);
    }

    @Test
    public void aDeviceStateChangeLosesUnsavedChangesAndSaysSo() {
        stepNoiseReduction();

        device.setDeviceState(HeadsetState.CONNECTED.ordinal());
        // the voice-language picker, shown when the device's list comes after the screen, has no message
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_message) != null);
        assertEquals(activity.getString(R.string.dashboard_dsp_changes_loss_message), message(ShadowDialog.getLatestDialog()));
        assertFalse(DialogHelper.hasUnsavedIdleChanges());
    }
}
