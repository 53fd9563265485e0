/*
 * Runs a background timer that posts a reminder notification twice a day. onCreate picks one
 * random title, then schedules a task every second that formats the local time and, at exactly
 * 09:00:00 or 21:00:00, posts that title through NotificationUtils on Android O and later or
 * through bigNotification on older versions. onDestroy shuts the executor down, which ends the
 * timer. Binding returns no interface, so the service is only started.
 */
package com.evrifen.dailyearnmoney.broadcast;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.evrifen.dailyearnmoney.Activity.MainActivity;
import com.evrifen.dailyearnmoney.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimeServices extends Service {
    private static final int NOTIFICATION_ID = 101;
    private static final String TAG = "TimeServices";
    /**
     * Static and chosen in onCreate, so every notification until the next onCreate shows the same
     * title.
     */
    public static int rand;
    public static String[] notification_title = {"Have You Check New Latest Status Of Today?", "Checkout Latest Lovely Videos!", "New Status Video is waiting for you !!!!", "Hey, get the new Video for Make your Status.", "Impress your contacts with new latest video status.", "Get the amazing video and make your Profile awesome!", "Check new updated videos and Put new latest status for Today.", "New video added in the app. get it now!"};
    private NotificationUtils mNotificationUtils;
    private ScheduledExecutorService executorService;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        // Each pass overwrites rand, so only the last draw counts; Math.random() is below 1, so
        // with 8 titles 0.99 becomes 7.92, truncated to 7, always a valid index.
        for (int i = 0; i < notification_title.length; i++) {
            rand = (int) (Math.random() * notification_title.length);
        }
        // The timer reads mNotificationUtils only under the same version check, so below O it
        // stays null without being used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.mNotificationUtils = new NotificationUtils(this);
        }
        // Checks the clock every second and notifies at 09:00:00 and 21:00:00, until onDestroy
        executorService = Executors.newScheduledThreadPool(5);
        executorService.scheduleAtFixedRate(new Runnable() {
            public void run() {
                // SimpleDateFormat formats in the default time zone, so the match follows device
                // local time, and only a tick falling inside that exact second matches.
                String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                Log.e(TimeServices.TAG, "time: " + currentTime);
                if (currentTime.equals("09:00:00")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Id 101 is reused, so a second notification replaces the first if it is
                        // still shown; bigNotification posts under id 1 instead.
                        TimeServices.this.mNotificationUtils.getManager().notify(NOTIFICATION_ID, TimeServices.this.mNotificationUtils.getAndroidChannelNotification("Video status", TimeServices.notification_title[TimeServices.rand]).build());
                        return;
                    }
                    TimeServices.this.bigNotification();
                } else if (currentTime.equals("21:00:00")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TimeServices.this.mNotificationUtils.getManager().notify(NOTIFICATION_ID, TimeServices.this.mNotificationUtils.getAndroidChannelNotification("Video status", TimeServices.notification_title[TimeServices.rand]).build());
                        return;
                    }
                    TimeServices.this.bigNotification();
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Tapping opens MainActivity with its parent stack rebuilt by TaskStackBuilder; request code 0
     * with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras, and auto-cancel
     * removes the notification on tap.
     */
    public void bigNotification() {
        NotificationCompat.Builder bigT = new NotificationCompat.Builder(this);
        bigT.setContentTitle("Video status").setContentText(notification_title[rand]).setSmallIcon(R.mipmap.ic_launcher).build();
        bigT.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification));
        Intent notificationIntent = new Intent(this, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        bigT.setContentIntent(pendingIntent);
        bigT.setAutoCancel(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, bigT.build());
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        // Cancels the repeating task; without it the one-second ticks would keep running after the
        // service is gone.
        executorService.shutdownNow();
        super.onDestroy();
    }
}
