/*
 * Base activity that gives subclasses a public Preferenc field; this class itself never assigns
 * it.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.support.v7.app.AppCompatActivity;

import com.evrifen.dailyearnmoney.utils.Preferenc;

public class BaseActivity extends AppCompatActivity {

    public Preferenc preferenc;
}
