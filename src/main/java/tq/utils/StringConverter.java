package tq.utils;

/**
 * Turns \\uXXXX escapes, as the server sends names, back into their characters.
 */
public class StringConverter
{
	public static String asciiToUnicode(String s)
	{
		if (s == null || s.indexOf("\\u") < 0)
			return s;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			if (s.startsWith("\\u", i) && i + 6 <= s.length())
			{
				try
				{
					sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
					i += 5;
					continue;
				}
				catch (NumberFormatException e)
				{
				}
			}
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}
}
