/*
 * Builds the general-purpose refill's settings form and restores its fields from the shared
 * configuration under the normalRefill prefix. At print time it validates the fields into a
 * NormalRefillConfig for NormalRefillPrintable. getPrintable calls newConfig, which shows an error
 * message and yields null at the first invalid field, so the caller receives null instead of a
 * Printable. frameClosing writes the same keys the constructor reads, so the constructor later
 * restores what was saved.
 */
package tv.minato.sangaraki.refill.r001;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.print.Printable;
import java.io.File;

import tv.minato.conf.TMConfiguration;
import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMGridBagLayout;
import tv.minato.gui.TMPanel;
import tv.minato.sangaraki.Sangaraki;
import tv.minato.sangaraki.gui.FontSelectionPanel;
import tv.minato.sangaraki.gui.ImageFilePanel;
import tv.minato.sangaraki.gui.LineSettingPanel3;
import tv.minato.sangaraki.gui.PageSelectionPanel;
import tv.minato.sangaraki.refill.AbstractRefillPanel;

public class NormalRefillPanel extends AbstractRefillPanel {

	private static final long serialVersionUID = -6570488837673672126L;

	private static final String REFILL_NAME = "normalRefill";

	private final Sangaraki sangaraki;

	// コンポーネント
	final PageSelectionPanel pagePanel = new PageSelectionPanel();
	final FontSelectionPanel fontPanel = new FontSelectionPanel("タイトル");
	final LineSettingPanel3 hLinePanel = new LineSettingPanel3("横線");
	final LineSettingPanel3 vLinePanel = new LineSettingPanel3("縦線");
	final ImageFilePanel imagePanel = new ImageFilePanel("背景の画像");

	/**
	 * 汎用リフィルパネル.
	 * @param sangaraki Sangaraki
	 */
	public NormalRefillPanel(final Sangaraki sangaraki) {
		super("汎用", "汎用リフィル", "vol.1");
		this.sangaraki = sangaraki;

		// Horizontal rules repeat down to the bottom of the page, so their count is not asked for;
		// only spacing and type are read from this panel.
		this.hLinePanel.setLineNumberVisible(false);

		final TMPanel centerPanel = new TMPanel(new TMGridBagLayout(2, 4));
		centerPanel.setInsets(new Insets(5, 5, 5, 5));
		centerPanel.add(this.pagePanel,	new TMGridBagConstraints(0, 0, 1, 1));
		centerPanel.add(this.fontPanel,	new TMGridBagConstraints(0, 1, 2, 1));
		centerPanel.add(this.hLinePanel, new TMGridBagConstraints(0, 2, 1, 1));
		centerPanel.add(this.vLinePanel, new TMGridBagConstraints(1, 2, 1, 1));
		centerPanel.add(this.imagePanel, new TMGridBagConstraints(0, 3, 2, 1));
		this.add(centerPanel, BorderLayout.CENTER);

		// 設定から値を設定
		final TMConfiguration c = sangaraki.getConfiguration();
		this.fontPanel.setText(c.get(REFILL_NAME + ".title"));
		this.fontPanel.setSelectedFont(c.getByFont(REFILL_NAME + ".titleFont", new Font("sansserif", Font.BOLD, 9)));
		this.hLinePanel.setLineSpace(c.getByInt(REFILL_NAME + ".lineHeight", 6));
		// The saved value is the panel's integer line type; newConfig later asks the panel for the
		// matching Stroke.
		this.hLinePanel.setLineType(c.getByInt(REFILL_NAME + ".lineType", 0));
		this.vLinePanel.setLineNumber(c.getByInt(REFILL_NAME + ".verticalLineNum", 2));
		this.vLinePanel.setLineSpace(c.getByInt(REFILL_NAME + ".verticalLineSpace", 6));
		this.vLinePanel.setLineType(c.getByInt(REFILL_NAME + ".verticalLineType", 0));
		this.imagePanel.setImageFilePath(c.get(REFILL_NAME + ".image"));
		this.imagePanel.setTransparency(c.getByInt(REFILL_NAME + ".imageTrans", 40));
		boolean leftPage = c.getByBoolean(REFILL_NAME + ".leftPage", true);
		this.pagePanel.setLeftPageSelected(leftPage);
	}

	/**
	 * 印刷時の画面による設定値を保持するオブジェクトを新規作成する.
	 * データが無効な場合はnullを返す.
	 * @return 印刷時の画面による設定値を保持するオブジェクト
	 */
	private NormalRefillConfig newConfig() {

		final NormalRefillConfig c = new NormalRefillConfig();

		// ページ指定
		c.leftPage = this.pagePanel.isLeftPageSelected();

		// 見出し欄の文字
		c.title = this.fontPanel.getText();
		c.titleFont = this.fontPanel.getSelectedFont();

		// 横線
		c.lineHeight = this.hLinePanel.getLineSpace();
		c.lineStroke = this.hLinePanel.getLineStroke();

		// 縦線
		c.verticalLineNum = this.vLinePanel.getLineNumber();
		c.verticalLineSpace = this.vLinePanel.getLineSpace();
		c.verticalLineStroke = this.vLinePanel.getLineStroke();

		// 背景の画像
		final String imagePath = this.imagePanel.getImageFilePath();
		// An empty, missing or nonexistent path means no background image: c.image stays null and
		// the printable skips it. Transparency and loading are checked only when the path is
		// valid.
		boolean validImagePath = (imagePath != null && imagePath.length() > 0 && new File(imagePath).exists());
		if (validImagePath) {
			c.image = Toolkit.getDefaultToolkit().createImage(imagePath);
			c.imageTransparency = (short) this.imagePanel.getTransparency();

			// The range is 0 to 100 inclusive because the printable scales the value by 255/100
			// into an alpha byte; for example, 100 gives 255.
			if (c.imageTransparency < 0 || c.imageTransparency > 100) {
				showErrorMessage("[背景の画像] > [透明度]を正しく設定してください");
				return null;
			}

			// A false result from waitImageLoaded aborts with an error. The printable reads the
			// image's size with a null observer, and that read returns -1 while the size is still
			// unknown.
			if (!waitImageLoaded(c.image)) {
				showErrorMessage("[背景の画像] > [ファイル]に指定された画像をロードできません");
				return null;
			}

		}

		// 入力検証
		if (c.lineHeight <= 0) {
			// Spacing must be positive, because the printable advances y by it in a loop that ends
			// only when y reaches the bottom.
			showErrorMessage("[横線] > [罫線間の隙間]を正しく設定してください");
			return null;
		}
		if (c.lineStroke == null) {
			showErrorMessage("[横線] > [罫線の種類]を正しく設定してください");
			return null;
		}
		if (c.verticalLineNum < 0) {
			// Zero vertical lines passes this check and simply draws none.
			showErrorMessage("[縦線] > [線の本数]を正しく設定してください");
			return null;
		}
		if (c.verticalLineSpace <= 0) {
			showErrorMessage("[縦線] > [罫線間の隙間]を正しく設定してください");
			return null;
		}
		// Font size matters only when there is title text to draw, so an empty title passes with
		// any size.
		if (c.title != null && c.title.length() > 0 && c.titleFont.getSize() <= 0) {
			showErrorMessage("[タイトル] > [サイズ]を正しく設定してください");
			return null;
		}

		return c;
	}


	/**
	 * このリフィルの最終ページを返す.
	 * @return 最終ページ
	 */
	@Override
	public int getLastPage() {
		// One sheet, matching the printable's NO_SUCH_PAGE for any index above zero.
		return 1;
	}


	/**
	 * Printableオブジェクトを取得する.
	 * @return Printableオブジェクト
	 */
	@Override
	public Printable getPrintable() {
		final NormalRefillConfig c = newConfig();

		return c == null ? null : new NormalRefillPrintable(c);
	}


	/**
	 * フレームが閉じられる直前にコールドバックされる.
	 */
	@Override
	public void frameClosing() {

		final TMConfiguration c = this.sangaraki.getConfiguration();

		// 見出し欄の文字
		c.set(REFILL_NAME + ".title", this.fontPanel.getText());
		// Saved through the Font overload of set and read back with getByFont in the constructor.
		c.set(REFILL_NAME + ".titleFont", this.fontPanel.getSelectedFont());

		// 横線
		c.set(REFILL_NAME + ".lineHeight", String.valueOf(this.hLinePanel.getLineSpace()));
		c.set(REFILL_NAME + ".lineType", String.valueOf(this.hLinePanel.getLineType()));

		// 縦線
		c.set(REFILL_NAME + ".verticalLineNum", String.valueOf(this.vLinePanel.getLineNumber()));
		c.set(REFILL_NAME + ".verticalLineSpace", String.valueOf(this.vLinePanel.getLineSpace()));
		c.set(REFILL_NAME + ".verticalLineType", String.valueOf(this.vLinePanel.getLineType()));

		// ページ指定
		c.set(REFILL_NAME + ".leftPage", String.valueOf(this.pagePanel.isLeftPageSelected()));

		// 背景の画像
		c.set(REFILL_NAME + ".image", String.valueOf(this.imagePanel.getImageFilePath()));
		c.set(REFILL_NAME + ".imageTrans", String.valueOf(this.imagePanel.getTransparency()));
	}



}
