/*
 * Places orders for a freshly registered, signed-in user directly through DataAccess, then opens
 * RunningOrders. It checks each row's number, dates, price and status, the empty view for a user
 * with no orders, and the failure toast when the service is stopped.
 */
package com.valsavel.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valsavel.core.DataAccess;
import com.valsavel.core.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pwapi.PwApi;

@RunWith(RobolectricTestRunner.class)
public class RunningOrdersTest {

	@Before
	public void setUp() throws Exception {
		Service.start();
		String username = Service.unique("dev");
		Service.register(username, "pw", "30");
		Service.signIn(username, "pw");
	}

	/**
	 * PlaceOrder answers "1" on success. Every order here uses the same board and differs only in
	 * total price and delivery days.
	 */
	private static void order(String total, int delDays) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("layers", "2");
		params.put("from", "100.0");
		params.put("to", "80.0");
		params.put("qty", "10");
		params.put("surfaceFinish", "HAL");
		params.put("userID", String.valueOf(User.userId));
		params.put("delDays", String.valueOf(delDays));
		params.put("unitPrice", "20.00");
		params.put("totalPrice", total);
		params.put("companyid", String.valueOf(User.companyId));
		assertEquals("1", new DataAccess().getData("pwapi.asmx", "PlaceOrder", params));
	}

	private static RunningOrders open() throws Exception {
		RunningOrders orders = Robolectric.buildActivity(RunningOrders.class).setup().get();
		Service.settle();
		return orders;
	}

	@Test
	public void placedOrdersListWithTheirDates() throws Exception {
		order("250.00", 5);
		order("99.50", 10);
		RunningOrders orders = open();
		ListView list = orders.findViewById(R.id.runningOrderList);
		assertEquals(2, list.getAdapter().getCount());
		SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy");
		// Row 1 is the second order placed, so the list keeps orders in the order they were
		// placed.
		View second = list.getAdapter().getView(1, null, list);
		assertTrue(((TextView) second.findViewById(R.id.orderNo)).getText().toString().matches("Order Nr\\. \\d+"));
		assertEquals("Order date: " + day.format(new Date()), ((TextView) second.findViewById(R.id.orderDate)).getText());
		// The shipment date is the order day plus delDays, here 10 days of 86400000 ms each, shown
		// as dd-MM-yyyy.
		assertEquals("Shipment date: " + day.format(new Date(System.currentTimeMillis() + 10 * 86400000L)),
				((TextView) second.findViewById(R.id.deliveryDate)).getText());
		assertEquals("Price: 99.50", ((TextView) second.findViewById(R.id.price)).getText());
		assertEquals("Order received", ((TextView) second.findViewById(R.id.orderStatus)).getText());
		assertEquals(View.GONE, orders.findViewById(R.id.emptyView).getVisibility());
	}

	@Test
	public void noOrdersShowTheEmptyTextAndNoServiceTheFailure() throws Exception {
		// setUp signs in a new user, so before any order the list is empty and the empty view
		// shows.
		assertEquals(View.VISIBLE, open().findViewById(R.id.emptyView).getVisibility());

		// Stopping the service makes the list request fail with a toast. Service.start in finally
		// restarts it for later tests.
		PwApi.stop();
		try {
			open();
		} finally {
			Service.start();
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Request failed: Running orders"));
	}
}
