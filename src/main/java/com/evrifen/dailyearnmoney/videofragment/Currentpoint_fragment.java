/*
 * Shows the reward point entries stored in the local reward database, and shows them only to a
 * logged-in user. On view creation it switches the host window to full screen and wires a
 * fall-down layout animation and an adapter to the list. It then reloads the static
 * Rewardpointlist from ApplicationController's reward database. Last, it calls calldata, which
 * shows or hides the list and its container from the login flag in the "mypref" shared
 * preferences.
 */
package com.evrifen.dailyearnmoney.videofragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.Adapter.RewardPointAdapter;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.Preferenc;

import java.util.ArrayList;

public class Currentpoint_fragment extends Fragment {


    View view;
    RecyclerView currentrecylarview;
    private static final String TAG = "Currentpoint_fragment";
    TextView textdata;
    public static final String mypreference = "mypref";
    LinearLayout mainview;

    /**
     * Static, so the loaded entries are shared by every instance and outlive the fragment; each
     * view creation clears it and then replaces it with the database result.
     */
    public static ArrayList<VideoListResponce.Array> Rewardpointlist = new ArrayList<>();
    public static ArrayList<String> Rewardpointlistname = new ArrayList<String>();
    RewardPointAdapter rewardPointAdapter;
    private LayoutAnimationController layoutAnimationController;
    Preferenc preferenc;

    public Currentpoint_fragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is set on the host activity's window, so full screen applies to that whole
        // activity, not only to this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = inflater.inflate(R.layout.rewardcurrentpoint_fragment, container, false);
        preferenc = new Preferenc(getActivity());
        layoutAnimationController = AnimationUtils.loadLayoutAnimation(getActivity(),
                R.anim.layout_animation_fall_down);

        currentrecylarview = view.findViewById(R.id.recyclerView_user_rm_fragment);
        textdata = view.findViewById(R.id.textView_user_rm_fragment);

        mainview = view.findViewById(R.id.mainview);

        // Fills the static Constat.prefs holder that other screens also use; calldata points it at
        // the same "mypref" store again right after.
        Constat.prefs = getActivity().getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        rewardPointAdapter = new RewardPointAdapter(getActivity(), Rewardpointlist);
        currentrecylarview.setHasFixedSize(true);
        currentrecylarview.setLayoutManager(new LinearLayoutManager(getContext()));
        currentrecylarview.setAdapter(rewardPointAdapter);
        // The fall-down animation plays when the list lays out its children.
        currentrecylarview.setLayoutAnimation(layoutAnimationController);
        Rewardpointlist.clear();
        Rewardpointlist = ApplicationController.getWritableDatabasereward().getRewardpoint();
        Log.e(TAG, "arrayList.size() : " + Rewardpointlist.size());

        rewardPointAdapter.notifyDataSetChanged();

        calldata();

        return view;

    }

    public void calldata() {
        // The list is only shown to logged-in users
        Constat.prefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // A missing login key reads as false here, so a user who never logged in sees neither the
        // list nor its container. Only a stored true reaches the next branch, which makes both
        // visible.
        if (!Constat.prefs.getBoolean(Constat.islogin, false)) {
            currentrecylarview.setVisibility(View.GONE);
            mainview.setVisibility(View.GONE);

        } else if (Constat.prefs.getBoolean(Constat.islogin, true)) {
            currentrecylarview.setVisibility(View.VISIBLE);
            mainview.setVisibility(View.VISIBLE);
        } else {
            currentrecylarview.setVisibility(View.GONE);
            mainview.setVisibility(View.GONE);
        }
    }
}
