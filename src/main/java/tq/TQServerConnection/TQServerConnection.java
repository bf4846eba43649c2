package tq.TQServerConnection;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;

import tq.utils.ConfigFile;

/**
 * The connection to TQServer.
 */
public class TQServerConnection
{
	public static ConfigFile sm_TQProperties;

	public TQServerConnection(Frame parent, JLabel status, JButton logo, JApplet applet, URL configFile,
		boolean bEndTrialNow, Object unused, int unusedMode)
	{
		// TODO
	}

	public boolean init(StringBuffer err)
	{
		return false;
	}

	public boolean LocateServer(StringBuffer err)
	{
		return false;
	}

	public String Logon(HelpBroker hb, HelpSet hs, StringBuffer err, String loginID, boolean b)
	{
		return null;
	}

	public void Logoff()
	{
	}

	public void close()
	{
	}

	public int SQLStatement(String sql, ArrayList rows, ArrayList columnNames, StringBuffer err)
	{
		return -1;
	}

	public ArrayList MultiSQLStatement(ArrayList sql, ArrayList rows, ArrayList columnNames, ArrayList errors)
	{
		return new ArrayList();
	}

	public int ActiveUsers(ArrayList rows, ArrayList columnNames, ArrayList columnTypes, StringBuffer err)
	{
		return -1;
	}

	public void RebuildProductContent(StringBuffer err, ArrayList titles)
	{
	}
}
