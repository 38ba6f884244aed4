/*
 * Checks on Robolectric that the About us screen sets its header title and shows the about-us text
 * exactly once, visible.
 */
package com.valsavel.client;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutusTest {

	@Test
	public void aboutUsShowsItsTitleAndText() {
		Aboutus about = Robolectric.buildActivity(Aboutus.class).setup().get();
		assertEquals("About us", ((TextView) about.findViewById(R.id.txtTitle)).getText().toString());
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText searches the whole window by text, so a count of one also rules out
		// the text appearing twice.
		about.getWindow().getDecorView().findViewsWithText(found, about.getString(R.string.aboutus_text),
				View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertEquals(View.VISIBLE, found.get(0).getVisibility());
	}
}
