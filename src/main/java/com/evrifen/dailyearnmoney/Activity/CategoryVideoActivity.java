/*
 * Shows a single-column list of videos for one category, chosen by a numeric position and a name
 * stored in Preferenc. onCreate reads the position, then Initalization wires the toolbar and calls
 * categoryLink, which maps the position to a JSON URL and starts getVideos. The asynchronous
 * success callback fills the static CatVideoList and calls generateVideoList, which shares the
 * list through Constat and installs two tap listeners on the adapter. A favourite tap stores the
 * video in the favourites database. A normal tap opens DowloadVideoActivity, and for a logged-in
 * user it also records a count and a timestamp, toggles the ad type and adds a reward entry and a
 * point. State passes through static fields on Constat, LatestFragment and Currentpoint_fragment
 * and through shared preferences.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.Adapter.CategoryVideoListAdapter;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.CategoryVideoListClickListner;
import com.evrifen.dailyearnmoney.listner.LatestVideoClickListnerfav;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.utils.VideoSatetusClient;
import com.evrifen.dailyearnmoney.videofragment.Currentpoint_fragment;
import com.evrifen.dailyearnmoney.videofragment.LatestFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryVideoActivity extends AppCompatActivity {

    EditText editSearch;
    public TextView txtToolbarname;
    ImageView imgback;
    public ImageView imgSearch;


    public ImageView imgSetting;

    public ImageView imgCancleSearch;
    public ImageView imgCancleSearchtext;

    RelativeLayout relativeLayout;
    RelativeLayout relativeLayoutTool;
    RecyclerView rvCategoryVideos;

    public static final String mypreference = "mypref";
    LinearLayoutManager linearLayoutManager;
    /**
     * Starts true and is set to false by the scroll listener once the last item is visible.
     * Nothing in this class sets it back to true.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    String CategoryURL;

    /**
     * Only ever set to 0 in this class, which is also its default, so the check in
     * transferFragment passes on every call made here.
     */
    int caseID;

    /**
     * Static so that other classes can reach it. It is recreated empty in each onCreate and filled
     * only by the success callback in getVideos, which appends items.
     */
    public static ArrayList<VideoListResponce.Array> CatVideoList = null;
    int mainposition;
    Boolean ispopular;
    Boolean isLatest;
    Boolean isSearch;
    Boolean isDowloadedVideo;
    Boolean relatedVideo;
    Boolean categoryVideo;
    Boolean isCategory;

    CategoryVideoListAdapter categoryVideoListAdapter;

    Toolbar toolbar;

    String categoryName;
    int categoryPosition;

    Preferenc preferenc;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_category_video);

        rvCategoryVideos = findViewById(R.id.rvCategoryVideos);

        preferenc = new Preferenc(CategoryVideoActivity.this);

        // The preference "position" must hold an integer string, or Integer.parseInt throws
        // NumberFormatException. It has to be read before Initalization, which passes it to
        // categoryLink.
        categoryPosition = Integer.parseInt(preferenc.getString("position"));

        Initalization();

        // Created after Initalization has already started the request. This order works because
        // the response handler runs later and only then appends to the list and calls
        // generateVideoList.
        CatVideoList = new ArrayList<>();

        categoryVideoListAdapter = new CategoryVideoListAdapter(CategoryVideoActivity.this);
        rvCategoryVideos.setAdapter(categoryVideoListAdapter);

        categoryName = preferenc.getString("category");

        txtToolbarname.setText(categoryName);
    }

    public void Initalization(){
        toolbar = findViewById(R.id.toolbar);

        editSearch = toolbar.findViewById(R.id.editSearch);
        imgCancleSearchtext =  toolbar.findViewById(R.id.imgCancleSearchtext);
        imgCancleSearch = toolbar.findViewById(R.id.imgCancleSearch);
        relativeLayout = toolbar.findViewById(R.id.relativeLayout);
        relativeLayoutTool = toolbar.findViewById(R.id.relativeLayoutTool);
        txtToolbarname = toolbar.findViewById(R.id.txtToolbarname);
        imgSearch =  toolbar.findViewById(R.id.imgSearch);
        imgSetting =  toolbar.findViewById(R.id.imgSetting);
        imgback =  toolbar.findViewById(R.id.imgBack);



        // Starts the network fetch before the flags below are saved and before onCreate creates
        // CatVideoList.
        categoryLink(categoryPosition);


        ispopular = false;
        isLatest = false;
        isSearch = false;
        isDowloadedVideo = false;
        relatedVideo = false;
        categoryVideo = true;
        isCategory = false;

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CategoryVideoActivity.this.onBackPressed();

            }
        });

        // Stored as the strings "true" or "false". Only categoryVideo is true, which marks
        // category mode for whichever screen reads these keys.
        preferenc.putString("ispopular",String.valueOf(ispopular));
        preferenc.putString("isLatest",String.valueOf(isLatest));
        preferenc.putString("isSearch",String.valueOf(isSearch));
        preferenc.putString("isDowloadedVideo",String.valueOf(isDowloadedVideo));
        preferenc.putString("relatedVideo",String.valueOf(relatedVideo));
        preferenc.putString("categoryVideo",String.valueOf(categoryVideo));
        preferenc.putString("isCategory",String.valueOf(isCategory));


        // A GridLayoutManager with a span count of 1 lays the items out as one column. It fits the
        // LinearLayoutManager field because it extends that class.
        linearLayoutManager = new GridLayoutManager(CategoryVideoActivity.this, 1);
        rvCategoryVideos.setLayoutManager(linearLayoutManager);

        rvCategoryVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. Example: 5 visible children, first visible
                // position 15 and 20 items in total give 5 + 15 = 20 >= 20, so loading becomes
                // false.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                        }
                    }
                }
            }
        });
    }
    /**
     * The request runs asynchronously. onFailure and onRetry do nothing, so a failed request
     * leaves the list empty and the adapter unchanged.
     */
    public void getVideos(String url) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String jsonResponse = new String(response);
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // getJSONArray throws if the key "array" is missing. The catch below swallows
                    // that, so generateVideoList is skipped and the list stays as it was.
                    JSONArray jsonArray = jsonObject.getJSONArray("array");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job = jsonArray.getJSONObject(i);
                        // optString returns an empty string for a missing key, so items lacking
                        // fields are still added, with empty values.
                        String image = job.optString("Image");
                        String videolink = job.optString("Video");
                        String name = job.optString("Name");
                        new VideoListResponce();
                        VideoListResponce.Array video = new VideoListResponce.Array();

                        video.setImage(image);
                        video.setName(name);
                        video.setVideo(videolink);

                        // The same object is added to both the reward list and this screen's list,
                        // so a change to one item shows in both.
                        Currentpoint_fragment.Rewardpointlist.add(video);
                        CatVideoList.add(video);
                    }

                    // Runs once after the whole array is parsed, so the adapter is notified a
                    // single time per response.
                    generateVideoList();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }

    private void generateVideoList() {
        categoryVideoListAdapter.notifyDataSetChanged();
        // The fresh list is replaced at once, so Constat.CategoryVideoList ends up as the same
        // object as CatVideoList, not a copy.
        Constat.CategoryVideoList = new ArrayList<>();
        Constat.CategoryVideoList = CatVideoList;
        // Favourite tap: no login check is made here, and the tapped position is taken from the
        // listener argument.
        categoryVideoListAdapter.setLatestVideoClickListnerfav(new LatestVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer>() {
            @Override
            public void onClickLatestVideosfav(ArrayList<VideoListResponce.Array> videoList, Integer position) {
                Constat.CategoryVideolistPosition = position;
                mainposition = position;
                // The selected video is put into this activity's own intent as a Serializable and
                // read straight back into the static LatestFragment.videofavget, which is then
                // written to the favourites database.
                Intent intent = getIntent();
                Bundle b = new Bundle();
                b.putSerializable("videodata", CatVideoList.get(mainposition));
                intent.putExtras(b);
                LatestFragment.videofavget = (VideoListResponce.Array) getIntent().getExtras().getSerializable("videodata");
                Constat.CategoryVideolistPosition = position;
                mainposition = position;
                ApplicationController.getWritableDatabasefav().addtofavdata(LatestFragment.videofavget);


            }
        });
        // Normal tap: it records the position first, because transferFragment and the reward steps
        // read mainposition.
        categoryVideoListAdapter.setCategoryVideoListClickListner(new CategoryVideoListClickListner<ArrayList<VideoListResponce.Array>, Integer>() {
            @Override
            public void onCliclCategory(ArrayList<VideoListResponce.Array> videoList, Integer position) {
                Constat.CategoryVideolistPosition = position;
                mainposition = position;

                // Login state comes from the "mypref" preferences. A missing islogin key counts as
                // logged out, which opens the video through transferFragment but records nothing.
                Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

                if (!Constat.prefs.getBoolean(Constat.islogin, false)) {
                    caseID = 0;
                    transferFragment();
                }
                 else {
                    if (Constat.prefs.getBoolean(Constat.islogin, true)) {
                        Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                        // When a count exists, the saved values are loaded into Constat. hours is
                        // the elapsed time modulo 24, so a 26-hour gap gives 2.
                        if (Constat.prefs.contains(Constat.countvideo)) {
                            Constat.totalVideoCount = Constat.prefs.getInt(Constat.countvideo, 0);
                            Constat.savedDate = new Date(Constat.prefs.getLong("pref_videodate", 0));
                            Constat.currentDate = Calendar.getInstance().getTime();
                            long diff = Constat.currentDate.getTime() - Constat.savedDate.getTime();
                            long hours = (diff / (1000 * 60 * 60)) % 24;
                        }
                        // Every logged-in tap opens the video, the first one too.
                        transferFragment();
                         Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

                        // Overwrites the count with 1 and stamps the current time, so each
                        // logged-in tap resets the count rather than adding to it.
                        Constat.editor = Constat.prefs.edit();
                        Constat.editor.putInt(Constat.countvideo, 1);
                        Calendar.getInstance();
                        Constat.editor.putLong("pref_videodate", Calendar.getInstance().getTime().getTime());
                        Constat.editor.commit();
                        // Toggles the stored ad type for the next video before the reward entry is
                        // written.
                        loadPrioRityBaseAds();
                        Intent intent = getIntent();
                        Bundle b = new Bundle();
                        // Uses the same intent round trip as the favourite path, but fills
                        // LatestFragment.videodataget and writes to the reward database instead.
                        b.putSerializable("videodata", CatVideoList.get(mainposition));
                        intent.putExtras(b);
                        LatestFragment.videodataget = (VideoListResponce.Array) getIntent().getExtras().getSerializable("videodata");
                        Constat.CategoryVideolistPosition = position;
                        mainposition = position;
                        ApplicationController.getWritableDatabasereward().addToreward(LatestFragment.videodataget);
                        // Constat.countpoint is incremented in memory, then saved under "count".
                        // commit writes synchronously before the tap handler returns.
                        Constat.countpoint++;
                        Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                        Constat.editor = Constat.prefs.edit(); Constat.editor.putInt("count", Constat.countpoint); Constat.editor.commit();

                    } else {
                        caseID = 0;
                        transferFragment();
                    }
                }
            }
        });


    }

    /**
     * Opens DowloadVideoActivity with the selected video under the extra "video". mainposition
     * must already hold the tapped position, which the click listeners set.
     */
    public void transferFragment() {
        if (caseID ==0){
            Intent intent = new Intent(CategoryVideoActivity.this, DowloadVideoActivity.class);
            intent.putExtra("video", CatVideoList.get(mainposition));
            startActivity(intent);
        }

    }

    /**
     * Alternates between the two ad types, turning googlerewardvideo into googlevideo and back.
     * Any other stored value is left unchanged.
     */
    public void loadPrioRityBaseAds() {
        if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlerewardvideo)) {
            preferenc.putString(Constat.adsTypevideo, Constat.googlevideo);
        } else {
            if (preferenc.getString(Constat.adsTypevideo).equals(Constat.googlevideo)) {
                preferenc.putString(Constat.adsTypevideo, Constat.googlerewardvideo);
            }
        }
    }


    /**
     * Maps positions 0 to 17 to category JSON paths under VideoSatetusClient.BASE_URL, with spaces
     * written as %20. Any other position matches no case, so CategoryURL keeps its previous value,
     * null on first use, and getVideos receives that value.
     */
    public void categoryLink(int position) {


        switch (position) {

            case 0:
                CategoryURL = VideoSatetusClient.BASE_URL + "Good%20Morning%20Video/Good%20Morning%20Video.json";
                break;
            case 1:
                CategoryURL = VideoSatetusClient.BASE_URL + "Good%20Night%20Video/Good%20Night%20Video.json";
                break;
            case 2:
                CategoryURL = VideoSatetusClient.BASE_URL + "English%20Video/English%20All%20Video.json";
                break;
            case 3:
                CategoryURL = VideoSatetusClient.BASE_URL + "Marathi%20Video/Marathi%20All%20Video.json";
                break;
            case 4:
                CategoryURL = VideoSatetusClient.BASE_URL + "Gujarati%20Video/Gujarati%20All%20Video.json";
                break;
            case 5:
                CategoryURL = VideoSatetusClient.BASE_URL + "Tamil%20Video/Tamil%20All%20Video.json";
                break;
            case 6:
                CategoryURL = VideoSatetusClient.BASE_URL + "Kannad%20Video/Kannad%20All%20Video.json";
                break;
            case 7:
                CategoryURL = VideoSatetusClient.BASE_URL + "Malayalam%20Video/Malayalam%20All%20Video.json";
                break;
            case 8:
                CategoryURL = VideoSatetusClient.BASE_URL + "Telugu%20Video/Telugu%20All%20Video.json";
                break;
            case 9:
                CategoryURL = VideoSatetusClient.BASE_URL + "WWE%20Video/WWE%20Video%20Status.json";
                break;
            case 10:
                CategoryURL = VideoSatetusClient.BASE_URL + "Festival%20Video/Independence%20status%20video.json";
                break;
            case 11:
                CategoryURL = VideoSatetusClient.BASE_URL + "Festival%20Video/Dhanteras/Dhanteras%20Video%20Status.json";
                break;
            case 12:
                CategoryURL = VideoSatetusClient.BASE_URL + "Festival%20Video/Diwali/Diwali%20Video%20Status.json";
                break;
            case 13:
                CategoryURL = VideoSatetusClient.BASE_URL + "Festival%20Video/Dussehra/Dussehra%20Video.json";
                break;
            case 14:
                CategoryURL = VideoSatetusClient.BASE_URL + "Mahadev%20Video/Mahadev%20Status%20Video.json";
                break;
            case 15:
                CategoryURL = VideoSatetusClient.BASE_URL + "Festival%20Video/Ganpati%20Video%20Status.json";
                break;
            case 16:
                CategoryURL = VideoSatetusClient.BASE_URL + "Festival%20Video/Janmashtami%20Video%20Status.json";
                break;
            case 17:
                CategoryURL = VideoSatetusClient.BASE_URL + "Festival%20Video/Raksha%20Bandhan%20Video.json";
                break;

        }
        // Every call starts a new request, and its results are appended to CatVideoList.
        getVideos(CategoryURL);
    }
}
