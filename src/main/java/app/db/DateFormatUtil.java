/*
 * Turns numeric year, month and day values, or text in year/month/day form, into strings laid out
 * in the device's local date order. Each method parses with a fixed slash pattern and reformats
 * with the context's date format. Each returns null when parsing fails.
 */
package app.db;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

abstract public class DateFormatUtil {
	static public String formatYearMonth(Context context, int year, int month) {
		DateFormat parser = new SimpleDateFormat("yyyy/MM/dd");
		// The day is fixed at 1 because only the year and month reach the result.
		String text = year + "/" + month + "/1";
		String result;
		DateFormat localFormat = android.text.format.DateFormat
				.getDateFormat(context);
		try {
			Date date = parser.parse(text);
			result = localFormat.format(date);
		} catch (Exception e) {
			return null;
		}
		// The localized string only decides the order. If it begins with the year, the result is
		// year then month, such as 2020/03. Otherwise the month comes first, such as 03/2020.
		int index = result.indexOf(year + "/");
		if (index == 0) {
			// The %1$02d pattern pads the month to two digits, so 3 becomes 03.
			result = year + "/" + String.format("%1$02d", month);
		} else {
			result = String.format("%1$02d", month) + "/" + year;
		}
		return result;
	}

	static public String formatDate(Context context, int year, int month, int day) {
		DateFormat parser = new SimpleDateFormat("yyyy/MM/dd");
		String text = year + "/" + month + "/" + day;
		String result;
		DateFormat localFormat = android.text.format.DateFormat
				.getDateFormat(context);
		try {
			Date date = parser.parse(text);
			result = localFormat.format(date);
		} catch (Exception e) {
			return null;
		}
		// Short results get up to four spaces and are then cut to ten characters, so a
		// six-character string such as 1/5/20 gains four trailing spaces.
		if (result.length() < 10) {
			result = (result + "    ").substring(0, 10);
		}
		return result;
	}

	static public String formatDateText(Context context, String text) {
		DateFormat parser = new SimpleDateFormat("yyyy/MM/dd");
		String result;
		DateFormat localFormat = android.text.format.DateFormat
				.getDateFormat(context);
		try {
			Date date = parser.parse(text);
			result = localFormat.format(date);
		} catch (Exception e) {
			return null;
		}
		if (result.length() < 10) {
			result = (result + "    ").substring(0, 10);
		}
		return result;
	}
}
