/*
 * Checks the header shared by BaseActivity screens: which icons show for each screen and sign-in
 * state, that sign-in opens Login, and that home and back restart MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. It also covers the action bar set up when BaseActivity gets a context,
 * the options menu that mirrors the header icons, and both backup_Menu classes, whose register
 * button hides once a user is signed in.
 */
package com.valsavel.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavel.core.User;
import com.valsavel.ui.backup_Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderTest {

	@Before
	public void setUp() throws Exception {
		// Service.start signs the user out, so screens start with the signed-out header.
		Service.start();
	}

	@Test
	public void headerIconsOpenLoginAndHome() {
		Contactus screen = Robolectric.buildActivity(Contactus.class).setup().get();
		View signIn = screen.findViewById(R.id.imgSignin);
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.imglogout).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.headerHome).getVisibility());
		signIn.performClick();
		assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		for (int icon : new int[] { R.id.headerHome, R.id.backIcon }) {
			screen.findViewById(icon).performClick();
			Intent home = shadowOf(screen).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
			// getFlags must equal CLEAR_TOP alone, so any extra flag on the home intent fails the
			// test.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		}

		// Sign-in is hidden on Callback and Login, and home and back are hidden on MainActivity.
		Callback callback = Robolectric.buildActivity(Callback.class).setup().get();
		assertEquals(View.GONE, callback.findViewById(R.id.imgSignin).getVisibility());
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(View.GONE, login.findViewById(R.id.imgSignin).getVisibility());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, main.findViewById(R.id.headerHome).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.backIcon).getVisibility());
	}

	/** A screen that hands BaseActivity a context, which sets up the action bar and header icons. */
	public static class ContextScreen extends BaseActivity {
		/**
		 * Passes the application context to the BaseActivity constructor, the path that sets up
		 * the action bar and header icons.
		 */
		public ContextScreen() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.aboutus);
		}
	}

	@Test
	public void baseActivityWithAContextSetsUpItsBarAndIcons() {
		ContextScreen screen = Robolectric.buildActivity(ContextScreen.class).setup().get();
		// This screen sets no title itself, so the action bar title comes from that context path.
		assertEquals("Dynamic Change", screen.getActionBar().getTitle());
		screen.findViewById(R.id.imgSignin).performClick();
		assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionsMenuAndOldMenu() {
		Aboutus about = Robolectric.buildActivity(Aboutus.class).setup().get();
		shadowOf(about).clickMenuItem(R.id.headerHome);
		Intent home = shadowOf(about).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		shadowOf(about).clickMenuItem(R.id.imgSignin);
		assertEquals(Login.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		int[] buttons = { R.id.btnCallback, R.id.btnOrderTrack, R.id.btnPriceCalc, R.id.btnContactus, R.id.btnRegister };
		// Two classes share the name backup_Menu: the activity in com.valsavel.client, and a class
		// in com.valsavel.ui built from it. Both must show all five buttons.
		com.valsavel.client.backup_Menu menu = Robolectric.buildActivity(com.valsavel.client.backup_Menu.class).setup().get();
		backup_Menu view = new backup_Menu(menu);
		for (int button : buttons) {
			assertEquals(View.VISIBLE, menu.findViewById(button).getVisibility());
			assertEquals(View.VISIBLE, view.findViewById(button).getVisibility());
		}

		// Setting the static User.isSignedIn flag directly is enough for a newly built activity
		// and ui object to hide the register button.
		User.isSignedIn = true;
		menu = Robolectric.buildActivity(com.valsavel.client.backup_Menu.class).setup().get();
		assertEquals(View.GONE, menu.findViewById(R.id.btnRegister).getVisibility());
		assertEquals(View.GONE, new backup_Menu(menu).findViewById(R.id.btnRegister).getVisibility());
	}
}
