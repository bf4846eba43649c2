/*
 * Shows a JavaHelp topic on a background thread. Callers build it with a parent window and a topic
 * ID, then call start(). run loads the help set named by helpsetName through admin's class loader,
 * opens a DefaultHelpBroker tied to that window at the topic, and tries to set the help window's
 * icon. A missing help set or an unknown ID is logged and ends the thread without showing
 * anything.
 */
package tq;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

import javax.help.BadIDException;
import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;

import tq.utils.TQDebug;
import tq.utils.UnixNames;

public class DoHelp extends Thread {
	final static String helpsetName = "TQAdminHelp";
	final static String helpsetLabel = "Typequick - Help";
	HelpBroker mainHB;
	HelpSet mainHS;
	String ID;

	Window Parent;

	public DoHelp(Window fp_Parent, String fp_ID) {
		Parent = fp_Parent;
		ID = fp_ID;
	}

	public void run() {
		try {
			ClassLoader cl = admin.class.getClassLoader();
			URL url = HelpSet.findHelpSet(cl, helpsetName);
			mainHS = new HelpSet(cl, url);
		} catch (Exception ee) {
			TQDebug.TQLogger.info("Help Set " + helpsetName + " not found");
				return;
			} catch (ExceptionInInitializerError ex) {
				TQDebug.TQLogger.severe("Help initialization error:");
					return;
		}
		DefaultHelpBroker hb = new DefaultHelpBroker(mainHS);
		try {
			hb.setActivationWindow(Parent);
			hb.setCurrentID(ID);
			hb.setDisplayed(true);
			hb.setCurrentID(ID);
			Window w = hb.getWindowPresentation().getHelpWindow();
			URL urlIconName = null;
			Image imageIcon = null;
			// Icon failures, including a help window that is not a JFrame, are swallowed so the
			// help stays open without the icon.
			try {
				urlIconName = new URL(UnixNames.localString(admin.sCodeBase
								+ "images\\help32.gif"));
				imageIcon = Toolkit.getDefaultToolkit().createImage(urlIconName);
				if (imageIcon != null)	((JFrame) w).setIconImage(imageIcon);
			} catch (Exception ee) { }
		} catch (BadIDException ex) {
			TQDebug.TQLogger.severe("Help ID missing:" + ID);
				return;
		}
	}

}
