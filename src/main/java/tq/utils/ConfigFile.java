package tq.utils;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * A properties file read from a URL (tq.properties).
 */
public class ConfigFile
{
	private String sURL;
	private Properties props = new Properties();

	public ConfigFile(String url)
	{
		sURL = url;
	}

	public void openFile() throws Exception
	{
		InputStream is = new URL(sURL).openStream();
		try
		{
			props.load(is);
		}
		finally
		{
			is.close();
		}
	}

	// null when the key is absent
	public String getString(String key)
	{
		String s = props.getProperty(key);
		return s == null ? null : s.trim();
	}

	// "true" or "1"
	public boolean getBoolean(String key)
	{
		String s = getString(key);
		return s != null && (s.equalsIgnoreCase("true") || s.equals("1"));
	}

	public void closeFile()
	{
	}
}
