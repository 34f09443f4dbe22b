/*
 * Drives the year list and year graph screens through Robolectric as a user would. Each test
 * builds MainActivity, saves games straight into its database with game(), and opens ListYear from
 * the main menu; graph tests then open GraphYear from a tap on a list row. The tests read back row
 * texts, dialogs, table rows and the data handed to the chart views. After any action that starts
 * a worker load, settle() has to run before the screen is read, because the results only arrive
 * once the main looper runs what the worker posted.
 */
package jp.talvilia.bowlscore;

import static jp.talvilia.bowlscore.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.Banner;
import app.db.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class YearScreensTest {
	private MainActivity main;
	private ListYear list;
	/**
	 * Counts the games that game() has saved. JUnit makes a new instance for each test, so the nth
	 * game saved in a test has notesId n, which the ORDER BY notesId queries in the delete test
	 * rely on.
	 */
	private int notesId;

	/**
	 * Saves one game through the database helper rather than through a screen. The list averages
	 * the notesId % 3 argument in its strike column: in 2025 for type 0, games 2 and 3 give (2 +
	 * 0) / 2 = 1.0. The fixed 3 shows as the spare average.
	 */
	private void game(int userId, int year, int month, int score) {
		notesId++;
		MainActivity.dbHelper.insertScore(MainActivity.database,
				new GameRecord(0, year, month, 2, "t" + notesId, 1, score, notesId % 3, 3, userId, "n" + notesId, notesId), true);
	}

	/** The main screen, where games are saved, with type 0's and type 1's games. */
	private void startMain() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Type 0 gets 150 in 2024 and 180 and 215 in 2025; type 1 gets 99 in 2023 and 120 in 2025.
		game(0, 2024, 5, 150);
		game(0, 2025, 3, 180);
		game(0, 2025, 4, 215);
		game(1, 2023, 1, 99);
		game(1, 2025, 6, 120);
	}

	private void openList() throws Exception {
		// Robolectric records the intent that main menu item 2 starts without launching it, so the
		// test builds ListYear from that intent itself.
		shadowOf(main).clickMenuItem(2);
		list = Robolectric.buildActivity(ListYear.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The rows come from a worker thread, so the list would still be empty without this.
		settle();
	}

	private ListView years() {
		return (ListView) list.findViewById(ViewIds.yearList);
	}

	/**
	 * Reads only the child views that the ListView has laid out, which settle() brings about. Each
	 * row gives year, games, total, average, strike and spare, each followed by a space, and the
	 * row ends with ';'.
	 */
	private String rows() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < years().getChildCount(); i++) {
			for (int id : new int[] { ViewIds.rowYear, ViewIds.rowGames, ViewIds.rowTotal, ViewIds.rowAverage,
					ViewIds.rowStrike, ViewIds.rowSpare }) {
				b.append(((TextView) years().getChildAt(i).findViewById(id)).getText()).append(' ');
			}
			b.append(';');
		}
		return b.toString();
	}

	private GraphYear openGraph(int position) throws Exception {
		years().performItemClick(years().getChildAt(position), position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		GraphYear graph = Robolectric.buildActivity(GraphYear.class, intent).setup().get();
		settle();
		return graph;
	}

	/** What GraphYear handed to the chart view that it added to a layout. */
	private static Object chart(Activity activity, int layoutId, String name) throws Exception {
		ViewGroup layout = (ViewGroup) activity.findViewById(layoutId);
		// Exactly one child: a reload has to replace the old chart view, not add a second one
		// beside it.
		assertEquals(1, layout.getChildCount());
		View view = layout.getChildAt(0);
		// getDeclaredField sees only the view class's own fields. The name has to match a field of
		// the view that ChartFactory hands out: series or renderer for the pie, dataset or
		// renderer for the line chart.
		Field field = view.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(view);
	}

	private static String pie(GraphYear graph) throws Exception {
		CategorySeries series = (CategorySeries) chart(graph, ViewIds.layoutPieChart, "series");
		DefaultRenderer renderer = (DefaultRenderer) chart(graph, ViewIds.layoutPieChart, "renderer");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < series.getItemCount(); i++) {
			// Each slice reads as category=count followed by the slice colour in hex, as in
			// "180～199(25%)=1 ff00ffff;".
			b.append(series.getCategory(i)).append('=').append((int) series.getValue(i)).append(' ')
					.append(Integer.toHexString(renderer.getSeriesRendererAt(i).getColor())).append(';');
		}
		return b.toString();
	}

	@Test
	public void listShowsEachYearOfTheTypeNewestFirst() throws Exception {
		startMain();
		openList();
		// The 2025 row holds 180 + 215 = 395 over 2 games, an average of 197.5.
		assertEquals("2025 2 395 197.5 1.0 3.0 ;2024 1 150 150.0 1.0 3.0 ;", rows());
		// The summary covers every year of the type: (150 + 180 + 215) / 3 = 181.67, shown as
		// 181.7. The best score is 215, from month 4 of 2025. Only the prefix is checked.
		assertTrue(text(list, ViewIds.summary), text(list, ViewIds.summary).startsWith("Avg: 181.7   Hi-Score: 215 (4/2/25"));
		assertEquals(1, ((ViewGroup) list.findViewById(ViewIds.adLayout)).getChildCount());
		assertTrue(((ViewGroup) list.findViewById(ViewIds.adLayout)).getChildAt(0) instanceof Banner);
	}

	@Test
	public void choosingAnotherTypeReloadsListAndSummary() throws Exception {
		startMain();
		openList();
		list.findViewById(ViewIds.typeRadio2).performClick();
		settle();
		// For type 1, game 5 (120) gives 5 % 3 = 2.0 strikes and game 4 (99) gives 1.0.
		assertEquals("2025 1 120 120.0 2.0 3.0 ;2023 1 99 99.0 1.0 3.0 ;", rows());
		assertTrue(text(list, ViewIds.summary).startsWith("Avg: 109.5   Hi-Score: 120 (6/2/25"));
		list.findViewById(ViewIds.typeRadio3).performClick();
		settle();
		// The third type has no games, so the list is empty and the summary has a 0.0 average and
		// nothing after the hi-score label.
		assertEquals("", rows());
		assertEquals("Avg: 0.0   Hi-Score: ", text(list, ViewIds.summary));
	}

	@Test
	public void deleteFromTheContextMenuRemovesOnlyThatTypeAndYear() throws Exception {
		startMain();
		openList();
		years().getChildAt(0).performLongClick();
		idle();
		// A long press opens a context dialog whose first item deletes the pressed year.
		assertEquals("2025 Delete", dialog().getListView().getAdapter().getItem(0).toString());
		shadowOf(dialog()).clickOnItem(0);
		idle();
		assertEquals("Type: TypeA\nYear: 2025\n\nDelete all games of this year?", message());
		tap(DialogInterface.BUTTON_POSITIVE);
		settle();
		// Games 2 and 3, type 0's 2025, are gone.
		assertEquals("2024 1 150 150.0 1.0 3.0 ;", rows());
		// Game 5, type 1's 2025 game, survives in both tables, so the delete is limited by type as
		// well as by year.
		assertEquals("150;99;120;", Ui.rows(MainActivity.database, "SELECT score FROM bowlscore ORDER BY notesId"));
		assertEquals("n1;n4;n5;", Ui.rows(MainActivity.database, "SELECT notes FROM bowlmemo ORDER BY notesId"));
	}

	@Test
	public void backItemFinishesTheList() throws Exception {
		startMain();
		openList();
		shadowOf(list).clickMenuItem(1);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
	}

	@Test
	public void tapOnAYearDrawsItsGraph() throws Exception {
		startMain();
		// These make March hold 180 and 96 and April hold 215 and 280, so each month's average,
		// high and low differ.
		game(0, 2025, 3, 96);
		game(0, 2025, 4, 280);
		openList();
		GraphYear graph = openGraph(0);
		assertEquals("2025 Year     Games: 4", text(graph, ViewIds.txtTitle));
		// Each of the four games lands in its own range, so each slice is 1 of 4 = 25%.
		assertEquals("  0～ 99(25%)=1 ff0000ff;180～199(25%)=1 ff00ffff;200～229(25%)=1 ffff0000;280～300(25%)=1 ffff7fbf;",
				pie(graph));

		XYMultipleSeriesDataset lines = (XYMultipleSeriesDataset) chart(graph, ViewIds.layoutLineChart, "dataset");
		XYMultipleSeriesRenderer axes = (XYMultipleSeriesRenderer) chart(graph, ViewIds.layoutLineChart, "renderer");
		XYSeries avg = lines.getSeriesAt(0), high = lines.getSeriesAt(1), low = lines.getSeriesAt(2);
		// One point for each month, at index month - 1. For March (index 2): average (180 + 96) /
		// 2 = 138, high 180, low 96. For April: (215 + 280) / 2 = 247.5.
		assertEquals(12, avg.getItemCount());
		assertEquals(138.0, avg.getY(2), 0.01);
		assertEquals(180.0, high.getY(2), 0.01);
		assertEquals(96.0, low.getY(2), 0.01);
		assertEquals(247.5, avg.getY(3), 0.01);
		// A month without games lies above the Y axis, so no point is drawn for it.
		assertTrue(avg.getY(0) > axes.getYAxisMax());

		// Switching to type 1 reloads the screen; its only 2025 game is 120, which fills the
		// 100～129 range alone.
		graph.findViewById(ViewIds.rdoUser1).performClick();
		settle();
		assertEquals("2025 Year     Games: 1", text(graph, ViewIds.txtTitle));
		assertEquals("100～129(100%)=1 ff00ff00;", pie(graph));

		shadowOf(graph).clickMenuItem(1);
		assertTrue(graph.isFinishing());
	}

	@Test
	public void rotatedGraphKeepsItsTypeAndDismissesEverySpinner() throws Exception {
		startMain();
		openList();
		// This graph goes through a controller so that recreate() can be called on it later.
		years().performItemClick(years().getChildAt(0), 0, 0);
		ActivityController<GraphYear> controller = Robolectric.buildActivity(GraphYear.class,
				shadowOf(list).getNextStartedActivity()).setup();
		settle();
		controller.get().findViewById(ViewIds.rdoUser1).performClick();
		settle();
		// The restored type button starts a second load beside the one in onCreate.
		controller.recreate();
		settle();
		// After the recreate the screen still shows type 1, with its single 2025 game.
		assertEquals("2025 Year     Games: 1", text(controller.get(), ViewIds.txtTitle));
		// ShadowDialog keeps every dialog shown during the test. The spinners of both loads must
		// therefore be closed, including the one started by the restored button.
		for (Dialog spinner : ShadowDialog.getShownDialogs()) {
			assertFalse(spinner.isShowing());
		}
	}

	@Test
	public void pieRangesSplitAtTheirEdges() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 99 and 100 fall into different ranges, as do 279 and 280, so the boundaries between
		// ranges are tested on both sides.
		game(0, 2024, 1, 99);
		game(0, 2024, 1, 100);
		game(0, 2024, 1, 279);
		game(0, 2024, 1, 280);
		openList();
		assertEquals("  0～ 99(25%)=1 ff0000ff;100～129(25%)=1 ff00ff00;250～279(25%)=1 ff7fffbf;280～300(25%)=1 ffff7fbf;",
				pie(openGraph(0)));
	}
}
