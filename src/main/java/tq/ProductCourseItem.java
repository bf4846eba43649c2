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

	public void prepare(String[] row)
	{
		// TODO
	}

	public void load(Frame parent, String codeBase, String user, TQServerConnection server, HelpBroker hb, HelpSet hs,
		int tabCount, String[] productCodes, String[] courseCodes, JMenu editMenu)
	{
		resultPanel = new TQResultPanel();
	}
}
