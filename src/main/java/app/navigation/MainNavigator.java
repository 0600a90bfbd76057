/*
 * Switches screens in one fragment container that is tied to a bottom navigation bar. Menu taps
 * arrive in onNavigationItemSelected and dispatchMenuItem maps them to Screen values. The public
 * navigate methods all pass through navigateIfChanged, which drops the request when the
 * destination equals currentScreen. setScreen records the new screen, then showScreen builds the
 * fragment from that Screen's class and replaces the container, then each registered
 * ScreenChangeListener gets the old and new screen. currentScreen is the only navigation state and
 * starts as UNDEFINED.
 */
package app.navigation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaldevan.application.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

import app.dashboard.BaseDashboardFragment;
import app.device.ConfigManager;
import app.fragment.BaseFragment;
import bluetooth.connect.GaiaProfileConnector;
import callstate.AnalyticsTracker;
import analytics.Analytics;
import app.audio.AudioModeManager;
import app.state2.InputUtils;

public class MainNavigator implements NavigationBarView.OnItemSelectedListener {
    /**
     * setScreen notifies these in insertion order. Duplicates are allowed, so a listener added
     * twice hears each change twice, and each removeListener call drops one occurrence.
     */
    private final List<ScreenChangeListener> listeners = new ArrayList<>(2);
    private final FragmentManager fragmentManager;
    private final BottomNavigationView bottomNavigation;
    /**
     * UNDEFINED returns false from isAvailable, so the first tab tap skips the save-dialog check.
     * It also never equals a real destination, so the first navigation always goes through.
     */
    private Screen currentScreen = Screen.UNDEFINED;
    /**
     * Called back from the dashboard's save dialog. It forwards the captured id unchanged, so the
     * result matches a direct tap.
     */
    private void dispatchMenuItemLater(int itemId) {
        dispatchMenuItem(itemId);
    }

    /**
     * Home goes through goHome, so its target depends on call state. An id that matches none of
     * the four branches does nothing.
     */
    private void dispatchMenuItem(int itemId) {
        if (itemId == R.id.main_action_home) {
            goHome();
        }
        else if (itemId == R.id.main_action_personal) {
            navigateTo(Screen.MAIN_PERSONAL);
        }
        else if (itemId == R.id.main_action_settings) {
            navigateTo(Screen.MAIN_SETTING);
        }
        else if (itemId == R.id.main_action_info) {
            navigateTo(Screen.MAIN_INFO);
        }
    }

    /**
     * Creates destination's fragment through its no-argument constructor. If that throws, it
     * returns null before any tracking or container change. The cast to T is unchecked.
     */
    private  <T extends BaseFragment> T showScreen(Screen destination, Bundle arguments, TransitionAnimations transition) {
        T fragment;
        try {
            fragment = (T) destination.getFragmentClass().newInstance();
        }
        catch (Exception e) {
            return null;
        }

        // Tracking runs only after the instance exists, so a failed creation is never counted as a
        // screen view.
        Analytics.trackScreen(destination);

        fragment.setArguments(arguments);

        // The tag is the fragment's simple class name, so screens whose fragment classes share a
        // simple name also share a tag.
        String fragmentName = destination.getFragmentName();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A null transition keeps the transaction's default animations. navigateTo and
        // navigateWithArguments always pass FADE.
        if(transition != null) {
            // setCustomAnimations takes enter, exit, popEnter, popExit, in that order, and the
            // getters are passed to match.
            fragmentTransaction.setCustomAnimations(
                transition.getEnterAnimation(),
                transition.getExitAnimation(),
                transition.getPopEnterAnimation(),
                transition.getPopExitAnimation());
        }

        // replace removes whatever fragment is in screen_container. commit only schedules the
        // transaction, so getCurrentFragment called straight after may still return the previous
        // fragment.
        fragmentTransaction
            .replace(R.id.screen_container, fragment, fragmentName)
            .commit();
        return fragment;
    }

    /**
     * Enum equality means a request for the current screen is ignored, even with different
     * arguments or transition. setScreen skips this check.
     */
    private void navigateIfChanged(Screen destination, Bundle arguments, TransitionAnimations transition) {
        if (!currentScreen.equals(destination)){
            setScreen(destination, arguments, transition);
        }
    }

    /**
     * Registering here replaces any item listener the bar already had.
     */
    public MainNavigator(FragmentManager manager, BottomNavigationView bottomNavigation){
        fragmentManager = manager;
        this.bottomNavigation = bottomNavigation;
        bottomNavigation.setOnItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The keyboard is hidden before any check, so it closes even when navigation is deferred
        // or is a no-op.
        InputUtils.hideKeyboardFromContext(bottomNavigation.getContext());
        // Only DASHBOARD_IDLE and TINNITUS_MASKING return true from isAvailable, so only those
        // screens can route the tap through a dashboard fragment.
        if(currentScreen.isAvailable()) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.screen_container);
            // The dashboard decides when the selected item is dispatched
            if(fragment instanceof BaseDashboardFragment) {
                ((BaseDashboardFragment)fragment).showSaveDialog(() -> this.dispatchMenuItemLater(id));
                // Returning true lets the bar mark the item selected while navigation waits for
                // the dialog callback.
                return true;
            }
        }
        dispatchMenuItem(id);
        // Returns true for unknown ids too, so the bar always shows the tapped item as selected.
        return true;
    }

    public Bundle getCurrentArguments() {
        Fragment current = getCurrentFragment();
        // Null when no fragment is attached to the container yet.
        return current == null ? null : current.getArguments();
    }

    /**
     * Outside a call the parent only decides whether to move, and the destination is the
     * connection-mode screen. A screen whose getParent is null, such as a tab root or UNDEFINED,
     * stays put.
     */
    public void navigateToParent() {
        Screen parent = currentScreen.getParent();
        if(parent != null) {
            if(AnalyticsTracker.isInCall()) {
                navigateTo(parent);
            }
            else {
                navigateTo(GaiaProfileConnector.getConnectionMode());
            }
        }
    }

    public void navigateToDefault() {
        navigateTo(GaiaProfileConnector.getConnectionMode());
    }

    /**
     * During a call, home follows the current audio mode's screen. Otherwise it follows the
     * profile connection mode. goHome passes null, so the fragment gets no arguments.
     */
    public void navigateHome(Bundle parameters) {
        Screen home = AnalyticsTracker.isInCall()
            ? AudioModeManager.getInstance().getMode().toScreen()
            : GaiaProfileConnector.getConnectionMode();
        navigateWithArguments(home, parameters);
    }

    public void goHome() {
        navigateHome(null);
    }

    public void navigateTo(Screen screen) {
        navigateWithTransition(screen, null, ScreenTransition.FADE);
    }

    public void navigateWithArguments(Screen screen, Bundle arguments) {
        navigateWithTransition(screen, arguments, ScreenTransition.FADE);
    }

    public void navigateWithTransition(Screen screen, Bundle arguments, TransitionAnimations transition) {
        navigateIfChanged(screen, arguments, transition);
    }

    public void addListener(ScreenChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * The cast is unchecked, so a fragment of another type fails at the caller's assignment.
     */
    public <T extends BaseFragment> T getCurrentFragment() {
        return (T) fragmentManager.findFragmentById(R.id.screen_container);
    }

    public Screen getCurrentScreen() {
        return currentScreen;
    }
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

     public void removeListener(ScreenChangeListener listener) {
        listeners.remove(listener);
    }

    public void setHomeEnabled(boolean isEnabled) {
        bottomNavigation.getMenu().findItem(R.id.main_action_home).setEnabled(isEnabled);
    }

    /**
     * This public path skips the equality check. currentScreen is updated before the fragment is
     * built, so listeners and getCurrentScreen see destination even when showScreen returned null.
     */
    public void setScreen(Screen destination, Bundle arguments, TransitionAnimations transition) {
        Screen previous = currentScreen;
        currentScreen = destination;
        showScreen(destination, arguments, transition);
        for(ScreenChangeListener listener : listeners) {
            listener.onScreenChanged(previous, destination);
        }
    }

    /**
     * The target id follows the parent chain through Screen.getMenuId, so LIBRARY highlights the
     * personal item. The listener is detached around setSelectedItemId because that call would
     * otherwise fire onNavigationItemSelected and navigate again.
     */
    public void syncSelectedItem() {
        int itemId = currentScreen.getMenuId();
        if (bottomNavigation.getSelectedItemId() != itemId) {
            bottomNavigation.setOnItemSelectedListener(null);
            bottomNavigation.setSelectedItemId(itemId);
            bottomNavigation.setOnItemSelectedListener(this);
        }
    }

    /**
     * The personal item is visible only when the configured device type reports sound-focus
     * support. Call again after the device type changes.
     */
    public void updatePersonalVisibility() {
        bottomNavigation.getMenu()
            .findItem(R.id.main_action_personal)
            .setVisible(ConfigManager.getDeviceType().supportsSoundFocus());
    }
}
