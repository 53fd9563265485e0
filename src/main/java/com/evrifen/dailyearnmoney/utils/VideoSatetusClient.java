package com.evrifen.dailyearnmoney.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the video host. BASE_URL is the folder all the video lists share; a run may
 * point it at another host before the first request.
 */
public class VideoSatetusClient {

    public static String BASE_URL = "https://www.videohost.example/app/Video%20Category/";
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks arrive on the main thread.
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable runnable) {
                            handler.post(runnable);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
