/*
 * Resumes an immediate Play in-app update that is still marked in progress whenever the given
 * activity returns to the front. start() registers this object with the Application's activity
 * callbacks and stop() removes it, so the check runs only between those calls. On each resume of
 * that activity it asks AppUpdateManager for the update info and, if a developer-triggered update
 * is in progress, relaunches the immediate update flow.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Resumes an immediate in-app update that was left running (the user went away from the Play
 * update screen) each time the activity comes back to the front, between start() and stop().
 */
public class UpdateLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private final AppUpdateManager updateManager;

    public UpdateLifecycleHelper(Activity activity) {
        this.activity = activity;
        // Created once per helper and reused for every resume check.
        this.updateManager = AppUpdateManagerFactory.create(activity);
    }

    public void start() {
        // Registration is on the Application, so callbacks arrive for every activity in the app,
        // not only this one.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public void stop() {
        // Until this runs, the Application keeps this helper, and through it the activity,
        // registered.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        // Other activities' resumes are ignored.
        if (resumed != activity) return;
        updateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            // Only an update already started and left running is resumed; an available but
            // unstarted update is left alone.
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    // Play Core reports the result through the activity's onActivityResult with
                    // this request code.
                    updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 102);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("CheckUpdate", "resume update: " + e);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity a) {}

    @Override
    public void onActivityPaused(Activity a) {}

    @Override
    public void onActivityStopped(Activity a) {}

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity a) {}
}
