/*
 * Settings one meeting-sheet print reads: page side, rule color, title text and font, and line
 * spacing in millimetres.
 */
package tv.minato.sangaraki.refill.r004;

import java.awt.Color;
import java.awt.Font;

class MeetingRefillConfig {
    boolean leftPage = false; // 左ページか
    Color color = new Color(150, 150, 150);
    String title = "会議";
    Font titleFont = new Font("sansserif", Font.BOLD, 9);
    float lineHeight = 4f; // 罫線間の高さ
}
