/*
 * Loads the signed-in user's order tracking data and shows it as a list. onCreate starts a task
 * that sends User.userId to GetOrderTrackingData. onPostExecute parses the reply's orders array
 * into one map per order, keyed col_1 to col_6, and binds the maps through SpecialAdapter. An
 * empty array shows the empty view instead, a request or parsing failure shows a toast, and Back
 * returns to the main activity.
 */
package com.valsavel.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valsavel.core.Common;
import com.valsavel.core.Constant;
import com.valsavel.core.DataAccess;
import com.valsavel.core.SpecialAdapter;
import com.valsavel.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RunningOrders extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.running_orders);
		Common.setTitle(this, "Track Orders & Shipment");

		new RunningOrdersThread(this).execute();
	}

	private String getRunningOrders() throws Exception
	{
		try
		{	
			DataAccess da = new DataAccess();
			HashMap<String, String> params = new HashMap<String, String>();
			// User.userId is static shared state and is sent as text.
			params.put("userID", String.valueOf(User.userId));
			return da.getData(Constant.SERVICE_PWAPI, "GetOrderTrackingData", params);
		}
		catch(Exception e)
		{
			throw e;
		}
	}

	/**
	 * Returns the reply string or the caught exception; onPostExecute separates the two with
	 * instanceof.
	 */
	private class RunningOrdersThread extends AsyncTask<Void, Void, Object> {

		private ProgressDialog pd = null;
		RunningOrders runningOrders = null;

		RunningOrdersThread(RunningOrders runningOrders)
		{
			this.runningOrders = runningOrders;
		}

		@Override
		protected void onPreExecute() {
			pd = Common.ShowProgressDialog(RunningOrders.this, getResources().getString(R.string.loading));
		}

		@Override
		protected Object doInBackground(Void... params) {
			Object result = null;
			try
			{
				result = getRunningOrders();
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
			if(result instanceof Exception)
			{
				Common.showErrorMsg(this.runningOrders, "Running orders", (Exception)result);
				return;
			}

			try
			{
				ListView orderList= (ListView) findViewById(R.id.runningOrderList);

				// The reply must be an object whose orders array holds objects with orderno,
				// pcbname, orderstatus, orderdate, deliverydate and price; a missing key throws
				// and is caught below.
				JSONObject jObj = new JSONObject((String)result);
				JSONArray ordArray = jObj.getJSONArray("orders");
				// With no orders the list gets no adapter, and emptyView becomes visible.
				if(ordArray.length()==0)
				{
					TextView emptyView = (TextView)findViewById(R.id.emptyView);
					emptyView.setVisibility(View.VISIBLE);

					return;
				}
				// from and to are matched by position, so col_1 fills orderNo and col_6 fills
				// price.
				String[] from  = new String[] {"col_1","col_2","col_3","col_4","col_5","col_6"};
				int[] to = new int[] {R.id.orderNo,R.id.pcbName,R.id.orderStatus,R.id.orderDate,R.id.deliveryDate,R.id.price};
				List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < ordArray.length(); i++) 
				{
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject jtemp = ordArray.getJSONObject(i);

					map.put("col_1", "Order Nr. " + jtemp.getString("orderno"));
					map.put("col_2", jtemp.getString("pcbname"));
					map.put("col_3", jtemp.getString("orderstatus"));
					// Both dates must be in the form Common.ConvertJsonDate parses; otherwise it
					// throws and the whole list fails.
					map.put("col_4", "Order date: " + Common.ConvertJsonDate(jtemp.getString("orderdate")));
					map.put("col_5", "Shipment date: " + Common.ConvertJsonDate(jtemp.getString("deliverydate")));
					map.put("col_6", "Price: " + jtemp.getString("price"));

					fillMaps.add(map);
				}

				SpecialAdapter adapter = new SpecialAdapter(runningOrders,fillMaps,R.layout.running_orders_listitem,from,to); 

				orderList.setAdapter(adapter);
			}
			catch(Exception e)
			{
				Common.showErrorMsg(RunningOrders.this, "RunningOrders", e);
			}
		}
	}

	/**
	 * Goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP instead of just finishing this screen.
	 */
	public void onBackPressed()
	{
		Common.openMainActivity(this);
	}
}
