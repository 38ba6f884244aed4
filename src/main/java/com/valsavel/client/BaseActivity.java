/*
 * Gives activities a shared header with sign-in and home icons, plus an options menu offering the
 * same two actions. The header is set up only when the activity was built with a Context:
 * onContentChanged then shows and colours the action bar and calls initialize to find and wire the
 * icons. Which icons stay visible depends on the sign-in state and on the simple class name of
 * that context. A click on either icon, or a choice of either menu item, opens Login or
 * MainActivity, and MainActivity is opened with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.valsavel.client;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.valsavel.core.Constant;
import com.valsavel.core.User;

public class BaseActivity extends Activity implements View.OnClickListener{
	
	ImageView imgSignin;
	ImageView imgHome;
	
	private Context context;
	
	public BaseActivity(){}
	
	// A new activity has no window or views yet, so the action bar and the icons are set up once
	// its content is set.
	public BaseActivity(Context context) {
		this.context = context;
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// An activity made with the no-argument constructor has no context here, so it keeps the
		// default action bar and never looks up the header icons.
		if (context == null)
			return;
		ActionBar actBar = getActionBar();
		if (actBar != null) {
			actBar.show();
			actBar.setTitle("Dynamic Change");
			actBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#095573")));
		}
		initialize(context);
		
	}

	private void initialize(Context context) {
		imgSignin = (ImageView) findViewById(R.id.imgSignin);
		imgHome = (ImageView) findViewById(R.id.headerHome);
		
		imgSignin.setOnClickListener(this);
		imgHome.setOnClickListener(this);
		
		// The class name of the stored context decides this, not the class of this activity. The
		// sign-in icon is hidden once the user is signed in, or when that name equals
		// ACTIVITY_CALLBACK or ACTIVITY_LOGIN.
		if(User.isSignedIn || context.getClass().getSimpleName().equals(Constant.ACTIVITY_CALLBACK) || context.getClass().getSimpleName().equals(Constant.ACTIVITY_LOGIN)){
			imgSignin.setVisibility(View.GONE);
			Log.d("Hi","Hello");
		}else{
			imgSignin.setVisibility(View.VISIBLE);
		}
		
		if (context.getClass().getSimpleName().equals(Constant.ACTIVITY_MAIN)) {
			imgHome.setVisibility(View.GONE);
		}
			
	}
	
	@Override
	public void onClick(View v) {
		
		Intent frmView = null;
		// The new screen is started from the clicked view's own context rather than from the
		// stored field.
		Context context = v.getContext();
		switch (v.getId()) {
		case R.id.imgSignin:
			frmView = new Intent(context, Login.class);
			break;
		case R.id.headerHome:
			 frmView = new Intent(context, MainActivity.class);
			 // CLEAR_TOP finishes the activities above an existing MainActivity in the task
			 // instead of stacking another copy on top.
			 frmView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		default:
			break;
		}
		context.startActivity(frmView);	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent frmView = null;
		switch (item.getItemId()) {
		case R.id.headerHome:
			frmView = new Intent(this, MainActivity.class);
			frmView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case R.id.imgSignin:
			frmView = new Intent(this, Login.class);
			break;
		default:
			break;
		}
		startActivity(frmView);
		return true;
	}
	
}
