/*
 * Posts the customer-service message notification with the unread count as its number, creating a
 * high-importance channel on Android O and later.
 */
package com.veldelin.simpleness.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.customerservice.CustomerService;

public class NotificationUtils {

    public static final int TYPE_CUSTOMSERVICE = 80001;
    public static final int TYPE_STUDY_GROUP = 80002;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Channel id and user-visible name used when the channel is created on Android O and later.
     */
    public static final String id = "customerServiceMessage";
    public static final String name = "客服消息通知";

    public static void sendNotification(Context context, PendingIntent contentIntent, int messageUnreadCount, PendingIntent deleteIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id doesn't reset the user's
            // settings for it.
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            nb = new Notification.Builder(context, id);
        } else {
            nb = new Notification.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                nb.setFullScreenIntent(null, true);
            }
        }
        // The text prompts a reply when CustomerService's org id is above 0 and prompts viewing
        // otherwise; with auto-cancel off, tapping leaves the notification shown, and deleteIntent
        // fires when the user dismisses it.
        nb.setContentTitle(context.getResources().getString(com.umeng.R.string.app_name) + "-在线客服")
                .setContentText(CustomerService.getInstance().getOrgId() > 0 ? "您的网校有新的咨询消息，快去回复吧~" : "您咨询的网校有新消息，快去查看吧~")
                .setNumber(messageUnreadCount)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.messagecenter_custom_default))
                .setAutoCancel(false)
                .setShowWhen(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setDefaults(Notification.DEFAULT_ALL);
        // A fixed id means each call replaces the previous customer-service notification instead
        // of adding another.
        notificationManager.notify(TYPE_CUSTOMSERVICE, nb.build());
    }
}
