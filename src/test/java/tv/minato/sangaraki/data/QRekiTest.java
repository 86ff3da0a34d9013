/*
 * Checks the lunar date and rokuyo text from QReki.RokuYo for Gregorian dates, through leap months
 * and the year turn, and checks that a Julian day keeps the time of day.
 */
package tv.minato.sangaraki.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import tv.minato.util.TMDateUtils;

public class QRekiTest {

	@Test
	public void ordinaryMonths() {
		// Expected rokuyo follow (lunar month + day) mod 6: 1+1=2 gives 先勝, and 6+1=7, remainder
		// 1, gives 赤口.
		assertEquals("1/1 先勝", QReki.RokuYo(2026, 2, 17));
		assertEquals("6/1 赤口", QReki.RokuYo(2025, 6, 25));
		assertEquals("11/9 先勝", QReki.RokuYo(2026, 12, 17));
	}

	@Test
	public void leapMonths() {
		assertEquals("閏6/1 赤口", QReki.RokuYo(2025, 7, 25));
		assertEquals("閏2/1 友引", QReki.RokuYo(2023, 3, 22));
	}

	@Test
	public void yearTurn() {
		assertEquals("11/24 仏滅", QReki.RokuYo(2027, 1, 1));
		// The new moon falls just after midnight in Japan.
		assertEquals("12/30 大安", QReki.RokuYo(2027, 2, 6));
		assertEquals("1/1 先勝", QReki.RokuYo(2027, 2, 7));
	}

	@Test
	public void julianDayKeepsTheTimeOfDay() {
		// 18:00 is three quarters of a day, so it adds 0.75 to the midnight value.
		assertEquals(TMDateUtils.toJulianDay(2027, 1, 1) + 0.75, TMDateUtils.toJulianDay(2027, 1, 1, 18, 0, 0), 1e-9);
	}
}
