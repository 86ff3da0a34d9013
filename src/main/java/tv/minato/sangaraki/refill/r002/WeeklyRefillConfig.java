/*
 * Holds the settings for one weekly refill print run. WeeklyRefillPanel fills a fresh instance
 * from its controls after checking them, and WeeklyRefillPrintable then reads it for every page.
 * The colours and the hour font are fixed; the other fields are package-private and mutable.
 */
package tv.minato.sangaraki.refill.r002;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.Calendar;

class WeeklyRefillConfig {
	/** 罫線の間隔(mm) */
	float lineHeight = 4.0f;

	/** 開始週の月曜日 */
	Calendar c1 = null;

	/** 開始週の最終日 */
	Calendar c2 = null;

	/** 終了週の月曜日 */
	Calendar c3 = null;

	/** 終了週の最終日 */
	Calendar c4 = null;

	/** 開始時間 */
	int startHour = 5;

	/** 終了時間 */
	int endHour = 24;

	/**
	 * Number of pages to print. It stays -1 until the panel sets it to two pages per week, counted
	 * from c1 to c4.
	 */
	int totalPage = -1;

	/** テキストカラー */
	final Color strColor = new Color(153, 153, 153);

	/** 罫線カラー */
	final Color lineColor = new Color(167, 167, 167);

	final Color lineColor2 = new Color(200, 200, 200);

	/** 日曜日・祝日カラー */
	final Color sundayColor = new Color(255, 91, 91);

	/** 土曜日カラー */
	final Color saturdayColor = new Color(40, 163, 193);

	/** 年月日のフォント */
	Font titleFont = new Font("sansserif", Font.BOLD, 13);

	/** 日付のフォント */
	Font dateFont = new Font("sansserif", Font.BOLD, 12);

	/** 時間のフォント */
	final Font hourFont = new Font("sansserif", Font.PLAIN, 8);

	/** あけしろ */
	int marginTop = 3;

	/** あけしろ */
	int marginLeft = 3;

	/** 背景に印刷するイメージ */
	Image image = null;

	/** 背景イメージの透明度 0=透明 100=不透明 */
	short imageTransparency = 40;

}
