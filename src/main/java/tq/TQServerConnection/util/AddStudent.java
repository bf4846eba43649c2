/*
 * Collects a new student's LoginID, full name, password and up to three hierarchy levels, then
 * writes the account to TQAccounts and to each course's Summary table. OK first validates the
 * LoginID, asks the server whether it already exists, then builds one set of quoted values shared
 * by every insert and sends all inserts as one MultiSQLStatement batch. StudentAdded tells the
 * caller afterwards whether the account row was written.
 */
package tq.TQServerConnection.util;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import tq.DoHelp;
import tq.TQServerConnection.TQServerConnection;
import tq.utils.DateUtility;
import tq.utils.ManagePassword;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/**
 * Actions -> Add Student.
 */
public class AddStudent extends JDialog
{
	public boolean StudentAdded = false;

	private boolean bRequiresPassword;
	private int iTabCount;
	private String[] ProductCodes;
	private String[] CourseCodes;
	private TQServerConnection TQServer;

	private JTextField LoginIDField = new JTextField(20);
	private JTextField FullNameField = new JTextField(20);
	private JPasswordField PasswordField = new JPasswordField(20);
	private JComboBox[] LevelBoxes;
	private JButton OKButton = new JButton();
	private JButton CancelButton = new JButton();
	private JButton HelpButton = new JButton();

	public AddStudent(Frame parent, boolean modal, boolean b, boolean requiresPassword, int tabCount, int numberOfLevels,
		String[] productCodes, String[] courseCodes, String[] tabTitles, String level1Name, String level2Name,
		String level3Name, String[] level1Values, String[] level2Values, String[] level3Values, HelpBroker hb,
		HelpSet hs, TQServerConnection server, String companyName)
	{
		super(parent, modal);
		bRequiresPassword = requiresPassword;
		iTabCount = tabCount;
		ProductCodes = productCodes;
		CourseCodes = courseCodes;
		TQServer = server;

		String[] names = { level1Name, level2Name, level3Name };
		String[][] values = { level1Values, level2Values, level3Values };
		// At most three level combos are built, one per configured level; a level with no values
		// gets an empty combo.
		LevelBoxes = new JComboBox[Math.min(numberOfLevels, 3)];
		for (int i = 0; i < LevelBoxes.length; i++)
		{
			LevelBoxes[i] = new JComboBox(values[i] == null ? new String[0] : values[i]);
			LevelBoxes[i].setName("Level" + (i + 1));
		}
		// A non-empty company name replaces the first level's choices with that single name, and
		// the combo is disabled so it cannot be changed.
		if (LevelBoxes.length > 0 && companyName != null && !companyName.equals(""))
		{
			LevelBoxes[0] = new JComboBox(new String[] { companyName });
			LevelBoxes[0].setName("Level1");
			LevelBoxes[0].setEnabled(false);
		}

		setTitle(RES.s("Add Student"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new GridBagLayout());
		LoginIDField.setName("LoginID");
		FullNameField.setName("FullName");
		PasswordField.setName("Password");
		addRow(0, RES.s("LoginID"), LoginIDField);
		addRow(1, RES.s("Full Name"), FullNameField);
		addRow(2, RES.s("Password"), PasswordField);
		// Levels occupy grid rows from 3 onward, so with two levels they use rows 3 and 4 and the
		// buttons go to row 5; a missing level name falls back to a resource string.
		for (int i = 0; i < LevelBoxes.length; i++)
			addRow(3 + i, names[i] == null ? RES.s("Level" + (i + 1)) : names[i], LevelBoxes[i]);

		JPanel buttons = new JPanel();
		OKButton.setText(RES.s("OK"));
		OKButton.setName("OK");
		OKButton.addActionListener(e -> OKButton_actionPerformed(e));
		CancelButton.setText(RES.s("Cancel"));
		CancelButton.setName("Cancel");
		CancelButton.addActionListener(e -> dispose());
		HelpButton.setText(RES.s("Help"));
		HelpButton.setName("Help");
		HelpButton.addActionListener(e -> new DoHelp(this, "add_student").start());
		buttons.add(OKButton);
		buttons.add(CancelButton);
		buttons.add(HelpButton);
		getContentPane().add(buttons, new GridBagConstraints(0, 3 + LevelBoxes.length, 2, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
		getRootPane().setDefaultButton(OKButton);
		pack();
	}

	private void addRow(int row, String label, JComponent field)
	{
		getContentPane().add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 5), 0, 0));
		getContentPane().add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
	}

	/**
	 * Doubles single quotes so text stays inside a SQL string literal: O'Brien becomes O''Brien.
	 */
	private static String q(String s)
	{
		return s.replace("'", "''");
	}

	void OKButton_actionPerformed(ActionEvent e)
	{
		// LoginIDs are stored uppercase, so the existence check below compares against the
		// uppercased form.
		String loginID = LoginIDField.getText().trim().toUpperCase();
		String password = new String(PasswordField.getPassword());
		if (loginID.length() == 0)
		{
			TQOptionPane.showError(RES.s("Please enter a LoginID."), RES.s("TQAdmin"));
			return;
		}
		// These characters are refused outright; because a quote cannot appear, the LoginID is put
		// into SQL without q.
		if (loginID.indexOf("'") >= 0 || loginID.indexOf("<") >= 0 || loginID.indexOf(">") >= 0 || loginID.indexOf("&") >= 0)
		{
			TQOptionPane.showError(RES.s("A LoginID may not hold ' < > or &."), RES.s("TQAdmin"));
			return;
		}
		ArrayList rows = new ArrayList();
		StringBuffer err = new StringBuffer();
		int n = TQServer.SQLStatement("Select LoginID from TQAccounts where LoginID='" + loginID + "'", rows, new ArrayList(), err);
		// A negative count means the lookup failed; any positive count means a row with this
		// LoginID already exists.
		if (n < 0)
		{
			TQOptionPane.showError(RES.s("Unable to read the accounts.\n") + "(" + err + ")", RES.s("TQAdmin"));
			return;
		}
		if (n > 0)
		{
			TQOptionPane.showError(RES.s("The LoginID ") + loginID + RES.s(" exists already."), RES.s("TQAdmin"));
			return;
		}
		// The password is checked only after the duplicate test, and only when the caller requires
		// one.
		if (bRequiresPassword && password.length() == 0)
		{
			TQOptionPane.showError(RES.s("Please enter a password."), RES.s("TQAdmin"));
			return;
		}

		// as ImportStudents: the LoginID is the password when none is given
		String encoded = new ManagePassword().Encode((password.length() == 0 ? loginID : password).toLowerCase());
		// Levels without a selection stay NONE, as do levels beyond the number shown.
		String[] levels = { "NONE", "NONE", "NONE" };
		for (int i = 0; i < LevelBoxes.length; i++)
			if (LevelBoxes[i].getSelectedItem() != null)
				levels[i] = q((String) LevelBoxes[i].getSelectedItem());
		// The same eight values serve every insert; TQAccounts also gets NONE for LastProductUsed
		// and LastCourseUsed, making ten columns.
		String values = "'" + loginID + "', '" + q(FullNameField.getText().trim()) + "', '" + encoded + "', '" + levels[0] + "', '"
			+ levels[1] + "', '" + levels[2] + "', '" + DateUtility.Format(new DateUtility().Today()) + "', '0'";

		ArrayList sql = new ArrayList();
		sql.add("Insert into TQAccounts (LoginID, FullName, Password, Level1, Level2, Level3, StartDate, AdminFlag, LastProductUsed, LastCourseUsed) values ("
			+ values + ", 'NONE', 'NONE')");
		// One Summary insert per tab, named by product and course code, e.g. product TQ and course
		// 01 give table TQ01Summary.
		for (int i = 0; i < iTabCount; i++)
			sql.add("Insert into " + ProductCodes[i] + CourseCodes[i] + "Summary (LoginID,FullName,Password,Level1,Level2,Level3,StartDate,AdminFlag) values ("
				+ values + ")");
		ArrayList errors = new ArrayList();
		ArrayList codes = TQServer.MultiSQLStatement(sql, new ArrayList(), new ArrayList(), errors);
		for (int i = 0; i < sql.size(); i++)
		{
			// Stops at the first command without a non-negative code. StudentAdded is true when
			// that failure is past index 0, meaning the TQAccounts insert itself succeeded and
			// only a Summary insert failed.
			if (codes == null || i >= codes.size() || ((Integer) codes.get(i)).intValue() < 0)
			{
				// The error text is used only when the server returned one for that position.
				String msg = errors != null && i < errors.size() ? String.valueOf(errors.get(i)) : "";
				TQDebug.TQLogger.severe(sql.get(i) + " " + msg);
				StudentAdded = i > 0;
				TQOptionPane.showError(RES.s("Unable to add the student.\n") + "(" + msg + ")", RES.s("TQAdmin"));
				return;
			}
		}
		StudentAdded = true;
		dispose();
	}
}
