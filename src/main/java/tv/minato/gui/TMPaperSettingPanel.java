/*
 * Stacks a paper-size panel above a margin panel in one column and forwards its getters to them.
 * The initial size and margin go to the child constructors, and each getter reads the child's
 * current selection at call time.
 */
package tv.minato.gui;

import java.awt.Insets;

import javax.print.attribute.standard.MediaSize;
import javax.swing.JPanel;

import tv.minato.sangaraki.gui.MarginSettingPanel;

public class TMPaperSettingPanel extends JPanel
{
	private static final long serialVersionUID = -4894889813190476037L;
	
	final TMPaperSizePanel paperPanel;
	final MarginSettingPanel marginPanel;
	
	public TMPaperSettingPanel(MediaSize mediaSize, Insets margin)
	{
		paperPanel = new TMPaperSizePanel(mediaSize);
		marginPanel = new MarginSettingPanel(margin);
		
		this.setLayout(new TMGridBagLayout(1, 2));
		
		this.add(paperPanel, new TMGridBagConstraints(0, 0, 1, 1));
		this.add(marginPanel, new TMGridBagConstraints(0, 1, 1, 1));
	}
	
	public MediaSize getPaperSize()
	{
		return paperPanel.getSelectedMediaSize();
	}
	
	public String getPaperSizeAlias()
	{
		return paperPanel.getSelectedMediaAlias();
	}
	
	public Insets getPaperMargin()
	{
		return marginPanel.getPaperInsets();
	}
}
