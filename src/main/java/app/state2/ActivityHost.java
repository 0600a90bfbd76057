/*
 * Declares what the activity offers the screens, dialogs and managers that call back into it, so
 * they hold this interface rather than the activity itself. Through it they query whether an
 * install or update is running, block touches, read the content width, add and remove Bluetooth
 * state callbacks, store a pending navigation, and reach the shared navigator, action bar,
 * controllers and managers.
 */
package app.state2;

import android.util.Pair;

import com.jaldevan.application.actionbar.JaldeVanActionBar;

import app.bluetooth3.BtStateCallback;
import app.brararen.BrararenController;
import app.brararen.DallaLinManager;
import app.dialog2.DialogManager;
import app.dotstate.DotStateManager;
import app.navigation.MainNavigator;
import app.navigation.NavigationTarget;
import app.protocol.UpdateController;
import app.support2.SupportHelper;

/**
 * The main activity as its screens and managers see it: its action bar, navigator, controllers and
 * the Bluetooth and window hooks.
 */
public interface ActivityHost
{
    JaldeVanActionBar getJaldeVanActionBar();

    boolean isInstalling();

    boolean isUpdateInProgress();

    UpdateController getUpdateController();

    void setTouchBlocked(boolean blocked);

    int getContentWidth();

    void registerBtCallback(BtStateCallback callback);

    void unregisterBtCallback(BtStateCallback callback);

    MainNavigator getNavigator();

    DotStateManager getDotStateManager();

    DialogManager getDialogManager();

    BrararenController getBrararenController();

    void setPendingNavigation(Pair<String, NavigationTarget> pendingNavigation);

    DallaLinManager getDallaLinManager();

    SupportHelper getSupportController();

    void showRestartDialog();

    void onDallaLinRequested();
}
