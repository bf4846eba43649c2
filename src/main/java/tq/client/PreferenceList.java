package tq.client;

import java.awt.Frame;
import java.util.ArrayList;

import javax.help.HelpSet;

import tq.TQServerConnection.TQServerConnection;

/**
 * A user's course preferences, and the course's option dialog.
 */
public class PreferenceList
{
	public PreferenceList(Frame parent, String user, TQServerConnection server, String tablePrefix, Object unused)
	{
		// TODO
	}

	public static void displayPreferencesList(Frame parent, boolean isApplet, boolean b, String lessonsFolder,
		String optionClass, String optionMethod, String optionTitle, String instance, TQServerConnection server,
		HelpSet hs, String tablePrefix, Object unused, ArrayList audience, ArrayList commands)
	{
		// TODO
	}
}
