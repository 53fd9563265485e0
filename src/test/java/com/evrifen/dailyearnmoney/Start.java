package com.evrifen.dailyearnmoney;

import android.app.Activity;

import com.evrifen.dailyearnmoney.utils.VideoSatetusClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videohost.VideoHost;

/**
 * Starts the app with Robolectric as its host: the video host stand-in on this machine, the
 * application, Picasso's provider, the manifest's launcher activity, then the main looper runs on through the splash into Login. Prints
 * what each screen shows. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        VideoHost host = new VideoHost();
        VideoSatetusClient.BASE_URL = host.url();
        System.out.println("== video host stand-in at " + host.url());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.evrifen.dailyearnmoney.com.squareup.picasso");
        Activity splash = Screens.launch();
        show(splash);
        Screens.idle(2000);
        show(Screens.next(splash));
        host.stop();
    }

    static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + Screens.text(activity));
    }
}
