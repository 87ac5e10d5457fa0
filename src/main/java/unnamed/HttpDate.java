/*
 * Formats the current GMT time as an RFC 1123 style string, such as the Date header of the archive
 * request; the private helpers zero-pad the numeric fields.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** 
 * Used to format http timestamps
 */
public final class HttpDate {
	private final static String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	private final static String[] DAYS = { "Sun", "Mon", "Tue", "Wed", "Thu",
			"Fri", "Sat" };

	private final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	private static final long LOW_BITS_MASK_A = Long
			.parseLong(
					"0000011111111111111111111111111000000111111111111111111111111110",
					2);
	private static final long LOW_BITS_MASK_B = Long
			.parseLong(
					"0000001111111111000000000000000000000000000000000000000000000000",
					2);
	private static final long HIGH_BITS_MASK_A = LOW_BITS_MASK_A
			| Long.parseLong(
					"0100000000000000000000000000000010000000000000000000000000000000",
					2);
	private static final long HIGH_BITS_MASK_B = LOW_BITS_MASK_B
			| Long.parseLong(
					"0000000000000000011000000000000000000000000000000000000000000000",
					2);

	public static String formatHttpDate() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		StringBuffer date = new StringBuffer();
		// DAY_OF_WEEK is 1-based with Sunday as 1, hence the subtraction; MONTH is 0-based and
		// indexes MONTHS directly.
		date.append(DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1]).append(", ");
		appendTwoDigits(date, cal.get(Calendar.DAY_OF_MONTH)).append(' ');
		date.append(MONTHS[cal.get(Calendar.MONTH)]).append(' ');
		appendYear(date, cal.get(Calendar.YEAR)).append(' ');
		appendTwoDigits(date, cal.get(Calendar.HOUR_OF_DAY)).append(':');
		appendTwoDigits(date, cal.get(Calendar.MINUTE)).append(':');
		appendTwoDigits(date, cal.get(Calendar.SECOND)).append(' ');
		date.append("GMT");
		return date.toString();
	}

	/**
	 * Pads years 0–999 to four digits: 7 becomes "0007", 45 becomes "0045" and 999 becomes "0999";
	 * other years are appended unchanged.
	 */
	private static StringBuffer appendYear(StringBuffer buf, int year) {
		if ((year >= 0) && (year < 1000)) {
			buf.append('0');
			if (year < 100) {
				buf.append('0');
			}
			if (year < 10) {
				buf.append('0');
			}
		}
		return buf.append(year);
	}

	/**
	 * Pads values below 10 with a leading zero: 5 becomes "05", while 12 is appended as is.
	 */
	private static StringBuffer appendTwoDigits(StringBuffer buf, int i) {
		if (i < 10) {
			buf.append('0');
		}
		return buf.append(i);
	}
}
