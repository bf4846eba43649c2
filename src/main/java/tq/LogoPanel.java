/*
 * Builds the splash content: the logo shown as a flat, borderless button in the centre and a
 * status label beneath it; LogoFrame puts the same panel in an undecorated window and reuses both
 * public components.
 */
package tq;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.UnixNames;

/**
 * The applet's splash: the logo with a status line below it.
 */
public class LogoPanel extends JPanel
{
	public JButton LogoButton = new JButton();
	public JLabel StatusLine = new JLabel();

	public LogoPanel()
	{
		super(new BorderLayout());
		// A missing or unreadable logo is only logged; the panel is still built, with an empty
		// button.
		try
		{
			LogoButton.setIcon(new ImageIcon(new URL(UnixNames.localString(admin.sCodeBase + "images/tqadminlogo.png"))));
		}
		catch (Exception e)
		{
			TQDebug.TQLogger.warning("Logo not found: " + e);
		}
		LogoButton.setBorderPainted(false);
		LogoButton.setContentAreaFilled(false);
		LogoButton.setFocusPainted(false);
		StatusLine.setText(RES.s("Starting"));
		StatusLine.setHorizontalAlignment(SwingConstants.CENTER);
		add(LogoButton, BorderLayout.CENTER);
		add(StatusLine, BorderLayout.SOUTH);
	}
}
