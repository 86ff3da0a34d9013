/*
 * Lets the user choose a font family, size, bold and italic, and shows the entered text in that
 * font in a scrolled preview. One listener watches the combo box, check boxes and the text and
 * size fields, and every change, like setText and setSelectedFont, ends in changePreview, which
 * rebuilds the font from the widgets through getSelectedFont on the event thread.
 */
package tv.minato.sangaraki.gui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMIntegerField;

/**
 * フォント選択パネル
 * 
 */
public class FontSelectionPanel extends AbstractTitledPanel {

	private static final long serialVersionUID = 1000593517782344048L;
	private JLabel textLabel = new JLabel("テキスト: ");
	private JTextField textField = new JTextField(10);
	private FontSelectionComboBox combo = new FontSelectionComboBox();
	private JCheckBox boldCheckBox = new JCheckBox("太字");
	private JCheckBox italicCheckBox = new JCheckBox("斜字");
	private TMIntegerField sizeField = new TMIntegerField(9, 2);
	private FontPreviewPanel preview = new FontPreviewPanel();
	private JScrollPane scroll = new JScrollPane(preview);

	/**
	 * インスタンスを生成します。
	 */
	public FontSelectionPanel() {
		this("フォント");
	}

	/**
	 * タイトルを指定してインスタンスを生成します。
	 * 
	 * @param title
	 *            タイトル
	 */
	public FontSelectionPanel(String title) {
		super(title, 3, 4);

		add(textLabel, new TMGridBagConstraints(0, 0, 1, 1));
		add(textField, new TMGridBagConstraints(1, 0, 1, 1));
		add(new JLabel("フォント名: "), new TMGridBagConstraints(0, 1, 1, 1));
		add(combo, new TMGridBagConstraints(1, 1, 1, 1));
		add(new JLabel("サイズ: "), new TMGridBagConstraints(0, 2, 1, 1));
		add(sizeField, new TMGridBagConstraints(1, 2, 1, 1));
		add(boldCheckBox, new TMGridBagConstraints(0, 3, 1, 1));
		add(italicCheckBox, new TMGridBagConstraints(1, 3, 1, 1));
		add(scroll, new TMGridBagConstraints(2, 0, 1, 4));

		FontSelectionPanelListener listener = new FontSelectionPanelListener();
		combo.addActionListener(listener);
		// Text and size changes arrive as key events, while the combo box and check boxes report
		// through action events.
		textField.addKeyListener(listener);
		sizeField.addKeyListener(listener);
		boldCheckBox.addActionListener(listener);
		italicCheckBox.addActionListener(listener);
	}

	/**
	 * テキストフィールドの文字列を返します。
	 * 
	 * @return テキストフィールドの文字列
	 */
	public String getText() {
		return textField.getText();
	}

	/**
	 * テキストフィールドの文字列を設定します
	 * 
	 * @param text
	 *            テキストフィールドに入力する文字列
	 */
	public void setText(String text) {
		textField.setText(text);
		changePreview();
	}

	/**
	 * 選択されているFont取得します。
	 * 
	 * @return 選択されたフォント
	 */
	public Font getSelectedFont() {
		String fontFamilyName = combo.getSelectedFontFamilyName();
		// Style flags are ORed: PLAIN is 0, BOLD 1 and ITALIC 2, so both boxes checked give style
		// 3.
		int boldFlag = (boldCheckBox.isSelected() ? Font.BOLD : Font.PLAIN);
		int italicFlag = (italicCheckBox.isSelected() ? Font.ITALIC : Font.PLAIN);
		int size = sizeField.getInt();
		Font font = new Font(fontFamilyName, boldFlag | italicFlag, size);
		return font;
	}

	/**
	 * Fontを選択します。
	 * 
	 * @param font
	 *            選択するフォント
	 */
	public void setSelectedFont(Font font) {
		// If the family is not in the combo box, the previous family stays selected and the
		// preview uses that one.
		combo.setSelectedFontFamilyName(font.getFamily());
		// Each style bit is tested on its own, so a style of 3 checks both boxes and 0 clears
		// both.
		boldCheckBox.setSelected((font.getStyle() & Font.BOLD) == Font.BOLD);
		italicCheckBox.setSelected((font.getStyle() & Font.ITALIC) == Font.ITALIC);
		sizeField.setInt(font.getSize());
		changePreview();
	}

	/**
	 * テキストフィールドの可視・不可視を返します。
	 * 
	 * @return テキストフィールドが可視ならtrue、不可視ならfalse
	 */
	public boolean isTextFieldVisible() {
		return textField.isVisible();
	}

	/**
	 * テキストフィールドの可視・不可視を設定します。
	 * 
	 * @param visible
	 *            テキストフィールドの可視・不可視
	 */
	public void setTextFieldVisible(boolean visible) {
		textLabel.setVisible(visible);
		textField.setVisible(visible);
		// Hiding the text field also hides its label and the preview, which only shows that text;
		// isTextFieldVisible reports just the field.
		scroll.setVisible(visible);
	}

	/**
	 * プレビュー部を更新します。
	 */
	private void changePreview() {
		// keyTyped arrives before the field has inserted the typed character, so reading the text
		// and size later on the event thread picks up the new value.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				preview.setText(getText());
				preview.setFont(getSelectedFont());
				preview.repaint();
				// Revalidating the scroll pane lets a preview size that changed with the new font
				// and text show in the scroll pane.
				scroll.validate();
			}
		});
	}

	class FontSelectionPanelListener extends KeyAdapter implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			changePreview();
		}

		@Override
		public void keyTyped(KeyEvent e) {
			changePreview();
		}
	}
}
