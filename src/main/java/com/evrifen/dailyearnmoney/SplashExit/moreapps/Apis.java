/*
 * Process-wide static values for the more-apps code: a host address, identifiers, a key, one
 * shared MoreHolder list, and two further strings.
 */
package com.evrifen.dailyearnmoney.SplashExit.moreapps;

import java.util.ArrayList;

public class Apis {
    public static String Host = "http://api.example/diversity/service/app_link/";

    public static String GLOB_ID = "YOUR_APP_ID";
    public static String DEVICE_ID = "";
    public static String APIKEY = "YOUR_API_KEY";

    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();

    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
}
