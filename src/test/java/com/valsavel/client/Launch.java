package com.valsavel.client;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way the launcher does, on Robolectric, against the web service stand-in, and
 * prints what the home screen shows. Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Service.start();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the version check that starts on launch.
		Service.settle();

		System.out.println("Title: " + ((TextView) home.findViewById(R.id.txtTitle)).getText());
		ListView menu = home.findViewById(R.id.menuList);
		// Menu entries sit at positions 1 to 5; the other positions are not menu entries.
		for (int i = 1; i <= 5; i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			System.out.println("Row " + i + ": " + ((TextView) row.findViewById(R.id.menu_title)).getText());
		}
		// A toast means the check failed; a dialog offers a newer version.
		System.out.println("Version check: " + (ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast()
				: ShadowAlertDialog.getLatestAlertDialog() != null ? "update dialog shown" : "up to date"));
	}
}
