/*
 * Declares the Retrofit HTTP calls the app makes. Twenty GET requests each fetch one fixed JSON
 * file and convert it into a VideoListResponce. Two further requests to api2.php return a
 * ViewResponce or a DownloadResponce. Every path is relative, so Retrofit resolves it against the
 * base URL of whichever Retrofit instance builds this interface. A returned Call sends nothing
 * until execute or enqueue is called on it, and each Call can run only once.
 */
package com.evrifen.dailyearnmoney.listner;

import com.evrifen.dailyearnmoney.model.DownloadResponce;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.model.ViewResponce;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoStatusService {

    /**
     * Spaces in these paths are already written as %20, and nested folders are joined with plain
     * slashes.
     */
    @GET("Good%20Morning%20Video/Good%20Morning%20Video.json")
    Call<VideoListResponce> getmorning();

    @GET("Good%20Night%20Video/Good%20Night%20Video.json")
    Call<VideoListResponce> getnight();

    @GET("Hindi%20Video/Hindi%20All%20Video.json")
    Call<VideoListResponce> getLatestVideo();

    @GET("English%20Video/English%20All%20Video.json")
    Call<VideoListResponce> getenglish();

    @GET("Gujarati%20Video/Gujarati%20All%20Video.json")
    Call<VideoListResponce> getgujrati();

    @GET("Punjabi%20Video/Punjabi%20All%20Video.json")
    Call<VideoListResponce> getpanjabi();

    @GET("WWE%20Video/WWE%20Video%20Status.json")
    Call<VideoListResponce> getwwe();

    @GET("Tamil%20Video/Tamil%20All%20Video.json")
    Call<VideoListResponce> gettamil();

    @GET("Telugu%20Video/Telugu%20All%20Video.json")
    Call<VideoListResponce> gettelugu();

    @GET("Mahadev%20Video/Mahadev%20Status%20Video.json")
    Call<VideoListResponce> getmahadev();

    @GET("Malayalam%20Video/Malayalam%20All%20Video.json")
    Call<VideoListResponce> getmalayalam();

    @GET("Kannad%20Video/Kannad%20All%20Video.json")
    Call<VideoListResponce> getkannad();

    @GET("Marathi%20Video/Marathi%20All%20Video.json")
    Call<VideoListResponce> getmarathi();

    @GET("Festival%20Video/Dhanteras/Dhanteras%20Video%20Status.json")
    Call<VideoListResponce> getdhanteras();

    @GET("Festival%20Video/Diwali/Diwali%20Video%20Status.json")
    Call<VideoListResponce> getdiwali();

    @GET("Festival%20Video/Dussehra/Dussehra%20Video.json")
    Call<VideoListResponce> getdussehra();

    @GET("Festival%20Video/Ganpati%20Video%20Status.json")
    Call<VideoListResponce> getganesha();

    @GET("Festival%20Video/Independence%20status%20video.json")
    Call<VideoListResponce> getindepenadance();

    @GET("Festival%20Video/Janmashtami%20Video%20Status.json")
    Call<VideoListResponce> getjanmashtami();

    @GET("Festival%20Video/Raksha%20Bandhan%20Video.json")
    Call<VideoListResponce> getrakshabandhan();


    /**
     * The Java parameter names differ from the query keys they fill: id is sent as req, name as
     * key, album as param_key and value as id. A null argument leaves its key out of the URL.
     */
    @GET("api2.php")
    Call<ViewResponce> getViews(@Query("req") String id, @Query("key") String name, @Query("param_key") String album, @Query("id") String value);

    /**
     * Uses the same four query keys as getViews, in the same order; only the reply type differs.
     */
    @GET("api2.php")
    Call<DownloadResponce> getDownload(@Query("req") String id, @Query("key") String name, @Query("param_key") String album, @Query("id") String value);
}
