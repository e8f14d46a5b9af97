/*
 * Checks that the generated resource ids, layouts, settings arrays, Panel attributes and
 * preference screen agree with each other. Most tests walk the nested R classes by reflection, so
 * newly added resources are checked without changes to the tests. All lookups go through one
 * application Context and its Resources. Only the preference test starts MainActivity.
 */
package com.evdera.textwarrior.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void everyIdNamesItsResource() throws Exception {
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Styleable int fields are indices into attribute arrays, not resource ids, so
				// they are skipped here; for example, R.layout.main must name a resource of type
				// layout with entry main.
				if (field.getType() == int.class && type != R.styleable.class) {
					int id = field.getInt(null);
					assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
					assertEquals(field.getName(), res.getResourceEntryName(id));
				} else if (field.getType() == int[].class) {
					int[] attrs = (int[]) field.get(null);
					// Every styleable field named with this array's name plus an underscore is an
					// index into the array; for example, Panel_position must pick the attr named
					// position from Panel.
					for (Field index : type.getFields()) {
						String name = index.getName();
						if (name.startsWith(field.getName() + "_")) {
							int attr = attrs[index.getInt(null)];
							assertEquals(name, "attr", res.getResourceTypeName(attr));
							assertEquals(name, field.getName() + "_" + res.getResourceEntryName(attr), name);
						}
					}
				}
			}
		}
	}

	@Test
	public void layoutsInflateWithEveryViewId() throws Exception {
		List<View> layouts = new ArrayList<>();
		for (Field field : R.layout.class.getFields()) {
			layouts.add(LayoutInflater.from(context).inflate(field.getInt(null), null));
		}
		// The bounds are exclusive, so right and recent_files themselves are skipped; the range
		// depends on the numeric order of the generated ids.
		for (Field field : R.id.class.getFields()) {
			int id = field.getInt(null);
			// top, bottom, left and right name Panel's positions; the ids from recent_files on are the main menu's
			if (id > R.id.right && id < R.id.recent_files) {
				boolean found = false;
				for (View layout : layouts) {
					found |= layout.findViewById(id) != null;
				}
				assertTrue(field.getName(), found);
			}
		}
	}

	@Test
	public void settingsArraysPair() {
		int[][] pairs = {
			{R.array.settings_entries_font, R.array.settings_entry_values_font},
			{R.array.settings_entries_syntax_color, R.array.settings_entry_values_syntax_color},
			{R.array.settings_entries_chirality, R.array.settings_entry_values_chirality},
			{R.array.settings_entries_navigation_method, R.array.settings_entry_values_navigation_method},
		};
		for (int[] pair : pairs) {
			// Entries and values are matched by position, so a length mismatch leaves an entry
			// without a value or a value without an entry.
			assertEquals(res.getStringArray(pair[0]).length, res.getStringArray(pair[1]).length);
		}
		// Each default must be one of the offered values, or no list entry would match it.
		assertTrue(Arrays.asList(res.getStringArray(R.array.settings_entry_values_tab_spaces))
				.contains(res.getString(R.string.settings_tab_spaces_default)));
		assertTrue(Arrays.asList(res.getStringArray(R.array.settings_entry_values_zoom_size))
				.contains(res.getString(R.string.settings_zoom_default)));
	}

	@Test
	public void panelAttributesParse() {
		TypedArray panel = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
				.addAttribute(R.attr.position, "bottom")
				.addAttribute(R.attr.animationDuration, "250")
				.addAttribute(R.attr.linearFlying, "true")
				.addAttribute(R.attr.weight, "0.5")
				.addAttribute(R.attr.handle, "@drawable/arrow_up")
				.build(), R.styleable.Panel);
		// The name bottom must resolve to 1 under the position attribute's declared values;
		// reordering or renumbering them breaks this.
		assertEquals(1, panel.getInt(R.styleable.Panel_position, -1));
		assertEquals(250, panel.getInt(R.styleable.Panel_animationDuration, -1));
		assertTrue(panel.getBoolean(R.styleable.Panel_linearFlying, false));
		// A delta of 0 demands an exact match, which holds because 0.5 is exactly representable as
		// a float.
		assertEquals(0.5f, panel.getFloat(R.styleable.Panel_weight, 0), 0);
		assertEquals(R.drawable.arrow_up, panel.getResourceId(R.styleable.Panel_handle, 0));
	}

	@Test
	public void settingsScreenHoldsEveryKey() throws Exception {
		Activity activity = Robolectric.setupActivity(MainActivity.class);
		PreferenceScreen screen = new PreferenceManager(activity, 0)
				.inflateFromResource(activity, R.xml.preference_screen_layout, null);
		for (Field field : R.string.class.getFields()) {
			if (field.getName().startsWith("settings_key_")) {
				// Each settings_key_ string's value must be the key of some preference on the
				// screen.
				assertNotNull(field.getName(), screen.findPreference(res.getString(field.getInt(null))));
			}
		}
		// With readAgain false, the screen's defaults are written only if they have not been
		// applied before; the checks then read the stored values back.
		PreferenceManager.setDefaultValues(context, R.xml.preference_screen_layout, false);
		assertEquals("4", PreferenceManager.getDefaultSharedPreferences(context).getString("tab_spaces", null));
		assertEquals("100", PreferenceManager.getDefaultSharedPreferences(context).getString("zoom_size", null));
	}
}
