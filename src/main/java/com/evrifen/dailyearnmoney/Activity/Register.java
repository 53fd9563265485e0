/*
 * Collects a name, email, password and phone number, checks the name and email with
 * AwesomeValidation, and stores all four in the shared "mypref" preferences that Login compares
 * against. A successful save marks the user as logged in and opens MainActivity. The login link
 * returns to Login.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

public class Register extends BaseActivity implements  View.OnClickListener {

    TextView txtlogin;
    EditText edtname,edtmail,edtpassword,edtphoneno;

    Button btnsubmit;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    private AwesomeValidation awesomeValidation;
    /**
     * Must match the file name used by Login and MainActivity, or the saved account would not be
     * found there.
     */
    public static final String mypreference = "mypref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findview();

    }


    public void findview() {

        txtlogin = findViewById(R.id.textView_login_register);
        edtname = findViewById(R.id.editText_name_register);
        edtmail = findViewById(R.id.editText_email_register);
        edtpassword = findViewById(R.id.editText_password_register);
        edtphoneno = findViewById(R.id.editText_phoneNo_register);
        btnsubmit = findViewById(R.id.button_submit);

        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);


        txtlogin.setOnClickListener(this);
        edtname.setOnClickListener(this);
        edtmail.setOnClickListener(this);
        edtpassword.setOnClickListener(this);
        edtphoneno.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);

        // Letters and spaces, at most one dot, then letters and spaces. Example: "Ab C. De" passes
        // with "Ab C", "." and " De", while "A.B.C" fails at the second dot.
        awesomeValidation.addValidation(Register.this, R.id.editText_name_register, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.nameerror);
        awesomeValidation.addValidation(Register.this, R.id.editText_email_register, Patterns.EMAIL_ADDRESS, R.string.emailerror);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_login_register: {
                Intent login = new Intent(Register.this, Login.class);
                startActivity(login);
                break;
            }
            case R.id.button_submit:{
                Save();
                break;
            }
        }
    }

    /**
     * Nothing is written unless validate() passes, and it covers only the name and email rules
     * added in findview. On success the four values overwrite any earlier account, because the
     * keys hold a single user. Both islogin and PREF_IS_LOGGED_OUT become true, which Login checks
     * before auto-forwarding on a later launch.
     */
    public  void Save(){

        String name = edtname.getText().toString();
        String email = edtmail.getText().toString();
        String password = edtpassword.getText().toString();
        String phoneno = edtphoneno.getText().toString();


        if(awesomeValidation.validate()){

            Constat.prefs = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            Constat.editor = Constat.prefs.edit();
            Constat.editor.putString(Constat.Name,name);
            Constat.editor.putString(Constat.Email,email);
            Constat.editor.putString(Constat.Password,password);
            Constat.editor.putString(Constat.Phoneno,phoneno);
            Constat.editor.putBoolean(Constat.PREF_IS_LOGGED_OUT, true);
            Constat.editor.putBoolean(Constat.islogin,true);
            Constat.editor.commit();

            Intent register = new Intent(Register.this,MainActivity.class);
            startActivity(register);
        }



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
}
