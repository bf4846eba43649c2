/*
 * A modal dialog edits four course preferences held in a Properties: Audience, TargetSpeed,
 * TargetAccuracy and ShowKeyboard. showKBDPreferences builds it from the given values, waits while
 * it is shown, and returns pResult. Only OK sets pResult, and only after both numbers pass the
 * range check; Cancel or closing the window leaves it null.
 */
package tq.stdpref;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Properties;

import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tq.DoHelp;
import tq.utils.RES;
import tq.utils.TQOptionPane;

/**
 * A standard course's options (lessons.xml: optionclass="tq.stdpref.DefaultPreferences"
 * optionmethod="showKBDPreferences"): audience, target speed and accuracy, keyboard shown.
 */
public class DefaultPreferences extends JDialog
{
	/**
	 * Stays null unless OK succeeds. On success it is the values object itself, updated in place.
	 */
	private Properties pResult;
	private JComboBox jComboAudience = new JComboBox();
	private JTextField jTextSpeed = new JTextField(4);
	private JTextField jTextAccuracy = new JTextField(4);
	private JCheckBox jCheckKeyboard = new JCheckBox(RES.s("Show keyboard"));

	private DefaultPreferences(Frame parent, String title, HelpSet hs, ArrayList audience, final Properties values)
	{
		super(parent, title, true);
		for (int i = 0; i < audience.size(); i++)
			jComboAudience.addItem(audience.get(i));
		// A stored audience takes priority. With none stored, the first listed audience is chosen,
		// or "" when the list is empty.
		jComboAudience.setSelectedItem(values.getProperty("Audience", audience.isEmpty() ? "" : (String) audience.get(0)));
		jTextSpeed.setText(values.getProperty("TargetSpeed", "30"));
		jTextAccuracy.setText(values.getProperty("TargetAccuracy", "90"));
		// Any value other than the exact text "false", including no value, shows the keyboard.
		jCheckKeyboard.setSelected(!"false".equals(values.getProperty("ShowKeyboard")));

		JPanel jPanelFields = new JPanel(new GridLayout(0, 2, 5, 5));
		jPanelFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jPanelFields.add(new JLabel(RES.s("Audience:")));
		jPanelFields.add(jComboAudience);
		jPanelFields.add(new JLabel(RES.s("Target speed (wpm):")));
		jPanelFields.add(jTextSpeed);
		jPanelFields.add(new JLabel(RES.s("Target accuracy (%):")));
		jPanelFields.add(jTextAccuracy);
		jPanelFields.add(jCheckKeyboard);

		JButton jButtonOK = new JButton(RES.s("OK"));
		jButtonOK.setMnemonic('O');
		jButtonOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OK(values);
			}
		});
		JButton jButtonCancel = new JButton(RES.s("Cancel"));
		jButtonCancel.setMnemonic('C');
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JButton jButtonHelp = new JButton(RES.s("Help"));
		jButtonHelp.setMnemonic('H');
		// Help can only be used when a help set was given.
		jButtonHelp.setEnabled(hs != null);
		jButtonHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				new DoHelp(DefaultPreferences.this, "course_preferences").start();
			}
		});
		JPanel jPanelButtons = new JPanel();
		jPanelButtons.add(jButtonOK);
		jPanelButtons.add(jButtonCancel);
		jPanelButtons.add(jButtonHelp);

		getContentPane().add(jPanelFields, BorderLayout.CENTER);
		getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
		// Pressing Enter acts as OK.
		getRootPane().setDefaultButton(jButtonOK);
		pack();
		setLocationRelativeTo(parent);
	}

	// a whole number from iMin to iMax, else -1
	private static int number(String s, int iMin, int iMax)
	{
		try
		{
			int i = Integer.parseInt(s.trim());
			// Both limits are included: number("200", 1, 200) is 200, " 0 " with 0..100 gives 0,
			// and "201" or "abc" give -1. -1 can mark a failure because both callers' lower limits
			// are 0 or more.
			return i >= iMin && i <= iMax ? i : -1;
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	private void OK(Properties values)
	{
		int iSpeed = number(jTextSpeed.getText(), 1, 200);
		int iAccuracy = number(jTextAccuracy.getText(), 0, 100);
		// A bad value leaves the dialog open so the entry can be corrected.
		if (iSpeed < 0 || iAccuracy < 0)
		{
			TQOptionPane.showError(RES.s("The target speed must be from 1 to 200 wpm\nand the target accuracy from 0 to 100%."),
				RES.s("TQAdmin"));
			return;
		}
		pResult = values;
		// With no audience selected, the stored Audience is left as it was.
		if (jComboAudience.getSelectedItem() != null)
			pResult.setProperty("Audience", (String) jComboAudience.getSelectedItem());
		pResult.setProperty("TargetSpeed", String.valueOf(iSpeed));
		pResult.setProperty("TargetAccuracy", String.valueOf(iAccuracy));
		// Stored as "true" or "false", the same form the constructor tests for.
		pResult.setProperty("ShowKeyboard", String.valueOf(jCheckKeyboard.isSelected()));
		dispose();
	}

	/**
	 * Shows the options filled with values; gives the values as OK'd, or null on Cancel.
	 */
	public static Properties showKBDPreferences(Frame parent, String title, HelpSet hs, ArrayList audience, Properties values)
	{
		DefaultPreferences dp = new DefaultPreferences(parent, title, hs, audience, values);
		// For this modal dialog, setVisible returns only after OK or Cancel has disposed it, so
		// pResult is settled here.
		dp.setVisible(true);
		return dp.pResult;
	}
}
