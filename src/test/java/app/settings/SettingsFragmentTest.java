/*
 * Installs a NOW device without connecting it and opens the settings tab. It then checks that the
 * device button is disabled, becomes enabled once connect() completes on the same open screen, and
 * navigates to the device settings when clicked.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.navigation.MainScreens;
import app.navigation.Screen;

/**
 * The settings tab: the device settings open from it only while a device is connected.
 */
@RunWith(AppTestRunner.class)
public class SettingsFragmentTest {

    @After
    public void tearDown() {
        MainScreens.close();
    }

    private static View deviceButton(MainActivity activity) {
        // The row is a container; the clickable part is its inner main_section_button.
        return activity.findViewById(R.id.main_settings_device_button);
    }

    @Test
    public void theDeviceButtonOpensTheDeviceSettingsWhileConnected() {
        MainScreens.install("NOW");
        MainActivity activity = MainScreens.open(Screen.MAIN_SETTING).get();
        assertFalse(deviceButton(activity).isEnabled());

        MainScreens.connect();
        // The screen picks up the new connection without being reopened.
        assertTrue(deviceButton(activity).isEnabled());
        deviceButton(activity).findViewById(R.id.main_section_button).performClick();
        // Navigation completes on the main looper, so it is idled before the current screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Screen.DEVICE_SETTINGS, activity.getNavigator().getCurrentScreen());
    }
}
