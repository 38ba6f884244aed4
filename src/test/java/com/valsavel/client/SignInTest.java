/*
 * Tests the Login screen against a user that setUp registers with password pw1. A sign-in reached
 * from the calculator row goes on to Calculator, loads tax, currency and delivery address into
 * User, and saves the credentials for the next Login. A plain sign-in goes to MainActivity, a
 * wrong password signs out with a toast, and empty fields are refused. The logout icon signs out
 * and clears the saved credentials before returning home.
 */
package com.valsavel.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valsavel.core.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private String username;

	@Before
	public void setUp() throws Exception {
		Service.start();
		username = Service.unique("meera");
		Service.register(username, "pw1", "30");
	}

	private static String text(Login login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	@Test
	public void signInFromCalculatorRowOpensCalculator() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = home.findViewById(R.id.menuList);
		// Position 3 is the calculator row, whose intent carries the referrer that sends Login on
		// to Calculator.
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		Intent toLogin = shadowOf(home).getNextStartedActivity();

		// Building Login from that intent keeps its REFERRER_ACTIVITY extra.
		Login login = Robolectric.buildActivity(Login.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.txtUsername)).setText(username);
		((EditText) login.findViewById(R.id.txtPassword)).setText("pw1");
		login.findViewById(R.id.btnSingin).performClick();
		Service.settle();

		assertEquals(Calculator.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(User.isSignedIn);
		// Tax 18, currency 13 and one delivery address come from the account registered with
		// country 30. The address joins company, street, city and zip.
		assertEquals(18, User.taxPercentage);
		assertEquals(13, User.currency);
		assertEquals(1, User.getDeliveryAddress().size());
		assertEquals(username + " Ltd, 1 Main Road, Pune 411001", User.getDeliveryAddress().get(0).getValue());

		// A new Login fills both fields from the credentials saved by the successful sign-in.
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(username, text(again, R.id.txtUsername));
		assertEquals("pw1", text(again, R.id.txtPassword));
	}

	@Test
	public void wrongPasswordSignsOutAndEmptyFieldsAreRefused() throws Exception {
		Login first = Service.signIn(username, "pw1");
		assertTrue(User.isSignedIn);
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		// A failed attempt after a good one clears the signed-in flag and starts no activity.
		Login login = Service.signIn(username, "wrong");
		assertEquals("Username or password is invalid.", ShadowToast.getTextOfLatestToast());
		assertFalse(User.isSignedIn);
		assertEquals(null, shadowOf(login).getNextStartedActivity());

		Login empty = Service.signIn(username, "");
		assertEquals("Username and password required", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(empty).getNextStartedActivity());
	}

	@Test
	public void logoutIconSignsOutAndClearsSavedCredentials() throws Exception {
		Service.signIn(username, "pw1");
		assertTrue(User.isSignedIn);

		Contactus screen = Robolectric.buildActivity(Contactus.class).setup().get();
		assertEquals(View.GONE, screen.findViewById(R.id.imgSignin).getVisibility());
		View logout = screen.findViewById(R.id.imglogout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		assertFalse(User.isSignedIn);
		Intent toLogout = shadowOf(screen).getNextStartedActivity();
		assertEquals(Logout.class.getName(), toLogout.getComponent().getClassName());

		// Logout stores empty strings rather than removing the keys, so reading with a null
		// default still gives "".
		Logout out = Robolectric.buildActivity(Logout.class, toLogout).setup().get();
		SharedPreferences saved = out.getSharedPreferences("VALSAVEL", Context.MODE_PRIVATE);
		assertEquals("", saved.getString("PREFS_USERNAME", null));
		assertEquals("", saved.getString("PREFS_PASSWORD", null));
		assertEquals(MainActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
	}
}
