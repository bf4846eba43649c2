package tq;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The applet's splash.
 */
public class LogoPanel extends JPanel
{
	public JButton LogoButton = new JButton();
	public JLabel StatusLine = new JLabel();
}
