/*
 * Exercises MainActivity's bottom-navigation tabs and its back button through MainNavigator. open
 * marks the terms accepted, grants the Bluetooth permissions, builds MainActivity and idles the
 * main looper before reading the navigator. Tab taps go through MainScreens.click. Connection is
 * made directly through the device store, and the test waits for the home screen to appear.
 */
package com.jaldevan.application.activity;

import static app.navigation.MainScreens.click;
import static app.navigation.MainScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.activity.PermissionActivity;
import app.info.InfoFragment;
import app.navigation.MainNavigator;
import app.navigation.Screen;
import app.prefs.AppPreferences;
import app.screen.personal.PersonalFragment;
import app.settings.SettingsFragment;
import standin.device.StandInDevice;

/**
 * The main screen as the user moves through it: the bottom-navigation tabs and the back button.
 */
@RunWith(AppTestRunner.class)
public class MainNavigationTest {

    private MainActivity activity;
    private MainNavigator navigator;

    @Before
    public void freshInstall() {
        // the preferences singleton outlives the application Robolectric makes for each test
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
    }

    /**
     * Sets the state that the launcher and terms screens would leave behind, so MainActivity is
     * opened directly.
     */
    private void open() {
        AppPreferences.getInstance().setTermsAccepted(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionActivity.getBluetoothPermissions());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        navigator = activity.getNavigator();
    }

    private void tap(int tab) {
        click(activity.findViewById(tab));
    }

    @Test
    public void onceTheHeadsetIsConnectedEachTabOpensItsScreen() {
        // A NOW device is installed before open; until it connects, the navigator stays on a
        // connection screen.
        StandInDevice device = StandInDevice.install("NOW");
        open();
        assertTrue(navigator.getCurrentScreen().isConnectionScreen());

        // what tapping the headset on the connection screen does
        JaldeVanApplication.getDeviceStore().connect(device.getBluetoothDevice());
        // The connection completes asynchronously, so the test polls until the navigator reaches
        // the idle home screen.
        waitFor(() -> navigator.getCurrentScreen() == Screen.MAIN_HOME_IDLE);

        tap(R.id.main_action_settings);
        assertEquals(Screen.MAIN_SETTING, navigator.getCurrentScreen());
        assertTrue(navigator.getCurrentFragment() instanceof SettingsFragment);

        tap(R.id.main_action_info);
        assertEquals(Screen.MAIN_INFO, navigator.getCurrentScreen());
        assertTrue(navigator.getCurrentFragment() instanceof InfoFragment);

        tap(R.id.main_action_personal);
        assertEquals(Screen.MAIN_PERSONAL, navigator.getCurrentScreen());
        assertTrue(navigator.getCurrentFragment() instanceof PersonalFragment);

        tap(R.id.main_action_home);
        assertEquals(Screen.MAIN_HOME_IDLE, navigator.getCurrentScreen());
        device.close();
    }

    @Test
    public void withoutAHeadsetHomeStaysClosed() {
        open();
        tap(R.id.main_action_info);

        tap(R.id.main_action_home);

        // With no headset connected, tapping Home does not leave the Info screen.
        assertEquals(Screen.MAIN_INFO, navigator.getCurrentScreen());
    }

    @Test
    public void backReturnsToTheParentScreenAndTwiceInARowLeaves() {
        open();
        tap(R.id.main_action_info);
        // VERSION is opened from Info, so its parent screen is MAIN_INFO.
        navigator.navigateTo(Screen.VERSION);
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Screen.MAIN_INFO, navigator.getCurrentScreen());
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation_view);
        // Going back also restores the Info tab's selection in the bottom bar.
        assertEquals(R.id.main_action_info, tabs.getSelectedItemId());

        // At a top screen the first back press does not finish the activity; a second press in a
        // row does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
