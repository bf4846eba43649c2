package tq.utils;

/**
 * Reads a course's lessons.xml into a CourseItem.
 */
public class LessonsParser
{
	private String sURL;
	private CourseItem ciCourse = new CourseItem();

	public LessonsParser(String lessonsXmlUrl)
	{
		sURL = lessonsXmlUrl;
	}

	public void parse()
	{
		// TODO
	}

	public CourseItem getCourse()
	{
		return ciCourse;
	}
}
