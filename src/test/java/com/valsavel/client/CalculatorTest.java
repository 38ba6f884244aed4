/*
 * Drives the Calculator screen on Robolectric against the local web service that Service.start
 * launches, with a fresh user registered and signed in for each test. Helpers fill the dimension
 * and quantity fields and press buttons. Each click that starts an AsyncTask is followed by
 * Service.settle before the test reads the screen or the latest toast. The tests cover pricing,
 * ordering and the resulting running order, the rules linking the service, layer, quantity and
 * delivery spinners, input and credit checks, and a country whose users see prices without an
 * order button.
 */
package com.valsavel.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	@Before
	public void setUp() throws Exception {
		Service.start();
	}

	/**
	 * A unique username avoids clashing with accounts left by earlier runs. The Calculator is
	 * built only after sign-in, so it starts with that user's state.
	 */
	private static Calculator signedInCalculator(String countryId) throws Exception {
		String username = Service.unique("kiran");
		Service.register(username, "pw", countryId);
		Service.signIn(username, "pw");
		return Robolectric.buildActivity(Calculator.class).setup().get();
	}

	/**
	 * Empty strings are set as given, which is how the required-field check is exercised.
	 */
	private static void calculate(Calculator calc, String x, String y, String qty) throws Exception {
		((EditText) calc.findViewById(R.id.txtDimX)).setText(x);
		((EditText) calc.findViewById(R.id.txtDimY)).setText(y);
		((EditText) calc.findViewById(R.id.txtQty)).setText(qty);
		calc.findViewById(R.id.btnCalculate).performClick();
		Service.settle();
	}

	private static void select(Calculator calc, int spinner, int position) throws Exception {
		((Spinner) calc.findViewById(spinner)).setSelection(position);
		Service.settle();
	}

	private static String item(Calculator calc, int spinner, int position) {
		return ((Spinner) calc.findViewById(spinner)).getAdapter().getItem(position).toString();
	}

	private static int visibility(Calculator calc, int id) {
		return calc.findViewById(id).getVisibility();
	}

	/**
	 * Placing an order asks for confirmation, so the helper presses the positive button of the
	 * newest dialog before waiting for the request.
	 */
	private static void confirmOrder(Calculator calc) throws Exception {
		calc.findViewById(R.id.btnPlaceOrder).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Service.settle();
	}

	@Test
	public void priceAndOrderThenTrackIt() throws Exception {
		Calculator calc = signedInCalculator("30");
		select(calc, R.id.spnService, 0);
		select(calc, R.id.spnLayer, 1);
		assertEquals("Double Sided", ((Spinner) calc.findViewById(R.id.spnLayer)).getSelectedItem().toString());
		calculate(calc, "100", "80", "10");

		assertEquals(View.VISIBLE, visibility(calc, R.id.trUnitPrice));
		assertEquals("24.80", ((TextView) calc.findViewById(R.id.txtUnitPrice)).getText().toString());
		assertEquals("301.64", ((TextView) calc.findViewById(R.id.txtTotalPrice)).getText().toString());
		assertEquals(View.VISIBLE, visibility(calc, R.id.trPlaceOrder));

		((EditText) calc.findViewById(R.id.txtQty)).setText("20");
		// The quantity now differs from the 10 that was priced, so the order is refused with a
		// toast and the thank-you panel stays hidden.
		confirmOrder(calc);
		assertEquals("Calculate the price again before placing the order.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, visibility(calc, R.id.linerMsgContainer));

		((EditText) calc.findViewById(R.id.txtQty)).setText("10");
		confirmOrder(calc);
		assertEquals(View.VISIBLE, visibility(calc, R.id.linerMsgContainer));
		assertTrue(((TextView) calc.findViewById(R.id.txtlinerMsgContainer)).getText().toString()
				.contains("Thanks for placing order."));

		// The fresh user's single order is the only row, and its text is built from the calculator
		// inputs and the priced total.
		RunningOrders orders = Robolectric.buildActivity(RunningOrders.class).setup().get();
		Service.settle();
		ListView list = orders.findViewById(R.id.runningOrderList);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2 layers, 100.0 x 80.0 mm, 10 pcs, HAL", ((TextView) row.findViewById(R.id.pcbName)).getText());
		assertEquals("Price: 301.64", ((TextView) row.findViewById(R.id.price)).getText());
	}

	@Test
	public void spinnerRules() throws Exception {
		Calculator calc = signedInCalculator("30");
		select(calc, R.id.spnService, 1);
		assertEquals(View.VISIBLE, visibility(calc, R.id.qtyRowspn));
		assertEquals(View.GONE, visibility(calc, R.id.qtyRowtxt));
		Spinner qty = calc.findViewById(R.id.spnQty);
		Spinner term = calc.findViewById(R.id.spnDeliveryTerm);
		// With the second service, quantity is a fixed-choice spinner tied to the delivery term.
		// Picking quantity position 1 moves the term to position 1, and picking term 0 moves
		// quantity back to 0.
		assertEquals(2, qty.getAdapter().getCount());
		assertEquals("5", item(calc, R.id.spnQty, 0));
		assertEquals("7", item(calc, R.id.spnQty, 1));
		assertEquals("7 Working Days", item(calc, R.id.spnDeliveryTerm, 1));
		select(calc, R.id.spnQty, 1);
		assertEquals(1, term.getSelectedItemPosition());
		select(calc, R.id.spnDeliveryTerm, 0);
		assertEquals(0, qty.getSelectedItemPosition());

		// Terms depend on layers too: under the first service, layer position 2 turns the first
		// term from 3 into 5 working days.
		select(calc, R.id.spnService, 0);
		assertEquals("3 Working Days", item(calc, R.id.spnDeliveryTerm, 0));
		select(calc, R.id.spnLayer, 2);
		assertEquals("5 Working Days", item(calc, R.id.spnDeliveryTerm, 0));

		select(calc, R.id.spnService, 2);
		assertEquals(3, ((Spinner) calc.findViewById(R.id.spnLayer)).getAdapter().getCount());
		assertEquals(1, ((Spinner) calc.findViewById(R.id.spnSurfaceFinish)).getAdapter().getCount());
	}

	@Test
	public void fieldChecksNoPriceAndCreditLimit() throws Exception {
		Calculator calc = signedInCalculator("30");
		calculate(calc, "", "80", "10");
		assertEquals("Fill the required fields.", ShadowToast.getTextOfLatestToast());
		calculate(calc, "10", "80", "10");
		assertEquals("Enter PCB dimension X value between 20 to 580 mm.", ShadowToast.getTextOfLatestToast());

		calculate(calc, "100", "80", "10");
		assertEquals(View.VISIBLE, visibility(calc, R.id.trPlaceOrder));
		// A credit limit of 1 makes the order too costly. Clearing the property in finally keeps
		// it from reaching later tests if the order step throws.
		System.setProperty("pwapi.creditLimit", "1");
		try {
			confirmOrder(calc);
		} finally {
			System.clearProperty("pwapi.creditLimit");
		}
		assertEquals("Insufficient credit limit, please increase your credit limit.", ShadowToast.getTextOfLatestToast());

		// The upper size limit of 580 by 580 with quantity 2 gets no price, and all price and
		// order rows are hidden again.
		calculate(calc, "580", "580", "2");
		assertEquals("Service prices is not available. please change delivery terms.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, visibility(calc, R.id.trUnitPrice));
		assertEquals(View.GONE, visibility(calc, R.id.trTotalPrice));
		assertEquals(View.GONE, visibility(calc, R.id.trPlaceOrder));
	}

	@Test
	public void otherCurrencySeesPricesButCannotOrder() throws Exception {
		// Country "2" gets prices shown but no place-order row.
		Calculator calc = signedInCalculator("2");
		calculate(calc, "100", "80", "10");
		assertEquals(View.VISIBLE, visibility(calc, R.id.trTotalPrice));
		assertEquals(View.GONE, visibility(calc, R.id.trPlaceOrder));
	}
}
