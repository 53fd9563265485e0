/*
 * Records videos in the reward_video_point table of the Videosreward database. addToreward inserts
 * a row, getRewardpoint lists rows newest first and checkIsFav reports whether any row has a given
 * video_id. The connection is a static field opened by the first instance and shared by later
 * ones.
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

public class Databasereward extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Videosreward";
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ID = "id";
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_VIDEO_PATH = "video_path";
    private static final String KEY_VIDEO_THUMB_IMAGE = "thumb_image";
    private static final String KEY_VIDEO_TITLE = "video_title";
    private static final String TABLE_FAV_VIDEO = "reward_video_point";
    private static SQLiteDatabase dbrewardpoint;
    private String TAG = Databasereward.class.getSimpleName();

    public Databasereward(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        if (dbrewardpoint == null) {
            dbrewardpoint = getWritableDatabase();
        }
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE reward_video_point(id INTEGER PRIMARY KEY AUTOINCREMENT , video_id INTEGER , video_title TEXT , thumb_image TEXT , video_path TEXT )");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dbrewardpoint.execSQL("DROP TABLE IF EXISTS reward_video_point");
        onCreate(db);
    }

    public void addToreward(VideoListResponce.Array dataBean) {
        ContentValues values = new ContentValues();
        // The name, not the video, goes into video_id as well as video_title, so checkIsFav must
        // be given a name to find a row; the INTEGER column affinity stores non-numeric names as
        // text.
        values.put(KEY_VIDEO_ID, dataBean.getName());
        values.put(KEY_VIDEO_TITLE, dataBean.getName());
        values.put(KEY_VIDEO_THUMB_IMAGE, dataBean.getImage());
        // Only video_path keeps getVideo(); repeated adds create extra rows since only id is
        // unique.
        values.put(KEY_VIDEO_PATH, dataBean.getVideo());
        Log.d("myInsertId", "" + dbrewardpoint.insertWithOnConflict(TABLE_FAV_VIDEO, null, values, SQLiteDatabase.CONFLICT_IGNORE));
    }

    public ArrayList<VideoListResponce.Array> getRewardpoint() {
        ArrayList<VideoListResponce.Array> list = new ArrayList<>();
        // Newest first by autoincrement id; rows with an empty thumbnail are skipped, and a NULL
        // one makes equals throw.
        Cursor cursor = dbrewardpoint.rawQuery("SELECT * FROM reward_video_point ORDER BY id DESC", null);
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
                    // Replaces the name-valued video_id set above, so getVideo() returns the path
                    // and getName() the title.
                    dataBean.setVideo(video_path);
                    list.add(dataBean);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public boolean checkIsFav(String id) {
        // The id is bound as an argument, so quotes in it are matched literally; one or more rows
        // give true.
        Cursor cursor = dbrewardpoint.rawQuery("Select * from reward_video_point where video_id = ?", new String[]{id});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }
}
