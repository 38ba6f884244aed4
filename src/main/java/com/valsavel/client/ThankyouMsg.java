/*
 * Shows the registration thank-you layout under the shared header and sets the title to
 * "Registration".
 */
package com.valsavel.client;

import android.os.Bundle;

import com.valsavel.core.Common;

public class ThankyouMsg extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thankyou_msg);
        Common.setTitle(this, "Registration");
    }
}
