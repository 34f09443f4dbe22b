/*
 * Exercises MainActivity's score form and menu under Robolectric. Each test builds the activity
 * with start, then goes through the Ui helpers via the thin local wrappers. The saved state is
 * checked with SQL against MainActivity.database. The tests cover range checks, running totals,
 * focus moves, date choice, saving sessions, each menu action, and hiding the keyboard on a touch
 * outside the fields.
 */
package jp.talvilia.bowlscore;

import static jp.talvilia.bowlscore.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.AppCache;
import app.db.ViewIds;

/**
 * The fixed w411dp-h731dp screen keeps layout-dependent checks, such as the touch at (200, 700),
 * on the same spot in every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class MainActivityTest {
	private MainActivity activity;

	private MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	private void type(int id, String text) {
		Ui.type(activity, id, text);
	}

	private String text(int id) {
		return Ui.text(activity, id);
	}

	private String rows(String sql) {
		return Ui.rows(MainActivity.database, sql);
	}

	private RadioButton typeButton(int id) {
		return (RadioButton) activity.findViewById(id);
	}

	/**
	 * Scores fill score1 to score5 in the order given, and fields with no argument are left as
	 * they are. The save button is clicked after all typing is done.
	 */
	private void save(String... scores) {
		int[] ids = { ViewIds.score1, ViewIds.score2, ViewIds.score3, ViewIds.score4, ViewIds.score5 };
		for (int i = 0; i < scores.length; i++) {
			type(ids[i], scores[i]);
		}
		activity.findViewById(ViewIds.saveButton).performClick();
	}

	@Test
	public void startsWithFieldsBoundAndTypeNamesFromPreferencesOrDefaults() {
		// Only type3 is seeded in the preferences. The other buttons show defaults, and the stored
		// name also reaches AppCache.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("type3", "League").commit();
		start();
		assertEquals("TypeA", typeButton(ViewIds.type1).getText().toString());
		assertEquals("TypeB", typeButton(ViewIds.type2).getText().toString());
		assertEquals("League", typeButton(ViewIds.type3).getText().toString());
		assertEquals("TypeE", typeButton(ViewIds.type5).getText().toString());
		assertEquals("League", AppCache.get("type3"));
		assertTrue(text(ViewIds.dateButton).trim().length() > 0);
		assertNotNull(activity.getSupportActionBar());
	}

	@Test
	public void outOfRangeValuesAreClearedWithTheirRange() {
		start();
		type(ViewIds.score1, "350");
		assertEquals("", text(ViewIds.score1));
		assertEquals("0～300", ShadowToast.getTextOfLatestToast());
		type(ViewIds.strike2, "13");
		assertEquals("", text(ViewIds.strike2));
		assertEquals("0～12", ShadowToast.getTextOfLatestToast());
		type(ViewIds.spare3, "11");
		assertEquals("", text(ViewIds.spare3));
		assertEquals("0～10", ShadowToast.getTextOfLatestToast());
		type(ViewIds.score4, "300");
		assertEquals("300", text(ViewIds.score4));
	}

	@Test
	public void totalsFollowTheFields() {
		start();
		type(ViewIds.score1, "180");
		type(ViewIds.score2, "96");
		type(ViewIds.strike1, "5");
		type(ViewIds.strike5, "7");
		type(ViewIds.spare2, "3");
		assertEquals("276", text(ViewIds.totalScore));
		assertEquals("12", text(ViewIds.totalStrike));
		assertEquals("3", text(ViewIds.totalSpare));
		type(ViewIds.score2, "");
		assertEquals("180", text(ViewIds.totalScore));
	}

	@Test
	public void focusMovesOnWhenAValueIsComplete() {
		start();
		type(ViewIds.score1, "25");
		assertTrue(activity.findViewById(ViewIds.score1).isFocused());
		type(ViewIds.score1, "180");
		assertTrue(activity.findViewById(ViewIds.strike1).isFocused());
		type(ViewIds.strike1, "1");
		assertTrue(activity.findViewById(ViewIds.strike1).isFocused());
		type(ViewIds.strike1, "5");
		assertTrue(activity.findViewById(ViewIds.spare1).isFocused());
		type(ViewIds.spare1, "4");
		assertTrue(activity.findViewById(ViewIds.score2).isFocused());
		type(ViewIds.spare5, "2");
		assertTrue(activity.findViewById(ViewIds.notes).isFocused());
	}

	@Test
	public void chosenDateShowsAndIsSaved() {
		start();
		activity.findViewById(ViewIds.dateButton).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 2 is March. It displays as 3/9/25 and is stored as
		// month 3.
		picker.updateDate(2025, 2, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(text(ViewIds.dateButton).contains("3/9/25"));
		save("150");
		assertEquals("2025,3,9;", rows("SELECT year, month, day FROM bowlscore"));
	}

	@Test
	public void saveStoresEachScoredGameWithOneMemo() {
		start();
		type(ViewIds.notes, "league night");
		typeButton(ViewIds.type2).setChecked(true);
		type(ViewIds.strike1, "5");
		type(ViewIds.strike2, "7");
		// A non-numeric value in score4 produces no row. Only the three typed scores are saved, as
		// games 1 to 3 with userId 1.
		type(ViewIds.score4, "x");
		save("180", "215", "96");
		assertEquals("1,180,5,0,1,1;2,215,7,0,1,1;3,96,0,0,1,1;",
				rows("SELECT game, score, strike, spare, userId, notesId FROM bowlscore"));
		// The three games share notesId 1 and one memo row. The next save gets notesId 2.
		assertEquals("1,league night;", rows("SELECT notesId, notes FROM bowlmemo"));
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(ViewIds.score1));
		assertEquals("", text(ViewIds.strike2));

		save("120");
		assertEquals("1;2;", rows("SELECT notesId FROM bowlmemo"));
		assertEquals("2,120;", rows("SELECT notesId, score FROM bowlscore WHERE notesId = 2"));
	}

	@Test
	public void saveWithoutScoreSaysNoData() {
		start();
		type(ViewIds.strike1, "4");
		activity.findViewById(ViewIds.saveButton).performClick();
		assertEquals("No data", ShadowToast.getTextOfLatestToast());
		assertEquals("", rows("SELECT * FROM bowlscore"));
		assertEquals("4", text(ViewIds.strike1));
	}

	@Test
	public void newClearsNotesAndFields() {
		start();
		type(ViewIds.notes, "old");
		type(ViewIds.score3, "200");
		type(ViewIds.spare3, "6");
		shadowOf(activity).clickMenuItem(1);
		assertEquals("", text(ViewIds.notes));
		assertEquals("", text(ViewIds.score3));
		assertEquals("", text(ViewIds.spare3));
	}

	@Test
	public void listOpensTheYearListForTheSelectedType() {
		start();
		typeButton(ViewIds.type3).setChecked(true);
		shadowOf(activity).clickMenuItem(2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ListYear.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("userId", -1));
	}

	@Test
	public void settingResultRenamesTheTypeButtons() {
		start();
		shadowOf(activity).clickMenuItem(3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		Ui.type(setting, ViewIds.typeEdit1, "Ann");
		Ui.type(setting, ViewIds.typeEdit4, "Club");
		setting.findViewById(ViewIds.okButton).performClick();
		shadowOf(activity).receiveResult(intent, shadowOf(setting).getResultCode(), null);
		assertEquals("Ann", typeButton(ViewIds.type1).getText().toString());
		assertEquals("Club", typeButton(ViewIds.type4).getText().toString());
		assertEquals("TypeB", typeButton(ViewIds.type2).getText().toString());

		AppCache.put("type1", "Bob");
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals("Ann", typeButton(ViewIds.type1).getText().toString());
	}

	@Test
	public void deleteAllGoesThroughNoticeAndConfirmation() {
		start();
		shadowOf(activity).clickMenuItem(91);
		assertNull(dialog());

		save("180", "200");
		typeButton(ViewIds.type2).setChecked(true);
		save("150");
		shadowOf(activity).clickMenuItem(91);
		assertTrue(message(), message().contains("The number of data: 2"));
		assertTrue(message(), message().contains("Last game: "));
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Delete all data? This cannot be undone.", message());
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", rows("SELECT * FROM bowlscore"));
		assertEquals("", rows("SELECT * FROM bowlmemo"));
		assertEquals("All data deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void licenceDialogShowsTheApacheLicence() {
		start();
		shadowOf(activity).clickMenuItem(100);
		assertTrue(message().contains("Apache License 2.0"));
		tap(DialogInterface.BUTTON_NEGATIVE);
		TextView text = (TextView) dialog().findViewById(ViewIds.textDialogText);
		assertTrue(text.getText().toString().contains("Apache License\n                           Version 2.0, January 2004"));
	}

	@Test
	public void exitFinishes() {
		start();
		shadowOf(activity).clickMenuItem(101);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void touchOutsideTheFieldsHidesTheKeyboard() {
		start();
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.findViewById(ViewIds.score2).requestFocus();
		keyboard.showSoftInput(activity.findViewById(ViewIds.score2), 0);
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 700, 0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		assertTrue(activity.findViewById(ViewIds.focusHolder).isFocused());

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		keyboard.showSoftInput(setting.findViewById(ViewIds.typeEdit1), 0);
		setting.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 700, 0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}
}
