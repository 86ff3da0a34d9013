/*
 * Abstract dialog with OK and cancel buttons right-aligned at the bottom and an optional centre
 * component. Both buttons share one listener that routes by event source to ok() or cancel(); each
 * of these records the outcome in ok and disposes the dialog. Subclasses override ok() to validate
 * before calling super.ok(), and callers read isOk() after a modal dialog returns.
 */
package tv.minato.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

abstract public class TMOkCancelDialog extends JDialog
{
	private static final long serialVersionUID = -1214368198483630371L;
	
	private JButton okButton = null;
	private JButton ngButton = null;
	/**
	 * Stays false unless OK completes; closing the window from its title bar calls neither ok()
	 * nor cancel().
	 */
	protected boolean ok = false;
	
	class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object src = e.getSource();
			
			if(src == okButton)
				ok();
			else if(src == ngButton)
				cancel();
		}
	}
	
	public TMOkCancelDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		
		this.init(null);
	}
	
	public TMOkCancelDialog(Frame owner, String title, boolean modal, JComponent center)
	{
		super(owner, title, modal);
		
		this.init(center);
	}
	
	public TMOkCancelDialog(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
		
		this.init(null);
	}
	
	public TMOkCancelDialog(Dialog owner, String title, boolean modal, JComponent center)
	{
		super(owner, title, modal);
		
		this.init(center);
	}

	private void init(JComponent center)
	{
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ButtonListener l = new ButtonListener();
		
		okButton = TMGuiUtils.newButton("OK", l);
		ngButton = TMGuiUtils.newButton("キャンセル", l);
		
		south.add(okButton);
		south.add(ngButton);
		
		this.setLayout(new BorderLayout());
		
		if(center != null)
			this.add(center, BorderLayout.CENTER);
		
		this.add(south, BorderLayout.SOUTH);
		
		// pack here sizes the dialog to the buttons and centre component only, so a subclass that
		// adds components later must pack again.
		this.pack();
	}
	
	public boolean isOk()
	{
		return ok;
	}

	protected void ok()
	{
		ok = true;
		this.dispose();
	}
	
	protected void cancel()
	{
		ok = false;
		this.dispose();
	}
}
