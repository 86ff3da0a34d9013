/*
 * Draws the monthly refill as two facing pages per month: even page indexes hold Sunday to
 * Wednesday, odd ones Thursday to Saturday plus an unheaded fourth column. print recomputes the
 * width fields from each PageFormat, then printPage draws the background, title, weekday headings,
 * ruled week rows, column lines and each date with its rokuyo and holiday name.
 */
package tv.minato.sangaraki.refill.r003;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Calendar;
import java.util.GregorianCalendar;

import tv.minato.gui.TMGraphics;
import tv.minato.print.TMPrintUtils;
import tv.minato.sangaraki.SangarakiUtils;
import tv.minato.sangaraki.data.HolidayInfoList;
import tv.minato.sangaraki.data.QReki;

class MonthlyRefillPrintable implements Printable {

	/**
	 * Indexes 0–6 are Sunday to Saturday, DAY_OF_WEEK minus one; the empty eighth heads the right
	 * page's fourth column.
	 */
	private static final String[] WEEK_DAYS = {"日", "月", "火", "水", "木", "金", "土", ""};

	final MonthlyRefillConfig param;

	final HolidayInfoList holidays = new HolidayInfoList();
	
	final int totalPage;

	final int startX_left;
	int endX_left;
	/**
	 * Left pages stop MARGIN_PIXEL short of the right edge and right pages start MARGIN_PIXEL + 4
	 * in.
	 */
	final int startX_right;
	int endX_right;
	
	int width;
	int columnWidth;

	MonthlyRefillPrintable(MonthlyRefillConfig config) {
		param = config;
		totalPage = config.monthCount * 2;
		startX_left = 0;
		startX_right = SangarakiUtils.MARGIN_PIXEL + 4;
	}

	@Override
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		if (pageIndex >= totalPage)
			return Printable.NO_SUCH_PAGE;

		endX_left = (int) pageFormat.getImageableWidth() - SangarakiUtils.MARGIN_PIXEL;
		endX_right = (int) pageFormat.getImageableWidth() - 1;
		width = endX_left - startX_left;
		// Both sides use a quarter of the left page's width; the last vertical line is drawn at
		// endX, absorbing the truncated remainder.
		columnWidth = (endX_left - startX_left) / 4;
		
		Graphics2D g2d = (Graphics2D) g;
		g.setColor(param.lineColor);
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		printPage(g2d, pageIndex, pageFormat);
		
		return Printable.PAGE_EXISTS;
	}

	private void printPage(Graphics2D g, int pageIndex, PageFormat pageFormat) {
		MonthlyRefillConfig param = this.param;
		TMGraphics tg = new TMGraphics(g);
		boolean left = pageIndex % 2 == 0;
		int startX = left ? startX_left : startX_right;
		int endX = left ? endX_left : endX_right;
		
		// Row pitch from millimetres at TMPrintUtils.DPI, truncated to whole pixels; every row and
		// date offset below is a multiple of it.
		int lineSpace = (int) TMPrintUtils.mm2pixel(param.lineSpace, TMPrintUtils.DPI);
		
		// //
		// image
		// //
		printImage(g, pageFormat);

		// //
		// month
		// //
		Calendar c = new GregorianCalendar();
		c.setTime(param.startDay.getTime());
		// Pages 0 and 1 show startDay's month, 2 and 3 the next; e.g. 31 January plus one month
		// stays in February.
		c.add(Calendar.MONTH, pageIndex / 2);
		
		String titleString = new StringBuilder().append(c.get(Calendar.YEAR)).append("年")
				.append(c.get(Calendar.MONTH) + 1).append("月").toString();

		int titleX = (width - tg.getStringWidth(param.titleFont, titleString)) / 2 + startX;
		int titleY = tg.getMaxAsent(param.titleFont);

		tg.drawString(param.strColor, param.titleFont, titleString, titleX, titleY);

		// //
		// week days
		// //
		int startY = titleY + 4;

		for (int i = 0; i < 4; i++) {
			int weekDaysIndex = left ? i : i + 4;
			String wd = WEEK_DAYS[weekDaysIndex];
			int w = tg.getStringWidth(param.dateFont, wd);
			int h = tg.getMaxAsent(param.dateFont);
			int x = startX + (columnWidth * i) + (columnWidth - w) / 2;
			tg.drawString(getColorForWeekDay(weekDaysIndex), param.dateFont, wd, x, startY + h);
		}

		int y = startY;
		// Each of five week rows is a date band under a solid line, then lineNumber dotted lines;
		// right pages dot that solid line over the fourth column. Height is lineSpace × (1 + 5 ×
		// (lineNumber + 1)), 31 pitches for 5 lines.
		tg.drawLine(param.lineColor, 0.5f, startX, y, endX, y);
		y += lineSpace;
		for (int i = 0; i < 5; i++) {
			if (left) {
				tg.drawLine(param.lineColor, 0.5f, startX, y, endX, y);
			} else {
				tg.drawLine(param.lineColor, 0.5f, startX, y, startX + (columnWidth * 3), y);
				tg.drawDottedLine(param.lineColor, 0.3f, startX + (columnWidth * 3), y, endX, y);
			}
			y += lineSpace;
			for (int j = 0; j < param.lineNumber; j++) {
				tg.drawDottedLine(param.lineColor, 0.3f, startX + 1, y, endX, y);
				y += lineSpace;
			}
		}
		tg.drawLine(param.lineColor, 0.5f, startX, y, endX, y);

		// vertical line
		for (int i = 0; i < 5; i++) {
			int x = i == 4 ? endX : startX + (columnWidth * i);
			tg.drawLine(param.lineColor, 0.3f, x, startY, x, y);
		}

		// //
		// day
		// //
		Calendar cursor = new GregorianCalendar();
		int month = c.get(Calendar.MONTH);
		cursor.setTime(c.getTime());
		// With c on the 1st, stepping back DAY_OF_WEEK days reaches the Saturday before its week,
		// so the first one-day add lands on that Sunday; right pages go four more to start on
		// Thursday.
		cursor.add(Calendar.DAY_OF_MONTH, -cursor.get(Calendar.DAY_OF_WEEK));
		if (!left)
			cursor.add(Calendar.DAY_OF_MONTH, 4);
		int dateY = startY + lineSpace;
		if (left) {
			// Sunday to Wednesday, then skip three days; days outside the month advance the cursor
			// but draw nothing.
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 4; j++) {
					cursor.add(Calendar.DAY_OF_MONTH, 1);
					if (cursor.get(Calendar.MONTH) == month)
						drawDate(tg, cursor, j, startX + (columnWidth * j),
								dateY + (lineSpace * (param.lineNumber + 1) * i), lineSpace);
				}
				cursor.add(Calendar.DAY_OF_MONTH, 3);
			}
			// 6週目にはみ出した日は1段目に描く
			int j = 0;
			// After five weeks this reaches the sixth Sunday; a 31-day month starting Saturday
			// puts the 30th and 31st in row one's empty Sunday and Monday cells.
			cursor.add(Calendar.DAY_OF_MONTH, 1);
			while (cursor.get(Calendar.MONTH) == month) {
				drawDate(tg, cursor, j, startX + (columnWidth * j), dateY, lineSpace);
				cursor.add(Calendar.DAY_OF_MONTH, 1);
				j++;
			}
		} else {
			for (int i = 0; i < 5; i++) {
				// Weekday indexes 4–6 color columns 0–2; a sixth week never reaches Thursday, so
				// no spill step is needed.
				for (int j = 0; j < 3; j++) {
					cursor.add(Calendar.DAY_OF_MONTH, 1);
					if (cursor.get(Calendar.MONTH) == month)
						drawDate(tg, cursor, j + 4, startX + (columnWidth * j),
								dateY + (lineSpace * (param.lineNumber + 1) * i), lineSpace);
				}
				cursor.add(Calendar.DAY_OF_MONTH, 4);
			}
		}
	}

	/**
	 * Day number at the cell's top left with its rokuyo after it, in the weekday color; a holiday
	 * name is centred below the last dotted line.
	 */
	private void drawDate(TMGraphics tg, Calendar c, int weekday, int startX, int startY,
			int lineSpace) {
		int fontHeight = tg.getMaxAsent(param.dateFont);
		String s = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		tg.drawString(getColorForWeekDay(weekday), param.dateFont, s, startX + 2, startY
				+ fontHeight);

		// 六曜
		String t = QReki.RokuYo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH));
		String rokuyo = t.split(" ")[1];
		int fontWidth = tg.getStringWidth(param.dateFont, s);
		tg.drawString(getColorForWeekDay(weekday), param.rokuyoFont, rokuyo, startX + 2
				+ fontWidth + 2, startY + fontHeight);

		// 休日
		String holidayName = holidays.getHolidayName(c);
		if (holidayName != null) {
			int holidayWidth = tg.getStringWidth(param.rokuyoFont, holidayName);
			int holidayX = startX + (columnWidth - holidayWidth) / 2;
			tg.drawString(param.sundayColor, param.rokuyoFont, holidayName, holidayX, startY
					+ (lineSpace * param.lineNumber) + fontHeight + 2);
		}
	}

	private Color getColorForWeekDay(int i) {
		if (i == 0)
			return param.sundayColor;
		if (i == 6)
			return param.saturdayColor;
		return param.strColor;
	}

	private void printImage(Graphics2D g, PageFormat pageFormat) {
		if (param.image == null)
			return;
		ImageObserver imageObserver = null;
		int imageWidth = param.image.getWidth(imageObserver);
		int imageHeight = param.image.getHeight(imageObserver);
		int imageX = ((int) pageFormat.getImageableWidth() - imageWidth) / 2;
		int imageY = ((int) pageFormat.getImageableHeight() - imageHeight) / 2;
		// Scales the 0–100 percentage to 0–255 in the top byte over 0xffffff, e.g. 40 gives 102,
		// so 0x66ffffff goes to translateColor.
		int trans = (param.imageTransparency * 255) / 100;
		trans <<= 24;
		trans |= 0xffffff;
		Image img = SangarakiUtils.translateColor(param.image, imageObserver, trans);
		g.drawImage(img, imageX, imageY, imageWidth, imageHeight, imageObserver);
	}
}
