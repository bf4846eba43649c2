package tq.TQServerConnection.util;

import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.JDialog;

import tq.TQServerConnection.TQServerConnection;

/**
 * Actions -> Licences.
 */
public class LicenceDlg extends JDialog
{
	public LicenceDlg(Frame parent, boolean modal, TQServerConnection server, String volatileFolder, boolean b,
		String s1, String s2, JApplet applet, boolean b2)
	{
		super(parent, modal);
		// TODO
	}

	public void SizeColumns()
	{
	}
}
