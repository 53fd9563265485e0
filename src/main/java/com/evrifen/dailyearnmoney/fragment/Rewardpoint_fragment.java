/*
 * Shows the user's reward point total from the "count" key in "mypref", a two-tab pager with
 * Current point and Withdrawal History pages, and a claim button that is visible only when logged
 * in. Points are converted in whole blocks of 500 at 50 INR per block. The claimable part and the
 * leftover are computed once in onCreateView and then used by calimdailog. Confirming the dialog
 * keeps only the leftover as the new count, appends a HighScore record of the claim to the static
 * scores list and saves that list as JSON through MySharedPreference.
 */
package com.evrifen.dailyearnmoney.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.model.HighScore;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.MySharedPreference;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.videofragment.Currentpoint_fragment;
import com.evrifen.dailyearnmoney.videofragment.Withdrawal_Fragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Rewardpoint_fragment extends Fragment {
    private static final String TAG = "Rewardpoint_fragment";
    TabLayout tabLayout;
    ViewPager viewPager;

    View view;
    //Preference
    public static final String mypreference = "mypref";
    Button btnCancel, btnAdd;
    private LinearLayout linmargin;
    /**
     * INR value of claimpoint, 50 for each block of 500 points.
     */
    int amount;
    int point;
    /**
     * Points covered by whole 500 blocks, e.g. 1000 for a total of 1234.
     */
    int claimpoint;
    /**
     * Leftover below 500 that stays after a claim, e.g. 234 for a total of 1234.
     */
    int pendingclaimpoint;
    TextView txtamount,rewardcalim;
    String stramount,stramountdata;
    String strclaim;
    public Preferenc preferenc;
    /**
     * scores, gson and sharedPreference are static and never assigned in this class, so they must
     * be set up before a claim is confirmed.
     */
    public static MySharedPreference sharedPreference;
    public static ArrayList<HighScore> scores;
    public static Gson gson = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = inflater.inflate(R.layout.reward_point_fragmentdemo, container, false);
        preferenc= new Preferenc(getActivity());
        initView();

        //Tab and Viewpager Attach
        tabLayout.setupWithViewPager(viewPager);
        // Tabs take their labels from the adapter's getPageTitle, in the order the pages were
        // added.
        setupViewPager(viewPager);

        Constat.prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Falls back to the in-memory static total if "count" was never saved. Favorite_fragment
        // raises this key by one per rewarded tap.
        Constat.countpoint = Constat.prefs.getInt("count", Constat.countpoint);
        textView_point.setText(String.valueOf(Constat.countpoint));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //customfont
        setCustomFont();

        Constat.prefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // A missing islogin key counts as logged out, which hides the points card and the claim
        // button.
        if (!Constat.prefs.getBoolean(Constat.islogin, false)) {
            linearLayout.setVisibility(View.GONE);
            textView_information.setVisibility(View.VISIBLE);
            btnclaim.setVisibility(View.GONE);

        } else if (Constat.prefs.getBoolean(Constat.islogin, true)) {
            linearLayout.setVisibility(View.VISIBLE);
            textView_information.setVisibility(View.GONE);
            btnclaim.setVisibility(View.VISIBLE);

        } else {
            linearLayout.setVisibility(View.GONE);
            textView_information.setVisibility(View.VISIBLE);
            btnclaim.setVisibility(View.GONE);
        }
        //for claim amount
        claimpoint = Constat.countpoint-Constat.countpoint%500;
        // Worked example: a total of 1234 gives claimpoint 1234 - 234 = 1000, pendingclaimpoint
        // 234 and amount (1000 / 500) * 50 = 100. These values are fixed here, so the dialog shows
        // what was claimable when the view was created.
        pendingclaimpoint = Constat.countpoint%500;
        Log.e(TAG, "onCreate:claimpoint " + claimpoint);
        //50 INR per 500 points
       amount = (claimpoint/500)*50;

        Log.e(TAG, "onCreate:amount " + amount);
        btnclaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 500, claimpoint would be 0; from 500 up the dialog always offers at least
                // one block.
                if(Constat.countpoint<=499) {
                    Toast.makeText(getActivity(), "Minimum 500 Reward point is required to claim", Toast.LENGTH_SHORT).show();
                }
                else {
                   calimdailog();
                }
            }
        });
        return view;
    }
    /**
     * Passes the whole list, not just the newest entry, to saveHighScoreList as one JSON string.
     */
    private void saveScoreListToSharedpreference(ArrayList<HighScore> scores) {
        String json = gson.toJson(scores);
        sharedPreference.saveHighScoreList(json);
    }
    /**
     * Builds a non-cancelable confirmation dialog showing the claimable points and their INR
     * value, so back presses and outside touches don't close it and only its two buttons do.
     */
    public void calimdailog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.claimdailog);
        dialog.setCancelable(false);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        btnAdd = dialog.findViewById(R.id.btnContinue);

        //dialog texts
        rewardcalim = dialog.findViewById(R.id.textwantclaimtext);
        txtamount = dialog.findViewById(R.id.txtamount);
        // The amount text becomes the HighScore player name, and the claimed points become its
        // score, when the claim is confirmed.
        stramountdata = String.valueOf(amount);
        // For a claim of 1000 points this reads "1000 points  = 100 INR".
        stramount = claimpoint +" points"+"  =" +" "+amount+" "+"INR";
        strclaim = String.valueOf(claimpoint);
        rewardcalim.setText(strclaim);
        txtamount.setText(stramount);
        //addButton
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //point
                Constat.countpoint=pendingclaimpoint;
                Constat.prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                Constat.editor = Constat.prefs.edit();
                Constat.editor.putInt("count", Constat.countpoint);
                Constat.editor.commit();
                //Save sharedpreference
                HighScore score = new HighScore();
                score.setScore(strclaim);
                score.setPlayerName(stramountdata);
                scores.add(score);
                saveScoreListToSharedpreference(scores);
                //retrive point
                Constat.prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                // Re-reading the just-committed key yields pendingclaimpoint, which the header
                // then shows.
                Constat.countpoint = Constat.prefs.getInt("count", Constat.countpoint);
                textView_point.setText(String.valueOf(Constat.countpoint));

                dialog.dismiss();

                int isRated = preferenc.getInt("RATE", 0);
                Log.e(TAG, "isRated: " + isRated);
            }
        });
        //Cancel here
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Tab order follows addFragment order: position 0 is Current point and position 1 is
     * Withdrawal History.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new Currentpoint_fragment(), "Current point");
        adapter.addFragment(new Withdrawal_Fragment(), "Withdrawal History");
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    //Card Section
    private TextView textView_point, textView_money;
    private LinearLayout linearLayout;
    private TextView textView_information;
   ImageView btnclaim;
    //Prepare
    private void initView() {
        tabLayout = view.findViewById(R.id.tablayout_reward_point_fragment);
        viewPager = view.findViewById(R.id.viewPager_reward_point_fragment);
        btnclaim = view.findViewById(R.id.button_reward_point_fragment);

        linearLayout = view.findViewById(R.id.linearLayout_reward_point_fragment);

        textView_point = view.findViewById(R.id.textView_total_reward_point_fragment);
        textView_money = view.findViewById(R.id.textView_money_reward_point_fragment);

        textView_information = view.findViewById(R.id.textView_information_reward_point_fragment);
    }

    //Fragment  And Tab
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * addFragment fills the fragment and title lists together, so the same position indexes
         * both. getItem returns the instance added at that position rather than creating a new
         * one.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    //Custome Font Method Call
    public void setCustomFont() {
        // getChildAt(0) is the TabLayout's strip of tab views, and each tab's TextView children
        // get the bold asset font, loaded anew for each one. It runs after setupViewPager in
        // onCreateView so the tabs already exist.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/textbold.ttf"));
                }
            }
        }
    }
}
