/*
 * Handles sign-in against a single account kept in the "mypref" shared preferences, which Register
 * writes and MainActivity reads. onCreate seeds two flags on first run, then findview fills the
 * email and password boxes from storage when the remember flag is set; if that stored pair
 * matches, MainActivity starts at once. Taps route through onClick to registration, a skip path
 * that clears islogin, checkvaliddata for a manual login, or a forgot-password dialog. Each step
 * re-fetches the preferences into the static Constat.prefs before reading or editing, because
 * other screens reassign that same field.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.SmoothCheckBox;

public class Login extends BaseActivity implements  View.OnClickListener  {
        Button btnregister,btnskiplogin,btnlogin,btnforgotsubmit,btnrateapp,btnCancel,btnAdd;
        EditText edittextmail,edittextpassword,edittextforgot;
        LinearLayout dialogadsLayout;
        TextView txtforgotpassword;
        SmoothCheckBox checkBox;
        private static final String TAG = "Login";
        String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
        /**
         * File name shared with Register and MainActivity; all three must use the same value or
         * they would read separate stores.
         */
        public static final String mypreference = "mypref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // On the very first launch pref_check is absent, so both pref_check and PREF_IS_LOGGED_OUT
        // are written true. Later launches keep whatever the checkbox listener and the logout path
        // stored. commit() writes synchronously, so the reads below see these values.
        Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        if(!Constat.prefs.contains(Constat.pref_check))
        {
            Log.e(TAG, "onCreate: Value Ture");
            Constat.editor = Constat.prefs.edit();
            Constat.editor.putBoolean(Constat.pref_check,true);
            Constat.editor.putBoolean(Constat.PREF_IS_LOGGED_OUT,true);
            Constat.editor.commit();
        }

        // Must run before the check below, because it fills the text boxes whose contents are
        // compared with storage.
        findview();

        // Auto-forward needs three things: the remember flag, PREF_IS_LOGGED_OUT still true
        // (MainActivity's login item sets it false), and a saved email. Example: after Register
        // saves an account and the app restarts, findview has prefilled both boxes from storage,
        // so the comparison holds and MainActivity opens without a tap.
        if (Constat.prefs.getBoolean(Constat.pref_check, false) && Constat.prefs.getBoolean(Constat.PREF_IS_LOGGED_OUT, false) && (Constat.prefs.contains(Constat.Email))){
            Log.e(TAG, "onCreate: Text Email "+edittextmail.getText().toString());
            Log.e(TAG, "onCreate: Pref Email "+Constat.prefs.getString(Constat.Email,""));
            Log.e(TAG, "onCreate: Text Password");
            if(edittextmail.getText().toString().equals(Constat.prefs.getString(Constat.Email,"")) && edittextpassword.getText().toString().equals(Constat.prefs.getString(Constat.Password,"")) ) {
                Log.e(TAG, "onCreate: Pref Password");
                Intent intent = new Intent(Login.this, MainActivity.class);
                startActivity(intent);
            }
        }
    }


    public void findview(){
        btnregister = findViewById(R.id.button_register_login_activity);
        btnskiplogin = findViewById(R.id.button_skip_login_activity);
        btnlogin = findViewById(R.id.button_login_activity);
        txtforgotpassword = findViewById(R.id.textView_forget_password_login);
        edittextmail = findViewById(R.id.editText_email_login_activity);
        edittextpassword = findViewById(R.id.editText_password_login_activity);
        checkBox = findViewById(R.id.checkbox_login_activity);

        // Same view as checkBox. It starts ticked and is then set from pref_check.
        SmoothCheckBox smoothCheckBox = findViewById(R.id.checkbox_login_activity);
        smoothCheckBox.setChecked(true);

        Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // With pref_check false the boxes are blanked and the box unticked. With it true, a
        // missing key yields null, which leaves that box empty.
        if(Constat.prefs.getBoolean(Constat.pref_check, false)) {
            edittextmail.setText(Constat.prefs.getString(Constat.Email, null));
            edittextpassword.setText(Constat.prefs.getString(Constat.Password, null));
            smoothCheckBox.setChecked(true);
        }else {

            edittextmail.setText("");
            edittextpassword.setText("");
            smoothCheckBox.setChecked(false);
        }

        // The listener is attached after the setChecked calls above, so those initial changes
        // don't write pref_check.
        smoothCheckBox.setOnCheckedChangeListener(new CheckBoxChangeListener());


        btnregister.setOnClickListener(this);
        btnskiplogin.setOnClickListener(this);
        btnlogin.setOnClickListener(this);
        edittextmail.setOnClickListener(this);
        edittextpassword.setOnClickListener(this);
        txtforgotpassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.button_register_login_activity:{
                Intent register = new Intent(Login.this,Register.class);
                startActivity(register);
                break;
            }
            case R.id.button_skip_login_activity:{
                // Skipping stores islogin false, which MainActivity reads to label its drawer item
                // as login rather than logout.
                Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                Constat.editor = Constat.prefs.edit();
                Constat.editor.putBoolean(Constat.islogin, false);
                Constat.editor.commit();
                Intent skiplogin = new Intent(Login.this,MainActivity.class);

                startActivity(skiplogin);
                break;
            }
            case R.id.button_login_activity:{

                checkvaliddata();

                break;
            }
            case R.id.textView_forget_password_login:{
                Forgotdailog();
                break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }


    /**
     * Validates the email box first, then the password box, then compares both with the stored
     * account. Missing keys read as the literal string "null". An empty or "0" entry puts an error
     * on that box and focuses it. A mismatch shows a toast. A match sets islogin and
     * PREF_IS_LOGGED_OUT true, so a later launch can auto-forward, and then opens MainActivity.
     */
    public  void checkvaliddata(){

        String email = edittextmail.getText().toString();
        String password = edittextpassword.getText().toString();

        Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        String savedemail = Constat.prefs.getString(Constat.Email, "null");
        String savedpassword = Constat.prefs.getString(Constat.Password, "null");

       if(!TextUtils.isEmpty(edittextmail.getText().toString()) && !edittextmail.getText().toString().equalsIgnoreCase("0") && !edittextmail.getText().toString().equalsIgnoreCase("")) {

            if (!TextUtils.isEmpty(edittextpassword.getText().toString()) && !edittextpassword.getText().toString().equalsIgnoreCase("0") && !edittextpassword.getText().toString().equalsIgnoreCase("")) {

                if(email.equals(savedemail) && password.equals(savedpassword)){

                    Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                    Constat.editor = Constat.prefs.edit();
                    Constat.editor.putBoolean(Constat.islogin,true);
                    Constat.editor.putBoolean(Constat.PREF_IS_LOGGED_OUT,true);
                    Constat.editor.commit();

                    Intent login = new Intent(Login.this,MainActivity.class);

                    startActivity(login);

                }else {
                    Toast.makeText(getApplicationContext(),"Login Faild..Enter Corret Email And Password",Toast.LENGTH_SHORT).show();
                }

            } else {
                edittextpassword.setError("Enter Password");
                edittextpassword.requestFocus();
            }

        } else {
                edittextmail.setError("Enter Valid Email");
                edittextmail.requestFocus();
            }

    }


    /**
     * Builds a title-less, full-width dialog whose submit button compares the typed address with
     * the stored email. The dialog is dismissed only on a match; otherwise it stays open with a
     * toast so the user can try again.
     */
    public  void Forgotdailog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogbox_forgetpassword);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

        edittextforgot = dialog.findViewById(R.id.editText_forget_password);
        btnforgotsubmit = dialog.findViewById(R.id.button_forgetPassword);

        btnforgotsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = edittextforgot.getText().toString();
                Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

                String savedemail = Constat.prefs.getString(Constat.Email, "null");
                String  savedpassword = Constat.prefs.getString(Constat.Password, "null");
                if (email.equals(savedemail)) {
                    Context context = getApplicationContext();
                    Toast.makeText(context,"Your passwrod is "+savedpassword,Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }else {
                    Toast.makeText(getApplicationContext(),"Enter Corret Email",Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog.show();

    }

    /**
     * Mirrors the remember checkbox into pref_check. That flag decides whether findview prefills
     * the boxes and whether onCreate may auto-forward on the next launch.
     */
    class CheckBoxChangeListener implements SmoothCheckBox.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean b) {
            Log.d("SmoothCheckBox", String.valueOf(b));
            if(b == true){

                Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                Constat.editor = Constat.prefs.edit();
                Constat.editor.putBoolean(Constat.pref_check, true);
                Constat.editor.commit();


            }else {
                Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                Constat.editor = Constat.prefs.edit();

                Constat.editor.putBoolean(Constat.pref_check, false);
                Constat.editor.commit();
            }
        }
    }


    /**
     * Opens the store page for this package through the market scheme. It starts the activity only
     * if queryIntentActivities finds at least one handler; with none it returns without a message.
     */
    public static void toGooglePlay(Activity context) {

        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        if (context.getPackageManager().queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1)
            context.startActivity(marketIntent);


    }



    }
