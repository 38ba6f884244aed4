/*
 * Signs the user out by blanking the saved username and password and setting the authenticated
 * flag to "false", using the same key names as Login, then opens MainActivity.
 */
package com.valsavel.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.valsavel.core.Constant;

public class Logout extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            SharedPreferences.Editor editor = getSharedPreferences(Constant.PREFS_NAME,Context.MODE_PRIVATE).edit();
            editor.putString("PREFS_USERNAME", "");
            editor.putString("PREFS_PASSWORD", "");
            editor.putString("PW_ISAUTHENTICATED", "false");
            editor.commit();

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity to the front and removes the activities
            // above it in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
