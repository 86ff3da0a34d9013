/*
 * Shows a caller-supplied component in a modal, non-resizable dialog with a right-aligned OK
 * button. Clicking OK, pressing Enter through the default button, or pressing Escape on the button
 * all dispose the dialog.
 */
package tv.minato.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * バージョン情報を表示するダイアログです.
 */
public class TMVersionDialog extends JDialog {

	private static final long serialVersionUID = 5171600709481749256L;

	/**
	 * バージョン情報dialogを表示します.
	 * @param frame 親フレーム
	 * @param title タイトル
	 * @param comp バージョン情報コンポーネント
	 */
	public static void showDialog(Frame frame, String title, JComponent comp) {
		// The dialog is modal, so this call blocks until the dialog is disposed.
		new TMVersionDialog(frame, title, comp).setVisible(true);
	}

	/**
	 * コンストラクタです.
	 * @param frame 親フレーム
	 * @param title タイトル
	 * @param comp バージョン情報コンポーネント
	 */
	public TMVersionDialog(Frame frame, String title, JComponent comp) {
		super(frame, title, true);

		// The same listener handles the button click and the Escape key.
		OkButtonListener l = new OkButtonListener();

		JButton okButton = TMGuiUtils.newButton("OK", l);
		okButton.addKeyListener(l);

		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		southPanel.add(okButton);

		add(comp, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);

		setResizable(false);
		pack();

		// Placed after pack so the final size is known when centring over the owner.
		setLocationRelativeTo(getOwner());
		// Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);
	}


	class OkButtonListener extends KeyAdapter implements ActionListener {

		@Override
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				TMVersionDialog.this.dispose();
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			TMVersionDialog.this.dispose();
		}
	}
}
