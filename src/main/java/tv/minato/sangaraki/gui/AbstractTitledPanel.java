/*
 * Provides a JPanel base that draws the given title on a TitledBorder and lays its children out
 * with a TMGridBagLayout built from the column and row counts passed to the constructor.
 */
package tv.minato.sangaraki.gui;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import tv.minato.gui.TMGridBagLayout;

/**
 * 
 * タイトルつきJPanelラッパ
 * 
 */
public class AbstractTitledPanel extends JPanel {

	private static final long serialVersionUID = 6988250299016709935L;

	/**
	 * タイトルと大きさを指定してインスタンスを生成します。
	 * 
	 * @param title
	 *            タイトル
	 * @param width
	 *            レイアウトの列数
	 * @param height
	 *            レイアウトの行数
	 */
	public AbstractTitledPanel(String title, int width, int height) {
		TMGridBagLayout layout = new TMGridBagLayout(width, height, -1, -1, 5, 5);
		setBorder(new TitledBorder(title));
		setLayout(layout);
	}

}
