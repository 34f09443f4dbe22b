package jp.talvilia.bowlscore;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests do as a user: type, tap dialog buttons, and let the worker threads post. */
final class Ui {
	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** Lets a screen's worker thread post to its Handler, then runs what it posted. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			// Advancing the clock also runs the layout passes that the Choreographer schedules.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.requestFocus();
		// Robolectric's activity reports the focus that the host gives it.
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static void tap(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** Each row as its columns joined by commas, rows ended by ';'. */
	static String rows(SQLiteDatabase database, String sql) {
		Cursor c = database.rawQuery(sql, null);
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
}
