/*
 * Reads and writes a single string under one fixed key in the private "mypref" file; the caller
 * owns the JSON format.
 */
package com.evrifen.dailyearnmoney.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the claim history as one JSON string.
 */
public class MySharedPreference {

    private static final String HIGH_SCORE_LIST = "high_score_list";
    private SharedPreferences sharedPreferences;

    public MySharedPreference(Context context) {
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    public void saveHighScoreList(String json) {
        // commit writes synchronously on the calling thread, so the value is stored when this
        // returns.
        sharedPreferences.edit().putString(HIGH_SCORE_LIST, json).commit();
    }

    public String getHighScoreList() {
        // Returns "" when nothing is stored, so callers must treat "" as an empty history before
        // parsing it.
        return sharedPreferences.getString(HIGH_SCORE_LIST, "");
    }
}
