package tq.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The stored form of a password: the hex SHA-1 digest of its text.
 */
public class ManagePassword
{
	public ManagePassword()
	{
	}

	public String Encode(String s)
	{
		try
		{
			byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < d.length; i++)
				sb.append(String.format("%02x", d[i] & 0xff));
			return sb.toString();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
