package tv.minato.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field that keeps only digit characters. The column passed to the constructor is also the
 * character limit.
 */
public class TMIntegerField extends JTextField
{
	private static final long serialVersionUID = -969640752662074712L;

	public TMIntegerField()
	{
		super();

		setDocument(new TMIntDocument());
	}

	public TMIntegerField(int col)
	{
		super(col);

		setDocument(new TMIntDocument(col));
	}

	public TMIntegerField(int value, int col)
	{
		super(col);

		setDocument(new TMIntDocument(col));
		setInt(value);
	}

	/**
	 * Integer.MIN_VALUE marks text that does not parse: empty text, or a value outside int range
	 * such as "3000000000".
	 */
	public int getInt()
	{
		try {
			return Integer.parseInt(this.getText());
		} catch (NumberFormatException ex) {
			return Integer.MIN_VALUE;
		}
	}

	public void setInt(int value)
	{
		this.setText(String.valueOf(value));
	}

	private class TMIntDocument extends PlainDocument
	{
		private static final long serialVersionUID = -3967629314270430299L;

		private int column = -1;

		public TMIntDocument()
		{
			super();
		}

		public TMIntDocument(int col)
		{
			column = col;
		}

		public int getColumn()
		{
			return column;
		}

		public void setColumn(int col)
		{
			column = col;
		}

		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
		{
			// A negative column means no limit. Otherwise the whole insertion is dropped once the
			// document holds column characters or the offset is at or past column, and only as many
			// characters as fit are inserted below it.
			if((column >= 0) && ((offset >= column) || (getLength() >= column)))
				return;

			char[] src = str.toCharArray();
			char[] dst = new char[src.length];
			int j = 0;

			// Non-digits are removed, so inserting "1a2" inserts "12".
			for(int i = 0; i < src.length; i++)
			{
				if(Character.isDigit(src[i]))
					dst[j++] = src[i];
			}

			super.insertString(offset, new String(dst, 0, column >= 0 ? Math.min(j, column - getLength()) : j), attr);
		}
	}
}
