/*
 * Collects board options and dimensions, asks a remote service for a price, and then places an
 * order for the board that was priced. The spinner lists are rebuilt from Constant whenever the
 * service or layer choice changes, and three flags carry the current service kind between
 * handlers. calculatePrice and placeOrder each read and check the form, then pass an OrderDetails
 * to an AsyncTask. That task calls DataAccess off the main thread and updates the views in
 * onPostExecute. A successful price fills unitPrice, totalPrice, transCost and pricedOrder, and
 * placeOrder compares against pricedOrder before it will send an order.
 */
package com.valsavel.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavel.core.Common;
import com.valsavel.core.Constant;
import com.valsavel.core.DataAccess;
import com.valsavel.core.OrderDetails;
import com.valsavel.core.SpinnerObject;
import com.valsavel.core.User;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Calculator extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
		
	/**
	 * These flags start in the state that bindSpinners builds first: standard service, no ML6 or
	 * ML4 layer, and no package service. onItemSelected keeps them current, and every list rebuild
	 * reads them.
	 */
	private boolean isStandardService = true;
	private boolean isML6or4 = false;
	private boolean isPackageService = false;
	
	/**
	 * These three are set by the last successful price calculation and sent back unchanged when an
	 * order is placed for the board that was priced, pricedOrder.
	 */
	String unitPrice = null;
	String totalPrice = null;
	String transCost = null;
	OrderDetails pricedOrder = null;
	/**
	 * Holds the position picked in the service spinner. calculatePrice and placeOrder send the
	 * selected item's key instead, through their own local variable of the same name.
	 */
	int service = 0;
	
	/**
	 * These are kept as fields because onItemSelected swaps the quantity rows and links the
	 * quantity and delivery spinners. After a service is chosen, only one of qtyRowtxt and
	 * qtyRowspn is shown.
	 */
	Spinner spnQty = null;
	EditText txtQty = null;
	Spinner spnDelivery = null;
	TableRow qtyRowtxt = null;
	TableRow qtyRowspn = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator);
		Common.setTitle(this, "Calculator & Order");
	
		bindSpinners();
		
		qtyRowtxt = (TableRow) findViewById(R.id.qtyRowtxt);
		qtyRowspn = (TableRow) findViewById(R.id.qtyRowspn);
		txtQty = (EditText) findViewById(R.id.txtQty);
		Spinner spnService  = (Spinner) findViewById(R.id.spnService);
		Spinner spnLayer = (Spinner) findViewById(R.id.spnLayer);
		spnQty = (Spinner) findViewById(R.id.spnQty);
		spnDelivery = (Spinner) findViewById(R.id.spnDeliveryTerm);
		
		spnService.setOnItemSelectedListener(this); 
		spnLayer.setOnItemSelectedListener(this);
		spnQty.setOnItemSelectedListener(this);
		spnDelivery.setOnItemSelectedListener(this);
		
		Button btnCalculate = (Button) findViewById(R.id.btnCalculate);
		btnCalculate.setOnClickListener(this);
	
		Button btnPlacedOrder = (Button) findViewById(R.id.btnPlaceOrder);
		btnPlacedOrder.setOnClickListener(this);
		
	}
	
	/**
	 * Fills each spinner with its starting list. Any failure is shown through Common.showErrorMsg,
	 * and the spinners after the failing step in this block are left unfilled.
	 */
	private void bindSpinners(){
		try {
			/* Dropdown pcb service*/
			List<SpinnerObject> services = Constant.getPcbServices();
			Spinner spnService  = (Spinner) findViewById(R.id.spnService);		
			ArrayAdapter<SpinnerObject> dataAdapter = new ArrayAdapter<SpinnerObject>(this,android.R.layout.simple_spinner_item, services);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnService.setAdapter(dataAdapter);
	
			// These arguments match the default flag values, so the first lists agree with
			// isStandardService, isML6or4 and isPackageService.
			setLayers(true);
			setDeliveryTerms(true, false, false);
			setSurfaceFinish(true);
			
			/* Delivery address*/
			List<SpinnerObject> deliveryAddresses = User.getDeliveryAddress();
			Spinner spnDeliveryAddress  = (Spinner) findViewById(R.id.spnDeliveryAddress);		
			ArrayAdapter<SpinnerObject> dataAdapter1 = new ArrayAdapter<SpinnerObject>(this,android.R.layout.simple_spinner_item, deliveryAddresses);
			dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnDeliveryAddress.setAdapter(dataAdapter1);
		} catch (Exception e) {
			Common.showErrorMsg(this, "Spinner", e);
		}
	}
	
	private void setSurfaceFinish(boolean isStandardService){
		/*Surface Finish*/
		Spinner spnSurfaceFinish  = (Spinner) findViewById(R.id.spnSurfaceFinish);		
		ArrayAdapter<SpinnerObject> dataAdapter = new ArrayAdapter<SpinnerObject>(this,android.R.layout.simple_spinner_item, 
													Constant.getSurfaceFinishes(isStandardService));
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnSurfaceFinish.setAdapter(dataAdapter);
		
	}
	
	private void setLayers(boolean isStandardService ){
		Spinner spnLayer = (Spinner) findViewById(R.id.spnLayer);
		ArrayAdapter<SpinnerObject> dataAdapter = new ArrayAdapter<SpinnerObject>(this,android.R.layout.simple_spinner_item, 
											Constant.getLayers(isStandardService));
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnLayer.setAdapter(dataAdapter);
		

	}
	
	private void setDeliveryTerms(boolean isStandardService, boolean isML6, boolean isPackageService){
		Spinner spnDeliveryTerm = (Spinner) findViewById(R.id.spnDeliveryTerm);
		ArrayAdapter<SpinnerObject> dataAdapter = new ArrayAdapter<SpinnerObject>(this,android.R.layout.simple_spinner_item, 
														Constant.getDeliveryTerms(isStandardService, isML6, isPackageService));
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnDeliveryTerm.setAdapter(dataAdapter);
	}
	
	/**
	 * Uses the spnQty field, so it must not run before onCreate has assigned that field.
	 */
	private void setQty(boolean isPackageService){
		ArrayAdapter<SpinnerObject> dataAdapter = new ArrayAdapter<SpinnerObject>(this,android.R.layout.simple_spinner_item, 
										Constant.getQty(isPackageService));
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnQty.setAdapter(dataAdapter);
	}
	
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
			case R.id.btnCalculate:
				if (Common.isInternetOn(this))
					calculatePrice();
					// This break sits outside the if despite its indent, so a failed connection
					// check never falls through into the place-order case.
					break;
			case R.id.btnPlaceOrder:
				confirmOrder();
				break;
			default:
				break;
		}		
	}
	
	/**
	 * Asks for a yes or no first. Only Yes, with a connection available, reaches placeOrder; No
	 * just closes the dialog.
	 */
	public void confirmOrder() {
        try {
	        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
                
            	switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	                try {
	                    if (Common.isInternetOn(Calculator.this))
	                    	placeOrder();
	                } catch (ActivityNotFoundException anfe) {
	                }
	                break;
	            case DialogInterface.BUTTON_NEGATIVE:
	                break;
	            }
        }
    };
    
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("An order will be generated, please confirm.").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No.", dialogClickListener).setIcon(R.drawable.ic_launcher).show();
        }
        catch(Exception ex){
	   // Any exception while the dialog is built or shown ends here as a toast, and no order
	   // starts.
	   Toast.makeText(getApplicationContext(), "Link error!", Toast.LENGTH_LONG).show();
        }
	}

	/**
	 * One handler serves all four spinners and tells them apart by parent id. Service and layer
	 * changes rebuild the dependent lists, while quantity and delivery-term changes matter only
	 * for package service.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		
		if(parent.getId() == R.id.spnService || parent.getId() == R.id.spnLayer){
			
			if(parent.getId() == R.id.spnService){
				// Both flags are cleared first, so a position beyond 1 leaves a service that is
				// neither standard nor package. For example, position 2 shows the quantity spinner
				// but fills it through setQty(false).
				isStandardService = false;
				isPackageService = false;
					
				if (position == 0) {
					isStandardService = true;
					qtyRowspn.setVisibility(View.GONE);
					qtyRowtxt.setVisibility(View.VISIBLE);
				}
				else if(position == 1){
					isPackageService = true;
					qtyRowspn.setVisibility(View.VISIBLE);
					qtyRowtxt.setVisibility(View.GONE);
					setQty(isPackageService);
				}
				else{
					qtyRowspn.setVisibility(View.VISIBLE);
					qtyRowtxt.setVisibility(View.GONE);
					setQty(isPackageService);
				}
				// A service change rebuilds the layers, delivery terms and surface finishes. It
				// passes along the isML6or4 value left by the last layer choice.
				setLayers(isStandardService);
				setDeliveryTerms(isStandardService, isML6or4, isPackageService);
				setSurfaceFinish(isStandardService);
				service = position;
			}
			
			if(parent.getId() == R.id.spnLayer){
				isML6or4 = false;
				
				// An ML6 or ML4 layer key changes the offered delivery terms, so that list is
				// rebuilt after each layer change.
				if(Constant.LAYER_ML6.equals(((SpinnerObject)parent.getSelectedItem()).getKey()) || Constant.LAYER_ML4.equals(((SpinnerObject)parent.getSelectedItem()).getKey()))
					isML6or4 = true;
				setDeliveryTerms(isStandardService, isML6or4, isPackageService);
			}
		}
		
		// Package quantities and delivery terms are paired by position, so choosing one moves the
		// other to the same index. For example, picking quantity index 2 moves the delivery term
		// to index 2 as well.
		if(isPackageService){
			if(parent.getId() == R.id.spnQty)
				spnDelivery.setSelection(position);
			
			if(parent.getId() == R.id.spnDeliveryTerm)
				spnQty.setSelection(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {}
	
	/**
	 * Reads the whole form, checks it, and starts CalculatorThread. A spinner key that is not
	 * numeric throws, and the error ends in Common.showErrorMsg.
	 */
	private void calculatePrice() {
		try {
			int service = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnService)).getSelectedItem()).getKey());
           double dimX = Common.parseDouble(((TextView) findViewById(R.id.txtDimX)).getText().toString());
           double dimY = Common.parseDouble(((TextView) findViewById(R.id.txtDimY)).getText().toString());
           int qty = 0;
           
           // Standard service takes a typed quantity; the other services take the key of the
           // chosen quantity item.
           if(isStandardService)
        	   qty = Common.parseInt(((TextView) findViewById(R.id.txtQty)).getText().toString());
           else
        	   qty = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnQty)).getSelectedItem()).getKey());
          
           // The checks run in order and stop at the first failure: empty or zero values first,
           // then X, then Y, each allowed from 20 to 580 inclusive. For example, X 15 with Y 600
           // reports only the X range.
           if(dimX == 0 || dimY == 0 || qty == 0)
           {
        	   Toast.makeText(this, "Fill the required fields.", Toast.LENGTH_LONG).show();
           }
           else if (dimX < 20 || dimX > 580) {
	               Toast.makeText(this, "Enter PCB dimension X value between 20 to 580 mm.", Toast.LENGTH_LONG).show();
           }
           else if(dimY < 20 || dimY > 580) {
	               Toast.makeText(this, "Enter PCB dimension Y value between 20 to 580 mm.", Toast.LENGTH_LONG).show();   
           }
           else {
	               int layers = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnLayer)).getSelectedItem()).getKey());
	               int deliveryTerm = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnDeliveryTerm)).getSelectedItem()).getKey());
	               String surfaceFinish = ((SpinnerObject)((Spinner) findViewById(R.id.spnSurfaceFinish)).getSelectedItem()).getKey();
	               int deliveryAddress = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnDeliveryAddress)).getSelectedItem()).getKey());
		
		    	   // No delivery days are passed here, unlike the order that placeOrder builds.
		    	   final OrderDetails orderDetails = new OrderDetails(layers, dimX, dimY, deliveryTerm, qty, surfaceFinish, 0, deliveryAddress, service);
		    
		    	   new CalculatorThread(this,orderDetails).execute();
               }
        }
        catch (Exception e) {
        	Common.showErrorMsg(this, "CalculatePrice", e);
           }
	}
	
	/**
	 * Runs on CalculatorThread's background thread and returns the service's raw reply text.
	 * Dimension X is sent under the key from and Y under to, and the tax percentage comes from
	 * User rather than from the order.
	 */
	private String getPrice(OrderDetails orderDetails) throws Exception{
		try {
			DataAccess da = new DataAccess();	
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("layers", String.valueOf(orderDetails.getLayers()));
			params.put("from", String.valueOf(orderDetails.getDimX()));
			params.put("to", String.valueOf(orderDetails.getDimY()));
			params.put("DelTerm", String.valueOf(orderDetails.getDeliveryTerm()));
			params.put("qty", String.valueOf(orderDetails.getQty()));
			params.put("surfaceFinish", String.valueOf(orderDetails.getSurfaceFinish()));
			params.put("diffDesignperPanel", String.valueOf(orderDetails.getDiffDesignPerPanel()));
			params.put("delAddress", String.valueOf(orderDetails.getDeliveryAddress()));
			params.put("taxPerc", String.valueOf(User.taxPercentage));
			params.put("service", String.valueOf(orderDetails.getService()));
			
			return da.getData(Constant.SERVICE_PWAPI, "CalculatePrice", params);
		} catch (Exception ee) {
			throw ee;
		}
	}
	
	//for block back button's action
	@Override
    public void onBackPressed(){
		// Back does not simply close this screen; it is routed through Common.openMainActivity.
		Common.openMainActivity(this);
    }
	
	/**
	 * Returns either the reply string or the caught exception as its Object result, so
	 * onPostExecute, back on the main thread, checks the type before parsing.
	 */
	private class CalculatorThread extends AsyncTask<Void , Void , Object> {
		private ProgressDialog pd = null;
		Calculator calculator = null;
		OrderDetails orderDetails = null;
		
		CalculatorThread(Calculator calculator, OrderDetails orderDetails){
			this.calculator = calculator;
			this.orderDetails = orderDetails;
		}
		
		@Override
		protected void onPreExecute(){
			pd =  Common.ShowProgressDialog(Calculator.this, getResources().getString(R.string.processing));		
		}
		
		@Override
		protected Object doInBackground(Void... arg0) {
			
		      try {
		    	  return getPrice(orderDetails);		   
		      	}
		      	catch (Exception ee){
		      		return ee;
		      	}
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// The progress dialog is dismissed before the result is examined, so it closes on both
			// the success and the error path.
			pd.dismiss();
			
			if (result instanceof Exception) {
				Common.showErrorMsg(calculator, "Calculate", (Exception) result);
			}
			else {
				try{
				JSONObject orderPrice = null;
				JSONArray jArray = null;
				String resultStr = (String) result;
		           
				// Expects an object whose price array holds, in its first element, UnitPrice,
				// TotalPrice and TransportAmt. A missing key or an empty array throws
				// JSONException, which the catch below shows.
				JSONObject jObject = new JSONObject(resultStr);
		           jArray = jObject.getJSONArray("price");
		            orderPrice = jArray.getJSONObject(0);
		            unitPrice = orderPrice.getString("UnitPrice");
		            totalPrice = orderPrice.getString("TotalPrice");
		            
		            // getString returns the literal text null for a JSON null as well as for that
		            // string, and this marks prices that are unavailable. The price rows are
		            // hidden, while pricedOrder and transCost keep their earlier values.
		            if (unitPrice.equals("null") || totalPrice.equals("null")) {
		               Toast.makeText(getApplicationContext(), "Service prices is not available. please change delivery terms.", Toast.LENGTH_LONG).show();
		               ((TableRow) findViewById(R.id.trUnitPrice)).setVisibility(View.GONE);
		               ((TableRow) findViewById(R.id.trTotalPrice)).setVisibility(View.GONE);
		               ((TableRow) findViewById(R.id.trPlaceOrder)).setVisibility(View.GONE);
		           }
		            else {
		            	transCost = orderPrice.getString("TransportAmt");
		            	// The board that earned this price is remembered so that placeOrder can
		            	// refuse an order whose inputs changed since.
		            	pricedOrder = orderDetails;
		            	
		            	((TableRow) findViewById(R.id.trUnitPrice)).setVisibility(View.VISIBLE);
		            	((TableRow) findViewById(R.id.trTotalPrice)).setVisibility(View.VISIBLE);
		            	((TextView) findViewById(R.id.txtUnitPrice)).setText(unitPrice);
		            	((TextView) findViewById(R.id.txtTotalPrice)).setText(totalPrice);
		            	
		            	// trPlaceOrder is made visible only when User.currency equals 13.
		            	if(User.currency == 13)
		            		((TableRow) findViewById(R.id.trPlaceOrder)).setVisibility(View.VISIBLE);
		            
		            	final ScrollView scroll = (ScrollView) findViewById(R.id.calculatorScrollView);
		               

		               // Posting defers the scroll until after the rows just made visible are laid
		               // out, so scrolling to the bottom reaches them.
		               scroll.post(new Runnable() {
						@Override
						public void run() {
							scroll.fullScroll(ScrollView.FOCUS_DOWN);
						}
		               });
		           }             
				}catch(JSONException je){
					Common.showErrorMsg(calculator, "Calculator", je);
				}
			}
		 }
	}
	
	/**
	 * Follows the same pattern as CalculatorThread, but the reply is a status code. 0 reports a
	 * low credit limit in a toast, 1 and 2 replace the form with a message through setMsg, and any
	 * other reply changes nothing.
	 */
	private class PlaceOrderThread extends AsyncTask<Void , Void , Object> {
		private ProgressDialog pd = null;
		Calculator calculator = null;
		OrderDetails orderDetails = null;
		
		PlaceOrderThread(Calculator calculator, OrderDetails orderDetails){
			this.calculator = calculator;
			this.orderDetails = orderDetails;
		}
		
		@Override
		protected void onPreExecute(){
			 pd =  Common.ShowProgressDialog(Calculator.this, getResources().getString(R.string.processing));		
		}
		
		@Override
		protected Object doInBackground(Void... arg0) {
			
		       try {
		    	   return getPlaceOrderDetails(orderDetails);
		     }
		     catch (Exception ee) {
		    	 return ee;
		      }
		}
		
		@Override
		protected void onPostExecute(Object result) {
			pd.dismiss();
			
			if (result instanceof Exception) {
				Common.showErrorMsg(calculator, "PlaceOrder", (Exception) result);
			}
			else {
				String placeOrder =  (String) result;
			
		        if (placeOrder.equals("0"))
		           Toast.makeText(Calculator.this, "Insufficient credit limit, please increase your credit limit.", Toast.LENGTH_LONG).show();
		        else
		        {
		            if (placeOrder.equals("1")){
		            	 setMsg("<br/>Thanks for placing order. <br/>Please log in to  <a href=\"http://www.board-orders.example\">www.board-orders.example</a> to start with order.");
		               }
		            else
		            {
		               if (placeOrder.equals("2")){
		                  setMsg("<br/><font color=\"red\">Error occured. Order is not placed. Please try again.</font>");
		               }
		            }
		         }
		        
			}
		}	
	}

	/**
	 * Sends the same keys as getPrice, plus the user and company ids from User and the delivery
	 * days parsed in placeOrder.
	 */
	private String getPlaceOrderDetails(OrderDetails orderDetails) throws Exception{
		try {
			DataAccess da = new DataAccess();	
			HashMap<String, String> params = new HashMap<String, String>();
			
			params.put("layers", String.valueOf(orderDetails.getLayers()));
			params.put("from", String.valueOf(orderDetails.getDimX()));
			params.put("to", String.valueOf(orderDetails.getDimY()));
			params.put("DelTerm", String.valueOf(orderDetails.getDeliveryTerm()));
			params.put("qty", String.valueOf(orderDetails.getQty()));
			params.put("surfaceFinish", String.valueOf(orderDetails.getSurfaceFinish()));
			params.put("diffDesignperPanel", String.valueOf(orderDetails.getDiffDesignPerPanel()));
			params.put("delAddress", String.valueOf(orderDetails.getDeliveryAddress()));
			params.put("taxPerc", String.valueOf(User.taxPercentage));
			params.put("service", String.valueOf(orderDetails.getService()));
			params.put("userID", String.valueOf(User.userId));
			
			params.put("delDays", String.valueOf(orderDetails.getDelDays()));
			
			// These are the values from the last price calculation; placeOrder sends them only for
			// the inputs that were priced.
			params.put("unitPrice", unitPrice);
			params.put("totalPrice", totalPrice);
			params.put("transCost", transCost);
			params.put("companyid",String.valueOf(User.companyId));
			
			return da.getData(Constant.SERVICE_PWAPI, "PlaceOrder", params);
			
		} catch (Exception ee) {
			throw ee;
		}
	}
	
	/**
	 * Rebuilds the order from the current form using the same checks as calculatePrice, so any
	 * edits made after pricing are seen. Only a board that isSameBoard accepts against pricedOrder
	 * starts PlaceOrderThread.
	 */
	private void placeOrder(){
		try {
			 
            int service = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnService)).getSelectedItem()).getKey());
            double dimX = Common.parseDouble(((TextView) findViewById(R.id.txtDimX)).getText().toString());
            double dimY = Common.parseDouble(((TextView) findViewById(R.id.txtDimY)).getText().toString());
            int qty = 0;
            
            if(isStandardService)
     		   qty = Common.parseInt(((TextView) findViewById(R.id.txtQty)).getText().toString());
     	   	else
     	   		qty = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnQty)).getSelectedItem()).getKey());
            
            
            if(dimX == 0 || dimY == 0 || qty == 0)
            {
         	   Toast.makeText(this, "Fill the required fields.", Toast.LENGTH_LONG).show();
            }
            else if (dimX < 20 || dimX > 580) {
	               Toast.makeText(this, "Enter PCB dimension X value between 20 to 580 mm.", Toast.LENGTH_LONG).show();
            }
            else if(dimY < 20 || dimY > 580) {
	               Toast.makeText(this, "Enter PCB dimension Y value between 20 to 580 mm.", Toast.LENGTH_LONG).show();   
            }
            else {
               int layers = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnLayer)).getSelectedItem()).getKey());
               int deliveryTerm = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnDeliveryTerm)).getSelectedItem()).getKey());
               // Delivery days are the first space-separated word of the chosen term's label, so a
               // label such as 5 Days gives 5. A first word that is not numeric throws and ends in
               // the catch below.
               int delDays = Integer.parseInt((((SpinnerObject)((Spinner) findViewById(R.id.spnDeliveryTerm)).getSelectedItem()).getValue().split(" "))[0]);
               String surfaceFinish = ((SpinnerObject)((Spinner) findViewById(R.id.spnSurfaceFinish)).getSelectedItem()).getKey();
               int deliveryAddress = Integer.parseInt(((SpinnerObject)((Spinner) findViewById(R.id.spnDeliveryAddress)).getSelectedItem()).getKey());

               final OrderDetails orderDetails = new OrderDetails(layers, dimX, dimY, deliveryTerm, qty, surfaceFinish, 0, deliveryAddress, service, delDays);
               // If the inputs differ from the last priced board, the user has to recalculate,
               // which also refreshes the amounts sent with the order.
               if (!orderDetails.isSameBoard(pricedOrder))
            	   Toast.makeText(this, "Calculate the price again before placing the order.", Toast.LENGTH_LONG).show();
               else
            	   new PlaceOrderThread(this,orderDetails).execute();
            	
            }
		 } catch (Exception e) {
			Common.showErrorMsg(this, "PlaceOrder", e);
		}
		
	}
	
	private void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
	
	/**
	 * Hides the whole form, shows the message panel, and renders the text as HTML, so the br, font
	 * and anchor tags are formatted rather than shown as text.
	 */
	private void setMsg(String msg){
		
		ScrollView scroll = (ScrollView) findViewById(R.id.calculatorScrollView);
		LinearLayout msgContainer = (LinearLayout) findViewById(R.id.linerMsgContainer);
		scroll.setVisibility(View.GONE);
		msgContainer.setVisibility(View.VISIBLE);
		TextView txtView = (TextView) findViewById(R.id.txtlinerMsgContainer);
		txtView.setText(Html.fromHtml(msg));
	}
}
