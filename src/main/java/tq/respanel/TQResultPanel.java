/*
 * Shows the rows of the course's <prefix>Summary table that match an SQL condition in a sortable
 * JTable, under an editable combo where the condition is chosen or typed. The constructor reads
 * the hierarchy to seed the combo with one Level1 condition per value. It then fills the grid with
 * the empty condition and applies the admin's saved column widths. Only overlay 0 is used: the
 * table model reads TabData[0], NumDisplayedRows[0] and ColumnNames directly, so each refill
 * replaces them before it notifies the table. Focus and selection events keep the Edit menu's Cut,
 * Copy and Paste items in step with the part that has focus.
 */
package tq.respanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

import tq.guiprefs;
import tq.TQServerConnection.TQServerConnection;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/**
 * A course's student grid: a condition on the course's Summary table, and the rows it selects.
 */
public class TQResultPanel extends JPanel implements ActionListener, FocusListener, ListSelectionListener
{
	// the Summary table's columns, Password left out (HierarchyPrefs relies on Level1..Level3 at 13..15)
	private static final String COLUMNS = "LoginID, FullName, AdminFlag, StartDate, LastUsed, LessonsCompleted, CurrentLesson, "
		+ "BestSpeed, BestAccuracy, AverageSpeed, AverageAccuracy, TotalTime, TestSpeed, Level1, Level2, Level3";

	public static TQResultPanel CurrPanel;
	public JComboBox[] DisplayQueries = new JComboBox[1];
	/**
	 * One name per hierarchy level, "" when TQServerProperties holds none for that level.
	 */
	public String[] LevelNames = new String[3];
	/**
	 * Each level's values followed by one null entry, which the constructor's loop uses as its end
	 * marker.
	 */
	public String[][] LevelValues = new String[3][];
	// the rows shown, per overlay: TabData[overlay][row][column]
	public String[][][] TabData = new String[1][][];
	/**
	 * The number of rows of TabData[overlay] that are shown and sorted; the model reports it as
	 * its row count.
	 */
	public int[] NumDisplayedRows = new int[1];

	private TQServerConnection TQServer;
	private String MyUser;
	private String TablePrefix;
	private JMenu EditMenu;
	private String[] ColumnNames = new String[0];
	/**
	 * The condition last run, trimmed. actionPerformed compares against it so that an unchanged
	 * typed condition is not run again.
	 */
	private String LastQuery;
	/**
	 * The model column last clicked. It is -1 until a heading is clicked, so rows keep the query's
	 * order until then.
	 */
	private int SortColumn = -1;
	private boolean SortAscending = true;
	/**
	 * The component that last gained focus, either the combo's editor or the table, and null after
	 * a permanent focus loss. The Edit actions work on whichever one this is.
	 */
	private Component FocusedPart;

	private AbstractTableModel Model = new AbstractTableModel()
	{
		public int getRowCount()
		{
			return NumDisplayedRows[0];
		}

		public int getColumnCount()
		{
			return ColumnNames.length;
		}

		public String getColumnName(int col)
		{
			return ColumnNames[col];
		}

		public Object getValueAt(int row, int col)
		{
			return TabData[0][row][col];
		}
	};
	private JTable Table = new JTable(Model);
	private JLabel DisplayLabel = new JLabel(RES.s("Display"));
	private JTextComponent QueryEditor;

	public TQResultPanel(TQServerConnection server, String user, String tablePrefix, JMenu editMenu)
	{
		TQServer = server;
		MyUser = user;
		TablePrefix = tablePrefix;
		EditMenu = editMenu;
		TabData[0] = new String[0][];

		LoadLevels();
		JComboBox combo = DisplayQueries[0] = new JComboBox();
		combo.setEditable(true);
		combo.addItem("");
		// The loop stops at the null that LoadLevels appends. Quotes are doubled, so a value
		// O'Neil gives the condition Level1='O''Neil'.
		for (int i = 0; LevelValues[0][i] != null; i++)
			combo.addItem("Level1='" + LevelValues[0][i].replace("'", "''") + "'");
		combo.addActionListener(this);
		// The editor's text field is watched for focus so the Edit menu can act on the typed
		// condition.
		QueryEditor = (JTextComponent) combo.getEditor().getEditorComponent();
		QueryEditor.addFocusListener(this);

		Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		Table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		Table.getTableHeader().setReorderingAllowed(false);
		Table.addFocusListener(this);
		Table.getSelectionModel().addListSelectionListener(this);
		Table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int col = Table.columnAtPoint(e.getPoint());
				if (col < 0)
					return;
				// Clicking the same heading again reverses the order, and a new heading starts
				// ascending. Sorting reorders TabData in place, so GetSelectedStudentList and
				// GetTableData see the sorted order.
				SortAscending = (col == SortColumn) ? !SortAscending : true;
				SortColumn = col;
				SortTheRows(0);
				Redraw();
			}
		});

		JPanel north = new JPanel(new BorderLayout(5, 0));
		north.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		north.add(DisplayLabel, BorderLayout.WEST);
		north.add(combo, BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(new JScrollPane(Table), BorderLayout.CENTER);

		SetFonts(guiprefs.NewPanelFont, guiprefs.NewFont, guiprefs.FontForeColour, guiprefs.FontBackColour, guiprefs.FontOpaque);
		// The grid has to be filled before the widths are loaded, because LoadTablePreferences
		// only sizes columns that already exist.
		FillTableInCurrentTab(user, 0, "", true);
		LoadTablePreferences();
	}

	// hierarchy names and values from TQServerProperties; each value list ends with a null
	private void LoadLevels()
	{
		ArrayList rows = new ArrayList();
		ArrayList[] values = { new ArrayList(), new ArrayList(), new ArrayList() };
		StringBuffer err = new StringBuffer();
		if (TQServer.SQLStatement("Select PropertyName, PropertyValue from TQServerProperties", rows, new ArrayList(), err) < 0)
			TQDebug.TQLogger.severe("Unable to read the hierarchy: " + err);
		for (int i = 0; i < 3; i++)
			LevelNames[i] = "";
		for (int i = 0; i < rows.size(); i++)
		{
			String[] row = (String[]) rows.get(i);
			for (int n = 0; n < 3; n++)
			{
				if (row[0].equalsIgnoreCase("Level" + (n + 1) + "Name"))
					LevelNames[n] = row[1];
				else if (row[0].equalsIgnoreCase("Level" + (n + 1) + "Value"))
					values[n].add(row[1]);
			}
		}
		for (int n = 0; n < 3; n++)
			LevelValues[n] = (String[]) values[n].toArray(new String[values[n].size() + 1]);
	}

	// the condition combo: a chosen item, or a typed condition and Enter
	public void actionPerformed(ActionEvent e)
	{
		Object item = DisplayQueries[0].getSelectedItem();
		String query = (item == null) ? "" : item.toString().trim();
		// An edit event whose text equals the last condition run is ignored. Picking an item from
		// the list always runs it again.
		if (e.getActionCommand().equals("comboBoxEdited") && query.equals(LastQuery))
			return;
		FillTableInCurrentTab(MyUser, 0, query, true);
	}

	public void FillTableInCurrentTab(String user, int overlay, String query, boolean b)
	{
		LastQuery = (query == null) ? "" : query.trim();
		String sql = "Select " + COLUMNS + " from " + TablePrefix + "Summary";
		// An empty condition selects every row; any other text is appended after "where" exactly
		// as given.
		if (LastQuery.length() > 0)
			sql += " where " + LastQuery;
		ArrayList rows = new ArrayList();
		ArrayList names = new ArrayList();
		StringBuffer err = new StringBuffer();
		// If the query fails, the previous rows and headings stay as they were.
		if (TQServer.SQLStatement(sql, rows, names, err) < 0)
		{
			TQDebug.TQLogger.severe(sql + ": " + err);
			TQOptionPane.showError(RES.s("Unable to show the students for ") + LastQuery + "\n(" + err + ")", RES.s("TQAdmin"));
			return;
		}
		String[] oldNames = ColumnNames;
		ColumnNames = (String[]) names.toArray(new String[names.size()]);
		TabData[overlay] = (String[][]) rows.toArray(new String[rows.size()][]);
		NumDisplayedRows[overlay] = rows.size();
		SortTheRows(overlay);
		// New headings need the table's columns recreated. With the same headings, a data refresh
		// keeps the current columns and their widths.
		if (Arrays.equals(oldNames, ColumnNames))
			Model.fireTableDataChanged();
		else
			RebuildTable();
	}

	// sorts by the heading last clicked, numbers numerically
	public void SortTheRows(int overlay)
	{
		final int col = SortColumn;
		if (col < 0 || TabData[overlay] == null)
			return;
		// Only the first NumDisplayedRows entries are sorted. If both cells parse as numbers they
		// compare numerically, so "9" comes before "10". If either fails to parse, both compare as
		// text ignoring case.
		Arrays.sort(TabData[overlay], 0, NumDisplayedRows[overlay], (a, b) -> {
			int c;
			try
			{
				c = Double.compare(Double.parseDouble(a[col]), Double.parseDouble(b[col]));
			}
			catch (NumberFormatException e)
			{
				c = a[col].compareToIgnoreCase(b[col]);
			}
			return SortAscending ? c : -c;
		});
	}

	public void RebuildTable()
	{
		// Widths are read before the structure change recreates the columns, and are then put back
		// by position.
		int[] widths = ColumnWidths();
		Model.fireTableStructureChanged();
		for (int i = 0; i < widths.length && i < Table.getColumnCount(); i++)
			Table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
	}

	public void Redraw()
	{
		Model.fireTableDataChanged();
		revalidate();
		repaint();
	}

	public void SetFonts(Font panelFont, Font gridFont, int fore, int back, boolean opaque)
	{
		if (panelFont != null)
		{
			DisplayLabel.setFont(panelFont);
			DisplayQueries[0].setFont(panelFont);
			Table.getTableHeader().setFont(panelFont);
		}
		if (gridFont != null)
		{
			Table.setFont(gridFont);
			// The row height follows the grid font: its line height plus 2 pixels.
			Table.setRowHeight(Table.getFontMetrics(gridFont).getHeight() + 2);
		}
		Table.setForeground(new Color(fore));
		// When opaque is false, the look and feel's table background is used and back is ignored.
		Table.setBackground(opaque ? new Color(back) : UIManager.getColor("Table.background"));
	}

	public String[] GetSelectedStudentList()
	{
		int[] sel = Table.getSelectedRows();
		String[] ids = new String[sel.length];
		for (int i = 0; i < sel.length; i++)
			ids[i] = TabData[0][sel[i]][0];
		return ids;
	}

	public String[] GetColumnHeadings(boolean selectedOnly)
	{
		// Null until a query has succeeded; otherwise a copy of the headings array.
		return ColumnNames.length == 0 ? null : (String[]) ColumnNames.clone();
	}

	public String[][] GetTableData(boolean selectedOnly)
	{
		String[][] rows;
		if (selectedOnly)
		{
			int[] sel = Table.getSelectedRows();
			rows = new String[sel.length][];
			for (int i = 0; i < sel.length; i++)
				rows[i] = TabData[0][sel[i]];
		}
		else
			rows = Arrays.copyOf(TabData[0], NumDisplayedRows[0]);
		// Gives null rather than an empty array when nothing is selected or shown. The row arrays
		// are the ones held in TabData, not copies.
		return rows.length == 0 ? null : rows;
	}

	private int[] ColumnWidths()
	{
		int[] widths = new int[Table.getColumnCount()];
		for (int i = 0; i < widths.length; i++)
			widths[i] = Table.getColumnModel().getColumn(i).getWidth();
		return widths;
	}

	// the column widths, kept in TQAdminColumnWidths as <prefix>Width<i> for the admin user
	public void SaveTablePreferences()
	{
		int[] widths = ColumnWidths();
		// With no columns nothing is saved, so widths stored earlier are not wiped.
		if (widths.length == 0)
			return;
		String user = MyUser.replace("'", "''");
		ArrayList sql = new ArrayList();
		// Old widths for this course are deleted first, so fewer columns leave no stale entries.
		// With prefix T the names are TWidth0, TWidth1 and so on.
		sql.add("DELETE FROM TQAdminColumnWidths WHERE LoginID='" + user + "' AND PropertyName LIKE '" + TablePrefix + "Width%'");
		for (int i = 0; i < widths.length; i++)
			sql.add("INSERT INTO TQAdminColumnWidths (LoginID, PropertyName, PropertyValue) VALUES ('" + user + "', '" + TablePrefix + "Width" + i + "', '" + widths[i] + "')");
		ArrayList errors = new ArrayList();
		// The returned codes line up one per statement with sql, so each failure is logged with
		// its own statement.
		ArrayList codes = TQServer.MultiSQLStatement(sql, new ArrayList(), new ArrayList(), errors);
		for (int i = 0; i < codes.size(); i++)
			if (((Integer) codes.get(i)).intValue() < 0)
				TQDebug.TQLogger.severe(sql.get(i) + ": " + errors.get(i));
	}

	private void LoadTablePreferences()
	{
		ArrayList rows = new ArrayList();
		StringBuffer err = new StringBuffer();
		String prefix = TablePrefix + "Width";
		TQServer.SQLStatement("Select PropertyName, PropertyValue from TQAdminColumnWidths where LoginID='" + MyUser.replace("'", "''")
			+ "' and PropertyName like '" + prefix + "%'", rows, new ArrayList(), err);
		for (int i = 0; i < rows.size(); i++)
		{
			String[] row = (String[]) rows.get(i);
			try
			{
				// The column number is the text after the prefix, so TWidth3 gives 3. Names whose
				// rest is not a number, and widths that do not parse, are skipped.
				int col = Integer.parseInt(row[0].substring(prefix.length()));
				// Widths saved for columns the table does not have are ignored.
				if (col < Table.getColumnCount())
					Table.getColumnModel().getColumn(col).setPreferredWidth(Integer.parseInt(row[1]));
			}
			catch (NumberFormatException e)
			{
			}
		}
	}

	// the Edit menu's items 0 Cut, 1 Copy, 2 Paste: enabled for what the focused part can serve
	private void EnableEditItems()
	{
		boolean query = FocusedPart == QueryEditor;
		// Copy from the table needs at least one selected row. Cut and Paste only apply to the
		// condition editor.
		boolean rows = FocusedPart == Table && Table.getSelectedRowCount() > 0;
		EditMenu.getItem(0).setEnabled(query);
		EditMenu.getItem(1).setEnabled(query || rows);
		EditMenu.getItem(2).setEnabled(query);
	}

	public void focusGained(FocusEvent e)
	{
		FocusedPart = e.getComponent();
		EnableEditItems();
	}

	public void focusLost(FocusEvent e)
	{
		// A temporary loss, such as to an opened menu, keeps FocusedPart, so the Edit menu still
		// acts on the part that had focus.
		if (!e.isTemporary())
		{
			FocusedPart = null;
			EnableEditItems();
		}
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// A selection change only affects Copy, and only while the table has focus.
		if (FocusedPart == Table)
			EnableEditItems();
	}

	public void EditCut()
	{
		if (FocusedPart == QueryEditor)
			QueryEditor.cut();
	}

	public void EditCopy()
	{
		if (FocusedPart == QueryEditor)
			QueryEditor.copy();
		else if (FocusedPart == Table)
		{
			String[][] rows = GetTableData(true);
			if (rows == null)
				return;
			// Puts the headings and then each selected row on the clipboard as tab-separated
			// lines, each ending in a newline.
			StringBuffer sb = new StringBuffer(String.join("\t", ColumnNames)).append('\n');
			for (int i = 0; i < rows.length; i++)
				sb.append(String.join("\t", rows[i])).append('\n');
			StringSelection text = new StringSelection(sb.toString());
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
		}
	}

	public void EditPaste()
	{
		if (FocusedPart == QueryEditor)
			QueryEditor.paste();
	}
}
