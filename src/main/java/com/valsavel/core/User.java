/*
 * Holds the session as static fields shared across the whole process, so any screen can read the
 * sign-in state, ids and delivery addresses without passing objects around. setDeliveryAddress
 * replaces the address list from a JSON array, and getDeliveryAddress returns null until it has
 * been called once.
 */
package com.valsavel.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class User {
	
	public static boolean isSignedIn = false;
	public static long userId = 0;
	public static long taxPercentage = 0;
	public static int companyId = 0;
	public static int currency = 0;
	public static Context cnt;
	
	//Spinner list used to store order delivery address
	private static List<SpinnerObject> deliveryAddress = null;
	
	//Set delivery address details JSON to Spinner list
	public static void setDeliveryAddress(JSONArray delivery) throws JSONException{
		String key = "";
		String val = "";
		// A new list is built on each call, so earlier addresses are dropped. If an entry lacks
		// either key, getString throws and the list stays partly filled.
		deliveryAddress = new ArrayList<SpinnerObject>();
		for (int i = 0; i < delivery.length(); i++) {
			key = delivery.getJSONObject(i).getString("addressId");
			val = delivery.getJSONObject(i).getString("addressName");
			deliveryAddress.add(new SpinnerObject(key, val));
		}
		
	}
	
	//Get Delivery Address 
	public static List<SpinnerObject> getDeliveryAddress(){
		return deliveryAddress;
	}
	
	public static void clear() {
		// Only the sign-in flag is reset; the ids, tax, currency and addresses keep their values.
		isSignedIn = false;
	}
}
