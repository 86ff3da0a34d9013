/*
 * Modal paper-setting dialog that wraps TMPaperSettingPanel. ok() checks the margins in the order
 * top, left, right, bottom, shows an error for the first negative one and keeps the dialog open;
 * only when all four are non-negative does it close with ok set. The getters return the panel's
 * values after OK and null otherwise.
 */
package tv.minato.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;

import javax.print.attribute.standard.MediaSize;
import javax.swing.JOptionPane;

public class TMPaperSettingDialog extends TMOkCancelDialog
{
	private static final long serialVersionUID = -3288000350825499753L;
	
	private final TMPaperSettingPanel panel;
	
	public TMPaperSettingDialog(Frame owner, MediaSize paperSize, Insets paperMargin)
	{
		super(owner, "用紙の設定", true);
		
		panel = new TMPaperSettingPanel(paperSize, paperMargin);
		
		// The superclass constructor has already added and packed the buttons, so this adds the
		// panel to the centre, packs again and positions the dialog over its owner.
		init(owner);
	}
	
	public TMPaperSettingDialog(Dialog owner, MediaSize paperSize, Insets paperMargin)
	{
		super(owner, "用紙の設定", true);
		
		panel = new TMPaperSettingPanel(paperSize, paperMargin);
		
		init(owner);
	}
	
	private void init(Component owner)
	{
		this.add(panel, BorderLayout.CENTER);
		
		pack();
		setResizable(false);
		setLocationRelativeTo(owner);
	}
	
	protected void ok()
	{
		Insets insets = panel.getPaperMargin();
		
		if(insets.top < 0)
		{
			JOptionPane.showMessageDialog(this,
											"[余白]>[上]には0以上の数値を指定してください",
											"エラー",
											JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(insets.left < 0)
		{
			JOptionPane.showMessageDialog(this,
											"[余白]>[左]には0以上の数値を指定してください",
											"エラー",
											JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(insets.right < 0)
		{
			JOptionPane.showMessageDialog(this,
											"[余白]>[右]には0以上の数値を指定してください",
											"エラー",
											JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if(insets.bottom < 0)
		{
			JOptionPane.showMessageDialog(this,
											"[余白]>[下]には0以上の数値を指定してください",
											"エラー",
											JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		
		super.ok();
	}
	
	public MediaSize getPaperSize()
	{
		// The value is read from the panel when called, not captured at the moment OK was pressed.
		return ok ?panel.getPaperSize():null;
	}
	
	public String getPaperSizeAlias()
	{
		return ok ?panel.getPaperSizeAlias():null;
	}
	
	public Insets getPaperMargin()
	{
		return ok ?panel.getPaperMargin():null;
	}
}
