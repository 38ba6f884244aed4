/*
 * Runs a registration screen that collects a main address plus invoice and delivery addresses, and
 * posts them all as one request. Two checkboxes decide whether the invoice and delivery sections
 * reuse the main address. While a section matches the main address, its txtI or txtD fields and
 * spinner fields point at the main widgets; while it is separate, they point at its own widgets.
 * Spinner picks are stored in shared ID and name fields through onItemSelected, which also copies
 * main picks into any section whose check flag is 0. Submitting runs checkValidation, then
 * InsertDetailsThread calls insertData off the UI thread and turns the service's reply into a
 * toast or the ThankyouMsg screen.
 */
package com.valsavel.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavel.core.Common;
import com.valsavel.core.Constant;
import com.valsavel.core.DataAccess;
import com.valsavel.core.SpinnerObject;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener for the submit button and its own selection listener for
 * every country and state spinner, telling them apart by view ID in onItemSelected.
 */
public class AddressDetails extends Activity  implements View.OnClickListener, AdapterView.OnItemSelectedListener  {
	/**
	 * Main state as picked in the state spinner; "" and "-1" mean no state, and these values are
	 * sent whenever the state picker is hidden.
	 */
	String StateName= "",StateId="-1";
	/**
	 * The var-prefixed fields cache the last invoice pick made on the invoice's own spinners, so
	 * invoiceAddress can restore it when the section is shown again; IStateName and IStateId hold
	 * what is actually sent.
	 */
	String IStateName= "",varIstateName="";
	String IStateId= "-1",varIstateId="-1";
	/**
	 * The var-prefixed delivery fields cache the last pick made on the delivery spinners in the
	 * same way, for deliveryAddress to restore.
	 */
	String DStateName= "", varDstateName="";
	String DStateId= "-1",varDstateId="-1";
	/**
	 * Country keys taken from SpinnerObject.getKey; each stays "-1" until a country selection
	 * reaches it.
	 */
	String CountryId="-1", ICountryId ="-1",varIcountryId="-1",DCountryId = "-1",varDcountryId= "-1";
	/**
	 * FirstLoad becomes 1 at the first checkbox toggle; before that, sameInvoiceAddress and
	 * sameDeliveryAddress leave the IDs alone. Each Visible flag is 1 only while its state spinner
	 * is shown, and onItemSelected reads that spinner only then.
	 */
	int FirstLoad = 0, IStateVisible = 0, DStateVisible=0;
	int StateVisible =0;
	CheckBox InvoiceInfo = null;
	/**
	 * 0 while the invoice reuses the main address, which is also the starting value; 1 while its
	 * own fields are shown and must be validated.
	 */
	int InvoiceCheck =0;
	CheckBox DeliveryInfo = null;
	/**
	 * Same meaning as InvoiceCheck, for the delivery section.
	 */
	int DeliveryCheck =0;
	TableRow InvoiceRow = null;
	TableRow DeliveryRow = null;

	TextView ViewState=null,ViewDState=null,ViewIState=null;
	Spinner SpinnerState=null,SpinnerIState=null,SpinnerDState=null;

	/**
	 * Main form fields; the invoice and delivery field groups below may refer to these same
	 * EditText objects.
	 */
	EditText txtUsername=null,txtPassword=null,txtCPassword=null,txtVatNo=null,txtCompanyName=null,txtContactPerson=null,txtAddress=null;
	Spinner SpinnerCountry= null;
	EditText txtCity=null,txtZip=null,txtTelephone=null,txtMobile=null,txtFax=null,txtEmail=null;
	//Invoice 
	EditText txtICompanyName=null,txtIContactPerson=null, txtIAddress=null;
	Spinner SpinnerICountry=null;
	EditText txtICity=null,txtIZip=null,txtITelephone=null,txtIMobile=null,txtIFax=null,txtIEmail=null;
	//Delivery
	EditText txtDCompanyName =null,txtDContactPerson= null,txtDAddress= null;
	Spinner SpinnerDCountry=null;
	EditText  txtDCity= null,txtDZip=null,txtDTelephone=null,txtDMobile=null,txtDFax=null,txtDEmail=null;
	Button btnSubmit = null;

	/**
	 * Wires the views, loads the spinner data, starts both sections in same-as-main mode and
	 * installs the listeners. The invoice and delivery spinners get this activity as their
	 * listener through the section methods.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_details);
		Common.setTitle(AddressDetails.this, "Registration");
		InvoiceInfo = (CheckBox)findViewById(R.id.checkInvoice);
		InvoiceRow = (TableRow)findViewById(R.id.tableRowInvoice);
		DeliveryRow = (TableRow)findViewById(R.id.tableRowDelivery);

		//Form Field
		txtUsername=(EditText)findViewById(R.id.txtUsername);
		txtPassword=(EditText)findViewById(R.id.txtPassword);
		txtCPassword=(EditText)findViewById(R.id.txtCpassword);
		txtVatNo=(EditText)findViewById(R.id.txtVatNo);
		txtCompanyName=(EditText)findViewById(R.id.txtCompanyName);
		txtContactPerson=(EditText)findViewById(R.id.txtContactPerson);
		txtAddress=(EditText)findViewById(R.id.txtaddress);	
		txtCity =(EditText)findViewById(R.id.txtCity);
		txtZip=(EditText)findViewById(R.id.txtZip);
		txtTelephone=(EditText)findViewById(R.id.txtTelephone);
		txtMobile=(EditText)findViewById(R.id.txtAddMobile);
		txtFax=(EditText)findViewById(R.id.txtFax);
		txtEmail=(EditText)findViewById(R.id.txtAddEmail);
		SpinnerCountry= (Spinner)findViewById(R.id.drCountry);
		ViewState= (TextView)findViewById(R.id.Viewstate);
		SpinnerState = (Spinner)findViewById(R.id.drState);
		
		bindSpinners();
		// Starts the invoice section in same-as-main mode to match InvoiceCheck 0; FirstLoad is
		// still 0, so no IDs are copied here, and the main country selection fills them later.
		sameInvoiceAddress();
		// This must run after bindSpinners, which looks up SpinnerDCountry and SpinnerDState first;
		// this call then repoints them at the main spinners.
		sameDeliveryAddress();
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		SpinnerCountry.setOnItemSelectedListener(this);
		SpinnerState.setOnItemSelectedListener(this);

		//Invoice Checkbox event
		InvoiceInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Once either checkbox has been toggled, FirstLoad stays 1. Main country and state
				// picks are copied into the invoice and delivery IDs while their checkbox is checked.
				FirstLoad = 1;
				// Checked means same as main: the invoice row is hidden and the invoice fields
				// point at the main ones. Unchecked shows the row and points them back at the
				// invoice widgets, restoring the invoice's cached picks.
				if (isChecked) {
					InvoiceCheck = 0;
					InvoiceRow.setVisibility(View.GONE);
					sameInvoiceAddress();
				
				} else {
					InvoiceCheck = 1;
					InvoiceRow.setVisibility(View.VISIBLE);
					invoiceAddress();
					
				}
			}
		});

		//Delivery Checkbox event
		DeliveryInfo = (CheckBox)findViewById(R.id.checkDelivery);
		DeliveryInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				FirstLoad = 1;
				// Mirrors the invoice checkbox: checked reuses the main widgets, unchecked shows
				// the delivery row and restores its cached picks.
				if (isChecked) {
					DeliveryCheck = 0;
					DeliveryRow.setVisibility(View.GONE);
					sameDeliveryAddress();
				} else {
					DeliveryCheck = 1;
					DeliveryRow.setVisibility(View.VISIBLE);

					deliveryAddress();
				}

			}
		});

	}

	/**
	 * Loads countries and states from Constant. All three country spinners share one adapter and
	 * all three state spinners share another, so a list position means the same entry in every
	 * spinner; that is why each country handler tests the same position 57.
	 */
	private void bindSpinners() 
	{
		try 
		{

			List<SpinnerObject> countries =Constant.getCountries();
			//Spinner Country
			ArrayAdapter<SpinnerObject> dataAdapter = new ArrayAdapter<SpinnerObject>(this,
					android.R.layout.simple_spinner_item, countries);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			SpinnerCountry.setAdapter(dataAdapter);



			//Invoice Country
			SpinnerDCountry= (Spinner)findViewById(R.id.drDCountry);
			SpinnerICountry = (Spinner)findViewById(R.id.drICountry);

			SpinnerICountry.setAdapter(dataAdapter);
			//Delivery country
			SpinnerDCountry.setAdapter(dataAdapter);

			List<SpinnerObject>  states =Constant.getStates();
			//State
			ArrayAdapter<SpinnerObject> dataAdapter1 = new ArrayAdapter<SpinnerObject>(this,
					android.R.layout.simple_spinner_item, states);
			dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			SpinnerState.setAdapter(dataAdapter1);	

			//Delivery State
			SpinnerDState= (Spinner)findViewById(R.id.drDState);
			SpinnerIState = (Spinner)findViewById(R.id.drIState);

			SpinnerDState.setAdapter(dataAdapter1);
			//Invoice State
			SpinnerIState.setAdapter(dataAdapter1);

		}
		catch (Exception e) 
		{
		}


	}

	/**
	 * Only the submit button has this listener. Invalid input leaves the error on the first
	 * failing field, and nothing is sent.
	 */
	public void onClick(View v) 
	{
		if (checkValidation())
		{
			new InsertDetailsThread(AddressDetails.this).execute();
		}
	}
	/**
	 * Routes by the spinner's view ID, so a section spinner that points at a main spinner is
	 * handled by the main case. The state cases read the spinner's selected item rather than the
	 * position, and do nothing unless that state picker is visible.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	{
		switch  (parent.getId()) 
		{
		case R.id.drCountry:
			spinnerCountry_Select(view,position);
			break;
		case R.id.drState:
			if(StateVisible == 1)
			{
				//Main State
				String spinVal = ((SpinnerObject)SpinnerState.getSelectedItem()).getValue();
				String selectedVal = ((SpinnerObject)SpinnerState.getSelectedItem()).getKey();
				StateName = spinVal;
				StateId = selectedVal;
				// While a checkbox is checked, the main state also becomes the invoice or
				// delivery state, keeping them in step with the shared fields.
				if(DeliveryCheck == 0)
				{ DStateName = spinVal; DStateId = selectedVal; }
				if(InvoiceCheck == 0)
				{ IStateName = spinVal; IStateId =selectedVal; }
			}
			break;
			
		case R.id.drICountry:
			spinnerICountry_Select(view,position);
			break;
		case R.id.drIState:
			// Stores the pick both in the cache and in the sent fields, so it survives switching
			// the invoice section off and on again.
			if(IStateVisible == 1)
			{
				//Invoice State
				String spinVal = ((SpinnerObject)SpinnerIState.getSelectedItem()).getValue();
				String selectedVal = ((SpinnerObject)SpinnerIState.getSelectedItem()).getKey();
				varIstateName = spinVal;
				IStateName = spinVal;
				varIstateId = selectedVal;
				IStateId = selectedVal;	
			}
			break;
		case R.id.drDCountry:
			spinnerDCountry_Select(view,position);
			break;
		case R.id.drDState:
			// Like the invoice state case, writes both the cache and the sent fields.
			if(DStateVisible == 1)
			{
				//Delivery State
				String spinVal = ((SpinnerObject)SpinnerDState.getSelectedItem()).getValue();
				String selectedVal = ((SpinnerObject)SpinnerDState.getSelectedItem()).getKey();
				varDstateName = spinVal;
				DStateName = spinVal;
				varDstateId = selectedVal;
				DStateId = selectedVal;
				
			}
			break;

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{

	}
	/**
	 * Points the invoice group back at its own widgets, listens on its spinners, then restores the
	 * country and state last picked there. Example: pick a country on drICountry, check the box so
	 * the IDs are copied from the main ones, then uncheck it; ICountryId returns to the earlier
	 * drICountry key.
	 */
	public void invoiceAddress()
	{
		//Invoice Company 
		txtICompanyName=(EditText)findViewById(R.id.txtICompanyName);
		txtIContactPerson =(EditText)findViewById(R.id.txtIContactPerson);
		txtIAddress = (EditText)findViewById(R.id.txtIaddress);
		txtICity=(EditText)findViewById(R.id.txtICity);
		txtIZip=(EditText)findViewById(R.id.txtIZip);
		txtITelephone =(EditText)findViewById(R.id.txtITelephone);
		txtIMobile=(EditText)findViewById(R.id.txtIAddMobile);
		txtIFax=(EditText)findViewById(R.id.txtIFax);
		txtIEmail=(EditText)findViewById(R.id.txtIAddEmail);
		SpinnerICountry = (Spinner)findViewById(R.id.drICountry);
		SpinnerICountry.setOnItemSelectedListener(this);
		ViewIState= (TextView)findViewById(R.id.ViewIstate);
		SpinnerIState =(Spinner)findViewById(R.id.drIState);
		SpinnerIState.setOnItemSelectedListener(this);
		
	
		IStateId = varIstateId;
		IStateName = varIstateName;
		ICountryId =varIcountryId;
		
		

	}
	/**
	 * Delivery mirror of invoiceAddress, restoring from the varD cache.
	 */
	public void deliveryAddress()
	{
		//for Delivery
		txtDCompanyName= (EditText)findViewById(R.id.txtDCompanyName);
		txtDContactPerson =(EditText)findViewById(R.id.txtDContactPerson);
		txtDAddress = (EditText)findViewById(R.id.txtDaddress);
		txtDCity=(EditText)findViewById(R.id.txtDCity);
		txtDZip=(EditText)findViewById(R.id.txtDZip);
		txtDTelephone =(EditText)findViewById(R.id.txtDTelephone);
		txtDMobile=(EditText)findViewById(R.id.txtDAddMobile);
		txtDFax=(EditText)findViewById(R.id.txtDFax);
		txtDEmail=(EditText)findViewById(R.id.txtDAddEmail);
		SpinnerDCountry= (Spinner)findViewById(R.id.drDCountry);
		SpinnerDCountry.setOnItemSelectedListener(this);
		ViewDState= (TextView)findViewById(R.id.ViewDstate);
		SpinnerDState =(Spinner)findViewById(R.id.drDState);
		SpinnerDState.setOnItemSelectedListener(this);
		DStateId = varDstateId;
		DStateName = varDstateName;
		DCountryId = varDcountryId;
	}
	/**
	 * Records the main country key, then shows or hides the main state picker depending on the
	 * list position.
	 */
	public void spinnerCountry_Select(View view, int position)
	{
		
		//Main Type Country
		String selectedVal = ((SpinnerObject)SpinnerCountry.getSelectedItem()).getKey();
		CountryId =selectedVal;
		// While its checkbox is checked, invoice or delivery follows the main country.
		if(DeliveryCheck == 0) DCountryId = selectedVal;
		if(InvoiceCheck == 0) ICountryId = selectedVal;
		// Only list position 57 reveals a state picker, and the state it shows is read at once.
		// Any other position hides it and clears the state to "" and "-1", so a stale state is
		// never sent.
		if(position == 57)
		{
			ViewState.setVisibility(View.VISIBLE);
			SpinnerState.setVisibility(View.VISIBLE);
			StateVisible = 1;
			// Calls the handler directly with SpinnerState as the parent, so the drState case
			// records the state already shown. StateVisible must be set first, or that case would
			// skip it; the null view and zero id are not used there.
			onItemSelected(SpinnerState, null, SpinnerState.getSelectedItemPosition(), 0);
		}		
		else 
		{
			ViewState.setVisibility(View.GONE);
			SpinnerState.setVisibility(View.GONE);
			StateVisible = 0;
			StateName ="";
			StateId ="-1";
			// While a checkbox is checked, the invoice or delivery copy of the state is cleared too.
			if(DeliveryCheck == 0)
			{ DStateName = ""; DStateId = "-1"; }
			if(InvoiceCheck == 0)
			{ IStateName = ""; IStateId = "-1"; }
		}
	}
	/**
	 * Invoice version of spinnerCountry_Select: it writes both the cached and the sent country,
	 * and at position 57 shows the invoice state picker and records its current pick through the
	 * drIState case.
	 */
	public void spinnerICountry_Select(View view, int position)
	{
		//Invoice Country
		String selectedVal = ((SpinnerObject)SpinnerICountry.getSelectedItem()).getKey();
		varIcountryId =selectedVal;
		ICountryId = selectedVal;
		
		if(position==57)
		{
			ViewIState.setVisibility(View.VISIBLE);
			SpinnerIState.setVisibility(View.VISIBLE);
			IStateVisible = 1;
			// As in the main handler, IStateVisible is set before this call so the drIState case
			// reads the picker.
			onItemSelected(SpinnerIState, null, SpinnerIState.getSelectedItemPosition(), 0);
			
		}
		else 
		{
			ViewIState.setVisibility(View.GONE);
			SpinnerIState.setVisibility(View.GONE);
			IStateVisible = 0;
			IStateName = "";
			IStateId = "-1";
		}
		
	}
	/**
	 * Delivery version of spinnerICountry_Select, writing the varD cache and the sent delivery
	 * fields.
	 */
	public void spinnerDCountry_Select(View view, int position)
	{
		// For Delivery Country
		String  selectedVal = ((SpinnerObject)SpinnerDCountry.getSelectedItem()).getKey();
		varDcountryId =selectedVal;
		DCountryId = selectedVal;
		if(position==57)
		{
			ViewDState.setVisibility(View.VISIBLE);
			SpinnerDState.setVisibility(View.VISIBLE);
			DStateVisible = 1;
			onItemSelected(SpinnerDState, null, SpinnerDState.getSelectedItemPosition(), 0);
		}
		else 
		{
			ViewDState.setVisibility(View.GONE);
			SpinnerDState.setVisibility(View.GONE);
			DStateVisible = 0;
			DStateName = "";
			DStateId = "-1";
		}
		
	}

	/**
	 * Points every invoice field at the matching main widget, so checkValidation and insertData
	 * read the main values through the txtI fields.
	 */
	public void sameInvoiceAddress()
	{
		//Invoice Company 
		txtICompanyName=(EditText)findViewById(R.id.txtCompanyName);
		txtIContactPerson =(EditText)findViewById(R.id.txtContactPerson);
		txtIAddress = (EditText)findViewById(R.id.txtaddress);
		txtICity=(EditText)findViewById(R.id.txtCity);
		txtIZip=(EditText)findViewById(R.id.txtZip);
		txtITelephone =(EditText)findViewById(R.id.txtTelephone);
		txtIMobile=(EditText)findViewById(R.id.txtAddMobile);
		txtIFax=(EditText)findViewById(R.id.txtFax);
		txtIEmail=(EditText)findViewById(R.id.txtAddEmail);
		SpinnerICountry = (Spinner)findViewById(R.id.drCountry);
		SpinnerICountry.setOnItemSelectedListener(this);
		ViewIState= (TextView)findViewById(R.id.Viewstate);
		SpinnerIState =(Spinner)findViewById(R.id.drState);
		SpinnerIState.setOnItemSelectedListener(this);
		
		// After the first toggle, copies the current main country and state, since the main
		// spinners' selections have not changed and would not refresh these IDs. At startup, the
		// main country selection fills them instead.
		if(FirstLoad ==1)
		{
			ICountryId=CountryId;
			IStateId=StateId;
			IStateName=StateName;
		}

	}
	/**
	 * Delivery mirror of sameInvoiceAddress, including the copy after the first toggle.
	 */
	public void sameDeliveryAddress()
	{
		//for Delivery
		txtDCompanyName= (EditText)findViewById(R.id.txtCompanyName);
		txtDContactPerson =(EditText)findViewById(R.id.txtContactPerson);
		txtDAddress = (EditText)findViewById(R.id.txtaddress);
		txtDCity=(EditText)findViewById(R.id.txtCity);
		txtDZip=(EditText)findViewById(R.id.txtZip);
		txtDTelephone =(EditText)findViewById(R.id.txtTelephone);
		txtDMobile=(EditText)findViewById(R.id.txtAddMobile);
		txtDFax=(EditText)findViewById(R.id.txtFax);
		txtDEmail=(EditText)findViewById(R.id.txtAddEmail);
		SpinnerDCountry= (Spinner)findViewById(R.id.drCountry);
		SpinnerDCountry.setOnItemSelectedListener(this);
		ViewDState= (TextView)findViewById(R.id.Viewstate);
		SpinnerDState =(Spinner)findViewById(R.id.drState);
		SpinnerDState.setOnItemSelectedListener(this);
		if(FirstLoad ==1)
		{
			DCountryId = CountryId;
			DStateId = StateId;
			DStateName = StateName;
		}
	}

	/**
	 * Builds the UsersRegistration request from the current widgets and ID fields, and returns the
	 * service's reply string. In same-as-main mode the txtI and txtD fields point at the main
	 * widgets, so the invoice and delivery keys carry the main values with no branching here. Runs
	 * on the AsyncTask's background thread.
	 */
	public String insertData() throws Exception 
	{
		try 
		{
			
			DataAccess da = new DataAccess();
			

			// Create request
			HashMap<String, String> params = new HashMap<String, String>();
			
			//FIELD NAME
			params.put("companyName", txtCompanyName.getText().toString());
			params.put("vatNo", txtVatNo.getText().toString());
			params.put("contactPerson",txtContactPerson.getText().toString());
			params.put("Address1", txtAddress.getText().toString());
			params.put("Address2", " ");
			params.put("Address3", " ");
			params.put("city", txtCity.getText().toString());
			params.put("zip", txtZip.getText().toString());
			params.put("username", txtUsername.getText().toString());
			params.put("uPassword", txtPassword.getText().toString());
			params.put("email", txtEmail.getText().toString());
			params.put("telphone", txtTelephone.getText().toString());
			params.put("fax", txtFax.getText().toString());
			params.put("mobile", txtMobile.getText().toString());
			params.put("statName", StateName);
			params.put("stateID", StateId);
			// Settings that have no field on this form are sent as fixed "0" or empty values.
			params.put("dimension", "0"); 
			params.put("currency", "0");
			params.put("skypeID","");
			params.put("googletalkId","");
			params.put("siteService", "0");
			params.put("invCompanyName", txtICompanyName.getText().toString());
			params.put("IContactPerson", txtIContactPerson.getText().toString());
			params.put("iAddress1", txtIAddress.getText().toString());
			params.put("iAddress2", " ");
			params.put("iAddress3", " ");
			params.put("iCity", txtICity.getText().toString());
			params.put("iZip", txtIZip.getText().toString());
			params.put("iEmail", txtIEmail.getText().toString());
			params.put("iTelphone", txtITelephone.getText().toString());
			params.put("iFax", txtIFax.getText().toString());
			params.put("iState", IStateName);
			params.put("invomobile", txtIMobile.getText().toString());
			params.put("drpsegment", "0"); 
			params.put("drpsourceinfo", "0");

			params.put("Constitution", "0");

			// Country and state IDs come from the fields kept by the selection handlers; when a
			// state picker is hidden, its state is sent as "" and "-1".
			params.put("countryId", CountryId);
			params.put("ddlnvCountryid", ICountryId);
			params.put("ddlInvState",IStateId);
			params.put("delCompname", txtDCompanyName.getText().toString());
			params.put("dContactPerson", txtDContactPerson.getText().toString());
			params.put("dAddress1", txtDAddress.getText().toString());
			params.put("dAddress2", " ");
			params.put("DCity", txtDCity.getText().toString());
			params.put("DZip", txtDZip.getText().toString());
			params.put("ddlDCountry",DCountryId);
			
			
			params.put("dEmail", txtDEmail.getText().toString());
			params.put("dTelphone", txtDTelephone.getText().toString());
			params.put("dFax", txtDFax.getText().toString());
			params.put("delv_Mobile", txtDMobile.getText().toString());

			params.put("dAddress3", " ");
			params.put("dState", DStateName);
			params.put("dStateid", DStateId);
			
			// The reply is read as a code in onPostExecute.
			return da.getData(Constant.SERVICE_PWAPI, "UsersRegistration", params);
		} 
		catch (Exception e)
		{
			// Rethrown unchanged, so doInBackground receives it and passes it to onPostExecute as
			// the result.
			throw e;

		}

	}

	/**
	 * Checks the fields in form order and stops at the first failure, setting its error and moving
	 * focus there, so one tap shows only one error. Returns true only when the main fields pass
	 * and, for each section whose check flag is 1, that section's own fields pass too. Sections in
	 * same-as-main mode are skipped, because their fields are the main ones already checked.
	 */
	public boolean checkValidation() 
	{
		boolean valid = false;
		if (txtUsername.getText().toString().length() == 0) 
		{
			txtUsername.setError("Required..!");
			txtUsername.requestFocus();
		}
		else if (txtPassword.getText().toString().length() == 0)
		{
			txtPassword.setError("Required..!");
			txtPassword.requestFocus();
		}
		else if (txtCPassword.getText().toString().length() == 0)
		{
			txtCPassword.setError("Required..!");
			txtCPassword.requestFocus();
		}
		else if (!txtPassword.getText().toString().equals(txtCPassword.getText().toString()))
		{
			txtCPassword.setError("Enter same password as above..!");
			txtCPassword.requestFocus();
		}
		else if (txtCompanyName.getText().toString().length() == 0)
		{
			txtCompanyName.setError("Required..!");
			txtCompanyName.requestFocus();
		}
		else if (txtContactPerson.getText().toString().length() == 0)
		{
			txtContactPerson.setError("Required..!");
			txtContactPerson.requestFocus();
		}
		else if (txtAddress.getText().toString().length() == 0)
		{
			txtAddress.setError("Required..!");
			txtAddress.requestFocus();
		}
		else if (txtCity.getText().toString().length() == 0)
		{
			txtCity.setError("Required..!");
			txtCity.requestFocus();
		}
		else if (txtZip.getText().toString().length() == 0)
		{
			txtZip.setError("Required..!");
			txtZip.requestFocus();
		}
		else if (txtMobile.getText().toString().length() == 0)
		{
			txtMobile.setError("Required..!");
			txtMobile.requestFocus();
		}
		else if (txtMobile.getText().toString().length() < 10)
		{
			txtMobile.setError("Invalid mobile number..!");
			txtMobile.requestFocus();
		} 
		else if (txtEmail.getText().toString().length() == 0)
		{
			txtEmail.setError("Required..!");
			txtEmail.requestFocus();
		}
		else if (!isValidEmail(txtEmail.getText().toString())) 
		{
			txtEmail.setError("Invalid Email..!");
			txtEmail.requestFocus();
		}


		else
		{
			// Each section check returns at its first failure, while valid is still false.
			if(InvoiceCheck == 1)
			{
				if(txtICompanyName.getText().toString().length() == 0)
				{
					txtICompanyName.setError("Required..!");
					txtICompanyName.requestFocus();
					return valid;
				}
				if(txtIContactPerson.getText().toString().length() == 0)
				{
					txtIContactPerson.setError("Required..!");
					txtIContactPerson.requestFocus();
					return valid;
				}
				if(txtIAddress.getText().toString().length() == 0)
				{
					txtIAddress.setError("Required..!");
					txtIAddress.requestFocus();
					return valid;
				}
				if(txtICity.getText().toString().length() == 0)
				{
					txtICity.setError("Required..!");
					txtICity.requestFocus();
					return valid;
				}
				if(txtIZip.getText().toString().length() == 0)
				{
					txtIZip.setError("Required..!");
					txtIZip.requestFocus();
					return valid;
				}
				if(txtIMobile.getText().toString().length() == 0)
				{
					txtIMobile.setError("Required..!");
					txtIMobile.requestFocus();
					return valid;
				}
				if(txtIMobile.getText().toString().length() < 10)
				{
					txtIMobile.setError("Invalid mobile number..!");
					txtIMobile.requestFocus();
					return valid;
				}
				if(txtIEmail.getText().toString().length() == 0)
				{
					txtIEmail.setError("Required..!");
					txtIEmail.requestFocus();
					return valid;
				}
				if(!isValidEmail(txtIEmail.getText().toString()))
				{
					txtIEmail.setError("Invalid Email..!");
					txtIEmail.requestFocus();
					return valid;
				}

			}
			if(DeliveryCheck == 1)
			{
				if(txtDCompanyName.getText().toString().length() == 0)
				{
					txtDCompanyName.setError("Required..!");
					txtDCompanyName.requestFocus();
					return valid;
				}
				if(txtDContactPerson.getText().toString().length() == 0)
				{
					txtDContactPerson.setError("Required..!");
					txtDContactPerson.requestFocus();
					return valid;
				}
				if(txtDAddress.getText().toString().length() == 0)
				{
					txtDAddress.setError("Required..!");
					txtDAddress.requestFocus();
					return valid;
				}
				if(txtDCity.getText().toString().length() == 0)
				{
					txtDCity.setError("Required..!");
					txtDCity.requestFocus();
					return valid;
				}
				if(txtDZip.getText().toString().length() == 0)
				{
					txtDZip.setError("Required..!");
					txtDZip.requestFocus();
					return valid;
				}

				if(txtDMobile.getText().toString().length() == 0)
				{
					txtDMobile.setError("Required..!");
					txtDMobile.requestFocus();
					return valid;
				}
				if(txtDMobile.getText().toString().length() < 10) 
				{
					txtDMobile.setError("Invalid mobile number..!");
					txtDMobile.requestFocus();
					return valid;
				}
				if(txtDEmail.getText().toString().length() == 0)
				{
					txtDEmail.setError("Required..!");
					txtDEmail.requestFocus();
					return valid;
				}
				if(!isValidEmail(txtDEmail.getText().toString()))
				{
					txtDEmail.setError("Invalid Email..!");
					txtDEmail.requestFocus();
					return valid;
				}
			}


			valid = true;

		}
		return valid;
	}

	private boolean isValidEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		Pattern pattern = null;
		Matcher matcher = null;
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	/**
	 * Insert Details 
	 */
	private class InsertDetailsThread extends AsyncTask<Void, Void, Object>
	{
		/**
		 * Progress dialog shown in onPreExecute and dismissed in onPostExecute whatever the
		 * result.
		 */
		private ProgressDialog pd = null;
		/**
		 * Context used only to build the progress dialog; onClick passes in the activity itself.
		 */
		Context registration = null;
		
		InsertDetailsThread(Context context)
		{
			registration = context;
		}
		
		@Override
		protected void onPreExecute() 
		{
			pd = Common.ShowProgressDialog(registration, getResources().getString(R.string.processing));
		}
		
		/**
		 * Runs insertData off the UI thread and returns any exception as the result instead of
		 * throwing it, so onPostExecute can tell a failure from a reply by its type.
		 */
		@Override
		protected Object doInBackground(Void... params) 
		{
			try 
			{				
				return insertData();
			}
			catch (Exception ex) 
			{
				return ex;
			}
		}

		@Override
		protected void onPostExecute(Object result) 
		{
			pd.dismiss();

			// When the result is an exception, its error is shown and the user stays on this screen.
			if (result instanceof Exception)
				Common.showErrorMsg(AddressDetails.this, "Registration", (Exception) result);
			else
			{
				
				// The reply is a code: "0", "1", "2" and "3" each keep the user on this screen
				// with a toast naming the conflict or failure, and any other string counts as
				// success and opens ThankyouMsg. For example, a reply of "1" shows the username
				// message.
				if(result.equals("0")) 
				{
					Toast.makeText(AddressDetails.this, "Same company name is already exist.",Toast.LENGTH_LONG).show();
				}
				else if(result.equals("1"))
				{
					Toast.makeText(AddressDetails.this, "Same username is already exist.", Toast.LENGTH_LONG).show();
				}
				else if(result.equals("2"))
				{
					Toast.makeText(AddressDetails.this, "Same email address is already exist.", Toast.LENGTH_LONG).show();
				}
				else if(result.equals("3"))
				{
					Toast.makeText(AddressDetails.this, "Can not insert address details.", Toast.LENGTH_LONG).show();
				}
				else
				{
					Intent i = new Intent(AddressDetails.this, ThankyouMsg.class);
					startActivity(i);
				}

			} 														
		}
	}


}
