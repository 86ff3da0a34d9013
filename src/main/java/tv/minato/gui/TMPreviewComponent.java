/*
 * Print preview that draws one page of a Printable on screen at a chosen scale. The preferred size
 * is the paper size in pixels times the scale. paintComponent fills a grey background, a light
 * paper rectangle and a white area inside the margins, then builds a PageFormat from the paper
 * size and margins and prints the current page onto the scaled graphics. The setters replace the
 * printable, page or paper; setScale only stores the factors.
 */
package tv.minato.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.standard.MediaSize;
import javax.swing.JComponent;

import tv.minato.print.TMPrintUtils;

class TMPreviewComponent extends JComponent
{
	private static final long serialVersionUID = 66852295708510783L;
	
	private Printable printable;
	private MediaSize paperSize;
	private Insets paperMargin;
	private int page = 0;
	private double sx = 1.0;
	private double sy = 1.0;
	
	TMPreviewComponent(Printable printable, MediaSize paperSize, Insets paperMargin)
	{
		this.printable = printable;
		this.paperSize = paperSize;
		this.paperMargin = paperMargin;
	}
	
	public TMPreviewComponent printable(Printable printable)
	{
		this.printable = printable;
		// invalidate only marks the layout as invalid; a repaint has to be requested separately.
		this.invalidate();
		
		return this;
	}
	
	/**
	 * Neither invalidates nor repaints; the new factors take effect at the next getPreferredSize
	 * or paint.
	 */
	public void setScale(double sx, double sy)
	{
		this.sx = sx;
		this.sy = sy;
	}
	
	public void setPage(int page)
	{
		this.page = page;
		this.invalidate();
	}
	
	public void setPaper(MediaSize paperSize, Insets paperMargin)
	{
		this.paperSize = paperSize;
		this.paperMargin = paperMargin;
		
		this.invalidate();
	}
	
	public Dimension getPreferredSize()
	{
		int width = (int)TMPrintUtils.inch2pixel(paperSize.getX(MediaSize.INCH));
		int height = (int)TMPrintUtils.inch2pixel(paperSize.getY(MediaSize.INCH));
		
		// e.g. paper of 600x800 pixels at a scale of 0.5 in both directions gives a preferred size
		// of 300x400.
		return new Dimension((int)(width * sx), (int)(height * sy));
	}
	
	public void paintComponent(Graphics graphics)
	{
		Graphics2D g = (Graphics2D)graphics;
		Dimension size = getSize();
		
		g.setColor(new Color(200, 200, 200));
		g.fillRect(0, 0, size.width, size.height);
		
		Dimension prefSize = getPreferredSize();
		
		g.setColor(new Color(245, 245, 245));
		g.fillRect(0, 0, prefSize.width, prefSize.height);
		
		// The margin insets are taken as millimetres and converted to pixels.
		int left = (int)TMPrintUtils.mm2pixel(paperMargin.left);
		int top = (int)TMPrintUtils.mm2pixel(paperMargin.top);
		int right = (int)TMPrintUtils.mm2pixel(paperMargin.right);
		int bottom = (int)TMPrintUtils.mm2pixel(paperMargin.bottom);
		
		g.setColor(Color.white);
		// The margins are scaled the same way as the paper; e.g. a width of 300 with 20-pixel left
		// and right margins at sx 0.5 gives x 10 and width 280.
		g.fillRect((int)(left * sx), (int)(top * sy),
					(int)(prefSize.width - (left + right) * sx),
					(int)(prefSize.height - (top + bottom) * sy));
		
		// After scaling, the printable draws in unscaled paper pixels, which is why the imageable
		// area below uses the unscaled margins.
		g.scale(sx, sy);
		
		try {
			double width = paperSize.getX(MediaSize.INCH);
			double height = paperSize.getY(MediaSize.INCH);
			double widthPixel = TMPrintUtils.inch2pixel(width);
			double heightPixel = TMPrintUtils.inch2pixel(height);
			
			// Starts from the default page of a new printer job, then overrides the paper size,
			// imageable area and orientation with the preview's own values.
			PageFormat pageFormat = PrinterJob.getPrinterJob().defaultPage();
			Paper paper = pageFormat.getPaper();
			
			paper.setSize(widthPixel, heightPixel);
			paper.setImageableArea(left, top,
									widthPixel - left - right,
									heightPixel - top - bottom);
			pageFormat.setOrientation(PageFormat.PORTRAIT);
			pageFormat.setPaper(paper);
			
			// print's return value is ignored, and a PrinterException is only printed, so the
			// painted background remains.
			printable.print(g, pageFormat, page);
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}
}
