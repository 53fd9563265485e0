/*
 * Robolectric tests of the main screen: bottom navigation, drawer, back-to-exit prompt, the
 * twice-daily reminder service and the adapters' count formatting. shown reads the fragment now in
 * the main frame. drawerItem fires a drawer item, runs pending looper work and returns the next
 * started intent, so most checks look at fragments and intents. Reminder timing is tested by
 * shifting the default time zone, so the wall clock the service reads lands just before each
 * trigger hour.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.evrifen.dailyearnmoney.Adapter.CategoryVideoListAdapter;
import com.evrifen.dailyearnmoney.Adapter.LatestVideoAdapter;
import com.evrifen.dailyearnmoney.Adapter.PupulerAdapter;
import com.evrifen.dailyearnmoney.Adapter.SearchVideoAdapter;
import com.evrifen.dailyearnmoney.AppTest;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.Screens;
import com.evrifen.dailyearnmoney.SplashExit.Extra.StartingActivity;
import com.evrifen.dailyearnmoney.broadcast.NotificationUtils;
import com.evrifen.dailyearnmoney.broadcast.TimeServices;
import com.evrifen.dailyearnmoney.fragment.Favorite_fragment;
import com.evrifen.dailyearnmoney.fragment.Profile_fragment;
import com.evrifen.dailyearnmoney.fragment.Rewardpoint_fragment;
import com.evrifen.dailyearnmoney.fragment.Videostatus_fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.evrifen.dailyearnmoney.Screens.click;
import static com.evrifen.dailyearnmoney.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    static Fragment shown(Activity main) {
        // Only the fragment in frame_container counts, since that is where each screen is placed.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static Intent drawerItem(Activity main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Idling once lets work posted by the item's handler run before the intent is read.
        // getNextStartedActivity also removes the intent, so each call sees only its own item's
        // start.
        Screens.idle(0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bottomNavigationLoadsEachScreenWithTheAdCallsBetween() {
        Activity main = guest();
        // Each tab replaces the fragment in the frame, and returning to home shows
        // Videostatus_fragment again.
        assertTrue(shown(main) instanceof Videostatus_fragment);
        showTab(main, R.id.nav_reward_point);
        assertTrue(shown(main) instanceof Rewardpoint_fragment);
        showTab(main, R.id.nav_fav);
        assertTrue(shown(main) instanceof Favorite_fragment);
        showTab(main, R.id.nav_profile);
        assertTrue(shown(main) instanceof Profile_fragment);
        showTab(main, R.id.nav_home);
        assertTrue(shown(main) instanceof Videostatus_fragment);
    }

    @Test
    public void drawerOpensAndItsItemsDoTheirJobs() {
        Activity main = register("Asha", "asha@example.com", "secret1", "");
        // Clicking the R.id.toggal view must open the drawer at the start edge.
        click(main, R.id.toggal);
        // The drawer slides on the frames a device draws; Robolectric draws none, so they are
        // drawn here.
        for (int i = 0; i < 30; i++) {
            Screens.idle(20);
            main.getWindow().getDecorView().draw(new Canvas());
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        // When logged in, the fifth item reads Logout.
        assertEquals("Logout", navigationView.getMenu().getItem(4).getTitle());

        // The rate item starts a market: URI for this package; the more-apps item starts an intent
        // whose data string is empty.
        assertEquals("market://details?id=com.evrifen.dailyearnmoney", drawerItem(main, R.id.nav_rateapp).getDataString());
        assertEquals("", drawerItem(main, R.id.nav_moreapp).getDataString());
        // With checkActivities on, starting an intent that no activity resolves throws. Each item
        // then shows its failure toast, checked word for word, including the leading space.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawerItem(main, R.id.nav_rateapp);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        drawerItem(main, R.id.nav_moreapp);
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // Turned off again, so later starts are only recorded, not resolved.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        showTab(main, R.id.nav_profile);
        // Home from the drawer swaps the profile back for the video tabs.
        drawerItem(main, R.id.nav_home);
        assertTrue(shown(main) instanceof Videostatus_fragment);
        // The login item starts Login and writes PREF_IS_LOGGED_OUT as false; because the read
        // defaults to true, the key must really have been written.
        assertEquals(Login.class.getName(), drawerItem(main, R.id.login).getComponent().getClassName());
        assertFalse(prefs().getBoolean("PREF_IS_LOGGED_OUT", true));
    }

    @Test
    public void backOpensTheExitScreenToLeaveOrStay() {
        Activity main = guest();
        // Back on the main screen starts the exit prompt instead of finishing the main screen.
        main.onBackPressed();
        Activity exit = Screens.next(main);
        assertTrue(exit instanceof StartingActivity);
        // No finishes only the prompt and leaves the main screen alive under it.
        click(exit, R.id.btnNo);
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Activity leave = Screens.next(main);
        // Yes marks the prompt as finishing; only that activity is checked here.
        click(leave, R.id.btnYes);
        assertTrue(leave.isFinishing());
    }

    /** Moves the default time zone so that the wall clock reads just before the given hour. */
    static void clockJustBefore(int hour) {
        // Time elapsed since UTC midnight, in milliseconds.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long sinceMidnight = ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60
                + now.get(Calendar.SECOND)) * 1000L + now.get(Calendar.MILLISECOND);
        // The zone offset is the target hour minus the elapsed time minus 800 ms, so local time
        // reads 0.8 s before the hour. At 14:30 UTC with hour 9: 32,400,000 − 800 − 52,200,000 =
        // −19,800,800 ms, giving a local time of 08:59:59.2. The value stays within ±24 h, so the
        // int cast cannot overflow.
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * 3600_000L - 800 - sinceMidnight), "reminder"));
    }

    @Test
    public void remindersArePostedAtNineAndTwentyOneUntilTheServiceStops() throws Exception {
        Activity main = guest();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Opening the main screen as a guest starts TimeServices; that intent is reused to build
        // the service.
        assertEquals(TimeServices.class.getName(), started.getComponent().getClassName());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        TimeZone zone = TimeZone.getDefault();
        try {
            // The service is created while the clock reads just before 8, so neither reminder hour
            // is due yet.
            clockJustBefore(8);
            ServiceController<TimeServices> service = Robolectric.buildService(TimeServices.class, started).create();
            clockJustBefore(9);
            // At 0.8 s before 9 the 9 o'clock reminder falls due within a second; waitFor polls
            // until something is posted.
            waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
            Notification reminder = shadowOf(manager).getNotification(101);
            // Id 101, the channel id and the fixed title show that the reminder goes through
            // NotificationUtils' channel.
            assertEquals(NotificationUtils.ANDROID_CHANNEL_ID, reminder.getChannelId());
            assertEquals("Video status", reminder.extras.getString(Notification.EXTRA_TITLE));

            // Clearing first means the next wait can only be satisfied by the 21 o'clock post.
            manager.cancelAll();
            clockJustBefore(21);
            waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
            // The body is the notification_title entry at index TimeServices.rand.
            assertEquals(TimeServices.notification_title[TimeServices.rand],
                    shadowOf(manager).getNotification(101).extras.getString(Notification.EXTRA_TEXT));

            service.destroy();
            manager.cancelAll();
            clockJustBefore(9);
            // After destroy, with the clock again 0.8 s before 9, waiting 1.5 s covers the moment
            // the reminder would fire, and nothing may be posted.
            Thread.sleep(1500);
            assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        } finally {
            // Restoring the zone keeps the shifted clock from leaking into later tests, even when
            // an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void formatShortensCountsAsEachAdapterSays() {
        // LatestVideoAdapter keeps one decimal: 1,500 gives 1.5k, while 12,345 gives 12k. The sign
        // is kept, and the extremes must not overflow: both come out as 9.2E.
        assertEquals("999", LatestVideoAdapter.format(999));
        assertEquals("1.5k", LatestVideoAdapter.format(1_500));
        assertEquals("12k", LatestVideoAdapter.format(12_345));
        assertEquals("2M", LatestVideoAdapter.format(2_000_000));
        assertEquals("-1.5k", LatestVideoAdapter.format(-1_500));
        assertEquals("-9.2E", LatestVideoAdapter.format(Long.MIN_VALUE));
        assertEquals("9.2E", LatestVideoAdapter.format(Long.MAX_VALUE));
        assertEquals("1.5k", CategoryVideoListAdapter.format(1_500));
        // CategoryVideoListAdapter uses the same rule: 15,600 gives 15k, not 15.6k.
        assertEquals("15k", CategoryVideoListAdapter.format(15_600));
        // The other adapters cut to whole units.
        assertEquals("-1k", PupulerAdapter.format(-1_500));
        assertEquals("1M", PupulerAdapter.format(1_234_567));
        assertEquals("25k", SearchVideoAdapter.format(25_000));
        assertEquals("9E", SearchVideoAdapter.format(Long.MAX_VALUE));
        assertEquals("7", SearchVideoAdapter.format(7));
    }
}
