/*
 * Sets the number of ruled lines and their colour. The colour has no field of its own but lives as
 * the background of a small bordered label, which the button's color chooser updates and
 * getLineColor reads back.
 */
package tv.minato.sangaraki.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMGuiUtils;
import tv.minato.gui.TMIntegerField;

/**
 * 罫線設定パネルクラス
 * 
 */
public class LineSettingPanel2 extends AbstractTitledPanel {

	private static final long serialVersionUID = 8101359865079253309L;
	final TMIntegerField numberField = new TMIntegerField(2);
	private final JLabel colorLabel = new JLabel("  ");
	private final JButton colorButton = TMGuiUtils.newButton("色の設定", new LineSettingPanel2Listener());

	public LineSettingPanel2() {
		this("罫線");
	}

	public LineSettingPanel2(String title) {
		super(title, 3, 2);
		colorLabel.setBorder(new LineBorder(Color.black));
		// JLabel is not opaque by default, so without this its background, the stored colour,
		// would not be painted.
		colorLabel.setOpaque(true);
		add(new JLabel("罫線の本数: "), new TMGridBagConstraints(0, 0, 1, 1));
		add(numberField, new TMGridBagConstraints(1, 0, 1, 1));
		add(new JLabel("本"), new TMGridBagConstraints(2, 0, 1, 1));
		add(new JLabel("罫線の色: "), new TMGridBagConstraints(0, 1, 1, 1));
		add(colorLabel, new TMGridBagConstraints(1, 1, 1, 1));
		add(colorButton, new TMGridBagConstraints(2, 1, 1, 1));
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
	 * 罫線の色を返します。
	 * 
	 * @return 罫線の色
	 */
	public Color getLineColor() {
		// Before any colour is set, this is the label's look-and-feel default background.
		return colorLabel.getBackground();
	}

	/**
	 * 罫線の色を設定します。
	 * 
	 * @param color
	 *            罫線の色
	 */
	public void setLineColor(Color color) {
		colorLabel.setBackground(color);
	}

	class LineSettingPanel2Listener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog starts from the current colour and returns null when the user cancels;
			// the check keeps the old colour in that case.
			Color selectedColor = JColorChooser.showDialog(LineSettingPanel2.this, "色の選択",
					colorLabel.getBackground());
			if (selectedColor != null) {
				colorLabel.setBackground(selectedColor);
			}
		}
	}
}
