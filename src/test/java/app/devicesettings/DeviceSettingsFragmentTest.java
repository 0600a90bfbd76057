package app.devicesettings;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarControls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.navigation.MainScreens;
import app.navigation.Screen;
import app.property.DeviceSetting;
import standin.device.StandInDevice;

/**
 * The device settings screen against the stand-in device: its rows write their setting, and reset
 * writes the device's defaults.
 */
@RunWith(AppTestRunner.class)
public class DeviceSettingsFragmentTest {

    @After
    public void tearDown() {
        MainScreens.close();
    }

    @Test
    public void aRowWritesItsSettingToTheDevice() {
        StandInDevice device = MainScreens.connect("NOW");
        MainScreens.waitFor(() -> DeviceSetting.TONE_VOLUME.getStoredValue() == 5);
        MainActivity activity = MainScreens.open(Screen.DEVICE_SETTINGS).get();

        View row = activity.findViewById(R.id.settings_device_tone_volume_view);
        assertEquals(View.VISIBLE, row.getVisibility());
        // what the row's step buttons do
        ((SeekBarControls) row.findViewById(R.id.settings_item_value_view)).animateToValue(3);
        MainScreens.waitFor(() -> device.getSetting(2144)[0] == 3);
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
