package app.devicesettings;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarControls;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.gaia.GaiaProvider;
import app.navigation.MainScreens;
import app.navigation.Screen;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import standin.device.StandInDevice;

/**
 * The device settings screen against the stand-in device: what its rows write is what the app reads
 * from the device when it connects again, and reset writes the device's defaults.
 */
@RunWith(AppTestRunner.class)
public class DeviceSettingsFragmentTest {

    @After
    public void tearDown() {
        MainScreens.close();
    }

    @Test
    public void rowsReadBackWhatTheyWrote() {
        // a BUSINESS device (it has the active ear) on the right ear, emergency number 112
        StandInDevice device = MainScreens.install("BUSINESS");
        device.setSetting(2113, 0, 0x08, 0x02, 0x5A, 0x04, 0);
        device.setSetting(2169, '1', '1', '2', 0);
        // tone pivots (2165) of idle, media and call: mid
        device.setSetting(2165, 1, 0, 1, 0, 1, 0);
        MainScreens.connect();
        MainScreens.waitFor(() -> DeviceSetting.TONE_VOLUME.getStoredValue() == 5
                && DeviceSetting.ACTIVE_EAR.getStoredValue() == 1);
        MainActivity activity = MainScreens.open(Screen.DEVICE_SETTINGS).get();

        View row = activity.findViewById(R.id.settings_device_tone_volume_view);
        assertEquals(View.VISIBLE, row.getVisibility());
        // what the row's step buttons do
        ((SeekBarControls) row.findViewById(R.id.settings_item_value_view)).animateToValue(3);
        // Active ear: Left, and the idle tone pivot: high, as picked from the rows' lists
        for (int[] choice : new int[][]{{R.id.settings_device_active_ear_view, 0}, {R.id.settings_device_ph_tone_pivot_view, 2}}) {
            View choiceRow = activity.findViewById(choice[0]);
            assertEquals(View.VISIBLE, choiceRow.getVisibility());
            ((Spinner) choiceRow.findViewById(R.id.settings_item_value_view)).setSelection(choice[1]);
        }
        // a number longer than the old one, typed and done
        EditText number = ((TextInputLayout) activity.findViewById(R.id.settings_device_emergency_number_view)
                .findViewById(R.id.settings_item_value_view)).getEditText();
        number.setText("0049301234567");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        MainScreens.waitFor(() -> device.getWritten(2145) != null && device.getWritten(2114) != null
                && device.getWritten(2170) != null && device.getWritten(2165) != null);

        // the app reads the device again when it connects again
        GaiaProvider.getInstance().disconnect();
        MainScreens.waitFor(() -> PropertyProvider.getInstance().getModuleId() == null);
        MainScreens.connect();
        MainScreens.waitFor(() -> DeviceSetting.TONE_VOLUME.getStoredValue() == 3
                && DeviceSetting.ACTIVE_EAR.getStoredValue() == 0
                && DeviceSetting.PH_TONE_CONTROL_PIVOT.getStoredValue() == 2
                && "0049301234567".equals(PropertyProvider.getInstance().getEmergencyNumber()));
    }

    @Test
    public void resetWritesTheDefaults() {
        StandInDevice device = MainScreens.connect("NOW");
        MainScreens.waitFor(() -> DeviceSetting.PROMPT_VOLUME.getStoredValue() == 5);
        MainActivity activity = MainScreens.open(Screen.DEVICE_SETTINGS).get();

        activity.findViewById(R.id.settings_device_reset_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_dialog_button_start).performClick();
        MainScreens.waitFor(() -> device.getSetting(2144)[0] == 8 && device.getSetting(2146)[0] == 12);
    }
}
