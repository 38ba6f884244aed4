/*
 * Collects a call-back request from five text fields and sends it to the service on a background
 * task. The send button's click handler requires every field to be non-empty and the trimmed email
 * to pass Common.isValidEmail, then starts a CallbackThread. That thread shows a progress dialog,
 * calls sendEmail off the UI thread, then dismisses the dialog. It then either reports the error
 * or swaps the form container for the message container. Failures cross from the worker thread as
 * the returned value, not as a thrown exception.
 */
package com.valsavel.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavel.core.Common;
import com.valsavel.core.Constant;
import com.valsavel.core.DataAccess;

import java.util.HashMap;

public class Callback extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callback);
        Common.setTitle(this, "Call me back");
        final Button btnSendEmail = (Button) this.findViewById(R.id.btnSendEmail);
        btnSendEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String contactName = ((TextView) findViewById(R.id.txtContactName)).getText().toString();
                String companyName = ((TextView) findViewById(R.id.txtCompanyName)).getText().toString();
                String email = ((TextView) findViewById(R.id.txtEmail)).getText().toString();
                String contactNo = ((TextView) findViewById(R.id.txtContactNo)).getText().toString();
                String message = ((TextView) findViewById(R.id.txtMessage)).getText().toString();

                // The empty checks run before any trimming, so a field holding only spaces passes
                // this test.
                if (!contactName.equals("") && !companyName.equals("") && !email.equals("") && !contactNo.equals("") && !message.equals("")) {
                    // Only the email is trimmed, so it is validated and sent without surrounding
                    // spaces, while the other fields go exactly as typed.
                    email = email.trim();
                    if (!Common.isValidEmail(email)) {
                        Toast.makeText(Callback.this, "Enter a valid email address.", Toast.LENGTH_LONG).show();
                    } else {
                        // A new task is built for each click, because an AsyncTask instance can be
                        // executed only once.
                        new CallbackThread(Callback.this, contactName, companyName, email, contactNo, message).execute();
                    }
                } else {
                    Toast.makeText(Callback.this, "All fields are required.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Keeps the soft keyboard hidden when the window first opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Runs on the worker thread. It builds the parameter map that the SendEmail operation receives
     * and ignores the reply. Any failure from DataAccess.getData is rethrown to doInBackground.
     */
    private void sendEmail(String contactName, String companyName, String email, String contactNo, String message) throws Exception {
        try {
            DataAccess da = new DataAccess();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("name", contactName);
            params.put("companyName", companyName);
            params.put("email", email);
            params.put("contactNo", contactNo);
            params.put("massage", message);
            da.getData(Constant.SERVICE_PWAPI, "SendEmail", params);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * The Object result is either null, meaning success, or the Exception caught in
     * doInBackground.
     */
    private class CallbackThread extends AsyncTask<Void, Void, Object> {
        private ProgressDialog pd = null;
        Callback callback = null;
        String contactName = null, companyName = null, email = null, contactNo = null, message = null;

        CallbackThread(Callback activity, String contactName, String companyName, String email, String contactNo, String message) {
            this.callback = activity;
            this.contactName = contactName;
            this.companyName = companyName;
            this.email = email;
            this.contactNo = contactNo;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created on the UI thread before the background work starts and kept in
            // pd so onPostExecute can dismiss it.
            pd = Common.ShowProgressDialog(Callback.this, getResources().getString(R.string.processing));
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Returning the exception instead of throwing it lets onPostExecute report the
                // failure on the UI thread.
                sendEmail(contactName, companyName, email, contactNo, message);
                return null;
            } catch (Exception ex) {
                return ex;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            pd.dismiss();
            // A non-null result means doInBackground caught an exception; null means the request
            // completed.
            if (result != null) {
                Common.showErrorMsg(callback, "Callback", (Exception) result);
            } else {
                LinearLayout callbackContainer = (LinearLayout) findViewById(R.id.linerCallbackContainer);
                LinearLayout msgContainer = (LinearLayout) findViewById(R.id.linerMsgContainer);
                // Hiding the form and showing the message container leaves the user looking at the
                // confirmation instead of the inputs.
                callbackContainer.setVisibility(View.GONE);
                msgContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
