/*
 * Context wrapper that registers the app's notification channel when it is built and makes
 * builders tied to that channel. The manager is looked up lazily and cached. The constructor
 * already goes through getManager, so creating an instance is enough for the channel to exist
 * before any notification is posted.
 */
package com.evrifen.dailyearnmoney.broadcast;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.evrifen.dailyearnmoney.R;

/**
 * The daily reminders' notification channel (API 26 and up).
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationUtils extends ContextWrapper {

    public static final String ANDROID_CHANNEL_ID = "com.evrifen.dailyearnmoney.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "Video status";
    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        // Registering a channel whose id already exists keeps the existing channel and the user's
        // settings for it, so constructing this wrapper repeatedly is harmless.
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        getManager().createNotificationChannel(androidChannel);
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        // setAutoCancel removes the notification when it is tapped. The caller still has to build
        // it and post it through getManager.
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true);
    }
}
