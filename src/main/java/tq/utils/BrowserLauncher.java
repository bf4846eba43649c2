/*
 * Passes a web address to the platform's own opener, chosen from the os.name property, and does
 * not wait for it.
 */
package tq.utils;

/**
 * Opens a web address with the system's browser command.
 */
public class BrowserLauncher
{
	public static void openURL(String url) throws java.io.IOException
	{
		String os = System.getProperty("os.name").toLowerCase();
		String[] cmd;
		if (os.startsWith("windows"))
			cmd = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
		else if (os.startsWith("mac"))
			cmd = new String[] {"open", url};
		else
			cmd = new String[] {"xdg-open", url};
		// Each argument is passed separately, so spaces in url do not split it. A missing command
		// throws IOException.
		Runtime.getRuntime().exec(cmd);
	}
}
