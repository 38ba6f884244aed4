/*
 * Runs a two-step sign-up: it collects name, contact number and email, then confirms a code. The
 * fields are checked in order, then a background task sends them to the GenerateCode operation.
 * Its reply is stored as UserId, and a confirmation dialog opens. That dialog's Next button runs a
 * second task that sends UserId and the typed code to GetVarificationCode; a "true" reply opens
 * AddressDetails. The dialog views and UserId are set only after registration succeeds, so
 * confirmation depends on that order.
 */
package com.valsavel.client;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registration extends Activity implements View.OnClickListener {

	Button btncancel;
	Button btnnext;
	Button btnproceed;
	/**
	 * Taken from the launching intent's REFERRER_ACTIVITY extra when extras exist; getString gives
	 * null if the extra is absent.
	 */
	private String referrerActivity="";

	/**
	 * Bound in proceed rather than onCreate, so registerUser relies on proceed having run first.
	 */
	EditText FirstName=null;
	EditText LastName=null;
	EditText Contact=null;
	EditText Email=null;
	/**
	 * txtCode and Errormsg belong to the confirmation dialog and are bound only after registration
	 * succeeds.
	 */
	EditText txtCode=null;
	TextView Errormsg=null;
	/**
	 * Holds the GenerateCode reply and is sent back with the confirmation code; it stays "0" until
	 * registration succeeds.
	 */
	String UserId="0";

	Dialog dialog=null;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		Common.setTitle(this, "Registration");
		
		Bundle b = getIntent().getExtras();
		if(b != null)
		{
			referrerActivity = b.getString("REFERRER_ACTIVITY");
		}

		// Warns only once at startup; proceed checks connectivity again before sending.
		if(!Common.isInternetOn(this))
			Toast.makeText(this, "Data connection unavaiilable", 10000).show();

		btnproceed=(Button)findViewById(R.id.btnSendEmail);
		btnproceed.setOnClickListener(this);

	}

	/**
	 * Serves both the layout's send button and the dialog's Next and Cancel buttons, because
	 * RegistrationThread also registers this activity as their listener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnSendEmail:
			proceed();
			break;
		case R.id.btnNext:
			confirmation();
			break;

		case R.id.btnCancel:
			dialog.dismiss();

			break;
		}
	}

	public void proceed()
	{
		FirstName=(EditText) findViewById(R.id.txtFirstName);
		LastName=(EditText) findViewById(R.id.txtLastName);
		Contact=(EditText) findViewById(R.id.txtContact);
		Email=(EditText) findViewById(R.id.txtEmailId);
		// Fields are checked in the order first name, last name, contact, email. Only the first
		// failing field gets an error, and later fields are not examined until earlier ones pass.
		if(FirstName.getText().toString().length()==0)
		{
			FirstName.setError("Required..!");
		}
		else
		{
			if(LastName.getText().toString().length()==0)
			{
				LastName.setError("Required..!");
			}
			else
			{
				if(Contact.getText().toString().length()==0)
				{
					Contact.setError("Required..!");
				}
				else if(Contact.getText().toString().length() <= 10 && Contact.getText().toString().length() >= 10 )
				{
					if(Email.getText().toString().length()==0)
					{
						Email.setError("Required..!");
					}
					else{
						if(isValidEmail(Email.getText().toString())){
							if(Common.isInternetOn(this))
							{
								new RegistrationThread(this).execute();
							}

							else
								Toast.makeText(this, "Data connection unavailable", 10000).show();
						}
						else
							Email.setError("Invalid Email..!");
					}
				}
				else
				{
					Contact.setError("Invalid mobile number!");
				}
			}
		}
	}

	public void confirmation()
	{
		new CheckConfirmationThread(this).execute();
	}

	/**
	 * Sends the four form values to GenerateCode and returns the reply text; exceptions reach the
	 * caller, which is RegistrationThread on its worker thread.
	 */
	public String registerUser() throws Exception
	{
		try
		{
			DataAccess da = new DataAccess();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("firstName", FirstName.getText().toString());
			params.put("lastName", LastName.getText().toString());
			params.put("email", Email.getText().toString());
			params.put("contactNo", Contact.getText().toString());
			return da.getData(Constant.SERVICE_PWAPI, "GenerateCode", params);
		}
		catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * The reply is compared with "true" in CheckConfirmationThread; UserId must already hold the
	 * registration reply.
	 */
	public String checkConfirmationCode() throws Exception
	{
		try
		{
			DataAccess da = new DataAccess();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", UserId);
			params.put("code", txtCode.getText().toString());

			return da.getData(Constant.SERVICE_PWAPI, "GetVarificationCode", params);
		}
		catch(Exception e)
		{
			throw e;
		}
	}

	private boolean isValidEmail(String email)
	{
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+"
				+"(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();

	}

	/**
	 * Returns either the reply string or the caught exception, so onPostExecute tells them apart
	 * with instanceof.
	 */
	private class CheckConfirmationThread extends AsyncTask<Void, Void, Object> {

		private ProgressDialog pd = null;
		Context registration = null;

		CheckConfirmationThread(Context registration)
		{
			this.registration = registration;
		}

		@Override
		protected void onPreExecute() {
			pd = Common.ShowProgressDialog(this.registration, getResources().getString(R.string.processing));
		}

		@Override
		protected Object doInBackground(Void... params) {
			Object result = null;
			try
			{	
				result = checkConfirmationCode();
			}
			catch(Exception e)
			{
				result = e;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Object result) {

			pd.dismiss();
			// A failed check shows its error; a reply other than "true" shows "Invalid code".
			if(result instanceof Exception)
				Common.showErrorMsg(Registration.this, "Confirmation", (Exception) result);
			else
			{
				// The comparison is exact and case-sensitive, so "True" or a reply with
				// surrounding spaces counts as an invalid code.
				if("true".equals(result))
				{
					Toast.makeText(Registration.this, "Confirmation done", 10000).show();
					Intent i = new Intent(Registration.this, AddressDetails.class);
					startActivity(i);
				}
				else 
					Errormsg.setText("Invalid code");
			}
		}
	}

	/**
	 * On success it builds the confirmation dialog and wires its buttons to the activity, which is
	 * what makes confirmation reachable.
	 */
	private class RegistrationThread extends AsyncTask<Void, Void, Object> {

		private ProgressDialog pd = null;
		Context registration = null;

		RegistrationThread(Context registration)
		{
			this.registration = registration;
		}

		@Override
		protected void onPreExecute() {
			pd = Common.ShowProgressDialog(this.registration, getResources().getString(R.string.processing));
		}

		@Override
		protected Object doInBackground(Void... params) {
			Object result = null;
			try
			{
				result = registerUser();
			}
			catch(Exception e)
			{
				result = e;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Object result) {

			pd.dismiss();
			// Failure only shows a toast; the form keeps its values, so the user can press send
			// again.
			if(result instanceof Exception)
			{
				Toast.makeText(Registration.this, "Registration not done", 10000).show();
			}
			else
			{
				// The whole reply text becomes the id that checkConfirmationCode sends.
				UserId = result.toString();
				dialog = new Dialog(Registration.this, R.style.full_screen_dialog);
				dialog.setContentView(R.layout.code_confirmation);
				dialog.setTitle("Confirmation");
				dialog.show();
				// Looked up through the dialog, because these ids live in the code_confirmation
				// layout set on it.
				txtCode = (EditText)dialog.findViewById(R.id.txtCode);
				Errormsg = (TextView)dialog.findViewById(R.id.errorMsg);
				btnnext=(Button)dialog.findViewById(R.id.btnNext);
				btnnext.setOnClickListener(Registration.this);
				btncancel=(Button)dialog.findViewById(R.id.btnCancel);
				btncancel.setOnClickListener(Registration.this);
			}
		}
	}
}
