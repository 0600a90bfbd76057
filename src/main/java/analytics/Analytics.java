/*
 * Static helpers that take two routes: trackScreen and the bundle form of logEvent go through the
 * application's own analytics object, while logScreen and the context form of logEvent fetch the
 * FirebaseAnalytics instance for the given activity or context.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldevan.application.JaldeVanApplication;

import app.navigation.Screen;

/**
 * Screen views and events sent to Firebase Analytics.
 */
public final class Analytics {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Analytics() {
    }

    /**
     * A "SCREEN" event whose screen_name is the screen's constant name.
     */
    public static void trackScreen(Screen screen) {
        Bundle params = new Bundle();
        // The value is the enum constant's name, so renaming a Screen constant changes what is
        // reported.
        params.putString("screen_name", screen.name());
        logEvent("SCREEN", params);
    }

    public static void logScreen(Activity activity, String name) {
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, name, null);
    }

    public static void logEvent(String name, Bundle params) {
        JaldeVanApplication.getInstance().getAnalytics().logEvent(name, params);
    }

    public static void logEvent(Context context, String name) {
        FirebaseAnalytics.getInstance(context).logEvent(name, null);
    }
}
