/*
 * Shows a full-screen splash layout, then after a 2000 ms delay opens the Login screen and
 * finishes itself, so the back button does not return to the splash. While the activity is alive,
 * a static field holds the current instance, and onDestroy clears it.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.utils.Preferenc;

public class ActivitySplash extends BaseActivity {


    private static final String TAG = "SplashScreenActivity";
    /**
     * Points at the live splash instance. It is set in onCreate and reset to null in onDestroy.
     */
    public static ActivitySplash splashScreenActivity;
    private static int SPLASH_TIME_OUT = 2000;


    public static final String mypreference = "mypref";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Assigns the inherited preferenc field, since this class does not declare its own.
        preferenc = new Preferenc(ActivitySplash.this);
        splashScreenActivity = this;

        enterLogin();

    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field no longer references an activity that
        // is being destroyed.
        splashScreenActivity = null;
        super.onDestroy();
    }

    private void enterLogin() {
        // The Handler is created on the main thread during onCreate, so LoginRunnable runs there
        // once SPLASH_TIME_OUT has elapsed.
        new Handler().postDelayed(new LoginRunnable(), SPLASH_TIME_OUT);
    }

    private void enterApp() {
        new Handler().postDelayed(new MainRunnable(), SPLASH_TIME_OUT);
    }

    class LoginRunnable implements Runnable {

        @Override

        public void run() {
            Intent intent = new Intent(ActivitySplash.this, Login.class);
            startActivity(intent);
            finish();

        }

    }

    /**
     * Does the same as LoginRunnable but opens MainActivity. It is posted only through enterApp.
     */
    class MainRunnable implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
