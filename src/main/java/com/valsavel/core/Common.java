/*
 * Static helpers shared by the activities: date formatting, a progress dialog, screen titles,
 * connectivity and email checks, error toasts, lenient number parsing, and navigation. No fields
 * are kept; only openSigninActivity reads the static User.isSignedIn.
 */
package com.valsavel.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavel.client.Login;
import com.valsavel.client.MainActivity;
import com.valsavel.client.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Common {
	public static String ConvertJsonDate(String jsonDate)
	{
		// Takes characters 6 through 18 as milliseconds since the epoch, so input shorter than 19
		// characters or non-digits there make it throw. The result is formatted dd-MM-yyyy in the
		// default time zone.
		long longDate = Long.parseLong(jsonDate.substring(6, 19));
		Date date = new Date(longDate);
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		return sdf.format(date);
	}

	public static ProgressDialog ShowProgressDialog(Context context, String message)
	{
		// The dialog is indeterminate and not cancelable, so callers must dismiss it themselves,
		// as the AsyncTasks do in onPostExecute.
		ProgressDialog pd = ProgressDialog.show(context, "In progress", message, true, false);
		pd.setIcon(R.drawable.ic_loading_ico);
		pd.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		return pd;
	}

	public static void setTitle(Context context, String title)
	{
		// The context must be an Activity whose layout contains a txtTitle TextView.
		Activity act = (Activity)context;
		final View view = act.getWindow().getDecorView();
		((TextView)view.findViewById(android.R.id.content).findViewById(R.id.txtTitle)).setText(title);
	}

	/**
	 * Returns true when already signed in; otherwise it starts Login with the referrer extra and
	 * returns false.
	 */
	public static boolean openSigninActivity(Context context, String referrerActivity)
	{
		if(!User.isSignedIn)
		{
			Intent i = new Intent(context, Login.class);
			i.putExtra("REFERRER_ACTIVITY", referrerActivity);
			context.startActivity(i);	
			return false;
		}
		
		return true;
	}

	public static boolean isInternetOn(Context ctx) {

		boolean retVal = false;
		ConnectivityManager check = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (check != null) {
			NetworkInfo[] info = check.getAllNetworkInfo();
			if (info != null) {
				// Returns true at the first network reporting CONNECTED; no manager, no networks
				// or none connected gives false.
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
			}
		}
		return retVal;
	}

	public static final boolean isValidEmail(CharSequence target) {
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	public static void showErrorMsg(Context act, String caller, Exception e)
	{ 
		String msg = "Request failed: " + caller;		
		if(e.getMessage() != null)
		{
			msg += " " + e.getMessage();
		}

		Toast.makeText(act, msg, Toast.LENGTH_LONG).show();	
	}

	/**
	 * Null or unparseable input yields 0, so a real 0 can't be told apart from bad input; parseInt
	 * below behaves the same way.
	 */
	public static double parseDouble(String s) {
		double d = 0;
		try
		{
			d = Double.parseDouble(s);
		}
		catch(Exception e)
		{
			d = 0;
		}
		return d;
	}

	public static int parseInt(String s) {
		int i = 0;
		try
		{
			i = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			i = 0;
		}
		return i;
	}
	
	public static void openMainActivity(Context context) {
		
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP removes any activities above an existing MainActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);		
	}
}
