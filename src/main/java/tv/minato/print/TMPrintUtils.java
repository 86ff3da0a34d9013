/*
 * Static helpers for print code: unit conversions between millimetres, inches and pixels, a
 * two-way mapping between paper-size aliases and MediaSize values, and a one-call print routine.
 * The print routine builds an attribute set and lets the user pick a printer in the standard
 * dialog. The dialog can edit that same set, and the job then prints with it.
 */
package tv.minato.print;

import java.awt.Component;
import java.awt.print.Printable;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JOptionPane;

public class TMPrintUtils {
	/**
	 * Pixels per inch used by every overload without a dpi argument; 72 matches the point unit of
	 * Java2D printing. It is public and mutable, so changing it shifts all those results.
	 */
	public static float DPI = 72f;

	private static final float MM_PER_INCH = 25.4f;

	private TMPrintUtils() {
	}

	public static float mm2pixel(float mm) {
		// Example: 25.4 mm at 72 dpi gives 72 pixels, and 11 mm gives about 31.18.
		return mm2pixel(mm, DPI);
	}

	public static float mm2pixel(float mm, float dpi) {
		return mm * dpi / MM_PER_INCH;
	}

	public static float pixel2mm(float pixel) {
		return pixel * MM_PER_INCH / DPI;
	}

	public static float pixel2mm(float pixel, float dpi) {
		return pixel * MM_PER_INCH / dpi;
	}

	public static float inch2pixel(float inch) {
		return (inch * DPI);
	}

	public static float inch2pixel(float inch, float dpi) {
		return (inch * dpi);
	}

	/**
	 * A double overload so callers with double geometry avoid a float round-trip.
	 */
	public static double inch2pixel(double inch) {
		return (inch * DPI);
	}

	public static float pixel2inch(float pixel) {
		return (pixel / DPI);
	}

	public static float pixel2inch(float pixel, float dpi) {
		return (pixel / dpi);
	}

	public static float mm2inch(float mm) {
		return (mm / MM_PER_INCH);
	}

	public static float inch2mm(float inch) {
		return (inch * MM_PER_INCH);
	}

	public static MediaSize mediaAlias2Size(String alias) {
		// This alias list must stay in the same order as the size list below, and in the same
		// order as the copy in mediaSize2MediaAlias.
		final String[] mediaAlias = { "A4", "B5", "FranklinClassic",
				"FranklinCompact", "FranklinPocket" };

		final MediaSize[] mediaSizes = { MediaSize.ISO.A4, MediaSize.ISO.B5,
				TMFranklinMediaSize.CLASSIC, TMFranklinMediaSize.COMPACT,
				TMFranklinMediaSize.POCKET };

		for (int i = 0; i < mediaAlias.length; i++) {
			// The match is exact and case-sensitive, so "a4" or null finds nothing.
			if (mediaAlias[i].equals(alias))
				return mediaSizes[i];
		}

		// Any unknown alias, including null, falls back to A4.
		return MediaSize.ISO.A4;
	}

	public static String mediaSize2MediaAlias(MediaSize mediaSize) {
		final String[] mediaAlias = { "A4", "B5", "FranklinClassic",
				"FranklinCompact", "FranklinPocket" };

		final MediaSize[] mediaSizes = { MediaSize.ISO.A4, MediaSize.ISO.B5,
				TMFranklinMediaSize.CLASSIC, TMFranklinMediaSize.COMPACT,
				TMFranklinMediaSize.POCKET };

		for (int i = 0; i < mediaAlias.length; i++) {
			if (mediaSizes[i].equals(mediaSize))
				return mediaAlias[i];
		}

		// A size with no match reports the alias "A4", so mapping it back gives A4 rather than the
		// original size.
		return mediaAlias[0];
	}

	/**
	 * 一般的な印刷を行うメソッド
	 *
	 * @param owner
	 * @param jobName
	 * @param printable
	 */
	public static void print(Component owner, String jobName,
			MediaSizeName mediaSizeName,
			MediaPrintableArea mediaPrintableArea, Printable printable) {

		// The user's dialog choices are written back into this set, so job.print below uses them.
		PrintRequestAttributeSet ats = new HashPrintRequestAttributeSet();
		ats.add(OrientationRequested.PORTRAIT); // 縦向き
		ats.add(new Copies(1)); // 部数
		ats.add(new JobName(jobName, null)); // ジョブ名
		ats.add(mediaSizeName);
		ats.add(mediaPrintableArea);

		// The default service is passed only as the dialog's preselected entry.
		PrintService ps = PrintServiceLookup.lookupDefaultPrintService();

		// systemにインストールされているプリンタを探す。
		PrintService[] psArray = PrintServiceLookup.lookupPrintServices(
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);

		// With no printer that accepts Printable data, the method returns without any message.
		if (psArray == null || psArray.length == 0)
			return; // プリンタがない

		// 印刷ダイアログを表示し、プリンタを選択
		PrintService selService = ServiceUI.printDialog(null, 200, 200,
				psArray, ps, null, ats);
		// A null result means the user cancelled the dialog.
		if (selService == null)
			return; // キャンセルされたら印刷を中断。

		// 印刷ジョブを実行
		DocPrintJob job = selService.createPrintJob();

		// The flavor must match the one used for the printer lookup, or the chosen service may not
		// accept the document.
		SimpleDoc doc = new SimpleDoc(printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE,
				null);
		try {
			job.print(doc, ats);
		} catch (PrintException e) {
			// Print failures are shown to the user over owner and are not rethrown.
			JOptionPane.showMessageDialog(owner, e.getMessage(), "エラー",
					JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
