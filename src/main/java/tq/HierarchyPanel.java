/*
 * Edits one level of a hierarchy: whether the level is used, its name, and a list of values shown
 * in a table. loadValues must run first, because it creates the hIsActive and hLevelName trackers
 * and the table that hasChanged, the name-field listener and the button handlers dereference. The
 * checkbox, name field and Add and Delete buttons then update those trackers and the
 * HierarchyTableModel, and each checkbox change is reported to the owning HierarchyDialog through
 * AlterTabState. updateDB finally turns the tracked changes into SQL, running property and account
 * statements at once and appending summary-table updates to the caller's SQLCommands list.
 */
package tq;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import tq.TQServerConnection.TQServerConnection;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

public class HierarchyPanel extends JPanel implements DocumentListener
{
	/**
	 * Holds the use flag as the text "true" or "false", which is why later checks compare with
	 * equalsIgnoreCase; null until loadValues.
	 */
	public HierarchyItem hIsActive;
	/**
	 * Tracks the level name's current and original text; null until loadValues, so the document
	 * listener must not fire before then.
	 */
	public HierarchyItem hLevelName;
	private HierarchyDialog hdParent;
	
	private TQTable tqTableLevelValues;
	/**
	 * Backing model for the value list; the table is built over this same model in loadValues, so
	 * model edits show after revalidate and repaint.
	 */
	private HierarchyTableModel htmLevelValues = new HierarchyTableModel();
	
	private GridLayout gridLayoutPanel = new GridLayout();
	private JPanel jPanelLeft = new JPanel();
	private JPanel jPanelLeftMiddle = new JPanel();
	private JPanel jPanelLeftBottom = new JPanel();
	private JPanel jPanelRight = new JPanel();
	private JPanel jPanelValueList = new JPanel();
	private JPanel jPanelDeleteButton = new JPanel();
	private BorderLayout borderLayoutRight = new BorderLayout();
	private JButton jButtonDelete = new JButton();
	private BorderLayout borderLayoutDelete = new BorderLayout();
	private JScrollPane jScrollPaneValues = new JScrollPane();
	private BorderLayout borderLayoutValueList = new BorderLayout();
	private JCheckBox jCheckBoxUseLevel = new JCheckBox();
	private JPanel jPanelLevelName = new JPanel();
	private JPanel jPanelLevelValue = new JPanel();
	private JLabel jLabelLevelName = new JLabel();
	private JTextField jTextFieldLevelName = new JTextField();
	private JTextField jTextFieldLevelValue = new JTextField();
	private JLabel jLabelLevelValue = new JLabel();
	private JButton jButtonAdd = new JButton();
	private BorderLayout borderLayoutName = new BorderLayout();
	private BorderLayout borderLayoutValue = new BorderLayout();
	private BorderLayout borderLayoutLeft = new BorderLayout();
	private BorderLayout borderLayoutLeftMiddle = new BorderLayout();
	private BorderLayout borderLayoutLeftBottom = new BorderLayout();

	/**
	 * Any exception from jbInit is printed and not rethrown.
	 */
	public HierarchyPanel(HierarchyDialog hdParent)
	{
		try
		{
			this.hdParent = hdParent;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Leaves hdParent null.
	 */
	public HierarchyPanel()
	{
		this(null);
	}

	/**
	 * Lays out a two-column grid: the left holds the checkbox, the name field and the new-value
	 * field with Add; the right holds the scrolling value list with Delete at its lower right. The
	 * table itself is not created here; loadValues places it in the scroll pane.
	 */
	private void jbInit()
	{
		this.setLayout(gridLayoutPanel);
		jPanelLeft.setLayout(borderLayoutLeft);
		jCheckBoxUseLevel.setText(RES.s("Use this level"));
		jCheckBoxUseLevel.addActionListener(new java.awt.event.ActionListener()
											{
												public void actionPerformed(ActionEvent e)
												{
													jCheckBoxUseLevel_actionPerformed(e);
												}
											}
		);
		jPanelLevelName.setLayout(borderLayoutName);
		jPanelLevelValue.setLayout(borderLayoutValue);
		jPanelLeft.add(jCheckBoxUseLevel, BorderLayout.NORTH);
		jPanelLeftMiddle.setLayout(borderLayoutLeftMiddle);
		jLabelLevelName.setText(RES.s("Level name:"));
		jPanelLevelName.add(jLabelLevelName, BorderLayout.NORTH);
		jTextFieldLevelName.setDocument(new TQTextFieldLimit(170));
		// The listener is attached after setDocument, so it sits on the document the field
		// actually uses rather than on the replaced default one.
		jTextFieldLevelName.getDocument().addDocumentListener(this);
		jPanelLevelName.add(jTextFieldLevelName, BorderLayout.CENTER);
		jPanelLeftMiddle.add(jPanelLevelName, BorderLayout.NORTH);
		jPanelLeft.add(jPanelLeftMiddle, BorderLayout.CENTER);
		jPanelLeftBottom.setLayout(borderLayoutLeftBottom);
		jLabelLevelValue.setText(RES.s("New level value:"));
		jButtonAdd.setText("Add");
		jButtonAdd.addActionListener(new java.awt.event.ActionListener()
									 {
										 public void actionPerformed(ActionEvent e)
										 {
											 jButtonAdd_actionPerformed(e);
										 }
									 }
		);
		jPanelLevelValue.add(jLabelLevelValue, BorderLayout.NORTH);
		jTextFieldLevelValue.setDocument(new TQTextFieldLimit(170));
		jPanelLevelValue.add(jTextFieldLevelValue, BorderLayout.CENTER);
		jPanelLevelValue.add(jButtonAdd, BorderLayout.EAST);
		jPanelLeftBottom.add(jPanelLevelValue, BorderLayout.NORTH);
		jPanelLeftMiddle.add(jPanelLeftBottom, BorderLayout.CENTER);
		jPanelRight.setLayout(borderLayoutRight);
		jPanelValueList.setLayout(borderLayoutValueList);
		jPanelValueList.add(jScrollPaneValues, BorderLayout.CENTER);
		jPanelValueList.setPreferredSize(new Dimension(170, 200));
		jPanelDeleteButton.setLayout(borderLayoutDelete);
		jButtonDelete.setText(RES.s("Delete"));
		jButtonDelete.addActionListener
				(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						jButtonDelete_actionPerformed(e);
					}
				}
		);
		jPanelDeleteButton.add(jButtonDelete, BorderLayout.EAST);
		jPanelRight.add(jPanelDeleteButton, BorderLayout.SOUTH);
		jPanelRight.add(jPanelValueList, BorderLayout.CENTER);
		this.add(jPanelLeft, null);
		this.add(jPanelRight, null);
	}

	/**
	 * bAdjustCheckbox is true when the caller wants the checkbox and hIsActive to follow bActivate
	 * (loadValues), and false when the checkbox already shows the user's choice (its own handler).
	 */
	protected void activateEntries(boolean bActivate, boolean bAdjustCheckbox)
	{
		jLabelLevelName.setEnabled(bActivate);
		jTextFieldLevelName.setEnabled(bActivate);
		jLabelLevelValue.setEnabled(bActivate);
		jTextFieldLevelValue.setEnabled(bActivate);
		jButtonAdd.setEnabled(bActivate);
		// The table exists only after loadValues, and loadValues calls this method before creating
		// it.
		if (tqTableLevelValues != null)
		{
			tqTableLevelValues.setEnabled(bActivate);
		}
		jScrollPaneValues.setEnabled(bActivate);
		jButtonDelete.setEnabled(bActivate);
		if (bActivate)
		{
			if (hLevelName != null)
			{
				// setText fires the document listener, which writes the same text back into
				// hLevelName.
				jTextFieldLevelName.setText(hLevelName.sCurrent);
			}
			else
			{
				jTextFieldLevelName.setText("");
			}
		}
		else
		{
			// Deactivating clears the value model and the name text; setText("") fires
			// removeUpdate before DeleteItem runs on the tracker.
			htmLevelValues.deleteTable();
			jTextFieldLevelName.setText("");
			if (hLevelName != null)
			{
				hLevelName.DeleteItem();
			}
		}
		if (bAdjustCheckbox)
		{
			jCheckBoxUseLevel.setSelected(bActivate);
			if (hIsActive != null)
			{
				hIsActive.ModifyValue(bActivate ? "true" : "false");
			}
		}
	}

	/**
	 * Must be called before any other use of the panel's state; hLevelName is assigned before
	 * activateEntries because the setText calls there trigger the document listener that
	 * dereferences it.
	 */
	public void loadValues(boolean bIsActive, String LevelName, String LevelValues[])
	{
		hIsActive = new HierarchyItem(bIsActive ? "true" : "false");
		hLevelName = new HierarchyItem(LevelName);
		activateEntries(bIsActive, true);
		htmLevelValues.setValues(LevelValues);
		// A new table is built over the filled model on each call and placed in the scroll pane's
		// viewport.
		tqTableLevelValues = new TQTable(htmLevelValues, jButtonAdd, jButtonDelete);
		jScrollPaneValues.getViewport().add(tqTableLevelValues, null);
	}

	/**
	 * Reports a change if the use flag, the name or the value list differs from what loadValues
	 * supplied; needs loadValues to have run.
	 */
	public boolean hasChanged()
	{
		if (hIsActive.hasChanged() || hLevelName.hasChanged() ||	htmLevelValues.hasChanged())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Blocks saving only when something changed, the level is in use and its name is null or blank
	 * as admin.IsBlank judges it; sLevelName is only used to word the error message.
	 */
	public boolean validChanges(String sLevelName)
	{
		if (hasChanged() &&	hIsActive.sCurrent.equalsIgnoreCase("true") && (hLevelName.sCurrent == null ||	admin.IsBlank(hLevelName.sCurrent)))
		{
			TQOptionPane.showError(
					RES.s("A valid name must be entered for the " + sLevelName + "\n") +
							RES.s("if the " + sLevelName + " is to be used."),
					RES.s("TQAdmin"));
			return false;
		}
		return true;
	}

	public void jCheckBoxUseLevel_actionPerformed(ActionEvent e)
	{
		boolean bIsActive = jCheckBoxUseLevel.isSelected();
		// Turning the level on needs no confirmation; only turning it off can discard data.
		if (!bIsActive)
		{
			// only ask for confirmation when there is something to lose
			if (jTextFieldLevelName.getText().length() != 0 || htmLevelValues.alLevelValues.size() != 0)
			{
				int iAsk;
				iAsk = TQOptionPane.confirmDialog(RES.s("Making this inactive will delete all current values for this and all lower levels.\nAre you sure you want to do this now?"),
						RES.s("TQAdmin"));
				// Any answer other than 0 is taken as a refusal: the checkbox is re-checked and
				// the method returns before any tracker or field changes.
				if (iAsk != 0)
				{
					jCheckBoxUseLevel.setSelected(true);
					return;
				}
			}
		}
		if (hIsActive != null)
		{
			hIsActive.ModifyValue(bIsActive ? "true" : "false");
		}
		// false here because the checkbox already shows the choice and hIsActive was set just
		// above.
		activateEntries(bIsActive, false);
		hdParent.AlterTabState(this, bIsActive);
		tqTableLevelValues.revalidate();
		tqTableLevelValues.repaint();
	}

	/**
	 * Rejects blank, over-limit and duplicate values in that order, each with its own message, and
	 * clears the input field only after a successful add.
	 */
	final void jButtonAdd_actionPerformed(ActionEvent e)
	{
		String sNewValue = jTextFieldLevelValue.getText();
		if (admin.IsBlank(sNewValue))
		{
			TQOptionPane.showError(RES.s("Only non-blank values can be added to the list."), RES.s("TQAdmin"));
			return;
		}
		// With 49 values, 49 + 1 = 50 meets the limit and is refused, so the list holds at most 49
		// entries.
		if (htmLevelValues.alLevelValues.size() + 1 >= 50)
		{
			TQOptionPane.showError(RES.s("No more values can be added to the list."), RES.s("TQAdmin"));
			return;
		}
		if (htmLevelValues.CheckDuplicate(sNewValue))
		{
			TQOptionPane.showError(RES.s("The data item is already in the list."), RES.s("TQAdmin"));
			return;
		}
		htmLevelValues.addValue(sNewValue);
		jTextFieldLevelValue.setText("");
		tqTableLevelValues.revalidate();
		tqTableLevelValues.repaint();
	}

	final void jButtonDelete_actionPerformed(ActionEvent e)
	{
		// Removes the row currently selected in the table, using the index TQTable reports.
		htmLevelValues.deleteValue(tqTableLevelValues.getSelectedRow());
		tqTableLevelValues.revalidate();
		tqTableLevelValues.repaint();
	}

	/**
	 * Attribute changes do not alter the text, so only insertions and removals update the name
	 * tracker.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	public void insertUpdate(DocumentEvent e)
	{
		hLevelName.ModifyValue(jTextFieldLevelName.getText());
	}

	public void removeUpdate(DocumentEvent e)
	{
		hLevelName.ModifyValue(jTextFieldLevelName.getText());
	}

	/**
	 * Writes one level's changes. sLevelDBName names both the property row (sLevelDBName + "Name")
	 * and the column in TQAccounts and in the summary tables; asProducts and asCourses are paired
	 * by index, so asCourses must be at least as long as asProducts.
	 */
	protected void updateDB(TQServerConnection TQServer, String sLevelDBName, String asProducts[], String asCourses[], ArrayList SQLCommands)
	{
		int iResult;
		String sQuery;
		ArrayList ColumnResults = new ArrayList();
		ArrayList ReturnedColumnNames = new ArrayList();
		StringBuffer sbSQLError = new StringBuffer(500);
		// Both forms are passed through admin.addQuotes once, up front, because each branch below
		// embeds one or the other in SQL.
		String sQuoteCurrent = admin.addQuotes(hLevelName.sCurrent);
		String sQuoteOriginal = admin.addQuotes(hLevelName.sOriginal);
		// Only a change to "false" removes the level; a level that stays inactive matches neither
		// branch and writes nothing, while one switched to "true" goes to the second branch.
		if (hIsActive.hasChanged() && hIsActive.sCurrent.equalsIgnoreCase("false"))
		{
			// deleting entry of existing one
			sQuery = new StringBuffer("Delete from TQServerProperties where PropertyName='")
					.append(sLevelDBName).append("Name'").toString();
			TQDebug.TQLogger.info("Query:" + sQuery);
			iResult = TQServer.SQLStatement(sQuery, ColumnResults, ReturnedColumnNames, sbSQLError);
			// A result of 0 or less counts as failure here and stops all further work for this
			// level.
			if (iResult <= 0)
			{
				TQOptionPane.showError(
						RES.s(new StringBuffer("Unable to delete TQServerProperties entry for ")
								.append(sLevelDBName).append("Name\n").toString()) +
								RES.s("with value of ")
								+ hLevelName.sOriginal + ".\n" +
								"(" + sbSQLError.toString() + ")",
						RES.s("TQAdmin"));
				return;
			}
			// accounts using the old value are set to NONE
			sQuery = new StringBuffer("Update TQAccounts set ").append(sLevelDBName)
					.append("='NONE'").append(" where ").append(sLevelDBName)
					.append("='").append(sQuoteOriginal).append("'").toString();
			TQDebug.TQLogger.info("Query:" + sQuery);
			iResult = TQServer.SQLStatement(sQuery, ColumnResults, ReturnedColumnNames, sbSQLError);
			// Only a negative result is an error here, since 0 rows simply means no account used
			// the old value.
			if (iResult < 0)
			{
				// reported, but processing continues
				TQOptionPane.showError(
						RES.s(new StringBuffer("Unable to access TQAccounts to check use of ").append(sLevelDBName)
								.append("=\n").toString())
								+ hLevelName.sOriginal + ".\n" +
								"(" + sbSQLError.toString() + ")",
						RES.s("TQAdmin"));
			}
			// Now update the summary tables to remove this value
			for (int iCourses = 0; iCourses < asProducts.length; iCourses++)
			{
				sQuery = new StringBuffer("Update ").append(asProducts[iCourses])
						.append(asCourses[iCourses]).append("Summary ")
						.append("set ").append(sLevelDBName).append("='' where ")
						.append(sLevelDBName).append(" ='").append(sQuoteOriginal)
						.append("'").toString();
				TQDebug.TQLogger.info("Query:" + sQuery);
				SQLCommands.add(sQuery);
			}
			// And delete all values attached
			if (htmLevelValues.hasChanged())
			{
				htmLevelValues.updateDB(TQServer, sLevelDBName, asProducts, asCourses, SQLCommands);
			}
		}
		else if (hIsActive.sCurrent.equalsIgnoreCase("true"))
		{
			if (hLevelName.hasChanged())
			{
				// bNew picks the statement form: a level with no stored name gets an insert, an
				// existing one gets an update.
				if (hLevelName.bNew)
				{
					sQuery = new StringBuffer("Insert into TQServerProperties (PropertyName, PropertyValue) Values ('")
							.append(sLevelDBName).append("Name', '")
							.append(sQuoteCurrent).append("')").toString();
				}
				else
				{
					sQuery = new StringBuffer("Update TQServerProperties set PropertyValue='")
							.append(sQuoteCurrent).append("' where PropertyName='")
							.append(sLevelDBName).append("Name'").toString();
				}
				TQDebug.TQLogger.info("Query:" + sQuery);
				iResult = TQServer.SQLStatement(sQuery, ColumnResults, ReturnedColumnNames, sbSQLError);
				// On failure the value list is not written either, because the method returns
				// before the model's updateDB.
				if (iResult <= 0)
				{
					TQOptionPane.showError(
							RES.s("Unable to insert changed value ") + hLevelName.sCurrent +
									RES.s(new StringBuffer(" into TQServerProperties table for ")
											.append(sLevelDBName).append("Name.\n").toString()) +
									"(" + sbSQLError.toString() + ")",
							RES.s("TQAdmin"));
					return;
				}
			}
			if (htmLevelValues.hasChanged())
			{
				htmLevelValues.updateDB(TQServer, sLevelDBName, asProducts, asCourses, SQLCommands);
			}
		}
	}
}
