/*
 * Titled panel holding a labelled MediaComboBox, whose initial selection is given either as an
 * alias or as a MediaSize. init lays out the label and combo in one row, with mnemonic S moving
 * focus to the combo, and both getters delegate to the combo.
 */
package tv.minato.gui;

import javax.print.attribute.standard.MediaSize;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import tv.minato.sangaraki.gui.MediaComboBox;

public class TMPaperSizePanel extends JPanel
{
	private static final long serialVersionUID = 5922350457532962374L;

	private final MediaComboBox mediaChoice = new MediaComboBox();

	public TMPaperSizePanel(String alias)
	{
		// The selection is set before init runs; this works because the field initialiser has
		// already created the combo.
		mediaChoice.setSelectedMediaAlias(alias);

		init();
	}

	public TMPaperSizePanel(MediaSize mediaSize)
	{
		mediaChoice.setSelectedMediaSize(mediaSize);

		init();
	}

	private void init()
	{
		JLabel mediaLabel = TMGuiUtils.newLabel("サイズ(S): ", 'S', mediaChoice);

		this.setBorder(new TitledBorder("用紙"));
		this.setLayout(new TMGridBagLayout(2, 1));

		this.add(mediaLabel, new TMGridBagConstraints(0, 0, 1, 1));
		this.add(mediaChoice, new TMGridBagConstraints(1, 0, 1, 1));
	}

	public String getSelectedMediaAlias()
	{
		return mediaChoice.getSelectedMediaAlias();
	}

	public MediaSize getSelectedMediaSize()
	{
		return mediaChoice.getSelectedMediaSize();
	}
}
