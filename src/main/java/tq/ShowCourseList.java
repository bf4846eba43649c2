package tq;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JDialog;

/**
 * The courses that TQServer found after a rescan.
 */
public class ShowCourseList extends JDialog
{
	public ShowCourseList(Frame parent, boolean modal, ArrayList titles)
	{
		super(parent, modal);
		// TODO
	}
}
