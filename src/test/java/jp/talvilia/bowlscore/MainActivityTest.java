package jp.talvilia.bowlscore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	private MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private EditText field(int id) {
		return (EditText) activity.findViewById(id);
	}

	private void type(int id, String text) {
		EditText field = field(id);
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String query(String sql) {
		Cursor c = MainActivity.database.rawQuery(sql, null);
		StringBuilder b = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				b.append(i == 0 ? "" : ",").append(c.getString(i));
			}
			b.append(";");
		}
		c.close();
		return b.toString();
	}

	@Test
	public void startsWithFieldsBoundAndDefaultTypeNames() {
		start();
		String[] names = { "TypeA", "TypeB", "TypeC", "TypeD", "TypeE" };
		int[] ids = { ViewIds.type1, ViewIds.type2, ViewIds.type3, ViewIds.type4, ViewIds.type5 };
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], ((RadioButton) activity.findViewById(ids[i])).getText().toString());
		}
		assertTrue(text(ViewIds.dateButton).trim().length() > 0);
		assertNotNull(activity.getSupportActionBar());
	}
}
