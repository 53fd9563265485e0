/*
 * Lists videos saved in the local downloads database and handles taps, long taps and favourite
 * taps on them. setMenuVisibility(true) runs from onCreateView and again after each delete; it
 * rebuilds the adapter, reloads the static arrayList from the database and registers the listeners
 * again. A tap from a user who is not logged in opens DowloadVideoActivity at once. For a
 * logged-in user it first applies an hourly limit kept as a counter and a timestamp in the
 * "mypref" shared preferences, switches the stored ad type, records the video in the reward
 * database and adds one point before opening it. A long tap offers to delete the file and its
 * database row.
 */
package com.evrifen.dailyearnmoney.videofragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.Activity.DowloadVideoActivity;
import com.evrifen.dailyearnmoney.Adapter.DowloadedVideoAdapter;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.DownloadVideoClickListner;
import com.evrifen.dailyearnmoney.listner.DownloadVideoClickListnerfav;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DownloadsFragment extends Fragment {

    RecyclerView recyclerView;


    private LinearLayoutManager layoutManager;
    LinearLayout layoutNoVideos, layoutError;
    ProgressBar loadingImageView; //animation - loading progress

    Preferenc preferenc;
    int caseID;
    /**
     * Static list that transferFragment and both tap handlers index by the tapped position. It is
     * replaced with a new list on each reload, not filled in place.
     */
    public static ArrayList<VideoListResponce.Array> arrayList = new ArrayList<>();


    Boolean ispopular, isLatest, isSearch, isDowloadedVideo;
    Boolean relatedVideo, categoryVideo, isCategory;


    private DowloadedVideoAdapter dowloadedVideoAdapter;
    private String TAG = DownloadsFragment.class.getSimpleName();
    int mainposition;
    public static final String mypreference = "mypref";
    /**
     * Static reference to an ad container in the current view; onDestroyView clears it.
     */
    public static LinearLayout native_faceBookAdd;
    Button btnCancel;
    LinearLayout dialogadsLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View rootView = inflater.inflate(R.layout.fragment_downloads, container, false);

        native_faceBookAdd = rootView.findViewById(R.id.native_faceBookAdd);
        preferenc = new Preferenc(getActivity());
        layoutError = rootView.findViewById(R.id.layoutError);
        layoutNoVideos = rootView.findViewById(R.id.layoutNoVideos);
        loadingImageView = rootView.findViewById(R.id.loading_iv);
        recyclerView = rootView.findViewById(R.id.rv);
        // Called here because the view fields it touches are assigned just above. If it ran before
        // they were found, loadingImageView.setVisibility would throw on null.
        setMenuVisibility(true);
        Initalization();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops the static reference so the destroyed layout cannot still be reached through it.
        native_faceBookAdd = null;
        super.onDestroyView();
    }

    /**
     * Marks downloaded videos as the current mode: of the seven string flags shared with
     * CategoryFragment, only isDowloadedVideo is stored as "true".
     */
    public void Initalization() {
        ispopular = false;
        isLatest = false;
        isSearch = false;
        isDowloadedVideo = true;
        relatedVideo = false;
        categoryVideo = false;
        isCategory = false;

        preferenc.putString("ispopular", String.valueOf(ispopular));
        preferenc.putString("isLatest", String.valueOf(isLatest));
        preferenc.putString("isSearch", String.valueOf(isSearch));
        preferenc.putString("isDowloadedVideo", String.valueOf(isDowloadedVideo));
        preferenc.putString("relatedVideo", String.valueOf(relatedVideo));
        preferenc.putString("categoryVideo", String.valueOf(categoryVideo));
        preferenc.putString("isCategory", String.valueOf(isCategory));
    }


    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);

        if (visible) {

            // A new adapter is made on every call, so both listeners below are set again on each
            // new instance.
            dowloadedVideoAdapter = new DowloadedVideoAdapter(getActivity());

            loadingImageView.setVisibility(View.GONE);
            // A grid with one column lays the items out as a single vertical list.
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(dowloadedVideoAdapter);
            arrayList.clear();
            // The downloaded entries come from getAllFav on the getWritableDatabase instance. This
            // is a different database from the one the favourite tap writes to.
            arrayList = ApplicationController.getWritableDatabase().getAllFav();
            Log.e(TAG, "arrayList.size() : " + arrayList.size());
            dowloadedVideoAdapter.notifyDataSetChanged();

            Log.e(TAG, "setMenuVisibility: size >> " + arrayList.size());

            // The no-videos layout is visible exactly when the reload returns zero entries.
            if (arrayList.size() == 0) {
                layoutNoVideos.setVisibility(View.VISIBLE);
            } else {
                layoutNoVideos.setVisibility(View.GONE);
            }

            dowloadedVideoAdapter.setDatumIntegerViewDownloadVideoClickListnerfav(new DownloadVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer>() {
                @Override
                public void onClickDowloadedVideofav(ArrayList<VideoListResponce.Array> videoListResponces, Integer position) {
                    // The position is kept in two places, and mainposition is the one used later
                    // to index arrayList.
                    Constat.latestVideoPosition = position;
                    mainposition = position;

                    // The tapped downloaded video is put into the host activity's intent and read
                    // back from there. The extra stays on that intent afterwards.
                    Intent myIntent = getActivity().getIntent();
                    Bundle bundle = new Bundle();
                    // Reads the entry from the static arrayList at the tapped position, not from
                    // the list passed into the callback.
                    bundle.putSerializable("videodata", arrayList.get(mainposition));
                    myIntent.putExtras(bundle);
                    LatestFragment.videofavget = (VideoListResponce.Array) getActivity().getIntent().getExtras().getSerializable("videodata");

                    Constat.latestVideoPosition = position;
                    mainposition = position;
                    // Writes to the favourites database from getWritableDatabasefav, which differs
                    // from the downloads and reward databases used elsewhere here.
                    ApplicationController.getWritableDatabasefav().addtofavdata(LatestFragment.videofavget);
                }
            });

            dowloadedVideoAdapter.setDatumIntegerViewDownloadVideoClickListner(new DownloadVideoClickListner<ArrayList<VideoListResponce.Array>, Integer, View>() {
                @Override
                public void onClickDowloadedVideo(ArrayList<VideoListResponce.Array> videoListResponces, Integer position) {

                    Constat.latestVideoPosition = position;
                    mainposition = position;

                    Constat.prefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    // A missing or false login flag skips the limit, the reward record and the
                    // point count, and the video opens directly.
                    if (!Constat.prefs.getBoolean(Constat.islogin, false)) {
                        caseID = 0;
                        transferFragment();
                    } else if (Constat.prefs.getBoolean(Constat.islogin, true)) {

                        Constat.prefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                        // The counter key exists only after a logged-in user's first tap. That
                        // first tap takes the else branch below, which starts the count at 1 and
                        // stamps the current time.
                        if (Constat.prefs.contains(Constat.countvideo)) {


                            // A missing timestamp reads as 0L, the epoch, which makes the elapsed
                            // hours very large.
                            Constat.totalVideoCount = Constat.prefs.getInt(Constat.countvideo, 0);
                            Constat.savedDate = new Date(Constat.prefs.getLong("pref_videodate", 0L));


                            /* Get Current Date & time */
                            Constat.currentDate = Calendar.getInstance().getTime();

                            /* Get Time Duration between Current Date & Saved Date */
                            long diff = Constat.currentDate.getTime() - Constat.savedDate.getTime();
                            // Whole hours since the saved time. For example, 30 min gives 0, 90 min
                            // gives 1 and 25 h gives 25.
                            long hours = diff / (60 * 60 * 1000);

                            // From the fifth counted play inside the first hour after the stamp,
                            // the watch dialog is shown and the video does not open. For example,
                            // a count of 5 stamped 40 minutes ago gives hours 0 and is blocked. A
                            // count of 4 at the same time passes, becomes 5 and plays.
                            if (Constat.totalVideoCount >= 5 && hours < 1) {
                                watchvideo();
                                return;
                            }
                            // From 2 elapsed hours on the count restarts at 1 with a new
                            // timestamp. An elapsed value of exactly 1 takes the increment branch
                            // instead.
                            if (hours > 1) {
                                // This path restarts the window from now and counts this play as
                                // the first one.
                                Constat.prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                                Constat.editor = Constat.prefs.edit();
                                Constat.editor.putInt(Constat.countvideo, 1);
                                Constat.editor.putLong("pref_videodate", Constat.currentDate.getTime());
                                Constat.editor.commit();
                            } else {
                                Constat.prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                                Constat.editor = Constat.prefs.edit();
                                Constat.editor.putInt(Constat.countvideo, Constat.totalVideoCount + 1);
                                Constat.editor.commit();

                                // Only this increment path and the first-tap path switch the ad
                                // type; the reset path above leaves it as it is.
                                loadPrioRityBaseAds();

                            }

                        } else {

                            Constat.prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                            Constat.editor = Constat.prefs.edit();
                            Constat.editor.putInt(Constat.countvideo, 1);
                            Calendar.getInstance();
                            Constat.editor.putLong("pref_videodate", Calendar.getInstance().getTime().getTime());
                            Constat.editor.commit();

                            loadPrioRityBaseAds();

                        }


                        // Reached after any of the three counter paths. As in the favourite
                        // handler, the entry at the tapped position goes through the host intent
                        // into LatestFragment.videodataget.
                        Intent myIntent = getActivity().getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("videodata", arrayList.get(mainposition));
                        myIntent.putExtras(bundle);
                        LatestFragment.videodataget = (VideoListResponce.Array) getActivity().getIntent().getExtras().getSerializable("videodata");

                        Constat.latestVideoPosition = position;
                        mainposition = position;
                        // Records the played video in the reward database that
                        // Currentpoint_fragment lists.
                        ApplicationController.getWritableDatabasereward().addToreward(LatestFragment.videodataget);
                        // The point total lives in the static Constat.countpoint and is saved
                        // under "count". It grows by one for each logged-in play that passes the
                        // limit.
                        Constat.countpoint = Constat.countpoint + 1;
                        Constat.prefs = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                        Constat.editor = Constat.prefs.edit();
                        Constat.editor.putInt("count", Constat.countpoint);
                        Constat.editor.commit();
                        caseID = 0;
                        transferFragment();

                    } else {
                        caseID = 0;
                        transferFragment();
                    }
                }

                @Override
                public void onLongClickVideo(ArrayList<VideoListResponce.Array> videoListResponces, Integer position, View containerView) {

                    // The dialog is built on the context of the long-pressed view.
                    final Dialog dialog = new Dialog(containerView.getContext(), android.R.style.Theme_Translucent);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.delete_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    TextView yes = dialog.findViewById(R.id.delete_yes);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both lookups run before removeItem is called, so the deleted file
                            // and the deleted database row belong to the long-pressed entry.
                            Utils.deleteFile(getActivity(),
                                    dowloadedVideoAdapter.getitem(position).getVideo());
                            // The database row is matched by the same video value that named the
                            // file.
                            ApplicationController.getWritableDatabase().deleteFav(dowloadedVideoAdapter.getitem(position).getVideo());
                            dowloadedVideoAdapter.removeItem(position);
                            // Rebuilds the adapter and reloads the list from the database, so the
                            // screen shows what is still stored.
                            setMenuVisibility(true);
                            dialog.dismiss();
                        }
                    });
                    TextView no = dialog.findViewById(R.id.delete_no);
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Opens the player with the entry at mainposition, so mainposition must be a valid index into
     * arrayList whenever caseID is 0.
     */
    public void transferFragment() {
        if (caseID == 0) {
            Intent intent = new Intent(getActivity(), DowloadVideoActivity.class);
            intent.putExtra("video", arrayList.get(mainposition));
            startActivity(intent);
        }
    }

    /**
     * Switches the stored ad type between the two Google constants on each call; for example,
     * googlevideo becomes googlerewardvideo. A stored value equal to neither constant is left
     * unchanged.
     */
    public void loadPrioRityBaseAds() {

        if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlerewardvideo)) {

            preferenc.putString(Constat.adsTypevideo, Constat.googlevideo);
        } else if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlevideo)) {

            preferenc.putString(Constat.adsTypevideo, Constat.googlerewardvideo);
        }


    }

    /**
     * Shows a dialog that back presses cannot dismiss and that only its cancel button closes; the
     * tapped video is not opened from here.
     */
    public void watchvideo() {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.watchdialog);
        dialog.setCancelable(false);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        dialogadsLayout = dialog.findViewById(R.id.dialogadsLayout);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
