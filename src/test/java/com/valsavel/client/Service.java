package com.valsavel.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valsavel.core.Constant;
import com.valsavel.core.User;

import java.net.URI;
import java.util.function.BooleanSupplier;

import pwapi.PwApi;

/** Test support: the web service stand-in on Constant.CONN_URL's port, and waiting for its replies. */
public final class Service {

	private Service() {
	}

	/** Starts the stand-in (once) and signs the user out. */
	public static void start() throws Exception {
		PwApi.start(URI.create(Constant.CONN_URL).getPort());
		User.clear();
		User.userId = 0;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}
}
