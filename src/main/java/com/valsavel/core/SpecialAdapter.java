/*
 * Extends the standard map-backed list adapter so that each row, after the base class binds its
 * text, can get an alternating background and extras chosen by a list name. For the menu list it
 * loads a drawable named by the row's "menu_image" value. For the contact list it underlines the
 * phone and email views, stores their values as view tags and routes their clicks to onClick,
 * which opens the dialer or an email chooser. setAlternateColor and setListName only affect rows
 * drawn after they are called.
 */
package com.valsavel.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valsavel.client.R;

import java.util.HashMap;
import java.util.List;

public class SpecialAdapter extends SimpleAdapter implements View.OnClickListener{

	private List<HashMap<String, String>> items = null;
	private Context context = null;
	/**
	 * Rows cycle through these entries by position modulo the array length, so with two colours
	 * even rows get the first and odd rows the second.
	 */
	private String colors[] = new String[] { "#ffffff", "#EEEEEE" };
	private boolean isAlternateColor = false;
	private String listName = null;

	public SpecialAdapter(Context context, List<HashMap<String, String>> items, int resource, 
						String[] from, int[] to) {
		super(context, items, resource, from, to);
		this.items = items;
		this.context = context;
		
	}

	public void setAlternateColor(boolean isAlternateColor){
		this.isAlternateColor = isAlternateColor;
	}

	public void setListName(String listName){
		this.listName = listName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The base adapter binds the mapped keys first, reusing convertView when one is given, and
		// setView then layers extra styling on that same view.
		View view = super.getView(position, convertView, parent);
		setView(view, parent, position);
		return view;
	}
	
	
	private void setView(View view, ViewGroup parent, int position){
		if(isAlternateColor){
			// For example, position 5 gives 5 % 2 = 1, so the row gets the second colour.
			int colorPos = position % colors.length;
			view.setBackgroundColor(Color.parseColor(colors[colorPos]));
		}
		
		if(listName != null){
			
			//Check typecasting based on list names
			HashMap<String, String> data = items.get(position);
			if(listName.equals(Constant.LIST_MENU)){
				ImageView image = (ImageView) view.findViewById(R.id.menu_image);
				// The drawable is looked up by the name stored in the row map; getIdentifier
				// returns 0 when no drawable of that name exists in this package.
				int resourceId = context.getResources().getIdentifier(
						data.get("menu_image"), "drawable", context.getPackageName());
				image.setImageResource(resourceId);
				
			}else if(listName.equals(Constant.LIST_CONTACTUS)){
				TextView tvContactNo = (TextView) view.findViewById(R.id.contactNo);
				tvContactNo.setPaintFlags(tvContactNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				// The raw values are kept as tags because onClick receives only the clicked view
				// and reads the number or address back from its tag.
				tvContactNo.setTag(data.get("contactNo"));
				tvContactNo.setOnClickListener(this);
				
				TextView tvContactEmail = (TextView) view.findViewById(R.id.contactEmail);
				tvContactEmail.setPaintFlags(tvContactNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				tvContactEmail.setTag(data.get("contactEmail"));
				tvContactEmail.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.contactNo) {
			
			TelephonyManager tm = (TelephonyManager) v.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
				//Devices without a phone radio cannot dial, so nothing is done
				
			} else {
				// Only the text before the first slash is dialled, so a tag of "123/456" dials
				// 123; ACTION_DIAL opens the dialer with the number filled in and does not place
				// the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v.getTag().toString().split("/")[0]));
				v.getContext().startActivity(intent);	
			}
			
		}else if(v.getId() == R.id.contactEmail) {
			
			String[] TO = { v.getTag().toString().trim()};
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			Log.d("Email id::" , "v.getTag()" + v.getTag());
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
			

			try {
			    // The chooser lets the user pick a mail app, and ActivityNotFoundException is
			    // caught so that a device with no handler does not crash.
			    v.getContext().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}
			
		}	
	}
}
