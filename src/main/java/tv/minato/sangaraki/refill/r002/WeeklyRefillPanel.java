/*
 * Provides the settings panel for the weekly refill. It lays out the date-range, font, hour, line
 * and image controls, restores them from the application configuration under weeklyRefill.* keys,
 * and writes them back in frameClosing. newConfig reads the controls and checks them in order,
 * stopping at the first failure with an error dialog and a null result. It also widens the dates
 * to whole Monday-to-Sunday weeks and counts the pages. getLastPage and getPrintable each call
 * newConfig, so every call re-reads the controls and builds an independent config.
 */
package tv.minato.sangaraki.refill.r002;

import java.awt.BorderLayout;
import java.awt.Font;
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
import tv.minato.sangaraki.gui.DateBetweenSettingPanel;
import tv.minato.sangaraki.gui.FontSelectionPanel;
import tv.minato.sangaraki.gui.HourBetweenSettingPanel;
import tv.minato.sangaraki.gui.ImageFilePanel;
import tv.minato.sangaraki.gui.LineSettingPanel1;
import tv.minato.sangaraki.refill.AbstractRefillPanel;

/**
 * 週間リフィルの設定パネル
 */
public class WeeklyRefillPanel extends AbstractRefillPanel {

	private static final long serialVersionUID = -5491894132739075219L;

	/**
	 * Prefix shared by every configuration key this panel reads and writes.
	 */
	private static final String REFILL_NAME = "weeklyRefill";

	/**
	 * Application object whose configuration supplies the saved values in the constructor and
	 * receives them again in frameClosing.
	 */
	private final Sangaraki sangaraki;

	/** 期間設定パネル */
	final DateBetweenSettingPanel dbPanel = new DateBetweenSettingPanel();

	/** 年月日のフォント */
	final FontSelectionPanel dfPanel = new FontSelectionPanel("期間のフォント");

	/** 時間設定パネル */
	final HourBetweenSettingPanel hbPanel = new HourBetweenSettingPanel();

	/** 罫線設定パネル */
	final LineSettingPanel1 linePanel = new LineSettingPanel1();

	/** 背景イメージファイル設定パネル */
	final ImageFilePanel imagePanel = new ImageFilePanel("背景の画像");

	public WeeklyRefillPanel(Sangaraki sangaraki) {
		super("週間", "週間リフィル", "vol.1");
		this.sangaraki = sangaraki;
		// The range defaults to the current week, Monday through Sunday. A saved startDay or
		// endDay replaces that default only when toCalendar returns a non-null value for it.
		setFirstDay();
		setLastDay();
		dfPanel.setTextFieldVisible(false);
		TMPanel centerPanel = new TMPanel(new TMGridBagLayout(2, 4, -1, -1, 5, 5));
		centerPanel.setInsets(new Insets(5, 5, 5, 5));
		centerPanel.add(dbPanel, new TMGridBagConstraints(0, 0, 1, 1));
		centerPanel.add(dfPanel, new TMGridBagConstraints(1, 0, 1, 1));
		centerPanel.add(hbPanel, new TMGridBagConstraints(0, 1, 1, 1));
		centerPanel.add(linePanel, new TMGridBagConstraints(0, 2, 1, 1));
		centerPanel.add(imagePanel, new TMGridBagConstraints(0, 3, 1, 1));
		this.add(centerPanel, BorderLayout.CENTER);
		TMConfiguration c = sangaraki.getConfiguration();
		hbPanel.setStart(c.getByInt(REFILL_NAME + ".startHour", 6));
		dfPanel.setSelectedFont(c.getByFont(REFILL_NAME + ".titleFont", new Font("sansserif", Font.BOLD, 13)));
		hbPanel.setEnd(c.getByInt(REFILL_NAME + ".endHour", 24));
		linePanel.setLineSpace(c.getByInt(REFILL_NAME + ".lineHeight", 4));
		imagePanel.setImageFilePath(c.get(REFILL_NAME + ".image"));
		imagePanel.setTransparency(c.getByInt(REFILL_NAME + ".imageTrans", 40));
		Calendar c1 = SangarakiUtils.toCalendar(c.get(REFILL_NAME + ".startDay"));
		Calendar c2 = SangarakiUtils.toCalendar(c.get(REFILL_NAME + ".endDay"));
		if(c1 != null) dbPanel.setStart(c1);
		if(c2 != null) dbPanel.setEnd(c2);
	}

	/**
	 * Builds and checks a new config on each call, so invalid settings show their error dialog
	 * here too, and give 0 pages.
	 */
	public int getLastPage() {
		WeeklyRefillConfig c = newConfig();
		return c == null ? 0 : c.totalPage;
	}

	/**
	 * Returns null when newConfig rejects the settings; by then the error dialog has already been
	 * shown.
	 */
	public Printable getPrintable() {
		WeeklyRefillConfig c = newConfig();
		return c == null ? null : new WeeklyRefillPrintable(c);
	}

	/**
	 * 設定情報をロードし、新しく作られた設定情報オブジェクトを返す。
	 * このメソッドはパラメータが正しくないとエラーを返すのでダイアログを表示し、
	 * nullを返す。
	 * @return 新しくロードされた設定情報オブジェクト
	 */
	private WeeklyRefillConfig newConfig() {
		WeeklyRefillConfig config = new WeeklyRefillConfig();

		// The image is used only when a non-empty path names an existing file. Otherwise
		// config.image stays null, transparency is not checked, and printImage draws no
		// background.
		final String imagePath = imagePanel.getImageFilePath();
		final boolean validImagePath = imagePath != null && imagePath.length() > 0
				&& new File(imagePath).exists();
		if(validImagePath == true) {
			// Toolkit.createImage returns before the image data is loaded, so the load check below
			// must pass before printImage reads the image size.
			config.image = Toolkit.getDefaultToolkit().createImage(imagePath);
			config.imageTransparency = (short)imagePanel.getTransparency();
			// Transparency must lie in 0..100 because printImage scales it linearly to an alpha of
			// 0..255.
			if(config.imageTransparency < 0 || config.imageTransparency > 100) {
				showErrorMessage("[背景の画像] > [透明度]を正しく設定してください");
				return null;
			}
			if(! waitImageLoaded(config.image)) {
				showErrorMessage("[背景の画像] > [ファイル]に指定された画像をロードできません");
				return null;
			}
		}

		config.startHour = hbPanel.getStart();
		config.endHour = hbPanel.getEnd();
		// Rejects a negative start hour or an end hour before the start. Equal hours pass, which
		// gives a grid with no hour rows and a single hour label.
		if(! (config.startHour >= 0 && config.endHour >= config.startHour)) {
			showErrorMessage("[時間]を正しく設定してください");
			return null;
		}
		// The one font control sets both the title font and the date font.
		config.titleFont = dfPanel.getSelectedFont();
		config.dateFont = dfPanel.getSelectedFont();
		// Line spacing is in millimetres and is converted to pixels at print time; zero or less is
		// rejected.
		config.lineHeight = linePanel.getLineSpace();
		if(config.lineHeight <= 0) {
			showErrorMessage("[罫線]を正しく設定してください");
			return null;
		}
		// Each getter shows its own dialog when its date is unset, so a null here just returns.
		// c1/c2 are the Monday and Sunday of the start week, and c3/c4 those of the end week.
		config.c1 = getFirstDay();
		if(config.c1 == null) return null;
		config.c2 = getLastDay();
		if(config.c2 == null) return null;
		config.c3 = getFirstDay2();
		if(config.c3 == null) return null;
		config.c4 = getLastDay2();
		if(config.c4 == null) return null;
		// Counts the days from the start week's Monday to the end week's Sunday, which is 6 for
		// one week and 13 for two. The count is -1 only when the end date falls in a week before
		// the start week.
		final int days = getDays(config.c1, config.c4);
		if(days <= 0) {
			showErrorMessage("[期間]を正しく設定してください");
			return null;
		}
		// Each week prints as two pages. days/7 is one less than the number of weeks, so 13 days
		// gives (1 + 1) * 2 = 4 pages.
		config.totalPage = (days/7 + 1) * 2;
		return config;
	}

	/**
	 * Steps a clone forward one day at a time while it is before c2, leaving both arguments
	 * unchanged. Returns -1 when c1 is after c2 and 0 when they are equal.
	 */
	private int getDays(Calendar c1, Calendar c2) {
		if(c1.after(c2)) return -1;
		Calendar c = (Calendar)c1.clone();
		int i = 0;
		while(c.before(c2)) {
			c.add(Calendar.DATE, 1);
			i++;
		}
		return i;
	}

	/**
	 * Shows a dialog and returns null when no start date is set; getFirstDay and getLastDay both
	 * depend on this null result.
	 */
	private Calendar getStartDay() {
		Calendar c = dbPanel.getStart();
		if(c == null) {
			showErrorMessage("[開始年月日]を設定してください");
			return null;
		}
		return c;
	}

	private Calendar getEndDay() {
		Calendar c = dbPanel.getEnd();
		if(c == null) {
			showErrorMessage("[終了年月日]を設定してください");
			return null;
		}
		return c;
	}

	/**
	 * Moves the start date back to the Monday of its week, with Sunday as the last day of the
	 * week. Sunday gives -6, and Wednesday (4) gives 2 - 4 = -2.
	 */
	private Calendar getFirstDay() {
		Calendar c = getStartDay();
		if(c == null) return null;
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		int next = (dayOfWeek == Calendar.SUNDAY) ? -6 : Calendar.MONDAY - dayOfWeek;
		if(next != 0) c.add(Calendar.DATE, next);
		return c;
	}

	/**
	 * Applies the same Monday rule as getFirstDay, but to the end date.
	 */
	private Calendar getFirstDay2() {
		Calendar c = getEndDay();
		if(c == null) return null;
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		int next = (dayOfWeek == Calendar.SUNDAY) ? -6 : Calendar.MONDAY - dayOfWeek;
		if(next != 0) c.add(Calendar.DATE, next);
		return c;
	}

	/**
	 * Moves the start date forward to the Sunday ending its week. A Sunday stays put; any other
	 * day moves 7 - day + 1 days, so Monday (2) moves 6 and Saturday (7) moves 1.
	 */
	private Calendar getLastDay() {
		Calendar c = getStartDay();
		if(c == null) return null;
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		int next = (dayOfWeek == Calendar.SUNDAY) ? 0 : Calendar.SATURDAY - dayOfWeek + 1;
		if(next != 0) c.add(Calendar.DATE, next);
		return c;
	}

	/**
	 * Applies the same Sunday rule as getLastDay, but to the end date.
	 */
	private Calendar getLastDay2() {
		Calendar c = getEndDay();
		if(c == null) return null;
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		int next = (dayOfWeek == Calendar.SUNDAY) ? 0 : Calendar.SATURDAY - dayOfWeek + 1;
		if(next != 0) c.add(Calendar.DATE, next);
		return c;
	}

	/**
	 * Sets the default start to today's date, snapped back to Monday by the same rule as
	 * getFirstDay.
	 */
	private void setFirstDay() {
		Calendar c = new GregorianCalendar();
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		int next = (dayOfWeek == Calendar.SUNDAY) ? -6 : Calendar.MONDAY - dayOfWeek;
		if(next != 0) c.add(Calendar.DATE, next);
		dbPanel.setStart(c);
	}

	/**
	 * Sets the default end to the Sunday of the current week.
	 */
	private void setLastDay() {
		Calendar c = new GregorianCalendar();
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		int next = (dayOfWeek == Calendar.SUNDAY) ? 0 : Calendar.SATURDAY - dayOfWeek + 1;
		if(next != 0) c.add(Calendar.DATE, next);
		dbPanel.setEnd(c);
	}

	/**
	 * Stores the start week's Monday and the end day as entered; an unset day is not stored and
	 * shows no message. A null image path is stored as the text "null".
	 */
	public void frameClosing() {
		TMConfiguration c = sangaraki.getConfiguration();
		// getFirstDay runs only when a start date is set, so closing never triggers its
		// missing-date dialog.
		Calendar c1 = dbPanel.getStart() == null ? null : getFirstDay();
		Calendar c2 = dbPanel.getEnd();
		c.set(REFILL_NAME + ".startHour", String.valueOf(hbPanel.getStart()));
		c.set(REFILL_NAME + ".endHour", String.valueOf(hbPanel.getEnd()));
		c.set(REFILL_NAME + ".titleFont", dfPanel.getSelectedFont());
		c.set(REFILL_NAME + ".lineHeight", String.valueOf(linePanel.getLineSpace()));
		if(c1 != null) c.set(REFILL_NAME + ".startDay", SangarakiUtils.toString(c1));
		if(c2 != null) c.set(REFILL_NAME + ".endDay", SangarakiUtils.toString(c2));
		c.set(REFILL_NAME + ".image", String.valueOf(imagePanel.getImageFilePath()));
		c.set(REFILL_NAME + ".imageTrans", String.valueOf(imagePanel.getTransparency()));
	}

}
