/*
 * Shows a print preview window: a scroll pane holding a TMPreviewComponent, a north bar with
 * print, page-setup and zoom controls, and a south page selector. A single inner listener receives
 * button actions, spinner model changes and key presses and routes them to print,
 * changePaperSetting, changeScale or changePage. The job name, printable, paper size, margin and
 * page count are stored by init both at construction and in update, so printing and page clamping
 * use whatever was set last. prevScale and prevPage hold the last applied values so the preview is
 * only rescaled or re-paged when a spinner value really changes.
 */
package tv.minato.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.print.Printable;
import java.io.IOException;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tv.minato.print.TMPrintUtils;

/**
 * 印刷プレビューを表示するフレーム.
 */
public class TMPreviewFrame extends JFrame {

	private static final long serialVersionUID = -913632925425420723L;

	private final TMPreviewComponent previewComponent;

	private final JScrollPane scrollPane;

	/**
	 * Created without a model; newNorthComponent installs its model and attaches the listener.
	 */
	private final JSpinner scaleSpinner = new JSpinner();

	/**
	 * The minimum, maximum, step and value given here are replaced in newSouthComponent before the
	 * listener is attached.
	 */
	private final SpinnerNumberModel pageSpinnerModel
			= new SpinnerNumberModel(100, 1, 999, 10);

	private final JSpinner pageSpinner = new JSpinner(pageSpinnerModel);

	private final JButton btnPrint
			= newButton("/tv/minato/gui/images/printer.png", "印刷");

	private final JButton btnCustom
			= newButton("/tv/minato/gui/images/custom.png", "ページ設定");

	private final JLabel allPageLabel = new JLabel();

	private final JPanel southPanel = new JPanel(new FlowLayout());

	private String jobName;
	private Printable printable;
	private MediaSize paperSize;
	private Insets paperMargin;
	/**
	 * Upper bound that changePage clamps the requested page to, and the maximum shown as " / n".
	 */
	private int lastPage;

	/**
	 * Starts at 100 to match the scale spinner's initial value, so a change event that still
	 * reports 100 does nothing.
	 */
	private int prevScale = 100;
	/**
	 * One-based like the page spinner; changePage converts it to a zero-based index only when
	 * passing it to the preview.
	 */
	private int prevPage = 1;

	/**
	 * コンストラクタです.
	 * @param owner 親フレーム
	 * @param jobName ジョブ名
	 * @param printable プリンタブル
	 * @param paperSize 用紙サイズ
	 * @param margin マージン
	 */
	public TMPreviewFrame(JFrame owner, String jobName, Printable printable,
						  MediaSize paperSize, Insets margin, int maxPage) {
		super("印刷プレビュー");

		// Must run before newSouthComponent, which reads lastPage to set the spinner maximum and
		// the page-count label.
		init(jobName, printable, paperSize, margin, maxPage);

		this.previewComponent
				= new TMPreviewComponent(printable, paperSize, margin);
		this.scrollPane = new JScrollPane(previewComponent);
		// Scrolls 20 pixels per arrow click instead of the default step, which is slow for a
		// page-sized component.
		this.scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
		this.scrollPane.getVerticalScrollBar().setUnitIncrement(20);

		// One listener serves every control; its handlers tell sources apart by comparing object
		// identity.
		PreviewFrameListener l = new PreviewFrameListener();

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(newNorthComponent(l), BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(newSouthComponent(l), BorderLayout.SOUTH);

		// pack sizes the frame from the preferred sizes before it is centred over the owner.
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * プレビュー表示を更新します.
	 * @param jobName ジョブ名
	 * @param printable プリンタブル
	 * @param paperSize 用紙サイズ
	 * @param margin マージン
	 * @param maxPage プリンタブルの最大ページ
	 */
	public void update(String jobName, Printable printable, MediaSize paperSize,
					   Insets margin, int maxPage) {
		// Refreshes the stored settings first, so later print and changePage calls use the new
		// job, paper and page count.
		init(jobName, printable, paperSize, margin, maxPage);

		previewComponent.printable(printable).setPaper(paperSize, margin);

		pageSpinnerModel.setValue(1);
		pageSpinnerModel.setMaximum(maxPage);
		allPageLabel.setText(" / " + maxPage);

		// Revalidation lets the scroll pane pick up the preview's new preferred size after the
		// paper change.
		revalidateScrollPane();
	}

	private void init(String jobName, Printable printable, MediaSize paperSize,
					  Insets paperMargin, int maxPage) {
		this.jobName = jobName;
		this.printable = printable;
		this.paperSize = paperSize;
		this.paperMargin = paperMargin;
		this.lastPage = maxPage;
	}

	private JComponent newNorthComponent(PreviewFrameListener l) {

		SpinnerNumberModel scaleSpinnerModel
				= new SpinnerNumberModel(100, 1, 999, 10);
		// The listener goes on the model because stateChanged compares the event source with
		// scaleSpinner.getModel().
		scaleSpinnerModel.addChangeListener(l);
		this.scaleSpinner.setModel(scaleSpinnerModel);
		this.scaleSpinner.setToolTipText("拡大/縮小率");

		btnPrint.addActionListener(l);
		btnCustom.addActionListener(l);

		// Key listeners on both buttons and the spinner's text field let Escape close the frame
		// whichever of them has focus; the cast relies on the spinner using a DefaultEditor.
		btnPrint.addKeyListener(l);
		btnCustom.addKeyListener(l);
		((JSpinner.DefaultEditor) scaleSpinner.getEditor())
				.getTextField().addKeyListener(l);

		JPanel p = new JPanel(new FlowLayout());
		p.add(btnPrint);
		p.add(btnCustom);
		p.add(scaleSpinner);
		p.add(new JLabel("%"));
		p.add(new JLabel("(1～999)"));

		return p;
	}

	private JComponent newSouthComponent(PreviewFrameListener l) {

		pageSpinnerModel.setMinimum(1);
		pageSpinnerModel.setMaximum(lastPage);
		pageSpinnerModel.setStepSize(1);
		pageSpinnerModel.setValue(1);
		// Attached after setValue(1) so configuring the model does not trigger changePage during
		// construction.
		pageSpinnerModel.addChangeListener(l);
		((JSpinner.DefaultEditor) pageSpinner.getEditor())
				.getTextField().addKeyListener(l);
		allPageLabel.setText(" / " + lastPage);

		JLabel pageLabel = new JLabel("ページ(P)");
		pageLabel.setDisplayedMnemonic(KeyEvent.VK_P);
		// Pressing the P mnemonic moves focus to the page spinner through this label.
		pageLabel.setLabelFor(pageSpinner);

		southPanel.add(pageLabel);
		southPanel.add(pageSpinner);
		southPanel.add(allPageLabel);

		return southPanel;
	}

	private void revalidateScrollPane() {
		scrollPane.revalidate();
		scrollPane.repaint();
	}

	/**
	 * Runs from field initializers, so it executes before the constructor body; if reading the
	 * image throws IOException it falls back to a plain text button.
	 */
	private JButton newButton(String imageName, String text) {
		try {
			byte[] imageBytes = TMGuiUtils.newImageByteArray(
					getClass().getResourceAsStream(imageName));
			JButton btn = new JButton(new ImageIcon(imageBytes));
			btn.setToolTipText(text);
			return btn;

		} catch (IOException e) {
			return new JButton(text);
		}

	}

	/**
	 * 設定された用紙サイズを返します.
	 * @return 用紙サイズ
	 */
	public MediaSize getPaperSize() {
		return paperSize;
	}

	/**
	 * 設定された用紙マージン設定を返します.
	 * @return 用紙マージン設定
	 */
	public Insets getPaperMargin() {
		return paperMargin;
	}

	/**
	 * A spinner value is a percentage applied to both axes, e.g. 150 becomes setScale(1.5, 1.5); a
	 * non-positive value is reset to 100.
	 */
	private void changeScale() {

		int scale = (Integer) scaleSpinner.getValue();
		if (scale <= 0) {
			scale = 100;
			scaleSpinner.setValue(scale);
		}

		if (prevScale != scale) {
			prevScale = scale;
			previewComponent.setScale(scale / 100.0, scale / 100.0);
			revalidateScrollPane();
		}
	}

	/**
	 * Clamps the page into 1..lastPage and writes the clamped value back; with lastPage 5,
	 * entering 9 shows 5 and calls setPage(4).
	 */
	private void changePage() {

		int page = (Integer) pageSpinner.getValue();
		if (page <= 0) {
			page = 1;
			pageSpinner.setValue(page);

		} else if (page > lastPage) {
			page = lastPage;
			pageSpinner.setValue(page);
		}

		if (prevPage != page) {
			prevPage = page;
			previewComponent.setPage(page - 1);
			revalidateScrollPane();
		}
	}

	private void changePaperSetting() {
		TMPaperSettingDialog d
				= new TMPaperSettingDialog(this, paperSize, paperMargin);
		d.setVisible(true);

		// Read after setVisible returns; a null size or margin leaves the current settings and
		// preview untouched.
		MediaSize paperSize = d.getPaperSize();
		Insets paperMargin = d.getPaperMargin();
		if (paperSize == null || paperMargin == null) {
			return;
		}

		this.paperSize = paperSize;
		this.paperMargin = paperMargin;

		previewComponent.setPaper(paperSize, paperMargin);
		scrollPane.revalidate();
		repaint();
	}

	/**
	 * Builds the printable area in millimetres from the paper size minus the margins; for 210 mm
	 * width with left 20 and right 15 the area starts at x 20 and is 175 mm wide, with width
	 * truncated to whole millimetres.
	 */
	private void print() {
		// TODO paperSizeを変更できるようにする.
		double width = paperSize.getX(MediaSize.MM);
		double height = paperSize.getY(MediaSize.MM);

		Insets i = paperMargin;
		MediaPrintableArea mediaPrintableArea = new MediaPrintableArea(
				i.left,
				i.top,
				(int) width - i.left - i.right,
				(int) height - i.top - i.bottom,
				MediaPrintableArea.MM);

		TMPrintUtils.print(this, jobName,
				MediaSizeName.ISO_A4, mediaPrintableArea, printable);
	}

	class PreviewFrameListener extends KeyAdapter
			implements ActionListener, ChangeListener {

		@Override
		public void keyPressed(KeyEvent e) {
			// Escape disposes the whole preview frame, not only the focused control.
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				TMPreviewFrame.this.dispose();
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			Object o = e.getSource();
			if (o == btnPrint) {
				print();
			} else if (o == btnCustom) {
				changePaperSetting();
			}
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			Object o = e.getSource();
			// Models are compared by identity, so replacing a spinner's model would detach it from
			// these branches.
			if (o == scaleSpinner.getModel()) {
				changeScale();
			} else if (o == pageSpinner.getModel()) {
				changePage();
			}
		}
	}
}
