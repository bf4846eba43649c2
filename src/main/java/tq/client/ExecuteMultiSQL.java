/*
 * Runs a batch of SQL commands on TQServer as a Runnable, so it can run on its own thread, and
 * reports the first command the server marks as failed, logging it and showing its error.
 */
package tq.client;

import java.util.ArrayList;

import tq.TQServerConnection.TQServerConnection;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/**
 * Sends a list of SQL commands to the server: a thread's body.
 */
public class ExecuteMultiSQL implements Runnable
{
	private TQServerConnection TQServer;
	private ArrayList alCommands;

	public ExecuteMultiSQL(Object unused, TQServerConnection server, String user, ArrayList commands)
	{
		TQServer = server;
		alCommands = commands;
	}

	public void run()
	{
		// A null or empty list sends nothing.
		if (alCommands == null || alCommands.isEmpty())
			return;
		ArrayList Errors = new ArrayList();
		ArrayList RetCodes = TQServer.MultiSQLStatement(alCommands, new ArrayList(), new ArrayList(), Errors);
		// Codes and errors are read by the same index as the commands, so only the first failure
		// is shown and the rest are not checked.
		for (int i = 0; i < RetCodes.size(); i++)
		{
			if (((Integer) RetCodes.get(i)).intValue() < 0)
			{
				TQDebug.TQLogger.severe((String) alCommands.get(i));
				TQDebug.TQLogger.severe(Errors.get(i).toString());
				TQOptionPane.showError(RES.s("TQServer could not carry out an update: ") + (String) alCommands.get(i)
					+ "\n(" + Errors.get(i).toString() + ")", RES.s("TQAdmin"));
				return;
			}
		}
	}
}
