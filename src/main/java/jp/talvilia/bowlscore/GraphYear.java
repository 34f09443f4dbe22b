/*
 * Shows one user's bowling scores for a year as two charts: a pie chart of how the games fall into
 * nine score bands, and a line chart of each month's average, high and low. onCreate reads the
 * user and year from the launching intent, presets and labels the user radio buttons, and opens a
 * readable database held in static fields. Each load, at start and on every change of user, shows
 * a spinner and posts a message from a short thread. The handler then clears both chart layouts,
 * rebuilds them from SQL queries and dismisses the spinner; onDestroy closes the database.
 */
package jp.talvilia.bowlscore;

import org.achartengine.chart.PointStyle;

import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import org.achartengine.ChartFactory;

import java.text.NumberFormat;

import app.db.AppCache;
import app.res.LayoutIds;
import app.res.StringIds;
import app.db.ScoreDatabase;
import app.db.ViewIds;

public class GraphYear extends androidx.appcompat.app.AppCompatActivity {

	/**
	 * Static, so one helper and connection are shared by every instance of this activity; each
	 * onCreate replaces them and onDestroy closes them.
	 */
	static ScoreDatabase dbHelper = null;
	static SQLiteDatabase db;

	static ProgressDialog progressDialog = null;
	
	//パラメータ
	int year;
	int games;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views even though the message is sent from a worker thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			LinearLayout graph1 = (LinearLayout) GraphYear.this.findViewById(ViewIds.layoutPieChart);
			LinearLayout graph2 = (LinearLayout) GraphYear.this.findViewById(ViewIds.layoutLineChart);

			// Both show methods only append a new chart view, so without clearing first every
			// reload would stack another chart next to the old one.
			graph1.removeAllViews();
			graph2.removeAllViews();
			
			showScoreDistribution(year);
			showMonthlyAverages(year);
			
			// Dismissed only after both charts are built, so the spinner covers the whole redraw. When
			// two loads were queued, the first message dismisses the one spinner and the second finds none.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	};


	/**
	 * Reads the average, highest and lowest score per month of the given year for the selected
	 * user in one grouped query, then plots them as three line series over months 1 to 12.
	 */
	private void showMonthlyAverages(int year) {
		int userId = getSelectedUserId();

		int[] month = new int[12];
		double[] avg = new double[12];
		double[] max = new double[12];
		double[] min = new double[12];
		for (int i = 0; i < month.length; i++) {
			month[i] = i + 1;
			// Months with no games keep Double.MAX_VALUE, far above the y-axis maximum set below,
			// instead of being drawn as zero.
			avg[i] = Double.MAX_VALUE;
			max[i] = Double.MAX_VALUE;
			min[i] = Double.MAX_VALUE;
		}

		// userId and year are ints, so concatenating them yields plain numeric literals in the
		// SQL.
		String sql = "SELECT month, avg(score),max(score),min(score) FROM bowlscore  where userId =" + userId;

		sql += " and year =" + year;

		sql += " group by month";
		sql += " order by month";

		Cursor c;
		try {
			c = db.rawQuery(sql, null);
		} catch (Exception e) {
			// If the query throws, no line chart is added and its layout stays empty, because the
			// handler cleared it before this call.
			return;
		}
		for (boolean hasRow = c.moveToFirst(); hasRow; hasRow = c.moveToNext()) {
			Log.d("bowlscore", "month:" + c.getInt(0) + "  avg:" + c.getDouble(1));
			// month is 1-based, so month m lands at index m-1: a row with month 3 and average
			// 152.5 sets avg[2] to 152.5. A month outside 1..12 would throw
			// ArrayIndexOutOfBoundsException.
			avg[c.getInt(0) - 1] = c.getDouble(1);
			max[c.getInt(0) - 1] = c.getDouble(2);
			min[c.getInt(0) - 1] = c.getDouble(3);
		}
		c.close();

		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setChartTitleTextSize(20f);
		renderer.setXTitle(getResources().getString(StringIds.xAxisTitle)); // X軸のラベル
		renderer.setYTitle(getResources().getString(StringIds.yAxisTitle)); // Y軸のラベル

		renderer.setAxisTitleTextSize(16f);
		renderer.setLegendTextSize(textSize);
		renderer.setPointSize(5f);
		renderer.setYAxisMin(0.0);
		// 300 is a perfect bowling game, so 305 leaves a little room above the highest possible
		// score.
		renderer.setYAxisMax(305.0);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setAxesColor(Color.LTGRAY);
		renderer.setLabelsColor(Color.WHITE);
		renderer.setXLabels(12);
		renderer.setYLabels(16);
		renderer.setLabelsTextSize(15f);
		renderer.setShowGrid(true);
		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false);
		renderer.setMargins(new int[] { 20, 50, 25, 20 });
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.BLACK);

		XYSeriesRenderer avgRenderer = new XYSeriesRenderer();
		XYSeriesRenderer maxRenderer = new XYSeriesRenderer();
		XYSeriesRenderer minRenderer = new XYSeriesRenderer();

		avgRenderer.setColor(Color.GREEN);
		avgRenderer.setPointStyle(PointStyle.CIRCLE);
		avgRenderer.setFillPoints(true);
		maxRenderer.setColor(Color.MAGENTA);
		maxRenderer.setPointStyle(PointStyle.DIAMOND);
		maxRenderer.setFillPoints(true);

		minRenderer.setColor(Color.YELLOW);
		minRenderer.setPointStyle(PointStyle.SQUARE);
		minRenderer.setFillPoints(true);

		// Adding each series Renderer to the dataset Renderer.
		renderer.addSeriesRenderer(0, avgRenderer);
		// Renderer indices 0 to 2 pair with the dataset indices used below, which is how each
		// series gets its colour and point style.
		renderer.addSeriesRenderer(1, maxRenderer);
		renderer.addSeriesRenderer(2, minRenderer);

		// Creating a Series for the Line.
		XYSeries seriesAvg = new XYSeries("Avg ");
		XYSeries seriesMax = new XYSeries("High ");
		XYSeries seriesMin = new XYSeries("Low ");

		// Adding score data to the Series.
		for (int i = 0; i < 12; i++) {

			seriesAvg.add(month[i], avg[i]);
			seriesMax.add(month[i], max[i]);
			seriesMin.add(month[i], min[i]);
		}

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		// Adding single series to the dataset.
		dataset.addSeries(0, seriesAvg);
		dataset.addSeries(1, seriesMax);
		dataset.addSeries(2, seriesMin);

		LinearLayout graph = (LinearLayout) findViewById(ViewIds.layoutLineChart); // レイアウトを取得
		graph.addView(ChartFactory.getLineChartView(this, dataset, renderer)); // レイアウトに線グラフを追加
	}

	/**
	 * Counts the user's games in the year for the title, then counts each of nine score bands with
	 * one query per band and plots the non-empty bands as a pie.
	 */
	private void showScoreDistribution(int year) {
		int[] dist = new int[9];

		int user = getSelectedUserId();

		String sql = "SELECT count(score) FROM bowlscore  where userId =" + user;
		sql += " and year =" + year;

		// The title uses the year field while the queries use the parameter; the handler always
		// passes the field, so both agree.
		String countStr = this.year + getResources().getString(StringIds.yearLabel) + "     Games: " + dbHelper.queryInt(db, sql);
		TextView txtTitle = (TextView) findViewById(ViewIds.txtTitle);
		txtTitle.setText(countStr);

		// Each band appends an extra condition to the base WHERE clause. Bands are half-open, so
		// every score counts once: 129 goes to dist[1], 130 to dist[2].
		dist[0] = dbHelper.queryInt(db, sql + " and score < 100");
		dist[1] = dbHelper.queryInt(db, sql + " and score >= 100 and score < 130");
		dist[2] = dbHelper.queryInt(db, sql + " and score >= 130 and score < 150");
		dist[3] = dbHelper.queryInt(db, sql + " and score >= 150 and score < 180");
		dist[4] = dbHelper.queryInt(db, sql + " and score >= 180 and score < 200");
		dist[5] = dbHelper.queryInt(db, sql + " and score >= 200 and score < 230");
		dist[6] = dbHelper.queryInt(db, sql + " and score >= 230 and score < 250");
		dist[7] = dbHelper.queryInt(db, sql + " and score >= 250 and score < 280");
		dist[8] = dbHelper.queryInt(db, sql + " and score >= 280");

		// 円グラフの生成
		LinearLayout graph = (LinearLayout) findViewById(ViewIds.layoutPieChart); // レイアウトを取得

		CategorySeries cs = new CategorySeries(null);

		DefaultRenderer r = new DefaultRenderer();
		int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW, Color.CYAN, Color.RED, Color.parseColor("#00ff7f"), Color.parseColor("#7fffbf"), Color.parseColor("#ff7fbf") };

		// total is the sum of all bands. When it is 0, no band is positive, so the divisions below
		// never run.
		int total = 0;
		for (int i = 0; i < dist.length; i++) {
			total += dist[i];
		}
		NumberFormat fmt = NumberFormat.getPercentInstance();

		if (dist[0] > 0) {
			// Each label shows its share of total: 3 of 12 games gives 3/12 = 0.25, which the
			// percent format shows as 25% in the default locale.
			cs.add("  0～ 99(" + fmt.format((double) dist[0] / total) + ")", dist[0]);
		}
		if (dist[1] > 0) {
			cs.add("100～129(" + fmt.format((double) dist[1] / total) + ")", dist[1]);
		}
		if (dist[2] > 0) {
			cs.add("130～149(" + fmt.format((double) dist[2] / total) + ")", dist[2]);
		}
		if (dist[3] > 0) {
			cs.add("150～179(" + fmt.format((double) dist[3] / total) + ")", dist[3]);
		}
		if (dist[4] > 0) {
			cs.add("180～199(" + fmt.format((double) dist[4] / total) + ")", dist[4]);
		}
		if (dist[5] > 0) {
			cs.add("200～229(" + fmt.format((double) dist[5] / total) + ")", dist[5]);
		}
		if (dist[6] > 0) {
			cs.add("230～249(" + fmt.format((double) dist[6] / total) + ")", dist[6]);
		}
		if (dist[7] > 0) {
			cs.add("250～279(" + fmt.format((double) dist[7] / total) + ")", dist[7]);
		}
		if (dist[8] > 0) {
			cs.add("280～300(" + fmt.format((double) dist[8] / total) + ")", dist[8]);
		}

		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());

		r.setLabelsTextSize(textSize);
		r.setLabelsTextSize(20);
		r.setLegendTextSize(textSize * 0.8f);

		r.setTextTypeface(Typeface.DEFAULT_BOLD);
		r.setStartAngle(270f);
		r.setMargins(new int[] { 30, 20, 15, 20 });
		r.setApplyBackgroundColor(true);
		r.setBackgroundColor(Color.BLACK);

		// Renderers are added in the same order and under the same dist[i] > 0 test as the
		// categories above, so the nth slice gets its own band's colour. Changing one condition
		// without the other would shift the colours.
		for (int i = 0; i < dist.length; i++) {
			if (dist[i] > 0) {
				SimpleSeriesRenderer ssr = new SimpleSeriesRenderer();
				ssr.setColor(colors[i]);
				r.addSeriesRenderer(ssr);
			}

		}

		graph.addView(ChartFactory.getPieChartView(this, cs, r));

	}

	/**
	 * Maps the checked radio button to user ids 1 to 4. rdoUser0, or any other id, gives 0, the
	 * same default onCreate uses.
	 */
	private int getSelectedUserId() {
		final RadioGroup rdoUsers = (RadioGroup) findViewById(ViewIds.rdoUsers);
		int userId = 0;
		if (rdoUsers.getCheckedRadioButtonId() == ViewIds.rdoUser1)
			userId = 1;
		else if (rdoUsers.getCheckedRadioButtonId() == ViewIds.rdoUser2)
			userId = 2;
		else if (rdoUsers.getCheckedRadioButtonId() == ViewIds.rdoUser3)
			userId = 3;
		else if (rdoUsers.getCheckedRadioButtonId() == ViewIds.rdoUser4)
			userId = 4;
		else
			userId = 0;
		return userId;
	}

	private void loadScoresInBackground() {
		// Held in a static field, and set to null again by the handler once the charts are drawn.
		// A spinner still shown by an earlier load is dismissed, since only one is kept.
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(StringIds.loadingMessage));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);

		progressDialog.show();

		// The thread does nothing but post an empty message. All querying and drawing happen in
		// handleMessage on the main thread, after the spinner has been shown.
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle data = new Bundle();

				msg.setData(data);
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.graphYear);
		
		Intent intent=getIntent();
		int userId = intent.getIntExtra("userId", 0);
		year = intent.getIntExtra("year", 2015);
		games = intent.getIntExtra("games", 0);
		
		final RadioGroup rdoUsers = (RadioGroup) findViewById(ViewIds.rdoUsers);

		// The button is checked before the listener is attached, so this preset does not start a
		// load; the single first load comes at the end of onCreate.
		if(userId==1)
			rdoUsers.check(ViewIds.rdoUser1);
		else if(userId==2)
			rdoUsers.check(ViewIds.rdoUser2);
		else if(userId==3)
			rdoUsers.check(ViewIds.rdoUser3);
		else if(userId==4)
			rdoUsers.check(ViewIds.rdoUser4);
		else
			rdoUsers.check(ViewIds.rdoUser0);
		
		RadioButton[] rdoUsr = { (RadioButton) findViewById(ViewIds.rdoUser0), (RadioButton) findViewById(ViewIds.rdoUser1),
				(RadioButton) findViewById(ViewIds.rdoUser2), (RadioButton) findViewById(ViewIds.rdoUser3),
				(RadioButton) findViewById(ViewIds.rdoUser4) };

		// Labels come from AppCache under keys type1 to type5, in button order; a null entry would
		// make toString throw.
		rdoUsr[0].setText(AppCache.get("type1").toString());
		rdoUsr[1].setText(AppCache.get("type2").toString());
		rdoUsr[2].setText(AppCache.get("type3").toString());
		rdoUsr[3].setText(AppCache.get("type4").toString());
		rdoUsr[4].setText(AppCache.get("type5").toString());
		
		rdoUsers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int id) {
				loadScoresInBackground();
			}
		});
		
		// Opened before the first load because both show methods query db; a change of user can
		// only start a load after onCreate returns.
		dbHelper = new ScoreDatabase(this);
		db = dbHelper.getReadableDatabase();
		
		loadScoresInBackground();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem actionItem;

		// Item id 1 is the id onOptionsItemSelected checks to close the screen.
		actionItem = menu.add(0, 1, 0, getResources().getString(StringIds.closeButton));
		actionItem.setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		// この項目を常に表示する
		MenuItemCompat.setShowAsAction(actionItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The connection is closed before the helper that opened it.
		db.close();
		dbHelper.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			// Reports a cancelled result to the launching activity before closing this screen.
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
