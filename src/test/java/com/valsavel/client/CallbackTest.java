/*
 * Fills in the call-me-back form and sends it. On success, it checks that a mail reaches the local
 * service's captured mail list and that the form gives way to the message panel. On failure, it
 * checks that a toast explains the problem and no mail is sent.
 */
package com.valsavel.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pwapi.PwApi;

@RunWith(RobolectricTestRunner.class)
public class CallbackTest {

	private Callback callback;

	@Before
	public void setUp() throws Exception {
		Service.start();
		callback = Robolectric.buildActivity(Callback.class).setup().get();
	}

	private void send(String name, String company, String email, String phone, String message) throws Exception {
		((EditText) callback.findViewById(R.id.txtContactName)).setText(name);
		((EditText) callback.findViewById(R.id.txtCompanyName)).setText(company);
		((EditText) callback.findViewById(R.id.txtEmail)).setText(email);
		((EditText) callback.findViewById(R.id.txtContactNo)).setText(phone);
		((EditText) callback.findViewById(R.id.txtMessage)).setText(message);
		callback.findViewById(R.id.btnSendEmail).performClick();
		Service.settle();
	}

	@Test
	public void callMeBackReachesTheSalesDesk() throws Exception {
		// A unique message keeps this mail from matching one sent by an earlier test.
		String message = Service.unique("Please call about 4 layer boards ");
		// Spaces around the address do not block sending, and the mail still contains the address
		// with the unique message closing the body.
		send("Asha Rao", "Rao Circuits", " asha@example.com ", "9876543210", message);
		// MAILS keeps earlier tests' mails, so the newest one is read from the end.
		PwApi.Mail mail = PwApi.MAILS.get(PwApi.MAILS.size() - 1);
		assertTrue(mail.body().contains("asha@example.com"));
		assertTrue(mail.body().endsWith(message));
		assertEquals(View.GONE, callback.findViewById(R.id.linerCallbackContainer).getVisibility());
		assertEquals(View.VISIBLE, callback.findViewById(R.id.linerMsgContainer).getVisibility());
	}

	@Test
	public void emptyFieldOrBadEmailIsRefused() throws Exception {
		int mails = PwApi.MAILS.size();
		send("Asha Rao", "", "asha@example.com", "9876543210", "Call me");
		assertEquals("All fields are required.", ShadowToast.getTextOfLatestToast());
		send("Asha Rao", "Rao Circuits", "asha@", "9876543210", "Call me");
		assertEquals("Enter a valid email address.", ShadowToast.getTextOfLatestToast());
		// Counting before and after shows that neither refused attempt sent a mail.
		assertEquals(mails, PwApi.MAILS.size());
		assertEquals(View.VISIBLE, callback.findViewById(R.id.linerCallbackContainer).getVisibility());
	}
}
