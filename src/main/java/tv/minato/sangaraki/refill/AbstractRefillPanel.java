/*
 * Base panel for refill pages. The constructor installs a BorderLayout with a raised header
 * showing the refill name and volume. Helpers block until an image has loaded or show a modal
 * error dialog.
 */
package tv.minato.sangaraki.refill;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.BevelBorder;

import tv.minato.gui.TMPanel;
import tv.minato.sangaraki.SangarakiPanel;

public abstract class AbstractRefillPanel extends SangarakiPanel {
    private static final long serialVersionUID = -8569180558646994898L;

    protected AbstractRefillPanel(String panelName, String refillName, String refillVol) {
	super(panelName);
	JLabel topLabel = new JLabel(refillName);
	JLabel volLabel = new JLabel(refillVol);
	topLabel.setFont(new Font("sansserif", Font.BOLD, 20));
	topLabel.setForeground(new Color(0.5f, 0.5f, 1.0f));
	volLabel.setFont(new Font("sansserif", Font.BOLD, 16));
	volLabel.setForeground(new Color(0.5f, 0.5f, 1.0f));

	TMPanel northPanel = new TMPanel(new BorderLayout(10, 10));
	northPanel.setInsets(new Insets(5, 5, 5, 5));
	northPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
	northPanel.add(topLabel, BorderLayout.CENTER);
	northPanel.add(volLabel, BorderLayout.EAST);
	// This replaces any layout set by SangarakiPanel. The header occupies NORTH, so other content
	// belongs in the remaining regions.
	setLayout(new BorderLayout());
	add(northPanel, BorderLayout.NORTH);
    }

    /**
     * Returns false for a null image or when the waiting thread is interrupted. waitForID returns
     * once loading stops, whether it completed or aborted, so true means only that the wait ended.
     */
    protected boolean waitImageLoaded(Image img) {
	if (img == null) {
	    return false;
	}
	MediaTracker mediaTracker = new MediaTracker(this);
	mediaTracker.addImage(img, 1);
	try {
	    mediaTracker.waitForID(1);
	} catch (InterruptedException e) {
	    e.printStackTrace();
	    return false;
	}
	return true;
    }

    protected final void showErrorMessage(String msg) {
	JOptionPane.showMessageDialog(this, msg, "エラー", JOptionPane.ERROR_MESSAGE);
    }

}
