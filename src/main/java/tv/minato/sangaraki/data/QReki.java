package tv.minato.sangaraki.data;

import tv.minato.util.TMDateUtils;
import tv.minato.util.TMMath;

/**
 * 旧暦。新暦の日付を旧暦の月日に変換し、六曜を求めます。
 * <p>
 * 日本標準時で朔(新月)を含む日が月の初日、冬至を含む月が11月、中気を含まない月が閏月で前の月の数を繰り返します。
 * Days are counted in TMDateUtils.toJulianDay numbers, the Julian day at 0h UT less 0.5, and instants
 * are Julian days in UT.
 */
public class QReki {

	/** 日本標準時と世界時の差(日). */
	private static final double JST = 9.0 / 24.0;

	/** 地球の自転の遅れ ΔT (日). The series below run on terrestrial time. */
	private static final double DELTA_T = 69.0 / 86400.0;

	/** 月と太陽の平均の離角の速さ(度/日). */
	private static final double ELONGATION_PER_DAY = 360.0 / 29.530589;

	/**
	 * 月の黄経の周期項: D, M, M', F の係数と振幅(10^-6度). M の係数の絶対値だけ E を掛けます。
	 */
	private static final int[][] MOON_TERMS = {
		{0, 0, 1, 0, 6288774}, {2, 0, -1, 0, 1274027}, {2, 0, 0, 0, 658314},
		{0, 0, 2, 0, 213618}, {0, 1, 0, 0, -185116}, {0, 0, 0, 2, -114332},
		{2, 0, -2, 0, 58793}, {2, -1, -1, 0, 57066}, {2, 0, 1, 0, 53322},
		{2, -1, 0, 0, 45758}, {0, 1, -1, 0, -40923}, {1, 0, 0, 0, -34720},
		{0, 1, 1, 0, -30383}, {2, 0, 0, -2, 15327}, {0, 0, 1, 2, -12528},
		{0, 0, 1, -2, 10980}, {4, 0, -1, 0, 10675}, {0, 0, 3, 0, 10034},
		{4, 0, -2, 0, 8548}, {2, 1, -1, 0, -7888}, {2, 1, 0, 0, -6766},
		{1, 0, -1, 0, -5163}, {1, 1, 0, 0, 4987}, {2, -1, 1, 0, 4036},
		{2, 0, 2, 0, 3994}, {4, 0, 0, 0, 3861}, {2, 0, -3, 0, 3665},
		{0, 1, -2, 0, -2689}, {2, 0, -1, 2, -2602}, {2, -1, -2, 0, 2390},
		{1, 0, 1, 0, -2348}, {2, -2, 0, 0, 2236}, {0, 1, 2, 0, -2120},
		{0, 2, 0, 0, -2069}, {2, -2, -1, 0, 2048}, {2, 0, 1, -2, -1773},
		{2, 0, 0, 2, -1595}, {4, -1, -1, 0, 1215}, {0, 0, 2, 2, -1110},
		{3, 0, -1, 0, -892}, {2, 1, 1, 0, -810}, {4, -1, -2, 0, 759},
		{0, 2, -1, 0, -713}, {2, 2, -1, 0, -700}, {2, 1, -2, 0, 691},
		{2, -1, 0, -2, 596}, {4, 0, 1, 0, 549}, {0, 0, 4, 0, 537},
		{4, -1, 0, 0, 520}, {1, 0, -2, 0, -487},
	};

	private QReki() {
	}

	/**
	 * 旧暦の月日と六曜を返します。
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月(1-12)
	 * @param day
	 *            日
	 * @return "月/日 六曜"。閏月には月の前に"閏"がつく。例: "閏6/1 赤口"
	 */
	public static String RokuYo(int year, int month, int day) {
		double today = TMDateUtils.toJulianDay(year, month, day);
		double monthStart = getNewMoonDay(today);
		// 冬至を含む月(11月)まで遡り、そこから月を数える. m is a month's first day and next the
		// first day of the month after it. A lunation is 29 or 30 days, so the new moon on or
		// before m + 30 begins the next month.
		double m = monthStart;
		double next = getNewMoonDay(m + 30);
		while (!holdsWinterSolstice(m, next)) {
			next = m;
			m = getNewMoonDay(m - 1);
		}
		int lunarMonth = 11;
		boolean leap = false;
		while (m < monthStart) {
			m = next;
			next = getNewMoonDay(m + 30);
			leap = !holdsPrincipalTerm(m, next);
			if (!leap) {
				lunarMonth = lunarMonth % 12 + 1;
			}
		}
		int lunarDay = (int) (today - monthStart) + 1;
		return (leap ? "閏" : "") + lunarMonth + "/" + lunarDay + " "
				+ TMDateUtils.getRokuyou(lunarMonth, lunarDay);
	}

	/**
	 * 指定日以前で最後の朔の日を返します。
	 */
	private static double getNewMoonDay(double day) {
		// From the end of the day in Japan, step back by the mean rate to the previous new moon,
		// then correct until the elongation is zero.
		double t = day + 1.5 - JST;
		t -= normalize(moonLongitude(t) - sunLongitude(t)) / ELONGATION_PER_DAY;
		double diff;
		do {
			diff = normalize(moonLongitude(t) - sunLongitude(t) + 180) - 180;
			t -= diff / ELONGATION_PER_DAY;
		} while (Math.abs(diff) > 1e-6);
		return Math.floor(t - 0.5 + JST);
	}

	/**
	 * monthStart の日から次の朔の日 next の前日までに中気(太陽黄経が30度の倍数)があればtrue.
	 */
	private static boolean holdsPrincipalTerm(double monthStart, double next) {
		return (int) (sunLongitudeAt(monthStart) / 30) != (int) (sunLongitudeAt(next) / 30);
	}

	/**
	 * monthStart の日から次の朔の日 next の前日までに冬至(太陽黄経270度)があればtrue.
	 */
	private static boolean holdsWinterSolstice(double monthStart, double next) {
		return sunLongitudeAt(monthStart) < 270 && sunLongitudeAt(next) >= 270;
	}

	/**
	 * 日本標準時0時の太陽の黄経.
	 */
	private static double sunLongitudeAt(double day) {
		return sunLongitude(day + 0.5 - JST);
	}

	/**
	 * 太陽の視黄経(度).
	 */
	private static double sunLongitude(double jd) {
		double t = (jd + DELTA_T - 2451545.0) / 36525.0;
		double m = 357.52911 + 35999.05029 * t;
		double c = (1.914602 - 0.004817 * t) * sin(m) + 0.019993 * sin(2 * m) + 0.000289 * sin(3 * m);
		// Aberration and nutation in longitude.
		return normalize(280.46646 + 36000.76983 * t + c - 0.00569 - 0.00478 * sin(125.04 - 1934.136 * t));
	}

	/**
	 * 月の視黄経(度).
	 */
	private static double moonLongitude(double jd) {
		double t = (jd + DELTA_T - 2451545.0) / 36525.0;
		double d = 297.8501921 + 445267.1114034 * t;
		double m = 357.5291092 + 35999.0502909 * t;
		double mm = 134.9633964 + 477198.8675055 * t;
		double f = 93.2720950 + 483202.0175233 * t;
		double l = 218.3164477 + 481267.88123421 * t;
		double e = 1 - 0.002516 * t;
		// Venus, Jupiter and the flattening of the Earth.
		double sum = 0.003958 * sin(119.75 + 131.849 * t) + 0.001962 * sin(l - f)
				+ 0.000318 * sin(53.09 + 479264.290 * t);
		for (int[] term : MOON_TERMS) {
			double arg = term[0] * d + term[1] * m + term[2] * mm + term[3] * f;
			sum += term[4] * 1e-6 * Math.pow(e, Math.abs(term[1])) * sin(arg);
		}
		return normalize(l + sum - 0.00478 * sin(125.04 - 1934.136 * t));
	}

	private static double sin(double degree) {
		return TMMath.cosByDegree(degree - 90);
	}

	private static double normalize(double degree) {
		degree %= 360;
		return degree < 0 ? degree + 360 : degree;
	}
}
