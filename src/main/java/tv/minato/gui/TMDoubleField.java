package tv.minato.gui;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The numeric(double) Text Field.
 */
public class TMDoubleField extends JTextField {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -969640752662074712L;


    /**
     * Constructor.
     */
    public TMDoubleField() {
        super();
        setDocument(new TMDoubleDocument());
    }

    /**
     * Constructor.
     * 
     * @param column
     *            the column width.
     */
    public TMDoubleField(final int column) {
        super(column);
        // The same column count sets both the display width and the document's length limit.
        setDocument(new TMDoubleDocument(column));
    }

    /**
     * Constructor.
     * 
     * @param value
     *            The default value.
     * @param column
     *            the column width.
     */
    public TMDoubleField(final double value, final int column) {
        super(column);
        setDocument(new TMDoubleDocument(column));
        setDouble(value);
    }

    /**
     * Gets the value as double.
     * 
     * @return the value as double.
     */
    public double getDouble() {
        try {
            return Double.parseDouble(getText());
        } catch (NumberFormatException ex) {
            // Empty or partial text such as "-" returns Double.MIN_VALUE, the smallest positive
            // double.
            return Double.MIN_VALUE;
        }
    }

    /**
     * Sets the value as double.
     * 
     * @param value
     *            the value that sets.
     */
    public void setDouble(double value) {
        // Plain digits, as the document drops the exponent of 1.0E10.
        setText(BigDecimal.valueOf(value).toPlainString());
    }

    /**
     * The numeric(double) document.
     */
    class TMDoubleDocument extends PlainDocument {
        /** Serial Version UID. */
        private static final long serialVersionUID = -3967629314270430299L;

        /** the Number of Column. */
        private int column = -1;

        /**
         * Constructor.
         */
        public TMDoubleDocument() {
            // Column stays -1, which means there is no length limit.
            super();
        }

        /**
         * Constructor.
         * 
         * @param col
         *            the Number of Column.
         */
        public TMDoubleDocument(final int col) {
            super();
            column = col;
        }

        /**
         * Gets the Number of Column.
         * 
         * @return the Number of Column.
         */
        public int getColumn() {
            return column;
        }

        /**
         * Sets the Number of Column.
         * 
         * @param col
         *            the Number of Column.
         */
        public void setColumn(final int col) {
            column = col;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * javax.swing.text.PlainDocument#insertString(int, java.lang.String,
         * javax.swing.text.AttributeSet)
         */
        @Override
        public void insertString(final int offset, final String str,
                final AttributeSet attr) throws BadLocationException {
            // 文字数に制限がある場合の処理
            if (column >= 0 && (offset >= column || this.getLength() >= column)) {
                // Once the length reaches the column count, further inserts are dropped entirely;
                // below it, only as many characters as fit are inserted.
                return;
            }
            // 実数として正しい文字以外は無視するための処理
            char[] src = str.toCharArray();
            char[] dst = new char[src.length];
            int j = 0;
            // The position rules apply to the place in the whole text: '-' only at the start and
            // '.' anywhere after it. Pasting "-1.5a" inserts "-1.5".
            for (int i = 0; i < src.length; i++) {
                if (Character.isDigit(src[i])) {
                    dst[j++] = src[i];
                } else if (offset + i == 0 && src[i] == '-') {
                    dst[j++] = src[i];
                } else if (offset + i > 0 && src[i] == '.') {
                    dst[j++] = src[i];
                }
            }
            super.insertString(offset, new String(dst, 0, column >= 0 ? Math.min(j, column - getLength()) : j), attr);
        }
    }
}
