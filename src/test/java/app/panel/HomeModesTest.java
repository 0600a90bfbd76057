/*
 * Tests the home screen against a connected NOW StandInDevice. Each test clicks a view inside
 * MainActivity, then polls the device's stored settings or the navigator until the expected value
 * shows up. open() connects, opens the idle home and waits until personal hearing is reported
 * enabled, so every test starts from that state. tearDown closes the device so that the next
 * test's install starts fresh. Device settings are read as arrays under key 2104 and written
 * values under 2098.
 */
package app.panel;

import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.dashboard.IdleDashboardFragment;
import app.home.panel.CallContentPanel;
import app.navigation.MainScreens;
import app.navigation.Screen;
import app.property.DeviceSetting;
import app.ui.home.HomeMediaPage;
import callstate.HeadsetState;
import standin.device.StandInDevice;

/**
 * The home screen following the headset's audio mode, and the rules of its volume slider.
 */
@RunWith(AppTestRunner.class)
public class HomeModesTest {

    /**
     * Read by tests to see what the app sent to the device.
     */
    private StandInDevice device;
    private MainActivity activity;

    @Before
    public void open() {
        device = MainScreens.connect("NOW");
        activity = MainScreens.open(Screen.MAIN_HOME_IDLE).get();
        waitFor(() -> DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.isEnabled());
    }

    @After
    public void tearDown() {
        MainScreens.close();
    }

    /**
     * Searching inside the container inId finds the button that belongs to that container, even if
     * the same id appears elsewhere in the layout.
     */
    private void click(int buttonId, int inId) {
        MainScreens.click(activity.findViewById(inId).findViewById(buttonId));
    }

    private ControlPanelFragment home() {
        // While the screen is switching this can return null or another panel, so the wait
        // conditions test it for null first.
        return activity.getNavigator().getCurrentFragment();
    }

    @Test
    public void volumeAtTheBottomSwitchesPersonalHearingOff() {
        // the stand-in's range is 6..10 at volume 8; one step below 6 is "off"
        waitFor(() -> DeviceSetting.PERSONAL_HEARING_VOLUME_MIN_VALUE.getStoredValue() == 6);
        // Starting at 8, the two clicks step to 7 and then 6, and each waits for index 1 to report
        // the new volume before the next click.
        for (int volume = 7; volume >= 6; volume--) {
            click(R.id.seek_bar_decrease_button, R.id.main_home_volume_control);
            final int expected = volume;
            waitFor(() -> device.getSetting(2104)[1] == expected);
        }
        // At the range's minimum of 6, this extra step turns index 0 off rather than lowering the
        // volume.
        click(R.id.seek_bar_decrease_button, R.id.main_home_volume_control);
        waitFor(() -> device.getSetting(2104)[0] == 0);
        // the volume itself stays
        assertEquals(6, device.getSetting(2104)[1]);
        // With personal hearing off, the dashboard button is expected to be disabled.
        assertTrue(!activity.findViewById(R.id.main_home_dashboard_button).isEnabled());
    }

    @Test
    public void aPresetIsSentAndChoosingItAgainSwitchesPersonalHearingOff() {
        // a preset button sends its profile with the direction (2098)
        click(R.id.main_section_button, R.id.main_preset_outdoor_button);
        // getWritten returns null until the app sends under that key, so the null check must come
        // first.
        waitFor(() -> device.getWritten(2098) != null && device.getWritten(2098)[0] == 1);
        // The outdoor preset is stored as profile 1.
        assertEquals(1, DeviceSetting.PERSONAL_HEARING_PROFILE.getStoredValue());
        // Clicking the same preset a second time, rather than another preset, is what switches
        // personal hearing off.
        click(R.id.main_section_button, R.id.main_preset_outdoor_button);
        waitFor(() -> device.getSetting(2104)[0] == 0);
    }

    @Test
    public void mediaHomeSwitchesListenThroughOnThenRaisesItsVolume() {
        // Reporting streaming is enough to make the app move to the media home; the test does not
        // navigate itself.
        device.setDeviceState(HeadsetState.A2DP_STREAMING.ordinal());
        waitFor(() -> activity.getNavigator().getCurrentScreen() == Screen.MAIN_HOME_MEDIA);
        // The screen and its panel are awaited separately, so the clicks below land on the media
        // page's slider.
        waitFor(() -> home() != null && home().controlPanel instanceof HomeMediaPage);

        // listen-through is off (2104[2]): the first step switches it on, the next raises 5 to 6
        click(R.id.seek_bar_increase_button, R.id.main_home_volume_control);
        waitFor(() -> device.getSetting(2104)[2] == 1);
        click(R.id.seek_bar_increase_button, R.id.main_home_volume_control);
        waitFor(() -> device.getSetting(2104)[3] == 6);
    }

    @Test
    public void callHomeWritesTheSpeechTempo() {
        // An active SCO call moves the app to the call home.
        device.setDeviceState(HeadsetState.ACTIVE_CALL_SCO.ordinal());
        waitFor(() -> activity.getNavigator().getCurrentScreen() == Screen.MAIN_HOME_CALL);
        waitFor(() -> home() != null && home().controlPanel instanceof CallContentPanel);

        click(R.id.main_home_speech_tempo_slowest_button, R.id.main_home_speech_tempo_container);
        // The slowest tempo is written as 3 at index 4.
        waitFor(() -> device.getSetting(2104)[4] == 3);
    }

    @Test
    public void headerActionOpensTheDashboard() {
        activity.getJaldeVanActionBar().getActionButton().performClick();
        // No device value is involved, so one idle is enough and no polling is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Screen.DASHBOARD_IDLE, activity.getNavigator().getCurrentScreen());
        assertTrue(activity.getNavigator().getCurrentFragment() instanceof IdleDashboardFragment);
    }
}
