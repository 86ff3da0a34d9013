/*
 * Checks that TMConfiguration writes colours and fonts to a file and reads them back equal. It
 * also checks that getByColor and getByFont return the caller's default for a missing key, a
 * non-numeric part, too few parts or an unknown font family.
 */
package tv.minato.conf;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

import org.junit.Test;

public class TMConfigurationTest {

	@Test
	public void coloursAndFontsSurviveTheFile() throws Exception {
		File file = File.createTempFile("Sangaraki", ".conf");
		// The file is deleted when the JVM exits, so repeated runs leave no temporary files.
		file.deleteOnExit();
		TMConfiguration conf = new TMConfiguration("app");
		Font font = new Font("Dialog", Font.BOLD | Font.ITALIC, 11);
		conf.set("lineColor", new Color(10, 20, 30, 40));
		conf.set("titleFont", font);
		conf.save(file, "UTF-8");

		TMConfiguration loaded = new TMConfiguration("app");
		loaded.load(file, "UTF-8");
		assertEquals(new Color(10, 20, 30, 40), loaded.getByColor("lineColor", Color.black));
		assertEquals(font, loaded.getByFont("titleFont", null));
		// A font is stored as family, size and style joined by tabs; BOLD (1) plus ITALIC (2)
		// gives the 3.
		assertEquals("Dialog\t11\t3", loaded.get("titleFont"));
	}

	@Test
	public void badColoursAndFontsGiveTheDefault() {
		TMConfiguration conf = new TMConfiguration();
		Font font = new Font("Dialog", Font.PLAIN, 9);
		// Three numbers are one short of the four (with alpha) written for lineColor, so the
		// default is returned.
		conf.set("missingAlpha", "1\t2\t3");
		conf.set("notNumber", "1\t2\tx\t4");
		// An unknown family gives the default, not a substituted font.
		conf.set("unknownFamily", "No Such Family\t9\t0");
		conf.set("badSize", "Dialog\tbig\t0");
		assertEquals(Color.red, conf.getByColor("missingAlpha", Color.red));
		assertEquals(Color.red, conf.getByColor("notNumber", Color.red));
		assertEquals(Color.red, conf.getByColor("absent", Color.red));
		assertEquals(font, conf.getByFont("unknownFamily", font));
		assertEquals(font, conf.getByFont("badSize", font));
	}
}
