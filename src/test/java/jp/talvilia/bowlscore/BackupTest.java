/*
 * Drives MainActivity under Robolectric through the storage permission, backup, restore and CSV
 * export, checking what each writes under the BowlScore folder of external storage. Each test
 * starts the activity with start, which can grant the storage permission before the activity is
 * built. Sessions are entered through the real form with save. Results are read back from files on
 * disk, from the database through MainActivity.dbHelper, and from toasts and dialogs.
 */
package jp.talvilia.bowlscore;

import static jp.talvilia.bowlscore.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.db.AppCache;
import app.db.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	/**
	 * The same one-permission array is passed to grantPermissions and to
	 * onRequestPermissionsResult, so the shadow's state and the simulated result agree.
	 */
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * Whether this folder exists tells the tests whether anything was written at all.
	 */
	private final File dir = new File(Environment.getExternalStorageDirectory(), "BowlScore");
	private MainActivity activity;

	/**
	 * The grant must come before setup, because the activity asks for the permission as it starts.
	 * The permission test sees that request with code 1000 when nothing is granted. The call to
	 * idle lets work posted during startup run before the assertions.
	 */
	private MainActivity start(boolean granted) {
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/**
	 * Each call stores one two-game session: the typed score and strike go to game one, and a
	 * fixed 100 goes to game two. For example, save(type1, "180", "5", "first") yields the rows
	 * 0,180,5,first and 0,100,0,first. A blank strike is stored as 0.
	 */
	private void save(int typeId, String score, String strike, String notes) {
		((RadioButton) activity.findViewById(typeId)).setChecked(true);
		type(activity, ViewIds.notes, notes);
		type(activity, ViewIds.score1, score);
		type(activity, ViewIds.strike1, strike);
		type(activity, ViewIds.score2, "100");
		activity.findViewById(ViewIds.saveButton).performClick();
	}

	/** Two sessions saved, of two types. */
	private void startWithTwoSessions() {
		start(true);
		save(ViewIds.type1, "180", "5", "first");
		save(ViewIds.type3, "210", "", "second");
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}

	/**
	 * Counts sessions, not game rows: after a restore the four game rows count as 2.
	 */
	private int count() {
		return MainActivity.dbHelper.countScores(MainActivity.database);
	}

	@Test
	public void permissionAskedAtStartCreatesBackupFolderOnceGranted() {
		start(false);
		assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertFalse(dir.exists());
		// Simulates the system callback with the request code the activity used. A denial gives a
		// toast and creates no folder.
		activity.onRequestPermissionsResult(1000, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());
		assertFalse(dir.exists());

		// The shadow grant comes first, so the permission state matches the GRANTED result passed
		// next. Only then is the backup subfolder created.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		activity.onRequestPermissionsResult(1000, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(new File(dir, "backup").isDirectory());
	}

	/**
	 * After a backup, backup1 is a byte-for-byte copy of the database file. backup2 holds the type
	 * names as key=value lines. notes is a text summary whose size line must equal backup1's
	 * length on disk.
	 */
	@Test
	public void backupWritesDatabaseTypesAndNotes() throws Exception {
		startWithTwoSessions();
		// Menu item 5 opens the backup confirmation. The positive button runs the backup.
		shadowOf(activity).clickMenuItem(5);
		assertEquals("Back up all data to external storage?", message());
		tap(DialogInterface.BUTTON_POSITIVE);
		assertTrue(message(), message().startsWith("Backup completed\nRec = 2\nLast game: "));
		assertArrayEquals(Files.readAllBytes(new File(MainActivity.database.getPath()).toPath()),
				Files.readAllBytes(new File(dir, "backup/backup1").toPath()));
		assertEquals("type1=TypeA\ntype2=TypeB\ntype3=TypeC\ntype4=TypeD\ntype5=TypeE\n", read("backup/backup2"));
		String notes = read("backup/notes");
		assertTrue(notes, notes.startsWith("BowlScore  v1.0\nbackup="));
		assertTrue(notes, notes.contains("\nrec=2\nLast game: "));
		assertTrue(notes, notes.contains("\nsize=" + new File(dir, "backup/backup1").length() + "\ndevice="));
	}

	@Test
	public void backupWithoutPermissionWritesNothing() {
		start(false);
		shadowOf(activity).clickMenuItem(5);
		assertEquals("Backup needs the storage permission.", ShadowToast.getTextOfLatestToast());
		assertNull(dialog());
		assertFalse(dir.exists());
	}

	@Test
	public void restoreWithoutBackupSaysNotFound() {
		start(false);
		shadowOf(activity).clickMenuItem(6);
		assertEquals("Backup not found.\n" + new File(dir, "backup").getAbsolutePath(), message());
		new File(dir, "backup").mkdirs();
		shadowOf(activity).clickMenuItem(6);
		assertEquals("Backup not found.", message());
	}

	@Test
	public void restoreBringsBackRowsAndTypeNames() throws Exception {
		// The order matters. The backup is taken while the names are still TypeA to TypeE, type2
		// is renamed afterwards, and all data is deleted, so the restore has to bring back both
		// the rows and the older name.
		startWithTwoSessions();
		shadowOf(activity).clickMenuItem(5);
		tap(DialogInterface.BUTTON_POSITIVE);

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		type(setting, ViewIds.typeEdit2, "Renamed");
		setting.findViewById(ViewIds.okButton).performClick();
		// Menu item 91 needs two positive taps: the first dismisses the notice and the second
		// confirms the deletion.
		shadowOf(activity).clickMenuItem(91);
		tap(DialogInterface.BUTTON_POSITIVE);
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count());

		shadowOf(activity).clickMenuItem(6);
		// The restore confirmation quotes the saved notes, with the line after the version
		// indented by one space.
		assertTrue(message(), message().contains("\n\nBowlScore  v1.0\n backup="));
		tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, count());
		// Joining on notesId shows that each session's two games came back with that session's
		// notes.
		assertEquals("0,180,5,first;0,100,0,first;2,210,0,second;2,100,0,second;", rows(MainActivity.database,
				"SELECT userId, score, strike, notes FROM bowlscore JOIN bowlmemo USING (notesId)"));
		// The restored name appears in AppCache, on the radio button and in the default
		// preferences, replacing the later "Renamed".
		assertEquals("TypeB", AppCache.get("type2"));
		assertEquals("TypeB", ((RadioButton) activity.findViewById(ViewIds.type2)).getText().toString());
		assertEquals("TypeB", PreferenceManager.getDefaultSharedPreferences(activity).getString("type2", null));
	}

	@Test
	public void exportWritesOneRowPerSessionAndShares() throws Exception {
		// FileProvider keeps the roots of the first test that shared a file; each test has its own storage.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		// The field is read reflectively, so access has to be forced before it can be cleared.
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		startWithTwoSessions();
		shadowOf(activity).clickMenuItem(4);
		// The call to settle lets the export finish before the file, the toast and the started
		// activity are checked.
		settle();
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1. A session saved without choosing a date
		// takes today's date.
		String date = today.get(Calendar.YEAR) + "," + (today.get(Calendar.MONTH) + 1) + "," + today.get(Calendar.DAY_OF_MONTH);
		// There is one line per session. Unscored games stay blank, and Avg is the mean of the
		// scored games: (180+100)/2 = 140.0 and (210+100)/2 = 155.0. Notes are quoted, and Type is
		// the type's name rather than its index.
		assertEquals("Year,Month,Day,1G,2G,3G,4G,5G,Avg,St1,St2,St3,St4,St5,Sp1,Sp2,Sp3,Sp4,Sp5,Type,Notes\n"
				+ date + ",180,100,,,,140.0,5,0,,,,0,0,,,,TypeA,\"first\"\n"
				+ date + ",210,100,,,,155.0,0,0,,,,0,0,,,,TypeC,\"second\"\n", read("bowlscore.csv"));
		assertEquals("Saved\n\nRecord Count: 2", ShadowToast.getTextOfLatestToast());
		// The app starts a chooser, and the send intent is inside its EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// A file:// stream is refused by Android 7 and later; the receiving app reads a content URI.
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		InputStream in = activity.getContentResolver().openInputStream(stream);
		// The content URI must serve exactly the bytes written to bowlscore.csv.
		assertEquals(read("bowlscore.csv"), new String(in.readAllBytes(), "UTF-8"));
		in.close();
	}

	@Test
	public void exportThatCannotWriteShowsTheErrorAndSharesNothing() throws Exception {
		startWithTwoSessions();
		// A directory at the file's path makes the CSV write fail.
		new File(dir, "bowlscore.csv").mkdirs();
		shadowOf(activity).clickMenuItem(4);
		settle();
		assertEquals("Error", shadowOf(dialog()).getTitle().toString());
		assertTrue(message(), message().contains("bowlscore.csv"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void exportWithoutDataWritesNoFile() throws Exception {
		// With no sessions saved, the export gives a "No data" toast and creates no file.
		start(true);
		shadowOf(activity).clickMenuItem(4);
		settle();
		assertEquals("No data", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(dir, "bowlscore.csv").exists());
	}
}
