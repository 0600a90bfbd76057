package app.panel;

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

import app.dashboard.TinnitusMaskingSimpleFragment;
import app.fragment.BaseFragment;
import app.navigation.MainScreens;
import app.navigation.Screen;
import app.property.DeviceSetting;
import standin.device.StandInDevice;
import ui.home.BusinessContentControl;
import ui.home.FourPresetContentControl;
import ui.home.ProxyContentControl;
import ui.home.SixPresetContentControl;
import ui.home.SmartoContentControl;

/**
 * The idle home screen of each device type: the panel it shows, and its volume slider and preset
 * buttons writing to the stand-in device.
 */
@RunWith(AppTestRunner.class)
public class HomePanelsTest {

    @Test
    public void now() {
        showsTheTypesPanelWhoseControlsWriteToTheDevice("NOW", FourPresetContentControl.class);
    }

    @Test
    public void access() {
        showsTheTypesPanelWhoseControlsWriteToTheDevice("ACCESS", SixPresetContentControl.class);
    }

    @Test
    public void business() {
        showsTheTypesPanelWhoseControlsWriteToTheDevice("BUSINESS", BusinessContentControl.class);
    }

    @Test
    public void proxy() {
        showsTheTypesPanelWhoseControlsWriteToTheDevice("PROXY", ProxyContentControl.class);
    }

    @Test
    public void proxyII() {
        showsTheTypesPanelWhoseControlsWriteToTheDevice("PROXY_II", null);
    }

    @Test
    public void smarto() {
        showsTheTypesPanelWhoseControlsWriteToTheDevice("SMARTO", SmartoContentControl.class);
    }

    @After
    public void tearDown() {
        MainScreens.close();
    }

    private void showsTheTypesPanelWhoseControlsWriteToTheDevice(String type, Class<?> panel) {
        StandInDevice device = MainScreens.connect(type);
        MainActivity activity = MainScreens.open(Screen.MAIN_HOME_IDLE).get();
        BaseFragment home = activity.getNavigator().getCurrentFragment();
        if (panel == null) {
            // PROXY_II's idle home is the simple tinnitus masking screen
            assertTrue(home instanceof TinnitusMaskingSimpleFragment);
            return;
        }
        ControlPanelFragment fragment = (ControlPanelFragment) home;
        assertEquals(panel, fragment.controlPanel.getClass());

        // the slider's increase button raises the personal hearing volume on the device (2104[1])
        waitFor(() -> DeviceSetting.PERSONAL_HEARING_VOLUME.getStoredValue() == 8);
        View volume = activity.findViewById(R.id.main_home_volume_control);
        click(volume.findViewById(R.id.seek_bar_increase_button));
        waitFor(() -> device.getSetting(2104)[1] == 9);

        View outdoor = activity.findViewById(R.id.main_preset_outdoor_button);
        if (outdoor != null) {
            // a preset button sends its profile with the direction (2098)
            click(outdoor.findViewById(R.id.main_section_button));
            waitFor(() -> device.getWritten(2098) != null && device.getWritten(2098)[0] == 1);
            assertEquals(1, DeviceSetting.PERSONAL_HEARING_PROFILE.getStoredValue());
        }
    }
}
