/*
 * Lets the user enter a start and an end year-month, and converts between the integer fields and
 * Calendar values. getStart yields the first day of the start month and getEnd the last day of the
 * end month, so together they span whole months. Either returns null when its year or month field
 * reports Integer.MIN_VALUE.
 */
package tv.minato.sangaraki.gui;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMIntegerField;

public class MonthBetweenSettingPanel extends AbstractTitledPanel {

	private static final long serialVersionUID = 1406570878086369356L;

	private final TMIntegerField yearField = new TMIntegerField(4);
	private final TMIntegerField monthField = new TMIntegerField(2);
	private final TMIntegerField yearField2 = new TMIntegerField(4);
	private final TMIntegerField monthField2 = new TMIntegerField(2);

	public MonthBetweenSettingPanel() {
		super("期間", 5, 2);

		this.add(new JLabel("開始年月: "), new TMGridBagConstraints(0, 0, 1, 1));
		this.add(yearField, new TMGridBagConstraints(1, 0, 1, 1));
		this.add(new JLabel("年"), new TMGridBagConstraints(2, 0, 1, 1));
		this.add(monthField, new TMGridBagConstraints(3, 0, 1, 1));
		this.add(new JLabel("月"), new TMGridBagConstraints(4, 0, 1, 1));

		this.add(new JLabel("終了年月: "), new TMGridBagConstraints(0, 1, 1, 1));
		this.add(yearField2, new TMGridBagConstraints(1, 1, 1, 1));
		this.add(new JLabel("年"), new TMGridBagConstraints(2, 1, 1, 1));
		this.add(monthField2, new TMGridBagConstraints(3, 1, 1, 1));
		this.add(new JLabel("月"), new TMGridBagConstraints(4, 1, 1, 1));
	}

	public Calendar getStart() {
		int year = yearField.getInt(), month = monthField.getInt();
		if (year == Integer.MIN_VALUE || month == Integer.MIN_VALUE) {
			return null;
		}
		// Calendar months are zero-based, so the typed month is reduced by one: month 2 becomes
		// index 1, which is February, on its first day.
		return new GregorianCalendar(year, month - 1, 1);
	}

	/**
	 * c must not be null. Only the year and month are copied; the day and time are dropped.
	 */
	public void setStart(Calendar c) {
		yearField.setInt(c.get(Calendar.YEAR));
		monthField.setInt(c.get(Calendar.MONTH) + 1);
	}

	public Calendar getEnd() {
		int year = yearField2.getInt(), month = monthField2.getInt();
		if (year == Integer.MIN_VALUE || month == Integer.MIN_VALUE) {
			return null;
		}
		// A temporary calendar on day 1 serves only to ask for the month's length; for month 2 of
		// a leap year this gives 29.
		Calendar c = new GregorianCalendar(year, month - 1, 1);
		int day = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		return new GregorianCalendar(year, month - 1, day);
	}

	public void setEnd(Calendar c) {
		yearField2.setInt(c.get(Calendar.YEAR));
		monthField2.setInt(c.get(Calendar.MONTH) + 1);
	}

}
