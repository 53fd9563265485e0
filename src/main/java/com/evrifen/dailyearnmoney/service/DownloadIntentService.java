/*
 * Downloads a video URL to a local file and shows its progress in a notification. startAction
 * sends an entry and an action code to onStartCommand, which names the file after the URL's last
 * path segment and starts a MyDownloadTask. The task is kept in a static map keyed by the video
 * URL, so bound clients can look it up, watch it or cancel it. The task builds the notification on
 * the main thread and streams the bytes on a worker thread. Back on the main thread, it leaves the
 * map and posts either completion or failure. onDestroy cancels whatever is still in the map.
 */
package com.evrifen.dailyearnmoney.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.broadcast.NotificationClickReceiver;
import com.evrifen.dailyearnmoney.listner.OnProgressDownloadInterface;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;

public  class DownloadIntentService extends Service {

    /**
     * startAction writes the first two keys and onStartCommand reads them. handleResult reuses
     * EXTRA_ACTION in both the click intent and the completion broadcast.
     */
    public static final String EXTRA_VIDEO_MODEL = "video_model";
    public static final String EXTRA_ACTION ="action";
    public static final String EXTRA_PROGRESS ="extra_progress";

    /**
     * Static, so every service instance and every bound client sees the same downloads.
     * startDownload adds entries; handleResult, cancelTask and onDestroy remove them.
     */
    private static final HashMap<String,MyDownloadTask> listRunningTask = new HashMap<String,MyDownloadTask>();
    private final IBinder mBinder = new MyBinder(this);
    private OnDownloadingStartListener onDownloadingStartListener;

    public DownloadIntentService() {
    }



    /**
     * Each call leads to one onStartCommand and so to one download attempt. The entry must be a
     * VideoListResponce.Array, because onStartCommand casts the extra back to that type.
     */
    public static void startAction(Context context, VideoListResponce.Array videoModel, int action) {
        Intent intent = new Intent(context, DownloadIntentService.class);
        intent.putExtra(EXTRA_VIDEO_MODEL, videoModel);
        intent.putExtra(EXTRA_ACTION, action);
        context.startService(intent);
    }

    private void startDownload(final VideoListResponce.Array videoModel , final int action) {
        // The file takes the URL's last path segment, so .../clips/a.mp4 gives a.mp4. A string
        // with no slash is used whole, since lastIndexOf returns -1 and -1 + 1 is 0.
        String fileName = videoModel.getVideo().substring(videoModel.getVideo().lastIndexOf('/') + 1);
        File file = Utils.createFile(DownloadIntentService.this, fileName);
        // When createFile returns null, nothing starts, no map entry is made and the start
        // listener is not told.
        if (file!=null){
            Log.d("myVideo",videoModel.getVideo());

            MyDownloadTask task = new MyDownloadTask(DownloadIntentService.this,videoModel, file, action);
            // execute() runs onPreExecute right here on the main thread, then queues the work on
            // AsyncTask's serial executor, so a second download waits for the first to finish.
            task.execute();
            // Storing the task after execute still works: onPostExecute runs later on this same
            // thread, so the remove in handleResult cannot come first. A second start for the same
            // URL replaces the entry, and the earlier task is no longer reachable through the map.
            listRunningTask.put(videoModel.getVideo(),task);
            // Called after the put, so isDownloadRunning already returns true inside the callback.
            if (onDownloadingStartListener!=null)onDownloadingStartListener.onDownloadStart(videoModel);
        }

    }

    /**
     * The id must be the video URL of a task still in the map; otherwise remove returns null and
     * the next line throws. A cancelled AsyncTask gets onCancelled instead of onPostExecute, so
     * handleResult never runs and this method removes the notification itself.
     */
    public void cancelTask(final String id){
        final MyDownloadTask myDownloadTask = listRunningTask.remove(id);
        // cancel(true) also interrupts the worker thread; downloadFile returns at its next cancel
        // check.
        myDownloadTask.cancel(true);
        if (myDownloadTask.getFile().exists())
            myDownloadTask.getFile().delete();



        // After one second the file is deleted again, because the worker may still write a chunk
        // after the first delete. The notification is removed at the same time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If id doesn't parse as an int, ids stays the task's notification id.
                int ids = myDownloadTask.notificationId;
                try{
                    ids = Integer.parseInt(id);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // Both parses read the same video URL string, so ids ends up equal to
                // notificationId whichever way they go.
                myDownloadTask.getNotifyManager().cancel(ids);
                if (myDownloadTask.getFile().exists())
                    myDownloadTask.getFile().delete();
            }
        },1000);

    }

    public MyDownloadTask getDownloadingTask(String videoUrl){
        return listRunningTask.get(videoUrl);
    }

    /**
     * Returns the live static map itself, so any change the caller makes changes what the service
     * tracks.
     */
    public HashMap<String,MyDownloadTask> getDownloadingTasksMap() {
        return listRunningTask;
    }

    /**
     * The channel id "default" must match the one the task's builder names. Creating an existing
     * channel again changes nothing, so every task may call this.
     */
    public void initChannels(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel("default",
                "Download",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Video Download");
        notificationManager.createNotificationChannel(channel);
    }

    public boolean isDownloadRunning(String videoUrl){
        return listRunningTask.containsKey(videoUrl);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("service","onBind");
        return mBinder;

    }

    public class MyBinder extends Binder {
        final DownloadIntentService service;

        public MyBinder(DownloadIntentService downloadIntentService) {
            this.service = downloadIntentService;
        }

    }

    /**
     * Cancels every download still in the map and deletes its file. One second later it removes
     * every notification this app has posted, including completed ones.
     */
    @Override
    public void onDestroy() {
        Log.d("myService","onDestroyed");
        if (!listRunningTask.isEmpty()){
            for (String id : listRunningTask.keySet()){
                MyDownloadTask task = listRunningTask.get(id);
                task.cancel(true);
                if (task.getFile().exists())
                    task.getFile().delete();
            }
            listRunningTask.clear();


            new Handler().postDelayed(new CancelAllNotificationsRunnable(this),1000);

        }
        super.onDestroy();
    }

    /**
     * Each task is one download, and its result is null on success or the exception that stopped
     * it.
     */
    public class MyDownloadTask extends AsyncTask<Void,Void,Exception> {
        final String fileName;
        final File file;
        VideoListResponce.Array dataBean;
        int action;
        final DownloadIntentService downloadIntentService;
        int progress;
        private NotificationCompat.Builder builder;
        private NotificationCompat.Builder mBuilder;
        private NotificationManager mNotifyManager;
        OnProgressDownloadInterface onProgressDownloadInterface;
        int notificationId;
        boolean cancelled;

        /**
         * fileName is derived the same way startDownload names the file.
         */
        private MyDownloadTask(DownloadIntentService downloadIntentService, VideoListResponce.Array dataBean, File file, int action) {
            this.downloadIntentService = downloadIntentService;
            progress = 0;
            notificationId = 0;
            cancelled =false;
            this.fileName = dataBean.getVideo().substring(dataBean.getVideo().lastIndexOf('/') + 1);
            this.file = file;
            this.dataBean = dataBean;
            this.action = action;
        }

        public void setOnProgressDownloadInterface(OnProgressDownloadInterface onProgressDownloadInterface) {
            this.onProgressDownloadInterface = onProgressDownloadInterface;
        }

        File getFile(){
            return file;
        }

        /**
         * Runs on the worker thread. mBuilder and mNotifyManager are already set, because
         * onPreExecute runs before the work is queued.
         */
        protected Exception downloadFile(Void... voids) {


            String decodedFileName;
            String url;
            Exception exception=null;
            // Any exception in here becomes the result and sends handleResult down the failure
            // branch. This includes URLDecoder.decode rejecting a malformed escape such as a lone
            // %.
            try {
                // The URL is requested as given, still encoded: decoded, "a+b.mp4" would ask for
                // "a b.mp4".
                decodedFileName = URLDecoder.decode(this.fileName, "UTF-8");
                url = dataBean.getVideo();

                Log.d("myUrlMain",url);
                URL myurl = new URL(url);
                URLConnection ucon = myurl.openConnection();

                ucon.connect();
                // getContentLength gives -1 when no length is sent or it exceeds an int, and the
                // percent below then stays 0.
                int totalSize = ucon.getContentLength();

                if (!cancelled && !isCancelled()) {
                    // openStream opens a second connection to the same URL; the first one only
                    // supplied the length.
                    InputStream inputStream = new BufferedInputStream(myurl.openStream(), 8192);
                    OutputStream output = new FileOutputStream(file);

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        if (cancelled || isCancelled()){
                            exception = new Exception("Task cancel while downloading file");
                            Log.d("myCancel","afterInputStream");
                            output.close();
                            inputStream.close();
                            return exception;
                        }
                        total += count;
                        output.write(data, 0, count);
                        // Percent of bytes received: 5120 of 10240 gives 50; 0 while the length is
                        // unknown.
                        int currentProgress = totalSize > 0 ? (int)((total*100/totalSize)) : 0;

                        // Fires on every chunk whose percent is a multiple of ten, not once per
                        // step. For a 1,024,000-byte file, 10% spans bytes 102,400 to 112,639,
                        // about ten 1 KB chunks, and each one notifies. With an unknown length
                        // every chunk notifies.
                        if (currentProgress%10==0){
                            mBuilder.setProgress(100, currentProgress, false);

                            mNotifyManager.notify(notificationId, mBuilder.build());

                            // Called on the worker thread with a maximum of 100, so a listener
                            // that touches views must post to the main thread.
                            if (onProgressDownloadInterface!=null)onProgressDownloadInterface.onProgress(currentProgress,100);
                        }
                    }
                    output.flush();
                    output.close();
                    inputStream.close();
                }
                else {
                    Log.d("myCancel","beforeInputStream");
                    exception = new Exception("Task cancel while downloading file");
                }

            } catch (Exception e) {
                e.printStackTrace();
                exception = e;

            }

            return exception;
        }


        /**
         * Runs on the main thread once doInBackground has ended; downloadFile checks isCancelled()
         * itself to stop early.
         */
        @Override
        protected void onCancelled() {
            cancelled = true;
        }

        @Override
        protected void onPostExecute(Exception e) {
            handleResult(e);
        }

        @Override
        protected Exception doInBackground(Void... voids) {
            return downloadFile(voids);
        }


        /**
         * Runs on the main thread inside execute(). The notification is built here but not posted;
         * the first chunk whose percent is a multiple of ten posts it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // A URL that is not a plain integer fails to parse, and the id falls back to the
                // current time in milliseconds truncated to an int.
                notificationId = Integer.parseInt(dataBean.getVideo());
            }
            catch (Exception e){
                notificationId = (int) System.currentTimeMillis();
            }

            mNotifyManager = (NotificationManager) downloadIntentService.getSystemService(Context.NOTIFICATION_SERVICE);
            downloadIntentService.initChannels(mNotifyManager);

            mBuilder = new NotificationCompat.Builder(DownloadIntentService.this.getApplicationContext(), "default");
            mBuilder.setContentTitle(file.getName())
                    .setContentText("Download in progress")
                    .setLargeIcon(BitmapFactory.decodeResource(downloadIntentService.getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.ic_notification);
            mBuilder.setProgress(100, 0, false);
            mBuilder.setAutoCancel(true);
            mBuilder.setOnlyAlertOnce(true);
            // Ongoing keeps the progress notification from being swiped away, and handleResult
            // turns it off for both outcomes.
            mBuilder.setOngoing(true);


        }



        /**
         * Runs on the main thread. The entry is removed first, so isDownloadRunning already
         * returns false inside any listener called below.
         */
        protected void handleResult(Exception input) {
            super.onPostExecute(input);
            listRunningTask.remove(this.dataBean.getVideo());

            if (input == null){
                Log.d("myReceiver","OnpostExecute");
                Intent notificationIntent = new Intent(downloadIntentService, NotificationClickReceiver.class);
                notificationIntent.putExtra(EXTRA_ACTION,action);
                notificationIntent.putExtra("id",notificationId);
                notificationIntent.putExtra("file_name",this.file.getName());

                // A request code taken from the current time gives each completed download its own
                // PendingIntent. With a shared code, equal intents would reuse one PendingIntent
                // and its first extras.
                PendingIntent intent = PendingIntent.getBroadcast(downloadIntentService, (int) System.currentTimeMillis(), notificationIntent, 0);
                mBuilder.setContentText("Download complete");
                mBuilder.setProgress(0, 0, false);
                mBuilder.setContentIntent(intent);
                mBuilder.setOngoing(false);
                mNotifyManager.notify(notificationId, mBuilder.build());

                // Action 0, the default when the extra is missing, suppresses the completion
                // broadcast; any other value is sent along with the file name.
                if (action!=0){
                    Intent intent1 = new Intent("com.video.app.my.video.download.complete");
                    intent1.putExtra(EXTRA_ACTION,action);
                    intent1.putExtra("file_name",this.file.getName());
                    downloadIntentService.sendBroadcast(intent1);
                }

            }
            else {
                mBuilder.setContentText("Failed Download");
                mBuilder.setProgress(0, 0, false);
                mBuilder.setOngoing(false);

                mNotifyManager.notify(notificationId, mBuilder.build());
                if (file.exists())
                    file.delete();
            }

            // onFinish follows success and failure but not a cancel, since a cancelled task never
            // reaches onPostExecute.
            if (onProgressDownloadInterface!=null)onProgressDownloadInterface.onFinish();

        }


        /**
         * Null until onPreExecute has run, which execute() does before startDownload stores the
         * task.
         */
        NotificationManager getNotifyManager() {
            return mNotifyManager;
        }
    }


    /**
     * Every start command begins one download; a missing action extra reads as 0. A restart after
     * the process was killed brings no intent, and starts none.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) startDownload((VideoListResponce.Array) intent.getSerializableExtra(EXTRA_VIDEO_MODEL),intent.getIntExtra(EXTRA_ACTION,0));
        return super.onStartCommand(intent, flags, startId);
    }

    public interface OnDownloadingStartListener {
        void onDownloadStart(VideoListResponce.Array videoModel);
    }

    public void setOnDownloadingStartListener(OnDownloadingStartListener onDownloadingStartListener) {
        this.onDownloadingStartListener = onDownloadingStartListener;
    }

    /**
     * cancelAll removes every notification this app has posted, not only the download ones.
     */
    class CancelAllNotificationsRunnable implements Runnable{
        final DownloadIntentService downloadIntentService;

        CancelAllNotificationsRunnable(DownloadIntentService downloadIntentService) {
            this.downloadIntentService = downloadIntentService;
        }

        @Override
        public void run() {
            ((NotificationManager)downloadIntentService.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }
}
