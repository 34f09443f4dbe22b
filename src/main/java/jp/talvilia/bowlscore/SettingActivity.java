/*
 * Edits the five type names shown by the list screens. The fields start with the names from
 * AppCache. On OK, each blank or whitespace-only field is replaced by its default string, and all
 * five names are written both to the default SharedPreferences and to AppCache under keys
 * type1–type5 before the activity finishes with RESULT_OK. Any other click finishes with
 * RESULT_CANCELED. Touching outside the views hides the soft keyboard.
 */
package jp.talvilia.bowlscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.db.AppCache;
import app.res.LayoutIds;
import app.res.StringIds;
import app.db.ViewIds;

/**
 * 設定画面
 *
 * Type名称(TypeA～E)の入力画面
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

	private SharedPreferences prefs;
	
	/**
	 * Index 0–4 matches keys type1–type5 and the default strings defaultType1–defaultType5.
	 */
	private EditText[] editTexts = new EditText[5];
	private Button okButton;
	private Button cancelButton;

	//////////////////////////////////////////////////////////////////////
	//
	// 初期処理
	//
	//////////////////////////////////////////////////////////////////////
	private void bindViews() {
		editTexts[0] = (EditText) findViewById(ViewIds.typeEdit1);
		editTexts[1] = (EditText) findViewById(ViewIds.typeEdit2);
		editTexts[2] = (EditText) findViewById(ViewIds.typeEdit3);
		editTexts[3] = (EditText) findViewById(ViewIds.typeEdit4);
		editTexts[4] = (EditText) findViewById(ViewIds.typeEdit5);
		okButton = (Button) findViewById(ViewIds.okButton);
		// Both buttons share onClick, which branches on the view id.
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(ViewIds.cancelButton);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ViewIds.okButton) {
			String typeA = editTexts[0].getText().toString();
			String typeB = editTexts[1].getText().toString();
			String typeC = editTexts[2].getText().toString();
			String typeD = editTexts[3].getText().toString();
			String typeE = editTexts[4].getText().toString();

			// The check uses trim, so "   " counts as blank and becomes the first default name,
			// while " A " is stored with its spaces.
			if (typeA.trim().length() == 0) {
				typeA = getString(StringIds.defaultType1);
			}
			if (typeB.trim().length() == 0) {
				typeB = getString(StringIds.defaultType2);
			}
			if (typeC.trim().length() == 0) {
				typeC = getString(StringIds.defaultType3);
			}
			if (typeD.trim().length() == 0) {
				typeD = getString(StringIds.defaultType4);
			}
			if (typeE.trim().length() == 0) {
				typeE = getString(StringIds.defaultType5);
			}
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("type1", typeA);
			editor.putString("type2", typeB);
			editor.putString("type3", typeC);
			editor.putString("type4", typeD);
			editor.putString("type5", typeE);
			// commit writes the preferences synchronously. AppCache is then updated as well, so
			// screens that read names from the cache, such as ListYear, see the new names without
			// reading the preferences again.
			editor.commit();
			
			AppCache.put("type1", typeA);
			AppCache.put("type2", typeB);
			AppCache.put("type3", typeC);
			AppCache.put("type4", typeD);
			AppCache.put("type5", typeE);
			
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting);
		// bindViews must run before the fields are filled, because it is what populates the
		// editTexts array.
		bindViews();
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Log.d("Shared", AppCache.get("type1").toString());
		editTexts[0].setText(AppCache.get("type1").toString());
		editTexts[1].setText(AppCache.get("type2").toString());
		editTexts[2].setText(AppCache.get("type3").toString());
		editTexts[3].setText(AppCache.get("type4").toString());
		editTexts[4].setText(AppCache.get("type5").toString());
		// With select-all on focus, tapping a field selects its current name so that typing
		// replaces it. The first field is selected straight away.
		editTexts[0].setSelectAllOnFocus(true);
		editTexts[1].setSelectAllOnFocus(true);
		editTexts[2].setSelectAllOnFocus(true);
		editTexts[3].setSelectAllOnFocus(true);
		editTexts[4].setSelectAllOnFocus(true);
		editTexts[0].selectAll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LinearLayout l = (LinearLayout) findViewById(ViewIds.settingLayout);
		InputMethodManager imm =
			(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// A touch on the layout that no child view consumes hides the soft keyboard. Returning
		// false leaves the event unconsumed.
		imm.hideSoftInputFromWindow(l.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return false;
	}
}
