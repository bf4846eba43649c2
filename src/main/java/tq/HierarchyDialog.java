/*
 * A modal dialog for editing up to three hierarchy levels, each on its own HierarchyPanel tab, and
 * for writing those edits to the database afterwards. jbInit builds the tabs and loads each panel
 * from aParent.sqlProperties, disabling tabs below the configured number of levels. The panels
 * call back into AlterTabState so that switching a level off also switches off every level beneath
 * it. OK, Cancel, Esc or Enter set sResult and close the window. updateDB then stores the active
 * level count and lets each changed panel apply its own statements, with summary-table updates
 * added to SQLCommands.
 */
package tq;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tq.TQServerConnection.TQServerConnection;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/** Creates hierarchy items in TQServerProperties table: LevelxValue=value
 * Updates the use of these values in:
 * 		TQAccounts Table: Levelx=value
 * 		Content summary tables: Levelx=value (queued in SQLCommands for later execution)
 * Also stores the number of active levels as NumberOfLevels.
 */
public class HierarchyDialog extends JDialog implements KeyListener
{
/**
 * Holds "ok" or "cancel" for the caller. It stays null if the window is closed from its frame,
 * because cancel() does not set it.
 */
public String sResult;
private boolean isApplet;
private Frame fParent;
private admin aParent;
private HelpSet hsParent;

private HierarchyPanel hPanelLevel1;
private HierarchyPanel hPanelLevel2;
private HierarchyPanel hPanelLevel3;

private JPanel jPanelMain = new JPanel();
private JPanel jPanelSouth = new JPanel();
private JPanel jPanelButtons = new JPanel();
private BorderLayout borderLayoutSouth = new BorderLayout();
private JButton jButtonHelp = new JButton();
private JButton jButtonCancel = new JButton();
private JButton jButtonOK = new JButton();
private JTabbedPane jTabbedPaneMain = new JTabbedPane();
private BorderLayout borderLayoutMain = new BorderLayout();

public HierarchyDialog(Frame frame, admin t_aParent, boolean bIsApplet, HelpSet hsPar)
{
	// The dialog is modal, so a setVisible(true) call on it blocks until cancel() hides or
	// disposes it.
	super(frame, true);
	try
	{
		fParent = frame;
		aParent = t_aParent;
		isApplet = bIsApplet;
		hsParent = hsPar;

		// This runs after the fields are assigned because jbInit reads hsParent and aParent. Any
		// exception it throws is only printed, which leaves the dialog partly built.
		jbInit();
	}
	catch(Exception exception)
	{
		exception.printStackTrace();
	}
}

public HierarchyDialog()
{
	this(null, null, false, null);
}

/** Private use only. */
private void jbInit()
{
	jPanelMain.setLayout(borderLayoutMain);
			hPanelLevel1 = new HierarchyPanel(this);
		jTabbedPaneMain.add(RES.s("Top Level"), hPanelLevel1);
		jTabbedPaneMain.setMnemonicAt(0, 'T');
			hPanelLevel2 = new HierarchyPanel(this);
		jTabbedPaneMain.add(RES.s("2nd Level"), hPanelLevel2);
		jTabbedPaneMain.setMnemonicAt(1, '2');
			hPanelLevel3 = new HierarchyPanel(this);
		jTabbedPaneMain.add(RES.s("Bottom Level"), hPanelLevel3);
		jTabbedPaneMain.setMnemonicAt(2, 'B');
		jPanelMain.add(jTabbedPaneMain, BorderLayout.CENTER);

	jPanelSouth.setLayout(borderLayoutSouth);
		jButtonOK.setMnemonic('O');
		jButtonOK.setText(RES.s("OK"));
		jButtonOK.addActionListener(
			new ActionListener()
			{
			public void actionPerformed(ActionEvent actionEvent)
				{jButtonOK_actionPerformed(actionEvent);}
			}
		);

		jButtonCancel.setMnemonic('C');
		jButtonCancel.setText(RES.s("Cancel"));
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
				{jButtonCancel_actionPerformed(actionEvent);}
		});

		jButtonHelp.setMnemonic('H');
		jButtonHelp.setText(RES.s("Help"));
		jButtonHelp.addActionListener(new ActionListener()
			{public void actionPerformed(ActionEvent actionEvent)
				{jButtonHelp_actionPerformed(actionEvent);}});
		// Help is usable only when a HelpSet was supplied.
		jButtonHelp.setEnabled(hsParent!=null);

		jPanelButtons.add(jButtonOK, null);
		jPanelButtons.add(jButtonCancel, null);
		jPanelButtons.add(jButtonHelp, null);
	jPanelSouth.add(jPanelButtons, BorderLayout.EAST);

	getContentPane().add(jPanelMain, BorderLayout.CENTER);
	getContentPane().add(jPanelSouth, BorderLayout.SOUTH);

	setTitle(RES.s("Hierarchy Setup"));

	//load Levels
	if(aParent.sqlProperties.iNumberOfLevels>0)
		hPanelLevel1.loadValues(true,
			aParent.sqlProperties.LevelNames[0],
			aParent.sqlProperties.Level1Values);
	else
	{
		// Tabs 0, 1 and 2 are the top, 2nd and bottom levels. For example, with iNumberOfLevels=1
		// tab 0 keeps its values, the level-2 check disables tab 2, and tab 1 stays enabled with
		// an inactive panel. With 0, tabs 1 and 2 are both disabled.
		hPanelLevel1.loadValues(false,null,null);
		jTabbedPaneMain.setEnabledAt(1,false);
	}
	if(aParent.sqlProperties.iNumberOfLevels>1)
		hPanelLevel2.loadValues(true,
			aParent.sqlProperties.LevelNames[1],
			aParent.sqlProperties.Level2Values);
	else
	{
		hPanelLevel2.loadValues(false,null,null);
		jTabbedPaneMain.setEnabledAt(2,false);
	}
	if(aParent.sqlProperties.iNumberOfLevels>2)
		hPanelLevel3.loadValues(true,
			aParent.sqlProperties.LevelNames[2],
			aParent.sqlProperties.Level3Values);
	else
		hPanelLevel3.loadValues(false,null,null);
	
}

public void keyTyped(KeyEvent keyEvent){ }
public void keyPressed(KeyEvent keyEvent){ }

/** Detect: Esc=cancel, Enter=OK in any hierarchy fields.
 */
public void keyReleased(KeyEvent keyEvent)
{
	// Key characters are compared rather than key codes: '\033' is Esc and '\n' is Enter. Passing
	// a null event is fine because neither handler reads its argument.
	if('\033' == keyEvent.getKeyChar())//Esc Key
		jButtonCancel_actionPerformed(null);
	else if('\n' == keyEvent.getKeyChar())//Enter Key
		jButtonOK_actionPerformed(null);
}
/** Private use, cleans up window before exit.
 */
private void cancel()
{
	// In applet mode the dialog is only hidden, so it can be shown again; otherwise dispose()
	// releases the window.
	if (isApplet)
		setVisible(false);
	else
	{
		dispose();
	}
}
/** Process OS Window close event.
	Added to <code>WINDOW_CLOSING</code> event.
	Notifies container to:
	<UL>
	<LI>Cancel changes and close dialog.
	</UL>
 */
protected void processWindowEvent(WindowEvent windowEvent)
{
	if (windowEvent.getID() == WindowEvent.WINDOW_CLOSING)
		cancel();
	// The superclass still receives every event, including WINDOW_CLOSING after cancel(), so
	// normal window handling continues.
	super.processWindowEvent(windowEvent);
}
/** Updates in memory list of changes to values.
Does not update the database, this is done by this class's container.
 */
protected void jButtonOK_actionPerformed(ActionEvent actionEvent)
{
	// Pressing OK with no panel changed still yields "cancel", so the caller has nothing to write.
	// Validation short-circuits at the first panel that rejects its changes; the early return then
	// keeps the dialog open and leaves sResult untouched.
	if (!(hPanelLevel1.hasChanged() ||
			hPanelLevel2.hasChanged() ||
			hPanelLevel3.hasChanged() ))
		sResult = "cancel";
	else if (hPanelLevel1.validChanges("top level") &&
			hPanelLevel2.validChanges("2nd level") &&
			hPanelLevel3.validChanges("3rd level") )
		sResult = "ok";
	else
		return;//one of the fields is invalid
	cancel();
}
protected void jButtonCancel_actionPerformed(ActionEvent actionEvent)
{
	sResult = "cancel";
		cancel();
}
/** Launches on-line help window.
 */
final void jButtonHelp_actionPerformed(ActionEvent actionEvent)
{
	// The topic id "hierarchy_settings" selects the page opened from the HelpSet.
	if( hsParent != null)
		{DoHelp dh = new DoHelp( this, "hierarchy_settings" );
		dh.start();
		}
}
/** If an entry is set to false, all the entries of the level below
must be deactivated.
@param hpCaller The entry that has been toggled
@param bActivate The current setting of this entry.
*/
protected void AlterTabState(HierarchyPanel hpCaller,boolean bActivate)
{
	// Deactivating cascades downward: switching level 1 off deactivates the entries of levels 2
	// and 3 and disables both of their tabs. Activating only re-enables the tab directly below and
	// leaves its entries as they were. Level 3 has nothing below it.
	if(hpCaller == hPanelLevel1 )
	{
		if(bActivate)
		{
			jTabbedPaneMain.setEnabledAt(1,bActivate);
		}
		else
		{
			hPanelLevel2.activateEntries(bActivate,true);
			jTabbedPaneMain.setEnabledAt(1,bActivate);
			hPanelLevel3.activateEntries(bActivate,true);
			jTabbedPaneMain.setEnabledAt(2,bActivate);
		}
	}
	else if(hpCaller == hPanelLevel2 )
	{
		if(bActivate)
			jTabbedPaneMain.setEnabledAt(2,bActivate);
		else
		{
			hPanelLevel3.activateEntries(bActivate,true);
			jTabbedPaneMain.setEnabledAt(2,bActivate);
		}
	}
	else if(hpCaller == hPanelLevel3 )
	{
	}
}

protected void updateDB(TQServerConnection TQServer, String[] asProducts, String[] asCourses, ArrayList SQLCommands)
{
	ArrayList ColumnResults = new ArrayList();
	ArrayList ReturnedColumnNames = new ArrayList();
	StringBuffer sbSQLError = new StringBuffer(500);
	int iResult;

	//update levelcount
	int iLevels = 0;
	// Only consecutive active levels from the top are counted. For example, levels 1 and 3 active
	// with level 2 inactive gives iLevels=1.
	if (hPanelLevel1.hIsActive.sCurrent.equalsIgnoreCase("true"))
	{
		iLevels++;
		if (hPanelLevel2.hIsActive.sCurrent.equalsIgnoreCase("true"))
		{
			iLevels++;
			if (hPanelLevel3.hIsActive.sCurrent.equalsIgnoreCase("true"))
				iLevels++;
		}
	}

	// This is an update rather than an insert, so it changes the value only if a NumberOfLevels
	// row already exists.
	String sQuery = "Update TQServerProperties set " +
						"PropertyValue='" + iLevels + "' " +
						"where PropertyName='" + "NumberOfLevels" + "'";
	TQDebug.TQLogger.info("Query:" + sQuery );
	iResult = TQServer.SQLStatement(sQuery, ColumnResults, ReturnedColumnNames, sbSQLError);
	// A negative result means the statement failed. Returning here means no level values are
	// written either.
	if (iResult < 0)
	{
		TQOptionPane.showError(
			RES.s("Unable to delete old level count.\n") +
			"(" + sbSQLError.toString() + ")", RES.s("TQAdmin"));
		return;
	}


	// Each changed panel receives its level's prefix, such as "Level1". HierarchyItem.updateDB
	// builds the property name (Level1Value) and the TQAccounts and summary-table column names
	// from that prefix.
	if (hPanelLevel1.hasChanged())
		hPanelLevel1.updateDB(TQServer, "Level1", asProducts, asCourses, SQLCommands);
	if (hPanelLevel2.hasChanged())
		hPanelLevel2.updateDB(TQServer, "Level2", asProducts, asCourses, SQLCommands);
	if (hPanelLevel3.hasChanged())
		hPanelLevel3.updateDB(TQServer, "Level3", asProducts, asCourses, SQLCommands);

}
}
