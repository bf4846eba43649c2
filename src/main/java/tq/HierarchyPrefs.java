/*
 * Lets an administrator set up a hierarchy of up to three named levels, each with a sorted list of
 * at most 50 values, stored as name/value rows in TQServerProperties. The constructor builds the
 * controls in jbInit, then SetFromDB loads the stored rows into working arrays and an untouched
 * copy, and wraps each level in a single-column table whose model edits the working array in
 * place. The Add handlers and the table models record every insert, edit and delete in per-level
 * flag arrays. OKButton_actionPerformed replays those records as SQL, renames edited values
 * wherever accounts use them, and republishes the static level arrays.
 */
package tq;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import tq.TQServerConnection.TQServerConnection;
import tq.respanel.TQResultPanel;
import tq.utils.RES;
import tq.utils.TQOptionPane;

/**
 * The dialog is its own key listener for most of its controls. As KeyEventDispatcher and
 * KeyEventPostProcessor it is registered with the KeyboardFocusManager, so it sees key events from
 * every window until OK or Cancel removes it.
 */
public class HierarchyPrefs extends JDialog implements KeyListener, KeyEventPostProcessor, KeyEventDispatcher {

	/**
	 * Set to true by OK only when something was written to the server, and to false by Cancel;
	 * callers can read it after the dialog has closed.
	 */
	public boolean HierarchyChanged;
	/**
	 * Shared copies of the saved hierarchy for the rest of the program: the level count, the
	 * names, each level's values, and LevelValues holding the same values indexed by level from 0.
	 * In this class they are written only at the end of an OK that changed something.
	 */
	public static int NumberOfLevels;
	public static String[] LevelNames;
	public static String[] Level1Values;
	public static String[] Level2Values;
	public static String[] Level3Values;
	public static String[][] LevelValues;
	public static boolean RequirePassword;
	private Frame ParentForUI;
	private admin ParentClass;
	private TQServerConnection TQServer;
	/**
	 * NewNumberOfLevels is the count the Use check boxes currently ask for. OrigNumberOfLevels is
	 * the count stored on the server, and it is also matched in the WHERE clause when OK updates
	 * the count row.
	 */
	private int NewNumberOfLevels = 0;
	private int OrigNumberOfLevels = 0;
	/**
	 * Level names as last saved; they are copied into LevelNames at OK. A null Orig name means no
	 * name row was read, so OK inserts a row instead of replacing one.
	 */
	private String Level1Name;
	private String Level2Name;
	private String Level3Name;
	private String Level1LastSelected;
	private String Level2LastSelected;
	private String Level3LastSelected;
	private String OrigLevel1Name;
	private String OrigLevel2Name;
	private String OrigLevel3Name;
	/**
	 * Rows in use in each LevelData array, which is also the row count its table model reports.
	 * The Orig counts are the number of values loaded, and they bound every loop over
	 * OrigLevelData and LevelChanged.
	 */
	private int Level1Count;
	private int Level2Count;
	private int Level3Count;
	private int OrigLevel1Count;
	private int OrigLevel2Count;
	private int OrigLevel3Count;
	/**
	 * Working values per level, one column per row to match the single-column table models, so
	 * getValueAt indexes them directly. Each list is kept sorted and holds at most 50 values, the
	 * limit the DoAdd methods check.
	 */
	private Object LevelData1[][] = new Object[50][1];
	private Object LevelData2[][] = new Object[50][1];
	private Object LevelData3[][] = new Object[50][1];
	/**
	 * Values as loaded from the server, kept for the whole session so OK can name the stored rows
	 * to delete or rename.
	 */
	private Object OrigLevelData1[][] = new Object[50][1];
	private Object OrigLevelData2[][] = new Object[50][1];
	private Object OrigLevelData3[][] = new Object[50][1];
	/**
	 * One entry per loaded value. -99 means untouched and -1 means deleted. A value of 0 or more
	 * is the LevelData row that now holds the edited text; DoAdd and the table models shift these
	 * row numbers whenever rows move.
	 */
	private int LevelChanged1[][] = new int[50][1];
	private int LevelChanged2[][] = new int[50][1];
	private int LevelChanged3[][] = new int[50][1];
	/**
	 * True for each working row added in this session. The flag moves with its row on inserts and
	 * deletes, and OK inserts exactly the rows that carry it.
	 */
	private boolean NewLevel1[][] = new boolean[50][1];
	private boolean NewLevel2[][] = new boolean[50][1];
	private boolean NewLevel3[][] = new boolean[50][1];
	/**
	 * Filled at OK, in the order the values are written, with every value inserted on the server
	 * for that level.
	 */
	private String[] Level1FinalValues = new String[50];
	private String[] Level2FinalValues = new String[50];
	private String[] Level3FinalValues = new String[50];

	private JTable Level3Table;
	private JTable Level1Table;
	private JTable Level2Table;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout4 = new GridBagLayout();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private GridBagLayout gridBagLayout10 = new GridBagLayout();
	private JButton HelpButton = new JButton();
	private JButton CancelButton = new JButton();
	private JButton OKButton = new JButton();
	private JPanel jPanel24 = new JPanel();
	private GridBagLayout gridBagLayout5 = new GridBagLayout();
	private JPanel jPanel5 = new JPanel();
	private GridBagLayout gridBagLayout6 = new GridBagLayout();
	private JPanel jPanel6 = new JPanel();
	private GridBagLayout gridBagLayout11 = new GridBagLayout();
	private JPanel jPanel25 = new JPanel();
	private Border border1;
	private Border border2;
	private Border border3;
	private JTabbedPane TabbedPane = new JTabbedPane();
	private JPanel jPanel34 = new JPanel();
	private JPanel jPanel33 = new JPanel();
	private JPanel jPanel7 = new JPanel();
	private GridBagLayout gridBagLayout16 = new GridBagLayout();
	private GridBagLayout gridBagLayout13 = new GridBagLayout();
	private GridBagLayout gridBagLayout12 = new GridBagLayout();
	private JScrollPane Level1ScrollPane = new JScrollPane();
	private JCheckBox ShowUseTop = new JCheckBox();
	private JPanel Level1Panel = new JPanel();
	private GridBagLayout gridBagLayout23 = new GridBagLayout();
	private GridBagLayout gridBagLayout20 = new GridBagLayout();
	private JPanel jPanel26 = new JPanel();
	private JTextField ShowTopLevel = new JTextField();
	private JTextField AddLevel1Text = new JTextField();
	private JButton AddLevel1Button = new JButton();
	private JPanel jPanel32 = new JPanel();
	private GridBagLayout gridBagLayout14 = new GridBagLayout();
	private JCheckBox ShowUse2ndLevel = new JCheckBox();
	private JPanel jPanel1 = new JPanel();
	private JPanel Level2PanelSection = new JPanel();
	private JTextField Show2ndLevel = new JTextField();
	private JScrollPane Level2ScrollPane = new JScrollPane();
	private JTextField AddLevel2Text = new JTextField();
	private GridBagLayout gridBagLayout22 = new GridBagLayout();
	private JPanel Level2Panel = new JPanel();
	private JPanel jPanel37 = new JPanel();
	private JButton AddLevel2Button = new JButton();
	private GridBagLayout gridBagLayout8 = new GridBagLayout();
	private GridBagLayout gridBagLayout19 = new GridBagLayout();
	private GridBagLayout gridBagLayout7 = new GridBagLayout();
	private GridBagLayout gridBagLayout18 = new GridBagLayout();
	private GridBagLayout gridBagLayout17 = new GridBagLayout();
	private JPanel jPanel8 = new JPanel();
	private JScrollPane Level3ScrollPane = new JScrollPane();
	private JTextField AddLevel3Text = new JTextField();
	private JPanel jPanel31 = new JPanel();
	private GridBagLayout gridBagLayout15 = new GridBagLayout();
	private JTextField Show3rdLevel = new JTextField();
	private JButton AddLevel3Button = new JButton();
	private GridBagLayout gridBagLayout24 = new GridBagLayout();
	private GridBagLayout gridBagLayout21 = new GridBagLayout();
	private JPanel Level3Panel = new JPanel();
	private JCheckBox ShowUse3rdLevel = new JCheckBox();
	private JPanel jPanel38 = new JPanel();
	private JPanel jPanel36 = new JPanel();
	private Border border4;
	private TitledBorder titledBorder1;
	private Border border5;
	private TitledBorder titledBorder2;
	private Border border6;
	private TitledBorder titledBorder3;
	private JLabel jLabel1 = new JLabel();
	private Border border7;
	private JLabel jLabel2 = new JLabel();
	private Border border8;
	private Border border9;
	private JLabel jLabel3 = new JLabel();
	private boolean isEditable = true;

	/**
	 * Construct the dialog
	 */
	public HierarchyPrefs(Frame frame, boolean modal, admin ParentClass, TQServerConnection TQServer) {
		super(frame, modal);

		ParentForUI = frame;
		this.ParentClass = ParentClass;
		this.TQServer = TQServer;
		// The wait cursor is shown only when a parent frame exists, and it is restored after
		// loading either way. The key handlers are registered before any table exists; until
		// SetFromDB creates the tables, their equals checks against the null table fields simply
		// fail.
		if (ParentForUI != null) ParentForUI.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			FocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
			// jbInit must run before SetFromDB, which enables, fills and selects the controls
			// jbInit created and adds the tables to its scroll panes.
			jbInit();
			SetFromDB();
			setResizable(false);
		} catch(Exception e) {
			// A failure while building or loading is only printed. The dialog is left as far as it
			// had got.
			e.printStackTrace();
		}
		if (ParentForUI != null) ParentForUI.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}

	/**
	 * Construct an empty dialog
	 */
	public HierarchyPrefs() {
		this(null, false, null, null);
	}

	public void keyTyped(KeyEvent e)
	{
	}
	public void keyPressed(KeyEvent e)
	{
	}
	/**
	 * Escape closes the dialog as Cancel does, but only when no table is editing a cell, so an
	 * Escape during an edit is left to the table. Escape's key char is 27, the same number as
	 * VK_ESCAPE, so the char can be compared with the key code.
	 */
	public void keyReleased(KeyEvent e)
	{
		char c = e.getKeyChar();

		if (KeyEvent.VK_ESCAPE == c && !Level1Table.isEditing() && !Level2Table.isEditing() && !Level3Table.isEditing())
		{
			CancelButton_actionPerformed(null);
		}
	}

	/**
	 * Runs before any component sees a key event, for every window while registered; returning
	 * true stops the event at this point. Only Enter and Tab on the three level tables are taken
	 * here; everything else returns false and is dispatched normally.
	 */
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		char c = e.getKeyChar();

		// Enter on a level table starts editing its selected row instead of running the table's
		// own Enter action. The key-typed event, whose key code is VK_UNDEFINED, is swallowed so
		// it never reaches the editor.
		if (c == '\n')
		{
			if (e.getSource().equals(Level1Table))
			{
			   if (e.getKeyCode() == KeyEvent.VK_UNDEFINED)
			   {
				   e.consume();
				   return true;
			   }
			   int i = Level1Table.getSelectedRow();

			   if (!Level1Table.isEditing())
			   {
				   isEditable = true;
				   Level1Table.editCellAt(i, 0);
			   }
			   e.consume();
			   return true;
			}
			else if (e.getSource().equals(Level2Table))
			{
			   if (e.getKeyCode() == KeyEvent.VK_UNDEFINED)
			   {
				   e.consume();
				   return true;
			   }
			   int i = Level2Table.getSelectedRow();

			   if (!Level2Table.isEditing())
			   {
				   isEditable = true;
				   Level2Table.editCellAt(i, 0);
			   }
			   e.consume();
			   return true;
			}
			else if (e.getSource().equals(Level3Table))
			{
			   if (e.getKeyCode() == KeyEvent.VK_UNDEFINED)
			   {
				   e.consume();
				   return true;
			   }
			   int i = Level3Table.getSelectedRow();

			   if (!Level3Table.isEditing())
			   {
				   isEditable = true;
				   Level3Table.editCellAt(i, 0);
			   }
			   e.consume();
			   return true;
			}
		}
		  else if (c == '\t')
		  {
			if (e.getComponent().equals(Level1Table))
			{
			   if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(Level1Table))
			   {
				   if (e.getKeyCode() == KeyEvent.VK_TAB)
				   {
					   e.consume();
					   return true;
				   }

				   // The modifiers must be exactly Shift. Shift+Tab goes back to this tab's Add
				   // button and plain Tab goes to OK.
				   if (e.getModifiers() == InputEvent.SHIFT_MASK) AddLevel1Button.requestFocusInWindow();
				   else OKButton.requestFocusInWindow();
				   e.consume();
				   return true;
			   }
			}
			else if (e.getComponent().equals(Level2Table))
			{
			   if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(Level2Table))
			   {
				   if (e.getKeyCode() == KeyEvent.VK_TAB)
				   {
					   e.consume();
					   return true;
				   }

				   if (e.getModifiers() == InputEvent.SHIFT_MASK) AddLevel2Button.requestFocusInWindow();
				   else OKButton.requestFocusInWindow();
				   e.consume();
				   return true;
			   }
			}
			else if (e.getComponent().equals(Level3Table))
			{
			   if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(Level3Table))
			   {
				   if (e.getKeyCode() == KeyEvent.VK_TAB)
				   {
					   e.consume();
					   return true;
				   }

				   if (e.getModifiers() == InputEvent.SHIFT_MASK) AddLevel3Button.requestFocusInWindow();
				   else OKButton.requestFocusInWindow();
				   e.consume();
				   return true;
			   }
			}
		  }

		return false;
	}

	/**
	 * Sees key events after normal dispatch and completes the custom Tab order started in
	 * dispatchKeyEvent. Only typed Tab events are handled, which carry key code VK_UNDEFINED. A
	 * plain Tab on an Add button selects the first row of that level's table and focuses it; a
	 * Shift+Tab on OK goes back to the table of the tab on show.
	 */
	public boolean postProcessKeyEvent(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_UNDEFINED && e.getKeyChar() == '\t')
		{
			if (e.getComponent().equals(AddLevel1Button))
			{
			   if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(AddLevel1Button))
					if (e.getModifiers() == 0)
					{
					   // Clearing first leaves exactly one selected row, row 0, before the table
					   // takes the focus.
					   Level1Table.clearSelection();
					   Level1Table.addRowSelectionInterval(0, 0);
					   Level1Table.requestFocusInWindow();
					   return true;
				   }
			}
			else if (e.getComponent().equals(AddLevel2Button))
			{
			   if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(AddLevel2Button))
					if (e.getModifiers() == 0)
					{
					   Level2Table.clearSelection();
					   Level2Table.addRowSelectionInterval(0, 0);
					   Level2Table.requestFocusInWindow();
					   return true;
				   }
			}
			else if (e.getComponent().equals(AddLevel3Button))
			{
			   if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(AddLevel3Button))
					if (e.getModifiers() == 0)
					{
					   Level3Table.clearSelection();
					   Level3Table.addRowSelectionInterval(0, 0);
					   Level3Table.requestFocusInWindow();
					   return true;
				   }
			}
			else if (e.getComponent().equals(OKButton))
			{
			   // Every typed Tab on a focused OK returns true here, whatever its modifiers; only
			   // Shift moves the focus.
			   if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(OKButton))
			   {
					if (e.getModifiers() == InputEvent.SHIFT_MASK)
					{
						// Tab indices follow the order jbInit adds the panels, so 0, 1 and 2
						// select the top, second and bottom tables.
						switch (TabbedPane.getSelectedIndex())
						{
							case 0:
							{
								Level1Table.clearSelection();
								Level1Table.addRowSelectionInterval(0, 0);
								Level1Table.requestFocusInWindow();
								break;
							}
							case 1:
							{
								Level2Table.clearSelection();
								Level2Table.addRowSelectionInterval(0, 0);
								Level2Table.requestFocusInWindow();
								break;
							}
							case 2:
							{
								Level3Table.clearSelection();
								Level3Table.addRowSelectionInterval(0, 0);
								Level3Table.requestFocusInWindow();
								break;
							}
						}
					}
				   return true;
			   }
			}
		}
		return false;
	}

	/**
	 * Reads every TQServerProperties row, sets the check boxes and enabled controls from
	 * NumberOfLevels, and loads the names and values. Only then does it build the three tables
	 * over the loaded arrays. Rows are recognised by name in whatever order the server returns
	 * them; rows with other names are ignored.
	 */
	private void SetFromDB()
	{
		ParentForUI.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int res;
		String Props[];
		StringBuffer e = new StringBuffer(500);
		ArrayList Results = new ArrayList();
		ArrayList ColumnNames = new ArrayList();
		String s;
		int i;
		String s2;
		Iterator DataRow;

		s = "Select PropertyName, PropertyValue from TQServerProperties";
		// SQLStatement fills Results with one String array per row, here the name and then the
		// value, and writes any error text into e. A result of 0 or less is treated as a failure.
		res = TQServer.SQLStatement(s, Results, ColumnNames, e);

		// without the properties the level tables are still made, empty
		if (res <= 0)
		{
			TQOptionPane.showError(RES.s("Unable to read the hierarchy settings.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
		}

		// Marks every slot as untouched before any value is read; OK skips all entries still at
		// -99.
		for (i = 0; i < 50; i++)
		{
			LevelChanged1[i][0] = -99;
			LevelChanged2[i][0] = -99;
			LevelChanged3[i][0] = -99;
		}

		DataRow = Results.iterator();
		while (DataRow.hasNext())
		{
			Props = (String[])DataRow.next();
			// compareTo returning 0 is an exact, case-sensitive match of the property name. Each
			// recognised row ends with continue, so a row is handled by at most one branch.
			if (Props[0].compareTo("NumberOfLevels") == 0)
			{
				// A value that is not a number throws NumberFormatException here, which ends
				// loading and is printed by the constructor.
				NewNumberOfLevels = Integer.parseInt(Props[1]);
				OrigNumberOfLevels = NewNumberOfLevels;

				// Tabs 1 and 2 start disabled and are opened by the cases below. Tab 1 opens
				// whenever the top level is used and tab 2 whenever a second level is, because
				// each tab holds the Use check box for the next level down.
				TabbedPane.setEnabledAt(1, false);
				TabbedPane.setEnabledAt(2, false);

				// Case 0 disables the name and Add controls of every level. Each higher case ticks
				// the used levels' check boxes and disables only the levels beyond the count. A
				// count above 3 matches no case, leaving every control enabled with tabs 1 and 2
				// closed.
				switch (NewNumberOfLevels)
				{
					case 0:
				       AddLevel1Text.setEnabled(false);
				       AddLevel1Button.setEnabled(false);
					   ShowTopLevel.setEnabled(false);

					   AddLevel2Text.setEnabled(false);
					   AddLevel2Button.setEnabled(false);
					   Show2ndLevel.setEnabled(false);

					   AddLevel3Text.setEnabled(false);
					   AddLevel3Button.setEnabled(false);
					   Show3rdLevel.setEnabled(false);
			   	       break;
					case 1:
						ShowUseTop.setSelected(true);
						TabbedPane.setEnabledAt(1, true);

						AddLevel2Text.setEnabled(false);
						AddLevel2Button.setEnabled(false);
						Show2ndLevel.setEnabled(false);

						AddLevel3Text.setEnabled(false);
						AddLevel3Button.setEnabled(false);
						Show3rdLevel.setEnabled(false);
						break;
					case 2:
						ShowUse2ndLevel.setSelected(true);
						TabbedPane.setEnabledAt(2, true);
						ShowUseTop.setSelected(true);
						TabbedPane.setEnabledAt(1, true);

						AddLevel3Text.setEnabled(false);
						AddLevel3Button.setEnabled(false);
						Show3rdLevel.setEnabled(false);
						break;
					case 3:
						ShowUse3rdLevel.setSelected(true);
						ShowUse2ndLevel.setSelected(true);
						TabbedPane.setEnabledAt(2, true);
						ShowUseTop.setSelected(true);
						TabbedPane.setEnabledAt(1, true);
						break;
				}
				continue;

			}

			if (Props[0].compareTo("Level1Name") == 0)
			{
				// A blank name is skipped, which leaves the field empty and the Orig name null.
				if (!admin.IsBlank(Props[1]))
				{
					ShowTopLevel.setText(Props[1]);
					Level1Name = Props[1];
					OrigLevel1Name = Props[1];
				}
				continue;
			}

			if (Props[0].compareTo("Level2Name") == 0)
			{
				if (!admin.IsBlank(Props[1]))
				{
					Show2ndLevel.setText(Props[1]);
					Level2Name = Props[1];
					OrigLevel2Name = Props[1];
				}
				continue;
			}

			if (Props[0].compareTo("Level3Name") == 0)
			{
				if (!admin.IsBlank(Props[1]))
				{
					Show3rdLevel.setText(Props[1]);
					Level3Name = Props[1];
					OrigLevel3Name = Props[1];
				}
				continue;
			}

			if (Props[0].compareTo("Level1Value") == 0)
			{
				// Sorted insertion: find the first stored value greater than the new one, then
				// carry values one slot down. Example: with [M] loaded, reading C stops at i = 0,
				// writes C into slot 0 and carries M to slot 1, giving [C, M]. LevelData1 and
				// OrigLevelData1 receive the same writes, so both start out identical.
				s = Props[1];

				// Keep the values sorted as they are read
				for (i = 0; i < Level1Count; i++)
					if (s.compareTo((String)LevelData1[i][0]) < 0) break;
				for (; i < Level1Count; i++)
				{
					s2 = (String)LevelData1[i][0];
					LevelData1[i][0] = s;
					OrigLevelData1[i][0] = s;
					s = s2;
				}
				LevelData1[Level1Count][0] = s;
				OrigLevelData1[Level1Count++][0] = s;
				continue;
			}

			if (Props[0].compareTo("Level2Value") == 0)
			{
				// Same sorted insertion as for Level1Value, into the second level's arrays.
				s = Props[1];

				for (i = 0; i < Level2Count; i++)
					if (s.compareTo((String)LevelData2[i][0]) < 0) break;
				for (; i < Level2Count; i++)
				{
					s2 = (String)LevelData2[i][0];
					LevelData2[i][0] = s;
					OrigLevelData2[i][0] = s;
					s = s2;
				}
				LevelData2[Level2Count][0] = s;
				OrigLevelData2[Level2Count++][0] = s;
				continue;
			}

			if (Props[0].compareTo("Level3Value") == 0)
			{
				// Same sorted insertion, into the bottom level's arrays.
				s = Props[1];

				for (i = 0; i < Level3Count; i++)
					if (s.compareTo((String)LevelData3[i][0]) < 0) break;
				for (; i < Level3Count; i++)
				{
					s2 = (String)LevelData3[i][0];
					LevelData3[i][0] = s;
					OrigLevelData3[i][0] = s;
					s = s2;
				}
				LevelData3[Level3Count][0] = s;
				OrigLevelData3[Level3Count++][0] = s;
				continue;
			}
		}

		// Each Orig count is set here, after all rows are read, and is not changed anywhere else
		// in this class.
		OrigLevel1Count = Level1Count;
		OurATM1 atm1 = new OurATM1(this);

		Level1Table = new JTable(atm1);
		// Removing the header leaves only the values visible in the scroll pane.
		Level1Table.setTableHeader(null);
		// The table reports keys to the dialog, so Escape on it reaches keyReleased like the other
		// controls.
		Level1Table.addKeyListener(this);

		TableColumnModel tcm = Level1Table.getColumnModel();
		TableColumn tc;
		tc = tcm.getColumn(0);
		tc.setPreferredWidth(80);
		tc.setMaxWidth(150);
		Level1ScrollPane.getViewport().add(Level1Table, null);
		Level1Table.setRowSelectionAllowed(true);

		OrigLevel2Count = Level2Count;
		OurATM2 atm2 = new OurATM2(this);

		Level2Table = new JTable(atm2);
		Level2Table.setTableHeader(null);
		Level2Table.addKeyListener(this);

		tcm = Level2Table.getColumnModel();
		tc = tcm.getColumn(0);
		tc.setPreferredWidth(80);
		tc.setMaxWidth(150);
		Level2ScrollPane.getViewport().add(Level2Table, null);
		Level2Table.setCellSelectionEnabled(true);


		OrigLevel3Count = Level3Count;
		OurATM3 atm3 = new OurATM3(this);

		Level3Table = new JTable(atm3);
		Level3Table.setTableHeader(null);
		Level3Table.addKeyListener(this);

		tcm = Level3Table.getColumnModel();
		tc = tcm.getColumn(0);
		tc.setPreferredWidth(80);
		tc.setMaxWidth(150);
		Level3ScrollPane.getViewport().add(Level3Table, null);
		Level3Table.setCellSelectionEnabled(true);


		ParentForUI.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Re-applies the tab enablement from NewNumberOfLevels before the dialog appears. Tab 1 opens
	 * when at least one level is used and tab 2 when at least two are; any other count leaves both
	 * tabs as they were.
	 */
	public void show()
	{
		switch (NewNumberOfLevels)
		{
          	case 0:
			{
				TabbedPane.setEnabledAt(2, false);
				TabbedPane.setEnabledAt(1, false);
				break;
			}
			case 1:
			{
				TabbedPane.setEnabledAt(2, false);
				TabbedPane.setEnabledAt(1, true);
				break;
			}
			case 2:
			case 3:
			{
				TabbedPane.setEnabledAt(2, true);
				TabbedPane.setEnabledAt(1, true);
				break;
			}
		}

		super.show();

	}

	/**
	 * Component initialization
	 */
	private void jbInit() {
		// Builds the fixed layout: a tabbed pane with one panel per level, above a row with OK,
		// Cancel and Help. Each level panel has its Use check box, label and name field on the
		// left, and an Add field, an Add button and a scrolling value list on the right. The
		// tables themselves are put into the scroll panes later by SetFromDB.
		border1 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
		border2 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
		border3 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
		border4 = new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 235),new Color(135, 133, 115));
		titledBorder1 = new TitledBorder(border4,RES.s("Edit Level Values"));
		border5 = new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 235),new Color(135, 133, 115));
		titledBorder2 = new TitledBorder(border5,RES.s("Edit Level Values"));
		border6 = new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 235),new Color(135, 133, 115));
		titledBorder3 = new TitledBorder(border6,RES.s("Edit Level Values"));
		border7 = new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 235),new Color(135, 133, 115));
		border8 = new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 235),new Color(135, 133, 115));
		border9 = new EtchedBorder(EtchedBorder.RAISED,new Color(255, 255, 235),new Color(135, 133, 115));
		jLabel3.setDisplayedMnemonic('L');
		jLabel3.setLabelFor(ShowTopLevel);
		jLabel3.setText(RES.s("Level name:"));
		jLabel2.setDisplayedMnemonic('L');
		jLabel2.setLabelFor(Show2ndLevel);
		jLabel2.setText(RES.s("Level name:"));
		jLabel1.setDisplayedMnemonic('L');
		jLabel1.setLabelFor(Show3rdLevel);
		jLabel1.setText(RES.s("Level name:"));
		jPanel37.setPreferredSize(new Dimension(156, 72));
		jPanel1.setMinimumSize(new Dimension(210, 27));
		jPanel33.setBorder(border7);
		jPanel33.setPreferredSize(new Dimension(120, 62));
		jPanel36.setBorder(titledBorder3);
		Level2PanelSection.setBorder(titledBorder2);
		Level2PanelSection.setMinimumSize(new Dimension(247, 79));
		TabbedPane.setPreferredSize(new Dimension(412, 200));
		jPanel38.setMinimumSize(new Dimension(156, 80));
		jPanel38.setPreferredSize(new Dimension(156, 72));
		jPanel26.setBorder(titledBorder1);
		jPanel26.setPreferredSize(new Dimension(247, 105));
		jPanel26.setToolTipText("");
		jPanel32.setBorder(border8);
		jPanel32.setPreferredSize(new Dimension(146, 70));
		jPanel31.setBorder(border9);
		jPanel31.setMinimumSize(new Dimension(146, 70));
		jPanel31.setPreferredSize(new Dimension(146, 70));
		jPanel36.setLayout(gridBagLayout18);
		jPanel38.setLayout(gridBagLayout24);
		// Every button, field and check box gets the dialog as key listener, so Escape closes the
		// dialog from any of them.
		ShowUse3rdLevel.addActionListener(new HierarchyPrefs_ShowUse3rdLevel_actionAdapter(this));
		ShowUse3rdLevel.addKeyListener(this);
		ShowUse3rdLevel.setMnemonic('U');
		ShowUse3rdLevel.setText(RES.s("Use Bottom Level"));
		ShowUse3rdLevel.setPreferredSize(new Dimension(140, 25));
		ShowUse3rdLevel.setMaximumSize(new Dimension(200, 25));
		ShowUse3rdLevel.setMinimumSize(new Dimension(140, 25));

		Level3Panel.setBorder(border3);
		Level3Panel.setMinimumSize(new Dimension(407, 84));
		Level3Panel.setPreferredSize(new Dimension(407, 109));
		Level3Panel.setLayout(gridBagLayout15);
		AddLevel3Button.addActionListener(new HierarchyPrefs_AddLevel3Button_actionAdapter(this));
		AddLevel3Button.setMaximumSize(new Dimension(140, 27));
		AddLevel3Button.setMinimumSize(new Dimension(80, 27));
		AddLevel3Button.setPreferredSize(new Dimension(80, 27));
		AddLevel3Button.setMnemonic('A');
		AddLevel3Button.setText(RES.s("Add"));
		AddLevel3Button.addKeyListener(this);
		Show3rdLevel.setPreferredSize(new Dimension(110, 25));
		Show3rdLevel.setMinimumSize(new Dimension(110, 25));
		Show3rdLevel.addKeyListener(this);

		jPanel31.setLayout(gridBagLayout21);
		AddLevel3Text.addActionListener(new HierarchyPrefs_AddLevel3Text_actionAdapter(this));
		AddLevel3Text.setPreferredSize(new Dimension(150, 25));
		AddLevel3Text.setMinimumSize(new Dimension(150, 25));
		AddLevel3Text.addKeyListener(this);
		Level3ScrollPane.setMinimumSize(new Dimension(150, 24));
		Level3ScrollPane.setPreferredSize(new Dimension(150, 50));
		jPanel8.setLayout(gridBagLayout17);
		AddLevel2Button.addActionListener(new HierarchyPrefs_AddLevel2Button_actionAdapter(this));
		AddLevel2Button.setMaximumSize(new Dimension(140, 27));
		AddLevel2Button.setMinimumSize(new Dimension(80, 27));
		AddLevel2Button.setPreferredSize(new Dimension(80, 27));
		AddLevel2Button.setMnemonic('A');
		AddLevel2Button.setText(RES.s("Add"));
		AddLevel2Button.addKeyListener(this);
		jPanel37.setLayout(gridBagLayout22);
		Level2Panel.setBorder(border1);
		Level2Panel.setPreferredSize(new Dimension(407, 109));
		Level2Panel.setLayout(gridBagLayout14);
		AddLevel2Text.addActionListener(new HierarchyPrefs_AddLevel2Text_actionAdapter(this));
		AddLevel2Text.setPreferredSize(new Dimension(150, 25));
		AddLevel2Text.setMinimumSize(new Dimension(150, 25));
		AddLevel2Text.addKeyListener(this);
		Level2ScrollPane.setMinimumSize(new Dimension(150, 24));
		Level2ScrollPane.setPreferredSize(new Dimension(150, 50));
		Show2ndLevel.setPreferredSize(new Dimension(110, 25));
		Show2ndLevel.setMinimumSize(new Dimension(110, 25));
		Show2ndLevel.addKeyListener(this);
		Level2PanelSection.setLayout(gridBagLayout7);
		jPanel1.setLayout(gridBagLayout8);
		ShowUse2ndLevel.addActionListener(new HierarchyPrefs_ShowUse2ndLevel_actionAdapter(this));
		ShowUse2ndLevel.setMnemonic('U');
		ShowUse2ndLevel.setText(RES.s("Use 2nd level"));
		ShowUse2ndLevel.setPreferredSize(new Dimension(140, 25));
		ShowUse2ndLevel.setMaximumSize(new Dimension(190, 25));
		ShowUse2ndLevel.setMinimumSize(new Dimension(140, 25));
		ShowUse2ndLevel.addKeyListener(this);
		jPanel32.setLayout(gridBagLayout19);
		getContentPane().setLayout(gridBagLayout1);
		jPanel4.setLayout(gridBagLayout2);
		jPanel3.setLayout(gridBagLayout3);
		jPanel2.setLayout(gridBagLayout4);
		HelpButton.setMnemonic('H');
		HelpButton.setText(RES.s("Help"));
		HelpButton.addActionListener(new HierarchyPrefs_HelpButton_actionAdapter(this));
		HelpButton.addKeyListener(this);
		CancelButton.setActionCommand("");
		CancelButton.setMnemonic('C');
		CancelButton.setText(RES.s("Cancel"));
		CancelButton.addActionListener(new HierarchyPrefs_CancelButton_actionAdapter(this));
		CancelButton.addKeyListener(this);
		OKButton.setMnemonic('O');
		OKButton.setText(RES.s("OK"));
		OKButton.addActionListener(new HierarchyPrefs_OKButton_actionAdapter(this));
		OKButton.addKeyListener(this);
		jPanel24.setLayout(gridBagLayout10);
		jPanel5.setLayout(gridBagLayout5);
		jPanel6.setLayout(gridBagLayout6);
		jPanel25.setLayout(gridBagLayout11);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(RES.s("Hierarchy Setup"));
		jPanel34.setLayout(gridBagLayout23);
		jPanel33.setLayout(gridBagLayout20);
		jPanel7.setLayout(gridBagLayout12);
		Level1ScrollPane.setMinimumSize(new Dimension(150, 24));
		Level1ScrollPane.setPreferredSize(new Dimension(150, 50));
		ShowUseTop.setMaximumSize(new Dimension(190, 25));
		ShowUseTop.setMinimumSize(new Dimension(140, 25));
		ShowUseTop.setPreferredSize(new Dimension(140, 25));
		ShowUseTop.setMnemonic('U');
		ShowUseTop.setText(RES.s("Use top level"));
		ShowUseTop.addActionListener(new HierarchyPrefs_ShowUseTop_actionAdapter(this));
		ShowUseTop.addKeyListener(this);

		Level1Panel.setLayout(gridBagLayout13);
		Level1Panel.setBorder(border2);
		Level1Panel.setPreferredSize(new Dimension(407, 109));
		jPanel26.setLayout(gridBagLayout16);
		ShowTopLevel.setMinimumSize(new Dimension(120, 25));
		ShowTopLevel.setPreferredSize(new Dimension(120, 25));
		ShowTopLevel.addKeyListener(this);
		AddLevel1Text.setMinimumSize(new Dimension(150, 25));
		AddLevel1Text.setPreferredSize(new Dimension(150, 25));
		AddLevel1Text.addActionListener(new HierarchyPrefs_AddLevel1Text_actionAdapter(this));
		AddLevel1Text.addKeyListener(this);
		AddLevel1Button.setMaximumSize(new Dimension(140, 27));
		AddLevel1Button.setMinimumSize(new Dimension(80, 27));
		AddLevel1Button.setPreferredSize(new Dimension(80, 27));
		AddLevel1Button.setMnemonic('A');
		AddLevel1Button.setText(RES.s("Add"));
		AddLevel1Button.addActionListener(new HierarchyPrefs_AddLevel1Button_actionAdapter(this));
		AddLevel1Button.addKeyListener(this);
		jPanel34.setPreferredSize(new Dimension(156, 72));
		jPanel4.add(OKButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel3.add(CancelButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		jPanel2.add(jPanel3, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		jPanel2.add(jPanel24, new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		jPanel24.add(HelpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel2.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jPanel6, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(jPanel25, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(TabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 5, 5), 0, 0));
		jPanel8.add(AddLevel3Text, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			   ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		jPanel8.add(AddLevel3Button, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			   ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel36.add(Level3ScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		Level3Panel.add(jPanel38, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the inner panel
		// takes the rest of its row and column.
		jPanel38.add(jPanel31, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel36.add(jPanel8, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			   ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		Level3Panel.add(jPanel36, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel31.add(ShowUse3rdLevel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 1, 1, 1), 0, 0));
		jPanel31.add(Show3rdLevel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
		jPanel31.add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 1, 1, 1), 0, 0));
		// The order in which the panels are added fixes the tab indices used elsewhere: top level
		// 0, 2nd level 1, bottom level 2.
		TabbedPane.add(Level1Panel, RES.s("Top Level"));
		TabbedPane.setMnemonicAt(0, KeyEvent.VK_T);

		jPanel7.add(AddLevel1Text, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			   ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		jPanel7.add(AddLevel1Button, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			   ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel26.add(Level1ScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		Level1Panel.add(jPanel34, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel34.add(jPanel33, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel26.add(jPanel7, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			   ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		Level1Panel.add(jPanel26, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel33.add(ShowUseTop, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 1, 1, 1), 0, 0));
		jPanel33.add(ShowTopLevel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
		jPanel33.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(20, 1, 1, 1), 0, 0));
		TabbedPane.add(Level2Panel, RES.s("2nd Level"));
		TabbedPane.setMnemonicAt(1, KeyEvent.VK_2);

		Level2PanelSection.add(Level2ScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
	      ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		Level2PanelSection.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(AddLevel2Text, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			   ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		jPanel1.add(AddLevel2Button, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			   ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		Level2Panel.add(jPanel37, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel37.add(jPanel32, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		Level2Panel.add(Level2PanelSection, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanel32.add(ShowUse2ndLevel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
		,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 1, 1, 1), 0, 0));
		jPanel32.add(Show2ndLevel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
		jPanel32.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 1, 1, 1), 0, 0));
		TabbedPane.add(Level3Panel, RES.s("Bottom Level"));
		TabbedPane.setMnemonicAt(2, KeyEvent.VK_B);

	}


	final void HelpButton_actionPerformed(ActionEvent e) {
		// Hands the topic key hierarchy_settings to DoHelp and calls its start method.
		DoHelp dh = new DoHelp(this, "hierarchy_settings");
		dh.start();
	}

	/**
	 * Writes nothing to the server and reports no change. The focus manager keeps the dispatcher
	 * and post-processor after dispose, so both are removed here; otherwise they would keep seeing
	 * every key event.
	 */
	final void CancelButton_actionPerformed(ActionEvent e) {
		HierarchyChanged = false;
		FocusManager.getCurrentManager().removeKeyEventPostProcessor(this);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
		dispose();
	}

	/** Closing the window cancels, as the Cancel button does. */
	protected void processWindowEvent(WindowEvent windowEvent) {
		if (windowEvent.getID() == WindowEvent.WINDOW_CLOSING)
			CancelButton_actionPerformed(null);
		// Cancel has already disposed the dialog when the super call handles the closing event.
		super.processWindowEvent(windowEvent);
	}

	/**
	 * Checks the names, then writes in a fixed order: level names, then the level count with
	 * removal of dropped levels, then the values of levels 1, 2 and 3, and last the shared static
	 * arrays. A failed name, count or new-value write shows an error and returns with the dialog
	 * still open, and the steps already done stay on the server. Failures while deleting or
	 * renaming existing values are reported, and the loop goes on.
	 */
	final void OKButton_actionPerformed(ActionEvent ee) {
		int j, k;
		int i;
		ArrayList ColumnResults;
		ArrayList ReturnedColumnNames;
		String s;
		int n1 = 0;
		int n2 = 0;
		int n3 = 0;
		StringBuffer e = new StringBuffer(500);
		boolean changed = false;

		// A used level needs a non-blank name; if any of these checks fails, nothing is written.
		if (ShowUseTop.isSelected() && admin.IsBlank(ShowTopLevel.getText()))
		{
			TQOptionPane.showError(RES.s("A valid name must be entered for the top level\n") + RES.s("if the top level is to be used."), RES.s("TQAdmin"));
	      return;
		}
		if (ShowUse2ndLevel.isSelected() && admin.IsBlank(Show2ndLevel.getText()))
		{
			TQOptionPane.showError(RES.s("A valid name must be entered for the 2nd level\n") + RES.s("if the 2nd level is to be used."), RES.s("TQAdmin"));
	      return;
		}
		if (ShowUse3rdLevel.isSelected() && admin.IsBlank(Show3rdLevel.getText()))
		{
			TQOptionPane.showError(RES.s("A valid name must be entered for the 3rd level\n") + RES.s("if the 3rd level is to be used."), RES.s("TQAdmin"));
	      return;
		}

		// The name row is replaced only when its level is used and the name is new or differs from
		// the loaded one. The old row is deleted by both name and value before the new one is
		// inserted, and each statement must affect at least one row.
		if (ShowUseTop.isSelected() && (OrigLevel1Name == null || ShowTopLevel.getText().compareTo(OrigLevel1Name) != 0))
		{
			if (OrigLevel1Name != null)	{
				ColumnResults = new ArrayList();
				ReturnedColumnNames = new ArrayList();
				s = "Delete from TQServerProperties where PropertyName='Level1Name' and  PropertyValue='" + admin.addQuotes(OrigLevel1Name) + "'";
				k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

				if (k <= 0)	{
	            TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entry for Level1Name\n") + RES.s("with value of ") + OrigLevel1Name + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
	            return;
				}
			}

			ColumnResults = new ArrayList();
			ReturnedColumnNames = new ArrayList();
			s = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level1Name', '" + admin.addQuotes(ShowTopLevel.getText()) + "')";
			k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

			if (k <= 0)	{
				TQOptionPane.showError(RES.s("Unable to insert changed value ") + ShowTopLevel.getText() + RES.s(" into TQServerProperties table for Level1Name.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	         return;
	      }

			// Recording the new name as the original makes a repeated OK, after a later failure,
			// skip this level's name.
			OrigLevel1Name = ShowTopLevel.getText();
			Level1Name = ShowTopLevel.getText();
			changed = true;
		}

		if (ShowUse2ndLevel.isSelected() && (OrigLevel2Name == null || Show2ndLevel.getText().compareTo(OrigLevel2Name) != 0))
	   {
			if (OrigLevel2Name != null)	{
				ColumnResults = new ArrayList();
				ReturnedColumnNames = new ArrayList();
				s = "Delete from TQServerProperties where PropertyName='Level2Name' and  PropertyValue='" + admin.addQuotes(OrigLevel2Name) + "'";
				k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

				if (k <= 0)	{
	            TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entry for Level2Name\n") + RES.s("with value of ") + OrigLevel2Name + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
	            return;
				}
			}

			ColumnResults = new ArrayList();
			ReturnedColumnNames = new ArrayList();
			s = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level2Name', '" + admin.addQuotes(Show2ndLevel.getText()) + "')";
			k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

			if (k <= 0)	{
				TQOptionPane.showError(RES.s("Unable to insert changed value ") + Show2ndLevel.getText() + RES.s(" into TQServerProperties table for Level2Name.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	         return;
	      }

			OrigLevel2Name = Show2ndLevel.getText();
			Level2Name = Show2ndLevel.getText();
			changed = true;
		}

		if (ShowUse3rdLevel.isSelected() && (OrigLevel3Name == null || Show3rdLevel.getText().compareTo(OrigLevel3Name) != 0))
		{
			if (OrigLevel3Name != null)
	      {
				ColumnResults = new ArrayList();
				ReturnedColumnNames = new ArrayList();
				s = "Delete from TQServerProperties where PropertyName='Level3Name' and  PropertyValue='" + admin.addQuotes(OrigLevel3Name) + "'";
				k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

				if (k <= 0)	{
	            TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entry for Level1Name\n") + RES.s("with value of ") + OrigLevel3Name + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
	            return;
				}
			}

			ColumnResults = new ArrayList();
			ReturnedColumnNames = new ArrayList();
			s = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level3Name', '" + admin.addQuotes(Show3rdLevel.getText()) + "')";
			k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

			if (k <= 0)	{
				TQOptionPane.showError(RES.s("Unable to insert changed value ") + Show3rdLevel.getText() + RES.s(" into TQServerProperties table for Level3Name.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	         return;
	      }

			OrigLevel3Name = Show3rdLevel.getText();
			Level3Name = Show3rdLevel.getText();
			changed = true;
		}

		// The count row is updated in place and matched on its old value as well. Example:
		// dropping from 3 levels to 1 turns the stored 3 into 1.
		if (OrigNumberOfLevels != NewNumberOfLevels)
	   {
			ColumnResults = new ArrayList();
			ReturnedColumnNames = new ArrayList();
			s = "Update TQServerProperties set PropertyValue='" + new Integer(NewNumberOfLevels).toString() + "' where PropertyName='NumberOfLevels'" +
			   " and PropertyValue='" + new Integer(OrigNumberOfLevels).toString() + "'";
			k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

			if (k <= 0)	{
				TQOptionPane.showError(RES.s("Unable to delete old level count.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	         return;
	      }

			// Remove the entries of the levels that are no longer used
			levelCleanup:
			if (NewNumberOfLevels < OrigNumberOfLevels)
			{
				// Dropped levels are removed from the deepest one upward by fall-through. Example:
				// from 3 to 0, case 3 deletes the Level3 rows, case 2 the Level2 rows because 0 <
				// 2, and the test after the switch the Level1 rows; from 2 to 1 only the Level2
				// rows go. These deletes accept zero affected rows, since a level may have stored
				// nothing, and fail only on a negative result.
				switch (OrigNumberOfLevels)
				{
					case 3:
						ColumnResults = new ArrayList();
						ReturnedColumnNames = new ArrayList();
						s = "Delete from TQServerProperties where PropertyName='Level3Value'";
						k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

						if (k < 0)	{
	               TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entries for Level3Value\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	               return;
						}

						ColumnResults = new ArrayList();
						ReturnedColumnNames = new ArrayList();
						s = "Delete from TQServerProperties where PropertyName='Level3Name'";
						k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

						if (k < 0)	{
	               TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entries for Level3Name\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	               return;
						}
						// falls through to check the 2nd level as well

					case 2:
						// After a fall-through from case 3 this still tests the new count, so
						// going from 3 to 2 deletes nothing more.
						if (NewNumberOfLevels < 2)
						{
							ColumnResults = new ArrayList();
							ReturnedColumnNames = new ArrayList();
							s = "Delete from TQServerProperties where PropertyName='Level2Value'";
							k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

							if (k < 0)	{
		               TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entries for Level2Value\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
		               return;
							}

							ColumnResults = new ArrayList();
							ReturnedColumnNames = new ArrayList();
							s = "Delete from TQServerProperties where PropertyName='Level2Name'";
							k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

							if (k < 0)	{
			               TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entries for Level2Name\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
		            	   return;
							}
						}
						break;

					case 1:
						break;

					// Leaves the whole labelled if, so an original count outside 1 to 3 deletes
					// nothing and skips the top-level test below.
					default:
						break levelCleanup;
				}

				// Reached from cases 1 to 3; the top level's rows go only when no level remains.
				if (NewNumberOfLevels < 1)
				{
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					s = "Delete from TQServerProperties where PropertyName='Level1Value'";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k < 0)	{
	               TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entries for Level1Value\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	               return;
					}

					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					s = "Delete from TQServerProperties where PropertyName='Level1Name'";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k < 0)	{
	               TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entries for Level1Name\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	               return;
					}
				}
			}
			// Stored so that a repeated OK does not update the count row again.
			OrigNumberOfLevels = NewNumberOfLevels;
	   }


		// The value steps run when a name was written, when the number of values differs from the
		// loaded one, or when any loaded value was edited or deleted. Because changed is shared, a
		// change found for level 1 also runs the blocks for levels 2 and 3. A change of the level
		// count alone does not set it.
		if (Level1Count != OrigLevel1Count) { changed = true; }

		for (i = 0; i < OrigLevel1Count; i++) { if (LevelChanged1[i][0] != -99) { changed = true; break; } }
// Skip this if no changes have been made.
		if (changed)
		{
			// Inserts every row flagged as new; the first failed insert returns, and the later
			// levels and the shared arrays are not updated.
			for (i = 0; i < Level1Count; i++)
			{
				if (NewLevel1[i][0])
				{
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					Level1FinalValues[n1++] = (String)LevelData1[i][0];
					// Insert new value into DB
					s = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level1Value', '" + admin.addQuotes((String)LevelData1[i][0]) + "')";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k <= 0)	{
						TQOptionPane.showError(RES.s("Unable to insert new value ") + LevelData1[i][0] + RES.s(" into TQServerProperties tablefor Level1.\n") +
						   "(" + e.toString() + ")", RES.s("TQAdmin"));
		            return;
		         }
				}
			}

// Delete deleted Levels and assign new values to changed ones as long as no students
// use them in the deleted category.

			for (i = 0; i < OrigLevel1Count; i++) {
				// A deleted value is removed from the server only if no TQAccounts row still uses
				// it. SQLStatement's result here is the number of matching accounts, shown in the
				// message. Example: if 3 accounts use the value, the error says 3 students still
				// use it and the stored row stays.
				if (LevelChanged1[i][0] == -1)
				{
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					s = "Select LoginID from TQAccounts where Level1='" + admin.addQuotes((String)OrigLevelData1[i][0]) + "'";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k < 0)	{
						TQOptionPane.showError(RES.s("Unable to access TQAccounts to check use of Level1=\n") + (String)OrigLevelData1[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
					}
					else if (k > 0) {
						TQOptionPane.showError(new Integer(k).toString() + RES.s(" students are still using ") + (String)OrigLevelData1[i][0] +
						   RES.s(" and so it can't be deleted.\n") + RES.s("You should change the Level1 hierarchy value the students are using\n") +
						   RES.s("or delete the students before deleting this value."), RES.s("TQAdmin"));
					}
					else {
						ColumnResults = new ArrayList();
						ReturnedColumnNames = new ArrayList();
						s = "Delete from TQServerProperties where PropertyName='Level1Value' and PropertyValue='" + admin.addQuotes((String)OrigLevelData1[i][0]) + "'";
						k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

						if (k <= 0)	{
		               TQOptionPane.showError(RES.s("Unable to delete old Level1 values.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	            	}
					}
				}
				else if (LevelChanged1[i][0] != -99)
				{
					// An edited value: delete the old row, insert the text now at row
					// LevelChanged1[i][0], then move every account from the old value to the new
					// one.
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					s = "Delete from TQServerProperties where PropertyName='Level1Value' and  PropertyValue='" + admin.addQuotes((String)OrigLevelData1[i][0]) + "'";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					// When the old row cannot be deleted, the new value is not inserted, and the
					// entry keeps its mark.
					if (k <= 0)	{
	               TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entry for Level1Value\n") + RES.s("with value of ") + (String)OrigLevelData1[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
	            }
					else if (LevelChanged1[i][0] >= 0)
					{
						ColumnResults = new ArrayList();
						ReturnedColumnNames = new ArrayList();
						Level1FinalValues[n1++] = (String)LevelData1[LevelChanged1[i][0]][0];
						s = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level1Value', '" + admin.addQuotes((String)LevelData1[LevelChanged1[i][0]][0]) + "')";
						k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

						// When the insert fails, the accounts are left on the old value and the
						// entry keeps its mark.
						if (k <= 0)	{
							TQOptionPane.showError(RES.s("Unable to insert changed value ") + (String)LevelData1[LevelChanged1[i][0]][0] + RES.s(" into TQServerProperties table for Level1.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
		         }
						else
						{
							ColumnResults = new ArrayList();
							ReturnedColumnNames = new ArrayList();
							s = "Update TQAccounts set Level1='" + admin.addQuotes((String)LevelData1[LevelChanged1[i][0]][0]) + "' where Level1='" + admin.addQuotes((String)OrigLevelData1[i][0]) + "'";
							k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

							if (k < 0) {
								TQOptionPane.showError(RES.s("Unable to access TQAccounts to check use of Level1=\n") + (String)OrigLevelData1[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
							}
							else
							{
								// When accounts were moved, the renamed value is also written into
								// the cached rows of every loaded result panel and into the
								// Summary table of each course tab. k is reused as the row
								// counter, because the update result is no longer needed.
								if (k > 0)
								{
									for (j = 0; j < ParentClass.TabCount; j++)
									{
										if (ParentClass.pcItem[j].bIsPanelLoaded)
										{
											TQResultPanel r = ParentClass.pcItem[j].resultPanel;
											for (k = 0; k < r.NumDisplayedRows[0]; k++)
											{
												// Column 13 of the cached rows is the one compared
												// with top-level values; levels 2 and 3 use columns
												// 14 and 15 below.
												if (r.TabData[0][k][13].compareTo((String)OrigLevelData1[i][0]) == 0) r.TabData[0][k][13] = (String)LevelData1[LevelChanged1[i][0]][0];
											}
											ColumnResults = new ArrayList();
											ReturnedColumnNames = new ArrayList();
											// The table name is the tab's product code, then its
											// course code, then Summary.
											s = "Update " + admin.ProductCode[j] + admin.CourseCode[j] + "Summary set Level1='" + admin.addQuotes((String)LevelData1[LevelChanged1[i][0]][0]) + "' where Level1='" + admin.addQuotes((String)OrigLevelData1[i][0]) + "'";
											k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

											if (k < 0)	{
												TQOptionPane.showError(RES.s("Unable to access ") + admin.ProductCode[j] + admin.CourseCode[j] + RES.s("Summary table to check use of Level1=\n") + (String)OrigLevelData1[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
											}
										}
									}

								}
								// Reset only after a successful rename, so a retried OK does not
								// repeat it.
								LevelChanged1[i][0] = -99;
							}
						}
					}
				}
			}
		}

// Second level
		if (Level2Count != OrigLevel2Count) { changed = true; }
		// Same steps for the second level, using Level2 in TQAccounts and the Summary tables.
		for (i = 0; i < OrigLevel2Count; i++) { if (LevelChanged2[i][0] != -99) { changed = true; break; } }

		if (changed)
		{
			for (i = 0; i < Level2Count; i++)
			{
				if (NewLevel2[i][0])
				{
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					Level2FinalValues[n2++] = (String)LevelData2[i][0];
					s = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level2Value', '" + admin.addQuotes((String)LevelData2[i][0]) + "')";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k <= 0)	{
						TQOptionPane.showError(RES.s("Unable to insert new value ") + LevelData2[i][0] + RES.s(" into TQServerProperties tablefor Level2.\n") +
						   "(" + e.toString() + ")", RES.s("TQAdmin"));
		            return;
		         }
				}
			}

			for (i = 0; i < OrigLevel2Count; i++) {
				if (LevelChanged2[i][0] == -1)
				{
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					s = "Select LoginID from TQAccounts where Level2='" + admin.addQuotes((String)OrigLevelData2[i][0]) + "'";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k < 0)	{
						TQOptionPane.showError(RES.s("Unable to access TQAccounts to check use of Level2=\n") + (String)OrigLevelData2[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
					}
					else if (k > 0) {
						TQOptionPane.showError(new Integer(k).toString() + RES.s(" students are still using ") + (String)OrigLevelData2[i][0] +
						   RES.s(" and so it can't be deleted.\n") + RES.s("You should change the Level2 hierarchy value the students are using\n") +
						   RES.s("or delete the students before deleting this value."), RES.s("TQAdmin"));
					}
					else {
						ColumnResults = new ArrayList();
						ReturnedColumnNames = new ArrayList();
						s = "Delete from TQServerProperties where PropertyName='Level2Value' and PropertyValue='" + admin.addQuotes((String)OrigLevelData2[i][0]) + "'";
						k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

						if (k <= 0)	{
		               TQOptionPane.showError(RES.s("Unable to delete old Level2 values.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	            	}
					}
				}
				else if (LevelChanged2[i][0] != -99)
				{
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					s = "Delete from TQServerProperties where PropertyName='Level2Value' and  PropertyValue='" + admin.addQuotes((String)OrigLevelData2[i][0]) + "'";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k <= 0)	{
	               TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entry for Level2Value\n") + RES.s("with value of ") + (String)OrigLevelData2[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
	            }
					else if (LevelChanged2[i][0] >= 0)
					{
						ColumnResults = new ArrayList();
						ReturnedColumnNames = new ArrayList();
						Level2FinalValues[n2++] = (String)LevelData2[LevelChanged2[i][0]][0];
						s = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level2Value', '" + admin.addQuotes((String)LevelData2[LevelChanged2[i][0]][0]) + "')";
						k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

						if (k <= 0)	{
							TQOptionPane.showError(RES.s("Unable to insert changed value ") + (String)LevelData2[LevelChanged2[i][0]][0] + RES.s(" into TQServerProperties table for Level2.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
		         }
						else
						{
							ColumnResults = new ArrayList();
							ReturnedColumnNames = new ArrayList();
							s = "Update TQAccounts set Level2='" + admin.addQuotes((String)LevelData2[LevelChanged2[i][0]][0]) + "' where Level2='" + admin.addQuotes((String)OrigLevelData2[i][0]) + "'";
							k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

							if (k < 0) {
								TQOptionPane.showError(RES.s("Unable to access TQAccounts to check use of Level2=\n") + (String)OrigLevelData2[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
							}
							else
							{
								if (k > 0)
								{
									for (j = 0; j < ParentClass.TabCount; j++)
									{
										if (ParentClass.pcItem[j].bIsPanelLoaded)
										{
											TQResultPanel r = ParentClass.pcItem[j].resultPanel;
											for (k = 0; k < r.NumDisplayedRows[0]; k++)
											{
												// Column 14 of the cached rows holds the second
												// level's value.
												if (r.TabData[0][k][14].compareTo((String)OrigLevelData2[i][0]) == 0) r.TabData[0][k][14] = (String)LevelData2[LevelChanged2[i][0]][0];
											}
											ColumnResults = new ArrayList();
											ReturnedColumnNames = new ArrayList();
											s = "Update " + admin.ProductCode[j] + admin.CourseCode[j] + "Summary set Level2='" + admin.addQuotes((String)LevelData2[LevelChanged2[i][0]][0]) + "' where Level2='" + admin.addQuotes((String)OrigLevelData2[i][0]) + "'";
											k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

											if (k < 0)	{
												TQOptionPane.showError(RES.s("Unable to access ") + admin.ProductCode[j] + admin.CourseCode[j] + RES.s("Summary table to check use of Level2=\n") + (String)OrigLevelData2[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
											}
										}
									}

								}
								LevelChanged2[i][0] = -99;
							}
						}
					}
				}
			}
		}

// Third level
		if (Level3Count != OrigLevel3Count) { changed = true; }
		// Same steps for the bottom level, using Level3.
		for (i = 0; i < OrigLevel3Count; i++) { if (LevelChanged3[i][0] != -99) { changed = true; break; } }

		if (changed)
		{
			for (i = 0; i < Level3Count; i++)
			{
				if (NewLevel3[i][0])
				{
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					Level3FinalValues[n3++] = (String)LevelData3[i][0];
					s = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level3Value', '" + admin.addQuotes((String)LevelData3[i][0]) + "')";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k <= 0)	{
						TQOptionPane.showError(RES.s("Unable to insert new value ") + LevelData3[i][0] + RES.s(" into TQServerProperties tablefor Level3.\n") +
						   "(" + e.toString() + ")", RES.s("TQAdmin"));
		            return;
		         }
				}
			}

			for (i = 0; i < OrigLevel3Count; i++) {
				if (LevelChanged3[i][0] == -1)
				{
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					s = "Select LoginID from TQAccounts where Level3='" + admin.addQuotes((String)OrigLevelData3[i][0]) + "'";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k < 0)	{
						TQOptionPane.showError(RES.s("Unable to access TQAccounts to check use of Level3=\n") + (String)OrigLevelData3[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
					}
					else if (k > 0) {
						TQOptionPane.showError(new Integer(k).toString() + RES.s(" students are still using ") + (String)OrigLevelData3[i][0] +
						   RES.s(" and so it can't be deleted.\n") + RES.s("You should change the Level3 hierarchy value the students are using\n") +
						   RES.s("or delete the students before deleting this value."), RES.s("TQAdmin"));
					}
					else {
						ColumnResults = new ArrayList();
						ReturnedColumnNames = new ArrayList();
						s = "Delete from TQServerProperties where PropertyName='Level3Value' and PropertyValue='" + admin.addQuotes((String)OrigLevelData3[i][0]) + "'";
						k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

						if (k <= 0)	{
		               TQOptionPane.showError(RES.s("Unable to delete old Level3 values.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
	            	}
					}
				}
				else if (LevelChanged3[i][0] != -99)
				{
					ColumnResults = new ArrayList();
					ReturnedColumnNames = new ArrayList();
					s = "Delete from TQServerProperties where PropertyName='Level3Value' and  PropertyValue='" + admin.addQuotes((String)OrigLevelData3[i][0]) + "'";
					k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

					if (k <= 0)	{
	               TQOptionPane.showError(RES.s("Unable to delete TQServerProperties entry for Level3Value\n") + RES.s("with value of ") + (String)OrigLevelData3[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
	            }
					else if (LevelChanged3[i][0] >= 0)
					{
						ColumnResults = new ArrayList();
						ReturnedColumnNames = new ArrayList();
						Level3FinalValues[n3++] = (String)LevelData3[LevelChanged3[i][0]][0];
						s = "Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level3Value', '" + admin.addQuotes((String)LevelData3[LevelChanged3[i][0]][0]) + "')";
						k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

						if (k <= 0)	{
							TQOptionPane.showError(RES.s("Unable to insert changed value ") + (String)LevelData3[LevelChanged3[i][0]][0] + RES.s(" into TQServerProperties table for Level3.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
		         }
						else
						{
							ColumnResults = new ArrayList();
							ReturnedColumnNames = new ArrayList();
							s = "Update TQAccounts set Level3='" + admin.addQuotes((String)LevelData3[LevelChanged3[i][0]][0]) + "' where Level3='" + admin.addQuotes((String)OrigLevelData3[i][0]) + "'";
							k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

							if (k < 0) {
								TQOptionPane.showError(RES.s("Unable to access TQAccounts to check use of Level3=\n") + (String)OrigLevelData3[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
							}
							else
							{
								if (k > 0)
								{
									for (j = 0; j < ParentClass.TabCount; j++)
									{
										if (ParentClass.pcItem[j].bIsPanelLoaded)
										{
											TQResultPanel r = ParentClass.pcItem[j].resultPanel;
											for (k = 0; k < r.NumDisplayedRows[0]; k++)
											{
												// Column 15 of the cached rows holds the bottom
												// level's value.
												if (r.TabData[0][k][15].compareTo((String)OrigLevelData3[i][0]) == 0) r.TabData[0][k][15] = (String)LevelData3[LevelChanged3[i][0]][0];
											}
											ColumnResults = new ArrayList();
											ReturnedColumnNames = new ArrayList();
											s = "Update " + admin.ProductCode[j] + admin.CourseCode[j] + "Summary set Level3='" + admin.addQuotes((String)LevelData3[LevelChanged3[i][0]][0]) + "' where Level3='" + admin.addQuotes((String)OrigLevelData3[i][0]) + "'";
											k = TQServer.SQLStatement(s, ColumnResults, ReturnedColumnNames, e);

											if (k < 0)	{
												TQOptionPane.showError(RES.s("Unable to access ") + admin.ProductCode[j] + admin.CourseCode[j] + RES.s("Summary table to check use of Level3=\n") + (String)OrigLevelData3[i][0] + ".\n" + "(" + e.toString() + ")", RES.s("TQAdmin"));
											}
										}
									}

								}
								LevelChanged3[i][0] = -99;
							}
						}
					}
				}
			}
		}

		// Rebuilds the shared arrays from the working lists, which are already sorted. Only levels
		// below NewNumberOfLevels get an entry. Example: with 2 levels, LevelNames and LevelValues
		// have two slots each, and Level3Values keeps whatever it held before. NumberOfLevels
		// itself is published only here, so it follows a count change only when something else
		// also changed.
		if (changed)
		{
			NumberOfLevels = NewNumberOfLevels;
			LevelNames = null;
			LevelNames = new String[NewNumberOfLevels];
			LevelValues = null;
			LevelValues = new String[NewNumberOfLevels][];

			if (NewNumberOfLevels > 2)
		   {
				Level3Values = null;
				Level3Values = new String[Level3Count];
				LevelValues[2] = null;
				LevelValues[2] = new String[Level3Count];
				LevelNames[2] = Level3Name;
				for (i = 0; i < Level3Count; i++)
				{
					Level3Values[i] = (String)LevelData3[i][0];
					LevelValues[2][i] = (String)LevelData3[i][0];
				}
			}
			if (NewNumberOfLevels > 1)
		   {
				Level2Values = null;
				Level2Values = new String[Level2Count];
				LevelValues[1] = null;
				LevelValues[1] = new String[Level2Count];
				LevelNames[1] = Level2Name;
				for (i = 0; i < Level2Count; i++)
				{
					Level2Values[i] = (String)LevelData2[i][0];
					LevelValues[1][i] = (String)LevelData2[i][0];
				}
			}
			if (NewNumberOfLevels > 0)
		   {
				Level1Values = null;
				Level1Values = new String[Level1Count];
				LevelValues[0] = null;
				LevelValues[0] = new String[Level1Count];
				LevelNames[0] = Level1Name;
				for (i = 0; i < Level1Count; i++)
				{
					Level1Values[i] = (String)LevelData1[i][0];
					LevelValues[0][i] = (String)LevelData1[i][0];
				}
			}
		}
		// The global key handlers are removed before dispose, as in Cancel.
		HierarchyChanged = changed;
		FocusManager.getCurrentManager().removeKeyEventPostProcessor(this);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
		dispose();

	}


	/**
	 * Turning the bottom level on or off always clears its name field, so a re-enabled bottom
	 * level must be named again before OK accepts it. The count becomes 3 or 2 whatever the upper
	 * check boxes show.
	 */
	final void ShowUse3rdLevel_actionPerformed(ActionEvent e) {
		if (ShowUse3rdLevel.isSelected())
		{
			Show3rdLevel.setEnabled(true);
			AddLevel3Text.setEnabled(true);
			AddLevel3Button.setEnabled(true);
			Show3rdLevel.setText("");
			NewNumberOfLevels = 3;
		}
		else
		{
			Show3rdLevel.setEnabled(false);
			AddLevel3Text.setEnabled(false);
			AddLevel3Button.setEnabled(false);
			Show3rdLevel.setText("");
			NewNumberOfLevels = 2;
		}
	}

	final void ShowUse2ndLevel_actionPerformed(ActionEvent e) {
		// Zeroing Level2Count empties the second level's table, whose model reports this count as
		// its rows. At OK the count then differs from OrigLevel2Count, which counts as a change.
		// Checking the box opens the bottom tab; unchecking closes it but leaves the bottom check
		// box as it was.
		Level2Count = 0;

		if (ShowUse2ndLevel.isSelected())
		{
			Show2ndLevel.setEnabled(true);
			AddLevel2Text.setEnabled(true);
			AddLevel2Button.setEnabled(true);
			Show2ndLevel.setText("");
			NewNumberOfLevels = 2;
			TabbedPane.setEnabledAt(2, true);
			doLayout();
		}
		else
		{
			Show2ndLevel.setEnabled(false);
			AddLevel2Text.setEnabled(false);
			AddLevel2Button.setEnabled(false);
			Show2ndLevel.setText("");
			NewNumberOfLevels = 1;
			TabbedPane.setEnabledAt(2, false);
			doLayout();
		}
	}

	final void ShowUseTop_actionPerformed(ActionEvent e) {
		// Empties all three tables in the same way as the second-level handler.
		Level1Count = 0;
		Level2Count = 0;
		Level3Count = 0;


		if (ShowUseTop.isSelected())
		{
			ShowTopLevel.setEnabled(true);
			AddLevel1Text.setEnabled(true);
			AddLevel1Button.setEnabled(true);
			ShowTopLevel.setText("");
			ShowTopLevel.setEditable(true);
			// Turning the top level off does not clear the lower check boxes, so turning it back
			// on takes the count from whichever of them is still selected.
			if (ShowUse3rdLevel.isSelected())
			{
				NewNumberOfLevels = 3;
				TabbedPane.setEnabledAt(1, true);
				TabbedPane.setEnabledAt(2, true);
			}
			else if (ShowUse2ndLevel.isSelected())
			{
				NewNumberOfLevels = 2;
				TabbedPane.setEnabledAt(1, true);
				TabbedPane.setEnabledAt(2, true);
			}
			else
			{
				NewNumberOfLevels = 1;
				TabbedPane.setEnabledAt(1, true);
				TabbedPane.setEnabledAt(2, false);
			}
			doLayout();
		}
		else
		{
			ShowTopLevel.setEnabled(false);
			AddLevel1Text.setEnabled(false);
			AddLevel1Button.setEnabled(false);
			ShowTopLevel.setText("");
			// With no top level, the count is 0 and both other tabs close.
			NewNumberOfLevels = 0;
			TabbedPane.setEnabledAt(2, false);
			TabbedPane.setEnabledAt(1, false);
			doLayout();
		}
	}

	/**
	 * Clicking Add and pressing Enter in the Add field both run the same insert.
	 */
	final void AddLevel1Button_actionPerformed(ActionEvent e) {
		DoAddLevel1();
	}
	final void AddLevel1Text_actionPerformed(ActionEvent e) {
		DoAddLevel1();
	}
	final void AddLevel2Text_actionPerformed(ActionEvent e) {
		DoAddLevel2();
	}

	final void AddLevel2Button_actionPerformed(ActionEvent e) {
		DoAddLevel2();
	}

	final void AddLevel3Button_actionPerformed(ActionEvent e) {
		DoAddLevel3();
	}
	final void AddLevel3Text_actionPerformed(ActionEvent e) {
		DoAddLevel3();
	}
	/**
	 * Inserts the typed value in sorted position, after refusing a full list, a blank value or an
	 * exact duplicate. Rows at and after the insertion point move down one, so recorded edit rows
	 * at or past it are raised by one, and NewLevel1 flags travel with their rows. Example: with
	 * [B, D] and C typed, the scan stops at i = 1; C goes to row 1 flagged new, D moves with its
	 * old flag to row 2, and an edit recorded at row 1 becomes row 2.
	 */
	private void DoAddLevel1() {
		int i, j;
		String s2;
		boolean b2;
		String s = AddLevel1Text.getText();

		if (Level1Count >= 50) {
       TQOptionPane.showError(RES.s("No more values can be added to the list."), RES.s("TQAdmin"));
       return;
    }

    if (admin.IsBlank(s)) {
      TQOptionPane.showError(RES.s("Only non-blank values can be added to the list."), RES.s("TQAdmin"));
      return;
    }

		// compareTo is case-sensitive, so values differing only in case are both accepted. Because
		// the list is sorted, a duplicate is always met before the first larger value stops the
		// scan.
		for (i = 0; i < Level1Count; i++) {
			if (s.compareTo((String)LevelData1[i][0]) == 0) {
				TQOptionPane.showError(RES.s("The data item is already in the list."), RES.s("TQAdmin"));
				return;
			}
			if (s.compareTo((String)LevelData1[i][0]) < 0) break;
		}

		for (j = 0; j < OrigLevel1Count; j++) {
			// Marks of -99 and -1 are below any i, so only real row numbers are raised.
			if (LevelChanged1[j][0] >= i) LevelChanged1[j][0]++;
		}

		// Shift the following entries down to keep the list sorted
		if (i < Level1Count) {
			// s2 and b2 carry the value and the flag being pushed down. After the loop they hold
			// the old last row, which is appended below.
			s2 = s;
			b2 = true;
			for (; i < Level1Count; i++) {
				boolean b;
				b = NewLevel1[i][0];
				NewLevel1[i][0] = b2;
				b2 = b;

				String s3 = (String)LevelData1[i][0];
				LevelData1[i][0] = s2;
				s2 = s3;
			}
			s = s2;
		}
		else
			b2 = true;

		// Appending at Level1Count grows the table, since the model reads its row count from that
		// field.
		NewLevel1[Level1Count][0] = b2;
		LevelData1[Level1Count++][0] = s;

		// The model fires no change events, so the table is laid out and repainted here.
		Level1Table.doLayout();
		Level1Table.revalidate();
		Level1Table.repaint();

		AddLevel1Text.setText("");
	}

	/**
	 * Same steps as DoAddLevel1, on the second level's arrays, flags and table.
	 */
	private void DoAddLevel2() {
		int i, j;
		String s = AddLevel2Text.getText();
		String s2;
		boolean b2;

		if (Level2Count >= 50) {
      TQOptionPane.showError(RES.s("No more values can be added to the list."), RES.s("TQAdmin"));
      return;
    }

    if (admin.IsBlank(s)) {
      TQOptionPane.showError(RES.s("Only non-blank values can be added to the list."), RES.s("TQAdmin"));
      return;
    }

		for (i = 0; i < Level2Count; i++) {
			if (s.compareTo((String)LevelData2[i][0]) == 0) {
				TQOptionPane.showError(RES.s("The data item is already in the list."), RES.s("TQAdmin"));
				return;
			}
			if (s.compareTo((String)LevelData2[i][0]) < 0) break;
		}

		for (j = 0; j < OrigLevel2Count; j++) {
			if (LevelChanged2[j][0] >= i) LevelChanged2[j][0]++;
		}

		if (i < Level2Count) {
			s2 = s;
			b2 = true;
			for (; i < Level2Count; i++) {
				boolean b;
				b = NewLevel2[i][0];
				NewLevel2[i][0] = b2;
				b2 = b;

				String s3 = (String)LevelData2[i][0];
				LevelData2[i][0] = s2;
				s2 = s3;
			}
			s = s2;
		}
		else
			b2 = true;

		NewLevel2[Level2Count][0] = b2;
		LevelData2[Level2Count++][0] = s;

		Level2Table.doLayout();
		Level2Table.revalidate();
		Level2Table.repaint();

		AddLevel2Text.setText("");
	}

	/**
	 * Same steps as DoAddLevel1, on the bottom level's arrays, flags and table.
	 */
	private void DoAddLevel3() {
		int i, j;
		String s = AddLevel3Text.getText();
		String s2;
		boolean b2;

		if (Level3Count >= 50)
		{
      TQOptionPane.showError(RES.s("No more values can be added to the list."), RES.s("TQAdmin"));
      return;
    }

    if (admin.IsBlank(s))
    {
      TQOptionPane.showError(RES.s("Only non-blank values can be added to the list."), RES.s("TQAdmin"));
      return;
    }

		for (i = 0; i < Level3Count; i++) {
			if (s.compareTo((String)LevelData3[i][0]) == 0) {
				TQOptionPane.showError(RES.s("The data item is already in the list."), RES.s("TQAdmin"));
				return;
			}
			if (s.compareTo((String)LevelData3[i][0]) < 0) break;
		}

		for (j = 0; j < OrigLevel3Count; j++) {
			if (LevelChanged3[j][0] >= i) LevelChanged3[j][0]++;
		}

		if (i < Level3Count) {
			s2 = s;
			b2 = true;
			for (; i < Level3Count; i++) {
				boolean b;
				b = NewLevel3[i][0];
				NewLevel3[i][0] = b2;
				b2 = b;

				String s3 = (String)LevelData3[i][0];
				LevelData3[i][0] = s2;
				s2 = s3;
			}
			s = s2;
		}
		else
			b2 = true;

		NewLevel3[Level3Count][0] = b2;
		LevelData3[Level3Count++][0] = s;

		Level3Table.doLayout();
		Level3Table.revalidate();
		Level3Table.repaint();

		AddLevel3Text.setText("");
	}

	/**
	 * Table model for the top level that reads and writes the dialog's LevelData1 directly; it
	 * keeps no data of its own.
	 */
	static class OurATM1 extends AbstractTableModel {
		private final HierarchyPrefs outer;

		OurATM1(HierarchyPrefs outer) {
			this.outer = outer;
		}
		public int getColumnCount() { return 1; }

		/**
		 * Rows follow Level1Count, so every change to that count changes the table.
		 */
		public int getRowCount() { return outer.Level1Count; }

		public String getColumnName(int col) { return RES.s("Value"); }

		public Object getValueAt(int row, int col) { return outer.LevelData1[row][col]; }

		/**
		 * Every cell can be edited; committing an empty text deletes its row.
		 */
		public boolean isCellEditable(int row, int col) { return true; }

		/**
		 * Runs when an edit is committed. It first looks up the row's text as it was before the
		 * edit among the loaded values; i is then that value's index, or OrigLevel1Count if none
		 * matched.
		 */
		public void setValueAt(Object value, int row, int col) {
			boolean found = false;
			int i;
			int j;

			for (i = 0; i < outer.OrigLevel1Count; i++) {
				if (((String)outer.LevelData1[row][0]).compareTo((String)outer.OrigLevelData1[i][0]) == 0) { found = true; break; }
			}

			// An empty value deletes the row
			if (((String)value).compareTo("") == 0) {
				// Deleting a loaded value marks it -1, so OK removes it from the server after
				// checking TQAccounts.
				if (found) outer.LevelChanged1[i][0] = -1;

				// The rows below move up one, with their new flags. Example: deleting row 1 of [B,
				// C, D] leaves [B, D] with a count of 2.
				for (j = row; j < outer.Level1Count - 1; j++) {
	            outer.LevelData1[j][0] = outer.LevelData1[j + 1][0];
	            outer.NewLevel1[j][0] = outer.NewLevel1[j + 1][0];
				}

				outer.Level1Count--;

				// For loaded values after the deleted one, recorded edit rows above 0 are lowered
				// by one to follow the shifted rows.
				if (found) {
					j = i;
					for (i++; i < outer.OrigLevel1Count; i++) {
						if (outer.LevelChanged1[i][0] > 0) outer.LevelChanged1[i][0]--;
					}
					outer.Level1Table.doLayout();
					outer.Level1Table.repaint();
				}
			}
			else {
				// Storing the row makes OK read the new text from LevelData1 at that row. A later
				// insert or delete above it shifts the stored row to keep it pointing at the same
				// text.
				outer.LevelData1[row][col] = value;
				if (found) outer.LevelChanged1[i][0] = row;
				else outer.LevelChanged1[i][0] = -1000;
			}
		}
	}

	/**
	 * Same model as OurATM1, over the second level's arrays and Level2Table.
	 */
	static class OurATM2 extends AbstractTableModel {
		private final HierarchyPrefs outer;

		OurATM2(HierarchyPrefs outer) {
			this.outer = outer;
		}
		public int getColumnCount() { return 1; }

		public int getRowCount() { return outer.Level2Count; }

		public String getColumnName(int col) { return "Value"; }

		public Object getValueAt(int row, int col) { return outer.LevelData2[row][col]; }

		public boolean isCellEditable(int row, int col) { return true; }

		public void setValueAt(Object value, int row, int col) {
			boolean found = false;
			int i;
			int j;

			for (i = 0; i < outer.OrigLevel2Count; i++) {
				if (((String)outer.LevelData2[row][0]).compareTo((String)outer.OrigLevelData2[i][0]) == 0) { found = true; break; }
			}

			if (((String)value).compareTo("") == 0) {
				if (found) outer.LevelChanged2[i][0] = -1;

				for (j = row; j < outer.Level2Count - 1; j++) {
	            outer.LevelData2[j][0] = outer.LevelData2[j + 1][0];
	            outer.NewLevel2[j][0] = outer.NewLevel2[j + 1][0];
				}

				outer.Level2Count--;

				if (found) {
					j = i;
					for (i++; i < outer.OrigLevel2Count; i++) {
						if (outer.LevelChanged2[i][0] > 0) outer.LevelChanged2[i][0]--;
					}
					outer.Level2Table.doLayout();
					outer.Level2Table.repaint();
				}
			}
			else {
				outer.LevelData2[row][col] = value;
				if (found) outer.LevelChanged2[i][0] = row;
				else outer.LevelChanged2[i][0] = -1000;
			}
		}
}

	/**
	 * Same model as OurATM1, over the bottom level's arrays and Level3Table.
	 */
	static class OurATM3 extends AbstractTableModel {
		private final HierarchyPrefs outer;

		OurATM3(HierarchyPrefs outer) {
			this.outer = outer;
		}
		public int getColumnCount() { return 1; }

		public int getRowCount() { return outer.Level3Count; }

		public String getColumnName(int col) { return "Value"; }

		public Object getValueAt(int row, int col) { return outer.LevelData3[row][col]; }

		public boolean isCellEditable(int row, int col) { return true; }

		public void setValueAt(Object value, int row, int col) {
			boolean found = false;
			int i;
			int j;

			for (i = 0; i < outer.OrigLevel3Count; i++) {
				if (((String)outer.LevelData3[row][0]).compareTo((String)outer.OrigLevelData3[i][0]) == 0) { found = true; break; }
			}

			if (((String)value).compareTo("") == 0) {
				if (found) outer.LevelChanged3[i][0] = -1;

				for (j = row; j < outer.Level3Count - 1; j++) {
	            outer.LevelData3[j][0] = outer.LevelData3[j + 1][0];
	            outer.NewLevel3[j][0] = outer.NewLevel3[j + 1][0];
				}

				outer.Level3Count--;

				if (found) {
					j = i;
					for (i++; i < outer.OrigLevel3Count; i++) {
						if (outer.LevelChanged3[i][0] > 0) outer.LevelChanged3[i][0]--;
					}
					outer.Level3Table.doLayout();
					outer.Level3Table.repaint();
				}
			}
			else {
				outer.LevelData3[row][col] = value;
				if (found) outer.LevelChanged3[i][0] = row;
				else outer.LevelChanged3[i][0] = -1000;
			}
		}
}
}
