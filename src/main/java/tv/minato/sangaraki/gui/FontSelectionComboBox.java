/*
 * Fills a combo box with every font family name the local graphics environment reports, and reads
 * or sets the selection by that name.
 */
package tv.minato.sangaraki.gui;

import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;

/**
 * フォント選択コンボボックスクラス。フォント名が表示されます。
 * 
 */
public class FontSelectionComboBox extends JComboBox {

	private static final long serialVersionUID = 6415026678648817597L;

	/**
	 * インスタンスを生成します。
	 */
	public FontSelectionComboBox() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontFamilyNames = ge.getAvailableFontFamilyNames();
		for (String fontFamilyName : fontFamilyNames) {
			addItem(fontFamilyName);
		}
	}

	/**
	 * 選択されているフォント名を返します。
	 * 
	 * @return 選択されているフォント
	 */
	public String getSelectedFontFamilyName() {
		// The items are Strings, so the cast holds; null when nothing is selected.
		return (String) getSelectedItem();
	}

	/**
	 * フォント名を選択します。
	 * 
	 * @param fontFamilyName
	 *            選択するフォント名
	 */
	public void setSelectedFontFamilyName(String fontFamilyName) {
		// For this non-editable box, a name not in the list leaves the current selection as it
		// was.
		setSelectedItem(fontFamilyName);
	}

}
