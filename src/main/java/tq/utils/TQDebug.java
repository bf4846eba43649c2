package tq.utils;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The program's log: TQLogger writes to the console and, for an application,
 * to <appName>.log in the volatile data folder.
 */
public class TQDebug
{
	public static Logger TQLogger = Logger.getLogger("tq");

	// starts the log file; folder is null for an applet, which logs to the console only
	public static void loadStatus(ConfigFile cfFile, String folder, String appName)
	{
		if (folder == null)
			return;
		try
		{
			FileHandler fh = new FileHandler(folder + appName + ".log", true);
			fh.setFormatter(new SimpleFormatter());
			TQLogger.addHandler(fh);
		}
		catch (IOException e)
		{
			TQLogger.warning("Unable to open the log file in " + folder);
		}
	}

	public static void printStackTrace(Throwable t)
	{
		TQLogger.log(java.util.logging.Level.SEVERE, t.toString(), t);
	}
}
