/*
 * Holds app-wide static values: string keys naming SharedPreferences entries, a preferences handle
 * and editor, and mutable fields for video lists, their current positions, paging and saved dates.
 * Every field is static, so all code that reads or writes one shares a single copy.
 */
package com.evrifen.dailyearnmoney.utils;

import android.content.SharedPreferences;

import com.evrifen.dailyearnmoney.model.VideoListResponce;

import java.util.ArrayList;
import java.util.Date;

public class Constat {

    public static final String RATE = "RATE";
    public static final String pref_videodate = "pref_videodate";
    /**
     * Unlike RATE, this key and the other keys below lack final, so code can reassign them at
     * runtime.
     */
    public static String pref_check = "pref_check";
    public static int rateFlag;
    public static Date currentDate, savedDate;

    /**
     * Starts null, so code must assign it before reading preferences through it.
     */
    public static SharedPreferences prefs;
    public static String googlerewardvideo = "googlerewardvideo";
    public static String googlevideo = "googlevideo";
    public static String adsType = "adsType";

    public static final int PAGE_SIZE = 20;
    public static int totalVideoCount;
    public static int categoryPosition = 0;
    /**
     * Each list starts null until code fills it, so readers need a null check.
     */
    public static ArrayList<VideoListResponce.Array> populerVideoList = null;
    public static int populerVideoPosition = 0;
    public static ArrayList<VideoListResponce.Array> latestVideoList = null;
    public static int latestVideoPosition = 0;
    public static ArrayList<VideoListResponce.Array> CategoryVideoList = null;
    public static int CategoryVideolistPosition = 0;
    public static String[] categoryList = null;
    public static int categoryCurrnepage = 0;
    public static String datetime = null;


    public static int countpoint = 50;

    public static String Name = "nameKey";
    public static String Email = "emailKey";
    public static String Phoneno = "phoneKey";
    public static String Password = "passwordkey";
    public static SharedPreferences.Editor editor = null;
    public static String islogin = "islogin";
    public static String PREF_IS_LOGGED_OUT = "PREF_IS_LOGGED_OUT";
    public static String adsTypevideo = "adsTypevideo";
    public static int Index = 10;
    public static String countvideo = "countvideo";
}
