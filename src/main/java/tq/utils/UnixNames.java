package tq.utils;

import java.io.File;

/**
 * Path names for this system: the program writes names such as images\x.gif,
 * which must open on Unix too.
 */
public class UnixNames
{
	public static boolean bUnixSystem = true;

	public static void initialise()
	{
		bUnixSystem = File.separatorChar == '/';
	}

	public static String localString(String s)
	{
		if (s == null)
			return null;
		return bUnixSystem ? s.replace('\\', '/') : s;
	}
}
