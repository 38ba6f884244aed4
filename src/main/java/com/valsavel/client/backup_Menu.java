/*
 * Shows a menu of callback, order tracking, price calculator, contact and register buttons, and
 * routes each of their clicks to this activity's onClick.
 */
package com.valsavel.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valsavel.core.User;

public class backup_Menu  extends Activity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_menu);
		
		Button btnCallback = (Button) findViewById(R.id.btnCallback);
		Button btnOrderTrack = (Button) findViewById(R.id.btnOrderTrack);
		Button btnPriceCalc = (Button) findViewById(R.id.btnPriceCalc);
		Button btnAboutus = (Button)findViewById(R.id.btnContactus);
		Button btnRegister = (Button)findViewById(R.id.btnRegister);

		btnCallback.setOnClickListener(this);
		btnOrderTrack.setOnClickListener(this);
		btnPriceCalc.setOnClickListener(this);
		btnAboutus.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		
		// User.isSignedIn is static state, read once in onCreate: the register button is hidden
		// for signed-in users and shown otherwise.
		if(User.isSignedIn)
		{
			btnRegister.setVisibility(View.GONE);
		}else
			btnRegister.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
	}
}
