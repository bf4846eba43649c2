package tq;

import java.awt.Image;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The application's splash window: undecorated, centred, the logo with a status line below it.
 */
public class LogoFrame extends JFrame
{
	public JButton LogoButton;
	public JLabel StatusLine;

	public LogoFrame(Image icon)
	{
		LogoPanel lp = new LogoPanel();
		LogoButton = lp.LogoButton;
		StatusLine = lp.StatusLine;
		setUndecorated(true);
		if (icon != null)
			setIconImage(icon);
		getContentPane().add(lp);
		pack();
		setLocationRelativeTo(null);
	}
}
