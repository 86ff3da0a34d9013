/*
 * Draws the yearly refill pages for Java printing, two pages per year: the even index holds
 * January to June and the odd index July to December. Each page gets the optional centered
 * translucent background image, a centered year title, then six month blocks stacked downward,
 * closed by vertical border lines. Left pages leave the margin on the right, and right pages leave
 * it on the left.
 */
package tv.minato.sangaraki.refill.year;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import tv.minato.gui.TMGraphics;
import tv.minato.sangaraki.SangarakiUtils;

class YearlyRefillPrintable implements Printable {
	private final static float LINE_DEPTH = 0.5f;
	final YearlyRefillConfig param;
	
	YearlyRefillPrintable(final YearlyRefillConfig p) {
		this.param = p;
	}
	
	@Override
	public int print(final Graphics g, final PageFormat pageFormat, final int pageIndex) {
		// Uses the same two-pages-per-year count as the panel's getLastPage; any index past it
		// ends the job.
		final int totalPage = (param.year2 - param.year1 + 1) * 2;
		if (pageIndex >= totalPage) {
			return NO_SUCH_PAGE;
		}
		
		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		TMGraphics tg = new TMGraphics(g2d);
		
		final YearlyRefillConfig p = param;
		// Page 0 is the first year's left page, 1 its right page and 2 the next year's left page,
		// matching currentYear = year1 + pageIndex / 2.
		final boolean left = pageIndex % 2 == 0;
		final int startX = left ? 0 : SangarakiUtils.MARGIN_PIXEL;
		final int endX = left ? (int) pageFormat.getImageableWidth() - SangarakiUtils.MARGIN_PIXEL
							  : (int) pageFormat.getImageableWidth() - 4;
		final int endY = (int) pageFormat.getImageableHeight() - 4;
		final int width = endX - startX;
		final int centerX = startX + width / 2;

		g.setColor(p.lineColor);
		printImage(g2d, pageFormat);

		final int currentYear = p.year1 + (pageIndex / 2);
		final String titleString = currentYear + "年";
		final int titleX = (width - tg.getStringWidth(p.titleFont, titleString)) / 2 + startX;
		final int titleY = tg.getMaxAsent(p.titleFont);
		tg.drawString(p.strColor, p.titleFont, titleString, titleX, titleY);

		final int startY = titleY + 4;
		// Six months each get lineNumber rows, and integer division drops the remainder; for
		// example, 700 points with 5 lines gives 700 / 30 = 23 per row and 10 left over.
		final int lineSpace = (endY - startY) / (p.lineNumber * 6);
		final int startMonth = (left ? 1 : 7);
		int y = startY;
		for (int i = 0; i < 6; i++) {
			y = drawMonth(tg, startX, endX, centerX, y, lineSpace, startMonth + i);
		}

		// When less than one row is left below the last month, the borders stop at its bottom
		// line; otherwise they run to endY and a bottom line closes the box. The center line
		// always stops at y.
		if (endY - y < lineSpace) {
			tg.drawLine(p.lineColor, 1.0f, startX, startY, startX, y);
			tg.drawLine(p.lineColor, LINE_DEPTH, centerX, startY, centerX, y);
			tg.drawLine(p.lineColor, 1.0f, endX, startY, endX, y);
		} else {
			tg.drawLine(p.lineColor, 1.0f, startX, startY, startX, endY);
			tg.drawLine(p.lineColor, LINE_DEPTH, centerX, startY, centerX, y);
			tg.drawLine(p.lineColor, 1.0f, endX, startY, endX, endY);
			tg.drawLine(p.lineColor, 1.0f, startX, endY, endX, endY);
		}

		return Printable.PAGE_EXISTS;
	}

	/**
	 * Draws lineNumber + 1 lines from y1, heavy at the top and bottom and thin inside, and centers
	 * the label between x1 and centerX. It returns the last line's y, which becomes the next
	 * month's y1, so neighboring blocks share a line.
	 */
	private int drawMonth(final TMGraphics tg, final int x1, final int x2,
						  final int centerX, final int y1, final int lineSpace, final int month) {
		YearlyRefillConfig p = param;
		final String s = String.valueOf(month) + "月";
		final int stringWidth = tg.getStringWidth(p.dateFont, s);
		final int stringHeight = tg.getMaxAsent(p.dateFont);
		tg.drawString(p.strColor, p.dateFont, s, (x1 + centerX - stringWidth) / 2, y1 + stringHeight);
		
		int lastY = 0;
		for (int i = 0; i <= p.lineNumber; i++) {
			int y = y1 + (i * lineSpace);
			final float depth = i >0 && i < p.lineNumber ? LINE_DEPTH : 1.0f; 
			tg.drawLine(p.lineColor, depth, x1, y, x2, y);
			lastY = y;
		}

		// Each dotted divider sits one sample-text width from its half's left edge; the left
		// divider starts one row down, leaving the label row undivided.
		final int x3 = tg.getStringWidth(p.dateFont, "888--888");
		tg.drawDottedLine(p.lineColor, LINE_DEPTH, x1 + x3, y1 + lineSpace, x1 + x3, lastY);
		tg.drawDottedLine(p.lineColor, LINE_DEPTH, centerX + x3, y1, centerX + x3, lastY);
		return lastY; // 最終罫線のY座標を返す
	}
	
	private void printImage(final Graphics2D g, final PageFormat pageFormat) {
		if (param.image == null) {
			return;
		}
		
		ImageObserver imageObserver = null;
		// With no observer, width and height are the real size only if the image has already
		// loaded; the image is drawn at that size, centered in the imageable area.
		final int imageWidth = param.image.getWidth(imageObserver);
		final int imageHeight = param.image.getHeight(imageObserver);
		final int imageX = ((int) pageFormat.getImageableWidth() - imageWidth) / 2;
		final int imageY = ((int) pageFormat.getImageableHeight() - imageHeight) / 2;
		// The percent becomes the top alpha byte of a white ARGB mask for translateColor; for
		// example, 40 gives 40 * 255 / 100 = 102.
		int trans = param.imageTransparency * 255 / 100;
		trans <<= 24;
		trans |= 0x00FFFFFF;
		final Image img = SangarakiUtils.translateColor(param.image, imageObserver, trans);
		g.drawImage(img, imageX, imageY, imageWidth, imageHeight, imageObserver);
	}
}
