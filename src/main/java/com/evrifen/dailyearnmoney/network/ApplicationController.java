/*
 * Application subclass that installs MultiDex before anything else runs. In onCreate it saves
 * itself in a static field, so getInstance can hand out the application context from anywhere. The
 * Databasereward and Databasefavo helpers are built on first request and shared after that; the
 * synchronized getters stop two threads from building two of them.
 */
package com.evrifen.dailyearnmoney.network;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.evrifen.dailyearnmoney.database.DatabaseHandler;
import com.evrifen.dailyearnmoney.database.Databasefavo;
import com.evrifen.dailyearnmoney.database.Databasereward;

public class ApplicationController extends Application {
    public static ApplicationController mIntance;


    public static DatabaseHandler databaseHandler = null;
    public static Databasereward datareward = null;
    public static Databasefavo datafav = null;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Must run in attachBaseContext, before onCreate and before any class from a secondary dex
        // file is loaded.
        MultiDex.install(this);

    }
    @Override
    public void onCreate() {
        super.onCreate();
        mIntance=this;
    }


    /**
     * Returns null before onCreate has run, and the database getters would then pass null to their
     * constructors.
     */
    public static Context getInstance() {
        return mIntance;
    }


    // Creates a new handler on every call; it is not cached.
    public static synchronized DatabaseHandler getWritableDatabase() {
        return new DatabaseHandler(getInstance());
    }

    public static synchronized Databasereward getWritableDatabasereward() {
        if (datareward == null) {
            datareward = new Databasereward(getInstance());
        }
        return datareward;
    }


    public static synchronized Databasefavo getWritableDatabasefav() {
        if (datafav == null) {
            datafav = new Databasefavo(getInstance());
        }
        return datafav;
    }
}
