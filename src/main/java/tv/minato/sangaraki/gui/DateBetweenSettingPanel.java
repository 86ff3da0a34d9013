/*
 * Collects a start date and an end date as separate year, month and day integer fields and
 * converts between those fields and Calendar objects. Each getter builds a GregorianCalendar only
 * when all three fields of its date hold a value. Each setter copies a Calendar's fields in,
 * shifting between the one-based month shown and Calendar's zero-based month index.
 */
package tv.minato.sangaraki.gui;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMIntegerField;

/**
 * 日付の期間指定パネル
 * 
 */
public class DateBetweenSettingPanel extends AbstractTitledPanel {

	private static final long serialVersionUID = -2976877039919129305L;
	/**
	 * The fields ending in 2 hold the end date; the two dates are read and written independently,
	 * so nothing here keeps the start before the end.
	 */
	private final TMIntegerField yearField = new TMIntegerField(4);
	private final TMIntegerField monthField = new TMIntegerField(2);
	private final TMIntegerField dayField = new TMIntegerField(2);
	private final TMIntegerField yearField2 = new TMIntegerField(4);
	private final TMIntegerField monthField2 = new TMIntegerField(2);
	private final TMIntegerField dayField2 = new TMIntegerField(2);

	public DateBetweenSettingPanel() {
		super("期間", 7, 2);
		add(new JLabel("開始年月日: "), new TMGridBagConstraints(0, 0, 1, 1));
		add(yearField, new TMGridBagConstraints(1, 0, 1, 1));
		add(new JLabel("年"), new TMGridBagConstraints(2, 0, 1, 1));
		add(monthField, new TMGridBagConstraints(3, 0, 1, 1));
		add(new JLabel("月"), new TMGridBagConstraints(4, 0, 1, 1));
		add(dayField, new TMGridBagConstraints(5, 0, 1, 1));
		add(new JLabel("日"), new TMGridBagConstraints(6, 0, 1, 1));
		add(new JLabel("終了年月日: "), new TMGridBagConstraints(0, 1, 1, 1));
		add(yearField2, new TMGridBagConstraints(1, 1, 1, 1));
		add(new JLabel("年"), new TMGridBagConstraints(2, 1, 1, 1));
		add(monthField2, new TMGridBagConstraints(3, 1, 1, 1));
		add(new JLabel("月"), new TMGridBagConstraints(4, 1, 1, 1));
		add(dayField2, new TMGridBagConstraints(5, 1, 1, 1));
		add(new JLabel("日"), new TMGridBagConstraints(6, 1, 1, 1));
	}

	/**
	 * 開始日付を返します。
	 * 
	 * @return 開始日付。指定されていなければnull
	 */
	public Calendar getStart() {
		int year = yearField.getInt();
		int month = monthField.getInt();
		int day = dayField.getInt();
		// Integer.MIN_VALUE from getInt is treated as an unfilled field, so one blank part of the
		// date makes the whole result null.
		if (year == Integer.MIN_VALUE || month == Integer.MIN_VALUE || day == Integer.MIN_VALUE) {
			return null;
		}
		// Calendar months start at 0, so a month field of 3 becomes index 2, March; the calendar
		// is lenient by default, so a month field of 13 rolls over into January of the next year.
		return new GregorianCalendar(year, month - 1, day);
	}

	/**
	 * 開始日付をセットします。
	 * 
	 * @param calendar
	 *            フィールドにセットするCalendar
	 */
	public void setStart(Calendar calendar) {
		// calendar must not be null; the month is shifted back up by 1 below, so index 2 shows as
		// 3.
		yearField.setInt(calendar.get(Calendar.YEAR));
		monthField.setInt(calendar.get(Calendar.MONTH) + 1);
		dayField.setInt(calendar.get(Calendar.DATE));
	}

	/**
	 * 終了日付を返します。
	 * 
	 * @return 終了日付。指定されていなければnull
	 */
	public Calendar getEnd() {
		int year = yearField2.getInt();
		int month = monthField2.getInt();
		int day = dayField2.getInt();
		if (year == Integer.MIN_VALUE || month == Integer.MIN_VALUE || day == Integer.MIN_VALUE) {
			return null;
		}
		return new GregorianCalendar(year, month - 1, day);
	}

	/**
	 * 終了日付をセットします。
	 * 
	 * @param calendar
	 *            フィールドにセットするCalendar
	 */
	public void setEnd(Calendar calendar) {
		yearField2.setInt(calendar.get(Calendar.YEAR));
		monthField2.setInt(calendar.get(Calendar.MONTH) + 1);
		dayField2.setInt(calendar.get(Calendar.DATE));
	}

}
