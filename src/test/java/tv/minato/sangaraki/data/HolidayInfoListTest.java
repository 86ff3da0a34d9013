/*
 * Checks HolidayInfoList names for Japanese public holidays in 2026 and 2027: fixed dates, Monday
 * rules, equinoxes, substitute holidays and a day squeezed between two holidays, with null on
 * ordinary days.
 */
package tv.minato.sangaraki.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;

public class HolidayInfoListTest {

	private final HolidayInfoList holidays = new HolidayInfoList();

	/**
	 * Takes a 1-based month and subtracts one, since GregorianCalendar counts months from zero.
	 */
	private String name(int year, int month, int day) {
		return holidays.getHolidayName(new GregorianCalendar(year, month - 1, day));
	}

	@Test
	public void fixedDays() {
		assertEquals("元日", name(2027, 1, 1));
		assertEquals("建国記念の日", name(2027, 2, 11));
		assertEquals("天皇誕生日", name(2027, 2, 23));
		assertEquals("昭和の日", name(2027, 4, 29));
		assertEquals("山の日", name(2027, 8, 11));
		assertEquals("勤労感謝の日", name(2027, 11, 23));
		assertEquals(null, name(2027, 6, 15));
		// Month 5 is passed straight to GregorianCalendar, so this is June 15, the same day as the
		// null name above.
		assertFalse(holidays.isHoliday(new GregorianCalendar(2027, 5, 15)));
	}

	@Test
	public void mondayRules() {
		assertEquals("成人の日", name(2027, 1, 11));
		// January 4 2027 is the first Monday; 成人の日 takes the second, January 11.
		assertEquals(null, name(2027, 1, 4));
		assertEquals("海の日", name(2027, 7, 19));
		assertEquals("敬老の日", name(2026, 9, 21));
		assertEquals("スポーツの日", name(2027, 10, 11));
		assertEquals(null, name(2027, 10, 18));
	}

	@Test
	public void equinoxes() {
		assertEquals("春分の日", name(2027, 3, 21));
		assertEquals(null, name(2027, 3, 20));
		assertEquals("秋分の日", name(2027, 9, 23));
		assertEquals("秋分の日", name(2026, 9, 23));
	}

	@Test
	public void substituteHolidays() {
		// 春分の日 on a Sunday moves to Monday.
		assertEquals("振替休日", name(2027, 3, 22));
		// 憲法記念日 on a Sunday: the first day after みどりの日 and こどもの日.
		assertEquals("みどりの日", name(2026, 5, 4));
		assertEquals("振替休日", name(2026, 5, 6));
		// Month 4 here is May, so the 2026-05-06 substitute day must also count as a holiday.
		assertTrue(holidays.isHoliday(new GregorianCalendar(2026, 4, 6)));
		// 5/5 2027 is a Wednesday: nothing follows.
		assertEquals(null, name(2027, 5, 6));
	}

	@Test
	public void dayBetweenHolidays() {
		assertEquals("国民の休日", name(2026, 9, 22));
		// In 2027 敬老の日 is September 20, so September 22 does not lie between two holidays.
		assertEquals(null, name(2027, 9, 22));
	}
}
