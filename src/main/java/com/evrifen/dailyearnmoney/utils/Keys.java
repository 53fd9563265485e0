/*
 * Constant strings used as intent extra names, a broadcast action and lookup keys.
 */
package com.evrifen.dailyearnmoney.utils;

public class Keys {
    public static final String EXTRA_FILE_NAME = "file_name";
    public static final String EXTRA_ACTION = "action";
    /**
     * Holds the same value as EXTRA_FILE_NAME, so both name one key.
     */
    public static final String fileName = "file_name";
    public static final String video = "video";
    public static final String search = "search";
    public static final String INTENT_FILTER_DOWNLOAD_COMPLETE = "com.video.app.my.video.download.complete";
    public static final String videoId = "videoId";
}
