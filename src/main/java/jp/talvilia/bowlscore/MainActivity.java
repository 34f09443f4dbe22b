/*
 * Main score-entry screen: up to five games, each with score, strike and spare fields, are entered
 * for a chosen date and type, checked and totalled as the user types, and saved through
 * ScoreDatabase into the SQLiteDatabase held in the static fields. The options menu opens the list
 * and settings screens and runs CSV export, backup and restore under a BowlScore folder on
 * external storage, and delete-all. The five type names are kept in step across SharedPreferences,
 * AppCache and the radio button labels: onCreate loads them, restore rewrites all three, and a
 * returning activity refreshes the labels from AppCache. onCreate must run bindViews and open the
 * database before any other method here touches the fields or the database.
 */
package jp.talvilia.bowlscore;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuItemCompat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.db.AppCache;
import app.db.DateFormatUtil;
import app.res.LayoutIds;
import app.db.MiscResIds;
import app.db.ScoreDatabase;
import app.res.StringIds;
import app.db.ViewIds;

// メイン画面（スコア入力）
public class MainActivity extends AppCompatActivity implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {
	// データベース
	static ProgressDialog progressDialog;
	/**
	 * Shared by every method and callback here; opened in onCreate, reopened after a restore
	 * overwrites its file, and closed in onDestroy.
	 */
	static SQLiteDatabase database;
	static ScoreDatabase dbHelper;
	// 日付
	private int year;
	/**
	 * Month is held 1-based (January = 1), unlike Calendar and DatePicker, which count from 0.
	 */
	private int month;
	private int day;
	// キャッシュ
	private EditText notesField;
	private Button saveButton;
	private Button dateButton;
	// Permission
	private final int permissionRequestCode = 1000;
	// フィールド
	private EditText[] scoreFields = new EditText[5];
	/**
	 * Index i of each of these arrays belongs to game i + 1, so the same index finds one game's
	 * score, strike and spare fields.
	 */
	private EditText[] strikeFields = new EditText[5];
	private EditText[] spareFields = new EditText[5];
	private RadioButton[] typeButtons = new RadioButton[5];
	/**
	 * Created with no Looper argument, so it is bound to the thread that builds the activity,
	 * which is the main thread; the CSV export therefore runs on the UI thread, and the progress
	 * dialog is closed only after exportCsv returns.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			exportCsv();
			progressDialog.dismiss();
			progressDialog = null;
		};
	};

	// 日付選択
	private void showDatePicker() {
		// 日付選択ダイアログを表示
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			// The dialog reports a 0-based month, so 1 is added before setDate, matching this
			// class's 1-based month field.
			public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				String dateString = "" + year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
				Date date = null;
				try {
					date = sdf.parse(dateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Log.d("DatePicker", "year:" + year + " monthOfYear:" + monthOfYear + " dayOfMonth:" + dayOfMonth);
				setDate(year, monthOfYear + 1, dayOfMonth);
			}
		}, this.year, this.month - 1, this.day);
		// The dialog opens on the currently chosen date, converting the stored 1-based month back
		// to the 0-based month the dialog expects.
		dlg.show();
	}

	// メッセージダイアログ
	private void showMessageDialog(String message, String title) {
		// A null or empty title falls back to the app name.
		if (title == null || title.length() == 0) {
			title = getString(StringIds.appName);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setMessage(message).setPositiveButton(getString(StringIds.okButton), null);
		builder.show();
	}

	/**
	 * Reads a text file from the app's assets line by line and appends a newline after every line,
	 * so non-empty output ends with a newline. A null or empty charset means UTF-8; on any failure
	 * both streams are closed quietly and the original exception is rethrown.
	 */
	private String readAssetText(String filename, String charset) throws IOException {
		String textData = "";
		if (charset == null || charset.equals("")) {
			charset = "UTF-8";
		}
		InputStream is = null;
		BufferedReader br = null;
		try {
			is = getApplicationContext().getAssets().open(filename);
			br = new BufferedReader(new InputStreamReader(is, charset));
			String str;
			while ((str = br.readLine()) != null) {
				textData += str + "\n";
			}
			br.close();
			is.close();
		} catch (Exception e) {
			try {
				if (br != null)
					br.close();
				if (is != null)
					is.close();
			} catch (Exception closeError) {
			}
			throw e;
		}
		return textData;
	}

	// テキストダイアログ
	private void showTextDialog(String message) {
		// The inflated layout holds the text view that receives the message; the dialog adds the
		// app name title, launcher icon and an OK button.
		View layout = getLayoutInflater().inflate(LayoutIds.textDialog, (ViewGroup) findViewById(ViewIds.textDialogRoot));
		TextView textView = (TextView) layout.findViewById(ViewIds.textDialogText);
		textView.setText(message);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringIds.appName)).setView(layout).setIcon(MiscResIds.launcherIcon)
				.setPositiveButton(getString(StringIds.okButton), null);
		builder.show();
	}

	// バックアップ(db, memo, type)
	private void backupData() {
		// Backup needs both an external storage directory and the write permission; without the
		// permission only a toast is shown and nothing is written.
		File externalDir = getExternalDir();
		if (externalDir == null) {
			// 外部ストレージなし
			return;
		}
		// The folders are created before the confirmation dialog, so they exist even if the user
		// then cancels.
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			// すでに許可されている
			ensureBackupDirs();
		} else {
			// パーミッションが付与されていないのでバックアップ不可
			Toast.makeText(this, getString(StringIds.backupPermissionDenied), Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringIds.confirmTitle)).setMessage(getString(StringIds.backupConfirm))
			.setPositiveButton(getString(StringIds.okButton), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String message = "";
					// backup file(db)
					File dir = new File(getExternalDir(), "BowlScore");
					File subdir = new File(dir.getAbsolutePath(), "backup");
					File file = new File(subdir, "backup1");
					// Counts the four steps below that succeed: database copy, type file, version
					// lookup and notes file; each failure instead adds a line to message.
					int completeCount = 0;
					String fileName = file.getAbsolutePath();
					try {
						// Copies the live database file byte for byte to BowlScore/backup/backup1,
						// overwriting any earlier backup.
						copyFile(database.getPath(), file.getAbsolutePath());
						completeCount++;
					} catch (IOException e) {
						message += "Backup Error\n " + fileName + "\n";
					}
					// backup file(type)
					File mapFile = new File(subdir, "backup2");
					try {
						FileWriter fw = new FileWriter(mapFile.getAbsolutePath(), false);
						PrintWriter pw = new PrintWriter(new BufferedWriter(fw));
						// Writes one "typeN=name" line per type; restoreBackup later removes the
						// six-character "typeN=" prefix from each line, so this format must stay
						// as it is.
						pw.print("type1=" + AppCache.get("type1").toString());
						pw.println();
						pw.print("type2=" + AppCache.get("type2").toString());
						pw.println();
						pw.print("type3=" + AppCache.get("type3").toString());
						pw.println();
						pw.print("type4=" + AppCache.get("type4").toString());
						pw.println();
						pw.print("type5=" + AppCache.get("type5").toString());
						pw.println();
						pw.close();
						completeCount++;
					} catch (IOException e) {
						message += "Backup Error(2)\n " + mapFile.getAbsolutePath();
					}
					// backup file(notes)
					Date date = new Date();
					DateFormat df = android.text.format.DateFormat.getLongDateFormat(getApplicationContext());
					String version = "";
					PackageManager pm = MainActivity.this.getPackageManager();
					try {
						PackageInfo packageInfo = pm.getPackageInfo(MainActivity.this.getPackageName(), PackageManager.GET_ACTIVITIES);
						version = packageInfo.versionName;
						completeCount++;
					} catch (Exception e) {
						message += "Backup Error\n " + e.getMessage() + "\n";
					}
					File memoFile = new File(subdir, "notes");
					try {
						FileWriter fw = new FileWriter(memoFile.getAbsolutePath(), false);
						PrintWriter pw = new PrintWriter(new BufferedWriter(fw));
						pw.print(getString(StringIds.appName) + "  v" + version);
						pw.println();
						pw.print("backup=" + df.format(date));
						pw.println();
						// The notes file is a readable summary that restoreBackup shows in its
						// confirmation dialog; its size line gives the length of the backup1 copy
						// made above.
						pw.print("rec=" + dbHelper.countScores(database));
						pw.println();
						pw.print("Last game: " + DateFormatUtil.formatDateText(getApplicationContext(), dbHelper.latestDate(database)));
						pw.println();
						pw.print("size=" + file.length());
						pw.println();
						pw.print("device=" + android.os.Build.MODEL);
						pw.println();
						pw.close();
						completeCount++;
					} catch (IOException e) {
						message += "Backup Error(3)\n " + memoFile.getAbsolutePath();
					}
					// Only when all four steps succeed is the error text replaced with a success
					// summary; otherwise the dialog lists just the steps that failed.
					if (completeCount == 4) {
						message = "Backup completed";
						message += "\nRec = " + dbHelper.countScores(database);
						message += "\nLast game: " + DateFormatUtil.formatDateText(getApplicationContext(), dbHelper.latestDate(database));
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setTitle(getString(StringIds.appName)).setMessage(message)
							.setPositiveButton(getString(StringIds.closeButton), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show().setCanceledOnTouchOutside(false);
				}
			}).setNegativeButton(getString(StringIds.cancelButton), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show().setCanceledOnTouchOutside(false);
	}

	/**
	 * Called from onCreate: with the permission granted it creates the backup folders, otherwise
	 * it asks the user for it.
	 */
	private void checkStoragePermission() {
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			ensureBackupDirs();
		} else {
			requestWritePermission();
		}
	}

	/**
	 * Setting each field to empty fires afterTextChanged, which recomputes the totals, so they
	 * show zero once all fields are cleared; focus returns to the first score field for the next
	 * entry.
	 */
	private void clearScoreFields() {
		for (int i = 0; i < 5; i++) {
			this.scoreFields[i].setText("");
			this.strikeFields[i].setText("");
			this.spareFields[i].setText("");
		}
		this.scoreFields[0].requestFocus();
	}

	/**
	 * Clears the notes too; the save button clears only the score fields, so notes carry over
	 * between saves.
	 */
	private void resetForm() {
		this.notesField.setText("");
		clearScoreFields();
	}

	/**
	 * Copies the whole file in one transferTo call; FileOutputStream truncates dest first, so an
	 * existing file is replaced.
	 */
	private void copyFile(String src, String dest) throws IOException {
		FileChannel in = new FileInputStream(src).getChannel();
		FileChannel out = null;
		try {
			out = new FileOutputStream(dest).getChannel();
			in.transferTo(0, in.size(), out);
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * Second confirmation of delete-all, reached from the notice dialog in onOptionsItemSelected;
	 * clearAll runs only on the positive button.
	 */
	private void confirmDeleteAll() {
		String message = getString(StringIds.deleteAllConfirm);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringIds.confirmTitle)).setMessage(message)
				.setPositiveButton(getString(StringIds.deleteButton), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dbHelper.clearAll(database);
						Toast.makeText(MainActivity.this, MainActivity.this.getString(StringIds.deleteAllDone), Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton(getString(StringIds.deleteCancelButton), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show().setCanceledOnTouchOutside(false);
	}

	/**
	 * Shows a spinner and starts a thread whose only work is posting an empty message; handler
	 * then runs exportCsv and dismisses the dialog.
	 */
	private void exportWithProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Now saving...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}).start();
	}

	private File getExternalDir() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * Turns a slash-joined list into exactly five comma-ended columns: "180/200" gives
	 * "180,200,,,,"; pieces after the fifth are dropped.
	 */
	private String splitScoreForCsv(String string) {
		String line = "";
		String[] strings = string.split("/");
		for (int i = 0; i < 5; i++) {
			if (i < strings.length) {
				line += strings[i] + ",";
			} else {
				line += ",";
			}
		}
		Log.d("getSplitValue", "string:" + string + " -> " + line);
		return line;
	}

	/**
	 * Maps the checked radio button to a 0-based type index: type2 to 1 up to type5 to 4; type1,
	 * or no selection, gives 0. This index is stored as userId and used by exportCsv to look up
	 * the type name.
	 */
	private int getSelectedTypeId() {
		RadioGroup group = (RadioGroup) findViewById(ViewIds.typeGroup);
		int userId = 0;
		if (group.getCheckedRadioButtonId() == ViewIds.type2) {
			userId = 1;
		} else if (group.getCheckedRadioButtonId() == ViewIds.type3) {
			userId = 2;
		} else if (group.getCheckedRadioButtonId() == ViewIds.type4) {
			userId = 3;
		} else if (group.getCheckedRadioButtonId() == ViewIds.type5) {
			userId = 4;
		}
		return userId;
	}

	/**
	 * True only for text Integer.parseInt accepts: "" and "." give false, "-5" gives true, and
	 * numbers outside the int range give false.
	 */
	private boolean isNumeric(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// パーミッションのリクエスト
	private void requestWritePermission() {
		// Both branches request the permission; when no rationale is due, a notice toast is shown
		// first.
		boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (shouldShow) {
			ActivityCompat.requestPermissions(MainActivity.this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					permissionRequestCode);
		} else {
			Toast.makeText(this, getString(StringIds.permissionRequestNotice), Toast.LENGTH_SHORT).show();
			ActivityCompat.requestPermissions(MainActivity.this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					permissionRequestCode);
		}
	}

	// リストア(db, memo, type)
	private void restoreBackup() {
		// Restore reads three files from BowlScore/backup: backup1 (database), backup2 (type
		// names) and notes (summary shown before confirming).
		File externalDir = getExternalDir();
		if (externalDir == null) {
			return;
		}
		File dir = new File(externalDir, "BowlScore");
		File subdir = new File(dir.getAbsolutePath(), "backup");
		String message = "";
		// Only the BowlScore folder is tested here; a missing backup subfolder is caught by the
		// backup1 check below.
		if (!dir.exists()) {
			message += getString(StringIds.backupNotFound) + "\n" + subdir.getAbsolutePath();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(StringIds.noticeTitle)).setMessage(message)
					.setPositiveButton(getString(StringIds.closeButton), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show().setCanceledOnTouchOutside(false);
			return;
		}
		final File file = new File(subdir, "backup1");
		if (!file.exists()) {
			message += getString(StringIds.backupNotFound);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(StringIds.noticeTitle)).setMessage(message)
					.setPositiveButton(getString(StringIds.closeButton), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show().setCanceledOnTouchOutside(false);
			return;
		}
		// backup(notes)
		final File memoFile = new File(subdir, "notes");
		// The notes file written by backupData is appended line by line so the user can check what
		// the backup holds before confirming.
		message = getString(StringIds.restoreConfirm) + "\n\n";
		try {
			FileReader fr = new FileReader(memoFile.getAbsolutePath());
			BufferedReader br = new BufferedReader(fr);
			String str;
			while ((str = br.readLine()) != null) {
				message += str + "\n ";
			}
			br.close();
		} catch (IOException e) {
			showMessageDialog(e.getMessage(), getString(StringIds.errorTitle));
			return;
		}
		// ダイアログ表示
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringIds.confirmTitle)).setMessage(message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							// リストア実行
							dbHelper.close();
							try {
								copyFile(file.getAbsolutePath(), database.getPath());
							} finally {
								database = dbHelper.getReadableDatabase();
							}
							// type
							File mapFile = new File(subdir, "backup2");
							try {
								FileReader fr = new FileReader(mapFile.getAbsolutePath());
								BufferedReader br = new BufferedReader(fr);
								String str;
								int count = 0;
								// Only the first five lines are read; substring(6) removes the
								// "typeN=" prefix, so "type3=Practice" becomes "Practice". A line
								// shorter than six characters throws
								// StringIndexOutOfBoundsException, which the IOException handlers
								// below do not catch.
								while ((str = br.readLine()) != null) {
									if (count == 0)
										AppCache.put("type1", str.substring(6));
									if (count == 1)
										AppCache.put("type2", str.substring(6));
									if (count == 2)
										AppCache.put("type3", str.substring(6));
									if (count == 3)
										AppCache.put("type4", str.substring(6));
									if (count == 4)
										AppCache.put("type5", str.substring(6));
									count++;
								}
								br.close();
								// 各タイプ
								typeButtons[0].setText(AppCache.get("type1").toString());
								typeButtons[1].setText(AppCache.get("type2").toString());
								typeButtons[2].setText(AppCache.get("type3").toString());
								typeButtons[3].setText(AppCache.get("type4").toString());
								typeButtons[4].setText(AppCache.get("type5").toString());
								// typeの保存
								SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
								SharedPreferences.Editor editor = sharedPref.edit();
								editor.putString("type1", AppCache.get("type1").toString());
								editor.putString("type2", AppCache.get("type2").toString());
								editor.putString("type3", AppCache.get("type3").toString());
								editor.putString("type4", AppCache.get("type4").toString());
								editor.putString("type5", AppCache.get("type5").toString());
								editor.commit();
								Toast.makeText(getApplicationContext(), "Restore completed", Toast.LENGTH_SHORT).show();
							} catch (IOException e) {
								showMessageDialog(e.getMessage(), getString(StringIds.errorTitle));
							}
						} catch (IOException e) {
							showMessageDialog(e.getMessage(), getString(StringIds.errorTitle));
						}
					}
				}).setNegativeButton(getString(StringIds.cancelButton), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show().setCanceledOnTouchOutside(false);
	}

	// CSVエクスポート
	private void exportCsv() {
		// With no saved games, nothing is written and only a toast is shown.
		if (dbHelper.countScores(database) < 1) {
			Toast.makeText(this, getString(StringIds.noData), Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = new File(getExternalDir(), "BowlScore");
		if (dir.exists() == false) {
			dir.mkdir();
		}
		// Index i holds the name for userId i, matching getSelectedTypeId's 0 to 4 mapping.
		String typeString[] = new String[5];
		typeString[0] = AppCache.get("type1").toString();
		typeString[1] = AppCache.get("type2").toString();
		typeString[2] = AppCache.get("type3").toString();
		typeString[3] = AppCache.get("type4").toString();
		typeString[4] = AppCache.get("type5").toString();
		// One output row per save: saveScores gives every game saved in one tap the same date,
		// type and time, so grouping on those columns gathers them. group_concat joins their
		// scores, strikes and spares with "/", and avg gives the mean score.
		final String SQL = "SELECT year, month, day, group_concat(score, '/'), avg(score), group_concat(strike, '/'), group_concat(spare, '/'), userId, notes FROM bowlscore" +
				" left outer join bowlmemo on bowlscore.notesId = bowlmemo.notesId" +
				" group by year, month, day, userId, time";
		Cursor cursor = database.rawQuery(SQL, null);
		boolean hasRow = cursor.moveToFirst();
		// The average is written with one decimal place: games of 180 and 201 give "190.5".
		DecimalFormat scoreFormatter = new DecimalFormat("0.0");
		int count = 0;
		FileWriter fw;
		PrintWriter pw;
		File file = new File(dir, "bowlscore.csv");
		try {
			fw = new FileWriter(file.getAbsolutePath(), false);
			pw = new PrintWriter(new BufferedWriter(fw));
			// header
			pw.print("Year,Month,Day,1G,2G,3G,4G,5G,Avg,St1,St2,St3,St4,St5,Sp1,Sp2,Sp3,Sp4,Sp5,Type,Notes");
			pw.println();
			while (hasRow) {
				pw.print(cursor.getInt(0) + ",");
				pw.print(cursor.getInt(1) + ",");
				pw.print(cursor.getInt(2) + ",");
				pw.print(splitScoreForCsv(cursor.getString(3)));
				pw.print(scoreFormatter.format(cursor.getDouble(4)) + ",");
				pw.print(splitScoreForCsv(cursor.getString(5)));
				pw.print(splitScoreForCsv(cursor.getString(6)));
				// The userId column indexes typeString directly, so stored values must lie in 0 to
				// 4.
				pw.print(typeString[cursor.getInt(7)] + ",");
				// Notes are quoted CSV-style with inner quotes doubled: say "hi" becomes "say
				// ""hi""". String.valueOf turns a null note (no matching bowlmemo row) into the
				// text null.
				pw.print("\"" + String.valueOf(cursor.getString(8)).replace("\"", "\"\"") + "\"");
				pw.println();
				hasRow = cursor.moveToNext();
				count++;
			}
			pw.close();
			// PrintWriter does not throw on write errors, so checkError after close reports them,
			// and they are turned into an IOException carrying the file path for the error dialog.
			if (pw.checkError())
				throw new IOException(file.getAbsolutePath());
		} catch (IOException e) {
			cursor.close();
			showMessageDialog(e.getMessage(), getString(StringIds.errorTitle));
			return;
		}
		cursor.close();
		Toast.makeText(this, getString(StringIds.saved) + "\n\nRecord Count: " + count, Toast.LENGTH_SHORT).show();
		// 送信アプリケーションを選択
		try {
			ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this);
			builder.setChooserTitle("Choose Send App");
			builder.setEmailTo(new String[] { "" });
			builder.setSubject("[BowlScore]");
			builder.setText("");
			builder.setStream(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
			builder.setType("text/plain");
			builder.startChooser();
		} catch (Exception e) {
			Log.d("IntentBuilder", "Error");
		}
	}

	/**
	 * Returns how many games were saved. Every game in this call shares one timestamp (kk is hour
	 * 1 to 24), one type, one notes text and one notes id, which is what lets exportCsv group them
	 * into a single row.
	 */
	private int saveScores() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
		String time = sdf.format(new Date());
		int type = getSelectedTypeId();
		int nextId = dbHelper.nextNotesId(database);
		String notes = this.notesField.getText().toString().trim();
		int ct = 0;
		GameRecord record;
		// i is the 1-based game number taken from the field's position, so blank fields keep their
		// gaps: with only games 1 and 3 filled, numbers 1 and 3 are stored and 2 is returned.
		for (int i = 1; i < 6; i++) {
			String score = this.scoreFields[i - 1].getText().toString();
			// A game is saved only when its score is numeric; a blank or non-numeric strike or
			// spare is stored as 0.
			if (score == null || score.equals("") || isNumeric(score) == false) {
				continue;
			}
			String strike = this.strikeFields[i - 1].getText().toString();
			String spare = this.spareFields[i - 1].getText().toString();
			if (isNumeric(strike) == false) {
				strike = "0";
			}
			if (isNumeric(spare) == false) {
				spare = "0";
			}
			record = new GameRecord(0, this.year, this.month, this.day, time, i, Integer.parseInt(score),
					Integer.parseInt(strike),
					Integer.parseInt(spare),
					type, notes, nextId);
			// true is passed only for the first record inserted in this call, not for the games
			// after it.
			dbHelper.insertScore(database, record, ct == 0);
			ct++;
		}
		return ct;
	}

	/**
	 * DateFormat.format sets the formatter's calendar to the formatted date, so the year, month
	 * and day are read back from it; Calendar.MONTH is 0-based, hence the + 1.
	 */
	private void setTodayDate() {
		Date date = new Date();
		// ローカライズされた日付形式
		DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
		this.dateButton.setText(" " + df.format(date) + " ");
		this.year = df.getCalendar().get(Calendar.YEAR);
		this.month = df.getCalendar().get(Calendar.MONTH) + 1;
		this.day = df.getCalendar().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Takes a 1-based month. The lenient parse also accepts one-digit months and days. The button
	 * shows the locale's short date format, and the fields are read back from the formatter's
	 * calendar as in setTodayDate.
	 */
	private void setDate(int year, int month, int day) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String dateString = "" + year + "/" + month + "/" + day;
		Date date = null;
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// ローカライズされた日付形式
		DateFormat df = android.text.format.DateFormat.getDateFormat(getApplicationContext());
		this.dateButton.setText(" " + df.format(date) + " ");
		// 現在の日付フォーマットのカレンダーを取得
		this.year = df.getCalendar().get(Calendar.YEAR);
		this.month = df.getCalendar().get(Calendar.MONTH) + 1;
		this.day = df.getCalendar().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Fills the field arrays and listener links; onCreate must call this before setTodayDate, the
	 * preference loading or any text handling, since those use the arrays and buttons.
	 */
	private void bindViews() {
		this.scoreFields[0] = ((EditText) findViewById(ViewIds.score1));
		this.scoreFields[1] = ((EditText) findViewById(ViewIds.score2));
		this.scoreFields[2] = ((EditText) findViewById(ViewIds.score3));
		this.scoreFields[3] = ((EditText) findViewById(ViewIds.score4));
		this.scoreFields[4] = ((EditText) findViewById(ViewIds.score5));

		this.strikeFields[0] = ((EditText) findViewById(ViewIds.strike1));
		this.strikeFields[1] = ((EditText) findViewById(ViewIds.strike2));
		this.strikeFields[2] = ((EditText) findViewById(ViewIds.strike3));
		this.strikeFields[3] = ((EditText) findViewById(ViewIds.strike4));
		this.strikeFields[4] = ((EditText) findViewById(ViewIds.strike5));

		this.spareFields[0] = ((EditText) findViewById(ViewIds.spare1));
		this.spareFields[1] = ((EditText) findViewById(ViewIds.spare2));
		this.spareFields[2] = ((EditText) findViewById(ViewIds.spare3));
		this.spareFields[3] = ((EditText) findViewById(ViewIds.spare4));
		this.spareFields[4] = ((EditText) findViewById(ViewIds.spare5));

		this.notesField = ((EditText) findViewById(ViewIds.notes));

		for (int i = 0; i < this.scoreFields.length; i++) {
			this.scoreFields[i].setOnFocusChangeListener(this);
			this.strikeFields[i].setOnFocusChangeListener(this);
			this.spareFields[i].setOnFocusChangeListener(this);
			this.scoreFields[i].addTextChangedListener(this);
			this.strikeFields[i].addTextChangedListener(this);
			this.spareFields[i].addTextChangedListener(this);
			// Selecting all on focus means typing into a filled field replaces its value instead
			// of appending to it.
			this.scoreFields[i].setSelectAllOnFocus(true);
			this.strikeFields[i].setSelectAllOnFocus(true);
			this.spareFields[i].setSelectAllOnFocus(true);
		}

		this.saveButton = ((Button) findViewById(ViewIds.saveButton));
		this.saveButton.setOnClickListener(this);

		this.dateButton = ((Button) findViewById(ViewIds.dateButton));
		this.dateButton.setOnClickListener(this);

		this.typeButtons[0] = ((RadioButton) findViewById(ViewIds.type1));
		this.typeButtons[1] = ((RadioButton) findViewById(ViewIds.type2));
		this.typeButtons[2] = ((RadioButton) findViewById(ViewIds.type3));
		this.typeButtons[3] = ((RadioButton) findViewById(ViewIds.type4));
		this.typeButtons[4] = ((RadioButton) findViewById(ViewIds.type5));
	}

	// バックアップディレクトリ作成
	private void ensureBackupDirs() {
		File dir = new File(getExternalDir(), "BowlScore");
		if (dir.exists() == false) {
			dir.mkdir();
		}
		File subdir = new File(dir.getAbsolutePath(), "backup");
		if (subdir.exists() == false) {
			subdir.mkdir();
		}
	}

	// テキスト入力変更
	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit to any score, strike or spare field. It checks the range of the
		// focused field, recomputes the three totals, then may move focus to the next field. The
		// focused view stands in for the edited field.
		String input = s.toString();
		boolean next = true;
		View focusView = getCurrentFocus();

		// 範囲外の数値チェック
		if (isNumeric(input)) {
			int value = Integer.parseInt(input);
			int focusViewId = focusView.getId();
			if (focusViewId == ViewIds.score1 || focusViewId == ViewIds.score2 || focusViewId == ViewIds.score3 || focusViewId == ViewIds.score4
					|| focusViewId == ViewIds.score5) { // 点数
				if (value < 0 || value > 300) {
					((TextView) focusView).setText("");
					Toast.makeText(this, "0～300", Toast.LENGTH_SHORT).show();
					next = false;
				}
			} else if (focusViewId == ViewIds.strike1 || focusViewId == ViewIds.strike2 || focusViewId == ViewIds.strike3
					|| focusViewId == ViewIds.strike4 || focusViewId == ViewIds.strike5) { // ストライク
				if (value < 0 || value > 12) {
					((TextView) focusView).setText("");
					Toast.makeText(this, "0～12", Toast.LENGTH_SHORT).show();
					next = false;
				}
			} else if (focusViewId == ViewIds.spare1 || focusViewId == ViewIds.spare2 || focusViewId == ViewIds.spare3
					|| focusViewId == ViewIds.spare4 || focusViewId == ViewIds.spare5) { // スペア
				if (value < 0 || value > 10) {
					((TextView) focusView).setText("");
					Toast.makeText(this, "0～10", Toast.LENGTH_SHORT).show();
					next = false;
				}
			}
		} else {
			// A lone "." is removed because it can never become a valid whole number.
			if (input.equals(".")) {
				((TextView) focusView).setText("");
			}
		}

		int totalScore = 0;
		int totalStrike = 0;
		int totalSpare = 0;
		// Totals are recomputed from every field on each edit, so values that are blank or not
		// numeric count as zero.
		for (int i = 0; i < this.scoreFields.length; i++) {
			if (isNumeric(this.scoreFields[i].getText().toString())) {
				totalScore += Integer.parseInt(this.scoreFields[i].getText().toString());
			}
			if (isNumeric(this.strikeFields[i].getText().toString())) {
				totalStrike += Integer.parseInt(this.strikeFields[i].getText().toString());
			}
			if (isNumeric(this.spareFields[i].getText().toString())) {
				totalSpare += Integer.parseInt(this.spareFields[i].getText().toString());
			}
		}
		((TextView) findViewById(ViewIds.totalScore)).setText("" + totalScore);
		((TextView) findViewById(ViewIds.totalStrike)).setText("" + totalStrike);
		((TextView) findViewById(ViewIds.totalSpare)).setText("" + totalSpare);

		if (isNumeric(input) && next) {
			int value = Integer.parseInt(input);
			int focusViewId = focusView.getId();
			if (focusViewId == ViewIds.score1) {
				// A score field advances once no further digit could keep it within 300: three
				// digits, or a value over 30. "25" waits because 250 is possible, and "30" waits
				// for 300, while "45" advances at once.
				if (this.scoreFields[0].length() == 3) {
					this.strikeFields[0].requestFocus();
				} else if (value > 30) {
					this.strikeFields[0].requestFocus();
				}
			} else if (focusViewId == ViewIds.score2) {
				if (this.scoreFields[1].length() == 3) {
					this.strikeFields[1].requestFocus();
				} else if (value > 30) {
					this.strikeFields[1].requestFocus();
				}
			} else if (focusViewId == ViewIds.score3) {
				if (this.scoreFields[2].length() == 3) {
					this.strikeFields[2].requestFocus();
				} else if (value > 30) {
					this.strikeFields[2].requestFocus();
				}
			} else if (focusViewId == ViewIds.score4) {
				if (this.scoreFields[3].length() == 3) {
					this.strikeFields[3].requestFocus();
				} else if (value > 30) {
					this.strikeFields[3].requestFocus();
				}
			} else if (focusViewId == ViewIds.score5) {
				if (this.scoreFields[4].length() == 3) {
					this.strikeFields[4].requestFocus();
				} else if (value > 30) {
					this.strikeFields[4].requestFocus();
				}
			} else if (focusViewId == ViewIds.strike1) {
				// Strikes and spares advance on any value other than 1, because only "1" can still
				// become 10, 11 or 12; a finished spare moves on to the next game's score, and the
				// fifth to the notes.
				if (value != 1) {
					this.spareFields[0].requestFocus();
				}
			} else if (focusViewId == ViewIds.strike2) {
				if (value != 1) {
					this.spareFields[1].requestFocus();
				}
			} else if (focusViewId == ViewIds.strike3) {
				if (value != 1) {
					this.spareFields[2].requestFocus();
				}
			} else if (focusViewId == ViewIds.strike4) {
				if (value != 1) {
					this.spareFields[3].requestFocus();
				}
			} else if (focusViewId == ViewIds.strike5) {
				if (value != 1) {
					this.spareFields[4].requestFocus();
				}
			} else if (focusViewId == ViewIds.spare1) {
				if (value != 1) {
					this.scoreFields[1].requestFocus();
				}
			} else if (focusViewId == ViewIds.spare2) {
				if (value != 1) {
					this.scoreFields[2].requestFocus();
				}
			} else if (focusViewId == ViewIds.spare3) {
				if (value != 1) {
					this.scoreFields[3].requestFocus();
				}
			} else if (focusViewId == ViewIds.spare4) {
				if (value != 1) {
					this.scoreFields[4].requestFocus();
				}
			} else if (focusViewId == ViewIds.spare5) {
				if (value != 1) {
					this.notesField.requestFocus();
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	// アクティビティの戻り
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// On an OK result from the list or settings screen, the radio labels are refreshed from
		// AppCache; blank names leave the current label unchanged.
		if (resultCode == RESULT_OK) {
			String arg_type1 = AppCache.get("type1").toString();
			String arg_type2 = AppCache.get("type2").toString();
			String arg_type3 = AppCache.get("type3").toString();
			String arg_type4 = AppCache.get("type4").toString();
			String arg_type5 = AppCache.get("type5").toString();
			if (arg_type1.trim().length() != 0)
				this.typeButtons[0].setText(arg_type1);
			if (arg_type2.trim().length() != 0)
				this.typeButtons[1].setText(arg_type2);
			if (arg_type3.trim().length() != 0)
				this.typeButtons[2].setText(arg_type3);
			if (arg_type4.trim().length() != 0)
				this.typeButtons[3].setText(arg_type4);
			if (arg_type5.trim().length() != 0)
				this.typeButtons[4].setText(arg_type5);
		}
	}

	// ボタンタップ
	@Override
	public void onClick(View view) {
		// A save with no numeric score stores nothing and shows the no-data toast; a successful
		// save clears only the score fields, keeping the date, type and notes.
		if (view.equals(this.saveButton)) {
			if (saveScores() == 0) {
				Toast.makeText(this, getString(StringIds.noData), Toast.LENGTH_SHORT).show();
			} else {
				clearScoreFields();
				Toast.makeText(this, getString(StringIds.saved), Toast.LENGTH_SHORT).show();
			}
		} else if (view.equals(this.dateButton)) {
			showDatePicker();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mainLayout);

		// アイコン
		androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
		// getSupportActionBar returns null when the theme has no action bar, and this code expects
		// one.
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setIcon(MiscResIds.launcherIcon);

		// データベースの初期化(オープン)
		bindViews();
		dbHelper = new ScoreDatabase(this);
		// The static database must be open before anything else reads it; onDestroy closes it.
		database = dbHelper.getReadableDatabase();
		// ソフトウェアキーボードを常に表示する
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// 今日の日付をセット
		setTodayDate();

		// 保存データ読み出し
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Each type name falls back to its default string resource when no value is saved.
		String type1 = sharedPref.getString("type1", getString(StringIds.defaultType1));
		String type2 = sharedPref.getString("type2", getString(StringIds.defaultType2));
		String type3 = sharedPref.getString("type3", getString(StringIds.defaultType3));
		String type4 = sharedPref.getString("type4", getString(StringIds.defaultType4));
		String type5 = sharedPref.getString("type5", getString(StringIds.defaultType5));
		if (type1.trim().length() != 0)
			this.typeButtons[0].setText(type1);
		if (type2.trim().length() != 0)
			this.typeButtons[1].setText(type2);
		if (type3.trim().length() != 0)
			this.typeButtons[2].setText(type3);
		if (type4.trim().length() != 0)
			this.typeButtons[3].setText(type4);
		if (type5.trim().length() != 0)
			this.typeButtons[4].setText(type5);
		// AppCache receives the names even when blank, so backup, export and onActivityResult
		// always find all five keys.
		AppCache.put("type1", type1);
		AppCache.put("type2", type2);
		AppCache.put("type3", type3);
		AppCache.put("type4", type4);
		AppCache.put("type5", type5);

		// ストレージパーミッション
		checkStoragePermission();
	}

	// オプションメニュー
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids below are matched as literal numbers in onOptionsItemSelected, so the two
		// methods must change together.
		Resources res = getResources();
		int groupId = 0;
		int menuItemNew = 1;
		int menuItemList = 2;
		int menuItemSetting = 3;
		int menuItemExport = 4;
		int menuItemBackup = 5;
		int menuItemRestore = 6;
		int menuItemClear = 91;
		// ライセンス・終了
		int menuItemLicense = 100;
		int menuItemExit = 101;

		// New and List stay on the action bar; the other items go to the overflow menu.
		MenuItemCompat.setShowAsAction(menu.add(groupId, menuItemNew, Menu.NONE, res.getString(StringIds.menuNew)), MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItemCompat.setShowAsAction(menu.add(groupId, menuItemList, Menu.NONE, res.getString(StringIds.menuList)).setIcon(MiscResIds.scoreBookIcon), MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItemCompat.setShowAsAction(menu.add(groupId, menuItemSetting, Menu.NONE, res.getString(StringIds.menuSetting)), MenuItem.SHOW_AS_ACTION_NEVER);
		MenuItemCompat.setShowAsAction(menu.add(groupId, menuItemExport, Menu.NONE, res.getString(StringIds.menuExport)), MenuItem.SHOW_AS_ACTION_NEVER);
		MenuItemCompat.setShowAsAction(menu.add(groupId, menuItemBackup, Menu.NONE, res.getString(StringIds.menuBackup)), MenuItem.SHOW_AS_ACTION_NEVER);
		MenuItemCompat.setShowAsAction(menu.add(groupId, menuItemRestore, Menu.NONE, res.getString(StringIds.menuRestore)), MenuItem.SHOW_AS_ACTION_NEVER);
		MenuItemCompat.setShowAsAction(menu.add(groupId, menuItemClear, Menu.NONE, res.getString(StringIds.menuDeleteAll)), MenuItem.SHOW_AS_ACTION_NEVER);
		MenuItemCompat.setShowAsAction(menu.add(groupId, menuItemLicense, Menu.NONE, "Apache License 2.0"), MenuItem.SHOW_AS_ACTION_NEVER);
		// 終了
		MenuItemCompat.setShowAsAction(menu.add(groupId, menuItemExit, Menu.NONE, res.getString(StringIds.menuExit)), MenuItem.SHOW_AS_ACTION_NEVER);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The database is closed before its helper.
		database.close();
		dbHelper.close();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Focus changes are only logged.
		Log.d("onFocusChanged1", "View : " + view + ", hasFocus : " + hasFocus);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids come from onCreateOptionsMenu: 1 new, 2 list, 3 settings, 4 export, 5 backup, 6
		// restore, 91 delete all, 100 license, 101 exit.
		int id = item.getItemId();
		if (id == 1) {
			resetForm();
			return true;
		} else if (id == 2) {
			Intent intent = new Intent(getApplicationContext(), ListYear.class);
			// The list screen receives the selected type as the userId extra;
			// startActivityForResult lets onActivityResult refresh type labels when it returns.
			intent.putExtra("userId", getSelectedTypeId());
			startActivityForResult(intent, 0);
			return true;
		} else if (id == 3) {
			startActivityForResult(new Intent(getApplicationContext(), SettingActivity.class), 0);
			return true;
		} else if (id == 4) {
			exportWithProgress();
			return true;
		} else if (id == 5) {
			backupData();
			return true;
		} else if (id == 6) {
			restoreBackup();
			return true;
		} else if (id == 91) {
			// Delete-all does nothing when there is no data; otherwise a notice with the record
			// count and last game date comes before the confirmation in confirmDeleteAll.
			int count = dbHelper.countScores(database);
			if (count < 1) {
				return true;
			}
			String message = getString(StringIds.deleteAllNotice) + "\n\n";
			message += "The number of data: " + count;
			message += "\nLast game: " + DateFormatUtil.formatDateText(getApplicationContext(), dbHelper.latestDate(database));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(StringIds.noticeTitle)).setMessage(message)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							confirmDeleteAll();
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show().setCanceledOnTouchOutside(false);
			return true;
		} else if (id == 100) {
			String message = "This software includes the work that is distributed in the Apache License 2.0\n\n";
			message += " - AChartEngine\n";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Apache License 2.0").setMessage(message)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setNegativeButton("License", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// The license text is read from assets as Shift-JIS; any read
								// failure shows nothing.
								showTextDialog(readAssetText("LICENSE-2_0.txt", "shift-jis"));
							} catch (Exception e) {
							}
						}
					}).show().setCanceledOnTouchOutside(false);
			return true;
		} else if (id == 101) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		if (requestCode == permissionRequestCode) {
			// An empty grantResults array counts as refusal.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				ensureBackupDirs();
			} else {
				Toast.makeText(this, getString(StringIds.permissionDenied), Toast.LENGTH_SHORT).show();
			}
			return;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	// タップしたときのイベント
	@Override
	public boolean onTouchEvent(MotionEvent touch) {
		// Touching outside the input fields hides the keyboard and moves focus to a holder view,
		// so no field stays focused; returning false leaves the event unconsumed.
		View layout = findViewById(ViewIds.mainLayout);
		InputMethodManager manager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(layout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		findViewById(ViewIds.focusHolder).requestFocus();
		return false;
	}

}
