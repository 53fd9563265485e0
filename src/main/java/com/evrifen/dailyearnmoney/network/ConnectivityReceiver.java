/*
 * Reports whether the device has a connected network, asked through the application instance's
 * ConnectivityManager. A null active network counts as offline, so no network and a network that
 * is still connecting both give false.
 */
package com.evrifen.dailyearnmoney.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
