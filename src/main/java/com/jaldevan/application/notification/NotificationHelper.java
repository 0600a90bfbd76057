/*
 * Cancels the app's posted notifications through the system NotificationManager. The class holds
 * static methods only and cannot be instantiated.
 */
package com.jaldevan.application.notification;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {

    private NotificationHelper() {
    }

    /**
     * Removes every notification the app has posted.
     */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and then nothing is cancelled.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
