/*
 * Signs a user in against the service and then routes to the screen that sent the user here.
 * onCreate reads the referrer from the intent extras and prefills the username and password saved
 * in shared preferences. Authenticate saves the entered credentials with the authenticated flag
 * set to "false" and starts LoginThread. That thread calls DoAuthentication off the UI thread,
 * which fills the static User fields from the JSON reply. On success the stored flag becomes
 * "true" and the next activity opens; otherwise the flag stays "false", User is cleared and a
 * message is shown.
 */
package com.valsavel.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavel.core.Common;
import com.valsavel.core.Constant;
import com.valsavel.core.DataAccess;
import com.valsavel.core.User;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener {
    /**
     * Logout writes these same key names as literals, so changing one here also requires changing
     * it there for sign-out to clear it.
     */
    public final String PREFS_KEY_USERNAME = "PREFS_USERNAME";
    public final String PREFS_KEY_PASSWORD = "PREFS_PASSWORD";
    public final String PREFS_KEY_ISAUTHENTICATED = "PW_ISAUTHENTICATED";

    /**
     * Empty by default, which makes OpenNextActivity fall through to MainActivity.
     */
    private String referrerActivity = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        Common.setTitle(this,"Sign in");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Set only when the launching intent carries extras; it names the screen to open after
            // a successful sign-in.
            referrerActivity = extras.getString("REFERRER_ACTIVITY");
        }

        Button btnSignin = (Button) findViewById(R.id.btnSingin);
        btnSignin.setOnClickListener(this);
        TextView linkRegister = (TextView) findViewById(R.id.linkRegister);
        linkRegister.setOnClickListener(this);

        // Get data from shared preference to autofill username and password.
        SharedPreferences preferences = getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
        String username = preferences.getString(PREFS_KEY_USERNAME, "");
        String password = preferences.getString(PREFS_KEY_PASSWORD, "");
        ((EditText) findViewById(R.id.txtUsername)).setText(username);
        ((EditText) findViewById(R.id.txtPassword)).setText(password);
    }

    public void onClick(View v) {
        // The activity is the listener for both views, so the view id decides the action; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.btnSingin:
                Authenticate();
                break;
            case R.id.linkRegister:
                redirectLink();
                break;
        }
    }

    public void redirectLink() {
        Intent intent = new Intent(Login.this, Registration.class);
        startActivity(intent);
    }

    public void Authenticate() {
        // When Common.isInternetOn returns false, nothing else happens here.
        if (Common.isInternetOn(this)) {
            String username = ((EditText) findViewById(R.id.txtUsername)).getText().toString();
            String password = ((EditText) findViewById(R.id.txtPassword)).getText().toString();

            if (!username.equals("") && !password.equals("")) {
                // Save username and password in shared preference
                SharedPreferences.Editor editor = getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putString(PREFS_KEY_USERNAME, username);
                editor.putString(PREFS_KEY_PASSWORD, password);
                // The flag is reset to "false" before the request, so a "true" left from an
                // earlier session does not stand for the new attempt until the service confirms
                // it.
                editor.putString(PREFS_KEY_ISAUTHENTICATED, "false");
                editor.commit();
                // commit writes synchronously, so the saved values are in place before the
                // background login starts.
                new LoginThread(this, username, password).execute();
            } else {
                Toast.makeText(Login.this, "Username and password required", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void OpenNextActivity() {
        Intent intent;
        // For example, a referrer equal to Constant.ACTIVITY_CALCULATOR opens Calculator, while an
        // empty referrer matches neither branch and opens MainActivity.
        if (referrerActivity.equals(Constant.ACTIVITY_RUNNINGORDERS)) {
            intent = new Intent(Login.this, RunningOrders.class);
        } else if (referrerActivity.equals(Constant.ACTIVITY_CALCULATOR)) {
            intent = new Intent(Login.this, Calculator.class);
        } else {
            intent = new Intent(Login.this, MainActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Runs on the worker thread and expects a reply shaped as user, then Table and Table1. The
     * first row of Table holds the user fields, and Table1 holds the delivery addresses. A userId
     * of 0 means the credentials were rejected and returns false before any other field is read. A
     * missing key or a non-numeric string throws from the JSON or parse calls and reaches
     * LoginThread as an exception.
     */
    private Boolean DoAuthentication(String username, String password) throws Exception {
        try {
            DataAccess da = new DataAccess();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            params.put("password", password);
            String data = da.getData(Constant.SERVICE_PWAPI, "GetUserLoginData", params);
            JSONObject json = (new JSONObject(data)).getJSONObject("user");
            JSONObject userJson = json.getJSONArray("Table").getJSONObject(0);
            // User fields are static, so values set here are visible to every screen afterwards;
            // userId is written even when it is 0.
            User.userId = Long.parseLong(userJson.getString("userId"));
            if (User.userId == 0) {
                return false;
            } else {
                User.taxPercentage = Integer.parseInt(userJson.getString("taxper"));
                User.companyId = Integer.parseInt(userJson.getString("companyId"));
                User.currency = Integer.parseInt(userJson.getString("currency"));
                JSONArray deliveryAddresses = json.getJSONArray("Table1");
                User.setDeliveryAddress(deliveryAddresses);
                return true;
            }
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * The result is either the Boolean from DoAuthentication or the Exception it threw, and
     * onPostExecute tells them apart with instanceof.
     */
    private class LoginThread extends AsyncTask<Void, Void, Object> {
        private ProgressDialog pd = null;
        Login login = null;
        String username;
        String password;

        LoginThread(Login loginActivity, String username, String password) {
            this.login = loginActivity;
            this.username = username;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            pd = Common.ShowProgressDialog(Login.this, getResources().getString(R.string.authenticating));
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return DoAuthentication(username, password);
            } catch (Exception ex) {
                return ex;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            pd.dismiss();
            // The exception test must come first, because casting an Exception to Boolean would
            // throw.
            if (result instanceof Exception) {
                Common.showErrorMsg(Login.this, "Sign in", (Exception) result);
            } else if ((Boolean) result) {
                SharedPreferences.Editor editor = login.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putString(PREFS_KEY_ISAUTHENTICATED, "true");
                editor.commit();

                // The signed-in state is set in memory only after the "true" flag is committed,
                // and just before the next screen opens.
                User.isSignedIn = true;
                login.OpenNextActivity();
            } else {
                SharedPreferences.Editor editor = login.getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putString(PREFS_KEY_ISAUTHENTICATED, "false");
                editor.commit();
                // Clearing User drops the values DoAuthentication wrote, including the zero
                // userId.
                User.clear();

                Toast.makeText(Login.this, "Username or password is invalid.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
