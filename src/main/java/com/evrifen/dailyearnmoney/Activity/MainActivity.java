/*
 * Hosts the main screen: a frame that swaps fragments, a bottom bar and a side drawer, both served
 * by one onNavigationItemSelected. On creation it starts loading two interstitial ads. The
 * Facebook one is shown as soon as it loads. The AdMob one is shown on fragment navigation when
 * ready and reloaded after each close. It reads islogin from the shared "mypref" store to label
 * the fifth drawer item as login or logout, and the login item clears PREF_IS_LOGGED_OUT before
 * opening Login. Back leads to StartingActivity instead of closing.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.SplashExit.Extra.StartingActivity;
import com.evrifen.dailyearnmoney.SplashExit.moreapps.Apis;
import com.evrifen.dailyearnmoney.broadcast.TimeServices;
import com.evrifen.dailyearnmoney.fragment.Favorite_fragment;
import com.evrifen.dailyearnmoney.fragment.Profile_fragment;
import com.evrifen.dailyearnmoney.fragment.Rewardpoint_fragment;
import com.evrifen.dailyearnmoney.fragment.Videostatus_fragment;
import com.evrifen.dailyearnmoney.network.ConnectivityReceiver;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemSelectedListener {

    public static TextView txtToolbarname;
    ImageView draweropen;
    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;

    com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    private static final String TAG = "MainActivity";
    public static final String mypreference = "mypref";
    FrameLayout frameLayout;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainactivitydemo);

        LoadFBInterestial();
        // Order matters: loadAdmobAd dereferences this field, so it must be assigned before that
        // call.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        preferenc = new Preferenc(this);
        if(!ConnectivityReceiver.isConnected()){
            Log.e(TAG, "onCreate: set Default Iamge");
        }
        frameLayout = findViewById(R.id.frame_container);

        txtToolbarname = findViewById(R.id.txtToolbarname);
        //getting bottom navigation view and attaching the listener
        loadFragment(new Videostatus_fragment());
        // The home fragment is already in the frame at this point, so the screen has content
        // before any item is tapped.
        BottomNavigationView navigation = findViewById(R.id.bottomBar);
        navigation.setOnNavigationItemSelectedListener(this);

        drawer = findViewById(R.id.drawer_layout);

        draweropen = findViewById(R.id.toggal);


        // The toggle is only registered as a drawer listener. The custom draweropen image is what
        // opens the drawer from the start edge.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        draweropen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                drawer.openDrawer(Gravity.START);
            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);

        Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // The menu item at index 4 is relabelled on each creation: islogin false gives the login
        // icon and title, and true gives the logout ones.
        if(!Constat.prefs.getBoolean(Constat.islogin, false)) {
            navigationView.getMenu().getItem(4).setIcon(R.drawable.ic_login);
            navigationView.getMenu().getItem(4).setTitle(getResources().getString(R.string.login));
        }else if(Constat.prefs.getBoolean(Constat.islogin, true)) {
            navigationView.getMenu().getItem(4).setIcon(R.drawable.ic_logout);
            navigationView.getMenu().getItem(4).setTitle(getResources().getString(R.string.action_logout));
        }else {
            navigationView.getMenu().getItem(4).setIcon(R.drawable.ic_login);
            navigationView.getMenu().getItem(4).setTitle(getResources().getString(R.string.login));
        }

        navigationView.setNavigationItemSelectedListener(this);
        startService(new Intent (this, TimeServices.class ));

    }


    /**
     * Replaces whatever is in frame_container. A null fragment changes nothing and returns false,
     * which the navigation callback passes back to the view.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }



    /**
     * Shared by the drawer and the bottom bar. Fragment items build a new fragment and try the
     * AdMob interstitial. The other ids below act directly and leave fragment null. The result is
     * loadFragment's return value, so for login, rate or more apps it is false and the tapped item
     * is not shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_home:
                fragment = new Videostatus_fragment();
                ShowGoogleInterstitial();
                break;

            case R.id.nav_reward_point:
                ShowGoogleInterstitial();
                fragment = new Rewardpoint_fragment();
                break;

            case R.id.nav_fav:
                ShowGoogleInterstitial();
                fragment = new Favorite_fragment();
                break;
            case R.id.nav_profile:
                ShowGoogleInterstitial();
                fragment = new Profile_fragment();
                break;
        }
        // Setting PREF_IS_LOGGED_OUT false stops Login's onCreate from forwarding straight back
        // here.
        if (id == R.id.login){
            Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            Constat.editor = Constat.prefs.edit();
            Constat.editor.putBoolean(Constat.PREF_IS_LOGGED_OUT,false);
            Constat.editor.commit();
            Intent intent = new Intent(MainActivity.this,Login.class);
           startActivity(intent);
        } else if(id == R.id.nav_rateapp){
            launchMarket();
            drawer.closeDrawer(GravityCompat.START);
        }else if(id == R.id.nav_moreapp){
            // If no app can open the link, the catch shows a toast instead of letting the
            // exception escape.
            String url = Apis.MORE_APPS;
            Uri uri = Uri.parse(url);
            Intent myAppLinkToMarket = new  Intent(Intent.ACTION_VIEW,uri);
            try {
                startActivity(myAppLinkToMarket);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(MainActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
            }
            drawer.closeDrawer(GravityCompat.START);
        }else if(id == R.id.nav_home){
            loadFragment(new Videostatus_fragment());
            drawer.closeDrawer(GravityCompat.START);

        }
        // Closes the drawer whichever item was chosen, including bottom-bar items.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return loadFragment(fragment);
    }


    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * super is not called, so back never finishes this activity; it starts StartingActivity on top
     * of it every time.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), StartingActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad created in onCreate before the activity goes.
        interstitialAd.destroy();
        super.onDestroy();
    }



    //-------------------------------- FaceBook Interestial Ad----------------------------------//
    private void LoadFBInterestial ()
    {

        // The listener shows the ad from onAdLoaded, so it appears as soon as loading finishes,
        // with no user action. Errors and the other callbacks are ignored.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();

    }


    // ---------------------------------- Admob Full Screen Google Interestial----------------------------------------//

    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd(){
        // Only builds and configures the AdMob ad; the caller must load it. onAdClosed requests a
        // fresh ad so one can be ready for the next navigation.
        com.google.android.gms.ads.InterstitialAd fullInterstialAdmob = new com.google.android.gms.ads.InterstitialAd(this);
        fullInterstialAdmob.setAdUnitId(getString(R.string.interstitial_full_screen));
        fullInterstialAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return  fullInterstialAdmob;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }


    private void ShowGoogleInterstitial (){
        // Shows the ad only when one is loaded; otherwise navigation goes ahead with no ad.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()){
            mInterstitialAdMob.show();
        }
    }
}
