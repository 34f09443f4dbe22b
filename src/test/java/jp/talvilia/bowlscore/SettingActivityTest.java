/*
 * Checks the type-name setting screen, opened with the same intent that MainActivity's menu sends.
 * OK saves all five names to the default preferences and to AppCache, then finishes with
 * RESULT_OK. A name that is only spaces falls back to its default, while other names are stored
 * unchanged. Cancel finishes with RESULT_CANCELED and stores nothing.
 */
package jp.talvilia.bowlscore;

import static jp.talvilia.bowlscore.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.db.AppCache;
import app.db.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * MainActivity is started first, so AppCache already holds the defaults when the setting
	 * screen opens. Menu item 3 supplies the real intent.
	 */
	private SettingActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(3);
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void okStoresTypedNamesAndDefaultsForBlankOnes() {
		SettingActivity setting = open();
		assertEquals("TypeA", text(setting, ViewIds.typeEdit1));
		assertEquals("TypeB", text(setting, ViewIds.typeEdit2));
		type(setting, ViewIds.typeEdit1, "Ann");
		// The blank "  " becomes TypeC, but "Club " keeps its trailing space, so trimming only
		// decides whether a name is blank.
		type(setting, ViewIds.typeEdit3, "  ");
		type(setting, ViewIds.typeEdit5, "Club ");
		setting.findViewById(ViewIds.okButton).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
		assertTrue(setting.isFinishing());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
		String[] expected = { "Ann", "TypeB", "TypeC", "TypeD", "Club " };
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], prefs.getString("type" + (i + 1), null));
			assertEquals(expected[i], AppCache.get("type" + (i + 1)));
		}
	}

	@Test
	public void cancelStoresNothing() {
		SettingActivity setting = open();
		type(setting, ViewIds.typeEdit1, "Ann");
		setting.findViewById(ViewIds.cancelButton).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(setting).getResultCode());
		assertTrue(setting.isFinishing());
		// After a cancel the preference key is absent altogether, not even set to its default.
		assertNull(PreferenceManager.getDefaultSharedPreferences(setting).getString("type1", null));
		assertEquals("TypeA", AppCache.get("type1"));
	}
}
