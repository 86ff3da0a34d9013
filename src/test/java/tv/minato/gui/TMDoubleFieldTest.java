package tv.minato.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.text.Document;

import org.junit.Test;

public class TMDoubleFieldTest {

	/** Types the keys one at a time at the end of the text. */
	private static void type(TMDoubleField field, String keys) throws Exception {
		Document document = field.getDocument();
		for (char key : keys.toCharArray()) {
			document.insertString(document.getLength(), String.valueOf(key), null);
		}
	}

	@Test
	public void keepsTheNumberTypedOrSet() throws Exception {
		TMDoubleField field = new TMDoubleField();
		type(field, "-1.5");
		// A minus after the first place would leave text that does not parse.
		type(field, "-");
		assertEquals(-1.5, field.getDouble(), 0);

		field.setDouble(1.0E10);
		assertEquals(1.0E10, field.getDouble(), 0);

		TMDoubleField narrow = new TMDoubleField(4);
		narrow.setText("12345");
		assertEquals("1234", narrow.getText());
	}
}
