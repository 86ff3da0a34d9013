/*
 * Renders a weekly refill as pairs of pages from a WeeklyRefillConfig. Even page indexes show a
 * notes column plus Monday to Wednesday, and odd indexes show Thursday to Sunday; each pair of
 * pages moves seven days on from c1. print translates to the imageable area, draws the optional
 * background image, builds a Param with column width, font heights and line spacing, and then
 * hands off to printPage1 or printPage2. Each day column gets two ruled lines per hour, a thick
 * line after the last hour, and then ruled free space down to endY. Holiday names and the holiday
 * colour come from a HolidayInfoList.
 */
package tv.minato.sangaraki.refill.r002;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Calendar;

import tv.minato.gui.TMGraphics;
import tv.minato.print.TMPrintUtils;
import tv.minato.sangaraki.SangarakiUtils;
import tv.minato.sangaraki.data.HolidayInfoList;

class WeeklyRefillPrintable implements Printable {

	final WeeklyRefillConfig param;

	/**
	 * Holiday lookup, used both for the name under each date and for the weekday colour.
	 */
	final HolidayInfoList h = new HolidayInfoList();

	WeeklyRefillPrintable(WeeklyRefillConfig p) {
		this.param = p;
	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		// Any page index from totalPage upward ends the print job.
		if(pageIndex >= param.totalPage) return Printable.NO_SUCH_PAGE;
		Graphics2D g2d = (Graphics2D)g;
		g.setColor(param.lineColor);
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		printImage(g2d, pageFormat);

		// Even pages end MARGIN_PIXEL short of the right edge, and odd pages start MARGIN_PIXEL in
		// from the left.
		if(pageIndex % 2 == 0) {
			final int startX = 0;
			final int endX = (int)pageFormat.getImageableWidth() - SangarakiUtils.MARGIN_PIXEL;
			Param p = new Param(pageFormat, g2d, startX, endX);
			printPage1(g2d, pageIndex, pageFormat, p);
		} else {
			final int startX = SangarakiUtils.MARGIN_PIXEL;
			final int endX = (int)pageFormat.getImageableWidth();
			Param p = new Param(pageFormat, g2d, startX, endX);
			printPage2(g2d, pageIndex, pageFormat, p);
		}
		return Printable.PAGE_EXISTS;
	}

	/**
	 * Column 0 holds the week range and plain ruling, and columns 1 to 3 hold Monday to Wednesday.
	 * The hour labels go at startX + 4 * width, to the right of the last column.
	 */
	private void printPage1(Graphics2D g, int pageIndex, PageFormat pageFormat, Param p) {
		final WeeklyRefillConfig param = this.param;
		final TMGraphics g2 = new TMGraphics(g);
		drawColumn1(g, pageIndex, pageFormat, p);

		// 日付を描く
		Calendar c1 = SangarakiUtils.newCalendar(param.c1, (pageIndex/2) * 7);
		for(int i = 0; i < 3; ++i) {
			Calendar c = SangarakiUtils.newCalendar(c1, i);
			drawDate(g, c, p.startX + p.width * (i + 1), p);
		}

		// 罫線を描く
		final int lineStartY = p.bigFontHeight + 2 + p.smallFontHeight + 2;
		// 列の縦線を描く
		g.setStroke(new BasicStroke(0.3f));
		for(int i = 1; i < 4; ++i) {
			final int x = p.startX + p.width * i;
			g.drawLine(x, lineStartY, x, p.endY);
		}

		// 余白部分の縦の点線
		final int startY = lineStartY + p.lineSpace * (param.endHour - param.startHour) * 2;
		for(int i = 1; i < 4; ++i) {
			final int x = p.startX + p.width * i + p.lineSpace;
			g2.drawDottedLine(param.lineColor, 0.3f, x, startY, x, p.endY);
		}

		// 横線を描く
		for(int i = 1; i < 4; ++i) {
			final int x = p.startX + p.width * i;
			int y, y2;
			// Each hour takes two rows: a 0.3 line on the hour and a thinner 0.2 line at the half
			// hour. For example, hours 6 to 24 give 18 hours and 36 rows.
			for(int hour = param.startHour; hour < param.endHour; ++hour) {
				y = lineStartY + p.lineSpace * (hour - param.startHour) * 2;
				y2 = y + p.lineSpace;
				g.setStroke(new BasicStroke(0.3f));
				g2.drawLine(param.lineColor, x + 2, y, x + p.width - 2, y);
				g.setStroke(new BasicStroke(0.2f));
				g2.drawLine(param.lineColor, x + 2, y2, x + p.width - 2, y2);
			}
			// 最後は太線
			y = lineStartY + p.lineSpace * (param.endHour - param.startHour) * 2;
			g.setStroke(new BasicStroke(0.75f));
			g2.drawLine(param.lineColor, x + 2, y, x + p.width - 2, y);
			// 空白
			y = lineStartY + p.lineSpace * (param.endHour - param.startHour) * 2 + p.lineSpace;
			// The do-while draws at least once, so free-space lines appear even when the hour grid
			// already reaches endY.
			do {
				y2 = y + p.lineSpace;
				g.setStroke(new BasicStroke(0.3f));
				g2.drawLine(param.lineColor, x + 2, y, x + p.width - 2, y);
				g2.drawLine(param.lineColor, x + 2, y2, x + p.width - 2, y2);
				y += p.lineSpace;
			} while(y < p.endY);
		}

		// 時間を描く
		final int x = p.startX + p.width * 4;
		drawHours(g2, g, p, x, lineStartY);
	}

	/**
	 * Draws four day columns from column 0, Thursday to Sunday, at offset 3 from that week's
	 * Monday. The hour labels sit to the left of column 0, in the MARGIN_PIXEL gap.
	 */
	private void printPage2(Graphics2D g, int pageIndex, PageFormat pageFormat, Param p) {
		final WeeklyRefillConfig param = this.param;
		final TMGraphics g2 = new TMGraphics(g);
		Calendar c1 = SangarakiUtils.newCalendar(param.c1, (pageIndex/2) * 7 + 3);
		for(int i = 0; i < 4; ++i) {
			Calendar c = SangarakiUtils.newCalendar(c1, i);
			drawDate(g, c, p.startX + p.width * i, p);
		}

		// 罫線を描く
		final int lineStartY = p.bigFontHeight + 2 + p.smallFontHeight + 2;
		// 列の縦線を描く
		g.setColor(param.lineColor);
		g.setStroke(new BasicStroke(0.3f));
		for(int i = 1; i < 4; ++i) {
			final int x = p.startX + p.width * i;
			g.drawLine(x, lineStartY, x, p.endY);
		}

		// 余白部分の縦の点線
		final int startY = lineStartY + p.lineSpace * (param.endHour - param.startHour) * 2;
		for(int i = 0; i < 4; ++i) {
			final int x = p.startX + p.width * i + p.lineSpace;
			g2.drawDottedLine(param.lineColor, 0.3f, x, startY, x, p.endY);
		}

		// 横線を描く
		for(int i = 0; i < 4; ++i) {
			final int x = p.startX + p.width * i;
			int y, y2;
			for(int hour = param.startHour; hour < param.endHour; ++hour) {
				y = lineStartY + p.lineSpace * (hour - param.startHour) * 2;
				y2 = y + p.lineSpace;
				g.setStroke(new BasicStroke(0.3f));
				g2.drawLine(param.lineColor, x + 2, y, x + p.width - 2, y);
				g.setStroke(new BasicStroke(0.2f));
				g2.drawLine(param.lineColor, x + 2, y2, x + p.width - 2, y2);
			}
			// 最後は太線
			y = lineStartY + p.lineSpace * (param.endHour - param.startHour) * 2;
			g.setStroke(new BasicStroke(0.75f));
			g2.drawLine(param.lineColor, x + 2, y, x + p.width - 2, y);
			// 空白
			y = lineStartY + p.lineSpace * (param.endHour - param.startHour) * 2 + p.lineSpace;
			do {
				y2 = y + p.lineSpace;
				g.setStroke(new BasicStroke(0.3f));
				g2.drawLine(param.lineColor, x + 2, y, x + p.width - 2, y);
				g2.drawLine(param.lineColor, x + 2, y2, x + p.width - 2, y2);
				y += p.lineSpace;
			} while(y < p.endY);
		}

		// 時間を描く
		final int hourWidth = g2.getStringWidth(param.hourFont, "88");
		final int x = p.startX - hourWidth + 3; /* 3 = 補正値 */
		drawHours(g2, g, p, x, lineStartY);
	}

	/**
	 * Writes the week's first and last dates one title-font height apart, with an arrow between
	 * them. It then rules column 0 from below them down to 3 pixels above the imageable bottom,
	 * independently of the hour grid.
	 */
	private void drawColumn1(Graphics2D g, int pageIndex, PageFormat pageFormat, Param p) {
		final WeeklyRefillConfig param = this.param;
		final TMGraphics g2 = new TMGraphics(g);
		Calendar c1 = SangarakiUtils.newCalendar(param.c1, (pageIndex/2) * 7);
		// Adding 6 to a Monday gives the Sunday of that week.
		Calendar c2 = SangarakiUtils.newCalendar(param.c1, (pageIndex/2) * 7 + 6);
		String str1 = SangarakiUtils.toString(c1);
		String str2 = "↓";
		String str3 = SangarakiUtils.toString(c2);
		// 年月日を描く
		final int x2 = p.startX + g2.getStringWidth(param.titleFont, str1) / 2;
		g2.drawString(param.strColor, param.titleFont, str1, p.startX, p.bigFontHeight * 1);
		g2.drawString(param.lineColor, param.titleFont, str2, x2, p.bigFontHeight * 2);
		g2.drawString(param.strColor, param.titleFont, str3, p.startX, p.bigFontHeight * 3);

		// 横の罫線を描く
		int lineHeight = (int)TMPrintUtils.mm2pixel(param.lineHeight, TMPrintUtils.DPI);
		int y = p.bigFontHeight * 3 + 5;
		g.setStroke(new BasicStroke(0.3f));
		for(; y < (int)pageFormat.getImageableHeight() - 3; y += lineHeight) {
			g.drawLine(p.startX, y, p.startX + p.width - 2, y);
		}
	}

	/**
	 * Centres "date weekday" in the column, measuring with bigFont but drawing with dateFont;
	 * newConfig sets both from the same font. If the day has a holiday name, it is centred on the
	 * smaller line below.
	 */
	private void drawDate(Graphics2D g, Calendar c, int startX, Param p) {
		final WeeklyRefillConfig param = this.param;
		final TMGraphics g2 = new TMGraphics(g);
		String w = toWeekDayString(c);
		String s = String.valueOf(c.get(Calendar.DATE));
		// 日付と曜日を描く
		final int x1 = startX + (p.width - g2.getStringWidth(p.bigFont, s + " " + w)) / 2;
		// The weekday starts after the date and a space, so it can be drawn in its own colour.
		final int x2 = x1 + g2.getStringWidth(p.bigFont, s + " ");
		g2.drawString(param.strColor, param.dateFont, s, x1, p.bigFontHeight);
		g2.drawString(getColorForWeekDay(c), param.dateFont, w, x2, p.bigFontHeight);
		String holidayName = h.getHolidayName(c);
		if(holidayName != null) {
			int x3 = startX + (p.width - g2.getStringWidth(p.smallFont, holidayName)) / 2;
			g2.drawString(param.strColor, p.smallFont, holidayName, x3, p.bigFontHeight + 2 + p.smallFontHeight);
		}
	}

	/**
	 * Draws endHour - startHour + 1 labels, one on each hour line including the closing thick
	 * line. Each baseline is a quarter of the font height below its line; for example, with
	 * lineSpace 10 and startHour 6, hour 8 sits at startY + 40 + hourHeight/4.
	 */
	private void drawHours(TMGraphics g, Graphics2D g2, Param p, int x, int startY) {
		final WeeklyRefillConfig param = this.param;
		final int hourHeight = g.getStringHeight(param.hourFont);
		g2.setFont(param.hourFont);
		for(int hour = param.startHour; hour <= param.endHour; ++hour) {
			int y = startY + p.lineSpace * (hour - param.startHour) * 2 + hourHeight / 4;
			g2.drawString(String.valueOf(hour), x - 2, y);
		}
	}

	/**
	 * Index 0 is blank because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
	 */
	private String toWeekDayString(Calendar c) {
		final String[] ss = new String[]{"", "日", "月", "火", "水", "木", "金", "土"};
		return ss[c.get(Calendar.DAY_OF_WEEK)];
	}

	private Color getColorForWeekDay(Calendar c) {
		final WeeklyRefillConfig param = this.param;

		// Holidays are checked before the switch, so a holiday that falls on a Saturday takes the
		// Sunday colour.
		if(h.isHoliday(c)) return param.sundayColor;
		switch(c.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				return param.sundayColor;
			case Calendar.SATURDAY:
				return param.saturdayColor;
		}
		return param.strColor;
	}

	/**
	 * Centres the image at its own pixel size in the imageable area. With no observer, getWidth
	 * and getHeight return -1 while the size is unknown; newConfig accepts an image only after its
	 * load check passes.
	 */
	private void printImage(Graphics2D g, PageFormat pageFormat) {
		final WeeklyRefillConfig param = this.param;
		if(param.image == null) return;
		final ImageObserver imageObserver = null;
		final int imageWidth = param.image.getWidth(imageObserver);
		final int imageHeight = param.image.getHeight(imageObserver);
		final int imageX = ((int)pageFormat.getImageableWidth() - imageWidth) / 2;
		final int imageY = ((int)pageFormat.getImageableHeight() - imageHeight) / 2;
		// Puts the transparency, scaled from 0..100 to 0..255, in the top byte, with 0xffffff
		// below it. For example, 40 gives 40 * 255 / 100 = 102, which is 0x66ffffff.
		int trans = param.imageTransparency * 255 / 100;
		trans = trans << 24;
		trans = trans | 0x00ffffff;
		Image img = SangarakiUtils.translateColor(param.image, imageObserver, trans);
		g.drawImage(img, imageX, imageY, imageWidth, imageHeight, imageObserver);
	}

	/**
	 * Holds the per-page layout in pixels: four equal columns across startX..endX, the font
	 * ascents for the date and holiday lines, the line spacing, and the last ruled y.
	 */
	class Param {
		final int startX;
		final int endX;
		final int endY;
		final int width;
		final Font bigFont;
		final Font smallFont;
		final int bigFontHeight;
		final int smallFontHeight;
		final int lineSpace;
		Param(PageFormat pageFormat, Graphics2D g, int startX, int endX) {
			final TMGraphics g2 = new TMGraphics(g);
			this.startX = startX;
			this.endX = endX;
			// Integer division drops any remainder, so startX 0 and endX 503 give a width of 125.
			this.width = (endX - startX) / 4;

			this.bigFont = param.titleFont;
			// Holiday names use the title font's family, plain, at 7 points.
			this.smallFont = new Font(bigFont.getName(), Font.PLAIN, 7);
			this.bigFontHeight = g2.getMaxAsent(bigFont);
			this.smallFontHeight = g2.getMaxAsent(smallFont);
			this.lineSpace = (int)TMPrintUtils.mm2pixel(param.lineHeight, TMPrintUtils.DPI);

			// ページ内に収まる最後の罫線のY座標を求める
			int y = bigFontHeight;
			// Steps from bigFontHeight by lineSpace to the first y at or past 3 pixels above the
			// imageable bottom, then backs off one step. For example, with bigFontHeight 13,
			// lineSpace 11 and height 100, y stops at 101 and endY is 90.
			for(; y < (int)pageFormat.getImageableHeight() - 3; y += lineSpace);
			this.endY = y - lineSpace;
		}
	}

}
