package com.evrifen.dailyearnmoney;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.BottomNavigationView;

import com.evrifen.dailyearnmoney.database.DatabaseHandler;
import com.evrifen.dailyearnmoney.database.Databasefavo;
import com.evrifen.dailyearnmoney.database.Databasereward;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.VideoSatetusClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import videohost.VideoHost;

import static com.evrifen.dailyearnmoney.Screens.click;
import static com.evrifen.dailyearnmoney.Screens.type;

/**
 * Each test starts as a fresh install would: the video host stand-in serving, Picasso's provider
 * set up, and the app's static state (which outlives a test in Robolectric's sandbox) cleared. The
 * screen is tall enough to show every row of a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class AppTest {

    protected VideoHost host;

    @Before
    public void setUpApp() throws Exception {
        host = new VideoHost();
        VideoSatetusClient.BASE_URL = host.url();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.evrifen.dailyearnmoney.com.squareup.picasso");
        Constat.latestVideoList = null;
        Constat.populerVideoList = null;
        Constat.countpoint = 50;
        ApplicationController.datafav = null;
        Databasefavo.dbfav = null;
        ApplicationController.datareward = null;
        for (Field db : new Field[]{DatabaseHandler.class.getDeclaredField("db"),
                Databasereward.class.getDeclaredField("dbrewardpoint")}) {
            db.setAccessible(true);
            db.set(null, null);
        }
    }

    @After
    public void stopHost() {
        host.stop();
    }

    /** The "mypref" file that the account and the points are kept in. */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    /** Picks an item of the main screen's bottom navigation. */
    protected static void showTab(Activity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(id);
        Screens.idle(0);
    }

    /** From the app's start through the splash to the Login screen. */
    protected Activity login() {
        Activity splash = Screens.launch();
        Screens.idle(2000);
        return Screens.next(splash);
    }

    /** Skips the login: the main screen as a guest. */
    protected Activity guest() {
        Activity login = login();
        click(login, R.id.button_skip_login_activity);
        return Screens.next(login);
    }

    /** Registers from the Login screen and returns the main screen it opens. */
    protected Activity register(String name, String email, String password, String phone) {
        Activity login = login();
        click(login, R.id.button_register_login_activity);
        Activity register = Screens.next(login);
        type(register, R.id.editText_name_register, name);
        type(register, R.id.editText_email_register, email);
        type(register, R.id.editText_password_register, password);
        type(register, R.id.editText_phoneNo_register, phone);
        click(register, R.id.button_submit);
        return Screens.next(register);
    }
}
