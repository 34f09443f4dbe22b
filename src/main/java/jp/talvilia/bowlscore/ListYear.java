/*
 * Shows one row per year of score statistics for one of five types, newest year first, with an
 * average and high-score line above the list. The radio group picks the type index 0–4, and that
 * index is matched against the userId column in every query. Each reload goes through reloadData:
 * it shows a spinner and posts a message, and the handler then rebuilds the adapter rows with
 * refreshList and the summary with showSummary. Long-pressing a row offers to delete that year
 * after a confirmation. Tapping a row opens GraphYear with the type, year and game count.
 */
package jp.talvilia.bowlscore;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import ads.AdParams;
import ads.Banner;
import ads.BannerBase;
import ads.BannerSize;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import app.db.AppCache;
import app.db.DateFormatUtil;
import app.res.LayoutIds;
import app.db.ScoreDatabase;
import app.res.StringIds;
import app.db.ViewIds;

/**
 * 年間のリスト表示
 *
 * 選択したTypeの年ごとの集計を年の降順で一覧表示
 */
public class ListYear extends AppCompatActivity {

	/**
	 * These static fields are shared by every instance of the activity. onCreate sets them before
	 * the first reload, the handler and dialog callbacks read them, and onDestroy closes the
	 * database and helper.
	 */
	static ScoreDatabase dbHelper;
	static SQLiteDatabase database;
	static YearAdapter adapter;
	/**
	 * reloadData creates this dialog, and the handler dismisses it and sets it back to null.
	 */
	static ProgressDialog progressDialog;
	
	ListView listView;
	
	/**
	 * A Handler built with no Looper binds to the thread that creates it, which is the activity's
	 * main thread. So handleMessage, and both the list query and the summary query it starts, run
	 * where the views can be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			refreshList();
			showSummary(getSelectedType());
			// The spinner is dismissed only after both the list and the summary have been rebuilt,
			// so it covers the whole reload.
			progressDialog.dismiss();
			progressDialog = null;
		}
	};

	
	//
	// 広告表示
	private void loadAd(){
        BannerBase adView = new Banner(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(BannerSize.STANDARD);
        LinearLayout layout = (LinearLayout) findViewById(ViewIds.adLayout);
        layout.addView(adView);
        
        // リクエストオブジェクトで広告設定を構成し、loadAdで広告を読み込む
        AdParams adRequest = new AdParams.Builder().build();
        adView.loadAd(adRequest);
	}
    
    
	//
	// ContextMenuからの選択項目ダイアログ表示
	private void showItemDialog(final int action, int selectItem) {
		// The position comes from the context menu info. Action 2 is the only action whose OK
		// button changes any data.
		final YearStats item = adapter.getItem(selectItem);

		String message = "";
		// The type label uses a 1-based cache key, so selected index 0 reads "type1".
		message += "Type: " + AppCache.get("type" + (getSelectedType() + 1)) + "\n";
		
		if (action == 2) {
			message += "Year: " + item.getYear() + getString(StringIds.confirmDeleteYear);
		}
		
        AlertDialog alert = new AlertDialog.Builder(this) 
            .setTitle(getString(StringIds.confirmTitle))
            .setMessage(message)
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                		if (action == 2) {
                			int year = item.getYear();
                			// This deletes every row for the selected type and year. reloadData
                			// then re-runs the list and summary queries, so the year disappears
                			// and the average and high score are recomputed.
                			ListYear.dbHelper.deleteByUserYear(
                					ListYear.database, getSelectedType(), year);
                			reloadData();
                		}
                	}
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	
                }
            })
            .show();
        // Touching outside the dialog does not close it, so the user must pick Ok or Cancel.
        alert.setCanceledOnTouchOutside(false);
	}

	//
	// アベレージの計算
	private double queryAverage(int type) {
		// The type index 0–4 from getSelectedType is the value stored in userId.
		String sql = "SELECT avg(score) FROM bowlscore where userId =" + type;

		Cursor cursor = null;
		double result = 0.0;
		try {
			// If the query throws, or returns no first row, the result stays 0.0.
			cursor = database.rawQuery(sql, null);
		} catch (Exception e) {
			return result;
		}
		
		if (cursor.moveToFirst()) {
			result = cursor.getDouble(0);
			cursor.close();
		}
		return result;
	}
	
	//
	// リスト用サマリーの表示処理
	private void showSummary(int type) {
		TextView summary = (TextView) findViewById(ViewIds.summary);
		double average = queryAverage(type);
		// Rows are sorted by score in descending order, so the first row holds the high score and
		// its year, month and day.
		String sql = "SELECT score, year, month, day FROM bowlscore where userId =" + type;
		sql += " order by score desc";

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
		} catch (Exception e) {
			summary.setText("");
			return;
		}
		
		String displayText = "";
		if (cursor.moveToFirst()) {
			displayText += "Avg: " + new DecimalFormat("0.0").format(average) + "   Hi-Score: ";
			int score = cursor.getInt(0);
			// A top score that is not positive leaves "Hi-Score:" with no value. For example, an
			// average of 152.34 and a top row of 234 give "Avg: 152.3   Hi-Score: 234 (" plus the
			// date formatted by DateFormatUtil and ")".
			if (score > 0) {
				displayText += score + " (" +
	            	DateFormatUtil.formatDate(this.getApplicationContext(),
	            	    	cursor.getInt(1),
	            	    	cursor.getInt(2),
	            	    	cursor.getInt(3)) + ")";
	            summary.setText(displayText);
			} else {
				summary.setText(displayText);
			}
			cursor.close();
		} else {
			// With no rows for the type, only the average from queryAverage is shown, and the high
			// score is left blank.
			displayText += "Avg: " + new DecimalFormat("0.0").format(average) + "   Hi-Score: ";
			summary.setText(displayText);
			cursor.close();
		}
	}

	//
	// 選択中のTypeを取得
	private int getSelectedType() {
		// Maps the checked button to an index: typeRadio2 gives 1 and typeRadio5 gives 4.
		// typeRadio1, or no checked button, gives 0. This mapping mirrors the one onCreate uses
		// for the incoming userId extra.
		int type = 0;
		RadioGroup rg = (RadioGroup) findViewById(ViewIds.typeGroup);
		if (rg.getCheckedRadioButtonId() == ViewIds.typeRadio2) {
			type = 1;
		} else if (rg.getCheckedRadioButtonId() == ViewIds.typeRadio3) {
			type = 2;
		} else if (rg.getCheckedRadioButtonId() == ViewIds.typeRadio4) {
			type = 3;
		} else if (rg.getCheckedRadioButtonId() == ViewIds.typeRadio5) {
			type = 4;
		}
		return type;
	}
	
	//
	// 再検索の実施
	private void reloadData() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(StringIds.loadingMessage));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Cancelable lets Back close the spinner early, but the handler still dismisses it
		// afterwards through the static field.
		progressDialog.setCancelable(true);
		progressDialog.show();

		//
		// 別スレッドからHandlerへ通知し、リストを再表示
		new Thread(new Runnable() {
			public void run() {
				// Message型で仕様
				Message msg = new Message();
				msg.setData(new Bundle());
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	//
	// リストデータを再表示
	private void refreshList() {
		int type = getSelectedType();

		// Rows are collected before the adapter is touched. If the query throws, the method
		// returns early and the list keeps its old rows.
		List<YearStats> results = new ArrayList<YearStats>();
		// Builds one row per year: game count, score total, and average score, strike and spare.
		// For example, two games of 150 and 170 in one year give count 2, sum 320 and average
		// 160.0.
		String sql = "SELECT year, count(score), sum(score), avg(score), avg(strike), avg(spare)";
		sql += " FROM bowlscore where userId =" + type;
		sql += " group by year";
		sql += " order by year desc";
		
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
		} catch (Exception e) {
			return;
		}
		for (boolean rs = cursor.moveToFirst(); rs; rs = cursor.moveToNext()) {
			YearStats result = new YearStats(
					cursor.getInt(0),
					cursor.getInt(1),
					cursor.getInt(2),
					cursor.getDouble(3),
					cursor.getDouble(4),
					cursor.getDouble(5));
			results.add(result); 
		}
		cursor.close();

        // ArrayAdapter keeps the list passed to its constructor, so clear and add change the same
        // list that YearAdapter.getItem and getCount read.
        adapter.clear();
		for (YearStats dto : results) {
            adapter.add(dto);
		}
        adapter.notifyDataSetChanged();
        listView.invalidateViews();
	}
		
	//
	// ContextMenuの選択時の処理
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info =
			(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		
		// Ids 1 and 2 open the dialog for the long-pressed row. Other ids, such as 3 for the
		// Cancel entry, go straight to super.
		switch (item.getItemId()) {
			case 1 :
			case 2 :
				showItemDialog(item.getItemId(), info.position);
				break;
		}

		return super.onContextItemSelected(item);
	}
    
	//
	// 初期化処理
    //
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.listYear);
        
        //
        // Intentから選択Typeを受け取る
        // Intentから選択Typeを設定
        Intent intent = getIntent();
        // The caller passes a type index in "userId". Any value other than 1–4 selects the first
        // button.
        int selectType = intent.getIntExtra("userId", 0);
        RadioGroup rg = (RadioGroup) findViewById(ViewIds.typeGroup);
        // The button is checked before the change listener is registered, so this does not start a
        // reload. The first load is the explicit reloadData call after the listener is set.
        if (selectType == 1) {
        	rg.check(ViewIds.typeRadio2);
        } else if (selectType == 2) {
        	rg.check(ViewIds.typeRadio3);
        } else if (selectType == 3) {
        	rg.check(ViewIds.typeRadio4);
        } else if (selectType == 4) {
        	rg.check(ViewIds.typeRadio5);
        } else {
        	rg.check(ViewIds.typeRadio1);
        }
        
        //
        // Typeの表示文字列を
        // 設定に合わせて設定
        RadioButton[] rbs = new RadioButton[] {
        		(RadioButton) findViewById(ViewIds.typeRadio1),
        		(RadioButton) findViewById(ViewIds.typeRadio2),
        		(RadioButton) findViewById(ViewIds.typeRadio3),
        		(RadioButton) findViewById(ViewIds.typeRadio4),
        		(RadioButton) findViewById(ViewIds.typeRadio5) };
        // The labels are the names that SettingActivity stores under type1–type5.
        rbs[0].setText(AppCache.get("type1").toString());
        rbs[1].setText(AppCache.get("type2").toString());
        rbs[2].setText(AppCache.get("type3").toString());
        rbs[3].setText(AppCache.get("type4").toString());
        rbs[4].setText(AppCache.get("type5").toString());
        
        //
        // データベース接続を確立
        // Adapapterの設定
        dbHelper = new ScoreDatabase(this);
        database = dbHelper.getReadableDatabase();
	        // This list starts empty and becomes the adapter's backing list, filled by
	        // refreshList.
	        final List yearList = new ArrayList();     
        adapter = new YearAdapter(
        		this, LayoutIds.listYearRow, yearList);
        
        listView = (ListView) findViewById(ViewIds.yearList);
        listView.setAdapter(adapter);
        
        // Registering the list makes a long press call onCreateContextMenu for the pressed row.
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		public void onItemClick(AdapterView parent, View listView, int position, long id) {
    			YearStats item = adapter.getItem(position);

    	        Intent intent = new Intent(getApplicationContext(),
    	        		GraphYear.class);
    	        // GraphYear receives the type index, the year and that year's game count, and is
    	        // started with request code 0.
    	        intent.putExtra("userId", getSelectedType());
    	        intent.putExtra("year", item.getYear());
    	        intent.putExtra("games", item.getGameCount());
    			startActivityForResult(intent, 0);
    		}
    	});
        
        //
        // Typeラジオボタンの選択状態が
        // 変化したときのイベントリスナ設定
        // 本メソッド呼び出しにてリストの取得も行う
    	rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int selectId) {
				reloadData();
			}
    	});
    	// This is the first load, since the earlier check call ran before any listener existed.
    	reloadData();
    	
        //
        // 広告表示
        loadAd();
    }

    //
    // ContextMenuの表示選択肢の作成
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info =
			(AdapterView.AdapterContextMenuInfo)menuInfo;
		YearStats dto = adapter.getItem(info.position);
		menu.setHeaderTitle(getString(StringIds.menuTitle));
		// Item id 2 is the delete action handled in onContextItemSelected. Id 3 only closes the
		// menu.
		menu.add(0, 2, 0,  dto.getYear() + getString(StringIds.deleteYear));
        menu.add(0, 3, 0, getString(StringIds.cancelButton));
		super.onCreateContextMenu(menu, v, menuInfo);
	}    

    
	//
	// OptionsMenuの作成
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Option id 1 is the back action handled in onOptionsItemSelected, and it is always shown
		// as an action.
		MenuItemCompat.setShowAsAction(menu.add(0, 1, 0, getResources().getString(
	            StringIds.back)).setIcon(android.R.drawable.ic_menu_close_clear_cancel),
	            MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	//
	// OptionsMenuの操作
	// Menu押下による戻るの操作を提供
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
	    switch (item.getItemId()) {
	    case 1:
	    	// The caller receives RESULT_CANCELED when the user leaves through the back action.
	    	setResult(RESULT_CANCELED);
	    	finish();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	//
	// 終了処理
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static database is closed first, then the helper that opened it.
		database.close();
		dbHelper.close();
	}

	
	////////////////////////////////////////////////////////
	//
	// リスト表示用アダプタ
	//
	////////////////////////////////////////////////////////
	public class YearAdapter extends ArrayAdapter {

		private Context context;
		private LayoutInflater inflater;
		/**
		 * This is the same list object passed to super, so adapter.clear and add from refreshList
		 * show up here.
		 */
		private List items;

		public YearAdapter(Context context, int textViewResourceId,
				List items) {
			super(context, textViewResourceId, items);
			this.context = context;
			this.items = items;
			this.inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

	    @Override
		public YearStats getItem(int index) {
	        // A cast is needed because the list is raw. Each element is a YearStats added by
	        // refreshList.
	        return (YearStats) items.get(index);
	    }
	    
	    @Override
	    public int getCount() {
	        return this.items.size();
	    }
	
	    @Override
	    public long getItemId(int index) {
	        return index;
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	
	        View view = null;
	        
	        // A recycled row is reused and only its texts are replaced, which avoids inflating a
	        // new layout for each position.
	        if (convertView != null) {
	            view = convertView;
	        } else {
	            view = inflater.inflate(LayoutIds.listYearRow, parent, false);
	        }
	
	        YearStats item = getItem(position);
	        if (item != null) {
	            TextView year = (TextView)
	            	view.findViewById(ViewIds.rowYear);
	            TextView gameCount = (TextView)
	            	view.findViewById(ViewIds.rowGames);
	            TextView totalScore = (TextView)
	            	view.findViewById(ViewIds.rowTotal);
	            TextView average = (TextView)
            		view.findViewById(ViewIds.rowAverage);
	            TextView strikeAverage = (TextView)
            		view.findViewById(ViewIds.rowStrike);
	            TextView spareAverage = (TextView)
            		view.findViewById(ViewIds.rowSpare);
	            
	            // Only the year view is checked. The other five TextViews are expected to exist
	            // whenever it does. Averages use one decimal, so 160.25 shows as a single decimal.
	            if (year != null) {
	            	NumberFormat formatter = new DecimalFormat("0.0");
	            	year.setText("" + item.getYear());
	            	gameCount.setText("" + item.getGameCount());
	            	totalScore.setText("" + item.getTotalScore());
	            	average.setText(formatter.format(item.getAverage()));
	            	strikeAverage.setText(formatter.format(item.getStrikeAverage()));
	            	spareAverage.setText(formatter.format(item.getSpareAverage()));
	            }
	        }
	
	        return view;
	    }
	}
	
	/**
	 * Holds one aggregated year. Its constructor arguments follow the column order of the
	 * refreshList query, and its fields are never changed after construction.
	 */
	private class YearStats {
		
		private int year;
		private int gameCount;
		private int totalScore;
		private double average;
		private double strikeAverage;
		private double spareAverage;
		
		public YearStats(int year, int gameCount, int totalScore,
				double average, double strikeAverage, double spareAverage) {
			this.year = year;
			this.gameCount = gameCount;
			this.totalScore = totalScore;
			this.average = average;
			this.strikeAverage = strikeAverage;
			this.spareAverage = spareAverage;
		}
		public int getGameCount() {
			return gameCount;
		}
		
		public double getAverage() {
			return average;
		}
		
		public int getTotalScore() {
			return totalScore;
		}
		
		public double getSpareAverage() {
			return spareAverage;
		}
		
		public double getStrikeAverage() {
			return strikeAverage;
		}
		
		public int getYear() {
			return year;
		}
	}
}
