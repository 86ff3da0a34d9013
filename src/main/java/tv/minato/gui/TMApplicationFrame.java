package tv.minato.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.UIManager;

import tv.minato.conf.TMConfiguration;
import tv.minato.util.TMUtils;

/**
 * Application frame that keeps its look and feel, location and size in a
 * configuration file.
 */
public class TMApplicationFrame extends JFrame {
    /** Serial Version UID. */
    private static final long serialVersionUID = -6011829678198489408L;

    /** Logger. */
    private static final Logger LOGGER = Logger
            .getLogger(TMApplicationFrame.class.getPackage().getName());


    /** the configuration file. */
    private final File configFile;
    /** the encoding of the configration file. */
    private final String configFileCharset;
    /** Configuration. */
    private final TMConfiguration conf = new TMConfiguration(getClass()
            .getName());


    /**
     * Listener for the Frame class.
     */
    class FrameListener extends WindowAdapter {
        /*
         * (non-Javadoc)
         * 
         * @see
         * java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent
         * )
         */
        @Override
        public void windowClosing(WindowEvent e) {
            // Listeners run before EXIT_ON_CLOSE ends the process, so the settings are saved here
            // on the way out.
            frameClosing();
        }
    }


    /**
     * Constructor.
     * 
     * @param title
     *            title
     * @param configFile
     *            the configuration file
     * @param configFileCharset
     *            the encoding of the configration file
     */
    public TMApplicationFrame(String title, File configFile,
            String configFileCharset) {
        this.configFile = configFile;
        this.configFileCharset = configFileCharset;
        // This runs before layoutFrame(), so the stored geometry is available when the caller lays
        // out the frame.
        loadConfiguration();
        setTitle(title);
        addWindowListener(new FrameListener());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    /**
     * Lays out this Frame.
     */
    public void layoutFrame() {
        String lafClassName = conf.get("lookAndFeelClassName");
        int x = TMUtils.toInteger(conf.get("left"));
        int y = TMUtils.toInteger(conf.get("top"));
        int w = TMUtils.toInteger(conf.get("width"));
        int h = TMUtils.toInteger(conf.get("height"));

        // The look and feel is applied before pack() so the preferred sizes reflect it.
        if (lafClassName != null) {
            TMGuiUtils.changeLookAndFeel(this, lafClassName);
        }
        // Integer.MIN_VALUE marks a missing or unreadable value here; both width and height must
        // be present to restore the size.
        if ((w != Integer.MIN_VALUE) && (h != Integer.MIN_VALUE)) {
            setSize(w, h);
        } else {
            pack();
        }
        if ((x != Integer.MIN_VALUE) && (y != Integer.MIN_VALUE)) {
            // This comes after sizing because centring uses the current frame size.
            setLocation(x, y);
        } else {
            // Set the location of the window to the center of the screen.
            setLocationRelativeTo(null);
        }
    }

    /**
     * Gets TMConfiguration.
     * 
     * @return TMConfiguration.
     */
    public TMConfiguration getConfiguration() {
        return conf;
    }

    /**
     * Loads the configuration file.
     */
    public void loadConfiguration() {
        // Load failures are only logged; the frame then starts with whatever settings were read.
        if (configFile.exists()) {
            try {
                LOGGER.log(Level.CONFIG,
                        "loading configuration file: " + configFile.getPath());
                conf.load(configFile, configFileCharset);
            } catch (IOException e) {
                LOGGER.log(Level.WARNING,
                        "Failed to load configuration file: "
                                + configFile.getPath(), e);
            }
        }
    }

    /**
     * Saves the configuration file.
     */
    public void saveConfiguration() {
        try {
            LOGGER.log(Level.CONFIG,
                    "saving configuration file: " + configFile.getPath());
            conf.save(configFile, configFileCharset);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING,
                    "Failed to save configuration file: "
                            + configFile.getPath(), e);
        }
    }

    /**
     * Called when a window is closing.
     */
    protected void frameClosing() {
        String lafClassName = UIManager.getLookAndFeel().getClass().getName();
        Point p = getLocation();
        Dimension d = getSize();
        TMConfiguration conf = getConfiguration();
        conf.set("lookAndFeelClassName", lafClassName);
        conf.set("left", String.valueOf(p.x));
        conf.set("top", String.valueOf(p.y));
        conf.set("width", String.valueOf(d.width));
        conf.set("height", String.valueOf(d.height));
        // Failures are only logged, so closing the window never stops on a save error.
        saveConfiguration();
    }

}
