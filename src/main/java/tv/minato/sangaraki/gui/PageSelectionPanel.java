/*
 * Holds left-page and right-page radio buttons in one group, so at most one is selected. The
 * choice is read and written as a single boolean for the left page.
 */
package tv.minato.sangaraki.gui;

import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMGuiUtils;

public class PageSelectionPanel extends AbstractTitledPanel {
    // ---- instance members ----------------------------------------
    private static final long serialVersionUID = -6316883275815817199L;

    final JRadioButton leftPageRadioButton = TMGuiUtils.newRadioButton("左側ページ(L)", KeyEvent.VK_L);
    final JRadioButton rightPageRadioButton = TMGuiUtils.newRadioButton("右側ページ(R)", KeyEvent.VK_R);

    public PageSelectionPanel() {
	super("印刷するページ", 1, 2);
	// The group keeps the two buttons mutually exclusive.
	ButtonGroup pageButtons = new ButtonGroup();
	pageButtons.add(leftPageRadioButton);
	pageButtons.add(rightPageRadioButton);
	this.add(leftPageRadioButton, new TMGridBagConstraints(0, 0, 1, 1));
	this.add(rightPageRadioButton, new TMGridBagConstraints(0, 1, 1, 1));
    }

    /**
     * @return the leftPageSelected
     */
    public boolean isLeftPageSelected() {
	return leftPageRadioButton.isSelected();
    }

    /**
     * @param leftPageSelected
     *            the leftPageSelected to set
     */
    public void setLeftPageSelected(boolean leftPageSelected) {
	leftPageRadioButton.setSelected(leftPageSelected);
	// When the value is false, selecting the right button is what moves the choice. Inside a
	// ButtonGroup, setSelected(false) alone does not clear the current selection.
	rightPageRadioButton.setSelected(!leftPageSelected);
    }

}
