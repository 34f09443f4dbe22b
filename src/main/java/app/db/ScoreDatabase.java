/*
 * Opens a SQLite database with a score table of one row per game and a memo table linked to it by
 * notesId. Every operation takes an already open SQLiteDatabase from the caller. insertScore
 * writes a score row and optionally a memo row. The delete methods first find and remove the
 * linked memo rows, then delete the score rows. The query helpers return counts, the latest date,
 * the highest year and the next notesId, and a failing rawQuery gives a default result of 0, null
 * or 1 instead of an exception.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import jp.talvilia.bowlscore.GameRecord;

public class ScoreDatabase extends SQLiteOpenHelper {
	
	  /**
	   * This field is static, so every instance sees the context of the most recently constructed
	   * one.
	   */
	  static Context context = null;

	public ScoreDatabase(Context _context) {
		// The database file name and schema version 1 are fixed here. SQLiteOpenHelper calls
		// onCreate only when the database does not exist yet.
		super(_context, "bowlscore.db", null, 1);
		context = _context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Dates are stored as separate year, month and day integers plus a text time. strike and
		// spare default to -1, and notesId may be null; a non-null notesId points at a memo row.
		db.execSQL("CREATE TABLE bowlscore ("
					+ "  _id INTEGER PRIMARY KEY,"
					+ "  year INTEGER not null,"
					+ "  month INTEGER not null,"
					+ "  day INTEGER not null,"
					+ "  time TEXT not null,"
					+ "  game INTEGER not null,"
					+ "  score INTEGER not null DEFAULT 0,"
					+ "  strike INTEGER not null DEFAULT -1,"
					+ "  spare INTEGER not null DEFAULT -1,"
					+ "  userId INTEGER not null DEFAULT 0,"
					+ "  notesId INTEGER);");
		db.execSQL("CREATE TABLE bowlmemo ("
					+ "  _id INTEGER PRIMARY KEY,"
					+ "  notesId INTEGER,"
					+ "  notes TEXT"
					+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Numeric fields are concatenated into the SQL text, while time and notes are bound as
	 * parameters. With noteNeeded set, the memo row is written with the same notesId as the score
	 * row, which is what links the two tables.
	 */
	public void insertScore(SQLiteDatabase db, GameRecord record, boolean noteNeeded) {
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT INTO bowlscore(");
		sql.append("year, ");
		sql.append("month, ");
		sql.append("day, ");
		sql.append("time, ");
		sql.append("game, ");
		sql.append("score, ");
		sql.append("strike, ");
		sql.append("spare, ");
		sql.append("userId, ");
		sql.append("notesId) ");
		sql.append("VALUES(");
		sql.append(record.getYear()).append(",");
		sql.append(record.getMonth()).append(",");
		sql.append(record.getDay()).append(",");
		sql.append("?").append(",");
		sql.append(record.getGame()).append(",");
		sql.append(record.getScore()).append(",");
		sql.append(record.getStrike()).append(",");
		sql.append(record.getSpare()).append(",");
		sql.append(record.getUserId()).append(",");
		sql.append(record.getNotesId()).append(");");

		db.execSQL(sql.toString(), new Object[] { String.valueOf(record.getTime()) });

		if(noteNeeded) {
			sql = new StringBuilder();
			sql.append("INSERT INTO bowlmemo(");
			sql.append("notesId, ");
			sql.append("notes) ");
			sql.append("VALUES(");
			sql.append(record.getNotesId()).append(",");
			sql.append("?);");
			db.execSQL(sql.toString(), new Object[] { String.valueOf(record.getNotes()) });
		}
	}
	
	public void clearAll(SQLiteDatabase db) {
		// Empties both tables but keeps their schema.
		db.execSQL("DELETE FROM bowlscore"); 
		db.execSQL("DELETE FROM bowlmemo"); 
	}

	/**
	 * Score rows are matched on date, time and user, and the memo row is matched only on the
	 * notesId passed in. The two deletes are independent statements.
	 */
	public void deleteScore(SQLiteDatabase db,int userId,int year,int month,int day,String time,int notesId) {
		db.execSQL("DELETE FROM bowlscore"
				+ " WHERE "
				+ "year =" + year + " AND "
				+ "month =" + month + " AND "
				+ "day =" + day + " AND "
				+ "time = ? AND "
				+ "userId =" + userId, new Object[] { String.valueOf(time) });
		db.execSQL("DELETE FROM bowlmemo"
				+ " WHERE notesId =" + notesId);		
	}

	/**
	 * Collects every notesId for the user's month and deletes each matching memo row, and only
	 * then deletes the score rows. The order matters: once the score rows are gone, their notesId
	 * values can no longer be found.
	 */
	public void deleteByUserYearMonth(SQLiteDatabase db,int userId,int year,int month) {
		String sql = "";
		Cursor cursor = null;
		
		sql += "SELECT notesId FROM bowlscore";
		sql += " WHERE userId =" + userId +
				" and year =" + year +
				" and month =" + month;

		try {
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			return;
		}
		
		for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
			db.execSQL("DELETE FROM bowlmemo WHERE notesId = " + Integer.parseInt(cursor.getString(0)));
		}

		cursor.close();

		db.execSQL("DELETE FROM bowlscore"
				+ " WHERE year =" + year + " AND "
				+ "month =" + month + " AND "
				+ "userId =" + userId);
	}

	/**
	 * Uses the same two-step removal as deleteByUserYearMonth, but across a whole year for the
	 * user.
	 */
	public void deleteByUserYear(SQLiteDatabase db,int userId,int year) {
		String sql = "";
		Cursor cursor = null;

		sql += "SELECT notesId FROM bowlscore";
		sql += " WHERE userId =" + userId +
				" and year =" + year;

		try {
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			return;
		}
		
		for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
			db.execSQL("DELETE FROM bowlmemo WHERE notesId = " + Integer.parseInt(cursor.getString(0)));
		}

		cursor.close();

		db.execSQL("DELETE FROM bowlscore"
				+ " WHERE year =" + year + " AND "
				+ "userId =" + userId);
	}

	/**
	 * Groups rows by date, user and time, so the result's row count is the number of distinct such
	 * combinations rather than the number of games. For example, three games stored with the same
	 * date, user and time count as one.
	 */
	public int countScores(SQLiteDatabase db) {
		String sql = "";
		Cursor cursor = null;
		int ret = 0;
		
		sql += "SELECT count(*) FROM bowlscore";
		sql += " group by year, month, day, userId, time";

		try {
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			return ret;
		}
		ret = cursor.getCount();
		cursor.close();

		return ret;
	}

	/**
	 * Runs any SQL the caller builds and returns the first column of the first row as an int. It
	 * returns 0 when the query fails or yields no rows.
	 */
	public int queryInt(SQLiteDatabase db,String sql) {
		int ret = 0;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			return ret;
		}
		if (cursor.moveToFirst()) {
			ret = cursor.getInt(0);
		}
		cursor.close();
		return ret;
	}

	/**
	 * Sorts all rows newest first and keeps only the first, building year/month/day from the
	 * stored integers without zero padding. It returns null when the table is empty or the query
	 * fails.
	 */
	public String latestDate(SQLiteDatabase db) {
		String sql = "";
		Cursor cursor = null;
		String date = null;

		sql += "SELECT year, month, day FROM bowlscore";
		sql += " order by year desc, month desc, day desc";

		try {
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			return date;
		}
		if (cursor.moveToFirst()) {
			date = cursor.getString(0) + "/" + cursor.getString(1)
					+ "/" + cursor.getString(2);
		}
		cursor.close();
		return date;
	}

	/**
	 * Returns max(year) as text, or null if the query fails.
	 */
	public String queryMaxYear(SQLiteDatabase db) {
		String sql = "";
		Cursor cursor = null;
		String year = null;
		
		sql += "SELECT max(year) FROM bowlscore";

		try {
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			return year;
		}
		if (cursor.moveToFirst()) {
			year = cursor.getString(0);
		}
		cursor.close();
		return year;
	}

	/**
	 * Returns one more than the highest notesId in the memo table, so 6 gives 7. It returns 1 when
	 * the query fails or yields no row.
	 */
	public int nextNotesId(SQLiteDatabase db) {
		String sql = "";
		sql += "SELECT max(notesId) FROM bowlmemo";

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			return 1;
		}
		if (cursor.moveToFirst()) {
			Log.d("new notesId", "notesId:" + cursor.getInt(0));
			int next = cursor.getInt(0) + 1;
			cursor.close();
			return next;
		}
		cursor.close();
		return 1;
	}
}
