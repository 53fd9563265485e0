/*
 * Checks the video download path end to end: the player's download button starts
 * DownloadIntentService, the service fetches the file from the test host or a local slow server,
 * and it posts a notification. Robolectric only records the started service, so download builds
 * and starts it by hand from the last recorded intent, then waits for the final notification text.
 * Results are then read from the saved file, the notification manager's shadow, the downloads tab
 * and the databases.
 */
package com.evrifen.dailyearnmoney.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.evrifen.dailyearnmoney.AppTest;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.Screens;
import com.evrifen.dailyearnmoney.listner.OnProgressDownloadInterface;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static com.evrifen.dailyearnmoney.Screens.click;
import static com.evrifen.dailyearnmoney.Screens.tapRow;
import static com.evrifen.dailyearnmoney.Screens.textOf;
import static com.evrifen.dailyearnmoney.Screens.titles;
import static com.evrifen.dailyearnmoney.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTest {

    static final String VIDEO_1 = "Hindi Video/Hindi_All_Video_1.mp4";
    /**
     * Paths as keys of host.files. The space in the folder name appears as %20 in the played URL.
     */
    static final String VIDEO_2 = "Hindi Video/Hindi_All_Video_2.mp4";

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification lastNotification() {
        // Returns null while nothing is posted, otherwise the first entry the shadow holds.
        return shadowOf(notifications()).getAllNotifications().isEmpty() ? null
                : shadowOf(notifications()).getAllNotifications().get(0);
    }

    static String lastNotificationText() {
        Notification notification = lastNotification();
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    static File saved(String name) {
        // The file the app would write this name to, whether or not it exists.
        return Utils.createFile(RuntimeEnvironment.getApplication(), name);
    }

    /** Opens the Latest tab's row in the player, taps download, and lets the service run. */
    static void download(Activity main, int row) {
        waitFor(() -> !titles(main, R.id.rvLatestVideo).isEmpty());
        tapRow(main, R.id.rvLatestVideo, row, R.id.imgThumbVideo);
        Activity player = Screens.next(main);
        click(player, R.id.btnDownload);
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // Runs the service for the most recent startService intent, which is the one the download
        // button just sent.
        Robolectric.buildService(DownloadIntentService.class, started.get(started.size() - 1)).create().startCommand(0, 1);
        // Ends on either outcome, so failure tests can use this helper too.
        waitFor(() -> Arrays.asList("Download complete", "Failed Download").contains(lastNotificationText()));
    }

    static void showDownloads(Activity main) {
        ((TabLayout) main.findViewById(R.id.tablayout_videostatus_fragment)).getTabAt(3).select();
        Screens.idle(0);
    }

    @Test
    public void downloadSavesTheFileAndTheVideoJoinsTheDownloadsTab() throws Exception {
        Activity main = guest();
        download(main, 0);
        assertEquals("Download complete", lastNotificationText());
        assertEquals("default", lastNotification().getChannelId());
        // The saved bytes must match what the host served for that path.
        assertArrayEquals(host.files.get(VIDEO_1), Files.readAllBytes(saved("Hindi_All_Video_1.mp4").toPath()));
        showDownloads(main);
        assertEquals(Collections.singletonList("Hindi All Video 1"), titles(main, R.id.rv));
    }

    @Test
    public void aFailedDownloadSaysSoAndLeavesNoFile() {
        // With the file gone the host cannot serve it, so the service posts the failure text and
        // leaves no file behind.
        host.files.remove(VIDEO_1);
        download(guest(), 0);
        assertEquals("Failed Download", lastNotificationText());
        assertFalse(saved("Hindi_All_Video_1.mp4").exists());
    }

    @Test
    public void aCancelledDownloadStopsReadingAndTakesItsNotification() throws Exception {
        final CountDownLatch rest = new CountDownLatch(1);
        // Port 0 takes any free port on the loopback address.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", exchange -> {
            // Announces 2048 bytes but sends only 1024, then holds the rest on the latch for up to
            // five seconds, so the download is mid-read when it is cancelled.
            exchange.sendResponseHeaders(200, 2048);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.getResponseBody().flush();
            try {
                rest.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            exchange.getResponseBody().write(new byte[1024]);
            exchange.close();
        });
        slow.start();
        VideoListResponce.Array video = new VideoListResponce.Array();
        video.setName("Slow");
        video.setVideo("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadIntentService.class)
                .putExtra(DownloadIntentService.EXTRA_VIDEO_MODEL, video);
        DownloadIntentService service = Robolectric.buildService(DownloadIntentService.class, intent).create().startCommand(0, 1).get();
        // The task is looked up by the video URL that serves as its key.
        DownloadIntentService.MyDownloadTask task = service.getDownloadingTask(video.getVideo());
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        task.setOnProgressDownloadInterface(new OnProgressDownloadInterface() {
            @Override
            public void onProgress(int done, int max) {
                progress.add(done);
            }

            @Override
            public void onFinish() {
            }
        });
        // A posted notification shows the download has started reading.
        waitFor(() -> lastNotification() != null);
        service.cancelTask(video.getVideo());
        // Releasing the latch lets the server finish, so the test shows the cancelled task stops
        // rather than completing.
        rest.countDown();
        waitFor(() -> task.cancelled);
        assertFalse(progress.contains(100));
        // Gives the main looper time to remove the progress notification.
        Screens.idle(1000);
        assertNull(lastNotification());
        assertFalse(service.isDownloadRunning(video.getVideo()));
        slow.stop(0);

        // A restart of the service after its process was killed brings no intent.
        service.onStartCommand(null, 0, 2);
    }

    @Test
    public void tappingTheFinishedNotificationCancelsIt() throws Exception {
        download(guest(), 0);
        // Sending the content intent, then idling, must remove the finished notification.
        lastNotification().contentIntent.send();
        Screens.idle(0);
        assertNull(lastNotification());
    }

    @Test
    public void downloadsTabPlaysAndALongPressDeletesOnYes() {
        Activity main = guest();
        download(main, 0);
        download(main, 1);
        showDownloads(main);
        // The downloads tab lists newest first, so row 1 is the first download.
        assertEquals(Arrays.asList("Hindi All Video 2", "Hindi All Video 1"), titles(main, R.id.rv));
        tapRow(main, R.id.rv, 1, R.id.imgThumbVideo);
        assertEquals("Hindi All Video 1", textOf(Screens.next(main), R.id.txtVideoTitle));

        Screens.row(main, R.id.rv, 0, R.id.imgThumbVideo).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Answering No keeps both the file and its row.
        dialog.findViewById(R.id.delete_no).performClick();
        assertTrue(saved("Hindi_All_Video_2.mp4").exists());
        assertEquals(2, titles(main, R.id.rv).size());

        Screens.row(main, R.id.rv, 0, R.id.imgThumbVideo).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_yes).performClick();
        Screens.idle(0);
        assertFalse(saved("Hindi_All_Video_2.mp4").exists());
        // After Yes, one download stays in the database and one row stays in the tab.
        assertEquals(1, ApplicationController.getWritableDatabase().getAllFav().size());
        assertEquals(Collections.singletonList("Hindi All Video 1"), titles(main, R.id.rv));
    }

    @Test
    public void aLoggedInTapRecordsTheDownloadedVideoAndPlaysIt() {
        Activity main = register("Asha", "asha@example.com", "secret1", "");
        // The first logged-in tap of all records the video, which starts the count of this hour.
        waitFor(() -> !titles(main, R.id.rvLatestVideo).isEmpty());
        tapRow(main, R.id.rvLatestVideo, 0, R.id.imgThumbVideo);
        download(main, 1);
        showDownloads(main);
        tapRow(main, R.id.rv, 0, R.id.imgThumbVideo);
        assertEquals("Hindi All Video 2", textOf(Screens.next(main), R.id.txtVideoTitle));
        // The played download heads the reward list, since it was rewarded most recently.
        assertEquals("Hindi All Video 2", ApplicationController.getWritableDatabasereward().getRewardpoint().get(0).getName());
    }
}
