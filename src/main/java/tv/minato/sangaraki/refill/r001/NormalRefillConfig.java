/*
 * Carries one print job's settings from NormalRefillPanel.newConfig to NormalRefillPrintable.
 * Lengths are millimetres converted to pixels at print time. imageTransparency is a percentage
 * that the panel checks to be 0 to 100.
 */
package tv.minato.sangaraki.refill.r001;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Stroke;

class NormalRefillConfig {

	/** 左右どちらのページに印刷するか. */
	boolean leftPage;

	/** 見出し欄に入力された文字列. */
	String title;

	/** 見出し欄のフォント. */
	Font titleFont;

	/** 罫線の色. */
	Color lineColor;

	/** 横罫線の場合の線間隔(mm). */
	int lineHeight;

	/** 横罫線の種類. */
	Stroke lineStroke;

	/** 縦線の本数. */
	int verticalLineNum;

	/** 縦線の間隔(mm).	 */
	int verticalLineSpace;

	/** 縦線の種類. */
	Stroke verticalLineStroke;

	/** 背景画像. */
	Image image;

	/** 背景画像の透明度. */
	short imageTransparency;

	/**
	 * The page, font, spacing, vertical line count and transparency defaults match the fallbacks
	 * the panel passes when reading saved settings; the panel never sets lineColor, so it keeps
	 * this gray.
	 */
	NormalRefillConfig() {
		this.leftPage = true;
		this.title = "Memo";
		this.titleFont = new Font("sansserif", Font.BOLD, 9);
		this.lineColor = new Color(150, 150, 150);
		this.lineHeight = 6;
		this.lineStroke = new BasicStroke(1f);
		this.verticalLineNum = 2;
		this.verticalLineSpace = 6;
		this.verticalLineStroke = new BasicStroke(1f);
		this.image = null;
		this.imageTransparency = 40;
	}

}
