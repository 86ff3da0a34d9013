package tv.minato.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * 列数・行数を指定するGridBagLayout. fillColumn, fillRow で指定した列・行が余白を受け取り(-1: なし)、
 * hgap, vgap がセルの間隔になる.
 */
public class TMGridBagLayout extends GridBagLayout
{
	private static final long serialVersionUID = 2830596417135286745L;

	private final int hgap;
	private final int vgap;

	public TMGridBagLayout(int columns, int rows)
	{
		this(columns, rows, -1, -1);
	}

	public TMGridBagLayout(int columns, int rows, int fillColumn, int fillRow)
	{
		this(columns, rows, fillColumn, fillRow, 0, 0);
	}

	public TMGridBagLayout(int columns, int rows, int fillColumn, int fillRow, int hgap, int vgap)
	{
		this.columnWeights = new double[columns];
		this.rowWeights = new double[rows];
		this.hgap = hgap;
		this.vgap = vgap;

		if(fillColumn >= 0)
			columnWeights[fillColumn] = 1.0;

		if(fillRow >= 0)
			rowWeights[fillRow] = 1.0;
	}

	/**
	 * The gaps go before every cell but those of the first column and row, so they lie only
	 * between cells.
	 */
	public void addLayoutComponent(Component comp, Object constraints)
	{
		if(constraints instanceof GridBagConstraints)
		{
			GridBagConstraints c = (GridBagConstraints)((GridBagConstraints)constraints).clone();

			c.insets = new Insets((c.gridy > 0) ?vgap:0, (c.gridx > 0) ?hgap:0, 0, 0);
			constraints = c;
		}

		super.addLayoutComponent(comp, constraints);
	}
}
