/*
 * Drives the logged-in flows that earn, show and claim reward points, reading the app's state
 * through two places: the "count" total in the shared preferences that AppTest provides, and the
 * reward database that keeps the rewarded videos. The helpers set a total or clear the hourly
 * tally, then tap through the real screens with Screens and check the dialogs, toasts and lists
 * that result. Points and hourly tallies carry over between steps within a test, so the order of
 * taps in each test decides the expected numbers.
 */
package com.evrifen.dailyearnmoney.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.AppTest;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.Screens;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evrifen.dailyearnmoney.Screens.click;
import static com.evrifen.dailyearnmoney.Screens.tapRow;
import static com.evrifen.dailyearnmoney.Screens.textOf;
import static com.evrifen.dailyearnmoney.Screens.titles;
import static com.evrifen.dailyearnmoney.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RewardTest extends AppTest {

    static int count() {
        // A -1 result means no total has been written under "count" yet.
        return prefs().getInt("count", -1);
    }

    static List<String> rewarded() {
        List<String> names = new ArrayList<>();
        // Keeps the order the reward database returns. The tests below expect newest first.
        for (VideoListResponce.Array video : ApplicationController.getWritableDatabasereward().getRewardpoint()) {
            names.add(video.getName());
        }
        return names;
    }

    /** The Reward Point tab with the total that the app has kept. */
    static Activity rewardTab(Activity main, int points) {
        // commit writes the total before the tab opens, so the tab reads the new value.
        prefs().edit().putInt("count", points).commit();
        showTab(main, R.id.nav_reward_point);
        return main;
    }

    static Dialog claim(Activity main) {
        // Clearing the recorded dialogs makes getLatestDialog return null when the tap opens none,
        // as the 499-point case needs.
        ShadowDialog.reset();
        click(main, R.id.button_reward_point_fragment);
        return ShadowDialog.getLatestDialog();
    }

    /** A logged-in tap with no count kept yet, as a user's first: the title the player shows. */
    static String firstTap(Activity activity, int listId, int position) {
        // With "countvideo" cleared, no tap made through this helper can hit the hourly limit, so
        // each one earns its point.
        prefs().edit().remove("countvideo").commit();
        tapRow(activity, listId, position, R.id.imgThumbVideo);
        return textOf(Screens.next(activity), R.id.txtVideoTitle);
    }

    @Test
    public void aLoggedInTapOnAnyListEarnsAPointAndPlays() {
        Activity main = register("Asha", "asha@example.com", "secret1", "");
        waitFor(() -> !titles(main, R.id.rvLatestVideo).isEmpty() && !titles(main, R.id.rvpopuler).isEmpty());
        // Each of the four rewarded taps in this test adds one point: 51 after the first and 54
        // after the fourth.
        assertEquals("Hindi All Video 1", firstTap(main, R.id.rvLatestVideo, 0));
        assertEquals(51, count());
        assertEquals("Punjabi All Video 2", firstTap(main, R.id.rvpopuler, 1));
        // Marks Hindi All Video 2 as a favourite, so row 0 of the favourites tab below is that
        // video.
        tapRow(main, R.id.rvLatestVideo, 1, R.id.imgfav);
        tapRow(main, R.id.rvCategory, 3, R.id.txtCategoryName);
        Activity category = Screens.next(main);
        waitFor(() -> !titles(category, R.id.rvCategoryVideos).isEmpty());
        assertEquals("Marathi All Video 3", firstTap(category, R.id.rvCategoryVideos, 2));
        showTab(main, R.id.nav_fav);
        assertEquals("Hindi All Video 2", firstTap(main, R.id.rv, 0));
        assertEquals(54, count());
        // Newest first: the favourites tap is the last rewarded, and the first Latest tap is the
        // oldest.
        assertEquals(Arrays.asList("Hindi All Video 2", "Marathi All Video 3", "Punjabi All Video 2", "Hindi All Video 1"), rewarded());
    }

    @Test
    public void downloadsCountFiveTapsAnHourThenShowTheLimit() {
        Activity main = register("Asha", "asha@example.com", "secret1", "");
        waitFor(() -> !titles(main, R.id.rvLatestVideo).isEmpty());
        tapRow(main, R.id.rvLatestVideo, 0, R.id.imgThumbVideo);
        tapRow(main, R.id.rvLatestVideo, 0, R.id.imgThumbVideo);
        // The second tap's player is the last started activity, and its download button adds Hindi
        // All Video 1 to the downloads tab used below.
        click(Screens.next(main), R.id.btnDownload);
        ((TabLayout) main.findViewById(R.id.tablayout_videostatus_fragment)).getTabAt(3).select();
        Screens.idle(0);
        // The Latest taps counted the first video of this hour; four more are counted here.
        for (int i = 0; i < 4; i++) {
            tapRow(main, R.id.rv, 0, R.id.imgThumbVideo);
        }
        // Six taps have raised the total to 56, while the hourly tally reads 5.
        assertEquals(56, count());
        assertEquals(5, prefs().getInt("countvideo", 0));
        ShadowDialog.reset();
        tapRow(main, R.id.rv, 0, R.id.imgThumbVideo);
        // The sixth tap of the hour earns nothing and opens the limit dialog instead.
        assertEquals(56, count());
        Dialog limit = ShadowDialog.getLatestDialog();
        // A back press leaves the limit dialog open. Only its Cancel button closes it.
        limit.onBackPressed();
        assertTrue(limit.isShowing());
        limit.findViewById(R.id.btnCancel).performClick();
        assertFalse(limit.isShowing());

        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600_000L;
        // Moving the start of the hour two hours back starts a new hour, so the next tap earns a
        // point (57) and restarts the tally at 1.
        prefs().edit().putLong("pref_videodate", twoHoursAgo).commit();
        tapRow(main, R.id.rv, 0, R.id.imgThumbVideo);
        assertEquals(57, count());
        assertEquals(1, prefs().getInt("countvideo", 0));
    }

    @Test
    public void rewardPointTabShowsTheTotalAndClaimsIt() {
        Activity guest = guest();
        showTab(guest, R.id.nav_reward_point);
        // A guest sees the information text and no claim button.
        assertEquals(View.VISIBLE, guest.findViewById(R.id.textView_information_reward_point_fragment).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.button_reward_point_fragment).getVisibility());

        Activity main = rewardTab(register("Asha", "asha@example.com", "secret1", ""), 500);
        assertEquals("500", textOf(main, R.id.textView_total_reward_point_fragment));
        // Child 0 of the TabLayout is its tab strip, and child 1 of that strip is the second tab's
        // view. Each TextView inside it must use the bold font.
        ViewGroup tab = (ViewGroup) ((ViewGroup) ((TabLayout) main.findViewById(R.id.tablayout_reward_point_fragment)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof TextView) {
                assertEquals("fonts/textbold.ttf", shadowOf(((TextView) tab.getChildAt(i)).getTypeface()).getFontDescription().getFamilyName());
            }
        }
        Dialog dialog = claim(main);
        assertEquals("500", ((TextView) dialog.findViewById(R.id.textwantclaimtext)).getText().toString());
        // 500 points convert at 10 points per INR, giving 50.
        assertEquals("500 points  = 50 INR", ((TextView) dialog.findViewById(R.id.txtamount)).getText().toString());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel leaves the kept total unchanged.
        assertEquals(500, count());

        claim(main).findViewById(R.id.btnContinue).performClick();
        assertEquals("0", textOf(main, R.id.textView_total_reward_point_fragment));
        assertEquals(0, count());
    }

    @Test
    public void aClaimNeedsFiveHundredAndKeepsTheRemainder() {
        Activity main = rewardTab(register("Asha", "asha@example.com", "secret1", ""), 499);
        // 499 is one short of the minimum, so no dialog opens and a toast explains why.
        assertNull(claim(main));
        assertEquals("Minimum 500 Reward point is required to claim", ShadowToast.getTextOfLatestToast());

        // Leaves the reward tab, so rewardTab shows it again after 1049 is kept.
        showTab(main, R.id.nav_home);
        Dialog dialog = claim(rewardTab(main, 1049));
        // Claims go in steps of 500: 1049 offers 1000 points, which is 100 INR, and 49 stays kept.
        assertEquals("1000 points  = 100 INR", ((TextView) dialog.findViewById(R.id.txtamount)).getText().toString());
        dialog.findViewById(R.id.btnContinue).performClick();
        assertEquals("49", textOf(main, R.id.textView_total_reward_point_fragment));
        assertEquals(49, count());
    }

    @Test
    public void currentPointTabListsTheRewardedVideos() {
        Activity main = register("Asha", "asha@example.com", "secret1", "");
        waitFor(() -> !titles(main, R.id.rvLatestVideo).isEmpty());
        tapRow(main, R.id.rvLatestVideo, 0, R.id.imgThumbVideo);
        tapRow(main, R.id.rvLatestVideo, 2, R.id.imgThumbVideo);
        showTab(main, R.id.nav_reward_point);
        // The tapped rows 0 and 2 appear newest first. The reward database looks the video up by
        // its name.
        assertEquals(Arrays.asList("Hindi All Video 3", "Hindi All Video 1"), rowTexts(main, R.id.textView_title_reward_point_adapter));
        assertTrue(ApplicationController.getWritableDatabasereward().checkIsFav("Hindi All Video 3"));
    }

    @Test
    public void withdrawalHistoryListsPastClaims() {
        Activity main = rewardTab(register("Asha", "asha@example.com", "secret1", ""), 1200);
        // 1200 claims 1000, leaving 200. The total is then set to 600, which claims 500.
        claim(main).findViewById(R.id.btnContinue).performClick();
        showTab(main, R.id.nav_home);
        claim(rewardTab(main, 600)).findViewById(R.id.btnContinue).performClick();
        ((TabLayout) main.findViewById(R.id.tablayout_reward_point_fragment)).getTabAt(1).select();
        Screens.idle(0);
        ListView history = main.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            // Builds each row through the adapter, so every entry is read whether or not the
            // ListView has laid it out.
            View row = history.getAdapter().getView(i, null, history);
            rows.add(((TextView) row.findViewById(R.id.textView_point_history_point_adapter)).getText()
                    + " points = " + ((TextView) row.findViewById(R.id.txtmoney)).getText() + " INR");
        }
        // The history lists the claims in the order they were made.
        assertEquals(Arrays.asList("1000 points = 100 INR", "500 points = 50 INR"), rows);
    }

    /** The texts of the views with that id, in screen order. */
    static List<String> rowTexts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, texts);
        return texts;
    }

    static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id) {
            // Any view carrying this id must be a TextView, or the cast throws.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // A depth-first walk, so texts come out in the order of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
