package tq.utils;

import java.util.ArrayList;

/**
 * A course as its lessons.xml describes it.
 */
public class CourseItem
{
	public String sOptionClassName;
	public String sOptionMethodName;
	public String sOptionTitle;
	public ArrayList slAudience = new ArrayList();
}
