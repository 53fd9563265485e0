/*
 * Thin wrapper over one private preferences file. Writes are committed synchronously, and reads
 * return a default instead of null.
 */
package com.evrifen.dailyearnmoney.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper around the "preferenc" SharedPreferences file; a missing string reads as "".
 */
public class Preferenc {

    private SharedPreferences sharedPreferences;

    public Preferenc(Context context) {
        sharedPreferences = context.getSharedPreferences("preferenc", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // commit blocks until the file is written, so call this off hot UI paths if it is used
        // often.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * Unlike getString, the caller chooses the fallback for a missing key.
     */
    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }
}
