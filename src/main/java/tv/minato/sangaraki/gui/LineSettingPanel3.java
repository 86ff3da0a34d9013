/*
 * Gathers a line count, the gap between lines in millimetres and a line type from a
 * LineTypeComboBox. The type is the combo box's selected index, and getLineStroke turns it into a
 * Stroke. The count row can be hidden while its value stays readable.
 */
package tv.minato.sangaraki.gui;

import java.awt.Stroke;

import javax.swing.JLabel;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMIntegerField;

/**
 * 罫線設定パネルクラス
 * 
 */
public class LineSettingPanel3 extends AbstractTitledPanel {

	private static final long serialVersionUID = 8101359865079253309L;
	final JLabel numberLabel1 = new JLabel("線の本数: ");
	final JLabel numberLabel2 = new JLabel("本");
	final TMIntegerField numberField = new TMIntegerField(2);
	final TMIntegerField spaceField = new TMIntegerField(4, 2);
	final LineTypeComboBox lineTypeComboBox = new LineTypeComboBox();

	public LineSettingPanel3() {
		this("罫線");
	}

	public LineSettingPanel3(String title) {
		super(title, 3, 3);
		add(numberLabel1, new TMGridBagConstraints(0, 0, 1, 1));
		add(numberField, new TMGridBagConstraints(1, 0, 1, 1));
		add(numberLabel2, new TMGridBagConstraints(2, 0, 1, 1));
		add(new JLabel("罫線間の隙間: "), new TMGridBagConstraints(0, 1, 1, 1));
		add(spaceField, new TMGridBagConstraints(1, 1, 1, 1));
		add(new JLabel("mm"), new TMGridBagConstraints(2, 1, 1, 1));
		add(new JLabel("罫線の種類: "), new TMGridBagConstraints(0, 2, 1, 1));
		add(lineTypeComboBox, new TMGridBagConstraints(1, 2, 2, 1));
	}

	/**
	 * 罫線の本数欄の可視・不可視を設定します。
	 * 
	 * @param b
	 *            可視ならtrue
	 */
	public void setLineNumberVisible(boolean b) {
		numberLabel1.setVisible(b);
		numberLabel2.setVisible(b);
		// Only visibility changes; the number field keeps its value and getLineNumber still
		// returns it.
		numberField.setVisible(b);
	}

	/**
	 * 罫線の本数を返します。
	 * 
	 * @return 罫線の本数
	 */
	public int getLineNumber() {
		return numberField.getInt();
	}

	/**
	 * 罫線の本数を設定します。
	 * 
	 * @param num
	 *            罫線の本数
	 */
	public void setLineNumber(int num) {
		numberField.setInt(num);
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

	/**
	 * 罫線の種類を返します。
	 * 
	 * @return 罫線の種類
	 */
	public int getLineType() {
		// Index 0 is the solid line and 1 the dashed one; -1 means nothing is selected.
		return lineTypeComboBox.getSelectedIndex();
	}

	/**
	 * 罫線の種類を設定します。
	 * 
	 * @param type
	 *            罫線の種類
	 */
	public void setLineType(int type) {
		// JComboBox throws IllegalArgumentException for an index below -1 or not less than the
		// item count, so only -1, 0 and 1 are accepted here.
		lineTypeComboBox.setSelectedIndex(type);
	}

	/**
	 * 選択されている罫線のStrokeを返します。
	 * 
	 * @return 選択されている罫線のStroke
	 */
	public Stroke getLineStroke() {
		// The stroke of the selected line type, whatever cell the renderer drew last.
		return lineTypeComboBox.getSelectedStroke();
	}
}
