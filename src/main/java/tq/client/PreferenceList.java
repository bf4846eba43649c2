package tq.client;

import java.awt.Frame;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.help.HelpSet;

import tq.TQServerConnection.TQServerConnection;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/**
 * A user's course preferences (<course>Preferences rows), and the course's option dialog.
 */
public class PreferenceList
{
	private String sUser;
	private String sTablePrefix;
	/** PropertyName -> PropertyValue as stored for the user */
	public Properties pValues = new Properties();

	public PreferenceList(Frame parent, String user, TQServerConnection server, String tablePrefix, Object unused)
	{
		sUser = user;
		sTablePrefix = tablePrefix;
		ArrayList Results = new ArrayList();
		StringBuffer e = new StringBuffer();
		if (server.SQLStatement("Select PropertyName, PropertyValue from " + tablePrefix + "Preferences where LoginID='"
			+ quote(user) + "'", Results, new ArrayList(), e) < 0)
			TQDebug.TQLogger.severe("Unable to read " + tablePrefix + "Preferences: " + e);
		for (int i = 0; i < Results.size(); i++)
		{
			String[] row = (String[]) Results.get(i);
			pValues.setProperty(row[0], row[1]);
		}
	}

	private static String quote(String s)
	{
		return s.replace("'", "''");
	}

	/** The commands that store each value of changed that differs from the stored one. */
	public void addChanges(Properties changed, ArrayList commands)
	{
		Iterator it = changed.stringPropertyNames().iterator();
		while (it.hasNext())
		{
			String name = (String) it.next();
			String value = changed.getProperty(name);
			if (value.equals(pValues.getProperty(name)))
				continue;
			String where = " where LoginID='" + quote(sUser) + "' and PropertyName='" + quote(name) + "'";
			commands.add("Delete from " + sTablePrefix + "Preferences" + where);
			commands.add("Insert into " + sTablePrefix + "Preferences (LoginID, PropertyName, PropertyValue) values ('"
				+ quote(sUser) + "', '" + quote(name) + "', '" + quote(value) + "')");
		}
	}

	/**
	 * Shows the course's option dialog (optionClass.optionMethod(Frame, String title, HelpSet,
	 * ArrayList audience, Properties values), giving the new values or null on Cancel) for the
	 * instance's stored values, and adds the commands that store the changes to commands.
	 */
	public static void displayPreferencesList(Frame parent, boolean isApplet, boolean b, String lessonsFolder,
		String optionClass, String optionMethod, String optionTitle, String instance, TQServerConnection server,
		HelpSet hs, String tablePrefix, Object unused, ArrayList audience, ArrayList commands)
	{
		if (optionClass == null || optionMethod == null)
		{
			TQOptionPane.showInformation(RES.s("This course has no options to set."), RES.s("TQAdmin"));
			return;
		}
		PreferenceList pl = new PreferenceList(parent, instance, server, tablePrefix, null);
		try
		{
			Method m = Class.forName(optionClass).getMethod(optionMethod,
				new Class[] {Frame.class, String.class, HelpSet.class, ArrayList.class, Properties.class});
			Properties changed = (Properties) m.invoke(null,
				new Object[] {parent, optionTitle, hs, audience, (Properties) pl.pValues.clone()});
			if (changed != null)
				pl.addChanges(changed, commands);
		}
		catch (Exception e)
		{
			TQDebug.printStackTrace(e);
			TQOptionPane.showError(RES.s("Unable to show the course options ") + optionClass + "." + optionMethod
				+ "\n(" + e + ")", RES.s("TQAdmin"));
		}
	}
}
