/*
 * Wraps one Graphics2D so that each draw call sets its own colour, font or stroke and then
 * restores the previous ones, leaving the shared context unchanged for the next caller. The
 * measuring methods ask FontMetrics for a given font and do not change the context's font. All
 * line variants end in the private drawLine that takes a Stroke, which does the save and restore.
 */
package tv.minato.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * 色・フォント・線幅を指定してGraphics2Dに描画する. 描画の後、Graphics2Dの色・フォント・Strokeは元に戻る.
 */
public class TMGraphics
{
	/**
	 * The only drawing target, shared by every method; each method restores the state it changed,
	 * so code that draws on it directly after a call sees its own settings.
	 */
	private final Graphics2D g;

	public TMGraphics(Graphics2D g)
	{
		this.g = g;
	}

	public int getStringWidth(Font font, String s)
	{
		return g.getFontMetrics(font).stringWidth(s);
	}

	public int getMaxAsent(Font font)
	{
		return g.getFontMetrics(font).getMaxAscent();
	}

	public int getStringHeight(Font font)
	{
		return g.getFontMetrics(font).getHeight();
	}

	public void drawString(Color color, Font font, String s, int x, int y)
	{
		Color oldColor = g.getColor();
		Font oldFont = g.getFont();

		g.setColor(color);
		g.setFont(font);
		g.drawString(s, x, y);

		g.setColor(oldColor);
		g.setFont(oldFont);
	}

	/**
	 * Draws with the stroke already set on the Graphics2D.
	 */
	public void drawLine(Color color, int x1, int y1, int x2, int y2)
	{
		// The stroke passed in is the current one, so the save and restore leave the stroke
		// unchanged.
		drawLine(color, g.getStroke(), x1, y1, x2, y2);
	}

	public void drawLine(Color color, float width, int x1, int y1, int x2, int y2)
	{
		drawLine(color, new BasicStroke(width), x1, y1, x2, y2);
	}

	/**
	 * Dashes and gaps are one unit long each.
	 */
	public void drawDottedLine(Color color, float width, int x1, int y1, int x2, int y2)
	{
		// A new BasicStroke is built on every call; the miter limit of 10 has no effect here
		// because a single line has no joins.
		drawLine(color, new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
				10.0f, new float[] { 1.0f }, 0.0f), x1, y1, x2, y2);
	}

	private void drawLine(Color color, Stroke stroke, int x1, int y1, int x2, int y2)
	{
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();

		g.setColor(color);
		g.setStroke(stroke);
		g.drawLine(x1, y1, x2, y2);

		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}
}
