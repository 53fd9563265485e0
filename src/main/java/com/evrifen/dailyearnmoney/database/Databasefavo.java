/*
 * Keeps favourite videos in the favun_video table of the Videosfav database. addtofavdata inserts,
 * deleteFav removes by video_id, checkIsFav reports whether any row has a given video_id,
 * getfavvideo lists rows newest first and getAllFavSmsIds lists video_id values. The connection
 * sits in a public static field opened by the first instance, so every instance, and any code
 * reading dbfav, uses the same one.
 */
package com.evrifen.dailyearnmoney.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evrifen.dailyearnmoney.model.VideoListResponce;

import java.util.ArrayList;

public class Databasefavo extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Videosfav";
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ID = "id";
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_VIDEO_PATH = "video_path";
    private static final String KEY_VIDEO_THUMB_IMAGE = "thumb_image";
    private static final String KEY_VIDEO_TITLE = "video_title";
    private static final String TABLE_FAV_VIDEO = "favun_video";
    public static SQLiteDatabase dbfav;
    private String TAG = Databasefavo.class.getSimpleName();

    public Databasefavo(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        if (dbfav == null) {
            dbfav = getWritableDatabase();
        }
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favun_video(id INTEGER PRIMARY KEY AUTOINCREMENT , video_id INTEGER , video_title TEXT , thumb_image TEXT , video_path TEXT )");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dbfav.execSQL("DROP TABLE IF EXISTS favun_video");
        onCreate(db);
    }

    public boolean checkIsFav(String id) {
        // Quotes become %27 before the id goes inside a quoted literal, so the input a'b is
        // searched as a%27b and only matches a stored value written that way.
        String encodedId = id.replace("'", "%27");
        Log.e(TAG, "checkIsFav: " + encodedId);
        Cursor cursor = dbfav.rawQuery("SELECT * FROM favun_video WHERE video_id='" + encodedId + "'", null);
        // True when at least one row matches; duplicates still give true.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public void deleteFav(String id) {
        // Removes every row with this video_id; the id is a bound argument, so it is matched as
        // given, with no %27 substitution.
        dbfav.delete(TABLE_FAV_VIDEO, "video_id = ?", new String[]{String.valueOf(id)});
    }


    public void addtofavdata(VideoListResponce.Array dataBean) {
        ContentValues values = new ContentValues();
        // video_id and video_path both receive getVideo(), so checkIsFav and deleteFav look rows
        // up by that value. With only the autoincrement id unique, a repeated add stores another
        // row.
        values.put(KEY_VIDEO_ID, dataBean.getVideo());
        values.put(KEY_VIDEO_TITLE, dataBean.getName());
        values.put(KEY_VIDEO_THUMB_IMAGE, dataBean.getImage());
        values.put(KEY_VIDEO_PATH, dataBean.getVideo());
        Log.d("myInsertId", "" + dbfav.insertWithOnConflict(TABLE_FAV_VIDEO, null, values, SQLiteDatabase.CONFLICT_IGNORE));
    }

    public ArrayList<VideoListResponce.Array> getfavvideo() {
        ArrayList<VideoListResponce.Array> list = new ArrayList<>();
        // Newest first; rows with an empty thumbnail are dropped, and the later setVideo with
        // video_path replaces the video_id value.
        Cursor cursor = dbfav.rawQuery("SELECT * FROM favun_video ORDER BY id DESC", null);
        if (cursor.moveToFirst()) {
            do {
                String video_id = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_ID));
                String video_title = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_TITLE));
                String thumb_image = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_THUMB_IMAGE));
                String video_path = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_PATH));
                if (!thumb_image.equals("")) {
                    VideoListResponce.Array dataBean = new VideoListResponce.Array();
                    dataBean.setVideo(video_id);
                    dataBean.setName(video_title);
                    Log.e(TAG, "getAllFav: title >> " + video_title);
                    dataBean.setImage(thumb_image);
                    dataBean.setVideo(video_path);
                    list.add(dataBean);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public ArrayList<String> getAllFavSmsIds() {
        ArrayList<String> list = new ArrayList<>();
        // Every row's video_id, unordered, with no thumbnail filter.
        Cursor cursor = dbfav.rawQuery("SELECT  * FROM favun_video", null);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex(KEY_VIDEO_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
