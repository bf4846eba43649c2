package tq.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Dates in the program's time zone, written as the server stores them.
 */
public class DateUtility
{
	public static String OurTimeZone = TimeZone.getDefault().getID();

	public DateUtility()
	{
	}

	public Date Today()
	{
		return new Date();
	}

	// yyyy-MM-dd HH:mm:ss in OurTimeZone
	public static String Format(Date d)
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (OurTimeZone != null)
			f.setTimeZone(TimeZone.getTimeZone(OurTimeZone));
		return f.format(d);
	}
}
