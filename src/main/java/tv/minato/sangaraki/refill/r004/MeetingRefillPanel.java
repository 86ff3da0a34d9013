/*
 * Settings panel for the meeting refill, holding a title and font picker above a line-spacing
 * picker. The constructor fills both pickers from the application configuration under keys
 * prefixed "meetingRefill.". getPrintable checks the current values through newConfig and wraps a
 * fresh config in a MeetingRefillPrintable, or returns null when the check fails. frameClosing
 * writes the same three keys back, so the next panel built starts from the last values used.
 */
package tv.minato.sangaraki.refill.r004;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.print.Printable;

import tv.minato.conf.TMConfiguration;
import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMGridBagLayout;
import tv.minato.gui.TMPanel;
import tv.minato.sangaraki.Sangaraki;
import tv.minato.sangaraki.gui.FontSelectionPanel;
import tv.minato.sangaraki.gui.LineSettingPanel1;
import tv.minato.sangaraki.refill.AbstractRefillPanel;

/*
 * 会議
 *
 */
public class MeetingRefillPanel extends AbstractRefillPanel {
    private static final long serialVersionUID = -6570488837673672126L;

    /**
     * Prefix of every key read in the constructor and written in frameClosing; renaming it makes
     * earlier saved values unreachable.
     */
    private static final String REFILL_NAME = "meetingRefill";

    private final Sangaraki sangaraki;
    final FontSelectionPanel fontPanel        = new FontSelectionPanel("タイトル");
    final LineSettingPanel1 linePanel         = new LineSettingPanel1();

    public MeetingRefillPanel(Sangaraki sangaraki) {
        super("会議", "会議リフィル", "vol.1");
        this.sangaraki = sangaraki;
        //////////////////////////////////////////////////////////////////////////
        // 本体設定
        TMPanel centerPanel = new TMPanel(new TMGridBagLayout(1, 2));
        centerPanel.setInsets(new Insets(5, 5, 5, 5));
        {
            centerPanel.add(fontPanel, new TMGridBagConstraints(0, 0, 1, 1));
            centerPanel.add(linePanel, new TMGridBagConstraints(0, 1, 1, 1));
        }
        add(centerPanel, BorderLayout.CENTER);

        // The font and spacing reads pass fallbacks equal to MeetingRefillConfig's own defaults
        // (bold 9-point sans-serif, 4); the title read passes none.
        TMConfiguration c = sangaraki.getConfiguration();
        fontPanel.setText(c.get(REFILL_NAME + ".title"));
        fontPanel.setSelectedFont(c.getByFont(REFILL_NAME + ".titleFont", new Font("sansserif", Font.BOLD, 9)));
        linePanel.setLineSpace(c.getByInt(REFILL_NAME + ".lineHeight", 4));
    }

    /**
     * Copies the widget values into a new config, then shows an error and returns null if the
     * spacing is zero or negative, or if a non-empty title has a font size of zero or less. A null
     * or empty title skips the size check.
     */
    private MeetingRefillConfig newConfig() {
        MeetingRefillConfig c = new MeetingRefillConfig();
        c.title      = fontPanel.getText();
        c.titleFont = fontPanel.getSelectedFont();
        c.lineHeight = linePanel.getLineSpace();

        //////////////////////////////////////////////////////////////////////////
        // チェック
        if (c.lineHeight <= 0) {
            showErrorMessage("[罫線] > [罫線間の隙間]を正しく設定してください");
            return null;
        }
        if (c.title != null && c.title.length() > 0) {
            if (c.titleFont.getSize() <= 0) {
                showErrorMessage("[タイトル] > [サイズ]を正しく設定してください");
                return null;
            }
        }

        return c;
    }

    @Override
    public int getLastPage() {
        // The sheet is a single page, matching the printable, which answers only page index 0.
        return 1;
    }

    @Override
    public Printable getPrintable() {
        MeetingRefillConfig c = newConfig();
        // Null tells the caller the values were rejected; the error message has already been shown
        // by newConfig.
        return c == null ? null : new MeetingRefillPrintable(c);
    }

    @Override
    public void frameClosing() {
        // 設定項目を保存して終了する
        TMConfiguration c = sangaraki.getConfiguration();
        c.set(REFILL_NAME + ".title", fontPanel.getText());
        c.set(REFILL_NAME + ".titleFont", fontPanel.getSelectedFont());
        // Spacing is saved in its string form and read back with getByInt in the constructor.
        c.set(REFILL_NAME + ".lineHeight", String.valueOf(linePanel.getLineSpace()));
    }

}
