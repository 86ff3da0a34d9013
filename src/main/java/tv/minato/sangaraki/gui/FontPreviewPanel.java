package tv.minato.sangaraki.gui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * フォントのプレビューパネル。テキストをこのパネルのフォントで表示します。
 * 
 */
public class FontPreviewPanel extends JPanel {

	private static final long serialVersionUID = -2707454786985311924L;
	/**
	 * The preferred size never goes below this, so the scroll pane around the panel is laid out
	 * with room before the first text arrives.
	 */
	private static final Dimension MIN_SIZE = new Dimension(160, 40);
	private static final int MARGIN = 4;
	private String text = "";

	/**
	 * 表示するテキストを設定します。
	 * 
	 * @param text
	 *            表示するテキスト
	 */
	public void setText(String text) {
		this.text = text;
		revalidate();
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		int width = fm.stringWidth(text) + MARGIN * 2;
		int height = fm.getHeight() + MARGIN * 2;
		return new Dimension(Math.max(width, MIN_SIZE.width), Math.max(height, MIN_SIZE.height));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(getForeground());
		g.setFont(getFont());
		g.drawString(text, MARGIN, MARGIN + g.getFontMetrics().getAscent());
	}
}
