/*
 * Prints the general refill as one sheet: an optional background image centred on the printable
 * area, then a centred title, horizontal rules from under the title to the bottom, and optional
 * vertical lines measured from the left edge. print draws the image first so the title and rules
 * land on top of it. It then passes printPage the region for the chosen page side.
 */
package tv.minato.sangaraki.refill.r001;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import tv.minato.gui.TMGraphics;
import tv.minato.print.TMPrintUtils;
import tv.minato.sangaraki.SangarakiUtils;

class NormalRefillPrintable implements Printable {

	final NormalRefillConfig c;

	/**
	 * コンストラクタ.
	 * @param c 設定値
	 */
	NormalRefillPrintable(final NormalRefillConfig c) {

		this.c = c;
	}

	/**
	 * このリフィルの印刷する(print()).
	 *
	 * @param graphics Graphics
	 * @param pageFormat PageFormat
	 * @param pageIndex ページインデックス
	 * @return print()の返り値.
	 */
	@Override
	public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) {

		if (pageIndex > 0) {
			return Printable.NO_SUCH_PAGE;
		}

		final Graphics2D g2d = (Graphics2D) graphics;
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		printImage(g2d, pageFormat);
		if (this.c.leftPage) {
			printPage(g2d, 0, 0, (int) pageFormat.getImageableWidth() - SangarakiUtils.MARGIN_PIXEL,
					(int) pageFormat.getImageableHeight());
		} else {
			printPage(g2d, SangarakiUtils.MARGIN_PIXEL, 0,
					(int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
		}

		return Printable.PAGE_EXISTS;
	}

	/**
	 * 1ページ印刷する.
	 *
	 * @param g2d Graphics2D
	 * @param startX 開始X座標
	 * @param startY 開始Y座標
	 * @param endX 終了X座標
	 * @param endY 終了Y座標
	 */
	private void printPage(final Graphics2D g2d, final int startX, final int startY, final int endX, final int endY) {

		final NormalRefillConfig c = this.c;
		final TMGraphics g = new TMGraphics(g2d);
		int y = 0;

		// タイトルを描く
		final String title = c.title;
		final Font font = c.titleFont;
		final int strWidth = g.getStringWidth(font, title);
		// Centres the title between startX and endX; for example, with startX 0, endX 400 and a
		// title 100 pixels wide, x is 150.
		g.drawString(Color.gray, font, title, (startX + endX - strWidth) / 2, y + g.getMaxAsent(font));

		// 罫線を引く
		final int spaceHeight = (int) TMPrintUtils.mm2pixel(c.lineHeight, TMPrintUtils.DPI);
		y += g.getStringHeight(font);
		final int y0 = y;
		g2d.setColor(c.lineColor);
		g2d.setStroke(c.lineStroke);
		while (y < endY) {
			g2d.drawLine(startX, y, endX, y);
			y += spaceHeight;
		}

		// 縦線を引く
		if (c.verticalLineNum > 0) {
			// The loop exits one step past the last rule drawn, so stepping back makes the
			// vertical lines end exactly on the bottom rule.
			y -= spaceHeight;
			final int verticalLineSpace = (int) TMPrintUtils.mm2pixel(c.verticalLineSpace, TMPrintUtils.DPI);
			g2d.setStroke(c.verticalLineStroke);
			for (int i = 1; i <= c.verticalLineNum; i++) {
				// Line i stands i spacings from startX: two lines at 6 mm spacing fall 6 and 12 mm
				// in, each running down from the first rule y0.
				g2d.drawLine(startX + verticalLineSpace * i, y0, startX + verticalLineSpace * i, y);
			}
		}

	}

	/**
	 * 用紙に画像を印刷する.
	 * 画像非表示の場合は何もしない.
	 *
	 * @param g Graphics
	 * @param pageFormat ページフォーマット
	 */
	private void printImage(final Graphics2D g, final PageFormat pageFormat) {
		if (this.c.image == null) {
			return;
		}

		// 画像の高さ、幅
		final ImageObserver imageObserver = null;
		final int imageWidth = this.c.image.getWidth(imageObserver);
		final int imageHeight = this.c.image.getHeight(imageObserver);

		// 画像を左右中央寄せ・上下中央寄せさせる
		final int imageX = ((int) pageFormat.getImageableWidth() - imageWidth) / 2;
		final int imageY = ((int) pageFormat.getImageableHeight() - imageHeight) / 2;

		// 上位8ビットに透明度、下位24ビットに白を持つ値を作成
		int trans = this.c.imageTransparency * 255 / 100;
		trans <<= 24;
		trans |= 0xffffff;

		// 画像の透明度を変更
		final Image img = SangarakiUtils.translateColor(this.c.image, imageObserver, trans);

		// 指定位置に配置
		g.drawImage(img, imageX, imageY, imageWidth, imageHeight, imageObserver);
	}

}
