/*
 * Builds the monthly refill settings screen and turns its inputs into a print job. The constructor
 * seeds the period with the current Monday-to-Sunday week, stacks the period, line and image
 * panels, then overrides them with stored configuration values. getLastPage and getPrintable each
 * build a fresh config through newConfig, which shows a message and returns null on the first
 * invalid input; frameClosing writes the inputs back under the keys the constructor reads.
 */
package tv.minato.sangaraki.refill.r003;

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
import tv.minato.sangaraki.SangarakiUtils;
import tv.minato.sangaraki.gui.ImageFilePanel;
import tv.minato.sangaraki.gui.LineSettingPanel2;
import tv.minato.sangaraki.gui.MonthBetweenSettingPanel;
import tv.minato.sangaraki.refill.AbstractRefillPanel;

/**
 * 月間リフィル
 */
public class MonthlyRefillPanel extends AbstractRefillPanel {
	private static final long serialVersionUID = -5491894132739075219L;

	// 設定ファイルに記録する際の名前
	private static final String REFILL_NAME = "monthlyRefill";

	private final Sangaraki sangaraki;

	// 開始日と終了日を設定するパネル
	final MonthBetweenSettingPanel dbPanel = new MonthBetweenSettingPanel();

	// 罫線の設定を行うパネル
	final LineSettingPanel2 linePanel = new LineSettingPanel2();

	// 背景に挿入する画像を設定するパネル
	final ImageFilePanel imagePanel = new ImageFilePanel("背景の画像");

	public MonthlyRefillPanel(Sangaraki sangaraki) {
		super("月間", "月間リフィル", "vol.1");
		this.sangaraki = sangaraki;

		// These defaults stay only when the stored month keys are missing or
		// SangarakiUtils.toCalendar returns null for them.
		setFirstDay();
		setLastDay();

		TMPanel centerPanel = new TMPanel(new TMGridBagLayout(1, 3, -1, -1, 5, 5));
		centerPanel.setInsets(new Insets(5, 5, 5, 5));
		centerPanel.add(dbPanel, new TMGridBagConstraints(0, 0, 1, 1));
		centerPanel.add(linePanel, new TMGridBagConstraints(0, 1, 1, 1));
		centerPanel.add(imagePanel, new TMGridBagConstraints(0, 2, 1, 1));
		add(centerPanel, BorderLayout.CENTER);

		// The fallbacks match the MonthlyRefillConfig defaults (line color 0xa7a7a7, 5 lines,
		// transparency 40), so a missing key acts like an untouched config.
		TMConfiguration c = sangaraki.getConfiguration();
		// 罫線
		linePanel.setLineColor(c.getByColor(REFILL_NAME + ".lineColor", new Color(0xa7a7a7)));
		linePanel.setLineNumber(c.getByInt(REFILL_NAME + ".lineNumber", 5));
		// 画像
		imagePanel.setImageFilePath(c.get(REFILL_NAME + ".image"));
		imagePanel.setTransparency(c.getByInt(REFILL_NAME + ".imageTrans", 40));
		// 期間
		Calendar c1 = SangarakiUtils.toCalendar(c.get(REFILL_NAME + ".month1"));
		Calendar c2 = SangarakiUtils.toCalendar(c.get(REFILL_NAME + ".month2"));
		if (c1 != null)
			dbPanel.setStart(c1);
		if (c2 != null)
			dbPanel.setEnd(c2);
	}

	@Override
	public int getLastPage() {
		MonthlyRefillConfig c = newConfig();
		// Two facing pages per month, so three months give 6; invalid settings give 0.
		return c == null ? 0 : c.monthCount * 2;
	}

	@Override
	public Printable getPrintable() {
		MonthlyRefillConfig c = newConfig();
		return c == null ? null : new MonthlyRefillPrintable(c);
	}

	/**
	 * Checks image, period, month count and lines in that order; the first failure shows one
	 * message and returns null, leaving later fields unchecked. Each caller creates the image
	 * again and may see the message again.
	 */
	private MonthlyRefillConfig newConfig() {
		MonthlyRefillConfig config = new MonthlyRefillConfig();

		// 画像
		String imagePath = imagePanel.getImageFilePath();
		// An empty or missing path is not an error: the image stays null and no background is
		// printed.
		boolean validImagePath = imagePath != null && imagePath.length() > 0
				&& new File(imagePath).exists();
		if (validImagePath) {
			config.image = Toolkit.getDefaultToolkit().createImage(imagePath);
			config.imageTransparency = (short) imagePanel.getTransparency();
			if (config.imageTransparency < 0 || config.imageTransparency > 100) {
				showErrorMessage("[背景の画像] > [透明度]を正しく設定してください");
				return null;
			}
			if (!waitImageLoaded(config.image)) {
				showErrorMessage("[背景の画像] > [ファイル]に指定された画像をロードできません");
				return null;
			}
		}
		// 開始日と終了日
		config.startDay = getStartDay();
		config.endDay = getEndDay();
		if (config.startDay == null || config.endDay == null)
			return null;
		if (config.startDay.getTimeInMillis() > config.endDay.getTimeInMillis()) {
			showErrorMessage("[期間]を正しく設定してください");
			return null;
		}
		// 月
		Calendar monthCursor = new GregorianCalendar();
		// Steps back from the first of endDay's month until it equals startDay, e.g. start 1
		// March, end 20 May gives 1 May (1), 1 April (2), 1 March (3), so monthCount is 3.
		// compareTo needs an exact match, so startDay must be a month's first day with endDay's
		// time fields.
		monthCursor.setTime(config.endDay.getTime());
		monthCursor.set(Calendar.DAY_OF_MONTH, 1);
		config.monthCount = 1;
		while (config.startDay.compareTo(monthCursor) != 0) {
			monthCursor.add(Calendar.MONTH, -1);
			config.monthCount++;
		}
		// 罫線
		config.lineColor = linePanel.getLineColor();
		config.lineNumber = linePanel.getLineNumber();
		if (config.lineColor == null) {
			showErrorMessage("[罫線]>[罫線の色]を正しく設定してください");
			return null;
		}
		if (config.lineNumber <= 0) {
			showErrorMessage("[罫線]>[罫線の本数]を正しく設定してください");
			return null;
		}
		return config;
	}

	/**
	 * Returns the panel's start date, or shows a message naming the field and returns null.
	 */
	private Calendar getStartDay() {
		Calendar c = dbPanel.getStart();
		if (c == null) {
			showErrorMessage("[期間] > [開始年月日]を設定してください");
			return null;
		}
		return c;
	}

	private Calendar getEndDay() {
		Calendar c = dbPanel.getEnd();
		if (c == null) {
			showErrorMessage("[期間] > [終了年月日]を設定してください");
			return null;
		}
		return c;
	}

	// //
	// first/last day of week
	// //

	/**
	 * 開始日を今日の属する週の月曜日にセット
	 */
	private void setFirstDay() {
		// Calendar numbers Sunday 1 to Saturday 7 with MONDAY 2, so Thursday (5) gives -3; Sunday
		// counts as its week's last day and steps back 6.
		Calendar c = new GregorianCalendar();
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		int n = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
		if (n != 0)
			c.add(Calendar.DAY_OF_MONTH, n);
		dbPanel.setStart(c);
	}

	/**
	 * 最終日を今日の属する週の日曜日にセット
	 */
	private void setLastDay() {
		Calendar c = new GregorianCalendar();
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// SATURDAY - dayOfWeek + 1 steps forward to Sunday, e.g. Thursday (5) gives 3; Sunday
		// stays.
		int n = dayOfWeek == Calendar.SUNDAY ? 0 : Calendar.SATURDAY - dayOfWeek + 1;
		if (n != 0)
			c.add(Calendar.DAY_OF_MONTH, n);
		dbPanel.setEnd(c);
	}

	// //
	// frameClosing
	// //

	@Override
	public void frameClosing() {
		// Saves without validation, so values newConfig would reject are read back by the
		// constructor next time.
		TMConfiguration c = sangaraki.getConfiguration();
		// An unset month is not stored and shows no message while closing.
		Calendar c1 = dbPanel.getStart();
		Calendar c2 = dbPanel.getEnd();
		c.set(REFILL_NAME + ".lineColor", linePanel.getLineColor());
		c.set(REFILL_NAME + ".lineNumber", String.valueOf(linePanel.getLineNumber()));
		if (c1 != null) c.set(REFILL_NAME + ".month1", SangarakiUtils.toString(c1));
		if (c2 != null) c.set(REFILL_NAME + ".month2", SangarakiUtils.toString(c2));
		c.set(REFILL_NAME + ".image", String.valueOf(imagePanel.getImageFilePath()));
		c.set(REFILL_NAME + ".imageTrans", String.valueOf(imagePanel.getTransparency()));
	}

}
