/*
 * Header bar that shows or hides the sign-in, home, back and logout icons based on the static
 * sign-in flag and on the simple class name of the hosting context, then starts the matching
 * activity on click. Visibility is decided once, at construction, so a header built before sign-in
 * keeps its icons until the screen builds a new one. Home and back both return to the main screen
 * with FLAG_ACTIVITY_CLEAR_TOP, and logout clears the sign-in flag before opening the logout
 * screen.
 */
package com.valsavel.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavel.client.Login;
import com.valsavel.client.Logout;
import com.valsavel.client.MainActivity;
import com.valsavel.client.R;
import com.valsavel.core.Constant;
import com.valsavel.core.User;

public class Header extends RelativeLayout implements View.OnClickListener{

	public Header(Context context, AttributeSet attrs) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.header, this);
		
		ImageView imgSignin = (ImageView) findViewById(R.id.imgSignin);
		ImageView imgHome = (ImageView) findViewById(R.id.headerHome);
		ImageView imgBack = (ImageView) findViewById(R.id.backIcon);
		ImageView imgLogout = (ImageView) findViewById(R.id.imglogout);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		
		// The optional icons start hidden, and the checks below turn on only those that apply.
		imgSignin.setVisibility(View.GONE);
		imgHome.setVisibility(View.GONE);
		imgLogout.setVisibility(View.GONE);
		
		imgSignin.setOnClickListener(this);
		imgHome.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgLogout.setOnClickListener(this);
		
		if(User.isSignedIn){
			imgLogout.setVisibility(View.VISIBLE);
		}else{
			imgLogout.setVisibility(View.GONE);
		}
		
		// Sign-in is shown when signed out, except on Callback and Login.
		if(User.isSignedIn || context.getClass().getSimpleName().equals(Constant.ACTIVITY_CALLBACK) || context.getClass().getSimpleName().equals(Constant.ACTIVITY_LOGIN)){
			imgSignin.setVisibility(View.GONE);
		}else{
			imgSignin.setVisibility(View.VISIBLE);
		}
		
		// The home screen has nowhere to go back to, so the navigation icons are hidden and the
		// title centred; every other screen shows the home icon.
		if( context.getClass().getSimpleName().equals(Constant.ACTIVITY_MAIN)){
			imgHome.setVisibility(View.GONE);
			imgBack.setVisibility(View.GONE);
			txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		}else{
			imgHome.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Context context= v.getContext();
		switch (v.getId()) {
		case R.id.imgSignin:
			intent = new Intent(context, Login.class);
			break;
		case R.id.headerHome:
				intent = new Intent(context, MainActivity.class);
				// CLEAR_TOP finishes any activities above an existing main screen instead of
				// stacking a new main screen on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
		case R.id.backIcon:
			intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case R.id.imglogout:
			// The flag is cleared before leaving, so headers built from now on show sign-in
			// instead of logout.
			User.clear();
			try{
			  intent = new Intent(context, Logout.class);
			}catch(Exception e){}
			break;
		}
		context.startActivity(intent);
	}
}
