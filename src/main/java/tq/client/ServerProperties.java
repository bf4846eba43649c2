/*
 * Loads the server-wide settings, stored as PropertyName/PropertyValue rows of TQServerProperties,
 * into public fields: whether a password is required, how many hierarchy levels there are, and
 * each level's name and list of values. A caller builds it with a connection and then calls
 * loadProperties, which rebuilds every field from one query.
 */
package tq.client;

import java.util.ArrayList;

import tq.TQServerConnection.TQServerConnection;
import tq.utils.TQDebug;

/**
 * The server's properties from TQServerProperties.
 */
public class ServerProperties
{
	private TQServerConnection TQServer;
	public boolean bRequiresPassword;
	public int iNumberOfLevels;
	public String[] LevelNames = new String[3];
	public String[] Level1Values;
	public String[] Level2Values;
	public String[] Level3Values;

	public ServerProperties(TQServerConnection server)
	{
		TQServer = server;
	}

	public boolean loadProperties()
	{
		ArrayList Results = new ArrayList();
		ArrayList ColumnNames = new ArrayList();
		StringBuffer e = new StringBuffer();
		// If the query fails, the fields keep what they held before and false is returned.
		if (TQServer.SQLStatement("Select PropertyName, PropertyValue from TQServerProperties", Results, ColumnNames, e) < 0)
		{
			TQDebug.TQLogger.severe("Unable to read TQServerProperties: " + e);
			return false;
		}
		ArrayList[] values = { new ArrayList(), new ArrayList(), new ArrayList() };
		LevelNames = new String[3];
		bRequiresPassword = false;
		iNumberOfLevels = 0;
		for (int i = 0; i < Results.size(); i++)
		{
			String[] row = (String[]) Results.get(i);
			if (row[0].equalsIgnoreCase("RequirePassword"))
				bRequiresPassword = row[1].equalsIgnoreCase("true");
			else if (row[0].equalsIgnoreCase("NumberOfLevels"))
			{
				try
				{
					// The text is trimmed before parsing, so " 3 " gives 3, and anything that does
					// not parse leaves 0.
					iNumberOfLevels = Integer.parseInt(row[1].trim());
				}
				catch (NumberFormatException ex)
				{
					iNumberOfLevels = 0;
				}
			}
			// Names match without regard to case, so "level2value" also counts. Each LevelNValue
			// row adds one value, in the order the query returned it, and a level with no Name row
			// keeps a null name.
			for (int k = 0; k < 3; k++)
			{
				if (row[0].equalsIgnoreCase("Level" + (k + 1) + "Name"))
					LevelNames[k] = row[1];
				else if (row[0].equalsIgnoreCase("Level" + (k + 1) + "Value"))
					values[k].add(row[1]);
			}
		}
		Level1Values = (String[]) values[0].toArray(new String[0]);
		Level2Values = (String[]) values[1].toArray(new String[0]);
		Level3Values = (String[]) values[2].toArray(new String[0]);
		return true;
	}
}
