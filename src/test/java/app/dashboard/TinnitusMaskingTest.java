package app.dashboard;

import static app.navigation.MainScreens.click;
import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.hearing2.Ear;
import app.navigation.MainScreens;
import app.navigation.Screen;
import app.property.DeviceSetting;
import standin.device.StandInDevice;

/**
 * Tinnitus masking: the full screen opened from a SMARTO home, and PROXY_II's simple screen that is
 * its idle home; their volume and modulation reach the device.
 */
@RunWith(AppTestRunner.class)
public class TinnitusMaskingTest {

    @After
    public void tearDown() {
        MainScreens.close();
    }

    @Test
    public void volumeAndModulationReachBothEars() {
        // a masking state (2163) for each ear: on, gain -14 (volume 8), frequency 3, sharpness 3,
        // depth 10, period 500
        StandInDevice device = MainScreens.install("SMARTO");
        device.setSetting(2163, 0x01, 0xF2, 0, 3, 3, 10, 0x01, 0xF4);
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

        // the next period (500 -> 250 ms) also takes the next depth (20)
        click(activity.findViewById(R.id.tnt_sound_modulation_period_seek_bar_control).findViewById(R.id.seek_bar_increase_button));
        waitFor(() -> device.getWritten(2164)[7] == 0 && device.getWritten(2164)[8] == (byte) 250);
        assertEquals(20, device.getWritten(2164)[6]);
    }

    @Test
    public void theSimpleScreenSendsTheVolume() {
        StandInDevice device = MainScreens.connect("PROXY_II");
        MainActivity activity = MainScreens.open(Screen.MAIN_HOME_IDLE).get();
        assertTrue(activity.getNavigator().getCurrentFragment() instanceof TinnitusMaskingSimpleFragment);

        // PROXY_II takes volume, frequency, sharpness and modulation in one write (2166)
        click(activity.findViewById(R.id.tnt_volume_control_view).findViewById(R.id.seek_bar_increase_button));
        waitFor(() -> device.getWritten(2166) != null && device.getWritten(2166)[0] == 1);
    }
}
