/*
 * Settings for one yearly refill print job, filled and checked by the panel, then read by the
 * printable.
 */
package tv.minato.sangaraki.refill.year;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

class YearlyRefillConfig {
	/**
	 * Inclusive first and last year; the panel only passes on a config with year1 <= year2.
	 */
	int year1, year2;
	
	Color lineColor = new Color(167, 167, 167);
	final Color strColor = new Color(153, 153, 153);
	final Font titleFont = new Font("sansserif", Font.BOLD, 13);
	final Font dateFont = new Font("sansserif", Font.BOLD, 8);
	Image image = null;
	short imageTransparency = 40;
	float lineSpace = 4.586f;
	int lineNumber = 5;
}
