/*
 * Two-button exit prompt: the activity registers itself as the click listener of both buttons and
 * dispatches on the clicked view's id.
 */
package com.evrifen.dailyearnmoney.SplashExit.Extra;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.evrifen.dailyearnmoney.R;

/**
 * Exit screen: yes closes the app's task, no returns to the main screen.
 */
public class StartingActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnYes, btnNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);
        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnYes:
                // finishAffinity finishes this activity and the ones below it in the task with the
                // same affinity, closing the app's screens.
                finishAffinity();
                break;
            case R.id.btnNo:
                // finish drops only this prompt, so the activity that started it comes back on
                // top.
                finish();
                break;
        }
    }
}
