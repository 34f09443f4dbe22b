package app.db;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

abstract public class DateFormatUtil {
	/**
	 * Formats day 1 in the locale's date format only to learn whether the year comes first. Month
	 * 3 yields "yyyy/03" or "03/yyyy".
	 */
	static public String formatYearMonth(Context context, int year, int month) {
		DateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
		String date1 = year + "/" + month + "/1";
		String date2 = "";
		java.text.DateFormat sdf2 = android.text.format.DateFormat
				.getDateFormat(context);
		try {
			java.util.Date date3 = sdf1.parse(date1);
			date2 = sdf2.format(new Date(date3.getTime()));
		} catch (Exception e3) {
			// Returns null when parsing fails. SimpleDateFormat is lenient by default, so month 13
			// rolls over instead of failing.
			return null;
		}
		int index = date2.indexOf(year + "/");
		// Only a leading "year/" counts. A locale format using other separators falls to the
		// month-first branch.
		if (index == 0) {
			date2 = year + "/" + String.format("%1$02d", month);
		} else {
			date2 = String.format("%1$02d", month) + "/" + year;
		}
		return date2;
	}

	static public String formatDate(Context context, int year, int month, int day) {
		DateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
		String date1 = year + "/" + month + "/" + day;
		String date2 = "";
		java.text.DateFormat sdf2 = android.text.format.DateFormat
				.getDateFormat(context);
		try {
			java.util.Date date3 = sdf1.parse(date1);
			date2 = sdf2.format(new Date(date3.getTime()));
		} catch (Exception e3) {
			return null;
		}
		// Pads shorter results with spaces to 10 characters, so 8 characters gain 2. Longer
		// results are kept whole.
		if (date2.length() < 10) {
			date2 = (date2 + "    ").substring(0, 10);
		}
		return date2;
	}

	/**
	 * Expects yyyy/MM/dd input and returns null when it does not parse.
	 */
	static public String formatDateText(Context context, String date1) {
		DateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
		String date2 = "";
		java.text.DateFormat sdf2 = android.text.format.DateFormat
				.getDateFormat(context);
		try {
			java.util.Date date3 = sdf1.parse(date1);
			date2 = sdf2.format(new Date(date3.getTime()));
		} catch (Exception e3) {
			return null;
		}
		if (date2.length() < 10) {
			date2 = (date2 + "    ").substring(0, 10);
		}
		return date2;
	}
}
