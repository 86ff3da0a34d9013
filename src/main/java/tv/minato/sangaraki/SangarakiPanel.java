/*
 * Base class for each tab's settings panel. Its component name is used as the tab title, and
 * subclasses supply the Printable, the last page and the save-on-close hook.
 */
package tv.minato.sangaraki;

import java.awt.print.Printable;

import javax.swing.JPanel;

public abstract class SangarakiPanel extends JPanel {
	private static final long serialVersionUID = -4859306343207110964L;

	protected SangarakiPanel(String name) {
		setName(name);
	}

	/**
	 * Printable Printableのプレビューと印刷の両方
	 * 
	 * @return 印刷用オブジェクト
	 */
	abstract public Printable getPrintable();

	abstract public int getLastPage();

	/**
	 * このフレームが終了するときに実行される。 SangarakiPanelでは設定の保存に使う。
	 */
	abstract public void frameClosing();
}
