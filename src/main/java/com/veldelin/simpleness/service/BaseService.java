/*
 * Base class for the app's services. onCreate caches the Application as AppContext. On Android 8.0
 * and later it also puts the service in the foreground with a notification on its own channel, so
 * subclasses must call super.onCreate before they use appContext.
 */
package com.veldelin.simpleness.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.veldelin.simpleness.app.AppContext;

/**
 * 基础Service
 */
public abstract class BaseService extends Service {
    private static final String CHANNEL_ID = "ns_channel";
    public AppContext appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Throws ClassCastException unless the application class is AppContext.
        appContext = (AppContext) getApplication();

        // Android8.0后台活动检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel must exist before the notification below names CHANNEL_ID. The third
            // argument is the channel importance, passed as 0.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, 0));
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .build();
            // Runs only on API 26 and above, where this call follows channel creation.
            startForeground(1, notification);
        }
    }
}
