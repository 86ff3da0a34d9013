/*
 * Draws one meeting-minutes sheet: a centred title, labelled fields for content, purpose, date,
 * place, start, end and attendance, separated by solid and dotted rules, then dotted list lines
 * down to the bottom with two column lines. print serves only page 0, moves the origin to the
 * imageable area and picks horizontal bounds by page side before calling printPage. Every vertical
 * position is a whole multiple of the configured spacing, converted from millimetres to pixels,
 * measured from the title font's height.
 */
package tv.minato.sangaraki.refill.r004;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import tv.minato.gui.TMGraphics;
import tv.minato.print.TMPrintUtils;
import tv.minato.sangaraki.SangarakiUtils;

class MeetingRefillPrintable implements Printable {
    final MeetingRefillConfig c;

    MeetingRefillPrintable(MeetingRefillConfig c) {
        this.c = c;
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
        // Any index above 0 ends the job after the one page.
        if (pageIndex > 0) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D)graphics;
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // 印刷範囲は[指定範囲＋MARGIN]分だけ多くとってある
        if (c.leftPage) {
            // On a left page the extra margin is removed from the right edge, so drawing spans 0
            // to width minus MARGIN_PIXEL.
            printPage(g2d,
                    0,
                    0,
                    (int)pageFormat.getImageableWidth() - SangarakiUtils.MARGIN_PIXEL,
                    (int)pageFormat.getImageableHeight());
        } else {
            // On a right page it is removed from the left instead; for example, width 500 and
            // MARGIN_PIXEL 20 give x from 20 to 500.
            printPage(g2d,
                    SangarakiUtils.MARGIN_PIXEL, // MARGINだけ印刷範囲が多くとってあるので補正する
                    0,
                    (int)pageFormat.getImageableWidth(),
                    (int)pageFormat.getImageableHeight());
        }
        return Printable.PAGE_EXISTS;
    }

    private void printPage(Graphics2D g2d, int startX, int startY, int endX, int endY) {
        MeetingRefillConfig c = this.c; // ローカルにコピー
        TMGraphics g = new TMGraphics(g2d);

        String title             = c.title;

        // Row pitch is truncated to whole pixels once, so every offset below is an exact multiple
        // and no rounding builds up down the page.
        int spaceHeight           = (int)TMPrintUtils.mm2pixel(c.lineHeight);
        int margin                = 2;
        int y                     = 0;
        Font font                 = c.titleFont;
        // Width of a two-character label, used to place the short divider that follows each label
        // column.
        int strWidth              = g.getStringWidth(font, "開始");
        // The first baseline is the font's ascent, so the title sits on the top row and each label
        // row is one pitch below the one before.
        y                         = g.getMaxAsent(font);
        //////////////////////////////////////////////////////////////////////////
        // タイトルの表示
        if (title != null && title.length() > 0) {
            // Centres the title between startX and endX; a title wider than that range starts left
            // of startX.
            int x = (startX + endX - g.getStringWidth(font, title)) / 2;
            g.drawString(Color.gray, font, title, x, y);
        }

        //////////////////////////////////////////////////////////////////////////
        // 「内容」「目的」「日付」「場所」の表示
        y += spaceHeight;
        g.drawString(Color.gray, font, "内容", startX + margin, y + 1);

        y += spaceHeight;
        g.drawString(Color.gray, font, "目的", startX + margin, y + 1);

        // Three pitches leave two writing rows under the purpose label, matching the dotted rules
        // at rows 2 and 3.
        y += spaceHeight * 3;
        g.drawString(Color.gray, font, "日付", startX + margin, y + 1);
        // Place and end labels start just past the horizontal midpoint, which the vertical
        // dividers further down also use.
        g.drawString(Color.gray, font, "場所", (startX + endX) / 2 + margin, y + 1);

        y += spaceHeight;
        g.drawString(Color.gray, font, "開始", startX + margin, y + 1);
        g.drawString(Color.gray, font, "終了", ((startX + endX) / 2) + margin, y + 1);

        y += spaceHeight;
        g.drawString(Color.gray, font, "出席", startX + margin, y + 1);

        //////////////////////////////////////////////////////////////////////////
        // 罫線を引く
        // 実線系
        y  = g.getStringHeight(font);
        // Rules are measured from the font's full height rather than its ascent, so each one falls
        // just under its label row; the heavy rules at rows 0, 4 and 9 bound the header blocks.
        g.drawLine(c.color, 1.0f, startX, y, endX, y);

        g.drawLine(c.color, 0.25f, startX, y + spaceHeight * 1, endX, y + spaceHeight * 1);

        g.drawLine(c.color, 1f, startX, y + spaceHeight * 4, endX, y + spaceHeight * 4);

        g.drawLine(c.color, 0.25f, startX, y + spaceHeight * 5, endX, y + spaceHeight * 5);

        g.drawLine(c.color, 0.25f, startX, y + spaceHeight * 6, endX, y + spaceHeight * 6);

        g.drawLine(c.color, 1f, startX, y + spaceHeight * 9, endX, y + spaceHeight * 9);

        // 点線系
        y  = g.getStringHeight(font);
        // Dotted rules at rows 2–3 and 7–8 fill the gaps between the solid ones.
        g.drawDottedLine(c.color, 0.25f, startX, y + spaceHeight * 2, endX, y + spaceHeight * 2);
        g.drawDottedLine(c.color, 0.25f, startX, y + spaceHeight * 3, endX, y + spaceHeight * 3);

        g.drawDottedLine(c.color, 0.25f, startX, y + spaceHeight * 7, endX, y + spaceHeight * 7);
        g.drawDottedLine(c.color, 0.25f, startX, y + spaceHeight * 8, endX, y + spaceHeight * 8);

        int lastY;
        // List lines repeat from row 10 while they stay above endY; on exit lastY is the first
        // position at or past endY.
        for (lastY = y + spaceHeight * 10; lastY < endY;lastY += spaceHeight ) {
            g.drawDottedLine(c.color, 0.25f, startX, lastY, endX, lastY);
        }
        // Steps back one pitch and redraws that line as a heavy closing rule. For example, with y
        // 12, pitch 15 and endY 300, the loop stops at 312, so the rule lands at 297. If row 10
        // already reaches endY, the rule falls back onto row 9.
        lastY = lastY - spaceHeight;
        g.drawLine(c.color, 1f, startX, lastY, endX, lastY);

        //////////////////////////////////////////////////////////////////////////
        // 縦線
        // リスト３

        y  = g.getStringHeight(font);
        // Divider 4 pixels past the label width, spanning the content and purpose rows (0 to 2).
        g.drawLine(c.color, 0.25f, startX + strWidth + 4, y, startX + strWidth + 4, y + spaceHeight * 2);

        y = y + (spaceHeight * 4);
        // From row 4 down: a divider after the date, start and attendance labels over three rows,
        // a midpoint line splitting date/place and start/end over two rows, and a divider after
        // the place and end labels.
        g.drawLine(c.color, 0.25f, startX + strWidth + 4, y, startX + strWidth + 4, y + spaceHeight * 3);
        g.drawLine(c.color, 0.25f, (startX + endX) / 2, y, (startX + endX) / 2, y + spaceHeight * 2);
        g.drawLine(c.color, 0.25f, (startX + endX) / 2 + strWidth + 4, y, (startX + endX) / 2 + strWidth + 4, y + spaceHeight * 2);

        // リスト開始
        y = y + (spaceHeight * 5);
        int x = startX + (int)TMPrintUtils.mm2pixel(11);
        g.drawLine(c.color, 0.25f, x, y, x, lastY);
        x = endX - (int)TMPrintUtils.mm2pixel(15);
        g.drawLine(c.color, 0.25f, x, y, x, lastY);
    }
}
