/*
 * Main window of the refill-printing application. It holds one tab per refill panel, each inside a
 * scroll pane, plus a Preview button and a menu. Preview asks the selected panel for its Printable
 * and page count, and shows them in one preview frame that is reused. It reads paper size and
 * margins from the configuration and stores the preview's values back afterwards. The options
 * dialog writes the same configuration keys and then runs preview again. On close, every panel
 * gets its own closing call before the base frame closes.
 */
package tv.minato.sangaraki;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.io.File;
import java.util.logging.Logger;

import javax.print.attribute.standard.MediaSize;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import tv.minato.conf.TMConfiguration;
import tv.minato.gui.TMApplicationFrame;
import tv.minato.gui.TMGuiUtils;
import tv.minato.gui.TMLookAndFeelPanel;
import tv.minato.gui.TMOkCancelDialog;
import tv.minato.gui.TMPanel;
import tv.minato.gui.TMPaperSettingPanel;
import tv.minato.gui.TMPreviewFrame;
import tv.minato.gui.TMVersionDialog;
import tv.minato.print.TMPrintUtils;
import tv.minato.sangaraki.gui.MarginSettingPanel;
import tv.minato.sangaraki.refill.address.AddressRefillPanel;
import tv.minato.sangaraki.refill.r001.NormalRefillPanel;
import tv.minato.sangaraki.refill.r002.WeeklyRefillPanel;
import tv.minato.sangaraki.refill.r003.MonthlyRefillPanel;
import tv.minato.sangaraki.refill.r004.MeetingRefillPanel;
import tv.minato.sangaraki.refill.r005.DiaryWorkRefillPanel;
import tv.minato.sangaraki.refill.year.YearlyRefillPanel;

public class Sangaraki extends TMApplicationFrame {
	private static final long serialVersionUID = -8238677303790280482L;

	static final Logger LOGGER = Logger.getLogger(Sangaraki.class.getName());

	static final String APP_NAME = "Sangaraki";

	/**
	 * A relative path, so the file is resolved against the working directory.
	 */
	private static final File CONFIG_FILE = new File(APP_NAME + ".conf");

	private static final String DEFAULT_CHARSET = "UTF-8";

	private static final String SANGARAKI_IMAGE_FILE = "sangaraki.gif";

	private static final String SANGARAKI_IMAGE_FILE_SMALL = "sangaraki_s.gif";

	/**
	 * Each tab component is a JScrollPane whose view is a SangarakiPanel; getSelectedConfigPanel
	 * and frameClosing cast on that basis.
	 */
	private final JTabbedPane tab = new JTabbedPane();

	/**
	 * Created on the first preview and reused afterwards through update.
	 */
	private TMPreviewFrame preview = null;

	public static void main(String[] args) {
		// Set before any Swing work starts, so it is in place before the toolkit initialises.
		System.setProperty("awt.useSystemAAFontSettings", "on");

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Runs on the event thread before the frame is constructed.
				TMGuiUtils.setFont(new Font("sansserif", Font.BOLD, 14));
				Sangaraki sangaraki = new Sangaraki();
				sangaraki.setVisible(true);
			}
		});
	}

	private Sangaraki() {
		super(APP_NAME, CONFIG_FILE, DEFAULT_CHARSET);

		final Image icon = SangarakiUtils.newImageIcon(SANGARAKI_IMAGE_FILE_SMALL).getImage();
		// Used at the end of the constructor to wait for the small icon to load.
		MediaTracker mt = new MediaTracker(this);
		
		// preview
		final JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		southPanel.add(new JButton(new PreviewAction()));

		final SangarakiPanel p1 = new WeeklyRefillPanel(this);
		final SangarakiPanel p2 = new NormalRefillPanel(this);
		final SangarakiPanel p3 = new MeetingRefillPanel(this);
		final SangarakiPanel p4 = new DiaryWorkRefillPanel(this);
		final SangarakiPanel p5 = new MonthlyRefillPanel(this);
		final SangarakiPanel p6 = new YearlyRefillPanel(this);
		final SangarakiPanel p7 = new AddressRefillPanel(this);

		// The tab order differs from the order of construction: normal, meeting, diary-work,
		// weekly, monthly, yearly, then address. Each tab title comes from the panel's name.
		tab.add(new JScrollPane(p2), p2.getName());
		tab.add(new JScrollPane(p3), p3.getName());
		tab.add(new JScrollPane(p4), p4.getName());
		tab.add(new JScrollPane(p1), p1.getName());
		tab.add(new JScrollPane(p5), p5.getName());
		tab.add(new JScrollPane(p6), p6.getName());
		tab.add(new JScrollPane(p7), p7.getName());

		setJMenuBar(new SMenuBar());

		// A first icon loaded by path from the working directory; it is replaced below once the
		// bundled small icon has loaded.
		setIconImage(Toolkit.getDefaultToolkit().createImage(SANGARAKI_IMAGE_FILE));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tab, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		// Called after all content is added, so the layout sees the finished component tree.
		super.layoutFrame();
		
		try {
			// Blocks until the icon with id 1 finishes loading, so setIconImage gets a fully
			// loaded image.
			mt.addImage(icon, 1);
			mt.waitForID(1);
			mt.waitForID(2);
			setIconImage(icon);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	class PreviewAction extends AbstractAction {
		private static final long serialVersionUID = -8982904014789671392L;

		PreviewAction() {
			// The P key with no modifiers triggers preview.
			super("プレビュー");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
					KeyEvent.VK_P, 0));
		}

		public void actionPerformed(ActionEvent e) {
			// プレビュー
			preview();
		}
	}

	private SangarakiPanel getSelectedConfigPanel() {
		// Assumes a tab is selected; with no selection the cast would see null.
		JScrollPane scroll = (JScrollPane) tab.getSelectedComponent();
		return (SangarakiPanel) scroll.getViewport().getView();
	}

	private Insets getPaperMarginFromConfig() {
		TMConfiguration conf = getConfiguration();
		// Each side falls back to the margin panel's default when its key is absent.
		int left = conf.getByInt("paper.margin.left", MarginSettingPanel.DEFAULT_MARGIN);
		int top = conf.getByInt("paper.margin.top", MarginSettingPanel.DEFAULT_MARGIN);
		int right = conf.getByInt("paper.margin.right", MarginSettingPanel.DEFAULT_MARGIN);
		int bottom = conf.getByInt("paper.margin.bottom", MarginSettingPanel.DEFAULT_MARGIN);
		// Insets takes top, left, bottom, right, which differs from the left, top, right, bottom
		// order of the reads above.
		return new Insets(top, left, bottom, right);
	}

	private void setPaperMarginToConfig(Insets i) {
		TMConfiguration conf = getConfiguration();
		// Values are stored as decimal strings, the form getByInt reads back.
		conf.set("paper.margin.left", String.valueOf(i.left));
		conf.set("paper.margin.top", String.valueOf(i.top));
		conf.set("paper.margin.right", String.valueOf(i.right));
		conf.set("paper.margin.bottom", String.valueOf(i.bottom));
	}

	private MediaSize getPaperSizeFromConfig() {
		TMConfiguration conf = getConfiguration();
		String mediaAlias = conf.get("paper.size");
		// A missing or unknown alias gives A4.
		return TMPrintUtils.mediaAlias2Size(mediaAlias);
	}

	private void setPaperSizeToConfig(String mediaAlias) {
		TMConfiguration conf = getConfiguration();
		conf.set("paper.size", mediaAlias);
	}

	private void preview() {
		SangarakiPanel panel = getSelectedConfigPanel();
		Printable p = panel.getPrintable();
		// A panel with nothing to print makes preview do nothing, and the configuration is left
		// unchanged.
		if (p == null)
			return;
		// Creates the frame the first time; later calls refresh the same frame with the current
		// panel and settings.
		if (preview == null) {
			preview = new TMPreviewFrame(this, APP_NAME, p,
					getPaperSizeFromConfig(), getPaperMarginFromConfig(),
					panel.getLastPage());
			preview.setVisible(true);
		} else {
			preview.update(APP_NAME, p, getPaperSizeFromConfig(),
					getPaperMarginFromConfig(), panel.getLastPage());
			preview.setVisible(true);
		}
		// Whatever paper size and margin the preview reports once setVisible returns become the
		// stored settings. A size outside the alias table is saved as "A4".
		MediaSize paperSize = preview.getPaperSize();
		setPaperSizeToConfig(TMPrintUtils.mediaSize2MediaAlias(paperSize));
		setPaperMarginToConfig(preview.getPaperMargin());
	}

	@Override
	protected void frameClosing() {
		// 各ConfigPanelに終了処理
		Component scrolls[] = tab.getComponents();
		// Every panel is notified before the base class closes, so each can save its own settings.
		for (Component s : scrolls) {
			SangarakiPanel p = (SangarakiPanel) ((JScrollPane) s).getViewport()
					.getView();
			p.frameClosing();
		}
		super.frameClosing();
	}

	private JComponent newAboutPanel() {
		final JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEADING,
				0, 0));
		final TMPanel centerPanel = new TMPanel(new BorderLayout(5, 0));

		final JLabel imageLabel = new JLabel(SangarakiUtils
				.newImageIcon(SANGARAKI_IMAGE_FILE));

		final JLabel sangarakiLabel = new JLabel("Sangaraki");
		// The version text is fixed here and is not read from elsewhere.
		final JLabel versionLabel = new JLabel("Version 1.4.0");

		sangarakiLabel.setFont(new Font("SansSerif", Font.BOLD, 48));
		sangarakiLabel.setForeground(new Color(0.2f, 0.2f, 1.0f));
		versionLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
		versionLabel.setForeground(new Color(0.5f, 0.5f, 1.0f));
		versionLabel.setHorizontalAlignment(JLabel.RIGHT);

		northPanel.add(imageLabel);
		centerPanel.setInsets(new Insets(5, 5, 5, 5));
		centerPanel.add(sangarakiLabel, BorderLayout.NORTH);
		centerPanel.add(versionLabel, BorderLayout.SOUTH);

		JPanel p = new JPanel(new BorderLayout());
		p.add(northPanel, BorderLayout.NORTH);
		p.add(centerPanel, BorderLayout.CENTER);
		return p;
	}

	/**
	 * this JFrame MenuBar
	 */
	class SMenuBar extends JMenuBar implements ActionListener {
		private static final long serialVersionUID = -752692495518863848L;

		/**
		 * The three items are added to this menu at positions 0, 1 and 2.
		 */
		private final JMenu menu1 = TMGuiUtils.newMenu(this, "メニュー(M)",
				KeyEvent.VK_M);

		private final JMenuItem itemToolOption = TMGuiUtils.newMenuItem(
				menu1, 0, "オプション(O)", KeyEvent.VK_O, this);

		private final JMenuItem itemHelpAbout = TMGuiUtils.newMenuItem(menu1,
				1, "バージョン情報(A)", KeyEvent.VK_A, this);

		private final JMenuItem itemFileExit = TMGuiUtils.newMenuItem(
				menu1, 2, "終了(X)", KeyEvent.VK_X, this);

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();

			if (source == itemFileExit) {
				// 閉じるボタンと同じく、設定を保存して終了
				Sangaraki.this.dispatchEvent(new WindowEvent(Sangaraki.this,
						WindowEvent.WINDOW_CLOSING));
			} else if (source == itemToolOption) {
				// A new panel each time, so it shows the configuration as it is when the menu item
				// is chosen.
				new SOptionDialog(Sangaraki.this, new SOptionPanel())
						.setVisible(true);
			} else if (source == itemHelpAbout) {
				JComponent c = newAboutPanel();
				TMVersionDialog.showDialog(Sangaraki.this, "Sangarakiについて",
						c);
			}
		}
	}

	/**
	 * Option tabs: look-and-feel choice and paper settings.
	 */
	class SOptionPanel extends JTabbedPane {
		private static final long serialVersionUID = 8000238773737325872L;

		final TMLookAndFeelPanel lafPanel = new TMLookAndFeelPanel();

		final TMPaperSettingPanel printPanel;

		SOptionPanel() {
			// The paper settings are read once, when the panel is built.
			printPanel = new TMPaperSettingPanel(Sangaraki.this
					.getPaperSizeFromConfig(), Sangaraki.this
					.getPaperMarginFromConfig());

			add(lafPanel, "画面全体");
			add(printPanel, "印刷設定");
		}

		/**
		 * Saves the chosen paper size and margins, then reruns preview so the preview frame shows
		 * them. Preview then writes back whatever the frame reports.
		 */
		void ok() {
			String paperAlias = printPanel.getPaperSizeAlias();
			Insets paperMargin = printPanel.getPaperMargin();
			Sangaraki.this.setPaperSizeToConfig(paperAlias);
			Sangaraki.this.setPaperMarginToConfig(paperMargin);
			Sangaraki.this.preview();
		}
	}

	class SOptionDialog extends TMOkCancelDialog {
		private static final long serialVersionUID = 133330618817307950L;

		private final SOptionPanel panel;

		SOptionDialog(Frame frame, SOptionPanel panel) {
			// The dialog is modal, so the menu handler's setVisible call blocks until it closes.
			super(frame, "オプション", true, panel);
			this.panel = panel;
			pack();
			setResizable(false);
			setLocationRelativeTo(frame);
		}

		protected void ok() {
			String lafClassName = panel.lafPanel.getSelectedLafClassName();
			// The look and feel changes only when a choice was made.
			if (lafClassName != null) {
				TMGuiUtils.changeLookAndFeel(Sangaraki.this, lafClassName);
			}
			// Runs after the look-and-feel change, so a preview frame opened here is built under
			// the new look.
			panel.ok();
			dispose();
		}
	}
}
