/*
 * Tests the application settings screen with no device connected. The spinner helper finds the
 * value spinner inside a settings row. One test picks a language and checks that the activity
 * behind the same controller is replaced by one running in that locale, still on the same screen
 * and with the same selection. The other test sets three feature flags away from their defaults
 * before opening the screen, confirms the reset through its dialog, and checks the flags, the
 * spinners and the update schedule.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.feature.FeatureFlag;
import app.language.InterfaceLanguage;
import app.language.LanguageManager;
import app.navigation.MainScreens;
import app.navigation.Screen;
import app.prefs.AppPreferences;

/**
 * The application settings: the interface language and the reset of the other settings.
 */
@RunWith(AppTestRunner.class)
public class SettingsFragmentTest {

    private static Spinner spinner(MainActivity activity, int rowId) {
        return activity.findViewById(rowId).findViewById(R.id.settings_item_value_view);
    }

    @Test
    public void choosingALanguageRestartsTheScreenInIt() {
        ActivityController<MainActivity> controller = MainScreens.open(Screen.APPLICATION_SETTINGS);
        MainActivity before = controller.get();

        // The enum's ordinal is used as the spinner position, so the entries must follow
        // InterfaceLanguage's order.
        spinner(before, R.id.setting_application_interface_language_view).setSelection(InterfaceLanguage.DEUTSCH.ordinal());
        // Idling lets the selection listener run and the activity be recreated.
        shadowOf(Looper.getMainLooper()).idle();

        // The test relies on the same controller now returning the replacement activity.
        MainActivity after = controller.get();
        assertNotSame(before, after);
        assertEquals(InterfaceLanguage.DEUTSCH, LanguageManager.getLanguage(after));
        assertEquals("de", after.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Screen.APPLICATION_SETTINGS, after.getNavigator().getCurrentScreen());
        assertEquals(InterfaceLanguage.DEUTSCH.ordinal(),
                spinner(after, R.id.setting_application_interface_language_view).getSelectedItemPosition());
    }

    @Test
    public void resetRestoresTheDefaultsAndResumesAutomaticChecks() {
        // The flags are set before the screen opens, so the spinners show them from the start.
        FeatureFlag.HEARING_TEST_ADVANCED.setEnabled(true);
        FeatureFlag.UPDATE_DOWNLOAD_ANY_NETWORK.setEnabled(true);
        FeatureFlag.UPDATE_AUTO_CHECK.setEnabled(false);
        MainActivity activity = MainScreens.open(Screen.APPLICATION_SETTINGS).get();
        // With automatic checks off, the spinner sits at position 1; after the reset it is
        // expected at 0.
        assertEquals(1, spinner(activity, R.id.setting_application_update_auto_check_mode_view).getSelectedItemPosition());

        activity.findViewById(R.id.settings_application_reset_button).performClick();
        // The reset only happens after the dialog's start button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(FeatureFlag.HEARING_TEST_ADVANCED.isEnabled());
        assertFalse(FeatureFlag.UPDATE_DOWNLOAD_ANY_NETWORK.isEnabled());
        assertTrue(FeatureFlag.UPDATE_AUTO_CHECK.isEnabled());
        assertEquals(0, spinner(activity, R.id.setting_application_advanced_hearing_test_mode_view).getSelectedItemPosition());
        assertEquals(0, spinner(activity, R.id.setting_application_update_network_mode_view).getSelectedItemPosition());
        assertEquals(0, spinner(activity, R.id.setting_application_update_auto_check_mode_view).getSelectedItemPosition());
        // turning automatic checks back on starts their schedule
        assertTrue(AppPreferences.getInstance().getUpdateCheckTime() != 0);
    }
}
