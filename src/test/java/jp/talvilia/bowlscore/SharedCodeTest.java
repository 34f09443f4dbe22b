/*
 * Calls shared code directly, without an activity. It covers ScoreDatabase's tables, queries and
 * deletes on a fresh database, and DateFormatUtil in the default and Japanese locales. It also
 * covers SparseObjectArray's ordering, growth, cloning and toString, and the way OptionalValue and
 * OptionalPair handle empty values.
 */
package jp.talvilia.bowlscore;

import static jp.talvilia.bowlscore.Ui.rows;
import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.DateFormatUtil;
import app.db.ScoreDatabase;
import app.optional.OptionalPair;
import app.optional.OptionalValue;
import app.sparse.SparseObjectArray;

@RunWith(RobolectricTestRunner.class)
public class SharedCodeTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Strike and spare are always 1 and 2, and the notes read "memo" plus the notesId. The memo
	 * flag decides whether a bowlmemo row is written, so the second game of a session passes
	 * false.
	 */
	private static void insert(ScoreDatabase helper, SQLiteDatabase db, int userId, int year, int month, int day,
			String time, int game, int score, int notesId, boolean memo) {
		helper.insertScore(db, new GameRecord(0, year, month, day, time, game, score, 1, 2, userId, "memo" + notesId, notesId), memo);
	}

	@Test
	public void scoreDatabaseStoresCountsAndDeletesSessions() {
		ScoreDatabase helper = new ScoreDatabase(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		assertEquals("bowlmemo;bowlscore;", rows(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'bowl%' ORDER BY name"));
		// On an empty database the max year and the latest date are null, the next notesId is 1
		// and the count is 0.
		assertNull(helper.queryMaxYear(db));
		assertNull(helper.latestDate(db));
		assertEquals(1, helper.nextNotesId(db));
		assertEquals(0, helper.countScores(db));

		insert(helper, db, 0, 2024, 5, 1, "a", 1, 150, 1, true);
		insert(helper, db, 0, 2024, 5, 1, "a", 2, 170, 1, false);
		insert(helper, db, 0, 2024, 6, 3, "b", 1, 200, 2, true);
		insert(helper, db, 1, 2024, 5, 1, "c", 1, 110, 3, true);
		insert(helper, db, 0, 2025, 5, 1, "d", 1, 120, 4, true);
		insert(helper, db, 0, 2025, 1, 12, "e", 1, 130, 5, true);
		assertEquals("0,2024,5,1,a,2,170,1,2,1;", rows(db,
				"SELECT userId, year, month, day, time, game, score, strike, spare, notesId FROM bowlscore WHERE score = 170"));
		assertEquals("1,memo1;2,memo2;3,memo3;4,memo4;5,memo5;", rows(db, "SELECT notesId, notes FROM bowlmemo"));
		// Six game rows count as 5 because the two games with notesId 1 form one session. The next
		// notesId after 1 to 5 is 6.
		assertEquals(5, helper.countScores(db));
		assertEquals(6, helper.nextNotesId(db));
		// User 0's scores sum as 150 + 170 + 200 + 120 + 130 = 770. A query on a missing table
		// returns 0 rather than throwing.
		assertEquals(770, helper.queryInt(db, "SELECT sum(score) FROM bowlscore WHERE userId = 0"));
		assertEquals(0, helper.queryInt(db, "SELECT score FROM nowhere"));
		assertEquals("2025", helper.queryMaxYear(db));
		// The result is 2025/5/1 rather than the later-inserted 2025/1/12, so the latest date is
		// decided by date order, not insertion order.
		assertEquals("2025/5/1", helper.latestDate(db));

		// Removes both games of user 0's session on 2024/5/1 at "a", together with its memo 1.
		// User 1's game on the same date, 110, stays.
		helper.deleteScore(db, 0, 2024, 5, 1, "a", 1);
		assertEquals("200;110;120;130;", rows(db, "SELECT score FROM bowlscore"));
		assertEquals("2;3;4;5;", rows(db, "SELECT notesId FROM bowlmemo"));
		helper.deleteByUserYearMonth(db, 0, 2024, 6);
		assertEquals("110;120;130;", rows(db, "SELECT score FROM bowlscore"));
		assertEquals("3;4;5;", rows(db, "SELECT notesId FROM bowlmemo"));
		// Each delete also removes the memo rows of the sessions it drops, and it leaves other
		// users' rows alone.
		helper.deleteByUserYear(db, 0, 2025);
		assertEquals("110;", rows(db, "SELECT score FROM bowlscore"));
		assertEquals("3;", rows(db, "SELECT notesId FROM bowlmemo"));
		helper.clearAll(db);
		assertEquals("", rows(db, "SELECT * FROM bowlscore") + rows(db, "SELECT * FROM bowlmemo"));
		helper.close();
	}

	@Test
	public void dateFormatUtilFollowsTheLocale() {
		// The default-locale forms are month/year with a zero-padded month, and short dates padded
		// with spaces to 10 characters. "3/9/25" gains four spaces and "12/24/25" gains two.
		// formatDateText reads only y/M/d text and returns null for other forms and for null.
		assertEquals("03/2025", DateFormatUtil.formatYearMonth(context, 2025, 3));
		assertEquals("3/9/25    ", DateFormatUtil.formatDate(context, 2025, 3, 9));
		assertEquals("12/24/25  ", DateFormatUtil.formatDateText(context, "2025/12/24"));
		assertNull(DateFormatUtil.formatDateText(context, "24.12.2025"));
		assertNull(DateFormatUtil.formatDateText(context, null));
		RuntimeEnvironment.setQualifiers("ja");
		// In the ja locale the year comes first, and the month and day are zero-padded.
		assertEquals("2025/03", DateFormatUtil.formatYearMonth(context, 2025, 3));
		assertEquals("2025/03/09", DateFormatUtil.formatDate(context, 2025, 3, 9));
	}

	@Test
	public void sparseObjectArrayKeepsKeysSorted() {
		SparseObjectArray array = new SparseObjectArray(0);
		assertEquals("{}", array.toString());
		array.put(9, "nine");
		array.put(1, "one");
		array.put(4, "four");
		// append keeps the keys sorted even when the key is smaller than the last, as 5 is after
		// 12. Appending the existing key 1 replaces its value.
		array.append(12, "twelve");
		array.append(5, "five");
		array.put(4, "FOUR");
		array.append(1, "ONE");
		assertEquals("{1=ONE, 4=FOUR, 5=five, 9=nine, 12=twelve}", array.toString());
		assertEquals(5, array.size());
		assertEquals(9, array.keyAt(3));
		assertEquals("twelve", array.valueAt(4));
		assertEquals("five", array.get(5));
		assertNull(array.get(6));
		assertEquals("none", array.get(6, "none"));

		// The clone is independent: putting into it leaves the original's size and keys unchanged.
		SparseObjectArray clone = array.clone();
		clone.put(2, "two");
		assertEquals(5, array.size());
		assertNull(array.get(2));
		assertEquals("two", clone.get(2));

		SparseObjectArray grown = new SparseObjectArray();
		// A hundred descending puts, each inserting at the front, followed by fifty ascending
		// appends, grow the array well past its first capacity. Every key i is i times 3, in
		// order.
		for (int i = 100; i > 0; i--) {
			grown.put(i * 3, i);
		}
		for (int i = 101; i <= 150; i++) {
			grown.append(i * 3, i);
		}
		assertEquals(150, grown.size());
		for (int i = 0; i < 150; i++) {
			assertEquals((i + 1) * 3, grown.keyAt(i));
			assertEquals(i + 1, grown.valueAt(i));
		}
		// A value that is the array itself prints as "(this Map)", so toString does not recurse.
		grown.put(7, grown);
		assertTrue(grown.toString().startsWith("{3=1, 6=2, 7=(this Map), 9=3,"));
		grown.clear();
		assertEquals(0, grown.size());
		assertNull(grown.get(3));
		assertEquals("{}", grown.toString());
	}

	@Test
	public void optionalValuesCallTheConsumerOnlyWithAValue() {
		final List<Object> seen = new ArrayList<Object>();
		OptionalValue.ValueConsumer consumer = new OptionalValue.ValueConsumer() {
			public void accept(Object a) {
				seen.add(a);
			}
		};
		OptionalValue.empty().ifPresent(consumer);
		// of(null) behaves like empty(), so only 7 reaches the consumer, and it prints as
		// Optional.empty.
		OptionalValue.of(null).ifPresent(consumer);
		OptionalValue.of(7).ifPresent(consumer);
		assertEquals("[7]", seen.toString());
		assertEquals("Optional.empty", OptionalValue.of(null).toString());
		assertEquals("Optional(abc)", OptionalValue.of("abc").toString());

		// ofSecond leaves first empty, so calling ifPresent on it adds nothing.
		OptionalPair pair = OptionalPair.ofSecond("b");
		assertEquals("Optional.empty", pair.first.toString());
		assertEquals("Optional(b)", pair.second.toString());
		pair.first.ifPresent(consumer);
		assertEquals(1, seen.size());
		assertEquals("Optional(a)", new OptionalPair("a", "b").first.toString());
	}
}
