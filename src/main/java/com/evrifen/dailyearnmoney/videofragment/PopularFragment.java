/*
 * Shows a single-column list of videos from the service's getpanjabi call and handles favourite
 * and play taps on its rows. onCreateView reuses Constat.populerVideoList when it is set, or
 * fetches with getLatestVideo, whose callback appends rows and calls generateVideoList to publish
 * the cache and install the listeners. Tapped rows pass through the host activity's intent into
 * LatestFragment's static videofavget and videodataget fields before going to the favourites or
 * reward database. Play taps open DowloadVideoActivity through transferFragment; for a logged-in
 * user they also add a reward entry and bump the persisted counter.
 */
package com.evrifen.dailyearnmoney.videofragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import android.widget.Toast;

import com.evrifen.dailyearnmoney.Activity.DowloadVideoActivity;
import com.evrifen.dailyearnmoney.Adapter.PupulerAdapter;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.LatestVideoClickListnerfav;
import com.evrifen.dailyearnmoney.listner.PopulerClickListner;
import com.evrifen.dailyearnmoney.listner.VideoStatusService;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.utils.VideoSatetusClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopularFragment extends Fragment {

    private static final String TAG = PopularFragment.class.getSimpleName();

    RecyclerView rvpopuler;
    LinearLayoutManager linearLayoutManager;
    /**
     * Static, and generateVideoList makes Constat.populerVideoList reference this same object.
     */
    public static ArrayList<VideoListResponce.Array> populerVideoList = null;
    PupulerAdapter pupulerAdapter;
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private ProgressDialog progressDialog;
    /**
     * Index of the tapped row into populerVideoList, read by transferFragment and the database
     * writes.
     */
    int mainposition = 0;
    /**
     * Every assignment here sets 0, and an int field starts at 0, so transferFragment launches the
     * player on each call.
     */
    int caseID;
    /**
     * Same file name as LatestFragment's, so both fragments share one preferences file and its
     * counters.
     */
    public static final String mypreference = "mypref";
    Preferenc preferenc;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        rvpopuler = view.findViewById(R.id.rvpopuler);
        // Unlike LatestFragment, nothing here resets the ad type, so loadPrioRityBaseAds toggles
        // whatever value is already stored.
        preferenc = new Preferenc(getActivity());
        Initalization();
        populerVideoList = new ArrayList<>();
        pupulerAdapter = new PupulerAdapter(getActivity());
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.loader));
        rvpopuler.setAdapter(pupulerAdapter);

        // A cached list skips the network; the fresh list created above is then replaced.
        if (Constat.populerVideoList != null) {
            loading = true;
            populerVideoList = Constat.populerVideoList;
            generateVideoList();
        } else {
            progressDialog.show();
            getLatestVideo();
        }

        return view;
    }

    /**
     * Sets a one-column grid and a scroll listener; unlike LatestFragment, no view-mode flags are
     * written.
     */
    public void Initalization() {

        linearLayoutManager = new GridLayoutManager(getContext(), 1);
        rvpopuler.setLayoutManager(linearLayoutManager);

        rvpopuler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // With 20 rows and 5 on screen, a first visible index of 14 gives 19 and
                        // keeps loading set, while index 15 gives 20 and clears it.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests getpanjabi, not the latest list; rows are appended asynchronously, so repeated
     * calls add onto the existing rows.
     */
    public void getLatestVideo() {
        VideoStatusService videoStatusService = VideoSatetusClient.getRetrofitInstance().create(VideoStatusService.class);
        Call<VideoListResponce> videoListResponceCall = videoStatusService.getpanjabi();
        videoListResponceCall.enqueue(new Callback<VideoListResponce>() {
            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<VideoListResponce> call, Response<VideoListResponce> response) {
                // Logs the raw response at error level before and after the success check, and the
                // whole list after each appended row.
                Log.e("@@DDFD", "1: " + response);
                if (response.isSuccessful()) {
                    loading = true;
                    progressDialog.dismiss();
                    Log.e("@@DDFD", "2: " + response);
                    // A null or empty array only shows a toast, so the cache stays unset and no
                    // tap listeners are installed.
                    if (response.body().getArray() != null && response.body().getArray().size() > 0) {
                        for (int i = 0; i < response.body().getArray().size(); i++) {
                            populerVideoList.add(response.body().getArray().get(i));
                            Log.e("@@D0", "3: " + populerVideoList);
                        }
                        generateVideoList();
                        Log.e("@@DDFD", "4: " + response);
                    } else {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "No More Videos", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressDialog.dismiss();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_LONG).show();
                    try {
                        // string() reads the error body once and may throw IOException, which is
                        // caught and printed.
                        Log.v("TAG", "==" + response.errorBody().string());
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoListResponce> call, Throwable t) {
                // The fragment may have left its activity while the request ran.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Refreshes the adapter, shares the list with Constat and installs both listeners; each
     * successful fetch replaces the earlier listeners.
     */
    private void generateVideoList() {
        pupulerAdapter.notifyDataSetChanged();
        Constat.populerVideoList = new ArrayList<>();
        Constat.populerVideoList = populerVideoList;

        pupulerAdapter.setLatestVideoClickListnerfav(new LatestVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer>() {
            @Override
            public void onClickLatestVideosfav(ArrayList<VideoListResponce.Array> videoList, Integer position) {
                Constat.populerVideoPosition = position;

                mainposition = position;

                // The row is stored under "videodata" in the host activity's intent and read back
                // into LatestFragment's static field before the favourites write.
                Intent intent=getActivity().getIntent();
                Bundle bundle= new Bundle();
                bundle.putSerializable("videodata",populerVideoList.get(mainposition));
                intent.putExtras(bundle);
                LatestFragment.videofavget = (VideoListResponce.Array) getActivity().getIntent().getExtras().getSerializable("videodata");
                Constat.populerVideoPosition = position;

                mainposition = position;

                ApplicationController.getWritableDatabasefav().addtofavdata(LatestFragment.videofavget);

            }
        });

        pupulerAdapter.setPopulerClickListner(new PopulerClickListner<ArrayList<VideoListResponce.Array>, Integer>() {
            @Override
            public void onClickPopulerVideos(ArrayList<VideoListResponce.Array> videoList, Integer position) {
                mainposition = position;
                Constat.populerVideoPosition = position;

                Constat.prefs = getContext().getSharedPreferences(mypreference,
                        Context.MODE_PRIVATE);

                // Not logged in: the player opens without any counter or reward writes.
                if (Constat.prefs.getBoolean(Constat.islogin, false) == false) {
                    caseID = 0;
                    transferFragment();
                } else if (Constat.prefs.getBoolean(Constat.islogin, true)) {
                    Constat.prefs = getContext().getSharedPreferences(mypreference,
                            Context.MODE_PRIVATE);
                    // Only the first logged-in tap (key absent) writes countvideo and
                    // pref_videodate, so the stored time stays at that first tap. Every logged-in
                    // tap opens the player.
                    if (Constat.prefs.contains(Constat.countvideo)) {
                        Constat.totalVideoCount = Constat.prefs.getInt(Constat.countvideo, 0);
                        Constat.savedDate = new Date(Constat.prefs.getLong("pref_videodate", 0));
                        Constat.currentDate = Calendar.getInstance().getTime();

                        // hours since the last counted video, modulo a day
                        long diff = Constat.currentDate.getTime() - Constat.savedDate.getTime();
                        // With the stored time 50 hours back, diff is 180,000,000 ms, which is 50
                        // whole hours, and 50 % 24 gives 2.
                        diff = (diff / (1000 * 60 * 60)) % 24;
                    } else {
                        Constat.prefs = getActivity().getSharedPreferences(mypreference,
                                Context.MODE_PRIVATE);
                        Constat.editor = Constat.prefs.edit();
                        Constat.editor.putInt(Constat.countvideo, 1);
                        Calendar.getInstance();
                        Constat.editor.putLong("pref_videodate", Calendar.getInstance().getTime().getTime());
                        Constat.editor.commit();
                        // Here the ad type flips only on that first logged-in tap.
                        loadPrioRityBaseAds();
                    }
                    // The player opens whether or not countvideo already existed.
                    transferFragment();
                    Intent intent = getActivity().getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("videodata", populerVideoList.get(mainposition));
                    intent.putExtras(bundle);
                    LatestFragment.videodataget = (VideoListResponce.Array) getActivity().getIntent().getExtras().getSerializable("videodata");
                    Constat.populerVideoPosition = position;

                    mainposition = position;

                    // Same intent round trip as the favourite path, here feeding the reward
                    // database.
                    ApplicationController.getWritableDatabasereward().addToreward(LatestFragment.videodataget);

                    // Incremented in memory and saved under "count"; the stored value is not read
                    // back here.
                    Constat.countpoint = Constat.countpoint + 1;
                    Constat.prefs = getActivity().getSharedPreferences(mypreference,
                            Context.MODE_PRIVATE);
                    Constat.editor = Constat.prefs.edit();
                    Constat.editor.putInt("count", Constat.countpoint);
                    Constat.editor.commit();

                } else {
                    caseID = 0;
                    transferFragment();
                }
            }
        });
    }

    public void transferFragment() {

        // mainposition must be a valid index into populerVideoList, or get throws before the
        // launch.
        if (caseID == 0) {
            Intent intent = new Intent(getActivity(), DowloadVideoActivity.class);
            intent.putExtra("video", populerVideoList.get(mainposition));
            startActivity(intent);
        }
    }
    /**
     * Toggles the ad type between the reward and plain video values, leaving any other value
     * unchanged.
     */
    public void loadPrioRityBaseAds() {
        if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlerewardvideo)) {
            preferenc.putString(Constat.adsTypevideo, Constat.googlevideo);
        } else if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlevideo)) {
            preferenc.putString(Constat.adsTypevideo, Constat.googlerewardvideo);
        }

    }
}
