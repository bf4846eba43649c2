/*
 * Shows a dialog listing the course titles passed in, with one OK button that disposes it; Enter
 * also triggers OK because it is the default button.
 */
package tq;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import tq.utils.RES;

/**
 * The courses that TQServer found after a rescan.
 */
public class ShowCourseList extends JDialog
{
	public ShowCourseList(Frame parent, boolean modal, ArrayList titles)
	{
		// Whether showing the dialog blocks the caller depends on modal.
		super(parent, RES.s("Available Courses"), modal);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JList list = new JList(titles.toArray());
		// The visible height is clamped to 4..15 rows: 2 titles still reserve 4 rows, 7 show 7,
		// and 30 show 15 with a scrollbar.
		list.setVisibleRowCount(Math.min(Math.max(titles.size(), 4), 15));
		JPanel main = new JPanel(new BorderLayout(5, 5));
		// No bottom margin, since the button panel sits directly below.
		main.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		main.add(new JLabel(RES.s("TQServer found these courses:")), BorderLayout.NORTH);
		main.add(new JScrollPane(list), BorderLayout.CENTER);
		JButton ok = new JButton(RES.s("OK"));
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		getContentPane().add(main, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
	}
}
