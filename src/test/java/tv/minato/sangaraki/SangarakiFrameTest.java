/*
 * Drives the running Sangaraki window through its buttons, menus and dialogs, with each action on
 * the event thread through the onEdt helper. Covers the preview's scale, paging and page setup,
 * the options dialog, printing to a PDF printer, the settings file written on closing or exiting,
 * the about box, and the messages for invalid input. Every test starts from a deleted settings
 * file and a fresh window. close disposes all windows, puts back the Metal look and feel and
 * deletes the settings file again.
 */
package tv.minato.sangaraki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static tv.minato.sangaraki.SangarakiTestSupport.*;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.MediaSize;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tv.minato.gui.TMIntegerField;
import tv.minato.gui.TMLookAndFeelPanel;
import tv.minato.gui.TMPaperSettingDialog;
import tv.minato.gui.TMPreviewFrame;
import tv.minato.print.TMFranklinMediaSize;
import tv.minato.sangaraki.gui.DateBetweenSettingPanel;
import tv.minato.sangaraki.gui.FontSelectionPanel;
import tv.minato.sangaraki.gui.HourBetweenSettingPanel;
import tv.minato.sangaraki.gui.ImageFilePanel;
import tv.minato.sangaraki.gui.LineSettingPanel1;
import tv.minato.sangaraki.gui.LineSettingPanel3;
import tv.minato.sangaraki.gui.MarginSettingPanel;
import tv.minato.sangaraki.gui.MediaComboBox;
import tv.minato.sangaraki.gui.MonthBetweenSettingPanel;

/**
 * The main window's preview, options and settings file, driven as a user would.
 */
public class SangarakiFrameTest {

	/**
	 * A new window for each test, opened in startSangaraki.
	 */
	private Sangaraki frame;

	@Before
	public void startSangaraki() throws Exception {
		// Deleting first makes the window start from its defaults, not from values saved by an
		// earlier test.
		CONFIG.delete();
		frame = start();
	}

	@After
	public void close() throws Exception {
		disposeAll();
		// The look and feel belongs to the whole JVM and the options test switches it to Nimbus,
		// so it is reset here for the tests that follow.
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		CONFIG.delete();
	}

	/**
	 * Sizes the component to its preferred size and paints it into an RGB image on the event
	 * thread. At 200% scale the image holds the whole page as the preview draws it.
	 */
	private static BufferedImage paint(JComponent c) throws Exception {
		return onEdt(() -> {
			Dimension size = c.getPreferredSize();
			c.setSize(size);
			BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			c.paint(image.getGraphics());
			return image;
		});
	}

	/** The page component inside the preview's scroll pane. */
	private static JComponent previewPage(TMPreviewFrame preview) {
		// The first JScrollPane in the preview's content pane; its viewport's view is the page
		// component.
		return (JComponent) find(preview.getContentPane(), JScrollPane.class, 0).getViewport().getView();
	}

	/**
	 * Read as UTF-8 so that Japanese values such as 定例会議 can be found as plain text.
	 */
	private static String savedConfig() throws Exception {
		return new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
	}

	private static void setMargins(MarginSettingPanel margins, String value) {
		// Gives the first four integer fields of the margin panel the same text, so all four
		// margins agree.
		for (int i = 0; i < 4; i++) {
			find(margins, TMIntegerField.class, i).setText(value);
		}
	}

	@Test
	public void previewZoomsTurnsPagesAndChangesPaper() throws Exception {
		SangarakiPanel panel = tab(frame, "週間");
		// Calendar months start at zero, so 4 is May; 3 to 16 May 2027 is two weeks.
		onEdt(() -> {
			DateBetweenSettingPanel period = find(panel, DateBetweenSettingPanel.class, 0);
			period.setStart(new GregorianCalendar(2027, 4, 3));
			period.setEnd(new GregorianCalendar(2027, 4, 16));
			return null;
		});
		onEdt(() -> {
			button(frame.getContentPane(), "プレビュー").doClick();
			return null;
		});
		TMPreviewFrame preview = waitFor(TMPreviewFrame.class);
		JComponent page = previewPage(preview);
		// Spinner 0 sets the scale in percent and spinner 1 the page number.
		JSpinner scale = find(preview.getContentPane(), JSpinner.class, 0);
		JSpinner pages = find(preview.getContentPane(), JSpinner.class, 1);

		// 200% doubles the A4 sheet of 595 x 841 points.
		onEdt(() -> {
			scale.setValue(200);
			return null;
		});
		// 595 x 2 = 1190 and 841 x 2 = 1682.
		assertEquals(new Dimension(1190, 1682), onEdt(page::getPreferredSize));

		// Two weeks give four pages; a later page draws other days, and past the last page the
		// spinner comes back to it.
		BufferedImage first = paint(page);
		onEdt(() -> {
			// Page 3 is the first page of the second week, so its days differ from those on page
			// 1.
			pages.setValue(3);
			return null;
		});
		assertFalse(sameImage(first, paint(page)));
		onEdt(() -> {
			// 9 is past the four pages, and the spinner shows 4 afterwards.
			pages.setValue(9);
			return null;
		});
		assertEquals(4, pages.getValue());

		// Page setup: an empty margin is refused and the dialog stays; B5 with 10 mm margins is
		// taken by the preview.
		clickLater(button(preview.getContentPane(), "ページ設定"));
		TMPaperSettingDialog setup = waitFor(TMPaperSettingDialog.class);
		MarginSettingPanel margins = find(setup.getContentPane(), MarginSettingPanel.class, 0);
		onEdt(() -> {
			find(setup.getContentPane(), MediaComboBox.class, 0).setSelectedMediaAlias("B5");
			setMargins(margins, "");
			return null;
		});
		// closeMessage returns the text of the message that the OK click raises; the first margin
		// field, 上, is the one named.
		assertEquals("[余白]>[上]には0以上の数値を指定してください",
				closeMessage(() -> {
					button(setup.getContentPane(), "OK").doClick();
					return null;
				}));
		assertTrue(setup.isShowing());
		onEdt(() -> {
			// The valid margins and the OK click happen in one event-thread task.
			setMargins(margins, "10");
			button(setup.getContentPane(), "OK").doClick();
			return null;
		});
		// read on the event thread, after the dialog's modal loop has handed back
		assertEquals(MediaSize.ISO.B5, onEdt(preview::getPaperSize));
		assertEquals(new Insets(10, 10, 10, 10), onEdt(preview::getPaperMargin));
		// getX in inches times 72 gives the width in points; B5 is 176 mm, about 6.93 inches, so
		// 498 points.
		int b5Width = (int) (MediaSize.ISO.B5.getX(MediaSize.INCH) * 72);
		assertEquals(b5Width * 2, onEdt(page::getPreferredSize).width);
		// 10 mm at 200% is 56 pixels of grey margin before the white sheet.
		BufferedImage b5 = paint(page);
		// 10 mm is about 28.3 points, or 56.7 pixels at 200%. Pixel 50 therefore lies in the grey
		// margin and pixel 60 on the sheet. The mask drops the alpha byte before comparing.
		assertNotEquals(0xffffff, b5.getRGB(50, 50) & 0xffffff);
		assertEquals(0xffffff, b5.getRGB(60, 60) & 0xffffff);
	}

	/**
	 * Loops over the size of a only; both images here are painted from the same component at the
	 * same scale.
	 */
	private static boolean sameImage(BufferedImage a, BufferedImage b) {
		for (int x = 0; x < a.getWidth(); x++) {
			for (int y = 0; y < a.getHeight(); y++) {
				if (a.getRGB(x, y) != b.getRGB(x, y)) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	public void printsEveryPageInsideTheMargins() throws Exception {
		// Runs where a printer is installed, such as the PDF printer that .ci/run sets up.
		assumeTrue(PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null).length > 0);
		// PDF files already in the output folder are recorded so that only the file from this
		// print is checked.
		File outbox = new File(System.getProperty("user.home"), "PDF");
		List<File> before = pdfs(outbox);

		SangarakiPanel panel = tab(frame, "週間");
		onEdt(() -> {
			DateBetweenSettingPanel period = find(panel, DateBetweenSettingPanel.class, 0);
			period.setStart(new GregorianCalendar(2027, 4, 3));
			period.setEnd(new GregorianCalendar(2027, 4, 9));
			button(frame.getContentPane(), "プレビュー").doClick();
			return null;
		});
		TMPreviewFrame preview = waitFor(TMPreviewFrame.class);
		clickLater(button(preview.getContentPane(), "ページ設定"));
		TMPaperSettingDialog setup = waitFor(TMPaperSettingDialog.class);
		onEdt(() -> {
			// 20 mm on every side, confirmed by OK in the same task.
			setMargins(find(setup.getContentPane(), MarginSettingPanel.class, 0), "20");
			button(setup.getContentPane(), "OK").doClick();
			return null;
		});
		clickLater(button(preview.getContentPane(), "印刷"));
		// The print dialog is found as the JDialog that has a default button, which is then
		// clicked to print.
		JDialog printDialog = waitFor(JDialog.class, d -> d.getRootPane().getDefaultButton() != null);
		onEdt(() -> {
			printDialog.getRootPane().getDefaultButton().doClick();
			return null;
		});

		List<File> printed = pdfs(outbox);
		// Polls every 100 ms, up to 600 times, that is about 60 seconds, until a new PDF appears.
		for (int i = 0; i < 600 && printed.size() == before.size(); i++) {
			Thread.sleep(100);
			printed = pdfs(outbox);
		}
		// Removing the earlier files leaves only those this print made, and exactly one is
		// expected.
		printed.removeAll(before);
		assertEquals(1, printed.size());
		Thread.sleep(2000);
		File prefix = new File(System.getProperty("java.io.tmpdir"), "sangaraki-print");
		// At 72 dpi one pixel is one point. pdftoppm writes prefix-1.png, prefix-2.png and so on,
		// and must exit with 0.
		assertEquals(0, new ProcessBuilder("pdftoppm", "-r", "72", "-png", printed.get(0).getPath(),
				prefix.getPath()).inheritIO().start().waitFor());

		// Both pages of the week, all ink within 20 mm (56.7 points) of each edge; the rules of the
		// right page end a few points before its right margin, where four equal columns end.
		int margin = 57;
		// 20 mm is 56.7 points, rounded to the 57 held in margin. The bounds allow ink from margin
		// - 1 onward on each side.
		for (int i = 1; i <= 2; i++) {
			BufferedImage page = ImageIO.read(new File(prefix.getPath() + "-" + i + ".png"));
			int right = 0;
			for (int x = 0; x < page.getWidth(); x++) {
				for (int y = 0; y < page.getHeight(); y++) {
					// A pixel counts as ink when its blue channel is below 240.
					if ((page.getRGB(x, y) & 0xff) < 240) {
						assertTrue(x + "," + y, x >= margin - 1 && x <= page.getWidth() - margin
								&& y >= margin - 1 && y <= page.getHeight() - margin);
						right = Math.max(right, x);
					}
				}
			}
			// Only the right page is checked for rules that reach to within 8 points of its right
			// margin.
			if (i == 2) {
				assertTrue(right >= page.getWidth() - margin - 8);
			}
		}
		// One week fills exactly two pages, so no third image is written.
		assertFalse(new File(prefix.getPath() + "-3.png").exists());
	}

	private static List<File> pdfs(File dir) {
		// listFiles returns null when the folder is missing or unreadable; that case gives an
		// empty list. The list is a new ArrayList so removeAll can change it.
		File[] files = dir.listFiles((d, name) -> name.endsWith(".pdf"));
		return files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
	}

	@Test
	public void optionsStoreLookAndFeelAndPaperThenOpenPreview() throws Exception {
		// The options item sits in the first menu; after clicking, the dialog is found by its
		// title.
		clickLater(button(frame.getJMenuBar().getMenu(0).getPopupMenu(), "オプション(O)"));
		JDialog options = waitFor(JDialog.class, d -> "オプション".equals(d.getTitle()));
		onEdt(() -> {
			// lafCombo is a field of TMLookAndFeelPanel and is reached directly.
			find(options.getContentPane(), TMLookAndFeelPanel.class, 0).lafCombo.setSelectedItem("Nimbus");
			find(options.getContentPane(), MediaComboBox.class, 0).setSelectedMediaAlias("FranklinCompact");
			setMargins(find(options.getContentPane(), MarginSettingPanel.class, 0), "5");
			button(options.getContentPane(), "OK").doClick();
			return null;
		});

		// The OK click applies the look and feel at once.
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		// Paper size and margins are stored in the configuration under the paper.* keys.
		assertEquals("FranklinCompact", frame.getConfiguration().get("paper.size"));
		assertEquals("5", frame.getConfiguration().get("paper.margin.left"));
		// OK also opens the preview, which takes the chosen paper and margins.
		TMPreviewFrame preview = waitFor(TMPreviewFrame.class);
		assertEquals(TMFranklinMediaSize.COMPACT, preview.getPaperSize());
		assertEquals(new Insets(5, 5, 5, 5), preview.getPaperMargin());

		// The 汎用 tab keeps its solid 罫線の種類: dashed rules would fill half of each row.
		assertTrue(rows(paint(previewPage(preview)), RULE, 200).size() > 20);
	}

	/**
	 * The test fails if it does not end within 60 seconds.
	 */
	@Test(timeout = 60000)
	public void settingsAreKeptOnClosingAndRestoredOnStart() throws Exception {
		SangarakiPanel meeting = tab(frame, "会議");
		String[] periods = { "週間", "月間", "年間" };
		// Each period tab's first integer field is its year.
		List<TMIntegerField> years = new ArrayList<TMIntegerField>();
		for (String period : periods) {
			years.add(find(tab(frame, period), TMIntegerField.class, 0));
		}
		List<String> defaults = onEdt(() -> {
			find(meeting, FontSelectionPanel.class, 0).setText("定例会議");
			find(meeting, LineSettingPanel1.class, 0).setLineSpace(7);
			// An emptied period neither stops the closing nor comes back wrong.
			List<String> texts = new ArrayList<String>();
			for (TMIntegerField year : years) {
				texts.add(year.getText());
				// The original texts are kept so the test can check that each emptied year comes
				// back as its default.
				year.setText("");
			}
			// The size is checked after restart to show that the window size is saved.
			frame.setSize(900, 700);
			// With this close operation the closing event ends in a dispose instead of the frame's
			// own close operation.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			// Sending WINDOW_CLOSING runs the frame's window listeners, and the next assertion
			// shows that they saved the settings file.
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			return texts;
		});
		// Keys are prefixed with the full class name; the title is written unescaped on its own
		// line ending in \n.
		assertTrue(savedConfig().contains("tv.minato.sangaraki.Sangaraki.meetingRefill.title=定例会議\n"));

		// The second window reads the file the first one saved.
		Sangaraki again = start();
		SangarakiPanel restored = tab(again, "会議");
		assertEquals("定例会議", onEdt(() -> find(restored, FontSelectionPanel.class, 0).getText()));
		assertEquals(7, (int) onEdt(() -> find(restored, LineSettingPanel1.class, 0).getLineSpace()));
		assertEquals(new Dimension(900, 700), onEdt(again::getSize));
		for (int i = 0; i < periods.length; i++) {
			TMIntegerField year = find(tab(again, periods[i]), TMIntegerField.class, 0);
			// The years that were emptied before closing come back as the texts they held before.
			assertEquals(defaults.get(i), onEdt(year::getText));
		}
	}

	@Test
	public void exitMenuSavesSettingsAndClosesTheFrame() throws Exception {
		SangarakiPanel meeting = tab(frame, "会議");
		onEdt(() -> {
			find(meeting, FontSelectionPanel.class, 0).setText("週報");
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			// The 終了 item must save the title and dispose the frame.
			button(frame.getJMenuBar().getMenu(0).getPopupMenu(), "終了(X)").doClick();
			return null;
		});
		assertTrue(savedConfig().contains("tv.minato.sangaraki.Sangaraki.meetingRefill.title=週報\n"));
		// isDisplayable is false once the frame has been disposed.
		assertFalse(onEdt(frame::isDisplayable));
	}

	@Test
	public void aboutMenuShowsVersionAndImage() throws Exception {
		clickLater(button(frame.getJMenuBar().getMenu(0).getPopupMenu(), "バージョン情報(A)"));
		JDialog about = waitFor(JDialog.class, d -> "Sangarakiについて".equals(d.getTitle()));
		// Label 0 carries the 64-pixel-wide image and label 2 the version text.
		assertEquals(64, (int) onEdt(() -> find(about.getContentPane(), JLabel.class, 0).getIcon().getIconWidth()));
		assertEquals("Version 1.4.0", onEdt(() -> find(about.getContentPane(), JLabel.class, 2).getText()));
	}

	@Test
	public void refillPanelsRefuseWrongInput() throws Exception {
		SangarakiPanel normal = tab(frame, "汎用");
		onEdt(() -> {
			// The second integer field of LineSettingPanel3 is the one the message calls 罫線間の隙間.
			find(find(normal, LineSettingPanel3.class, 0), TMIntegerField.class, 1).setText("");
			return null;
		});
		// getPrintable refuses the empty value and shows this message.
		assertEquals("[横線] > [罫線間の隙間]を正しく設定してください", closeMessage(normal::getPrintable));

		File image = File.createTempFile("background", ".png");
		image.deleteOnExit();
		// A real 10 x 10 PNG is written so that only the transparency of 101 is wrong.
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", image);
		SangarakiPanel yearly = tab(frame, "年間");
		onEdt(() -> {
			ImageFilePanel background = find(yearly, ImageFilePanel.class, 0);
			background.setImageFilePath(image.getPath());
			background.setTransparency(101);
			return null;
		});
		assertEquals("[背景の画像] > [透明度]を正しく設定してください", closeMessage(yearly::getPrintable));

		SangarakiPanel monthly = tab(frame, "月間");
		onEdt(() -> {
			MonthBetweenSettingPanel period = find(monthly, MonthBetweenSettingPanel.class, 0);
			// A start in June after an end in May is refused.
			period.setStart(new GregorianCalendar(2027, 5, 1));
			period.setEnd(new GregorianCalendar(2027, 4, 1));
			return null;
		});
		assertEquals("[期間]を正しく設定してください", closeMessage(monthly::getPrintable));

		SangarakiPanel weekly = tab(frame, "週間");
		onEdt(() -> {
			DateBetweenSettingPanel period = find(weekly, DateBetweenSettingPanel.class, 0);
			// 10 May as the start after 3 May as the end is refused.
			period.setStart(new GregorianCalendar(2027, 4, 10));
			period.setEnd(new GregorianCalendar(2027, 4, 3));
			return null;
		});
		assertEquals("[期間]を正しく設定してください", closeMessage(weekly::getPrintable));
		// A pasted year longer than its four columns keeps its first four digits.
		assertEquals("2027", onEdt(() -> {
			TMIntegerField year = find(weekly, TMIntegerField.class, 0);
			// Five digits pasted into a field four columns wide.
			year.setText("20275");
			return year.getText();
		}));
		onEdt(() -> {
			HourBetweenSettingPanel hours = find(weekly, HourBetweenSettingPanel.class, 0);
			// A start hour of 20 after an end hour of 8 is refused.
			hours.setStart(20);
			hours.setEnd(8);
			return null;
		});
		assertEquals("[時間]を正しく設定してください", closeMessage(weekly::getPrintable));
	}
}
