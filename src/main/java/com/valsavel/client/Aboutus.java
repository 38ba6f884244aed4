/*
 * Shows the about-us layout under the shared header and sets the title to "About us".
 */
package com.valsavel.client;

import android.os.Bundle;

import com.valsavel.core.Common;

public class Aboutus extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        Common.setTitle(this, "About us");
    }
}
