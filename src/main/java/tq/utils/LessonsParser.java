/*
 * Reads a course's lessons.xml from a URL or a local path and copies the root element's option
 * attributes and audience words into a CourseItem. Call parse before getCourse. On any failure
 * parse only logs, and the item keeps whatever it already held.
 */
package tq.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads a course's lessons.xml into a CourseItem: the root's optionclass, optionmethod,
 * optiontitle and audience (space separated) attributes.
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
		try
		{
			// A colon after the second character marks a URL with a scheme such as http:. A colon
			// at index 1, as in C:, or no colon at all, means a file path.
			InputStream is = sURL.indexOf(':') > 1 ? new URL(sURL).openStream() : new FileInputStream(new File(sURL));
			try
			{
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
				ciCourse.sOptionClassName = attribute(root, "optionclass");
				ciCourse.sOptionMethodName = attribute(root, "optionmethod");
				ciCourse.sOptionTitle = attribute(root, "optiontitle");
				ciCourse.slAudience.clear();
				// The text is split on runs of white space. A missing attribute gives "", whose
				// single empty piece is skipped, so the audience list ends up empty.
				String[] as = root.getAttribute("audience").trim().split("\\s+");
				for (int i = 0; i < as.length; i++)
					if (as[i].length() > 0)
						ciCourse.slAudience.add(as[i]);
			}
			finally
			{
				is.close();
			}
		}
		catch (Exception e)
		{
			TQDebug.TQLogger.severe("Unable to read " + sURL + ": " + e);
		}
	}

	// null when absent
	private static String attribute(Element el, String name)
	{
		return el.hasAttribute(name) ? el.getAttribute(name) : null;
	}

	public CourseItem getCourse()
	{
		return ciCourse;
	}
}
