/*
 * Settings panel for the yearly refill. The constructor restores the year range, line settings and
 * image settings from the shared configuration, and frameClosing writes them back under the same
 * keys. Each page-count or printable request builds a fresh YearlyRefillConfig from the current
 * field values through newConfig. newConfig stops at the first invalid field, shows a message and
 * returns null, so callers then report zero pages or no printable.
 */
package tv.minato.sangaraki.refill.year;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.print.Printable;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import tv.minato.conf.TMConfiguration;
import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMGridBagLayout;
import tv.minato.gui.TMPanel;
import tv.minato.sangaraki.Sangaraki;
import tv.minato.sangaraki.gui.ImageFilePanel;
import tv.minato.sangaraki.gui.LineSettingPanel2;
import tv.minato.sangaraki.gui.YearBetweenSettingPanel;
import tv.minato.sangaraki.refill.AbstractRefillPanel;

public class YearlyRefillPanel extends AbstractRefillPanel {
	private static final long serialVersionUID = -3085579069162786501L;
	private static final String REFILL_NAME = "yearlyRefill";

	private final Sangaraki sangaraki;
	final YearBetweenSettingPanel dbPanel = new YearBetweenSettingPanel();
	final LineSettingPanel2 linePanel = new LineSettingPanel2();
	final ImageFilePanel imagePanel = new ImageFilePanel("背景の画像");
	
	public YearlyRefillPanel(Sangaraki sangaraki) {
		super("年間", "年間リフィル", "vol.1");
		this.sangaraki = sangaraki;
		
		TMPanel centerPanel = new TMPanel(new TMGridBagLayout(1, 3, -1, -1, 5, 5));
		centerPanel.setInsets(new Insets(5, 5, 5, 5));
		centerPanel.add(dbPanel, new TMGridBagConstraints(0, 0, 1, 1));
		centerPanel.add(linePanel, new TMGridBagConstraints(0, 1, 1, 1));
		centerPanel.add(imagePanel, new TMGridBagConstraints(0, 2, 1, 1));
		add(centerPanel, BorderLayout.CENTER);

		TMConfiguration c = sangaraki.getConfiguration();
		// These defaults match the YearlyRefillConfig field defaults: gray 167, 5 lines and 40
		// percent transparency.
		linePanel.setLineColor(c.getByColor(REFILL_NAME + ".lineColor", new Color(167, 167, 167)));
		linePanel.setLineNumber(c.getByInt(REFILL_NAME + ".lineNumber", 5));
		imagePanel.setImageFilePath(c.get(REFILL_NAME + ".image"));
		imagePanel.setTransparency(c.getByInt(REFILL_NAME + ".imageTrans", 40));
		// With no stored years, both ends default to the current calendar year, giving a one-year
		// range.
		Calendar cal = new GregorianCalendar();
		int year1 = c.getByInt(REFILL_NAME + ".year1", cal.get(Calendar.YEAR));
		int year2 = c.getByInt(REFILL_NAME + ".year2", cal.get(Calendar.YEAR));
		dbPanel.setStart(year1);
		dbPanel.setEnd(year2);
	}

	@Override
	public int getLastPage() {
		YearlyRefillConfig c = newConfig();
		// Each year takes two pages, so years 10 to 12 give (12 - 10 + 1) * 2 = 6; invalid
		// settings give 0 pages.
		return c == null ? 0 : (c.year2 - c.year1 + 1) * 2;
	}

	@Override
	public Printable getPrintable() {
		YearlyRefillConfig c = newConfig();
		// Null means the settings are invalid, and newConfig has already shown the reason.
		return c == null ? null : new YearlyRefillPrintable(c);
	}

	private YearlyRefillConfig newConfig() {
		YearlyRefillConfig p = new YearlyRefillConfig();
		String imagePath = imagePanel.getImageFilePath();
		// A null or empty path, or one naming a missing file, means no background image rather
		// than an error, and skips the transparency and loading checks.
		final boolean validImagePath = imagePath != null && imagePath.length() > 0 && new File(imagePath).exists();

		if (validImagePath) {
			p.image = Toolkit.getDefaultToolkit().createImage(imagePath);
			p.imageTransparency = (short) imagePanel.getTransparency();

			// Transparency is a percent that the printable scales to an alpha byte, so only 0 to
			// 100 is accepted.
			if (p.imageTransparency < 0 || p.imageTransparency > 100) {
				showErrorMessage("[背景の画像] > [透明度]を正しく設定してください");
				return null;
			}

			// Toolkit.createImage returns before the pixels are loaded, and the printable reads
			// width and height without waiting, so loading is checked here first.
			if (! waitImageLoaded(p.image)) {
				showErrorMessage("[背景の画像] > [ファイル]に指定された画像をロードできません");
				return null;
			}
		} 

		p.year1 = getStartYear();
		p.year2 = getEndYear();
		// -1 from getStartYear or getEndYear marks an empty field whose message was already shown;
		// a negative year typed in also stops here, without a message.
		if (p.year1 < 0 || p.year2 < 0) {
			return null;
		}
		
		// Equal start and end years are allowed and give two pages.
		if (p.year1 > p.year2) {
			showErrorMessage("[期間]を正しく設定してください");
			return null;
		}

		p.lineColor = linePanel.getLineColor();
		p.lineNumber = linePanel.getLineNumber();
		if (p.lineColor == null) {
			showErrorMessage("[罫線]>[罫線の色]を正しく設定してください");
			return null;
		}
		// Zero lines would make the printable divide by zero when it sizes the rows.
		if (p.lineNumber <= 0) {
			showErrorMessage("[罫線]>[罫線の本数]を正しく設定してください");
			return null;
		}
		return p;
	}

	private int getStartYear() {
		int y = dbPanel.getStart();
		// Integer.MIN_VALUE is how the year panel reports an empty field; it becomes -1 so the
		// negative check in newConfig catches it.
		if (y == Integer.MIN_VALUE) {
			showErrorMessage("[期間] > [開始年]を設定してください");
			return -1;
		}
		return y;
	}

	private int getEndYear() {
		int y = dbPanel.getEnd();
		if (y == Integer.MIN_VALUE) {
			showErrorMessage("[期間] > [終了年]を設定してください");
			return -1;
		}
		return y;
	}
	
	@Override
	public void frameClosing() {
		TMConfiguration c = sangaraki.getConfiguration();
		c.set(REFILL_NAME + ".lineColor", linePanel.getLineColor());
		c.set(REFILL_NAME + ".lineNumber", String.valueOf(linePanel.getLineNumber()));
		// An empty year is not stored and shows no message, so the last stored year or the current
		// year comes back at the next start.
		int year1 = dbPanel.getStart(), year2 = dbPanel.getEnd();
		if (year1 != Integer.MIN_VALUE) c.set(REFILL_NAME + ".year1", String.valueOf(year1));
		if (year2 != Integer.MIN_VALUE) c.set(REFILL_NAME + ".year2", String.valueOf(year2));
		// String.valueOf turns a null path into the text "null", which on reload passes the exists
		// check only if such a file is present.
		c.set(REFILL_NAME + ".image", String.valueOf(imagePanel.getImageFilePath()));
		c.set(REFILL_NAME + ".imageTrans", String.valueOf(imagePanel.getTransparency()));
	}
}
