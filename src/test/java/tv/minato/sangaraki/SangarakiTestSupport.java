package tv.minato.sangaraki;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Starts Sangaraki as main does and reaches its parts from the running windows.
 */
public final class SangarakiTestSupport {

	/** Sangaraki.conf in the working directory, as the program keeps it. */
	public static final File CONFIG = new File("Sangaraki.conf");

	/** The grey of the ruled lines. */
	public static final Color RULE = new Color(150, 150, 150);

	/** A4 in points; the pages are drawn over the whole sheet. */
	public static final int PAGE_WIDTH = 595;
	public static final int PAGE_HEIGHT = 842;

	private SangarakiTestSupport() {
	}

	public static Sangaraki start() throws Exception {
		Sangaraki.main(new String[0]);
		return waitFor(Sangaraki.class);
	}

	public static void disposeAll() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** Waits up to ten seconds for a showing window of the type. */
	public static <T extends Window> T waitFor(Class<T> type) throws Exception {
		return waitFor(type, w -> true);
	}

	/** Waits up to ten seconds for a showing window of the type that passes the test. */
	public static <T extends Window> T waitFor(Class<T> type, Predicate<T> test) throws Exception {
		for (int i = 0; i < 100; i++) {
			T w = onEdt(() -> {
				for (Window window : Window.getWindows()) {
					if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window))) {
						return type.cast(window);
					}
				}
				return null;
			});
			if (w != null) {
				return w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type.getName());
	}

	/** The button showing this text or tool tip. */
	public static AbstractButton button(Container root, String text) {
		for (int i = 0;; i++) {
			AbstractButton b = find(root, AbstractButton.class, i);
			if (text.equals(b.getText()) || text.equals(b.getToolTipText())) {
				return b;
			}
		}
	}

	/** Clicks the button later on the event dispatch thread, so that a modal window it opens does not block. */
	public static void clickLater(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	/** The index-th component of the type, depth first. */
	public static <T extends Component> T find(Container root, Class<T> type, int index) {
		int[] left = { index };
		T found = find(root, type, left);
		if (found == null) {
			throw new AssertionError("no " + type.getName() + " #" + index);
		}
		return found;
	}

	private static <T extends Component> T find(Container root, Class<T> type, int[] left) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && left[0]-- == 0) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, left);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Selects the tab as a user would and returns its settings panel. */
	public static SangarakiPanel tab(Sangaraki frame, String title) throws Exception {
		return onEdt(() -> {
			JTabbedPane tabs = find(frame.getContentPane(), JTabbedPane.class, 0);
			tabs.setSelectedIndex(tabs.indexOfTab(title));
			return (SangarakiPanel) ((JScrollPane) tabs.getSelectedComponent()).getViewport().getView();
		});
	}

	/**
	 * Runs the call on the event dispatch thread, waits for the modal message it shows, closes it
	 * and returns its text. The call's own result must be null.
	 */
	public static <T> String closeMessage(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		JDialog dialog = waitFor(JDialog.class, d -> d.getContentPane().getComponentCount() > 0
				&& d.getContentPane().getComponent(0) instanceof JOptionPane);
		String message = onEdt(() -> {
			String text = String.valueOf(((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
			dialog.dispose();
			return text;
		});
		if (task.get() != null) {
			throw new AssertionError("accepted after: " + message);
		}
		return message;
	}

	/** Draws a page on a white A4 sheet whose imageable area is the whole sheet; null if absent. */
	public static BufferedImage render(Printable printable, int page) throws Exception {
		BufferedImage image = new BufferedImage(PAGE_WIDTH, PAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
		Paper paper = new Paper();
		paper.setSize(PAGE_WIDTH, PAGE_HEIGHT);
		paper.setImageableArea(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
		PageFormat format = new PageFormat();
		format.setPaper(paper);
		int result = onEdt(() -> printable.print(g, format, page));
		g.dispose();
		return result == Printable.PAGE_EXISTS ? image : null;
	}

	/** Pixels of exactly this colour in [x0, x1) x [y0, y1). */
	public static int count(BufferedImage image, Color color, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				if ((image.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff)) {
					n++;
				}
			}
		}
		return n;
	}

	/** The rows holding at least min pixels of the colour, top down. */
	public static List<Integer> rows(BufferedImage image, Color color, int min) {
		List<Integer> rows = new ArrayList<Integer>();
		for (int y = 0; y < image.getHeight(); y++) {
			if (count(image, color, 0, y, image.getWidth(), y + 1) >= min) {
				rows.add(y);
			}
		}
		return rows;
	}
}
