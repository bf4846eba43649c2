import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;

import tq.TQAdminplet;

/**
 * A short applet host: TQAdmin's applet (tq.TQAdminplet) in a frame, its code base the run folder
 * (the first argument, else the current folder). Web pages it asks for are not opened.
 */
public class AppletHost
{
	public static void main(String[] args) throws Exception
	{
		final URL codeBase = new File(args.length > 0 ? args[0] : ".").getCanonicalFile().toURI().toURL();
		TQAdminplet applet = new TQAdminplet();
		applet.setStub(new AppletStub()
		{
			public boolean isActive()
			{
				return true;
			}

			public URL getDocumentBase()
			{
				return codeBase;
			}

			public URL getCodeBase()
			{
				return codeBase;
			}

			public String getParameter(String name)
			{
				return null;
			}

			public AppletContext getAppletContext()
			{
				return null;
			}

			public void appletResize(int width, int height)
			{
			}
		});
		JFrame frame = new JFrame("TQAdmin");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(applet);
		frame.setSize(800, 600);
		frame.setVisible(true);
		applet.init();
	}
}
