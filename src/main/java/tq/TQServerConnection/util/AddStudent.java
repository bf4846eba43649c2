package tq.TQServerConnection.util;

import java.awt.Frame;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JDialog;

import tq.TQServerConnection.TQServerConnection;

/**
 * Actions -> Add Student.
 */
public class AddStudent extends JDialog
{
	public boolean StudentAdded = false;

	public AddStudent(Frame parent, boolean modal, boolean b, boolean requiresPassword, int tabCount, int numberOfLevels,
		String[] productCodes, String[] courseCodes, String[] tabTitles, String level1Name, String level2Name,
		String level3Name, String[] level1Values, String[] level2Values, String[] level3Values, HelpBroker hb,
		HelpSet hs, TQServerConnection server, String companyName)
	{
		super(parent, modal);
		// TODO
	}
}
