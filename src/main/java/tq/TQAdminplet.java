package tq;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.UIManager;

import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/**
 * Applet start: fills the same admin and TQOptionPane statics as TQAdminApp, but marked as an
 * applet, then hands over to RunUI.
 */
public class TQAdminplet extends JApplet
{

  /**
   * Minor change to current getParameter method: supports a default
   * value if getParameter returns null.
   * <p>
   * @param key is the parameter name to retrieve
   * @param def is the default return value if the parameter is null
   *
   * @return a non-null string
   */
  public String getParameter(String key, String def)
  {
  	String sResult = getParameter(key);
  	if (sResult == null)
  		sResult = def;
  	return sResult;
  }

	public void init()
	{
		// Use the professional look and feel
		try
		{
		  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		// If we couldn't set the L&F, just live with java default
		catch (Exception e)
		{
	      TQDebug.printStackTrace(e);
		}

		 // Get a pointer to the frame for this to work with.
		Container cParent = getParent();
	  // Climbs the container chain until a Frame is found; the chain must contain one.
	  while (!(cParent instanceof Frame))
	  	cParent = cParent.getParent();

	  // Save a reference to this frame, so we can centre splash
	  // screens on it they appear.
	  admin.AppletFrame = (Frame) cParent;

	  // Save this applet for ease of retrieving parameters,
	  // and a JFrame for centring splash screens etc.
	  admin.ParentAsApplet = this;

	  // Map the frame into a general purpose variable too.
	  admin.ParentForUI = admin.AppletFrame;

    // Set the admin and TQOptionPane class variables to indicate
    // that we are an applet.
    admin.IsApplet = true;
    TQOptionPane.bIsApplet = true;

	  // Set a jFrame to run options panel with
    TQOptionPane.ParentAsApplet = admin.ParentAsApplet;

    // Setup the codebase
    admin.prepareCodebase(getCodeBase().toString(), false);

	  // Started only after all static state above is set.
	  RunUI runUI = new RunUI(this);
	  runUI.init();
	  runUI.start();
	}

	public String getAppletInfo()
	{
		return "Administrator for Typequick v11.2.3";
	}

}
