/*
 * Stand-in for the B4A runtime's DateTime keyword, written from the project's callers (not from the
 * B4A library): ticks are milliseconds since 1970 (UTC); Date / Time / DateTimeParse use the
 * current DateFormat / TimeFormat as java.text.SimpleDateFormat patterns, in the default locale
 * and time zone.
 */
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTime {
	private static String dateFormat = "MM/dd/yyyy";
	/**
	 * Time strings start in the HH:mm pattern here, so Time leaves out seconds and DateTimeParse
	 * rejects them until setTimeFormat is called; B4A's DateTime starts with HH:mm:ss.
	 */
	private static String timeFormat = "HH:mm";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static void setDateFormat(String pattern) {
		dateFormat = pattern;
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = pattern;
	}

	/** The ticks' date in DateFormat. */
	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new java.util.Date(ticks));
	}

	/** The ticks' time in TimeFormat. */
	public static String Time(long ticks) {
		return new SimpleDateFormat(timeFormat, Locale.getDefault()).format(new java.util.Date(ticks));
	}

	/** Parses a date in DateFormat and a time in TimeFormat into ticks; throws when they don't match. */
	public static long DateTimeParse(String date, String time) {
		SimpleDateFormat f = new SimpleDateFormat(dateFormat + " " + timeFormat, Locale.getDefault());
		f.setLenient(false);
		try {
			return f.parse(date + " " + time).getTime();
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	/** The device's short date pattern (its locale's). */
	public static String getDeviceDefaultDateFormat() {
		java.text.DateFormat f = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault());
		return f instanceof SimpleDateFormat ? ((SimpleDateFormat) f).toPattern() : "MM/dd/yyyy";
	}

	/** The device's short time pattern (its locale's). */
	public static String getDeviceDefaultTimeFormat() {
		java.text.DateFormat f = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault());
		return f instanceof SimpleDateFormat ? ((SimpleDateFormat) f).toPattern() : "HH:mm";
	}
}
