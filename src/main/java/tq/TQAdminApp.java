package tq;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.UIManager;

import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;
import tq.utils.UnixNames;

/**
 * Class to run TQADmin as an application.
 */
public class TQAdminApp
{
	public admin TQAdminFrame;
	public LogoFrame lpFrame;

	/**
	 * Standalone start: a hidden frame parents all dialogs, and admin's static state is set to
	 * non-applet before any admin object is created.
	 */
	public TQAdminApp()
	{
	  try
	  {
  		// Use the professional look and feel
  		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		// If we couldn't set the L&F, just live with java default
		catch (Exception e)
		{
      TQDebug.printStackTrace(e);
		}

		try
		{
		  // Create a null frame
		  JFrame jMainFrame = new JFrame();
		  // pack makes the frame displayable, so it can parent dialogs before it is shown.
		  jMainFrame.pack();

		  // Save a reference to this frame, so we can centre splash
		  // screens on it they appear.
		  admin.ParentAsFrame = jMainFrame;
		  admin.ParentForUI = jMainFrame;

      // Set the admin and TQOptionPane class variables to indicate
      // that we are not an applet.
      admin.IsApplet = false;
      TQOptionPane.bIsApplet = false;

		  // Set a jFrame to run options panel with
      TQOptionPane.ParentAsFrame = jMainFrame;

      // Setup the codebase
      admin.prepareCodebase(null, false);

		  Image imageIcon = null;
      // Get the icon that should be used as a decoration for windows,
			//splash screen, etc.
			try
			{
			  String sIconName = UnixNames.localString(
			    admin.sCodeBase+"images\\tqadmin32.gif");
			  URL urlIconName = new URL(sIconName);
				imageIcon = Toolkit.getDefaultToolkit().createImage(urlIconName);

        // Icon failures are ignored, and the splash frame then gets a null icon.
        if (imageIcon != null)
        	jMainFrame.setIconImage(imageIcon);
			}
			catch(Exception e)
			{
			}

			lpFrame = new LogoFrame(imageIcon);
			lpFrame.pack();
			lpFrame.show();

	    TQAdminFrame = new admin();

	    TQAdminFrame.Setup(lpFrame, null);

      // Reset the frame so that the serverchooser displays nicely
      TQOptionPane.ParentAsFrame = jMainFrame;

      TQAdminFrame.setupPanels(null);
			jMainFrame.getContentPane().add(TQAdminFrame);

			// Update the progress dialog
			lpFrame.StatusLine.setText(RES.s("Creating frame"));

			// Position the window properly
			jMainFrame.pack();

			Rectangle rPosition = null;
			if (TQAdminFrame.guiprefsDialog != null)
			  rPosition = TQAdminFrame.guiprefsDialog.getWindowBounds();

      // Saved bounds with zero width or height count as absent, giving 600x400 at (20,20).
      if (rPosition != null && (rPosition.width != 0) && (rPosition.height != 0) )
				jMainFrame.setBounds(rPosition);
			else
				jMainFrame.setBounds(20, 20, 600, 400);

			// With no saved product, no panel is set up here.
			boolean bNoProduct = guiprefs.LastProductDisplayed.equalsIgnoreCase("");

			// If we have a previous displayed course, find it and set it
			if (!bNoProduct)
			{
			  int i;
        // Combo items are matched as product and course joined by one space. Ending at TabCount
        // means no match, so panel 0 is used.
        for (i = 0; i<TQAdminFrame.TabCount; i++)
    			if (((String)TQAdminFrame.ShowCurrCourse.getItemAt(i))
	  				.compareTo(guiprefs.LastProductDisplayed + " "
	        	  	  + guiprefs.LastCourseDisplayed) == 0)
	  			{
	  			  TQAdminFrame.ShowCurrCourse.setSelectedIndex(i);
						TQAdminFrame.SetupOnePanel(i);
		  			break;
	  			}

	  		// Otherwise, just select the first panel
	  		if (i >= TQAdminFrame.TabCount)
	  			TQAdminFrame.SetupOnePanel(0);
			}

      jMainFrame.show();
			lpFrame.hide();
      lpFrame = null;

		  jMainFrame.getContentPane().add(TQAdminFrame);
			jMainFrame.setVisible(true);
		}
		catch (Exception e)
		{
      TQDebug.printStackTrace(e);
		}
	}

	/**
	 * Main method to run this specific application.
	 *
	 * @param args Run-time arguments are ignored.
	 */
	public static void main(String args[])
	{
		new TQAdminApp();
  }
}
