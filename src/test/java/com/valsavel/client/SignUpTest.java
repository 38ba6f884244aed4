/*
 * Drives the sign-up screens under Robolectric against the SOAP service: Registration asks for a
 * mailed code, its dialog checks that code, AddressDetails submits the company and addresses,
 * ThankyouMsg confirms, and the new user then signs in. The code is read back from PwApi.MAILS,
 * the list that holds each mail the service writes, newest last. Each test makes its names and
 * emails with Service.unique, because PwApi keeps users, codes and mails in static fields that
 * outlive any single test.
 */
package com.valsavel.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pwapi.PwApi;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	@Before
	public void setUp() throws Exception {
		Service.start();
	}

	/**
	 * Casts the found view to EditText, so an id that is missing or names another kind of view
	 * fails the test with an exception.
	 */
	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Builds a fresh AddressDetails screen with fixed details, but with the username, company and
	 * email given by the caller. The password and its confirmation are both "secret", which is the
	 * password that the first test later signs in with.
	 */
	private static AddressDetails fillAddress(String username, String company, String email) throws Exception {
		AddressDetails address = Robolectric.buildActivity(AddressDetails.class).setup().get();
		type(address, R.id.txtUsername, username);
		type(address, R.id.txtPassword, "secret");
		type(address, R.id.txtCpassword, "secret");
		type(address, R.id.txtCompanyName, company);
		type(address, R.id.txtContactPerson, "Asha Rao");
		type(address, R.id.txtaddress, "12 MG Road");
		type(address, R.id.txtCity, "Pune");
		type(address, R.id.txtZip, "411001");
		type(address, R.id.txtAddMobile, "9876543210");
		type(address, R.id.txtAddEmail, email);
		((Spinner) address.findViewById(R.id.drCountry)).setSelection(57);
		// Lets the country choice settle before the state is picked from the list it loads; the
		// first test asserts that positions 57 and 18 give country id "30" and Maharashtra.
		Service.settle();
		((Spinner) address.findViewById(R.id.drState)).setSelection(18);
		Service.settle();
		return address;
	}

	@Test
	public void signUpWithTheMailedCodeThenSignIn() throws Exception {
		Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
		// A unique address lets the test pick out this test's mail, and keeps the service from
		// refusing it as taken, which is reply "2".
		String email = Service.unique("asha") + "@example.com";
		type(registration, R.id.txtFirstName, "Asha");
		type(registration, R.id.txtLastName, "Rao");
		type(registration, R.id.txtContact, "9876543210");
		type(registration, R.id.txtEmailId, email);
		registration.findViewById(R.id.btnSendEmail).performClick();
		Service.settle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		PwApi.Mail mail = PwApi.MAILS.get(PwApi.MAILS.size() - 1);
		assertEquals(email, mail.to());
		// Only the code in the mail body has digits, so removing every non-digit leaves it intact,
		// leading zeros included: "Dear Asha Rao, your confirmation code is 042917." gives
		// "042917".
		String code = mail.body().replaceAll("\\D", "");
		((EditText) dialog.findViewById(R.id.txtCode)).setText(code.equals("000000") ? "111111" : "000000");
		// The wrong code typed above is "000000", or "111111" when the real code happens to be
		// "000000", so it never matches the real one.
		dialog.findViewById(R.id.btnNext).performClick();
		Service.settle();
		assertEquals("Invalid code", ((TextView) dialog.findViewById(R.id.errorMsg)).getText().toString());

		((EditText) dialog.findViewById(R.id.txtCode)).setText(code);
		dialog.findViewById(R.id.btnNext).performClick();
		Service.settle();
		// The right code makes the registration activity start AddressDetails; the dialog is still
		// open, so Cancel is what closes it.
		assertEquals(AddressDetails.class.getName(),
				shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
		dialog.findViewById(R.id.btnCancel).performClick();
		assertEquals(false, dialog.isShowing());

		String username = Service.unique("asha");
		AddressDetails address = fillAddress(username, username + " Circuits", email);
		// Country position 57 is India, id "30", for which the service sets currency 13 and 18 %
		// tax whatever currency is sent, as asserted at the end.
		assertEquals("30", address.CountryId);
		assertEquals("Maharashtra", address.DStateName);
		address.findViewById(R.id.btnSubmit).performClick();
		Service.settle();
		android.content.Intent thanks = shadowOf(address).getNextStartedActivity();
		assertEquals(ThankyouMsg.class.getName(), thanks.getComponent().getClassName());
		// The screen is built with the started intent so that the extras it carries reach
		// ThankyouMsg.
		ThankyouMsg thankyou = Robolectric.buildActivity(ThankyouMsg.class, thanks).setup().get();
		assertEquals("Registration", ((TextView) thankyou.findViewById(R.id.txtTitle)).getText().toString());

		Service.signIn(username, "secret");
		assertEquals(true, com.valsavel.core.User.isSignedIn);
		assertEquals(13, com.valsavel.core.User.currency);
	}

	@Test
	public void registrationRefusesTakenNamesAndEmptySeparateAddress() throws Exception {
		String username = Service.unique("ravi");
		// The company and email below differ from this user's, so the only clash is the username;
		// the service checks company, username and email in that order and replies "1".
		Service.register(username, "pw", "30");

		AddressDetails again = fillAddress(username, Service.unique("Other") + " Ltd", Service.unique("o") + "@example.com");
		again.findViewById(R.id.btnSubmit).performClick();
		Service.settle();
		assertEquals("Same username is already exist.", ShadowToast.getTextOfLatestToast());

		AddressDetails separate = fillAddress(Service.unique("new"), Service.unique("New") + " Ltd",
				Service.unique("n") + "@example.com");
		((CheckBox) separate.findViewById(R.id.checkDelivery)).setChecked(false);
		// With the delivery box cleared, the delivery company name stays blank; the form flags it,
		// and no activity starts.
		Service.settle();
		separate.findViewById(R.id.btnSubmit).performClick();
		Service.settle();
		assertEquals("Required..!", ((EditText) separate.findViewById(R.id.txtDCompanyName)).getError().toString());
		assertNull(shadowOf(separate).getNextStartedActivity());
	}

	@Test
	public void invoiceAndDeliveryFollowTheMainCountryAndStateWhileSame() throws Exception {
		AddressDetails address = fillAddress(Service.unique("sven"), "Sven AB", Service.unique("s") + "@example.com");
		((Spinner) address.findViewById(R.id.drCountry)).setSelection(138);
		Service.settle();
		assertEquals("50", address.ICountryId);
		// Both state names must be empty for the joined string to be empty.
		assertEquals("", address.IStateName + address.DStateName);
		// "-1-1" holds only when each id reads -1.
		assertEquals("-1-1", address.IStateId + address.DStateId);

		// A separate delivery address; the invoice address stays the main one and follows it,
		// with the state that the picker shows again.
		((CheckBox) address.findViewById(R.id.checkDelivery)).setChecked(false);
		Service.settle();
		// The delivery country is saved before the main country changes, to show that it no longer
		// follows the main one.
		String deliveryCountry = address.DCountryId;
		((Spinner) address.findViewById(R.id.drCountry)).setSelection(57);
		Service.settle();
		assertEquals("30", address.ICountryId);
		assertEquals("Maharashtra", address.StateName);
		assertEquals("Maharashtra", address.IStateName);
		assertEquals(deliveryCountry, address.DCountryId);
	}

	@Test
	public void registrationChecksNumberAndEmailBeforeAnyCall() throws Exception {
		Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
		// The mail count is saved so that the test can show no code was requested.
		int mails = PwApi.MAILS.size();
		type(registration, R.id.txtFirstName, "Asha");
		type(registration, R.id.txtLastName, "Rao");
		type(registration, R.id.txtContact, "987654321");
		type(registration, R.id.txtEmailId, "asha@example.com");
		registration.findViewById(R.id.btnSendEmail).performClick();
		// Nine digits are refused at once, before any service call.
		assertEquals("Invalid mobile number!",
				((EditText) registration.findViewById(R.id.txtContact)).getError().toString());

		type(registration, R.id.txtContact, "9876543210");
		type(registration, R.id.txtEmailId, "asha@example");
		registration.findViewById(R.id.btnSendEmail).performClick();
		Service.settle();
		assertEquals("Invalid Email..!", ((EditText) registration.findViewById(R.id.txtEmailId)).getError().toString());
		// An unchanged mail count and no dialog mean no code request reached the service.
		assertEquals(mails, PwApi.MAILS.size());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
