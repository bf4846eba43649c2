package tq;

import java.awt.Image;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The application's splash window.
 */
public class LogoFrame extends JFrame
{
	public JButton LogoButton = new JButton();
	public JLabel StatusLine = new JLabel();

	public LogoFrame(Image icon)
	{
		// TODO
	}
}
