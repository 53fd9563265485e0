/*
 * Shows a history list of saved HighScore entries for a logged-in user, and an information text
 * only when that list is empty. onCreateView inflates the layout, points the shared Constat.prefs
 * at the "mypref" file, then calls callData. callData reads the login flag, rebuilds the static
 * Gson and MySharedPreference held on Rewardpoint_fragment, parses the stored JSON into
 * Rewardpoint_fragment.scores and binds that list to the ListView. Because those statics are
 * shared with Rewardpoint_fragment, each load of this fragment replaces them.
 */
package com.evrifen.dailyearnmoney.videofragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.Adapter.ListViewAdapter;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.fragment.Rewardpoint_fragment;
import com.evrifen.dailyearnmoney.model.HighScore;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.MySharedPreference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Withdrawal_Fragment extends Fragment  {
    private static final String TAG = Withdrawal_Fragment.class.getSimpleName();

    public static final String mypreference = "mypref";
    RecyclerView recyclerViewwithhistory;
    TextView textView_information;
    View view;
    private ListView listScore;


    public Withdrawal_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = inflater.inflate(R.layout.rewardwithdrawal_fragment, container, false);
        recyclerViewwithhistory = view.findViewById(R.id.recyclerView_user_rm_fragment);
        textView_information = view.findViewById(R.id.textView_user_rm_fragment);
        listScore = view.findViewById(R.id.list);

        // Must run before callData, which reads the login flag through Constat.prefs.
        Constat.prefs = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);


        callData();
        return view;
    }



    /**
     * Parses the stored JSON into the shared scores list; a null parse result becomes an empty
     * list, so callData can call isEmpty and build the adapter safely.
     */
    private void getHighScoreListFromSharedPreference() {

        Rewardpoint_fragment.scores=(ArrayList<HighScore>) Rewardpoint_fragment.gson.fromJson(Rewardpoint_fragment.sharedPreference.getHighScoreList(), new TypeToken<List<HighScore>>() {}.getType());
        if (Rewardpoint_fragment.scores == null)
            Rewardpoint_fragment.scores = new ArrayList<>();

    }


    /**
     * When the login flag is false or absent, no adapter is set and the information text stays
     * hidden.
     */
    public void callData() {

        if (!Constat.prefs.getBoolean(Constat.islogin,false)) {
            textView_information.setVisibility(View.GONE);

        } else {
            if (Constat.prefs.getBoolean(Constat.islogin, true)) {

                // Both statics must be assigned here, before getHighScoreListFromSharedPreference
                // dereferences them.
                Rewardpoint_fragment.gson = new Gson();
                Rewardpoint_fragment.sharedPreference = new MySharedPreference(getContext());


                getHighScoreListFromSharedPreference();
                listScore.setAdapter(new ListViewAdapter(getActivity(), R.layout.history_point_adapter, Rewardpoint_fragment.scores));

                // With zero saved entries the information text is shown; with one or more it is
                // hidden.
                if (!Rewardpoint_fragment.scores.isEmpty()) {
                    textView_information.setVisibility(View.GONE);
                } else {

                    textView_information.setVisibility(View.VISIBLE);
                }


            } else {
                textView_information.setVisibility(View.GONE);

            }
        }
    }


}
