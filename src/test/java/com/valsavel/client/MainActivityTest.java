/*
 * Tests the home screen: the slide image and menu rows, the screen each row opens, and the back
 * press that goes to the launcher home. It also covers the version check run in the background at
 * startup, the slideshow timer stopping on destroy, and the footer's social links. Menu rows start
 * at adapter position 1 and the footer sits at position 6. The tracking and calculator rows open
 * Login with a REFERRER_ACTIVITY extra naming the screen to reach after sign-in.
 */
package com.valsavel.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pwapi.PwApi;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Service.start();
	}

	@Test
	public void homeShowsMenuRowsThatOpenTheirScreens() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(((ImageView) home.findViewById(R.id.imgViewSlider)).getDrawable());

		ListView menu = home.findViewById(R.id.menuList);
		String[] titles = { "Call me back", "Track Orders & Shipment", "Calculator & Order", "Contact us", "About us" };
		for (int i = 0; i < titles.length; i++) {
			View row = menu.getAdapter().getView(i + 1, null, menu);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.menu_title)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.menu_image)).getDrawable());
		}

		Class<?>[] screens = { Callback.class, Login.class, Login.class, Contactus.class, Aboutus.class };
		for (int i = 0; i < screens.length; i++) {
			// performItemClick gets the row's own view, with its position used as both position
			// and id.
			menu.performItemClick(menu.getAdapter().getView(i + 1, null, menu), i + 1, i + 1);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			if (i == 1)
				assertEquals("RunningOrders", next.getStringExtra("REFERRER_ACTIVITY"));
			if (i == 2)
				assertEquals("Calculator", next.getStringExtra("REFERRER_ACTIVITY"));
		}

		// Back from home starts an intent in the launcher's home category.
		home.onBackPressed();
		assertEquals(true, shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void versionCheckOffersTheNewerVersionOnly() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Service.settle();
		// With the default version, neither an update dialog nor a toast appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());

		// A service version of 1.2 brings up the update dialog, whose positive button opens the
		// app's market page. The property is cleared in finally so later screens see the default
		// again.
		System.setProperty("pwapi.version", "1.2");
		MainActivity home;
		try {
			home = Robolectric.buildActivity(MainActivity.class).setup().get();
			Service.settle();
		} finally {
			System.clearProperty("pwapi.version");
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Service.settle();
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.valsavel.client", market.getDataString());

		// With the service stopped, the version request fails with a toast. Restarting in finally
		// keeps later tests working even if setup throws.
		PwApi.stop();
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			Service.settle();
		} finally {
			Service.start();
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Request failed: Vesrion"));
	}

	@Test
	public void slideShowTimerEndsWithTheScreen() throws Exception {
		// java.util.Timer names its threads "Timer-" plus a number, so counting them before and
		// after destroy shows whether the slideshow timer ended. The loop waits up to about a
		// second, 200 times 5 ms.
		int timers = timerThreads();
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		for (int i = 0; i < 200 && timerThreads() > timers; i++)
			Thread.sleep(5);
		assertEquals(timers, timerThreads());
	}

	private static int timerThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().startsWith("Timer-"))
				count++;
		return count;
	}

	@Test
	public void footerIconsOpenTheSocialPages() {
		String[] pages = { "https://www.facebook.com/examplecompany", "https://twitter.com/examplecompany" };
		int[] icons = { R.id.imgFB, R.id.imgTwitter };
		Aboutus about = Robolectric.buildActivity(Aboutus.class).setup().get();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = home.findViewById(R.id.menuList);
		// Position 6 is the footer row, which holds the same icons as the Aboutus footer; both
		// must open the same pages.
		View homeFooter = menu.getAdapter().getView(6, null, menu);
		for (int i = 0; i < icons.length; i++) {
			about.findViewById(icons[i]).performClick();
			Intent page = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(pages[i], page.getDataString());
			homeFooter.findViewById(icons[i]).performClick();
			assertEquals(pages[i], shadowOf(home).getNextStartedActivity().getDataString());
		}
	}
}
