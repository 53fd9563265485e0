/*
 * Shows a two-column grid of videos whose names contain the search text passed in the intent.
 * onCreate records in preferences that search is the active video source, then asks the Retrofit
 * service for the latest-video list. The callback filters that answer by name, appends the matches
 * to the static SearchVideoList and calls generateVideoList. generateVideoList refreshes the grid,
 * shares the same list through Constat.CategoryVideoList and opens DowloadVideoActivity for a
 * tapped item.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrifen.dailyearnmoney.Adapter.SearchVideoAdapter;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.SearchVideoClickListner;
import com.evrifen.dailyearnmoney.listner.VideoStatusService;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.utils.VideoSatetusClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchVideoListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cleared by the scroll listener once the last item is on screen, and set back to true on each
     * successful response; the listener only clears it while it is true.
     */
    private boolean loading = true;
    RecyclerView rvsearchVideo;
    SearchVideoAdapter searchVideoAdapter;
    int caseID;
    /**
     * Starts at 1 and goes up by one on each successful response, whether or not any video
     * matched.
     */
    int currentPage = 1;
    EditText editSearch;
    public ImageView imgCancleSearchtext;
    public ImageView imgCancleSearch;
    String searchText;
    public ImageView imgSearch;
    public TextView txtToolbarname;
    /**
     * Static and recreated in onCreate, so each new instance of the activity starts with an empty
     * list.
     */
    public static ArrayList<VideoListResponce.Array> SearchVideoList;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    LinearLayoutManager linearLayoutManager;
    Toolbar toolbar;
    RelativeLayout relativeLayout, relativeLayoutTool;
    Preferenc preferenc;
    Boolean isLatest, ispopular, isSearch, isDowloadedVideo, relatedVideo, categoryVideo, isCategory;
    public TextView txtNoData;
    public ImageView imgSetting;
    public static LinearLayout native_faceBookAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search_video_list);
        rvsearchVideo = findViewById(R.id.rvsearchVideo);
        txtNoData = findViewById(R.id.txtNoData);
        // Must run before the toolbar title and search icon are used just below, because it is
        // where those views are looked up.
        Initalization();
        // The list is created before the request starts, so the callback always has a list to
        // append to.
        SearchVideoList = new ArrayList<>();
        searchVideoAdapter = new SearchVideoAdapter(this);
        rvsearchVideo.setAdapter(searchVideoAdapter);
        // searchText must be non-null by the time the response arrives, because the filter calls
        // toLowerCase on it.
        searchText = (String) getIntent().getSerializableExtra("Searchtext");
        txtToolbarname.setText(searchText);
        imgSearch.setVisibility(View.GONE);
        // The request takes no arguments; the answer is searched for the text when it arrives.
        getLatestVideo();
    }

    public void Initalization() {
        toolbar = findViewById(R.id.toolbar);
        editSearch = toolbar.findViewById(R.id.editSearch);
        imgCancleSearchtext = toolbar.findViewById(R.id.imgCancleSearchtext);
        imgCancleSearch = toolbar.findViewById(R.id.imgCancleSearch);
        relativeLayout = toolbar.findViewById(R.id.relativeLayout);
        relativeLayoutTool = toolbar.findViewById(R.id.relativeLayoutTool);
        txtToolbarname = toolbar.findViewById(R.id.txtToolbarname);
        imgSearch = toolbar.findViewById(R.id.imgSearch);
        imgSetting = toolbar.findViewById(R.id.imgSetting);
        native_faceBookAdd = findViewById(R.id.native_faceBookAdd);
        preferenc = new Preferenc(this);
        // Mark the search list as the active video source
        ispopular = false;
        isLatest = false;
        isSearch = true;
        isDowloadedVideo = false;
        relatedVideo = false;
        categoryVideo = false;
        isCategory = false;
        // Each flag is stored as the string "true" or "false"; of the seven keys, only isSearch is
        // stored as "true".
        preferenc.putString("ispopular", String.valueOf(ispopular));
        preferenc.putString("isLatest", String.valueOf(isLatest));
        preferenc.putString("isSearch", String.valueOf(isSearch));
        preferenc.putString("isDowloadedVideo", String.valueOf(isDowloadedVideo));
        preferenc.putString("relatedVideo", String.valueOf(relatedVideo));
        preferenc.putString("categoryVideo", String.valueOf(categoryVideo));
        preferenc.putString("isCategory", String.valueOf(isCategory));

        imgSearch.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        // GridLayoutManager extends LinearLayoutManager, so the field keeps its type while the
        // grid shows two columns.
        linearLayoutManager = new GridLayoutManager(this, 2);
        rvsearchVideo.setLayoutManager(linearLayoutManager);

        rvsearchVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls are checked; a positive dy means the list moved toward its
                // end.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // Example: with 6 items on screen, the first at position 14, and 20 items
                        // in total, 14 + 6 = 20 >= 20, so the end has been reached.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                        }
                    }
                }
            }
        });


    }

    public void getLatestVideo() {
        Call<VideoListResponce> call = VideoSatetusClient
                .getRetrofitInstance().create(VideoStatusService.class)
                .getLatestVideo();
        Log.e("Video URL", "" + call.request().url());

        call.enqueue(new Callback<VideoListResponce>() {
            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<VideoListResponce> call, Response<VideoListResponce> response) {
                if (response.isSuccessful()) {
                    loading = true;
                    currentPage++;
                    txtNoData.setVisibility(View.GONE);
                    // Keeps the videos whose name holds the search text, ignoring case.
                    if (response.body().getArray() != null) {
                        // Items are removed from the response body's own list through the
                        // iterator, so the checks below see only matches. A null name becomes the
                        // string "null" rather than throwing. Example: "dance" matches "Best Dance
                        // Mix" because both sides are lowercased.
                        for (Iterator<VideoListResponce.Array> it = response.body().getArray().iterator(); it.hasNext(); ) {
                            if (!String.valueOf(it.next().getName()).toLowerCase().contains(searchText.toLowerCase())) it.remove();
                        }
                    }
                    // New items are appended, never replacing earlier ones. A null or empty array, or
                    // no match, keeps the existing list and shows the no-data text and a toast.
                    if (response.body().getArray() != null && response.body().getArray().size() > 0) {
                        // Copies each remaining item onto the end of the shared list, in the order
                        // the server sent them.
                        for (int j = 0; j < response.body().getArray().size(); j++) {
                            SearchVideoList.add(response.body().getArray().get(j));
                        }
                        generateVideoList();
                    } else {
                        txtNoData.setVisibility(View.VISIBLE);
                        Toast.makeText(SearchVideoListActivity.this, "No More Videos", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // On a non-success status, the error body is only logged; the list and the
                        // no-data text stay as they were. Reading the body can throw IOException,
                        // which is caught here.
                        Log.v("TAG", "==" + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoListResponce> call, Throwable t) {
                // A network or parsing failure only shows a toast; nothing on screen is cleared.
                Toast.makeText(SearchVideoListActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void generateVideoList() {
        // Redraws the grid for all the items appended so far.
        searchVideoAdapter.notifyDataSetChanged();
        Constat.CategoryVideoList = new ArrayList<>();
        // The new ArrayList is replaced at once, so Constat.CategoryVideoList ends up as the same
        // object as SearchVideoList, and later appends show through both.
        Constat.CategoryVideoList = SearchVideoList;
        // The listener is set again after each successful response; the latest one replaces the
        // earlier one.
        searchVideoAdapter.setSearchVideoClickListner(new SearchVideoClickListner<ArrayList<VideoListResponce.Array>, Integer>() {
            @Override
            public void onClickSearchList(ArrayList<VideoListResponce.Array> searchVideoList, Integer Position) {
                // The tapped item is read from SearchVideoList by position, not from the list
                // argument. The position is also stored in Constat for the next screen.
                Constat.CategoryVideolistPosition = Position;
                Intent intent = new Intent(SearchVideoListActivity.this, DowloadVideoActivity.class);
                intent.putExtra("video", SearchVideoList.get(Position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgSearch) {
            relativeLayout.setVisibility(View.GONE);
            relativeLayoutTool.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls the superclass method, so the default back behaviour does not run.
        // Instead transferFragment opens MainActivity, because caseID is 0.
        caseID = 0;
        transferFragment();
    }

    public void transferFragment() {
        if (caseID == 0) {
            Intent intent = new Intent(SearchVideoListActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }
}
