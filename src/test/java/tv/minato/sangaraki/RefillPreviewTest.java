package tv.minato.sangaraki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tv.minato.sangaraki.SangarakiTestSupport.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tv.minato.sangaraki.gui.DateBetweenSettingPanel;
import tv.minato.sangaraki.gui.FontSelectionPanel;
import tv.minato.sangaraki.gui.HourBetweenSettingPanel;
import tv.minato.sangaraki.gui.LineSettingPanel1;
import tv.minato.sangaraki.gui.LineSettingPanel2;
import tv.minato.sangaraki.gui.LineSettingPanel3;
import tv.minato.sangaraki.gui.MonthBetweenSettingPanel;
import tv.minato.sangaraki.gui.PageSelectionPanel;
import tv.minato.sangaraki.gui.YearBetweenSettingPanel;

/**
 * Each tab's settings reach the pages its Printable draws.
 */
public class RefillPreviewTest {

	private static final Color TEXT = Color.gray;
	/** Holiday names, 六曜 and dates. */
	private static final Color LIGHT_TEXT = new Color(153, 153, 153);
	/** The rules that frame each day of the week and month. */
	private static final Color DAY_RULE = new Color(167, 167, 167);
	private static final Color SUNDAY = new Color(255, 91, 91);
	/** SangarakiUtils.MARGIN_PIXEL, the binding side. */
	private static final int BINDING = 31;

	private static Sangaraki frame;

	@BeforeClass
	public static void startSangaraki() throws Exception {
		CONFIG.delete();
		frame = start();
	}

	@AfterClass
	public static void close() throws Exception {
		disposeAll();
		CONFIG.delete();
	}

	/** Renders every page that getLastPage counts, and checks that the next one is absent. */
	private static BufferedImage[] pages(SangarakiPanel panel) throws Exception {
		Printable printable = onEdt(() -> panel.getPrintable());
		int last = onEdt(() -> panel.getLastPage());
		BufferedImage[] pages = new BufferedImage[last];
		for (int i = 0; i < last; i++) {
			pages[i] = render(printable, i);
		}
		assertNull(render(printable, last));
		return pages;
	}

	@Test
	public void normalRefill() throws Exception {
		SangarakiPanel panel = tab(frame, "汎用");
		onEdt(() -> {
			find(panel, FontSelectionPanel.class, 0).setText("Memo");
			find(panel, LineSettingPanel3.class, 0).setLineSpace(5);
			find(panel, LineSettingPanel3.class, 1).setLineNumber(3);
			return null;
		});
		BufferedImage[] pages = pages(panel);
		assertEquals(1, pages.length);

		// 5 mm rules from below the centred title to the bottom; the left page leaves the binding
		// margin on its right.
		List<Integer> rules = rows(pages[0], RULE, 400);
		assertTrue(rules.size() > 50);
		for (int i = 0; i + 1 < rules.size(); i++) {
			assertEquals(14, rules.get(i + 1) - rules.get(i));
		}
		int top = rules.get(0);
		assertTrue(count(pages[0], TEXT, 250, 0, 330, top) > 0);
		assertEquals(PAGE_WIDTH - BINDING + 1, count(pages[0], RULE, 0, top, PAGE_WIDTH, top + 1));
		// three vertical lines 6 mm apart
		assertEquals(3, count(pages[0], RULE, 0, top + 7, PAGE_WIDTH, top + 8));
		assertEquals(RULE.getRGB(), pages[0].getRGB(51, top + 7));
	}

	@Test
	public void meetingRefill() throws Exception {
		SangarakiPanel panel = tab(frame, "会議");
		onEdt(() -> {
			find(panel, FontSelectionPanel.class, 0).setText("定例会議");
			find(panel, LineSettingPanel1.class, 0).setLineSpace(5);
			return null;
		});
		BufferedImage page = pages(panel)[0];

		// Solid rules at rows 0, 1, 4, 5, 6 and 9, dotted ones at 2, 3, 7 and 8, all 5 mm apart,
		// on a right page that starts after the binding margin.
		List<Integer> solid = rows(page, RULE, 500);
		List<Integer> dotted = rows(page, RULE, 200);
		dotted.removeAll(solid);
		int top = solid.get(0);
		assertEquals(Arrays.asList(top, top + 14, top + 56, top + 70, top + 84, top + 126),
				solid.subList(0, 6));
		assertEquals(Arrays.asList(top + 28, top + 42, top + 98, top + 112), dotted.subList(0, 4));
		assertEquals(PAGE_WIDTH - BINDING, count(page, RULE, 0, top, PAGE_WIDTH, top + 1));
		// the title above, and the labels 内容 and 目的 in the first column
		assertTrue(count(page, TEXT, 250, 0, 380, top) > 0);
		assertTrue(count(page, TEXT, BINDING, top, BINDING + 30, top + 28) > 0);
	}

	@Test
	public void diaryWorkRefill() throws Exception {
		SangarakiPanel panel = tab(frame, "日課");
		onEdt(() -> {
			find(panel, FontSelectionPanel.class, 0).setText("日課");
			find(panel, LineSettingPanel1.class, 0).setLineSpace(4);
			return null;
		});
		BufferedImage page = pages(panel)[0];

		// Two lists of four dotted rows between three heavy rules, then the hours 16:00 to 25:00
		// with solid rules and the half hours with dotted ones.
		List<Integer> solid = rows(page, RULE, 400);
		List<Integer> dotted = rows(page, RULE, 200);
		dotted.removeAll(solid);
		assertEquals(3 + 10, solid.size());
		assertEquals(8 + 9, dotted.size());
		assertTrue(count(page, TEXT, 250, 0, 380, solid.get(0)) > 0);
		assertTrue(count(page, TEXT, BINDING, solid.get(3) - 11, BINDING + 60, solid.get(12) + 11) > 0);
	}

	@Test
	public void weeklyRefill() throws Exception {
		SangarakiPanel panel = tab(frame, "週間");
		onEdt(() -> {
			DateBetweenSettingPanel period = find(panel, DateBetweenSettingPanel.class, 0);
			period.setStart(new GregorianCalendar(2027, 4, 3));
			period.setEnd(new GregorianCalendar(2027, 4, 9));
			HourBetweenSettingPanel hours = find(panel, HourBetweenSettingPanel.class, 0);
			hours.setStart(8);
			hours.setEnd(20);
			find(panel, FontSelectionPanel.class, 0).setSelectedFont(new Font("sansserif", Font.BOLD, 13));
			return null;
		});
		BufferedImage[] pages = pages(panel);
		assertEquals(2, pages.length);

		Color saturday = new Color(40, 163, 193);
		int column = (PAGE_WIDTH - BINDING) / 4;
		// The date and weekday stand above the first rule, the holiday name just over it.
		int rule = rows(pages[0], DAY_RULE, 300).get(0);
		// 憲法記念日, みどりの日 and こどもの日 under Monday to Wednesday, in the Sunday colour.
		for (int i = 1; i <= 3; i++) {
			assertTrue(count(pages[0], SUNDAY, column * i, 0, column * (i + 1), rule) > 0);
			assertTrue(count(pages[0], LIGHT_TEXT, column * i, rule - 8, column * (i + 1), rule - 1) > 0);
		}
		// Thursday 5/6 is an ordinary day; then Saturday and Sunday.
		assertEquals(0, count(pages[1], SUNDAY, BINDING, 0, BINDING + column, rule));
		assertEquals(0, count(pages[1], LIGHT_TEXT, BINDING, rule - 8, BINDING + column, rule - 1));
		assertTrue(count(pages[1], saturday, BINDING + column * 2, 0, BINDING + column * 3, rule) > 0);
		assertTrue(count(pages[1], SUNDAY, BINDING + column * 3, 0, BINDING + column * 4, rule) > 0);
	}

	@Test
	public void monthlyRefill() throws Exception {
		SangarakiPanel panel = tab(frame, "月間");
		onEdt(() -> {
			MonthBetweenSettingPanel period = find(panel, MonthBetweenSettingPanel.class, 0);
			period.setStart(new GregorianCalendar(2027, 4, 1));
			period.setEnd(new GregorianCalendar(2027, 4, 1));
			find(panel, LineSettingPanel2.class, 0).setLineNumber(5);
			return null;
		});
		BufferedImage[] pages = pages(panel);
		assertEquals(2, pages.length);

		// In May 2027 the second week holds 5/3, 5/4 and 5/5 in the Monday to Wednesday columns:
		// their holiday names are the only Sunday colour in those columns, inside that week's box.
		int column = (PAGE_WIDTH - BINDING) / 4;
		List<Integer> weeks = rows(pages[0], DAY_RULE, 500);
		assertEquals(7, weeks.size());
		for (int i = 1; i <= 3; i++) {
			BufferedImage days = pages[0].getSubimage(column * i, 0, column, PAGE_HEIGHT);
			List<Integer> named = rows(days, SUNDAY, 1);
			assertTrue(named.size() > 2);
			assertTrue(named.get(0) > weeks.get(2) && named.get(named.size() - 1) < weeks.get(3));
		}
		// the 六曜 beside the day number 3
		assertTrue(count(pages[0], LIGHT_TEXT, column + 12, weeks.get(2), column + 40,
				weeks.get(2) + 13) > 0);
	}

	@Test
	public void yearlyRefill() throws Exception {
		SangarakiPanel panel = tab(frame, "年間");
		Color green = new Color(0, 128, 0);
		onEdt(() -> {
			YearBetweenSettingPanel period = find(panel, YearBetweenSettingPanel.class, 0);
			period.setStart(2027);
			period.setEnd(2028);
			LineSettingPanel2 lines = find(panel, LineSettingPanel2.class, 0);
			lines.setLineNumber(3);
			lines.setLineColor(green);
			return null;
		});
		BufferedImage[] pages = pages(panel);
		assertEquals(4, pages.length);

		// Six months of three lines each, in the chosen colour; left pages keep the binding margin
		// on the right, right pages on the left.
		for (int i = 0; i < 4; i++) {
			List<Integer> rules = rows(pages[i], green, 500);
			assertEquals(6 * 3 + 1, rules.size());
			int y = rules.get(0);
			assertTrue(count(pages[i], LIGHT_TEXT, 200, 0, 350, y) > 0);
			assertEquals(i % 2 == 0 ? 0 : BINDING, rows(transpose(pages[i]), green, 700).get(0).intValue());
		}
	}

	private static BufferedImage transpose(BufferedImage image) {
		BufferedImage t = new BufferedImage(image.getHeight(), image.getWidth(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				t.setRGB(y, x, image.getRGB(x, y));
			}
		}
		return t;
	}

	@Test
	public void addressRefill() throws Exception {
		SangarakiPanel panel = tab(frame, "住所");
		onEdt(() -> {
			find(panel, PageSelectionPanel.class, 0).setLeftPageSelected(false);
			return null;
		});
		BufferedImage page = pages(panel)[0];

		// A heavy top rule, then as many entries of five 13-pixel rows as fit the page.
		List<Integer> rules = rows(page, TEXT, 500);
		assertEquals(1 + 5 * (PAGE_HEIGHT / 13 / 5), rules.size());
		assertEquals(PAGE_WIDTH - BINDING, count(page, TEXT, 0, rules.get(1), PAGE_WIDTH, rules.get(1) + 1));
		assertTrue(count(page, TEXT, BINDING, rules.get(3), BINDING + 30, rules.get(5)) > 0);
	}
}
