/*
 * Panel whose getInsets returns the value given to setInsets, or zero insets when none is set, in
 * place of JComponent's border-based insets.
 */
package tv.minato.gui;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class TMPanel extends JPanel
{
	private static final long serialVersionUID = 9039175038137147788L;

	private Insets insets = null;

	public TMPanel(LayoutManager layout)
	{
		super(layout);
	}

	public Insets getInsets()
	{
		return (insets == null) ?new Insets(0, 0, 0, 0):insets;
	}

	public void setInsets(Insets insets)
	{
		this.insets = insets;
	}
}
