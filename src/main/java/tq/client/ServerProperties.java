package tq.client;

import tq.TQServerConnection.TQServerConnection;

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
		// TODO
		return false;
	}
}
