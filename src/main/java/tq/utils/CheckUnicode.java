package tq.utils;

/**
 * False for a line that holds characters no import can use: control characters
 * or the replacement character of a file read in the wrong encoding.
 */
public class CheckUnicode
{
	public static boolean CheckString(String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if ((Character.isISOControl(c) && c != '\t') || c == '\uFFFD')
				return false;
		}
		return true;
	}
}
