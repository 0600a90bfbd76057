package app.dashboard;

import static app.navigation.MainScreens.click;
import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;
import com.jaldevan.application.AppTestRunner;

import app.hearing2.Ear;
import app.navigation.MainScreens;
import app.navigation.Screen;
import app.bluetooth2.DeviceManager;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import standin.device.StandInDevice;

import java.time.Duration;

/**
 * Tinnitus masking: the full screen opened from a SMARTO home, and PROXY_II's simple screen that is
 * its idle home; their volume and modulation reach the device and read back from it.
 */
@RunWith(AppTestRunner.class)
public class TinnitusMaskingTest {

    @Before
    public void setUp() {
        // The device connects a moment after the app started: the app takes a read for newer than
        // the values it starts with only when the read was sent later than they were set.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        MainScreens.close();
        // the BLE flag a test gave the device goes, as the app's own clear drops it
        DeviceManager.getInstance().clear();
    }

    @Test
    public void volumeAndModulationReadBackFromBothEars() {
        // a masking state (2163) for each ear: on, gain -14 (volume 8), frequency 3, sharpness 3,
        // depth 0, period 1000 (no modulation)
        StandInDevice device = MainScreens.install("SMARTO");
        device.setSetting(2163, 0x01, 0xF2, 0, 3, 3, 0, 0x03, 0xE8);
        MainScreens.connect();
        MainActivity activity = MainScreens.open(Screen.MAIN_HOME_IDLE).get();
        waitFor(() -> DeviceSetting.TNT_VOLUME.getStoredValue() == 8);

        View button = activity.findViewById(R.id.main_home_tinnitus_masking_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        assertTrue(activity.getNavigator().getCurrentFragment() instanceof TinnitusMaskingFragment);

        // volume 9 is gain 9 * 2 - 30 on each side (2164: side, 0, gain, ...), right ear last
        click(activity.findViewById(R.id.tnt_volume_control_view).findViewById(R.id.seek_bar_increase_button));
        waitFor(() -> device.getWritten(2164) != null && device.getWritten(2164)[2] == -12);
        assertEquals(Ear.RIGHT.ordinal(), device.getWritten(2164)[0]);

        // the next period (1000 -> 500 ms) also takes the next depth (10)
        click(activity.findViewById(R.id.tnt_sound_modulation_period_seek_bar_control).findViewById(R.id.seek_bar_increase_button));
        waitFor(() -> device.getWritten(2164)[6] == 10 && device.getWritten(2164)[0] == Ear.RIGHT.ordinal());

        // out of range the app sees the link end; back in range it reads both ears again
        device.close();
        waitFor(() -> PropertyProvider.getInstance().getModuleId() == null);
        MainScreens.connect();
        waitFor(() -> DeviceSetting.TNT_MODULATION_PERIOD.getStoredValue() == 500);
        assertEquals(9, DeviceSetting.TNT_VOLUME.getStoredValue());
        assertEquals(10, DeviceSetting.TNT_MODULATION_DEPTH.getStoredValue());
    }

    @Test
    public void theSimpleScreenReadsBackOverBle() {
        // a PROXY_II whose advert the phone took for BLE (AndroidBtConnection.notifyScanResult
        // stores that flag): only there the app reads the masking state (2163), here on, volume 1
        StandInDevice device = MainScreens.install("PROXY_II");
        DeviceManager.getInstance().setOverride(StandInDevice.ADDRESS, true);
        device.setSetting(2163, 0x01, 0xE4, 0, 3, 3, 0, 0x03, 0xE8);
        MainScreens.connect();
        MainActivity activity = MainScreens.open(Screen.MAIN_HOME_IDLE).get();
        assertTrue(activity.getNavigator().getCurrentFragment() instanceof TinnitusMaskingSimpleFragment);
        waitFor(() -> DeviceSetting.TNT_VOLUME.getStoredValue() == 1);

        // + to volume 2 (2166), then - twice: volume 1, then the minimum turns masking off (2162)
        View slider = activity.findViewById(R.id.tnt_volume_control_view);
        click(slider.findViewById(R.id.seek_bar_increase_button));
        waitFor(() -> device.getWritten(2166) != null && device.getWritten(2166)[0] == 2);
        click(slider.findViewById(R.id.seek_bar_decrease_button));
        click(slider.findViewById(R.id.seek_bar_decrease_button));
        waitFor(() -> device.getWritten(2166)[0] == 1 && device.getWritten(2162) != null
                && device.getWritten(2162)[0] == Ear.RIGHT.ordinal() && device.getWritten(2162)[1] == 0);

        // the balance (reversed, from 0) goes to the settings write (2114) with its ordinal
        click(activity.findViewById(R.id.tnt_balance_seek_bar_control).findViewById(R.id.seek_bar_decrease_button));
        waitFor(() -> device.getWritten(2114) != null);

        device.close();
        waitFor(() -> PropertyProvider.getInstance().getModuleId() == null);
        MainScreens.connect();
        waitFor(() -> DeviceSetting.TNT_ENABLE_STATE.getStoredValue() == 0);
        assertEquals(1, DeviceSetting.TNT_VOLUME.getStoredValue());
        assertEquals(1, DeviceSetting.BALANCE_AMBIENT.getStoredValue());
    }
}
