/*
 * Builds one shared set of device, settings, audio and serial-number helpers in onCreate and hands
 * them out through static getters that read a static reference to the running application. It
 * applies LanguageManager's locale when the base context is attached and again on each
 * configuration change. It counts started activities to tell foreground from background, and
 * notifies the registered ToggleListeners on each switch. It also keeps a weak reference to the
 * main activity for callers that need it. The static getters dereference the instance, so they
 * work only after onCreate has run.
 */
package com.jaldevan.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import app.audio.AudioModeManager;
import app.bluetooth2.BtConnection;
import app.bluetooth2.BtConnectionFactory;
import app.feature.FeatureFlag;
import bluetooth2.DeviceConnectionManager;
import app.gaia.GaiaProvider;
import app.language.LanguageManager;
import app.property.PropertyProvider;
import app.serial.SerialNumberManager;
import app.state2.ToggleListener;

import com.jaldevan.application.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JaldeVanApplication extends Application {

    /**
     * Set at the start of onCreate; every static getter reads it, so calling one before onCreate
     * throws a NullPointerException.
     */
    private static JaldeVanApplication instance;
    private GaiaProvider connectionManager;
    private BtConnection sessionManager;
    private DeviceConnectionManager deviceStore;
    private PropertyProvider settingsManager;
    /**
     * Plain ArrayList with no locking: duplicates are kept and notified twice, and removeListener
     * drops only the first matching entry.
     */
    private final List<ToggleListener> listeners = new ArrayList<>(2);
    private AudioModeManager analyzer;
    private SerialNumberManager dataHub;
    /**
     * Weak so this long-lived object does not keep the activity alive; getMainActivity returns
     * null once the activity has been collected.
     */
    private WeakReference<MainActivity> activityRef;
    private boolean inForeground;
    private FirebaseAnalytics analytics;


    @Override
    protected void attachBaseContext(Context base) {
        Log.d("AppLang", "APP: attachBaseContext");
        // The base context is replaced by the locale-adjusted one before super runs, so the
        // application's resources resolve in the chosen language from the start.
        super.attachBaseContext(LanguageManager.applyLocale(base));
    }


    /**
     * Created lazily under the object lock, so concurrent first callers all get the same instance.
     */
    public synchronized FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
        return analytics;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("AppLang", "APP: onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The context returned by applyLocale is ignored here; the call is made for its effect on
        // this application context.
        LanguageManager.applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helpers are built, so code run from the rest of onCreate can already
        // reach the static getters.
        instance = this;
        FeatureFlag.init(this);

        connectionManager = new GaiaProvider();

        settingsManager = new PropertyProvider();
        // The settings provider is registered with the connection provider, so it receives that
        // provider's events from the moment both exist.
        connectionManager.addListener(settingsManager);

        sessionManager = BtConnectionFactory.create();
        deviceStore = new DeviceConnectionManager();
        analyzer = new AudioModeManager();
        dataHub = new SerialNumberManager();

        registerLifecycleCallbacks();
    }


    /**
     * A null argument clears the old reference, but a new WeakReference wrapping null is still
     * stored, so getMainActivity returns null either way.
     */
    public void setMainActivity(MainActivity activity) {
        if (activity == null && activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
    }


    public static BtConnection getSessionManager() {
        return instance.sessionManager;
    }

    public static DeviceConnectionManager getDeviceStore() {
        return instance.deviceStore;
    }

    public static GaiaProvider getConnectionManager() {
        return instance.connectionManager;
    }

    public static JaldeVanApplication getInstance() {
        return instance;
    }

    public static PropertyProvider getSettingsManager() {
        return instance.settingsManager;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }


    public static SerialNumberManager getDataHub() {
        return instance.dataHub;
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            // Count of started, not yet stopped activities: A starts (0 to 1, foreground), B
            // starts (1 to 2), A stops (2 to 1, no event), B stops (1 to 0, background).
            int activityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Listeners hear about the foreground only on the step from zero to one started
                // activity, not on each start.
                if (activityCount == 0) { //app comes to foreground
                    inForeground = true;
                    for (ToggleListener listener : listeners) {
                        listener.onAppForeground();
                    }
                }
                activityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement, so the background event fires when the last started activity
                // stops.
                if (--activityCount == 0) {
                    inForeground = false;
                    //app in background
                    for (ToggleListener listener : listeners) {
                        listener.onAppBackground();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }

    /**
     * False until the first activity starts, and false again after the count returns to zero.
     */
    public static boolean isInForeground() {
        return instance.inForeground;
    }

    public void addListener(ToggleListener listener) {
        listeners.add(listener);
    }

    public AudioModeManager getAnalyzer() {
        return analyzer;
    }

    @Nullable
    public MainActivity getMainActivity() {
        if (activityRef == null) return null;
        return activityRef.get();
    }

    public void removeListener(ToggleListener listener) {
        listeners.remove(listener);
    }
}
