/*
 * Lets the user map the columns of an already parsed grid of strings onto account fields, then
 * writes one account per valid row into TQAccounts and into a Summary table for each open tab. The
 * constructor copies the rows into TabData, builds the parallel field-name arrays and a popup menu
 * of field choices, and wraps everything in a column-selectable JTable. A menu choice records the
 * mapping for the selected column in ColumnsUsed and ColumnIndex. On Import, GetValueFor turns
 * each row and field into a value, the resulting statements go to the server in one batch,
 * failures are reported one by one, and the current tab's table is reloaded.
 */
package tq;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import tq.TQServerConnection.TQServerConnection;
import tq.respanel.TQResultPanel;
import tq.utils.DateUtility;
import tq.utils.ManagePassword;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

public class ImportStudents extends JDialog
{
    /**
     * Owning admin window; it supplies the level count and names through sqlProperties, the tab
     * list, and the result panels whose LevelValues are used to check imported level values.
     */
    private admin Parent;

    private TQServerConnection TQServer;

    private Frame ParentFrame;

    /**
     * Set the first time an unknown Level1 value is reported, so later unknown values stay silent
     * for the rest of this dialog's life; it is never reset.
     */
    boolean ShownError = false;

    /**
     * ColumnCount comes from the first row only; both counts are forced to zero when there are no
     * rows or the first row is empty.
     */
    int RowCount, ColumnCount;
    /**
     * Null when RowCount is zero, otherwise RowCount by ColumnCount; missing or non-String cells
     * are stored as empty strings.
     */
    String[][] TabData;
    /**
     * ColumnsUsed[j] is true once source column j has been assigned a field, and ColumnIndex[j]
     * then indexes the three name arrays below; ColumnIndex[j] is ignored while ColumnsUsed[j] is
     * false.
     */
    boolean[] ColumnsUsed;
    int[] ColumnIndex;
    /**
     * These three arrays are parallel and hold 4 + iNumberOfLevels entries: index 0 is the unused
     * choice, 1 to 3 are LoginID, FullName and Password, and 4 onward are the levels.
     * PossibleNames feeds the menu labels, TableColumnNames is compared in
     * ImportButton_actionPerformed, and EnglishTableColumnNames holds the keys that GetValueFor
     * matches.
     */
    String[] PossibleNames;
    String[] TableColumnNames;
    String[] EnglishTableColumnNames;
    JPopupMenu ColSelectMenu = new JPopupMenu();
    JMenuItem MenuList[];

    JButton ExitButton = new JButton();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel16 = new JPanel();
    JButton HelpButton = new JButton();
    JButton ImportButton = new JButton();
    JPanel jPanel14 = new JPanel();
    JPanel jPanel12 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable jTable1;
    JLabel jLabel1 = new JLabel();

    /**
     * Field initialisers run before the constructor body, so this model is handed the dialog while
     * TabData and the name arrays are still null; jTable1 is only built on it after they are
     * filled.
     */
    private AbstractTableModel atmDisplay = new ImportStudentsTableModel(this);
    private GridBagLayout gridBagLayout4 = new GridBagLayout();

    private void addMouseListenerToTable(JTable table)
    {
        final JTable tableView = table;

        MouseAdapter listMouseListener = new ImportStudents_jTable1_mouseAdapter(this, tableView);

        tableView.addMouseListener(listMouseListener);
    }

    /**
     * Rows is a list of ArrayList rows of String cells; fp_Parent must already carry
     * sqlProperties, because the field choices are sized from its level count.
     */
    public ImportStudents(Frame frame, boolean modal, ArrayList Rows, admin fp_Parent, TQServerConnection TQServer)
    {
        super(frame, modal);

        ParentFrame = frame;
        Parent = fp_Parent;
        this.TQServer = TQServer;
        RowCount = Rows.size();

        if(RowCount <= 0)
        {
            RowCount = 0;
            ColumnCount = 0;
        }
        else
        {
            // Only the first row sets the width. Cells beyond a shorter row's length, or cells
            // that are not Strings, throw inside the copy loop and become "". Cells beyond
            // ColumnCount in a longer row are dropped.
            ArrayList OneRow = (ArrayList) Rows.get(0);
            ColumnCount = OneRow.size();

            if(ColumnCount <= 0)
            {
                RowCount = 0;
                ColumnCount = 0;
            }
        }

        // With zero rows no array is allocated, and the copy loop below never runs because
        // RowCount is zero.
        if(RowCount == 0)
        {
            TabData = null;
        }
        else
        {
            TabData = new String[RowCount][ColumnCount];
        }

        // Both arrays have length zero when there are no columns, so every later loop over
        // ColumnCount does nothing.
        ColumnIndex = new int[ColumnCount];
        ColumnsUsed = new boolean[ColumnCount];

        for(int i = 0; i < ColumnCount; i++)
        {
            ColumnsUsed[i] = false;
        }

        for(int i = 0; i < RowCount; i++)
        {
            ArrayList OneRow = (ArrayList) Rows.get(i);

            for(int j = 0; j < ColumnCount; j++)
            {
                try
                {
                    TabData[i][j] = (String) OneRow.get(j);
                }
                catch(Exception e)
                {
                    TabData[i][j] = "";
                }
            }
        }

        // Sized for four fixed choices plus one per level; for example, two levels give six
        // entries, and indices 4 and 5 take LevelNames[0] and LevelNames[1]. At most three level
        // slots are filled below.
        PossibleNames = new String[4 + Parent.sqlProperties.iNumberOfLevels];
        TableColumnNames = new String[4 + Parent.sqlProperties.iNumberOfLevels];
        EnglishTableColumnNames = new String[4 + Parent.sqlProperties.iNumberOfLevels];

        PossibleNames[0] = RES.s("Unused Column!");
        TableColumnNames[0] = "";
        EnglishTableColumnNames[0] = "";
        PossibleNames[1] = RES.s("LoginID");
        TableColumnNames[1] = RES.s("LoginID");
        EnglishTableColumnNames[1] = "LoginID";
        PossibleNames[2] = RES.s("Full Name");
        TableColumnNames[2] = RES.s("FullName");
        EnglishTableColumnNames[2] = "FullName";
        PossibleNames[3] = RES.s("Password");
        TableColumnNames[3] = RES.s("Password");
        EnglishTableColumnNames[3] = "Password";

        if(Parent.sqlProperties.iNumberOfLevels > 0)
        {
            PossibleNames[4] = Parent.sqlProperties.LevelNames[0];
            TableColumnNames[4] = RES.s("Level1");
            EnglishTableColumnNames[4] = "Level1";
        }

        if(Parent.sqlProperties.iNumberOfLevels > 1)
        {
            PossibleNames[5] = Parent.sqlProperties.LevelNames[1];
            TableColumnNames[5] = RES.s("Level2");
            EnglishTableColumnNames[5] = "Level2";
        }

        if(Parent.sqlProperties.iNumberOfLevels > 2)
        {
            PossibleNames[6] = Parent.sqlProperties.LevelNames[2];
            TableColumnNames[6] = RES.s("Level3");
            EnglishTableColumnNames[6] = "Level3";
        }

        // One item per choice, each with the same adapter. MenuList_actionPerformed tells the
        // items apart by the action command, which in Swing defaults to the item's text, so the
        // PossibleNames labels double as identifiers.
        MenuList = new JMenuItem[4 + Parent.sqlProperties.iNumberOfLevels];

        for(int i = 0; i < 4 + Parent.sqlProperties.iNumberOfLevels; i++)
        {
            MenuList[i] = new JMenuItem();
            MenuList[i].setText(PossibleNames[i]);
            MenuList[i].addActionListener(new ImportStudents_MenuList_actionAdapter(this));
            ColSelectMenu.add(MenuList[i]);
        }

        // Only column selection is enabled, so getSelectedColumn in MenuList_actionPerformed gives
        // the column the user clicked.
        jTable1 = new JTable(atmDisplay);
        jTable1.setRowSelectionAllowed(false);
        jTable1.setCellSelectionEnabled(false);
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setFont(guiprefs.NewFont);
        jTable1.getTableHeader().setFont(guiprefs.NewFont);
        jTable1.setForeground(new Color(guiprefs.FontForeColour));
        jTable1.setBackground(new Color(guiprefs.FontBackColour));
        jTable1.setOpaque(guiprefs.FontOpaque);
        // Auto-resize is off so that wide sheets keep their column widths and scroll sideways
        // inside jScrollPane1.
        jTable1.setAutoResizeMode(JTable. AUTO_RESIZE_OFF);
        jTable1.setAutoscrolls(false);

        // Row height is the font's line height for "A" truncated to an int, plus 6 pixels of
        // padding; for example, a measured height of 15.7 gives 15 + 6 = 21.
        jTable1.setRowHeight(new Float(guiprefs.NewFont.getLineMetrics("A", new java.awt.font.FontRenderContext(guiprefs.NewFont.getTransform(), true, false)).getHeight()).intValue() + 6);

        addMouseListenerToTable(jTable1);

        //
        // Construct the frame
        //
        try
        {
            // Any layout failure is only printed, so the dialog is still constructed and returned.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit()
    {
        jPanel2.setLayout(gridBagLayout2);
        ExitButton.setText(RES.s("Cancel"));
        ExitButton.addActionListener(new ImportStudents_ExitButton_actionAdapter(this));
        HelpButton.setText(RES.s("Help"));
        HelpButton.addActionListener(new ImportStudents_HelpButton_actionAdapter(this));
        ImportButton.setText(RES.s("Import"));
        ImportButton.addActionListener(new ImportStudents_ImportButton_actionAdapter(this));
        getContentPane().setLayout(gridBagLayout1);
        jPanel1.setLayout(gridBagLayout3);
        jLabel1.setText(RES.s("Click on columns that you want to include."));
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jPanel3.setLayout(gridBagLayout4);
        jPanel2.add(jPanel12, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel12.add(ImportButton, null);
        jPanel2.add(jPanel14, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel14.add(HelpButton, null);
        jPanel2.add(jPanel16, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel16.add(ExitButton, null);
        getContentPane().add(jPanel2, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 1, 5, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, -27, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel1.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel4.add(jLabel1, null);
    }

    /**
     * Cancel closes the dialog without sending anything to the server.
     */
    void ExitButton_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    void HelpButton_actionPerformed(ActionEvent e)
    {
        DoHelp dh = new DoHelp(this, "import_students");
        dh.start();
    }

    /**
     * Returns the value to store for field key in row. If a mapped column has the English name
     * key, that column is used: passwords are encoded from the lowercased cell, level values must
     * exactly match an entry in the current tab's LevelValues or become "NONE", and other fields
     * come back raw. Otherwise a default is used. LoginID is read only when no Password column is
     * mapped.
     */
    String GetValueFor(String key, int row, String LoginID)
    {
        for(int j = 0; j < ColumnCount; j++)
        {
            if(ColumnsUsed[j])
            {
                // The key is matched against the English names, so callers must pass forms such as
                // "Level2". MenuList_actionPerformed keeps each field on at most one column, so at
                // most one column can match.
                if(EnglishTableColumnNames[ColumnIndex[j]].compareTo(key) == 0)
                {
                    if(key.compareTo("Password") == 0)
                    {
                        ManagePassword PasswordInstance = new ManagePassword();
                        // The cell is lowercased but not trimmed here, while the LoginID default
                        // below is both trimmed and lowercased.
                        return PasswordInstance.Encode(TabData[row][j].toLowerCase());
                    }

                    if(key.compareTo("Level1") == 0)
                    {
                        // The scan stops at the array end or the first null entry, so partly
                        // filled LevelValues arrays work. The match is exact and case-sensitive;
                        // for example, with LevelValues[0] = {"A","B",null} a cell "b" is not
                        // found, the one-time error appears, and "NONE" is returned.
                        for(int i = 0; i < Parent.pcItem[Parent.CurrTab].resultPanel.LevelValues[0].length && Parent.pcItem[Parent.CurrTab].resultPanel.LevelValues[0][i] != null; i++)
                        {
                            if(TabData[row][j].compareTo(Parent.pcItem[Parent.CurrTab].resultPanel.LevelValues[0][i]) == 0)
                            {
                                return TabData[row][j];
                            }
                        }

                        if(!ShownError)
                        {
                            ShownError = true;
                            TQOptionPane.showError(RES.s(TabData[row][j] + " not found in ") + Parent.pcItem[Parent.CurrTab].resultPanel.LevelNames[0] + RES.s(".\nThis value and any other invalid values will be ignored."), RES.s("TQAdmin"));
                        }

                        return "NONE";
                    }

                    // Unknown Level2 and Level3 values become "NONE" without any message, unlike
                    // Level1.
                    if(key.compareTo("Level2") == 0)
                    {
                        for(int i = 0; i < Parent.pcItem[Parent.CurrTab].resultPanel.LevelValues[1].length && Parent.pcItem[Parent.CurrTab].resultPanel.LevelValues[1][i] != null; i++)
                        {
                            if(TabData[row][j].compareTo(Parent.pcItem[Parent.CurrTab].resultPanel.LevelValues[1][i]) == 0)
                            {
                                return TabData[row][j];
                            }
                        }

                        return "NONE";
                    }

                    if(key.compareTo("Level3") == 0)
                    {
                        for(int i = 0; i < Parent.pcItem[Parent.CurrTab].resultPanel.LevelValues[2].length && Parent.pcItem[Parent.CurrTab].resultPanel.LevelValues[2][i] != null; i++)
                        {
                            if(TabData[row][j].compareTo(Parent.pcItem[Parent.CurrTab].resultPanel.LevelValues[2][i]) == 0)
                            {
                                return TabData[row][j];
                            }
                        }

                        return "NONE";
                    }

                    return TabData[row][j];
                }
            }
        }

        // Reached only when no mapped column matched the key. With no Password column, each
        // account's password is encoded from its own LoginID, trimmed and lowercased.
        if(key.compareTo("Password") == 0)
        {
            ManagePassword PasswordInstance = new ManagePassword();
            return PasswordInstance.Encode(LoginID.trim().toLowerCase());
        }

        if(key.compareTo("Level1") == 0)
        {
            return "NONE";
        }

        if(key.compareTo("Level2") == 0)
        {
            return "NONE";
        }

        if(key.compareTo("Level3") == 0)
        {
            return "NONE";
        }

        // New accounts start on today's date, formatted by DateUtility.
        if(key.compareTo("StartDate") == 0)
        {
            DateUtility du = new DateUtility();
            return DateUtility.Format(du.Today());
        }

        if(key.compareTo("AdminFlag") == 0)
        {
            return "0";
        }

        if(key.compareTo("LastProductUsed") == 0)
        {
            return "NONE";
        }

        if(key.compareTo("LastCourseUsed") == 0)
        {
            return "NONE";
        }

        // Keys with no mapping and no default, such as an unmapped FullName, yield an empty
        // string.
        return "";
    }

    /**
     * Needs both a LoginID and a FullName column mapped. For each accepted row it first queries
     * TQAccounts directly to choose between update and insert, and queues one TQAccounts statement
     * plus one per tab, so 3 rows and 2 tabs give 9 statements. All of them run in a single batch
     * afterwards.
     */
    void ImportButton_actionPerformed(ActionEvent event)
    {
        int LoginIDColumn = -1;
        int FullNameColumn = -1;

        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        //
        //Find the LoginID column
        //
        for(int i = 0; i < ColumnCount; i++)
        {
            if(ColumnsUsed[i])
            {
                // TableColumnNames holds RES.s results, so the target is passed through RES.s as
                // well; both sides then take the same form.
                if(TableColumnNames[ColumnIndex[i]].compareTo(RES.s("LoginID")) == 0)
                {
                    LoginIDColumn = i;
                    break;
                }
            }
        }

        //
        //Find the FullName column
        //
        for(int i = 0; i < ColumnCount; i++)
        {
            if(ColumnsUsed[i])
            {
                if(TableColumnNames[ColumnIndex[i]].compareTo(RES.s("FullName")) == 0)
                {
                    FullNameColumn = i;
                    break;
                }
            }
        }

        //
        //Return an error if either LoginID or FullName columns cannot be found
        //
        if(LoginIDColumn >= 0 && FullNameColumn >= 0)
        {
            // The capacities are only sizing hints; the real statement count is 1 + TabCount for
            // each accepted row.
            ArrayList Results = new ArrayList(4 * RowCount);
            ArrayList ColumnNames = new ArrayList(4 * RowCount);
            ArrayList ErrorStrings = new ArrayList(4 * RowCount);
            ArrayList SQLStrings = new ArrayList(4 * RowCount);

            for(int i = 0; i < RowCount; i++)
            {
                //
                //Skip blank or malformed LoginIDs
                //
                if(TabData[i][LoginIDColumn].trim().length() >= 1 && TabData[i][LoginIDColumn].trim().compareTo(" ") != 0 && TabData[i][LoginIDColumn].indexOf("'") < 0 && TabData[i][LoginIDColumn].indexOf("<") < 0 && TabData[i][LoginIDColumn].indexOf(">") < 0 && TabData[i][LoginIDColumn].indexOf("&") < 0)
                {
                    //
                    // See if this LoginID exists in the TQAccounts table
                    //
                    String sql = "";

                    // LoginIDs are stored trimmed and uppercased; for example, " jsmith " is
                    // looked up and written as 'JSMITH'.
                    sql = "Select LoginID from TQAccounts where LoginID='" + TabData[i][LoginIDColumn].trim().toUpperCase() + "'";
                    ArrayList SResults = new ArrayList();
                    ArrayList SColumnNames = new ArrayList();
                    StringBuffer errors = new StringBuffer("");
                    // Any count that is not above zero, including a negative return, takes the
                    // insert path.
                    int LogCount = TQServer.SQLStatement(sql, SResults, SColumnNames, errors);

                    if(LogCount > 0)
                    {
                        //
                        //A record exists already in TQAccounts - update it
                        //
                        sql = "Update TQAccounts set FullName='" + admin.addQuotes(TabData[i][FullNameColumn]) + "', Password='";
                        sql += GetValueFor("Password", i, TabData[i][LoginIDColumn]) + "', Level1='";
                        sql += admin.addQuotes(GetValueFor("Level1", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', Level2='";
                        sql += admin.addQuotes(GetValueFor("Level2", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', Level3='";
                        sql += admin.addQuotes(GetValueFor("Level3", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', AdminFlag='";
                        sql += GetValueFor("AdminFlag", i, TabData[i][LoginIDColumn]) + "' where LoginID='" + TabData[i][LoginIDColumn].trim().toUpperCase() + "'";
                        SQLStrings.add(sql);

                        //
                        //Update this LoginID's record in every Summary table.
                        //
                        for(int j = 0; j < Parent.TabCount; j++)
                        {
                            sql = "Update " + admin.ProductCode[j] + admin.CourseCode[j];
                            sql += "Summary " + "set Fullname='" + admin.addQuotes(TabData[i][FullNameColumn]) + "', Password='";
                            sql += GetValueFor("Password", i, TabData[i][LoginIDColumn]) + "', Level1='";
                            sql += admin.addQuotes(GetValueFor("Level1", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', Level2='";
                            sql += admin.addQuotes(GetValueFor("Level2", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', Level3='";
                            sql += admin.addQuotes(GetValueFor("Level3", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', AdminFlag='";
                            sql += GetValueFor("AdminFlag", i, TabData[i][LoginIDColumn]) + "'";
                            sql += " where LoginID='" + TabData[i][LoginIDColumn].trim().toUpperCase() + "'";
                            SQLStrings.add(sql);
                        }
                    }
                    else
                    {
                        //
                        //The LoginID does not exist.  Add it to TQAccounts.
                        //
                        sql = "Insert into TQAccounts (LoginID, FullName, Password, Level1, Level2, Level3, StartDate, AdminFlag, LastProductUsed, LastCourseUsed) values ('" + TabData[i][LoginIDColumn].trim().toUpperCase() + "', '";
                        sql += admin.addQuotes(TabData[i][FullNameColumn]) + "', '";
                        sql += GetValueFor("Password", i, TabData[i][LoginIDColumn]) + "', '";
                        sql += admin.addQuotes(GetValueFor("Level1", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', '";
                        sql += admin.addQuotes(GetValueFor("Level2", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', '";
                        sql += admin.addQuotes(GetValueFor("Level3", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', '";
                        sql += GetValueFor("StartDate", i, TabData[i][LoginIDColumn]) + "', '";
                        sql += GetValueFor("AdminFlag", i, TabData[i][LoginIDColumn]) + "', '";
                        sql += GetValueFor("LastProductUsed", i, TabData[i][LoginIDColumn]) + "', '";
                        sql += GetValueFor("LastCourseUsed", i, TabData[i][LoginIDColumn]) + "')";
                        SQLStrings.add(sql);

                        //
                        //Add the record to each Summary table.
                        //
                        for(int j = 0; j < Parent.TabCount; j++)
                        {
                            sql = "Insert into " + admin.ProductCode[j] + admin.CourseCode[j] + "Summary ";
                            sql += "(LoginID,FullName,Password,Level1,Level2,Level3,StartDate,AdminFlag) ";
                            sql += "values ('" + TabData[i][LoginIDColumn].trim().toUpperCase() + "', '";
                            sql += admin.addQuotes(TabData[i][FullNameColumn]) + "', '";
                            sql += GetValueFor("Password", i, TabData[i][LoginIDColumn]) + "', '";
                            sql += admin.addQuotes(GetValueFor("Level1", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', '";
                            sql += admin.addQuotes(GetValueFor("Level2", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', '";
                            sql += admin.addQuotes(GetValueFor("Level3", i, admin.addQuotes(TabData[i][LoginIDColumn]))) + "', '";
                            sql += GetValueFor("StartDate", i, TabData[i][LoginIDColumn]) + "', '";
                            sql += GetValueFor("AdminFlag", i, TabData[i][LoginIDColumn]) + "')";
                            SQLStrings.add(sql);
                        }
                    }
                }
            }

            // Entry i of RetCodes belongs to entry i of SQLStrings and ErrorStrings, which the
            // loop below relies on to report each failure with its statement.
            ArrayList RetCodes = TQServer.MultiSQLStatement(SQLStrings, Results, ColumnNames, ErrorStrings);

            for(int i = 0; i < RetCodes.size(); i++)
            {
                // A negative code marks a failed statement, which is logged and shown. If the user
                // declines to continue, the method returns with the dialog still open and the tab
                // not refreshed; the cursor has already been reset above.
                if(((Integer) RetCodes.get(i)).intValue() < 0)
                {
                    TQDebug.TQLogger.severe((String) SQLStrings.get(i));
                    TQDebug.TQLogger.severe(ErrorStrings.get(i).toString());
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                    if(TQOptionPane.confirmDialog(RES.s("Unable to update tables:\n") + SQLStrings.get(i) + "\n(" + ErrorStrings.get(i).toString() + ")\n" + RES.s("Do you want to continue looking at errors?"), RES.s("TQAdmin")) != 0)
                    {
                        return;
                    }
                }
            }

            // Only a tab whose panel is already loaded is refilled and rebuilt, so that it shows
            // the imported accounts.
            if(Parent.pcItem[Parent.CurrTab].bIsPanelLoaded)
            {
                //
                //Reselect the whole table
                //
                TQResultPanel.CurrPanel.FillTableInCurrentTab(admin.MyUser, 0, "", true);
                Parent.pcItem[Parent.CurrTab].resultPanel.RebuildTable();
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            dispose();
        }
        else
        {
            // Nothing is sent, and the dialog stays open so the user can adjust the mapping.
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            TQOptionPane.showError(RES.s("Column selected for import must include LoginID and FullName."), RES.s("TQAdmin"));
        }
    }

    /**
     * Applies the chosen field to the table's currently selected column, then refreshes the
     * headers.
     */
    final void MenuList_actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();

        int col = jTable1.getSelectedColumn();

        for(int i = 0; i < 4 + Parent.sqlProperties.iNumberOfLevels; i++)
        {
            // The choice is found by comparing labels, so if two PossibleNames entries are equal
            // the lower index wins.
            if(command.compareTo(PossibleNames[i]) == 0)
            {
                // Choosing index 0 unmaps the column; its ColumnIndex keeps the old value but is
                // ignored while ColumnsUsed is false.
                if(i == 0)
                {
                    ColumnsUsed[col] = false;
                }
                else
                {
                    // A field may belong to only one column. The check covers the target column
                    // too, so picking LoginID again for the column that already has it also shows
                    // the error and changes nothing.
                    for(int j = 0; j < ColumnCount; j++)
                    {
                        if(ColumnsUsed[j])
                        {
                            if(ColumnIndex[j] == i)
                            {
                                TQOptionPane.showError(RES.s("The column name '") + PossibleNames[i] + RES.s("' is already in use."), RES.s("TQAdmin"));
                                return;
                            }
                        }
                    }

                    ColumnsUsed[col] = true;
                    ColumnIndex[col] = i;
                }

                // Row -1 is TableModelEvent.HEADER_ROW, which makes the JTable treat this as a
                // structure change and rebuild its columns, so the new header names appear.
                jTable1.tableChanged(new TableModelEvent(jTable1.getModel(), -1));
                break;
            }
        }
    }
}
