/*
 * Draws one daily-routine sheet: a centred title, two five-row lists headed by must-do and
 * want-to-do labels, then a timetable of half-hour rows from 16:00 to 25:00 with a narrow check
 * column. print serves only page 0, shifts the origin to the imageable area and chooses horizontal
 * bounds by page side before calling printPage. Row positions are whole multiples of the
 * configured spacing converted from millimetres to pixels.
 */
package tv.minato.sangaraki.refill.r005;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import tv.minato.gui.TMGraphics;
import tv.minato.print.TMPrintUtils;
import tv.minato.sangaraki.SangarakiUtils;

class DiaryWorkRefillPrintable implements Printable {
    final DiaryWorkRefillConfig c;

    DiaryWorkRefillPrintable(DiaryWorkRefillConfig c) {
        this.c = c;
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // Indices above 0 end the job after a single page.
        if (pageIndex > 0) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D)graphics;
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // 印刷範囲は[指定範囲＋MARGIN]分だけ多くとってある
        if (c.leftPage) {
            // Left page: the extra margin comes off the right edge.
            printPage(g2d,
                    0,
                    0,
                    (int)pageFormat.getImageableWidth() - SangarakiUtils.MARGIN_PIXEL,
                    (int)pageFormat.getImageableHeight());
        } else {
            // Right page: the extra margin comes off the left edge instead.
            printPage(g2d,
                    SangarakiUtils.MARGIN_PIXEL, // MARGINだけ印刷範囲が多くとってあるので補正する
                    0,
                    (int)pageFormat.getImageableWidth(),
                    (int)pageFormat.getImageableHeight());
        }
        return Printable.PAGE_EXISTS;
    }

    private void printPage(Graphics2D g2d, int startX, int startY, int endX, int endY) {
        TMGraphics g = new TMGraphics(g2d);
        Font font = c.titleFont;

        //////////////////////////////////////////////////////////////////////////
        // 定数
        int spaceHeight           = (int)TMPrintUtils.mm2pixel(c.lineHeight);
        // Check-column width is fixed at 4 mm whatever the line spacing is.
        int checkSpace            = (int)TMPrintUtils.mm2pixel(4f);
        int margin                = 2;

        //////////////////////////////////////////////////////////////////////////
        // タイトルの表示
        int y = g.getMaxAsent(font);
        String title = c.title;
        if (title != null && title.length() > 0) {
            int x = (startX + endX - g.getStringWidth(font, title)) / 2;
            g.drawString(Color.gray, font, title, x, y);
        }

        //////////////////////////////////////////////////////////////////////////
        // 以下、本体
        String lista = "やらなければならないこと";
        String listb = "やりたいこと";
        // Headings sit one and six pitches below the title baseline, on the first row of each list
        // block.
        g.drawString(Color.gray, font, lista, startX + margin, g.getMaxAsent(font) + spaceHeight);
        g.drawString(Color.gray, font, listb, startX + margin, g.getMaxAsent(font) + spaceHeight * 6);

        //////////////////////////////////////////////////////////////////////////
        // リスト
        // 実線
        y  = g.getStringHeight(font);
        // i takes 0, 5 and 10, giving heavy rules that bound the two five-row lists.
        for (int i = 0; i <= 10; i += 5) {
            g.drawLine(c.color, 1.0f, startX, y + spaceHeight * i, endX, y + spaceHeight * i);
        }

        // リストの下の縦線

        int x0 = startX + 4 + g.getStringWidth(font, lista);
        int x1 = startX + 4 + g.getStringWidth(font, listb);
        // Each short divider sits 4 pixels past its heading's width and spans only that heading's
        // row.
        g.drawLine(c.color, 0.25f, x0, y + spaceHeight * 0, x0, y + spaceHeight * 1);
        g.drawLine(c.color, 0.25f, x1, y + spaceHeight * 5, x1, y + spaceHeight * 6);
        // 点線
        for (int i = 1; i < 5; i += 1) {
            // Dotted rules fill rows 1–4 and 6–9 between the heavy ones.
            g.drawDottedLine(c.color, 0.25f, startX, y + spaceHeight * i, endX, y + spaceHeight * i);
        }
        for (int i = 6; i < 10; i += 1) {
            g.drawDottedLine(c.color, 0.25f, startX, y + spaceHeight * i, endX, y + spaceHeight * i);
        }
        // 時間
        // 内部ループ変数
        int i = 0; int h = 16; int m; // 16:00より開始

        // The timetable begins at row 12, two rows below the last list rule.
        y = g.getStringHeight(font) + (spaceHeight * 12);
        // Left edge of the schedule column, placed 4 pixels past the width of a fixed sample
        // string used for the time labels.
        int x = startX + 4 + g.getStringWidth(font, "88::88");
        // m lifts each row's rule a quarter of the text height above the label baseline, so the
        // label sits inside its row.
        m = g.getStringHeight(font) / 4;
        // Each pass draws an hour row with a solid rule and a half-hour row with a dotted rule,
        // each with a check divider, then advances h. At h == 25 only the 25:00 label and its
        // solid rule are drawn, giving 19 rows, from 16:00 to 25:00, whatever endY is.
        while (true){
            // 時間
            g.drawString(Color.gray, font, h + ":00", startX + margin, y + spaceHeight * i);
            // 枠をつける
            g.drawLine(c.color, 0.25f, x, y + spaceHeight * i - m, endX, y + spaceHeight * i - m);
            // チェックボックスをつける
            if (h == 25)break;
            g.drawLine(c.color, 0.25f, x + checkSpace, y + spaceHeight * i - m, x + checkSpace, y + spaceHeight * (i + 1) - m);
            i += 1;
            // 時間
            g.drawString(Color.gray, font, h + ":30", startX + margin, y + spaceHeight * i);
            // 枠をつける
            g.drawDottedLine(c.color, 0.25f, x, y + spaceHeight * i - m, endX, y + spaceHeight * i - m);
            // チェックボックスをつける
            g.drawLine(c.color, 0.25f, x + checkSpace, y + spaceHeight * i - m, x + checkSpace, y + spaceHeight * (i + 1) - m);

            // Two rows per hour, so at the top of each pass i equals 2 × (h − 16).
            i += 1;
            h += 1;
        }
    }
}
