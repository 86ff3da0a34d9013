/*
 * Three custom portrait media sizes in millimetres, shared as constants so print settings can
 * offer them beside the standard ISO sizes.
 */
package tv.minato.print;

import javax.print.attribute.standard.MediaSize;

public class TMFranklinMediaSize {

	/**
	 * クラシックサイズ 140x216(mm)
	 */
	public final static MediaSize CLASSIC = new MediaSize(140, 216,
			MediaSize.MM);

	/**
	 * コンパクトサイズ 108x172(mm)
	 */
	public final static MediaSize COMPACT = new MediaSize(108, 172,
			MediaSize.MM);

	/**
	 * ポケットサイズ 89x153(mm)
	 */
	public final static MediaSize POCKET = new MediaSize(89, 153, MediaSize.MM);
}
