package com.jaldevan.application.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaldevan.application.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.activity.PermissionActivity;
import app.info.InfoFragment;
import app.navigation.MainNavigator;
import app.navigation.Screen;
import app.prefs.AppPreferences;
import app.settings.SettingsFragment;

/**
 * The main screen as the user moves through it: the bottom-navigation tabs and the back button.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    private MainActivity activity;
    private MainNavigator navigator;

    @Before
    public void open() {
        // the preferences singleton outlives the application Robolectric makes for each test
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        AppPreferences.getInstance().setTermsAccepted(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionActivity.getBluetoothPermissions());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        navigator = activity.getNavigator();
    }

    private void tap(int tab) {
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabOpensItsScreen() {
        // with no headset connected, home is the connection screen
        assertTrue(navigator.getCurrentScreen().isConnectionScreen());

        tap(R.id.main_action_settings);
        assertEquals(Screen.MAIN_SETTING, navigator.getCurrentScreen());
        assertTrue(navigator.getCurrentFragment() instanceof SettingsFragment);

        tap(R.id.main_action_info);
        assertEquals(Screen.MAIN_INFO, navigator.getCurrentScreen());
        assertTrue(navigator.getCurrentFragment() instanceof InfoFragment);

        tap(R.id.main_action_home);
        assertTrue(navigator.getCurrentScreen().isConnectionScreen());
    }

    @Test
    public void backReturnsToTheParentScreenAndTwiceInARowLeaves() {
        tap(R.id.main_action_info);
        navigator.navigateTo(Screen.VERSION);
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Screen.MAIN_INFO, navigator.getCurrentScreen());
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation_view);
        assertEquals(R.id.main_action_info, tabs.getSelectedItemId());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
