/*
 * Runs as an unbound service (onBind returns null) that logs its lifecycle. When the app's task is
 * removed, it clears the app's notifications through NotificationHelper and then stops itself.
 */
package com.jaldevan.application.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AppService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("NotificationController", "AppService onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d("NotificationController", "AppService onDestroy");
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("NotificationController", "AppService onTaskRemoved");
        super.onTaskRemoved(rootIntent);
        // Notifications are cleared before stopSelf, so they do not remain once the task is gone.
        NotificationHelper.clearNotifications(this);
        stopSelf();
    }
}
