/*
 * Static Swing helpers for building menus, labels, buttons, check boxes and radio buttons with
 * their mnemonics and listeners attached, for showing and centring windows, finding the enclosing
 * Frame, switching the look and feel or the default fonts, and reading a stream into a byte array.
 * The menu helpers attach each new component to its parent as they create it, so calling
 * newMenuBar, then newMenu, then newMenuItem builds a menu tree from the top down. The class holds
 * no state, and the private constructor stops it from being instantiated.
 */
package tv.minato.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class TMGuiUtils
{
	/**
	 * Fully qualified class names in the form UIManager.setLookAndFeel accepts, for example as the
	 * laf argument of changeLookAndFeel.
	 */
	static public final String LAF_BASIC		= "javax.swing.plaf.basic.BasicLookAndFeel";
	static public final String LAF_METAL		= "javax.swing.plaf.metal.MetalLookAndFeel";
	static public final String LAF_MULTI		= "javax.swing.plaf.multi.MultiLookAndFeel";
	static public final String LAF_MOTIF		= "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
	static public final String LAF_NIMBUS		= "com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel";
	static public final String LAF_SYNTH		= "javax.swing.plaf.synth.SynthLookAndFeel";
	static public final String LAF_WINDOWS		= "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

	private TMGuiUtils() {}

	/**
	 * イベントディスパッチスレッド上で画面を表示する.
	 */
	static public void InvokeFrame(final JFrame frame)
	{
		// invokeLater only queues the setVisible call and returns at once, so the frame is not yet
		// visible when InvokeFrame returns.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.setVisible(true);
			}
		});
	}

	static public Frame getParentFrame(Component comp)
	{
		// The walk starts at comp itself, so a Frame argument is returned unchanged; the result is
		// null when comp is null or no ancestor is a Frame.
		while(comp != null)
		{
			if(comp instanceof Frame)
				return (Frame)comp;

			comp = comp.getParent();
		}

		return null;
	}

	static public void windowCentralize(Window w)
	{
		Dimension s1, s2;

		s1 = w.getToolkit().getScreenSize();
		s2 = w.getSize();

		// Centres on the whole screen, e.g. a 1920x1080 screen and an 800x600 window give (560,
		// 240); the size must be set (for example by pack) beforehand, or a zero size puts the
		// top-left corner at the screen centre.
		w.setLocation((s1.width - s2.width) / 2,
						(s1.height - s2.height) / 2);
	}

	static public void setFont(Font font)
	{
		// Every key of the current look-and-feel defaults whose string contains "font" gets the
		// same font; the match is case-sensitive, and only components created or updated
		// afterwards pick up the change.
		Set<Object> keys = UIManager.getLookAndFeel().getDefaults().keySet();
		Iterator<Object> it = keys.iterator();

		while(it.hasNext())
		{
			String key = it.next().toString();

			if(key.indexOf("font") >= 0)
				UIManager.put(key, font);
		}
	}

	static public JMenuBar newMenuBar(JFrame parent)
	{
		JMenuBar bar = new JMenuBar();

		parent.setJMenuBar(bar);

		return bar;
	}

	static public JMenu newMenu(JMenuBar bar, String s)
	{
		JMenu menu = new JMenu(s);

		bar.add(menu);

		return menu;
	}

	static public JMenu newMenu(JMenuBar bar, String s, int mnemonic)
	{
		JMenu menu = newMenu(bar, s);

		menu.setMnemonic(mnemonic);

		return menu;
	}

	/**
	 * index is the insert position passed to JMenu.add(Component, int), and mnemonic is a key code
	 * such as 'F'.
	 */
	static public JMenuItem newMenuItem(JMenu menu, int index, String text, int mnemonic, ActionListener al)
	{
		JMenuItem item = new JMenuItem(text);

		item.setMnemonic(mnemonic);
		item.addActionListener(al);
		menu.add(item, index);

		return item;
	}

	static public JLabel newLabel(String text, int displayedMnemonic)
	{
		JLabel c = new JLabel(text);

		c.setDisplayedMnemonic(displayedMnemonic);

		return c;
	}

	/**
	 * With labelFor set, pressing the displayed mnemonic moves focus to that component.
	 */
	static public JLabel newLabel(String text, int displayedMnemonic, Component labelFor)
	{
		JLabel c = new JLabel(text);

		c.setDisplayedMnemonic(displayedMnemonic);
		c.setLabelFor(labelFor);

		return c;
	}

	static public JButton newButton(String text, ActionListener l)
	{
		JButton c = new JButton(text);

		c.addActionListener(l);

		return c;
	}

	static public JButton newButton(String text, int mnemonic, ActionListener l)
	{
		JButton c = new JButton(text);

		c.setMnemonic(mnemonic);
		c.addActionListener(l);

		return c;
	}

	static public JCheckBox newCheckBox(String text, int mnemonic)
	{
		JCheckBox c = new JCheckBox(text);

		c.setMnemonic(mnemonic);

		return c;
	}

	static public JRadioButton newRadioButton(String text, int mnemonic)
	{
		JRadioButton c = new JRadioButton(text);

		c.setMnemonic(mnemonic);

		return c;
	}

	static public JRadioButton newRadioButton(String text, int mnemonic, ButtonGroup group)
	{
		JRadioButton c = newRadioButton(text, mnemonic);

		group.add(c);

		return c;
	}

	static public void changeLookAndFeel(Frame frame, String laf)
	{
		try {
			// If setting the look and feel fails, the exception is printed and the previous look
			// and feel stays; only frame's component tree is refreshed, so other open windows keep
			// their old UI.
			UIManager.setLookAndFeel(laf);
			SwingUtilities.updateComponentTreeUI(frame);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads until end of stream in chunks of up to 1024 bytes, copying into a new, larger array
	 * for each chunk; reads of 1024, 1024 and 452 bytes give arrays of 1024, 2048 and 2500 bytes.
	 * An empty stream yields null rather than an empty array, and the finally block closes the
	 * wrapper even when a read throws.
	 */
	static public byte[] newImageByteArray(InputStream is) throws IOException
	{
		DataInputStream r = new DataInputStream(is);

		try {
			byte[] buf = new byte[1024];
			byte[] byteArray = null;
			int bytes = -1;

			while((bytes = r.read(buf)) >= 0)
			{
				// A read of zero bytes adds nothing; only a negative count ends the loop.
				if(bytes > 0)
				{
					if(byteArray == null)
					{
						byteArray = new byte[bytes];

						System.arraycopy(buf, 0, byteArray, 0, bytes);
					}
					else
					{
						byte[] tmp = new byte[byteArray.length + bytes];

						System.arraycopy(byteArray, 0, tmp, 0, byteArray.length);
						System.arraycopy(buf, 0, tmp, byteArray.length, bytes);

						byteArray = tmp;
					}
				}
			}

			return byteArray;
		} finally {
			r.close();
		}
	}
}
