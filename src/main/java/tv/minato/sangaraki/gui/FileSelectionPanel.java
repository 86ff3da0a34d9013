/*
 * Shows an editable path field beside a button that opens a file chooser offering a csv filter,
 * and writes the chosen file's canonical path into the field.
 */
package tv.minato.sangaraki.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMGuiUtils;
import tv.minato.io.TMFileUtils;

/**
 * ファイル選択パネル
 * 
 */
public class FileSelectionPanel extends AbstractTitledPanel {

	private static final long serialVersionUID = 2926995805626871861L;
	private final JTextField fileField = new JTextField(20);

	public FileSelectionPanel(String title) {
		super(title, 3, 2);
		JButton refButton = TMGuiUtils.newButton("参照", new FileSelectionPanelListener());

		add(new JLabel("ファイル: "), new TMGridBagConstraints(0, 0, 1, 1));
		add(fileField, new TMGridBagConstraints(1, 0, 1, 1));
		add(refButton, new TMGridBagConstraints(2, 0, 1, 1));
	}

	/**
	 * Returns the field text as typed or chosen, with no check that the file exists.
	 */
	public String getFilePath() {
		return fileField.getText();
	}

	public void setFilePath(String path) {
		fileField.setText(path);
	}

	class FileSelectionPanelListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			FileNameExtensionFilter filter = new FileNameExtensionFilter("csv", "csv");
			// A new chooser is built on each click, so it opens at its default directory rather
			// than where the last choice was made.
			JFileChooser chooser = new JFileChooser();
			chooser.addChoosableFileFilter(filter);
			int result = chooser.showOpenDialog(FileSelectionPanel.this);
			// Cancelling or closing the dialog leaves the field unchanged.
			if (result == JFileChooser.APPROVE_OPTION) {
				String path = TMFileUtils.getCanonicalPath(chooser.getSelectedFile());
				fileField.setText(path);
			}
		}
	}
}
