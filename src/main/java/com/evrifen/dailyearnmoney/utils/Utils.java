package com.evrifen.dailyearnmoney.utils;

import android.content.Context;

import java.io.File;

public class Utils {

    /**
     * The file of that name in the app's video folder, or null when the folder can't be made.
     */
    public static File createFile(Context context, String fileName) {
        File folder = new File(context.getFilesDir(), "videos");
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, fileName);
    }

    /**
     * Deletes the file that DownloadIntentService saved for this URL (its last path segment).
     */
    public static void deleteFile(Context context, String videoUrl) {
        File file = createFile(context, videoUrl.substring(videoUrl.lastIndexOf('/') + 1));
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
