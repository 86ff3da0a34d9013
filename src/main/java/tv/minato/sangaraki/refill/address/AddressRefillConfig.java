/*
 * Holds the address refill's print settings; AddressRefillPrintable reads leftPage, lineSpace,
 * both fonts and lineColor, and AddressRefillPanel sets only leftPage.
 */
package tv.minato.sangaraki.refill.address;

import java.awt.Color;
import java.awt.Font;

class AddressRefillConfig {

	/** 左右どちらのページに印刷するか. */
	boolean leftPage = true;

	/** 1ページ内に何件印刷するか. */
	int dataCount = 7;

	/** 行間の幅(ピクセル). */
	int lineSpace = 13;

	/** 読み込み済みのアドレス帳ファイルパス. */
	String addressFilePath = null;

	/** 先頭行の高さに使用するフォント. */
	Font titleFont = new Font("SansSerif", Font.PLAIN, 8);

	/** 連絡先、アドレスに使用するフォント. */
	Font smallFont = new Font("SansSerif", Font.PLAIN, 6);

	/** 罫線の色. */
	Color lineColor = Color.gray;

}
