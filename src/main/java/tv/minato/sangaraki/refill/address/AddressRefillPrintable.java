/*
 * Draws a blank address-book sheet: a heavy header rule, then as many five-row entries as fit,
 * each with a divider at 60% of the width and printed labels. print picks the drawing area for the
 * chosen page side. printPage then draws everything by advancing one y coordinate.
 */
package tv.minato.sangaraki.refill.address;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import tv.minato.gui.TMGraphics;
import tv.minato.sangaraki.SangarakiUtils;

class AddressRefillPrintable implements Printable {

	final AddressRefillConfig config;

	AddressRefillPrintable(final AddressRefillConfig config) {

		this.config = config;

	}

	@Override
	public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) throws PrinterException {

		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		final Graphics2D g2d = (Graphics2D) graphics;
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		// The left page leaves MARGIN_PIXEL blank at its right edge, and the right page leaves it
		// blank at its left edge.
		if (this.config.leftPage) {
			printPage(g2d, 0, 0, (int) pageFormat.getImageableWidth() - SangarakiUtils.MARGIN_PIXEL, (int) pageFormat.getImageableHeight());
		} else {
			printPage(g2d, SangarakiUtils.MARGIN_PIXEL, 0, (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
		}

		return PAGE_EXISTS;
	}

	/**
	 * 1ページ印刷する.
	 * @param g2d Graphics2D
	 * @param startX 開始X座標
	 * @param startY 開始Y座標
	 * @param endX 終了X座標
	 * @param endY 終了Y座標
	 */
	private void printPage(final Graphics2D g2d, final int startX, final int startY, final int endX, final int endY) {

		final AddressRefillConfig c = this.config;
		final TMGraphics g = new TMGraphics(g2d);
		int y = 0;
		final int lineSpace = c.lineSpace;
		final int rowCount = 5; // 1件あたりの行数
		// With lineSpace 13 and a 700-pixel height, 700/13 is 53 and 53/5 gives 10 entries;
		// integer division drops the remainders.
		final int dataCount = (endY - startY) / lineSpace / rowCount;
		final int middleX = startX + (int) ((endX - startX) * 0.60f);

		System.out.println("dataCount=" + dataCount);
		y = startY + g.getMaxAsent(c.titleFont);
		y += 2;
		g.drawLine(c.lineColor, 1.5f, startX, y, endX, y);
		y += lineSpace;
		for (int i = 0; i < dataCount; i++) {
			// The rule just above this entry; the divider and all labels are placed from it.
			final int verticalLineY1 = y - lineSpace;
			// 4行分線を引く
			for (int j = 0; j < 4; j++) {
				g.drawLine(c.lineColor, 0.25f, startX, y, endX, y);
				y += lineSpace;
			}
			// 最後の線を引く
			if (i == dataCount - 1) {
				g.drawLine(c.lineColor, 1.5f, startX, y, endX, y);
			} else {
				g.drawLine(c.lineColor, 1f, startX, y, endX, y);
			}

			// 縦罫線
			g.drawLine(c.lineColor, 0.25f, middleX, verticalLineY1, middleX, verticalLineY1 + lineSpace * 3);
			// Moves y one row below the closing rule, so the next entry's top is that rule and
			// each entry spans five rows.
			y += lineSpace;

			// 文字
			final int fontHeight = g.getStringHeight(c.smallFont);
			// Each baseline is its row top plus the font height: Address and E-mail go in rows 3
			// and 4 at the left edge, and Tel, Fax and 〒 go in rows 0 to 2 right of the divider.
			g.drawString(Color.gray, c.smallFont, "Address", startX, verticalLineY1 + lineSpace * 3 + fontHeight);
			g.drawString(Color.gray, c.smallFont, "E-mail", startX, verticalLineY1 + lineSpace * 4 + fontHeight);
			g.drawString(Color.gray, c.smallFont, "Tel", middleX + 2, verticalLineY1 + lineSpace * 0 + fontHeight);
			g.drawString(Color.gray, c.smallFont, "Fax", middleX + 2, verticalLineY1 + lineSpace * 1 + fontHeight);
			g.drawString(Color.gray, c.smallFont, "〒", middleX + 2, verticalLineY1 + lineSpace * 2 + fontHeight);
		}

	}
}
