package tq;

import java.awt.Frame;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JMenu;

import tq.TQServerConnection.TQServerConnection;
import tq.respanel.TQResultPanel;

/**
 * One row of TQProductsAndCourses, and its student grid once loaded.
 */
public class ProductCourseItem
{
	private admin owner;
	public TQResultPanel resultPanel;
	public boolean bIsPanelLoaded = false;
	public boolean bIsDefaultCourse = false;
	public String sTabTitle;
	public String sProductCode;
	public String sCourseCode;
	public String sLongProductCode;
	public String sLongCourseCode;
	public String sProductFolder;
	public String sCourseFolder;

	public ProductCourseItem(admin owner)
	{
		this.owner = owner;
	}

	// a TQProductsAndCourses row: ShortProduct, ShortCourse, LongProduct, LongCourse, ProductFolder, CourseFolder,
	// Unit, Title, CourseType, DefaultCourseFlag
	public void prepare(String[] row)
	{
		sProductCode = row[0];
		sCourseCode = row[1];
		sLongProductCode = row[2];
		sLongCourseCode = row[3];
		sProductFolder = row[4];
		sCourseFolder = row[5];
		bIsDefaultCourse = row[9].equals("1");
		sTabTitle = sLongProductCode + " " + sLongCourseCode;
	}

	public void load(Frame parent, String codeBase, String user, TQServerConnection server, HelpBroker hb, HelpSet hs,
		int tabCount, String[] productCodes, String[] courseCodes, JMenu editMenu)
	{
		// a grid shown before keeps its column widths for the new one
		if (resultPanel != null)
			resultPanel.SaveTablePreferences();
		resultPanel = new TQResultPanel(server, user, sProductCode + sCourseCode, editMenu);
	}
}
