/*
 * The constructor sets only the six placement fields. Weights, insets and padding keep the
 * GridBagConstraints defaults, so no extra space is claimed.
 */
package tv.minato.gui;

import java.awt.GridBagConstraints;

/**
 * (x, y) のセルから width x height に広がり、左寄せでセルの横幅いっぱいに伸びる制約.
 */
public class TMGridBagConstraints extends GridBagConstraints
{
	private static final long serialVersionUID = -4171236093523381532L;

	public TMGridBagConstraints(int x, int y, int width, int height)
	{
		gridx = x;
		gridy = y;
		gridwidth = width;
		gridheight = height;
		anchor = WEST;
		fill = HORIZONTAL;
	}
}
