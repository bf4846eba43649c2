package tq.utils;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Help -> About.
 */
public class AboutBox extends JDialog
{
	public AboutBox(Frame parent, String codeBase, String title, String version, String copyright, String description)
	{
		super(parent, title, true);
		// TODO
	}
}
