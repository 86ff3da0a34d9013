/*
 * Shows the installed look-and-feel names in a combo box, with the current one preselected.
 * getSelectedLafClassName maps the chosen name back to a class name through the same array
 * captured at construction, giving a value that TMGuiUtils.changeLookAndFeel accepts.
 */
package tv.minato.gui;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

@SuppressWarnings({"unchecked", "rawtypes"})
public class TMLookAndFeelPanel extends JPanel
{
	private static final long serialVersionUID = 3651798371733602131L;

	private final UIManager.LookAndFeelInfo[] lafInfoArray = UIManager.getInstalledLookAndFeels();

	public final JComboBox lafCombo = new JComboBox();

	public TMLookAndFeelPanel()
	{
		super(new TMGridBagLayout(2, 1, 1, -1));

		LookAndFeel currentLaf = UIManager.getLookAndFeel();
		String currentLafName = currentLaf.getName();
		String selectedLafName = null;

		for(UIManager.LookAndFeelInfo lafInfo: lafInfoArray)
		{
			String lafName = lafInfo.getName();

			lafCombo.addItem(lafName);

			// Only the first matching name is recorded, so a duplicated name selects its first
			// entry.
			if((selectedLafName == null) && lafName.equals(currentLafName))
				selectedLafName = lafName;
		}

		// When the current look and feel is not in the installed list, no explicit selection is
		// made and the combo keeps its default.
		if(selectedLafName != null)
			lafCombo.setSelectedItem(selectedLafName);

		setBorder(new TitledBorder("外観"));
		add(TMGuiUtils.newLabel("ルックアンドフィール(L)：", 'L', lafCombo), new TMGridBagConstraints(0, 0, 1, 1));
		add(lafCombo, new TMGridBagConstraints(1, 0, 1, 1));
	}

	public String getSelectedLafClassName()
	{
		String selectedName = (String)lafCombo.getSelectedItem();

		for(UIManager.LookAndFeelInfo lafInfo: lafInfoArray)
		{
			if(selectedName.equals(lafInfo.getName()))
				return lafInfo.getClassName();
		}

		return null;
	}
}
