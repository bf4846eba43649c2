package tq;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * The applet's start-up, the counterpart of TQAdminApp's constructor:
 * the logo while the server is found and the administrator logs on, then the admin panel.
 */
public class RunUI
{
	private TQAdminplet applet;
	private LogoPanel logoPanel;

	public RunUI(TQAdminplet applet)
	{
		this.applet = applet;
	}

	public void init()
	{
		logoPanel = new LogoPanel();
		Container c = applet.getContentPane();
		c.removeAll();
		c.add(logoPanel, BorderLayout.CENTER);
		applet.validate();
		applet.repaint();
	}

	public void start()
	{
		admin a = new admin();
		a.Setup(null, logoPanel);
		// Setup has already shown the closing message and the logo
		if (admin.IsStopped)
			return;
		int index = a.setupPanels(null);

		Container c = applet.getContentPane();
		c.removeAll();
		c.add(a, BorderLayout.CENTER);

		// show the last course shown, else the combo's selection
		if (a.TabCount > 0)
			a.SetupOnePanel(index);
		applet.validate();
		applet.repaint();
	}
}
