/*
 * Shows a scrollable single-column list of videos fetched from the latest-video service call and
 * acts on two kinds of taps on its rows. onCreateView writes view-mode flags, then either reuses
 * the list cached in Constat.latestVideoList or fetches it with getLatestVideo, whose callback
 * appends the rows and calls generateVideoList to publish the cache and install the tap listeners.
 * A play tap goes through transferFragment to DowloadVideoActivity; for a logged-in user it also
 * stores a timestamp, flips the ad type through loadPrioRityBaseAds, saves the row to the reward
 * database and bumps a persisted counter. PopularFragment also writes the static videofavget and
 * videodataget fields.
 */
package com.evrifen.dailyearnmoney.videofragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrifen.dailyearnmoney.Activity.DowloadVideoActivity;
import com.evrifen.dailyearnmoney.Adapter.LatestVideoAdapter;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.LatestVideoClickListner;
import com.evrifen.dailyearnmoney.listner.LatestVideoClickListnerfav;
import com.evrifen.dailyearnmoney.listner.VideoStatusService;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.network.ConnectivityReceiver;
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

public class LatestFragment extends Fragment {

    private static final String TAG = LatestFragment.class.getSimpleName();

    RecyclerView rvLatestVideo;
    LinearLayoutManager linearLayoutManager;
    public static LinearLayout native_faceBookAdd;
    int currentPage = 1;
    private boolean isCancelRequest = true;
    LatestVideoAdapter latestVideoAdapter;
    /**
     * Set back to true when a response arrives or the cached list is reused; the scroll listener
     * clears it once the last row is on screen.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount, previousTotal;
    public static ArrayList<VideoListResponce.Array> latestVideoList = null;
    private ProgressDialog progressDialog;
    public static ArrayList<VideoListResponce.Array> rewarddata = new ArrayList<>();
    /**
     * Index of the tapped row, read by transferFragment and the database writes; it indexes
     * latestVideoList, not the list handed to the listener.
     */
    int mainposition = 0;
    LinearLayout dialogadsLayout;
    Button btnCancel;
    /**
     * Every assignment in this class sets 0, and an int field starts at 0, so the check in
     * transferFragment passes on each call.
     */
    int caseID;
    /**
     * Name of the SharedPreferences file holding the login flag, the counters and the last counted
     * time; PopularFragment declares the same name, so both read one file.
     */
    public static final String mypreference = "mypref";
    Boolean ispopular , isLatest, isSearch, isDowloadedVideo, relatedVideo, categoryVideo,isCategory;
    Preferenc preferenc;
    /**
     * Last row added to favourites; static, so PopularFragment writes this same field.
     */
    public static VideoListResponce.Array videofavget;
    public static VideoListResponce.Array videodataget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest, container, false);
        rvLatestVideo = view.findViewById(R.id.rvLatestVideo);
        preferenc = new Preferenc(getActivity());
        // Resets the ad type to the reward value each time the view is built, so
        // loadPrioRityBaseAds starts its toggle from that value.
        preferenc.putString(Constat.adsTypevideo, Constat.googlerewardvideo);

        // Must run after preferenc and rvLatestVideo are assigned, because it writes preferences
        // and attaches the layout manager and scroll listener to the list.
        Initalization();
        latestVideoList = new ArrayList<>();
        latestVideoAdapter = new LatestVideoAdapter(getActivity());
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.loader));
        rvLatestVideo.setAdapter(latestVideoAdapter);
        // A list cached by an earlier generateVideoList call is reused without a network call, and
        // the fresh list created above is dropped in that case.
        if (Constat.latestVideoList != null) {
            loading = true;
            latestVideoList = Constat.latestVideoList;
            generateVideoList();
        } else {
            // The dialog is shown only on the network path; every callback branch dismisses it.
            progressDialog.show();
            getLatestVideo();
        }

        return view;

    }

    /**
     * Stores seven view-mode flags as "true"/"false" strings, with only isLatest true, then sets
     * up layout and scroll tracking.
     */
    public void Initalization() {


        ispopular = false;
        isLatest = true;
        isSearch = false;
        isDowloadedVideo = false;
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


        // A GridLayoutManager with a span of 1 lays rows out as one column; it fits the
        // LinearLayoutManager field because GridLayoutManager extends it, which also provides
        // findFirstVisibleItemPosition below.
        linearLayoutManager = new GridLayoutManager(getContext(), 1);
        rvLatestVideo.setLayoutManager(linearLayoutManager);

        rvLatestVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // With 10 rows, 4 on screen and the first at index 6, 6 + 4 = 10 >= 10, so
                        // loading is cleared.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                        }
                    }
                }
            }
        });
    }


    /**
     * Runs the request asynchronously with Retrofit; the callback later appends rows to whatever
     * latestVideoList holds, so a second call adds its rows after the existing ones.
     */
    public void getLatestVideo() {
        VideoStatusService videoStatusService = VideoSatetusClient.getRetrofitInstance().create(VideoStatusService.class);
        Call<VideoListResponce> videoListResponceCall = videoStatusService.getLatestVideo();
        videoListResponceCall.enqueue(new Callback<VideoListResponce>() {
            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<VideoListResponce> call, Response<VideoListResponce> response) {
                // Only a 2xx status counts as success; network or parse failures go to onFailure
                // instead.
                if (response.isSuccessful()) {
                    loading = true;
                    progressDialog.dismiss();
                    // A null or empty array leaves the list unchanged and skips generateVideoList,
                    // so the cache stays unset and no tap listeners are installed.
                    if (response.body().getArray() != null && response.body().getArray().size() > 0) {
                        for (int i = 0; i < response.body().getArray().size(); i++) {
                            latestVideoList.add(response.body().getArray().get(i));
                        }
                        generateVideoList();
                    } else {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "No More Videos", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressDialog.dismiss();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_LONG).show();
                    try {
                        // string() reads the error body once and can throw IOException, which is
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
     * Refreshes the adapter, publishes the list to Constat and installs both tap listeners; each
     * successful fetch runs it again and replaces the earlier listeners.
     */
    private void generateVideoList() {
        latestVideoAdapter.notifyDataSetChanged();
        Constat.latestVideoList = new ArrayList<>();
        // Constat.latestVideoList now references this same list object, so rows appended later
        // also show up in the cache.
        Constat.latestVideoList = latestVideoList;
        latestVideoAdapter.setLatestVideoClickListnerfav(new LatestVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer>() {
            @Override
            public void onClickLatestVideosfav(ArrayList<VideoListResponce.Array> videoList, Integer position) {
                Constat.latestVideoPosition = position;

                mainposition = position;

                // The row travels through the host activity's own intent: it is stored under
                // "videodata" and read straight back into the static field before going to the
                // favourites database.
                Intent intent=getActivity().getIntent();
                Bundle bundle= new Bundle();
                bundle.putSerializable("videodata",latestVideoList.get(mainposition));
                intent.putExtras(bundle);
                videofavget = (VideoListResponce.Array) getActivity().getIntent().getExtras().getSerializable("videodata");
                Constat.latestVideoPosition = position;

                mainposition = position;

                ApplicationController.getWritableDatabasefav().addtofavdata(videofavget);



            }
        });

        latestVideoAdapter.setLatestVideoClickListner(new LatestVideoClickListner<ArrayList<VideoListResponce.Array>, Integer>() {
            @Override
            public void onClickLatestVideos(ArrayList<VideoListResponce.Array> videoList, Integer position) {
                Constat.latestVideoPosition = position;

                mainposition = position;
                // Login state comes from the "mypref" file; a missing islogin key counts as not
                // logged in.
                Constat.prefs = getContext().getSharedPreferences(mypreference,
                        Context.MODE_PRIVATE);

                if (Constat.prefs.getBoolean(Constat.islogin, false) == false) {
                    // Not logged in: the player opens without any counting or reward writes.
                    caseID = 0;
                    transferFragment();
                } else if (Constat.prefs.getBoolean(Constat.islogin, true)) {

                    Constat.prefs = getContext().getSharedPreferences(mypreference,
                            Context.MODE_PRIVATE);
                    // countvideo exists only after an earlier logged-in tap has run the writes
                    // below. Either way the tap opens the player and records it.
                    if (Constat.prefs.contains(Constat.countvideo)) {
                        Constat.totalVideoCount = Constat.prefs.getInt(Constat.countvideo, 0);
                        Constat.savedDate = new Date(Constat.prefs.getLong("pref_videodate", 0));
                        Constat.currentDate = Calendar.getInstance().getTime();

                        // hours since the last counted video, modulo a day
                        long diff = Constat.currentDate.getTime() - Constat.savedDate.getTime();
                        // With the stored time 26 hours back, diff is 93,600,000 ms, which is 26
                        // whole hours, and 26 % 24 gives 2.
                        diff = (diff / (1000 * 60 * 60)) % 24;
                    }
                    // startActivity only queues the launch, so the writes below still run within
                    // this tap.
                    transferFragment();

                    Constat.prefs = getActivity().getSharedPreferences(mypreference,
                            Context.MODE_PRIVATE);
                    Constat.editor = Constat.prefs.edit();
                    // Each logged-in tap overwrites countvideo with 1 and pref_videodate with the
                    // current time, so the stored time is that of the latest counted tap.
                    Constat.editor.putInt(Constat.countvideo, 1);
                    Calendar.getInstance();
                    Constat.editor.putLong("pref_videodate", Calendar.getInstance().getTime().getTime());
                    Constat.editor.commit();
                    loadPrioRityBaseAds();
                    Intent intent=getActivity().getIntent();
                    Bundle bundle= new Bundle();
                    bundle.putSerializable("videodata",latestVideoList.get(mainposition));
                    intent.putExtras(bundle);
                    // Same round trip through the activity intent as the favourite path, here
                    // feeding the reward database.
                    videodataget = (VideoListResponce.Array) getActivity().getIntent().getExtras().getSerializable("videodata");
                    Constat.latestVideoPosition = position;

                    mainposition = position;

                    ApplicationController.getWritableDatabasereward().addToreward(videodataget);

                    // The in-memory counter is incremented and then saved under "count"; the
                    // stored value is not read back here.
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

        // mainposition must be a valid index into latestVideoList, or get throws
        // IndexOutOfBoundsException before the launch.
        if (caseID == 0) {
            Intent intent = new Intent(getActivity(), DowloadVideoActivity.class);
            intent.putExtra("video", latestVideoList.get(mainposition));
            startActivity(intent);
        }

    }

    /**
     * Toggles the stored ad type: reward becomes video and video becomes reward, while any other
     * value is left unchanged.
     */
    public void loadPrioRityBaseAds() {
        if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlerewardvideo)) {
            preferenc.putString(Constat.adsTypevideo, Constat.googlevideo);
        } else if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlevideo)) {
            preferenc.putString(Constat.adsTypevideo, Constat.googlerewardvideo);
        }
    }

    /**
     * Builds a titleless dialog with a transparent window that back and outside touches cannot
     * close; only its cancel button dismisses it.
     */
    public void watchvideo() {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.watchdialog);
        dialog.setCancelable(false);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        dialogadsLayout = dialog.findViewById(R.id.dialogadsLayout);
        // The ad container ends up hidden whether or not the device is connected.
        if (!ConnectivityReceiver.isConnected()) {
            dialogadsLayout.setVisibility(View.GONE);
        } else {

            dialogadsLayout.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
