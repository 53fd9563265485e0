/*
 * Lists the videos saved as favorites, read from ApplicationController's favorites database, in a
 * one-column RecyclerView, and shows a no-videos layout when that list is empty. The list and
 * adapter are rebuilt each time setMenuVisibility is called with true, which onCreateView does
 * once the views are bound. Tapping a video opens DowloadVideoActivity with it through
 * transferFragment. For a logged-in user the tap also stamps the "mypref" preferences with a video
 * count and time, flips the stored ad type, records the video in the reward database and adds one
 * reward point under the "count" key that Rewardpoint_fragment reads.
 */
package com.evrifen.dailyearnmoney.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrifen.dailyearnmoney.Activity.DowloadVideoActivity;
import com.evrifen.dailyearnmoney.Adapter.FragmentVideoAdapter;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.DownloadVideoClickListner;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.videofragment.LatestFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Favorite_fragment extends Fragment {
    private static final String TAG = "Favorite_fragment";
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FragmentVideoAdapter fragmentVideoAdapter;
    //Preference
    public static final String mypreference = "mypref";
    /**
     * Static, so the last loaded favorites outlive this instance. Each visible call clears it and
     * then points it at the list returned by getfavvideo, and tapped positions index into it.
     */
    public static ArrayList<VideoListResponce.Array> favarrayList = new ArrayList<>();
    /**
     * Selects what transferFragment does; this file only ever assigns 0, the play case, and an int
     * field starts at 0.
     */
    int caseID;
    /**
     * Position of the last tapped item, read by transferFragment and when the reward record is
     * built.
     */
    int mainposition;
    LinearLayout dialogadsLayout;
    Button btnCancel;
    LinearLayout layoutNoVideos;
    Preferenc preferenc;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Puts the host activity's window into full-screen mode while this fragment's view is
        // created.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fav_fragment, container, false);
        preferenc= new Preferenc(getActivity());
        //initViews
             recyclerView = view.findViewById(R.id.rv);
          layoutNoVideos = view.findViewById(R.id.layoutNoVideos);
        //SetMethod InRecyclerView
        setMenuVisibility(true);
        return view;
    }
    /**
     * Rebuilds the adapter and reloads favorites whenever the fragment is made visible; a false
     * call only passes through to the superclass. The adapter is built from the activity alone,
     * and notifyDataSetChanged runs after favarrayList has been reassigned.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
                fragmentVideoAdapter = new FragmentVideoAdapter(getActivity());
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(fragmentVideoAdapter);
            // Clearing empties the previous list object before the field is pointed at the fresh
            // database result.
            favarrayList.clear();
            favarrayList = ApplicationController.getWritableDatabasefav().getfavvideo();
            Log.e(TAG, "arrayList.size() : " + favarrayList.size());
            fragmentVideoAdapter.notifyDataSetChanged();
            Log.e(TAG, "setMenuVisibility: size >> " + favarrayList.size());
            // An empty result shows layoutNoVideos; otherwise it is hidden so it does not sit over
            // the list.
            if (favarrayList.size() == 0) {
                layoutNoVideos.setVisibility(View.VISIBLE);
            } else {
                layoutNoVideos.setVisibility(View.GONE);
            }
            fragmentVideoAdapter.setDatumIntegerViewDownloadVideoClickListner(new DownloadVideoClickListner<ArrayList<VideoListResponce.Array>, Integer, View>() {
                @Override
                public void onClickDowloadedVideo(final ArrayList<VideoListResponce.Array> arrayList, Integer position) {
                    // The tapped position goes both to Constat and to mainposition.
                    // transferFragment and the bundle below use mainposition to index
                    // favarrayList, not the arrayList argument.
                    Constat.latestVideoPosition = position;
                    mainposition = position;
                    Constat.prefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    // A missing islogin key counts as logged out, and logged-out users only play
                    // the video; only the logged-in branch touches counts, ads and rewards.
                    if (!Constat.prefs.getBoolean(Constat.islogin, false)) {
                        caseID = 0;
                        transferFragment();

                    } else if (Constat.prefs.getBoolean(Constat.islogin, true)) {
                        Constat.prefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                        if (Constat.prefs.contains(Constat.countvideo)) {
                            Constat.totalVideoCount = Constat.prefs.getInt(Constat.countvideo, 0);
                            Constat.savedDate = new Date(Constat.prefs.getLong("pref_videodate", 0));
                            Constat.currentDate = Calendar.getInstance().getTime();
                            long mills = Constat.currentDate.getTime() - Constat.savedDate.getTime();

                            long hours = mills / (1000 * 60 * 60);

                            hours = hours % 24;
                        }
                        transferFragment();

                        Constat.prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                        Constat.editor = Constat.prefs.edit();
                        // Records one counted video and the current time in milliseconds under
                        // pref_videodate; commit writes synchronously before the ad toggle runs.
                        Constat.editor.putInt(Constat.countvideo, 1);
                        Constat.editor.putLong("pref_videodate", Calendar.getInstance().getTime().getTime());
                        Constat.editor.commit();

                        //ad
                        loadPrioRityBaseAds();

                        // The tapped favorite is stored as the "videodata" extra of the hosting
                        // activity's intent and read straight back into the static
                        // LatestFragment.videodataget.
                        Intent intent = getActivity().getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("videodata", favarrayList.get(mainposition));
                        intent.putExtras(bundle);
                        LatestFragment.videodataget = (VideoListResponce.Array) getActivity().getIntent().getExtras().getSerializable("videodata");
                       Constat.latestVideoPosition = position;
                        mainposition = position;
                        // The reward database entry is built from that read-back value.
                        ApplicationController.getWritableDatabasereward().addToreward(LatestFragment.videodataget);
                        //counter
                        Constat.countpoint = Constat.countpoint + 1;
                        Constat.prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                        Constat.editor = Constat.prefs.edit();
                        Constat.editor.putInt("count", Constat.countpoint);
                        Constat.editor.commit();

                    } else {
                        caseID = 0;
                        transferFragment();
                    }
                }

                @Override
                public void onLongClickVideo(ArrayList<VideoListResponce.Array> arrayList, Integer position, View view) {

                }
            });
        }
    }


    /**
     * Launches DowloadVideoActivity with the favorite at mainposition as the "video" extra, so
     * mainposition must already hold the tapped position.
     */
    public void transferFragment() {
        //caseID 0 plays the video
        if (caseID == 0) {
            Intent intent = new Intent(getActivity(), DowloadVideoActivity.class);
            intent.putExtra("video", favarrayList.get(mainposition));
            startActivity(intent);
        }
    }
    /**
     * Alternates the stored video ad type: googlerewardvideo becomes googlevideo and googlevideo
     * becomes googlerewardvideo, so successive logged-in taps swap between the two. Any other
     * stored value is left as it is.
     */
    public void loadPrioRityBaseAds() {
        if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlerewardvideo)) {
            preferenc.putString(Constat.adsTypevideo, Constat.googlevideo);
        } else if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlevideo)) {
            preferenc.putString(Constat.adsTypevideo, Constat.googlerewardvideo);
        }

    }
}
