/*
 * Opens the info tab and checks that the FAQ button starts a view intent with a fixed web address.
 * Then it presses four buttons in turn and checks that each one lands the navigator on its own
 * screen.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.navigation.MainScreens;
import app.navigation.Screen;

/**
 * The info tab opens its screens and the FAQ page.
 */
@RunWith(AppTestRunner.class)
public class InfoFragmentTest {

    @Test
    public void buttonsOpenTheirScreensAndTheFaq() {
        MainActivity activity = MainScreens.open(Screen.MAIN_INFO).get();

        activity.findViewById(R.id.main_info_faq_button).performClick();
        // Robolectric records the activity a click starts instead of launching it, and this
        // returns that recorded intent.
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://www.vendor.example/faqs/", faq.getData().toString());

        int[] buttons = {R.id.main_info_introduction_button, R.id.main_info_version_button,
                R.id.main_info_terms_of_use_button, R.id.main_info_support_button};
        Screen[] screens = {Screen.INTRO, Screen.VERSION, Screen.TERMS_OF_USE, Screen.SUPPORT};
        // buttons and screens are parallel arrays, and index i pairs them. Each pass first returns
        // to the info tab, because the previous click left a different screen showing. The idle
        // builds the tab's buttons before they are clicked.
        for (int i = 0; i < buttons.length; i++) {
            activity.getNavigator().navigateTo(Screen.MAIN_INFO);
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], activity.getNavigator().getCurrentScreen());
        }
    }
}
