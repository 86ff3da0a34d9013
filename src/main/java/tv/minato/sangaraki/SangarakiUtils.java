/*
 * Shared helpers for the refill panels. They cover the standard margin in pixels, date arithmetic,
 * conversion between calendars and "y/m/d" text, loading icons from bundled resources, and masking
 * image colours.
 */
package tv.minato.sangaraki;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import tv.minato.gui.TMGuiUtils;
import tv.minato.print.TMPrintUtils;

public class SangarakiUtils {
	private static final Logger LOGGER = Logger.getLogger(SangarakiUtils.class
			.getName());

	/**
	 * The value of DPI when this class loads: 11 mm at 72 dpi is about 31.18, cut to 31 by the int
	 * cast.
	 */
	public static final int MARGIN_PIXEL = (int) TMPrintUtils.mm2pixel(11f,
			TMPrintUtils.DPI);

	private SangarakiUtils() {
	}

	/**
	 * 新しいCalendarを返す。
	 *
	 * @param c
	 * @param nextDay
	 * @return
	 */
	public static Calendar newCalendar(Calendar c, int nextDay) {
		// Works on a copy, so c is not changed. add rolls over month and year; for example, Jan 31
		// plus 1 gives Feb 1, and a negative nextDay moves back.
		Calendar c1 = new GregorianCalendar();
		c1.setTime(c.getTime());
		c1.add(Calendar.DAY_OF_MONTH, nextDay);
		return c1;
	}

	public static ImageIcon newImageIcon(final String imageName) {
		try {
			// The resource name is resolved relative to this class's package.
			return new ImageIcon(TMGuiUtils
					.newImageByteArray(SangarakiUtils.class
							.getResourceAsStream(imageName)));
		} catch (IOException t) {
			LOGGER.log(Level.SEVERE, "Could not create the ImageIcon for "
					+ imageName, t);
			// On a read failure the error is logged and null is returned, so callers must handle
			// null.
			return null;
		}
	}

	public static String toString(Calendar c) {
		// The month is shifted from its 0-based value, and nothing is zero-padded: 3 Feb 2001
		// gives "2001/2/3".
		return new StringBuilder().append(c.get(Calendar.YEAR)).append("/")
				.append(c.get(Calendar.MONTH) + 1).append("/").append(
						c.get(Calendar.DAY_OF_MONTH)).toString();
	}

	/**
	 * "yyyy/MM/dd"表記をcalendarに変換。
	 *
	 * @param s
	 * @return
	 */
	public static Calendar toCalendar(String s) {
		// Strings shorter than "y/m/d" are rejected early.
		if (s == null || s.length() < 5)
			return null;
		String[] ss = s.split("/");
		if (ss.length != 3)
			return null;
		int year = 0, month = 0, day = 0;
		try {
			year = Integer.parseInt(ss[0]);
			// Converts the 1-based text month to the 0-based month Calendar uses.
			month = Integer.parseInt(ss[1]) - 1;
			day = Integer.parseInt(ss[2]);
			// The calendar is lenient by default, so "2001/13/1" becomes 1 Jan 2002 rather than an
			// error.
			return new GregorianCalendar(year, month, day);
		} catch (Exception e) {
			// Any number that fails to parse gives null.
			return null;
		}
	}

	/**
	 * 各画素を color とのビット積で置き換えた画像を返す。サイズが未確定なら元の画像を返す。
	 *
	 * @param img
	 * @param observer
	 * @return
	 */
	public static Image translateColor(Image img, ImageObserver observer,
			int color) {
		int w = img.getWidth(observer);
		int h = img.getHeight(observer);

		// Both sizes are -1 while the image is still loading; the input is returned unchanged in
		// that case.
		if (w == -1 || h == -1) {
			return img;
		}

		BufferedImage bimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = bimg.getGraphics();

		g.drawImage(img, 0, 0, null);
		int p;
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++) {
				p = bimg.getRGB(x, y);
				// Bitwise AND on ARGB pixels: with color 0xFFFF0000, only alpha and red are kept.
				bimg.setRGB(x, y,  p & color);
			}
		return bimg;
	}

	public static void main(String[] args) {
		try {
			// Parses a sample date and produces no output.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			Date d = sdf.parse("2001/2/3");
			Calendar c = new GregorianCalendar();
			c.setTime(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
