/*
 * Shows the signed-in user's name, email and phone number in a card, reading them from the
 * "mypref" shared preferences. When the islogin flag is not set, it hides the card and shows an
 * information text instead. onCreateView binds the views through initView first and then picks one
 * of the two states, and profile_info fills and reveals the card.
 */
package com.evrifen.dailyearnmoney.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.utils.Constat;

public class Profile_fragment extends Fragment {
    private static final String TAG = "Profile_fragment";
    View view;
    //Preference
    public static final String mypreference = "mypref";

    private String Email;
    private String Name;
    private String Phoneno;

    private TextView textView_name;
    private TextView textView_email;
    private TextView textView_phone;

    private String success;

    private ProgressBar progressBar;

    private RelativeLayout relativeLayout;
    private CardView cardView;
    private TextView textView_information;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = inflater.inflate(R.layout.profile_fragment, container, false);
        // Must run before the login check, since both branches change cardView and
        // textView_information.
        initView();

        Constat.prefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // A missing islogin key counts as logged out and leaves only the information text visible.
        if (!Constat.prefs.getBoolean(Constat.islogin, false)) {
            cardView.setVisibility(View.GONE);
            textView_information.setVisibility(View.VISIBLE);
        } else if (Constat.prefs.getBoolean(Constat.islogin, true)) {


            profile_info();
        } else {
            cardView.setVisibility(View.GONE);
            textView_information.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void initView() {
        progressBar = view.findViewById(R.id.progressbar_profile);

        relativeLayout = view.findViewById(R.id.relativeLayout_profile);

        textView_information = view.findViewById(R.id.textView_information_profile);

        textView_name = view.findViewById(R.id.textView_name_profile);
        textView_email = view.findViewById(R.id.textView_email_profile);
        textView_phone = view.findViewById(R.id.textView_phone_profile);

        cardView = view.findViewById(R.id.cardview);
    }

    /**
     * Each field falls back to the literal text "null" when its key is absent, so a partly saved
     * profile shows that word rather than an empty line. Hiding the information text keeps only
     * one of the two states on screen.
     */
    public void profile_info() {
        Constat.prefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String fbName = Constat.prefs.getString(Constat.Name, "null");
        String fbEmail = Constat.prefs.getString(Constat.Email, "null");
        String fbPhoneno = Constat.prefs.getString(Constat.Phoneno, "null");
        textView_name.setText(fbName);
        textView_email.setText(fbEmail);
        textView_phone.setText(fbPhoneno);
        cardView.setVisibility(View.VISIBLE);
        textView_information.setVisibility(View.GONE);
    }
}
