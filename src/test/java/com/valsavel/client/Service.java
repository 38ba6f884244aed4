package com.valsavel.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valsavel.core.Constant;
import com.valsavel.core.DataAccess;
import com.valsavel.core.User;

import java.net.URI;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import pwapi.PwApi;

/** Test support: the web service stand-in on Constant.CONN_URL's port, and waiting for its replies. */
public final class Service {

	/**
	 * Number of AsyncTasks still running on their own threads.
	 */
	private static final AtomicInteger running = new AtomicInteger();
	private static int names = 0;

	private Service() {
	}

	/** Starts the stand-in (once) and signs the user out. */
	public static void start() throws Exception {
		PwApi.start(URI.create(Constant.CONN_URL).getPort());
		// AsyncTasks still run in the background, counted so that settle knows when they are done.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			// Each task gets its own thread, so a task waiting on the network never holds up the
			// main looper that settle drives.
			new Thread(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			}).start();
		});
		User.clear();
		// Reset here as well, so order parameters never carry an earlier user's id.
		User.userId = 0;
	}

	/** Runs the main looper until every AsyncTask has finished and posted its result; at most ten seconds. */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (running.get() > 0 && System.currentTimeMillis() < end);
		// One more idle posts the results of tasks that finished during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A name no earlier test has used. */
	public static String unique(String prefix) {
		// The time part and the counter keep names apart across runs and within one run, e.g.
		// "kiran123456x1".
		return prefix + System.nanoTime() % 1000000 + "x" + ++names;
	}

	/** Registers a user with the stand-in; India (countryId 30) gets currency 13. */
	public static void register(String username, String password, String countryId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("companyName", username + " Ltd");
		params.put("username", username);
		params.put("uPassword", password);
		params.put("email", username + "@example.com");
		params.put("countryId", countryId);
		// Sent as 0; SignInTest finds currency 13 after sign-in, so the country decides it.
		params.put("currency", "0");
		params.put("delCompname", username + " Ltd");
		params.put("dAddress1", "1 Main Road");
		params.put("DCity", "Pune");
		params.put("DZip", "411001");
		new DataAccess().getData("pwapi.asmx", "UsersRegistration", params);
	}

	/** Signs in through the Login screen. */
	public static Login signIn(String username, String password) throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.txtUsername)).setText(username);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		login.findViewById(R.id.btnSingin).performClick();
		settle();
		return login;
	}
}
