/*
 * Offers line types as a combo box whose cells draw a sample line instead of text. The items are
 * the Integers 0 and 1. One shared renderer turns each item into a stroke through newStroke while
 * drawing, and getSelectedStroke calls the same newStroke for the selected index.
 */
package tv.minato.sangaraki.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 罫線の選択子。罫線が表示されます。
 * 
 */
public class LineTypeComboBox extends JComboBox {

	private static final long serialVersionUID = -1937182479886587913L;
	/**
	 * Item values double as stroke indices for newStroke, so a new value needs a matching branch
	 * there.
	 */
	private static final int[] values = { 0, 1 };
	private final ComboBoxRenderer renderer = new ComboBoxRenderer();

	public LineTypeComboBox() {
		// アイテムの登録
		for (int value : values) {
			addItem(value);
		}
		// レンダラ設定
		setRenderer(renderer);
	}

	/**
	 * 選択されている線情報を返します。
	 * 
	 * @return 選択されている線
	 */
	public Stroke getSelectedStroke() {
		return renderer.newStroke(getSelectedIndex());
	}

	/**
	 * 罫線の種類のコンボボックス内選択子のレンダラクラス
	 */
	class ComboBoxRenderer extends JComponent implements ListCellRenderer {
		private static final long serialVersionUID = -6411376753875954886L;
		private Stroke selectedStroke = null;

		/**
		 * インスタンスを生成します
		 */
		ComboBoxRenderer() {
			setOpaque(true);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The renderer is reused for every cell, so the stroke is stored here just before the
			// list paints this component.
			int selectedIndex = ((Integer) value).intValue();
			// 色
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// 選択
			selectedStroke = newStroke(selectedIndex);
			return this;
		}

		/**
		 * 罫線の種類の線を生成します。
		 * 
		 * @param selectedIndex 罫線の種類 (0 実線, 1 破線)
		 * @return 線
		 */
		Stroke newStroke(int selectedIndex) {
			if (selectedIndex == 0) {
				return new BasicStroke(0.25f);
			} else if (selectedIndex == 1) {
				// Width 0.25 with a one-element dash array, so dashes and gaps are both 1 unit
				// long.
				return new BasicStroke(0.25f, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 10.0f, new float[] { 1.0f }, 0.0f);
			}
			// Other indices, such as -1 with no selection, get the stroke left by the last
			// rendered cell, or null before any rendering.
			return selectedStroke;
		}

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(70, 20);
		}

		@Override
		public void paintComponent(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;
			Dimension size = getSize();
			int lineWidth = 2;
			// 背景の塗りつぶし
			g.setColor(getBackground());
			g.fillRect(0, 0, size.width, size.height);
			// 線を描画
			g.setColor(Color.black);
			if (selectedStroke != null) {
				g2d.setStroke(selectedStroke);
			}
			int margin = 3;
			// Two one-pixel-apart lines at y and y+1 are drawn around the middle; at the preferred
			// 70 by 20 size, y is 9 and they run from x 3 to 67.
			int y = (size.height - 2) / 2;
			for (int i = 0; i < lineWidth; i++) {
				g2d.draw(new Line2D.Float(margin, y + i, size.width - margin, y + i));
			}
		}
	}
}
