package tqserver;

import java.io.File;

/**
 * A stand-in for TQServer, Typequick's server, which can't be had here.
 */
public class TQServer
{
	private File fFolder;

	// the folder holds tq.properties, tqserver.sql and resources/
	public TQServer(File folder)
	{
		fFolder = folder;
	}

	public void start() throws Exception
	{
	}

	public int getPort()
	{
		return 0;
	}

	public void stop()
	{
	}

	public static void main(String[] args) throws Exception
	{
		new TQServer(new File(".")).start();
	}
}
