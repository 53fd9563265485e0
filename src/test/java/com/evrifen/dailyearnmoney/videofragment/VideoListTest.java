/*
 * Checks how the video lists load from the test host's JSON files, how they fail, and what tapping
 * their rows does: searching, opening a category, playing a video and toggling a favourite. The
 * host's files map decides each list's answer. Removing or replacing an entry, or stopping the
 * host, gives the error and empty cases. Lists fill from other threads, so the loaded helper runs
 * the main looper until rows show before a test reads them.
 */
package com.evrifen.dailyearnmoney.videofragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evrifen.dailyearnmoney.Activity.CategoryVideoActivity;
import com.evrifen.dailyearnmoney.Activity.DowloadVideoActivity;
import com.evrifen.dailyearnmoney.Activity.MainActivity;
import com.evrifen.dailyearnmoney.Activity.SearchVideoListActivity;
import com.evrifen.dailyearnmoney.AppTest;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.Screens;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.VideoSatetusClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.OkHttpClient;

import static com.evrifen.dailyearnmoney.Screens.tapRow;
import static com.evrifen.dailyearnmoney.Screens.textOf;
import static com.evrifen.dailyearnmoney.Screens.titles;
import static com.evrifen.dailyearnmoney.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoListTest extends AppTest {

    /**
     * The Latest tab's list is fetched from this path.
     */
    static final String HINDI = "Hindi Video/Hindi All Video.json";

    static Activity loaded(final Activity activity, final int listId) {
        // waitFor stops after its rounds run out, so an empty list then fails at the caller's
        // assertion rather than hanging.
        waitFor(() -> !titles(activity, listId).isEmpty());
        return activity;
    }

    static int favIcon(Activity activity, int listId, int position) {
        ImageView heart = (ImageView) Screens.row(activity, listId, position, R.id.imgfav);
        // The drawable resource the heart was last set from tells selected from unselected.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void latestTabListsTheHindiVideosAndReusesThem() {
        Activity main = loaded(guest(), R.id.rvLatestVideo);
        assertEquals(Arrays.asList("Hindi All Video 1", "Hindi All Video 2", "Hindi All Video 3"), titles(main, R.id.rvLatestVideo));
        host.stop();
        showTab(main, R.id.nav_home);
        Screens.idle(100);
        // With the host stopped, the three rows still show after returning home.
        assertEquals(3, titles(main, R.id.rvLatestVideo).size());
    }

    @Test
    public void popularTabListsThePunjabiVideos() {
        Activity main = loaded(guest(), R.id.rvpopuler);
        ((TabLayout) main.findViewById(R.id.tablayout_videostatus_fragment)).getTabAt(1).select();
        assertEquals(Arrays.asList("Punjabi All Video 1", "Punjabi All Video 2", "Punjabi All Video 3"), titles(main, R.id.rvpopuler));
    }

    @Test
    public void categoryTapOpensItsVideos() {
        Activity main = guest();
        RecyclerView categories = main.findViewById(R.id.rvCategory);
        assertEquals(18, categories.getAdapter().getItemCount());
        // Category row 2 is English, as the toolbar check below shows.
        tapRow(main, R.id.rvCategory, 2, R.id.txtCategoryName);
        Activity category = loaded(Screens.next(main), R.id.rvCategoryVideos);
        assertTrue(category instanceof CategoryVideoActivity);
        assertEquals("English", textOf(category, R.id.txtToolbarname));
        assertEquals(Arrays.asList("English All Video 1", "English All Video 2", "English All Video 3"), titles(category, R.id.rvCategoryVideos));
    }

    static Activity search(Activity main, String text) {
        EditText search = main.findViewById(R.id.editSearch);
        search.setText(text);
        // Fires the keyboard's search action on the field, which is what starts the results
        // screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Screens.next(main);
    }

    @Test
    public void searchOpensTheResultsAndBackReturnsToMain() {
        Activity main = guest();
        Activity results = loaded(search(main, "video 2"), R.id.rvsearchVideo);
        assertTrue(results instanceof SearchVideoListActivity);
        assertEquals("video 2", textOf(results, R.id.txtToolbarname));
        assertEquals(Collections.singletonList("Hindi All Video 2"), titles(results, R.id.rvsearchVideo));
        results.onBackPressed();
        // Back from the results starts MainActivity again.
        assertTrue(Screens.next(results) instanceof MainActivity);

        final Activity empty = search(main, "nothing");
        // A search with no match shows the no-data view and a toast.
        waitFor(() -> empty.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals("No More Videos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListWithNoArrayOrAFailedRequestShowsNoRows() {
        // An answer with no array gives the "No More Videos" toast and no rows.
        host.files.put(HINDI, "{}".getBytes());
        Activity main = guest();
        waitFor(() -> "No More Videos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.emptyList(), titles(main, R.id.rvLatestVideo));

        // With the host stopped, the request fails and shows the general error toast.
        host.stop();
        Activity offline = guest();
        waitFor(() -> "Something went wrong...Please try later!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong...Please try later!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), titles(offline, R.id.rvLatestVideo));
    }

    @Test
    public void anErrorAnswerClosesTheLoaderAndALateFailureLeavesALeftListAlone() {
        host.files.remove(HINDI);
        host.files.remove("Punjabi Video/Punjabi All Video.json");
        Activity main = guest();
        // Passes once no loader dialog is still showing after both lists fail.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("Something went wrong...Please try later!", ShadowToast.getTextOfLatestToast());

        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_container);
        PopularFragment popular = (PopularFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PopularFragment).findFirst().get();
        host.stop();
        // Switching to the profile tab detaches the popular fragment, so its activity becomes
        // null.
        showTab(main, R.id.nav_profile);
        // Starts a request that fails late, after the fragment has left its activity. The test
        // passes only if that failure throws nothing.
        popular.getLatestVideo();
        // Waits until OkHttp has no calls running, meaning the late failure has been handled.
        waitFor(() -> ((OkHttpClient) VideoSatetusClient.getRetrofitInstance().callFactory()).dispatcher().runningCallsCount() == 0);
        assertTrue(popular.getActivity() == null);
    }

    @Test
    public void aTapPlaysTheVideo() {
        Activity main = loaded(guest(), R.id.rvLatestVideo);
        tapRow(main, R.id.rvLatestVideo, 1, R.id.imgThumbVideo);
        Activity player = Screens.next(main);
        assertTrue(player instanceof DowloadVideoActivity);
        assertEquals("Hindi All Video 2", textOf(player, R.id.txtVideoTitle));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        // The space in the folder name is encoded as %20 in the played URI.
        assertEquals(host.url() + "Hindi%20Video/Hindi_All_Video_2.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void theHeartTogglesAFavouriteAndTheFavouriteTabListsThem() {
        Activity main = loaded(guest(), R.id.rvLatestVideo);
        showTab(main, R.id.nav_fav);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutNoVideos).getVisibility());

        showTab(main, R.id.nav_home);
        loaded(main, R.id.rvLatestVideo);
        tapRow(main, R.id.rvLatestVideo, 0, R.id.imgfav);
        assertEquals(R.drawable.ic_favorites_select, favIcon(main, R.id.rvLatestVideo, 0));
        // Taps row 2 once and row 1 twice, so only rows 0 and 2 stay favourites. The second tap on
        // row 1 removes it.
        tapRow(main, R.id.rvLatestVideo, 2, R.id.imgfav);
        tapRow(main, R.id.rvLatestVideo, 1, R.id.imgfav);
        tapRow(main, R.id.rvLatestVideo, 1, R.id.imgfav);
        assertEquals(R.drawable.ic_favorite_unselect, favIcon(main, R.id.rvLatestVideo, 1));
        // The favourites database is keyed by the video URL.
        assertFalse(ApplicationController.getWritableDatabasefav().checkIsFav(host.url() + "Hindi%20Video/Hindi_All_Video_2.mp4"));

        showTab(main, R.id.nav_fav);
        // The favourites tab lists newest first and hides the empty layout.
        assertEquals(Arrays.asList("Hindi All Video 3", "Hindi All Video 1"), titles(main, R.id.rv));
        assertEquals(View.GONE, main.findViewById(R.id.layoutNoVideos).getVisibility());
        tapRow(main, R.id.rv, 0, R.id.imgThumbVideo);
        assertEquals("Hindi All Video 3", textOf(Screens.next(main), R.id.txtVideoTitle));
    }
}
