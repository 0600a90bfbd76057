package app.panel;

import static app.navigation.MainScreens.click;
import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;

import com.jaldevan.application.AppTestRunner;
import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import app.dashboard.TinnitusMaskingSimpleFragment;
import app.device.ConfigManager;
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
 * The idle home screen of each device type: the panel it shows, and its volume slider writing to
 * the stand-in device.
 */
@RunWith(AppTestRunner.class)
public class HomePanelsTest {

    @After
    public void tearDown() {
        MainScreens.close();
    }

    @Test
    public void eachTypeShowsItsPanelAndTheSliderWritesTheVolume() {
        Object[][] panels = {{"NOW", FourPresetContentControl.class}, {"ACCESS", SixPresetContentControl.class},
                {"BUSINESS", BusinessContentControl.class}, {"PROXY", ProxyContentControl.class},
                // PROXY_II's idle home is the simple tinnitus masking screen
                {"PROXY_II", TinnitusMaskingSimpleFragment.class}, {"SMARTO", SmartoContentControl.class}};
        ActivityController<MainActivity> controller = null;
        StandInDevice device = null;
        for (Object[] type : panels) {
            if (controller != null) controller.pause().stop().destroy();
            MainScreens.close();
            device = MainScreens.connect((String) type[0]);
            // the previous link reports its end later, so its module id may still be held
            waitFor(() -> ConfigManager.getDeviceType().name().equals(type[0]));
            controller = MainScreens.open(Screen.MAIN_HOME_IDLE);
            BaseFragment home = controller.get().getNavigator().getCurrentFragment();
            Object panel = home instanceof ControlPanelFragment ? ((ControlPanelFragment) home).controlPanel : home;
            assertEquals((String) type[0], type[1], panel.getClass());
        }

        // the last, SMARTO over BLE: its increase button raises the personal hearing volume (2104[1])
        StandInDevice smarto = device;
        waitFor(() -> DeviceSetting.PERSONAL_HEARING_VOLUME.getStoredValue() == 8);
        click(controller.get().findViewById(R.id.main_home_volume_control).findViewById(R.id.seek_bar_increase_button));
        waitFor(() -> smarto.getSetting(2104)[1] == 9);
    }
}
