/*
 * Date helpers that turn a calendar date and time into a fractional day count and pick a rokuyo
 * label from a month and day.
 */
package tv.minato.util;

public class TMDateUtils {
	public static final String[] ROKUYO = { "先勝", "友引", "先負", "仏滅", "大安", "赤口" };

	private TMDateUtils() {
	}

	public static double toJulianDay(int year, int month, int day) {
		return toJulianDay(year, month, day, 0, 0, 0);
	}
	
	public static double toJulianDay(int year, int month, int day, int hour, int min, int sec) {
		// January and February count as months 13 and 14 of the previous year, so a leap day falls
		// at the end of the counted year.
		if (month < 3) {
			year -= 1;
			month += 12;
		}
		// The time of day becomes a fraction of a day; for example, 12:00:00 gives 0.5.
		double t = (double) sec / 3600;
		t += (double) min / 60;
		t += hour;
		t = t / 24;
		
		int jd = (int) (365.25 * year);
		jd += (int) (year / (double) 400);
		jd -= (int) (year / (double) 100);
		jd += (int) (30.59 * (month - 2));
		jd += 1721088;
		jd += day;
		return jd + t;
	}
	
	public static String getRokuyou(int hmonth, int hday) {
		// For example, month 1 and day 1 give index 0 (先勝); each later day moves one entry on and
		// wraps after six.
		return ROKUYO[(hmonth + hday - 2) % 6];
	}
}
