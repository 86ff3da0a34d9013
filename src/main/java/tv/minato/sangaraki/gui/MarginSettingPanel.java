/*
 * Builds a titled panel of four integer fields for the top, bottom, left and right paper margins
 * in millimetres, seeded from an Insets. getPaperInsets reads the fields into a new Insets on each
 * call, so the panel keeps no state beyond the fields.
 */
package tv.minato.sangaraki.gui;

import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMGuiUtils;
import tv.minato.gui.TMIntegerField;

@SuppressWarnings("boxing")
public class MarginSettingPanel extends AbstractTitledPanel {
	// ---- instance members ----------------------------------------
	private static final long	serialVersionUID	= -757003705518325826L;
	/**
	 * Margin in millimetres that each field starts with, and that replaces any side whose incoming
	 * inset is negative.
	 */
	public static final int		DEFAULT_MARGIN		= 3;

	final TMIntegerField	fieldTop	= new TMIntegerField(DEFAULT_MARGIN, 2);
	final TMIntegerField	fieldLeft	= new TMIntegerField(DEFAULT_MARGIN, 2);
	final TMIntegerField	fieldBottom	= new TMIntegerField(DEFAULT_MARGIN, 2);
	final TMIntegerField	fieldRight	= new TMIntegerField(DEFAULT_MARGIN, 2);

	/**
	 * insets must not be null. The rows run top, bottom, left, right, and each row holds a label,
	 * the field and an mm unit label.
	 */
	public MarginSettingPanel(Insets insets) {
		super("余白", 3, 4);
		this.add(TMGuiUtils.newLabel("上(T)：", KeyEvent.VK_T, fieldTop), new TMGridBagConstraints(0, 0, 1, 1));
		this.add(fieldTop, new TMGridBagConstraints(1, 0, 1, 1));
		this.add(new JLabel("mm"), new TMGridBagConstraints(2, 0, 1, 1));
		this.add(TMGuiUtils.newLabel("下(B)：", KeyEvent.VK_B, fieldBottom), new TMGridBagConstraints(0, 1, 1, 1));
		this.add(fieldBottom, new TMGridBagConstraints(1, 1, 1, 1));
		this.add(new JLabel("mm"), new TMGridBagConstraints(2, 1, 1, 1));
		this.add(TMGuiUtils.newLabel("左(L)：", KeyEvent.VK_L, fieldLeft), new TMGridBagConstraints(0, 2, 1, 1));
		this.add(fieldLeft, new TMGridBagConstraints(1, 2, 1, 1));
		this.add(new JLabel("mm"), new TMGridBagConstraints(2, 2, 1, 1));
		this.add(TMGuiUtils.newLabel("右(R)：", KeyEvent.VK_R, fieldRight), new TMGridBagConstraints(0, 3, 1, 1));
		this.add(fieldRight, new TMGridBagConstraints(1, 3, 1, 1));
		this.add(new JLabel("mm"), new TMGridBagConstraints(2, 3, 1, 1));

		// A negative side is replaced by the default and zero is kept, so Insets(-1, 10, 5, 0)
		// gives top 3, left 10, bottom 5 and right 0.
		int top = insets.top < 0 ? DEFAULT_MARGIN : insets.top;
		int left = insets.left < 0 ? DEFAULT_MARGIN : insets.left;
		int bottom = insets.bottom < 0 ? DEFAULT_MARGIN : insets.bottom;
		int right = insets.right < 0 ? DEFAULT_MARGIN : insets.right;

		fieldTop.setInt(top);
		fieldLeft.setInt(left);
		fieldBottom.setInt(bottom);
		fieldRight.setInt(right);
	}

	public Insets getPaperInsets() {
		// The arguments follow the Insets constructor order (top, left, bottom, right), not the
		// on-screen row order.
		return new Insets(fieldTop.getInt(), fieldLeft.getInt(), fieldBottom.getInt(), fieldRight.getInt());
	}
}
