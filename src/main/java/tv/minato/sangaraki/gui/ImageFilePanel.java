/*
 * Takes an image file path, typed or picked through a file chooser filtered to jpg, gif and png,
 * and a transparency percentage. Both values are read and written as raw field contents; nothing
 * here checks that the path is a real image or keeps the percentage within 0 to 100.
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
import tv.minato.gui.TMIntegerField;
import tv.minato.io.TMFileUtils;

/**
 * 画像指定パネル
 * 
 */
public class ImageFilePanel extends AbstractTitledPanel {

	private static final long serialVersionUID = 6827381759739497743L;
	private final JTextField imageField = new JTextField(20);
	private final TMIntegerField transField = new TMIntegerField(3);

	public ImageFilePanel(String title) {
		super(title, 4, 2);
		JButton imageButton = TMGuiUtils.newButton("参照", new ImageFilePanelListener());

		add(new JLabel("ファイル: "), new TMGridBagConstraints(0, 0, 1, 1));
		add(imageField, new TMGridBagConstraints(1, 0, 2, 1));
		add(imageButton, new TMGridBagConstraints(3, 0, 1, 1));
		add(new JLabel("透明度: "), new TMGridBagConstraints(0, 1, 1, 1));
		add(transField, new TMGridBagConstraints(1, 1, 1, 1));
		add(new JLabel(" %"), new TMGridBagConstraints(2, 1, 1, 1));
	}

	public String getImageFilePath() {
		return imageField.getText();
	}

	public void setImageFilePath(String path) {
		imageField.setText(path);
	}

	public int getTransparency() {
		return transField.getInt();
	}

	public void setTransparency(int trans) {
		transField.setInt(trans);
	}

	class ImageFilePanelListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The filter matches on file name extension only, so the file content is not
			// inspected.
			FileNameExtensionFilter filter = new FileNameExtensionFilter("Images", "jpg", "gif", "png");
			JFileChooser chooser = new JFileChooser();
			chooser.addChoosableFileFilter(filter);
			int result = chooser.showOpenDialog(ImageFilePanel.this);
			// Only an approved choice replaces the path; cancel keeps the old text, and the stored
			// path is the one TMFileUtils.getCanonicalPath returns.
			if (result == JFileChooser.APPROVE_OPTION) {
				String path = TMFileUtils.getCanonicalPath(chooser.getSelectedFile());
				imageField.setText(path);
			}
		}
	}
}
