/*
 * Lets the user enter a start year and an end year, passing plain int values straight to and from
 * the two fields.
 */
package tv.minato.sangaraki.gui;

import javax.swing.JLabel;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMIntegerField;

public class YearBetweenSettingPanel extends AbstractTitledPanel {

	private static final long serialVersionUID = 1406570878086369356L;

	private final TMIntegerField yearField = new TMIntegerField(4);
	private final TMIntegerField yearField2 = new TMIntegerField(4);

	public YearBetweenSettingPanel() {
		super("期間", 3, 2);

		this.add(new JLabel("開始年: "), new TMGridBagConstraints(0, 0, 1, 1));
		this.add(yearField, new TMGridBagConstraints(1, 0, 1, 1));
		this.add(new JLabel("年"), new TMGridBagConstraints(2, 0, 1, 1));

		this.add(new JLabel("終了年: "), new TMGridBagConstraints(0, 1, 1, 1));
		this.add(yearField2, new TMGridBagConstraints(1, 1, 1, 1));
		this.add(new JLabel("年"), new TMGridBagConstraints(2, 1, 1, 1));
	}

	/**
	 * Returns whatever getInt reports with no check. Integer.MIN_VALUE, which
	 * MonthBetweenSettingPanel treats as a missing value, is passed on as it is.
	 */
	public int getStart() {
		return yearField.getInt();
	}

	public void setStart(int startYear) {
		yearField.setInt(startYear);
	}

	public int getEnd() {
		return yearField2.getInt();
	}

	public void setEnd(int endYear) {
		yearField2.setInt(endYear);
	}

}
