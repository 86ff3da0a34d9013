/*
 * Sends warnings with their exception to one shared java.util.logging logger named tv.minato.
 */
package tv.minato.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TMLogger {
    private static final Logger LOGGER = Logger.getLogger("tv.minato");
    
    private TMLogger() {
    }

    public static void warn(String msg, Throwable t) {
        LOGGER.log(Level.WARNING, msg, t);
    }
}
