package tq.client;

import java.util.ArrayList;

import tq.TQServerConnection.TQServerConnection;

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
		// TODO
	}
}
