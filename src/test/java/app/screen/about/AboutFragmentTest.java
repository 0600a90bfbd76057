/*
 * Connects an ACCESS StandInDevice, opens the version screen, and reads the value text of its
 * hardware version and serial rows.
 */
package app.screen.about;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.navigation.MainScreens;
import app.navigation.Screen;

/**
 * The version screen shows the connected device's firmware version and serial number.
 */
@RunWith(AppTestRunner.class)
public class AboutFragmentTest {

    @After
    public void tearDown() {
        MainScreens.close();
    }

    private static String value(MainActivity activity, int itemId) {
        View item = activity.findViewById(itemId);
        // Each info row holds its own about_item_value view, so the lookup is scoped to the row.
        return ((TextView) item.findViewById(R.id.about_item_value)).getText().toString();
    }

    @Test
    public void showsTheDevicesVersionAndSerial() {
        MainScreens.connect("ACCESS");
        MainActivity activity = MainScreens.open(Screen.VERSION).get();
        // The serial row turning visible is the sign the device's details have been filled in.
        MainScreens.waitFor(() -> activity.findViewById(R.id.about_headset_info_serial_number_item).getVisibility() == View.VISIBLE);

        // With a device connected, the no-device notice stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.about_no_connected_headset_text).getVisibility());
        assertEquals("2.1.0", value(activity, R.id.about_headset_info_hardware_version_item));
        assertEquals("12345678", value(activity, R.id.about_headset_info_serial_number_item));
    }
}
