/*
 * Reacts to a broadcast by closing system dialogs, reading a file name, a notification id and a
 * serialized video from the intent, and cancelling that notification when Utils.createFile returns
 * a non-null result.
 */
package com.evrifen.dailyearnmoney.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.utils.Utils;

public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String EXTRA_NOTIFICATION_ID = "id";
    public VideoListResponce.Array dataBean;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The standard close-system-dialogs action collapses the notification shade.
        context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        String name = intent.getStringExtra("file_name");
        // A missing extra yields 0, so notification id 0 is cancelled.
        int id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        this.dataBean = (VideoListResponce.Array) intent.getSerializableExtra("video");
        if (Utils.createFile(context, name) != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }
}
