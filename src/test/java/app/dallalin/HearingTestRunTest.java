package app.dallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.AppTestRunner;
import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.tool.view.StyledTextInputLayout;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.gaia.GaiaProvider;
import app.library.AssessmentResultFragment;
import app.navigation.Screen;
import app.property.PropertyProvider;
import standin.device.StandInDevice;

/**
 * The hearing test as a user runs it on a connected headset, then the library: MainActivity and
 * its screens, the stand-in device, dsp-lib.
 */
@RunWith(AppTestRunner.class)
public class HearingTestRunTest {

    /** HeadsetState A2DP_STREAMING: the headset plays media. */
    private static final int STREAMING = 13;

    private StandInDevice device;
    private MainActivity activity;

    @After
    public void tearDown() {
        GaiaProvider.getInstance().disconnect();
        device.close();
    }

    private void connect(String type) {
        device = StandInDevice.install(type);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        waitFor(() -> !PropertyProvider.getInstance().getPskeyParams().getPskeyState().isEmpty());
        device.setDeviceState(STREAMING);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T screen(Screen screen) {
        waitFor(() -> activity.getNavigator().getCurrentScreen() == screen
                && activity.getNavigator().getCurrentFragment() != null
                && activity.getNavigator().getCurrentFragment().getView() != null);
        return (T) activity.getNavigator().getCurrentFragment();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void click(View view) {
        assertTrue(view.isEnabled());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.alert_dialog_message)).getText().toString();
    }

    @Test
    public void bothEarsAreTestedAndTheResultIsSavedAndApplied() {
        connect("ACCESS_II");

        activity.onDallaLinRequested();
        Fragment start = screen(Screen.HEARING_TEST);
        View startButton = start.getView().findViewById(R.id.hearing_test_button_start);
        // the buttons wait for the ambient noise level (2110)
        waitFor(startButton::isEnabled);
        click(startButton);

        Fragment progress = screen(Screen.HEARING_TEST_PROGRESS);
        SeekBarPanel slider = progress.getView().findViewById(R.id.hearing_test_threshold_seek_bar);
        View save = activity.getJaldeVanActionBar().getActionButton();
        for (int step = 0; step < 12; step++) {
            slider.setValue(20 + 5 * (step % 6) + (step < 6 ? 0 : 2), true);
            click(save);
        }

        AssessmentResultFragment result = screen(Screen.HEARING_TEST_RESULT);
        StyledTextInputLayout name = result.getView().findViewById(R.id.library_graph_name_input);
        View saveInLibrary = result.getView().findViewById(R.id.library_graph_button_save_in_library);
        name.setText("");
        click(saveInLibrary);
        assertEquals(activity.getString(R.string.brararen_empty_name_message), latestDialogMessage());
        name.setText("Morning");
        click(saveInLibrary);
        waitFor(() -> !saveInLibrary.isEnabled());

        click(result.getView().findViewById(R.id.library_graph_button_apply));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_start) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_start));
        waitFor(() -> device.getWritten(2118) != null);

        // one band per frequency: frequency, left threshold and comfortable level, right ones
        byte[] bands = device.getWritten(2118);
        assertEquals(36, bands.length);
        assertEquals(500, (bands[0] & 0xff) << 8 | bands[1] & 0xff);
        assertEquals(20, bands[2]);
        assertEquals(22, bands[4]);
        assertEquals(8000, (bands[30] & 0xff) << 8 | bands[31] & 0xff);
        assertEquals(45, bands[32]);
        assertEquals(47, bands[34]);
        // the mode codes dsp-lib computed: mode index, protocol variant, band count, gains
        byte[] codes = device.getWritten(2120);
        assertNotNull(codes);
        assertEquals(1, (codes[4] & 0xff) << 8 | codes[5] & 0xff);
        assertEquals(6, (codes[6] & 0xff) << 8 | codes[7] & 0xff);
    }
}
