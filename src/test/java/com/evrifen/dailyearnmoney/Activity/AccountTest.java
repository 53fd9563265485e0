/*
 * Robolectric tests of the account flow from the splash through Login, Register and the main
 * screen's profile. Each test starts from AppTest's fresh state, drives screens by typing and
 * clicking, and follows each newly started activity with Screens.next. Results are checked in the
 * "mypref" preferences, on field errors and on toasts. logout chains with AppTest's register,
 * login and guest helpers, so one test can register, return to Login and log in again.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evrifen.dailyearnmoney.AppTest;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.evrifen.dailyearnmoney.Screens.click;
import static com.evrifen.dailyearnmoney.Screens.textOf;
import static com.evrifen.dailyearnmoney.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /** The drawer's fifth item: Login for a guest, Logout when logged in; it opens Login. */
    static Activity logout(Activity main) {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item as if tapped, so the drawer's handler runs without
        // the drawer being opened.
        navigationView.getMenu().performIdentifierAction(R.id.login, 0);
        return Screens.next(main);
    }

    @Test
    public void splashOpensLoginAfterTwoSeconds() {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof ActivitySplash);
        // Advancing the clock in two steps pins the delay: nothing has started at 1500 ms, and
        // Login has started once 2000 ms have passed in total.
        Screens.idle(1500);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Screens.idle(500);
        assertTrue(Screens.next(splash) instanceof Login);
        // The splash must finish itself, so back from Login cannot return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aClosedSplashLeavesNoAnimationRunning() {
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        Screens.idle(2000);
        // After the delay has elapsed, tearing the splash down must leave nothing scheduled. One
        // more second of idling must then leave the main looper empty, which
        // getNextScheduledTaskTime reports as Duration.ZERO.
        splash.pause().stop().destroy();
        Screens.idle(1000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void registerSavesTheAccountAndOpensMain() {
        Activity main = register("Asha Rao", "asha@example.com", "secret1", "9876543210");
        assertTrue(main instanceof MainActivity);
        // Registering stores the login flag as true and the password exactly as typed, under
        // "passwordkey".
        assertTrue(prefs().getBoolean("islogin", false));
        assertEquals("secret1", prefs().getString("passwordkey", null));
    }

    @Test
    public void registerRejectsABadNameOrEmailAndSavesNothing() {
        Activity login = login();
        click(login, R.id.button_register_login_activity);
        Activity register = Screens.next(login);
        // A name containing a digit and an email without a domain both fail. Both fields get their
        // error from the same submit, so validation does not stop at the first bad field.
        type(register, R.id.editText_name_register, "Asha 7");
        type(register, R.id.editText_email_register, "asha@");
        click(register, R.id.button_submit);
        assertEquals("Enter a valid name", ((EditText) register.findViewById(R.id.editText_name_register)).getError());
        assertEquals("Enter a valid email", ((EditText) register.findViewById(R.id.editText_email_register)).getError());
        // Fixing only the name clears its error, but the email is still bad, so no activity starts
        // and no "emailKey" is written.
        type(register, R.id.editText_name_register, "Asha");
        click(register, R.id.button_submit);
        assertNull(((EditText) register.findViewById(R.id.editText_name_register)).getError());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(prefs().contains("emailKey"));
    }

    @Test
    public void loginChecksEmailAndPassword() {
        // After registering and logging out, Login already holds the registered email, so only the
        // password is typed here.
        Activity login = logout(register("Asha", "asha@example.com", "secret1", ""));
        assertTrue(login instanceof Login);
        type(login, R.id.editText_password_login_activity, "wrong");
        click(login, R.id.button_login_activity);
        // The toast text must match the app's string character for character.
        assertEquals("Login Faild..Enter Corret Email And Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // With an empty email, the error sits on the email field and the password is not judged.
        type(login, R.id.editText_email_login_activity, "");
        click(login, R.id.button_login_activity);
        assertEquals("Enter Valid Email", ((EditText) login.findViewById(R.id.editText_email_login_activity)).getError());

        // With a valid email and an empty password, the error moves to the password field.
        type(login, R.id.editText_email_login_activity, "asha@example.com");
        type(login, R.id.editText_password_login_activity, "");
        click(login, R.id.button_login_activity);
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.editText_password_login_activity)).getError());

        type(login, R.id.editText_password_login_activity, "secret1");
        click(login, R.id.button_login_activity);
        // Correct credentials start MainActivity and set the login flag again.
        assertTrue(Screens.next(login) instanceof MainActivity);
        assertTrue(prefs().getBoolean("islogin", false));
    }

    @Test
    public void rememberMeFillsTheFormAndGoesStraightOn() {
        Activity login = logout(register("Asha", "asha@example.com", "secret1", ""));
        // After logout, the email field is filled in from the stored account.
        assertEquals("asha@example.com", textOf(login, R.id.editText_email_login_activity));
        // This click turns remembering off, so the next launch's Login shows an empty email and an
        // unchecked box.
        click(login, R.id.checkbox_login_activity);

        Activity forgotten = login();
        assertEquals("", textOf(forgotten, R.id.editText_email_login_activity));
        assertFalse(((CheckBox) forgotten.findViewById(R.id.checkbox_login_activity)).isChecked());
        type(forgotten, R.id.editText_email_login_activity, "asha@example.com");
        type(forgotten, R.id.editText_password_login_activity, "secret1");
        // Checking the box before logging in keeps these credentials for the next launch.
        click(forgotten, R.id.checkbox_login_activity);
        click(forgotten, R.id.button_login_activity);
        assertTrue(Screens.next(forgotten) instanceof MainActivity);

        Activity remembered = login();
        assertEquals("secret1", textOf(remembered, R.id.editText_password_login_activity));
        // With remembering on, a fresh launch fills in the password and opens MainActivity without
        // any click.
        assertTrue(Screens.next(remembered) instanceof MainActivity);

        // Checking the box again keeps the account's password, not what was typed.
        type(remembered, R.id.editText_password_login_activity, "guess");
        // The two clicks turn the box off and on again. Logging in with the typed text then fails,
        // and "passwordkey" still holds the registered value.
        click(remembered, R.id.checkbox_login_activity);
        click(remembered, R.id.checkbox_login_activity);
        click(remembered, R.id.button_login_activity);
        assertEquals("Login Faild..Enter Corret Email And Password", ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", prefs().getString("passwordkey", null));
    }

    @Test
    public void forgotPasswordShowsItForTheRegisteredEmailOnly() {
        Activity login = logout(register("Asha", "asha@example.com", "secret1", ""));
        click(login, R.id.textView_forget_password_login);
        // getLatestDialog returns the dialog the forgot-password link just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_forget_password)).setText("other@example.com");
        dialog.findViewById(R.id.button_forgetPassword).performClick();
        // An unknown address gets the error toast and leaves the dialog open for another try.
        assertEquals("Enter Corret Email", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText_forget_password)).setText("asha@example.com");
        dialog.findViewById(R.id.button_forgetPassword).performClick();
        // The registered address reveals the stored password in a toast and closes the dialog.
        assertEquals("Your passwrod is secret1", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void skipOpensMainAsAGuest() {
        Activity login = login();
        click(login, R.id.button_skip_login_activity);
        Activity main = Screens.next(login);
        assertTrue(main instanceof MainActivity);
        // The default of true means this passes only if skipping wrote false explicitly.
        assertFalse(prefs().getBoolean("islogin", true));
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        // Item index 4, the drawer's fifth item, is titled Login for a guest.
        assertEquals("Login", navigationView.getMenu().getItem(4).getTitle());
    }

    @Test
    public void profileShowsTheAccountOrTheInformationText() {
        Activity login = login();
        click(login, R.id.button_skip_login_activity);
        Activity guest = Screens.next(login);
        showTab(guest, R.id.nav_profile);
        // As a guest, the profile shows the information text and hides the account card.
        assertEquals(View.VISIBLE, guest.findViewById(R.id.textView_information_profile).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.cardview).getVisibility());

        // A fresh launch in the same test registers an account; the profile then shows its name,
        // email and phone and hides the information text.
        Activity main = register("Asha Rao", "asha@example.com", "secret1", "9876543210");
        showTab(main, R.id.nav_profile);
        assertEquals("Asha Rao", textOf(main, R.id.textView_name_profile));
        assertEquals("asha@example.com", textOf(main, R.id.textView_email_profile));
        assertEquals("9876543210", textOf(main, R.id.textView_phone_profile));
        assertEquals(View.GONE, main.findViewById(R.id.textView_information_profile).getVisibility());
    }
}
