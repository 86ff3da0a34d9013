/*
 * Static helpers for null-or-empty checks, lenient parsing of booleans and integers, text naming
 * the calling code's location, and zero-padding numbers.
 */
package tv.minato.util;

public class TMUtils {
	private TMUtils() {
	}
	
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
    
    public static boolean isEmpty(Object[] o) {
        return o == null || o.length == 0;
    }

    public static boolean toBoolean(String s) {
        // The check ignores case, so "TRUE" is true; null, empty or any other text gives false.
        return isEmpty(s) ? false : s.toLowerCase().equals("true");
    }
    
    public static int toInteger(String s) {
        try {
            // Integer.MIN_VALUE is returned for empty input and for unparsable input, which is
            // also logged as a warning.
            return isEmpty(s) ? Integer.MIN_VALUE : Integer.parseInt(s);
        }
        catch (NumberFormatException t) {
            TMLogger.warn("Failed to parse: ", t);
            return Integer.MIN_VALUE;
        }
    }
    
    public static String getCurrentLineInfo() {
        Thread th = Thread.currentThread();
        // Index 2 skips the getStackTrace frame and this method's own frame, leaving the caller's
        // frame.
        StackTraceElement e = th.getStackTrace()[2];
        return new StringBuilder(th.getName()).append(": ").append(e.getClassName()).append("#").append(e
            .getMethodName()).append("(").append(e.getLineNumber()).append(")").toString();
    }
    
    /**
     * For example, embedZero(7, 3) gives "007", and a number already keta digits or longer is
     * returned unchanged.
     */
    public static String embedZero(int num, int keta) {
        StringBuilder sb = new StringBuilder(String.valueOf(num));
        // pad with leading zeros up to keta characters
        for (int i = sb.length(); i < keta; i++) {
            sb.insert(0, ('0'));
        }
        return sb.toString();
    }
}
