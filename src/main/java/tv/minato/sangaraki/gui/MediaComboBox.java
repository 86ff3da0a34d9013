/*
 * Shows display names for five paper sizes and maps the selected position to an alias string or a
 * MediaSize through parallel static arrays. The alias constructor picks an entry by alias after
 * all names are added.
 */
package tv.minato.sangaraki.gui;

import javax.print.attribute.standard.MediaSize;
import javax.swing.JComboBox;

import tv.minato.print.TMFranklinMediaSize;

public class MediaComboBox extends JComboBox {
    private static final long serialVersionUID = -3771734213120595886L;

    // ---- static members -------------------------------------------
    private static final String[] mediaNames = {
	"A4",
	"B5",
	"フランクリン・クラシック",
	"フランクリン・コンパクト",
	"フランクリン・ポケット",
    };
    /**
     * The three arrays are parallel: entry i of mediaNames, mediaAlias and mediaSizes describes
     * one medium, so they must keep the same length and order.
     */
    private static final String[] mediaAlias = {
	"A4",
	"B5",
	"FranklinClassic",
	"FranklinCompact",
	"FranklinPocket",
    };
    private static final MediaSize[] mediaSizes = {
	MediaSize.ISO.A4,
	MediaSize.ISO.B5,
	TMFranklinMediaSize.CLASSIC,
	TMFranklinMediaSize.COMPACT,
	TMFranklinMediaSize.POCKET,
    };

    public MediaComboBox() {
	super();
	for (String name : mediaNames) {
	    addItem(name);
	}
    }

    public MediaComboBox(String alias) {
	this();
	setSelectedMediaAlias(alias);
    }

    /**
     * Uses the selected position as an index into the alias table. With nothing selected the index
     * is -1 and the array access throws.
     */
    public String getSelectedMediaAlias() {
	int i = getSelectedIndex();
	return mediaAlias[i];
    }

    /**
     * Selects the first equal alias. An unknown or null alias leaves the current selection
     * unchanged.
     */
    public void setSelectedMediaAlias(String alias) {
	for (int i = 0; i < mediaAlias.length; i++) {
	    if (mediaAlias[i].equals(alias)) {
		setSelectedIndex(i);
		break;
	    }
	}
    }

    public MediaSize getSelectedMediaSize() {
	int i = getSelectedIndex();
	return mediaSizes[i];
    }

    public void setSelectedMediaSize(MediaSize mediaSize) {
	for (int i = 0; i < mediaSizes.length; i++) {
	    if (mediaSizes[i].equals(mediaSize)) {
		setSelectedIndex(i);
		break;
	    }
	}
    }

}
