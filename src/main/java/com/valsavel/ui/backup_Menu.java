/*
 * Menu panel inflated from the backup_menu layout, with five buttons that each use this view as
 * their click listener. The register button is shown only when the static sign-in flag is false at
 * the moment the panel is built.
 */
package com.valsavel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valsavel.client.R;
import com.valsavel.core.User;

public class backup_Menu extends LinearLayout implements View.OnClickListener{
	
	public backup_Menu(Context context) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.backup_menu, this);
		
		Button btnCallback = (Button) findViewById(R.id.btnCallback);
		Button btnOrderTrack = (Button) findViewById(R.id.btnOrderTrack);
		Button btnPriceCalc = (Button) findViewById(R.id.btnPriceCalc);
		// The variable btnAboutus is bound to the btnContactus id.
		Button btnAboutus = (Button) findViewById(R.id.btnContactus);
		Button btnRegister = (Button) findViewById(R.id.btnRegister);
		
		btnCallback.setOnClickListener(this);
		btnOrderTrack.setOnClickListener(this);
		btnPriceCalc.setOnClickListener(this);
		btnAboutus.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		
		// The flag is read only once, here, so signing in later does not hide the button on a menu
		// that has already been built.
		if(User.isSignedIn){
			btnRegister.setVisibility(View.GONE);
		}else{
			btnRegister.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
	}

}
