/*
 * Holds the settings for one monthly refill print: the period and its month count, ruled-line
 * color and count, an optional background image with its transparency, and fixed fonts and colors.
 */
package tv.minato.sangaraki.refill.r003;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.Calendar;

class MonthlyRefillConfig {
	// 月の数
	int monthCount = 1;

	/**
	 * Set together with endDay by MonthlyRefillPanel, which rejects a start later than the end.
	 */
	Calendar startDay;
	Calendar endDay;

	// 罫線の色
	Color lineColor = new Color(0xa7a7a7);

	// 文字色（日付）
	final Color strColor = new Color(0x999999);

	// 日曜日の色
	final Color sundayColor = new Color(0xff5b5b);

	// 土曜日の色
	final Color saturdayColor = new Color(0x28a3c1);

	// タイトルのフォント
	final Font titleFont = new Font("sansserif", Font.BOLD, 13);

	// 日付のフォント
	final Font dateFont = new Font("sansserif", Font.BOLD, 8);

	// 六曜、祝日のフォント
	final Font rokuyoFont = new Font("sansserif", Font.BOLD, 6);

	// 背景の画像
	Image image = null;

	// 透明度
	short imageTransparency = 40;
	
	// 1行分のサイズ
	float lineSpace = 4.586f;
	
	// 線の本数
	int lineNumber = 5;
}
