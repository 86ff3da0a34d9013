package tv.minato.sangaraki.data;

import java.util.Calendar;

import tv.minato.sangaraki.SangarakiUtils;

/**
 * 日本の祝日・休日。2020年以降の祝日法の規則から、どの年の日付でも求めます。
 * 
 */
public class HolidayInfoList {

	/**
	 * 祝日・休日の名前を返します。
	 * 
	 * @param c
	 *            日付
	 * @return 祝日・休日の名前。平日ならnull
	 */
	public String getHolidayName(Calendar c) {
		String name = getNationalHolidayName(c);
		if (name != null) {
			return name;
		}
		// 振替休日: 日曜日の祝日から続く祝日の後の最初の日
		Calendar before = SangarakiUtils.newCalendar(c, -1);
		while (getNationalHolidayName(before) != null) {
			if (before.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				return "振替休日";
			}
			before = SangarakiUtils.newCalendar(before, -1);
		}
		// 国民の休日: 前日と翌日が祝日である日
		if (getNationalHolidayName(SangarakiUtils.newCalendar(c, -1)) != null
				&& getNationalHolidayName(SangarakiUtils.newCalendar(c, 1)) != null) {
			return "国民の休日";
		}
		return null;
	}

	/**
	 * 祝日・休日ならtrueを返します。
	 * 
	 * @param c
	 *            日付
	 * @return 祝日・休日ならtrue
	 */
	public boolean isHoliday(Calendar c) {
		return getHolidayName(c) != null;
	}

	/**
	 * 国民の祝日の名前を返します。振替休日と国民の休日は含みません。
	 */
	private String getNationalHolidayName(Calendar c) {
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		// The Monday rules name the n-th Monday of the month; days 8 to 14 hold the second.
		int mondayNumber = c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? (day - 1) / 7 + 1 : 0;
		// The equinox days follow the usual approximation, from the year 1980 on.
		int y = year - 1980;
		switch (month) {
		case 1:
			return day == 1 ? "元日" : mondayNumber == 2 ? "成人の日" : null;
		case 2:
			return day == 11 ? "建国記念の日" : day == 23 ? "天皇誕生日" : null;
		case 3:
			return day == (int) (20.8431 + 0.242194 * y - y / 4) ? "春分の日" : null;
		case 4:
			return day == 29 ? "昭和の日" : null;
		case 5:
			return day == 3 ? "憲法記念日" : day == 4 ? "みどりの日" : day == 5 ? "こどもの日" : null;
		case 7:
			return mondayNumber == 3 ? "海の日" : null;
		case 8:
			return day == 11 ? "山の日" : null;
		case 9:
			return mondayNumber == 3 ? "敬老の日"
					: day == (int) (23.2488 + 0.242194 * y - y / 4) ? "秋分の日" : null;
		case 10:
			return mondayNumber == 2 ? "スポーツの日" : null;
		case 11:
			return day == 3 ? "文化の日" : day == 23 ? "勤労感謝の日" : null;
		default:
			return null;
		}
	}
}
