/*
 * Holds a start hour and an end hour in two integer fields and passes them straight through as
 * ints, with no range check or ordering between them.
 */
package tv.minato.sangaraki.gui;

import javax.swing.JLabel;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMIntegerField;

/**
 * 時間間の設定パネル
 * 
 */
public class HourBetweenSettingPanel extends AbstractTitledPanel {

	private static final long serialVersionUID = 4955168402203669627L;
	private final TMIntegerField field1 = new TMIntegerField(2);
	private final TMIntegerField field2 = new TMIntegerField(2);

	public HourBetweenSettingPanel() {
		super("時間", 3, 2);
		add(new JLabel("開始: "), new TMGridBagConstraints(0, 0, 1, 1));
		add(field1, new TMGridBagConstraints(1, 0, 1, 1));
		add(new JLabel("時"), new TMGridBagConstraints(2, 0, 1, 1));
		add(new JLabel("終了: "), new TMGridBagConstraints(0, 1, 1, 1));
		add(field2, new TMGridBagConstraints(1, 1, 1, 1));
		add(new JLabel("時"), new TMGridBagConstraints(2, 1, 1, 1));
	}

	/**
	 * 開始時間を返します。
	 * 
	 * @return 開始時間
	 */
	public int getStart() {
		// Callers get the raw getInt value; the date panel treats Integer.MIN_VALUE from the same
		// call as unset, but nothing here does.
		return field1.getInt();
	}

	/**
	 * 開始時間を設定します。
	 * 
	 * @param hour
	 *            開始時間
	 */
	public void setStart(int hour) {
		field1.setInt(hour);
	}

	/**
	 * 終了時間を返します。
	 * 
	 * @return 終了時間
	 */
	public int getEnd() {
		return field2.getInt();
	}

	/**
	 * 終了時間をセットします。
	 * 
	 * @param hour
	 *            終了時間
	 */
	public void setEnd(int hour) {
		field2.setInt(hour);
	}

}
