/*
 * Each box takes its parent from these static fields, so bIsApplet and the matching parent field
 * must be set before any box is shown.
 */
package tq.utils;

import java.awt.Component;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Message boxes centred on the program's frame, or on the applet.
 */
public class TQOptionPane
{
	public static boolean bIsApplet = false;
	public static JFrame ParentAsFrame;
	public static JApplet ParentAsApplet;

	private static Component parent()
	{
		return bIsApplet ? ParentAsApplet : ParentAsFrame;
	}

	public static void showError(String msg, String title)
	{
		JOptionPane.showMessageDialog(parent(), msg, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showInformation(String msg, String title)
	{
		JOptionPane.showMessageDialog(parent(), msg, title, JOptionPane.INFORMATION_MESSAGE);
	}

	// 0 is yes
	public static int confirmDialog(String msg, String title)
	{
		// Also returns 1 for no, and -1 when the box is closed without an answer.
		return JOptionPane.showConfirmDialog(parent(), msg, title, JOptionPane.YES_NO_OPTION);
	}
}
