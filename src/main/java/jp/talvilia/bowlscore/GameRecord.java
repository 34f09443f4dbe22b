/*
 * Carries the values of one saved game into the database insert. Every field is private and set
 * only by the constructor, and only getters are exposed, so a record cannot change after it is
 * built. The tests show that games of one session share a notesId and its notes text. They also
 * show that userId holds the index of the checked type, so the third type saves as 2.
 */
package jp.talvilia.bowlscore;

/**
 * One game of one session, as MainActivity saves it and ScoreDatabase.insertScore writes it.
 */
public class GameRecord {

	private int id;
	private int year;
	private int month;
	private int day;
	private String time;
	private int game;
	private int score;
	private int strike;
	private int spare;
	private int userId;
	private String notes;
	private int notesId;

	/**
	 * Arguments follow the field order. SharedCodeTest's insert helper passes 0 for id and always
	 * passes 1 for strike and 2 for spare.
	 */
	public GameRecord(int id, int year, int month, int day, String time, int game, int score,
			int strike, int spare, int userId, String notes, int notesId) {
		this.id = id;
		this.year = year;
		this.month = month;
		this.day = day;
		this.time = time;
		this.game = game;
		this.score = score;
		this.strike = strike;
		this.spare = spare;
		this.userId = userId;
		this.notes = notes;
		this.notesId = notesId;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public String getTime() {
		return time;
	}

	public int getGame() {
		return game;
	}

	public int getScore() {
		return score;
	}

	public int getStrike() {
		return strike;
	}

	public int getSpare() {
		return spare;
	}

	public int getUserId() {
		return userId;
	}

	public String getNotes() {
		return notes;
	}

	public int getNotesId() {
		return notesId;
	}
}
