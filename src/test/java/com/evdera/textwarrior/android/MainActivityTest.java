/*
 * Starts MainActivity under Robolectric and checks that its layout has the editor, find panel and
 * clipboard views, and that its options menu was built from the menu resource.
 */
package com.evdera.textwarrior.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsWithEditorAndMenu() {
		Activity activity = Robolectric.setupActivity(MainActivity.class);
		for (int id : new int[] {R.id.work_area, R.id.find_panel, R.id.cut, R.id.copy, R.id.paste}) {
			assertNotNull(activity.findViewById(id));
		}
		Menu menu = shadowOf(activity).getOptionsMenu();
		// This count must be updated whenever an item is added to or removed from the main menu
		// resource.
		assertEquals(15, menu.size());
		assertEquals("Open", menu.findItem(R.id.open).getTitle().toString());
		assertEquals("About", menu.findItem(R.id.about).getTitle().toString());
	}
}
