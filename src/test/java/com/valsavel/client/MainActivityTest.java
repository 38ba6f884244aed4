package com.valsavel.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Service.start();
	}

	@Test
	public void homeShowsTitleAndMenuRowsThatOpenTheirScreens() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("PCB Power", ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());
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
			menu.performItemClick(menu.getAdapter().getView(i + 1, null, menu), i + 1, i + 1);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			if (i == 1)
				assertEquals("RunningOrders", next.getStringExtra("REFERRER_ACTIVITY"));
			if (i == 2)
				assertEquals("Calculator", next.getStringExtra("REFERRER_ACTIVITY"));
		}

		home.onBackPressed();
		assertEquals(true, shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
}
