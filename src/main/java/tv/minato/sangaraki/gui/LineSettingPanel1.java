/*
 * Shows one integer field for the gap between ruled lines, labelled in millimetres, and exposes it
 * through getLineSpace and setLineSpace.
 */
package tv.minato.sangaraki.gui;

import javax.swing.JLabel;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMIntegerField;

/**
 * 罫線設定パネルクラス
 * 
 */
public class LineSettingPanel1 extends AbstractTitledPanel {

	private static final long serialVersionUID = 8101359865079253309L;
	/**
	 * Package-private, so classes in this package can reach the field directly, not only through
	 * the accessors.
	 */
	final TMIntegerField spaceField = new TMIntegerField(4, 1);

	public LineSettingPanel1() {
		this("罫線");
	}

	public LineSettingPanel1(String title) {
		super(title, 3, 1);
		add(new JLabel("罫線間の隙間: "), new TMGridBagConstraints(0, 0, 1, 1));
		add(spaceField, new TMGridBagConstraints(1, 0, 1, 1));
		add(new JLabel("mm"), new TMGridBagConstraints(2, 0, 1, 1));
	}

	/**
	 * 罫線の間隔を返します。
	 * 
	 * @return 罫線間隔
	 */
	public int getLineSpace() {
		return spaceField.getInt();
	}

	/**
	 * 罫線の間隔を設定します。
	 * 
	 * @param space
	 *            罫線間隔
	 */
	public void setLineSpace(int space) {
		spaceField.setInt(space);
	}
}
