package tv.minato.conf;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.minato.io.TMBufferedReader;
import tv.minato.io.TMBufferedWriter;
import tv.minato.io.TMFileUtils;

/**
 * The Configuration.
 */
public class TMConfiguration implements Serializable {
    /** Serial Version UID. */
    private static final long serialVersionUID = 5719794662923873210L;

    /**
     * the class with key and value.
     */
    class Conf implements Serializable, Comparable<Conf> {
        /**
         * Conf entries keep insertion order in confList; one key may hold several entries, which
         * is how arrays are stored.
         */
        private static final long serialVersionUID = 5574124145017368414L;
        /**
         * Key.
         */
        String key;
        /**
         * Value.
         */
        String value;

        /**
         * Constructor.
         */
        public Conf() {
        }

        /**
         * Constructor.
         * 
         * @param k
         *            the key
         * @param v
         *            the value
         */
        public Conf(String k, String v) {
            setKey(k);
            setValue(v);
        }

        /**
         * @return the key
         */
        public String getKey() {
            return key;
        }

        /**
         * @param key
         *            the key to set
         */
        public void setKey(String key) {
            this.key = key;
        }

        /**
         * @return the value
         */
        public String getValue() {
            return value;
        }

        /**
         * @param value
         *            the value to set
         */
        public void setValue(String value) {
            this.value = value;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.lang.Comparable#compareTo(java.lang.Object)
         */
        @Override
        public int compareTo(Conf conf) {
            // Entries are ordered by key first, then by value, so entries sharing a key end up
            // ordered by their values after sort().
            int c = (key == null) ? ((conf.value == null) ? 0 : -1) : key
                    .compareTo(conf.key);
            if (c != 0) {
                return c;
            }
            return (value == null) ? ((conf.value == null) ? 0 : -1) : value
                    .compareTo(conf.value);
        }
    }


    /**
     * When non-null, this is prefixed to every key passed to the public accessors, so one file can
     * hold settings for several classes.
     */
    private String appClassName = null;
    /**
     * Duplicates are allowed and kept in order; get() returns the first match, while getArray()
     * and get(key, index) walk all matches in list order.
     */
    private final ArrayList<Conf> confList = new ArrayList<Conf>();


    /**
     * Constructor.
     */
    public TMConfiguration() {
    }

    /**
     * Constructor.
     * 
     * @param appClassName
     *            The application class's name.
     */
    public TMConfiguration(String appClassName) {
        setAppClassName(appClassName);
    }


    /**
     * Load the configuration from inputStream.
     * 
     * @param s
     *            The input stream.
     * @param charset
     *            the charset.
     * @throws IOException
     *             if an I/O error occurs.
     */
    public void load(InputStream s, String charset) throws IOException {
        // The reader is closed by load(BufferedReader), so this stream is closed on return, even
        // if reading fails.
        load(new BufferedReader(new InputStreamReader(s, charset)));
    }

    /**
     * Load the configuration from file.
     * 
     * @param file
     *            The input file.
     * @param charset
     *            the charset.
     * @throws IOException
     *             if an I/O error occurs.
     */
    public void load(File file, String charset) throws IOException {
        // A missing file is not an error; the configuration keeps whatever it already holds.
        if (!file.exists()) {
            return;
        }
        load(new TMBufferedReader(file, charset));
    }

    /**
     * Load the configuration.
     * 
     * @param r
     *            The reader.
     * @throws IOException
     *             if an I/O error occurs.
     */
    public void load(BufferedReader r) throws IOException {
        // Loaded entries are appended to the existing list, not merged, so loading twice
        // duplicates every key. The reader passed in is always closed here, including on failure.
        try {
            String line = null;
            while ((line = r.readLine()) != null) {
                // Only a '#' in the very first column marks a comment; an indented '#' line is
                // parsed like any other.
                if (line.length() == 0 || line.charAt(0) == '#') {
                    // ignores empty lines and comment lines.
                    continue;
                }
                // The split is at the first '=', so values may contain '='. Lines with no '=', or
                // with '=' first, are dropped.
                final int index = line.indexOf('=');
                if (index > 0) {
                    // Keys are stored as written in the file, already carrying any class-name
                    // prefix; no prefix is added on load.
                    String key = line.substring(0, index).trim();
                    if (key.length() > 0) {
                        String value = line.substring(index + 1).trim();
                        confList.add(new Conf(key, value));
                    }
                }
            }
        } finally {
            TMFileUtils.close(r);
        }
    }

    /**
     * Save the configuration to file.
     * 
     * @param file
     *            the destination file.
     * @param charset
     *            the charset.
     * @throws IOException
     *             if an I/O error occurs.
     */
    public void save(File file, String charset) throws IOException {
        // Sorting reorders the live list too. After a save, values under one key come back in
        // value order, which changes what get(key, index) and getArray() return.
        sort();
        TMBufferedWriter w = null;
        try {
            w = new TMBufferedWriter(file, charset);
            String value;
            for (Conf c : confList) {
                // Keys are written with their prefix, so a later load with the same appClassName
                // finds them again.
                value = c.getKey() + "=" + c.getValue();
                w.writeLine(value);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            TMFileUtils.close(w);
        }
    }


    /**
     * @return the appClassName
     */
    public String getAppClassName() {
        return appClassName;
    }

    /**
     * @param appName
     *            the appClassName to set
     */
    public void setAppClassName(String appName) {
        this.appClassName = appName;
    }

    /**
     * Gets the key.
     * 
     * @param key
     *            the key.
     * @return the key.
     */
    private String getKey(String key) {
        // For example, appClassName "a.B" and key "width" give "a.B.width".
        return (appClassName == null) ? key : (appClassName + "." + key);
    }


    /**
     * Gets the count.
     * 
     * @param key
     *            the key.
     * @return a count.
     */
    public int getCount(String key) {
        key = getKey(key);
        int counter = 0;
        for (Conf c : confList) {
            if (c.key.equals(key)) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Gets the index.
     * 
     * @param key
     *            the key.
     * @return the index. If there is no value, returns -1.
     */
    public int getIndex(String key) {
        key = getKey(key);
        for (int i = 0; i < confList.size(); i++) {
            Conf c = confList.get(i);
            if (c.key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gets the last index.
     * 
     * @param key
     *            the key.
     * @return the last index. If there is no value, returns -1.
     */
    public int getLastIndex(String key) {
        key = getKey(key);
        for (int i = (confList.size() - 1); i >= 0; i--) {
            Conf c = confList.get(i);
            if (c.key.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gets the value specified by the key.
     * 
     * @param key
     *            the key.
     * @return the value specified by the key; If there is no value, returns
     *         null.
     */
    public String get(String key) {
        key = getKey(key);
        for (Conf c : confList) {
            if (c.key.equals(key)) {
                return c.getValue();
            }
        }
        return null;
    }

    /**
     * Gets the value specified by the key and index.
     * 
     * @param key
     *            the key.
     * @param index
     *            the index of the target value. [0, 1, 2, ..]
     * @return the value specified by the index; If there is no value, returns
     *         null.
     */
    public String get(String key, int index) {
        if (index < 0) {
            return null;
        }
        int counter = 0;
        key = getKey(key);
        for (Conf c : confList) {
            // The && short-circuits, so counter advances only on matching keys. Index 1 is
            // therefore the second value of this key, not the second list entry.
            if (c.key.equals(key) && (index == counter++)) {
                return c.getValue();
            }
        }
        return null;
    }

    /**
     * Gets the value by boolean.
     * 
     * @param key
     *            the key.
     * @param defaultValue
     *            the default value if there is no target or the value does not
     *            convert to boolean.
     * @return a value.
     */
    public boolean getByBoolean(String key, boolean defaultValue) {
        String b = get(key);
        if (isEmpty(b)) {
            return defaultValue;
        }
        // Only "true" or "false", in any letter case, convert; anything else gives the default.
        b = b.toLowerCase();
        if (b.equals("false")) {
            return false;
        } else if (b.equals("true")) {
            return true;
        }
        return defaultValue;
    }

    /**
     * Gets the value by int.
     * 
     * @param key
     *            the key.
     * @param defaultValue
     *            the default value if there is no target or the value does not
     *            convert to int.
     * @return a value.
     */
    public int getByInt(String key, int defaultValue) {
        try {
            // Integer.parseInt(null) throws NumberFormatException, so a missing key also falls
            // back to the default.
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Gets the value by double.
     * 
     * @param key
     *            the key.
     * @param defaultValue
     *            the default value if there is no target or the value does not
     *            convert to double.
     * @return a value.
     */
    public double getByDouble(String key, double defaultValue) {
        String s = get(key);
        // Double.parseDouble(null) throws NullPointerException rather than NumberFormatException,
        // so the missing case must be caught here.
        if (s == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Gets the value by Color.
     * 
     * @param key
     *            the key.
     * @param defaultValue
     *            the default value if there is no target or the value does not
     *            convert to Color.
     * @return a value.
     */
    public Color getByColor(String key, Color defaultValue) {
        String s = get(key);
        if (isEmpty(s)) {
            return defaultValue;
        }
        // Format is red, green, blue and alpha separated by tabs, as written by set(String,
        // Color), for example "255\t0\t0\t128".
        String[] parts = s.split("\t");
        if (parts.length != 4) {
            return defaultValue;
        }
        try {
            return new Color(Integer.parseInt(parts[0]), Integer
                    .parseInt(parts[1]), Integer.parseInt(parts[2]), Integer
                    .parseInt(parts[3]));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Gets the value by Font.
     * 
     * @param key
     *            the key.
     * @param defaultValue
     *            the default value if there is no target or the value does not
     *            convert to Font.
     * @return a value.
     */
    public Font getByFont(String key, Font defaultValue) {
        String s = get(key);
        if (isEmpty(s)) {
            return defaultValue;
        }
        // Format is family, size and style separated by tabs, as written by set(String, Font). The
        // order differs from the Font constructor's (name, style, size).
        String[] parts = s.split("\t");
        if (parts.length != 3) {
            return defaultValue;
        }
        String family = null;
        GraphicsEnvironment ge = GraphicsEnvironment
                .getLocalGraphicsEnvironment();
        for (String fontFamilyName : ge.getAvailableFontFamilyNames()) {
            // The family must match an installed family name exactly. Otherwise the default is
            // used, so a file moved to another machine may lose its font.
            if (parts[0].equals(fontFamilyName)) {
                family = parts[0];
            }
        }
        if (family == null) {
            return defaultValue;
        }
        int size = -1;
        try {
            size = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        int style = -1;
        try {
            style = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return new Font(family, style, size);
    }

    /**
     * Sets the value specified by the key. If the value does not exist, add it.
     * 
     * @param key
     *            the key.
     * @param value
     *            the value.
     */
    public void set(String key, String value) {
        // Only the first entry with this key is replaced; any later duplicates keep their old
        // values.
        key = getKey(key);
        for (int i = 0; i < confList.size(); i++) {
            Conf c = confList.get(i);
            if (c.key.equals(key)) {
                c.setValue(value);
                return;
            }
        }
        confList.add(new Conf(key, value));
    }

    /**
     * Sets the value by Color.
     * 
     * @param key
     *            the key.
     * @param color
     *            the Color
     */
    public void set(String key, Color color) {
        String s = color.getRed() + "\t" + color.getGreen() + "\t"
                + color.getBlue() + "\t" + color.getAlpha();
        set(key, s);
    }

    /**
     * Sets the value by Font.
     * 
     * @param key
     *            the key.
     * @param font
     *            the Font
     */
    public void set(String key, Font font) {
        String s = font.getFamily() + "\t" + font.getSize() + "\t"
                + font.getStyle();
        set(key, s);
    }

    /**
     * Gets the array.
     * 
     * @param key
     *            the key.
     * @return the array. If there is no value, returns zero-length array.
     */
    public String[] getArray(String key) {
        key = getKey(key);
        List<String> list = new ArrayList<String>();
        for (Conf c : confList) {
            if (c.key.equals(key)) {
                list.add(c.getValue());
            }
        }
        return (list.size() == 0) ? new String[0] : list
                .toArray(new String[list.size()]);
    }

    /**
     * Sets the array.
     * 
     * @param key
     *            the key.
     * @param values
     *            the values.
     */
    public void setArray(String key, String[] values) {
        // remove() applies the prefix itself, so it must run before the key is prefixed here, or
        // the prefix would be doubled.
        remove(key);
        key = getKey(key);
        for (String value : values) {
            // New values go to the end of the list, after all other keys.
            confList.add(new Conf(key, value));
        }
    }

    /**
     * Add the key and value.
     * 
     * @param key
     *            the key.
     * @param value
     *            the value.
     */
    public void add(String key, String value) {
        key = getKey(key);
        confList.add(new Conf(key, value));
    }

    /**
     * Remove all the keys.
     * 
     * @param key
     *            the key.
     */
    public void remove(String key) {
        key = getKey(key);
        for (int i = 0; i < confList.size(); i++) {
            Conf c = confList.get(i);
            if (c.key.equals(key)) {
                // Stepping i back compensates for the left shift after removal, so the next
                // element is not skipped.
                confList.remove(i--);
            }
        }
    }

    /**
     * Clears the list.
     */
    public void clear() {
        confList.clear();
    }

    /**
     * Sorts the list.
     */
    public void sort() {
        Collections.sort(confList);
    }

    /**
     * The wrapper method of ArrayList.trimToSize().
     */
    public void trimToSize() {
        confList.trimToSize();
    }


    private static boolean isEmpty(CharSequence s) {
        return (s == null || s.length() == 0);
    }

}
