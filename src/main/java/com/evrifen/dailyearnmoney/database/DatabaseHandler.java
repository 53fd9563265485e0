/*
 * Stores video entries in the fav_video table of the Videos database: addToFav inserts one,
 * deleteFav removes by video_id, getAllFav lists them newest first and getAllFavSmsIds lists their
 * video_id values. One SQLiteDatabase is kept in a static field, opened by the first instance and
 * shared by all later ones.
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

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Videos";
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ID = "id";
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_VIDEO_PATH = "video_path";
    private static final String KEY_VIDEO_THUMB_IMAGE = "thumb_image";
    private static final String KEY_VIDEO_TITLE = "video_title";
    private static final String TABLE_FAV_VIDEO = "fav_video";
    private static SQLiteDatabase db;
    private String TAG = DatabaseHandler.class.getSimpleName();

    public DatabaseHandler(Context context) {
        // The literal 3, not DATABASE_VERSION, is the schema version; a database file stored with
        // a lower version goes through onUpgrade.
        super(context, DATABASE_NAME, null, 3);
        if (db == null) {
            db = getWritableDatabase();
        }
    }

    public void onCreate(SQLiteDatabase db2) {
        db2.execSQL("CREATE TABLE fav_video(id INTEGER PRIMARY KEY AUTOINCREMENT , video_id INTEGER , video_title TEXT , thumb_image TEXT , video_path TEXT )");
    }

    public void onUpgrade(SQLiteDatabase db2, int oldVersion, int newVersion) {
        // Upgrading drops every stored row and recreates an empty table.
        db2.execSQL("DROP TABLE IF EXISTS fav_video");
        onCreate(db2);
    }

    public void addToFav(VideoListResponce.Array dataBean) {
        ContentValues values = new ContentValues();
        // video_id gets the same getVideo() value as video_path; the only unique key is the
        // autoincrement id, so adding one video twice stores two rows. The log shows the new row
        // id, or -1 on failure.
        values.put(KEY_VIDEO_ID, dataBean.getVideo());
        values.put(KEY_VIDEO_TITLE, dataBean.getName());
        values.put(KEY_VIDEO_THUMB_IMAGE, dataBean.getImage());
        values.put(KEY_VIDEO_PATH, dataBean.getVideo());
        Log.d("myInsertId", "" + db.insertWithOnConflict(TABLE_FAV_VIDEO, null, values, SQLiteDatabase.CONFLICT_IGNORE));
    }

    // Builds a query but never runs it; always reports true
    public boolean checkId_Fav(String id) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT  * FROM fav_video WHERE video_id=");
        sb.append(id);
        return true;
    }

    public void deleteFav(String id) {
        db.delete(TABLE_FAV_VIDEO, "video_id = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<VideoListResponce.Array> getAllFav() {
        ArrayList<VideoListResponce.Array> list = new ArrayList<>();
        // Highest autoincrement id first, which is the most recently inserted row.
        Cursor cursor = db.rawQuery("SELECT * FROM fav_video ORDER BY id DESC", null);
        if (cursor.moveToFirst()) {
            do {
                String video_id = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_ID));
                String video_title = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_TITLE));
                String thumb_image = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_THUMB_IMAGE));
                String video_path = cursor.getString(cursor.getColumnIndex(KEY_VIDEO_PATH));
                // Rows with an empty thumbnail are skipped; a NULL thumb_image makes getString
                // return null and equals throw.
                if (!thumb_image.equals("")) {
                    VideoListResponce.Array dataBean = new VideoListResponce.Array();
                    dataBean.setVideo(video_id);
                    dataBean.setName(video_title);
                    Log.e(TAG, "getAllFav: title >> " + video_title);
                    dataBean.setImage(thumb_image);
                    // Overwrites the video_id set above, so the path value wins; after addToFav
                    // both hold the same value.
                    dataBean.setVideo(video_path);
                    list.add(dataBean);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns video_id of every row, in no set order, including rows with empty thumbnails and
     * duplicates.
     */
    public ArrayList<String> getAllFavSmsIds() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT  * FROM fav_video", null);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex(KEY_VIDEO_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
