/*
 * Checks the Contact us screen: its title, its address text and an eight-row office list. Tapping
 * a row's number dials it, and tapping its mail opens a send chooser addressed to that office.
 */
package com.valsavel.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactusTest {

	@Test
	public void officeRowsDialTheFirstNumberAndMail() {
		Contactus contact = Robolectric.buildActivity(Contactus.class).setup().get();
		assertEquals("Contact us", ((TextView) contact.findViewById(R.id.txtTitle)).getText().toString());
		assertTrue(((TextView) contact.findViewById(R.id.contactusAddress)).getText().toString().contains("Sales Offices:"));

		ListView offices = contact.findViewById(R.id.contactList);
		// The adapter counts six office rows plus two others, eight in all; position 4 is the
		// North office.
		assertEquals(6 + 2, offices.getAdapter().getCount());
		View north = offices.getAdapter().getView(4, null, offices);
		assertEquals("North", ((TextView) north.findViewById(R.id.contactArea)).getText().toString());

		north.findViewById(R.id.contactNo).performClick();
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI keeps a trailing space after the number, so the expected string must
		// include it.
		assertEquals("tel:+91 9000000004 ", dial.getData().toString());

		north.findViewById(R.id.contactEmail).performClick();
		Intent chooser = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("north@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// With no phone radio reported, the same tap starts no activity, so dialing depends on the
		// device's phone type.
		shadowOf((TelephonyManager) contact.getSystemService(Context.TELEPHONY_SERVICE))
				.setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		north.findViewById(R.id.contactNo).performClick();
		assertNull(shadowOf(contact).getNextStartedActivity());
	}
}
