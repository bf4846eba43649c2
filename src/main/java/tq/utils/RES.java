/*
 * parse() fills a shared static map from the XML resource and s() reads it, so parse() must run
 * after sResourceFileName is set.
 */
package tq.utils;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The program's texts, from resources.xml: <string key="...">text</string>.
 * s() gives the text for a key, else the key itself.
 */
public class RES
{
	/**
	 * Must be a URL string, as parse() opens it with URL.
	 */
	public static String sResourceFileName;
	private static HashMap<String, String> texts = new HashMap<String, String>();

	public static void parse()
	{
		// Cleared first so a reparse drops old keys; after a failed read, s() returns the key for
		// any text not yet loaded.
		texts.clear();
		try
		{
			InputStream is = new URL(sResourceFileName).openStream();
			try
			{
				NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
					.getElementsByTagName("string");
				for (int i = 0; i < nl.getLength(); i++)
				{
					Element el = (Element) nl.item(i);
					texts.put(el.getAttribute("key"), el.getTextContent());
				}
			}
			finally
			{
				is.close();
			}
		}
		catch (Exception e)
		{
			TQDebug.TQLogger.warning("Unable to read " + sResourceFileName + ": " + e);
		}
	}

	public static String s(String key)
	{
		String s = texts.get(key);
		return s == null ? key : s;
	}
}
