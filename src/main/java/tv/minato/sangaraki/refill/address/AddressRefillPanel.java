/*
 * Shows the address refill's settings form, which holds only the left/right page choice, and turns
 * it into a one-sheet Printable. The constructor restores the choice from the shared
 * configuration. frameClosing saves it back under the same addressRefill key. getPrintable copies
 * the current selection into a new AddressRefillConfig for AddressRefillPrintable.
 */
package tv.minato.sangaraki.refill.address;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.print.Printable;

import tv.minato.conf.TMConfiguration;
import tv.minato.gui.TMGridBagConstraints;
import tv.minato.gui.TMGridBagLayout;
import tv.minato.gui.TMPanel;
import tv.minato.sangaraki.Sangaraki;
import tv.minato.sangaraki.gui.PageSelectionPanel;
import tv.minato.sangaraki.refill.AbstractRefillPanel;

public class AddressRefillPanel extends AbstractRefillPanel {


    private static final long serialVersionUID = 255007385703329377L;

    /**
     * Prefix of every configuration key this panel reads and writes.
     */
    private static final String REFILL_NAME = "addressRefill";


    private final Sangaraki sangaraki;

    // コンポーネント
    final PageSelectionPanel pagePanel = new PageSelectionPanel();



    public AddressRefillPanel(final Sangaraki sangaraki) {
        super("住所", "住所録リフィル", "vol.1");
        this.sangaraki = sangaraki;

        // 設定から値を設定
        final TMConfiguration c = sangaraki.getConfiguration();
        // true is passed as the default, matching the initial value of
        // AddressRefillConfig.leftPage.
        final boolean leftPage = c.getByBoolean(REFILL_NAME + ".leftPage", true);
        this.pagePanel.setLeftPageSelected(leftPage);

        // 画面作成
        final TMPanel centerPanel = new TMPanel(new TMGridBagLayout(1, 2, -1, -1, 5, 5));
        centerPanel.setInsets(new Insets(5, 5, 5, 5));
        centerPanel.add(this.pagePanel, new TMGridBagConstraints(0, 0, 1, 1));
        this.add(centerPanel, BorderLayout.CENTER);
    }

    /**
     * フレームが閉じられる直前にコールドバックされる.
     */
    @Override
    public void frameClosing() {

        final TMConfiguration c = this.sangaraki.getConfiguration();

        // ページ指定を設定に保存
        c.set(REFILL_NAME + ".leftPage", String.valueOf(this.pagePanel.isLeftPageSelected()));

    }

    /**
     * このリフィルの最終ページを返す.
     * @return 最終ページ
     */
    @Override
    public int getLastPage() {
        // One sheet, matching AddressRefillPrintable, which answers NO_SUCH_PAGE for any index
        // above zero.
        return 1;
    }


    /**
     * Printableオブジェクトを取得する.<br>
     * @return Printableオブジェクト
     */
    @Override
    public Printable getPrintable() {

        final AddressRefillConfig c = newConfig();
        // This panel's newConfig has no rejecting branch, so a Printable is returned each time.
        return c == null ? null : new AddressRefillPrintable(c);

    }

    /**
     * 印刷時の画面による設定値を保持するオブジェクトを新規作成する.
     * データが無効な場合はnullを返す.
     * @return 印刷時の画面による設定値を保持するオブジェクト
     */
    private AddressRefillConfig newConfig() {

        // All other fields keep their AddressRefillConfig defaults, such as lineSpace 13.
        final AddressRefillConfig c = new AddressRefillConfig();

        // ページ指定
        c.leftPage = this.pagePanel.isLeftPageSelected();


        return c;
    }

}
