/*
 * Fetches the active users from the server connection in the constructor, copies each returned row
 * into a string grid and shows them in a read-only table sorted by one column. The table model
 * reads cells through the SortedRow index array, so sorting reorders only indices and never moves
 * UserData. A single header click toggles or changes the sort column, re-sorts and swaps in a
 * freshly configured table. Tab and Shift+Tab are intercepted by a key event post-processor
 * registered with the focus manager, which cycles through the rows and the Exit button. That
 * processor is removed on dispose and on every failure path.
 */
package tq;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import tq.TQServerConnection.TQServerConnection;
import tq.utils.RES;
import tq.utils.StringConverter;
import tq.utils.TQOptionPane;
import tq.utils.UnixNames;

/**
 * Modal or modeless dialog, chosen by the caller, listing active users; it acts as the key
 * listener for the table and Exit button and as a focus-manager post-processor.
 */
public class ShowUsersDlg extends JDialog implements KeyListener, KeyEventPostProcessor
{
  /**
   * Column sort kinds held in TheType and read by CompareRows; anything but TYPE_INT is compared
   * as text.
   */
  private static final int TYPE_INT = 0;
  private static final int TYPE_STRING = 1;

  String[] ColumnHeadings;
  int NumDisplayedRows = 0;
  int NumDisplayedColumns;
  String[][] UserData;
  JTable UserTable;
  /**
   * Per-column sort kind, filled from the server's column type names in the constructor.
   */
  private int[] TheType;
  private Frame ParentFrame;
  private TQServerConnection TQServer;
  /**
   * Maps each displayed row to its UserData row; rebuilt by SortTheRows and read by the table
   * model's getValueAt.
   */
  public Integer[] SortedRow;
  public boolean SortAscending = true;
  /**
   * Model column index that the rows are sorted by; its header gets an up or down arrow image.
   */
  public int SortColumn = 0;

  /**
   * Acts only on typed tab characters (KEY_TYPED events carry VK_UNDEFINED) from the table or Exit
   * button while that component still owns focus; returning true stops later post-processors from
   * seeing the event.
   */
  public boolean postProcessKeyEvent(KeyEvent e)
  {
    if ((e.getKeyCode()==KeyEvent.VK_UNDEFINED) && ('\t'==e.getKeyChar()))
    {
      if (e.getComponent().equals(UserTable))
      {
        if (FocusManager.getCurrentKeyboardFocusManager().
            getFocusOwner().equals(UserTable))
        {
          // Equality, not a mask test: Shift plus another modifier takes the forward branch.
          if (InputEvent.SHIFT_MASK == e.getModifiers())
          {
            // With no selection getSelectedRow gives -1, so Shift+Tab moves to Exit, while plain
            // Tab (-1 < count-1) selects row 0.
            int row = UserTable.getSelectedRow();
            // If the top row is not selected, then select the previous row.
            if (row > 0)
            {
              UserTable.clearSelection();
              UserTable.addRowSelectionInterval(row - 1, row - 1);
            }
            else
              ExitButton.requestFocusInWindow();
          }
          else
          {
            int row = UserTable.getSelectedRow();
            // If the last line is not selected, select the next
            if (row < (UserTable.getRowCount()-1))
            {
              UserTable.clearSelection();
              UserTable.addRowSelectionInterval(row + 1, row + 1);
            }
            // Otherwise, move to the 'Exit' button
            else
            {
              ExitButton.requestFocusInWindow();
            }
          }
          return true;
        }
      }
      else if (e.getComponent().equals(ExitButton))
      {
        if (FocusManager.getCurrentKeyboardFocusManager().
            getFocusOwner().equals(ExitButton))
        {
          // 'shift' means move backwards...
          if (0 == e.getModifiers())
          {
            // Move the focus to the top item of the table
            UserTable.clearSelection();
            UserTable.addRowSelectionInterval(0, 0);
            UserTable.requestFocusInWindow();
          }
          else
          {
            int rows = UserTable.getRowCount();
            UserTable.clearSelection();
            UserTable.addRowSelectionInterval(rows-1, rows-1);
            UserTable.requestFocusInWindow();
          }
          return true;
        }
      }
    }
    return false;
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void keyPressed(KeyEvent e)
  {
  }

  /**
   * VK_ESCAPE and VK_ENTER equal the escape and newline characters, so the typed character can be
   * compared directly; both close the dialog.
   */
  public void keyReleased(KeyEvent e)
  {
    char c = e.getKeyChar();
    if (KeyEvent.VK_ESCAPE==c ) {
      // Simulate the 'Exit' button being clicked
      ExitButton_actionPerformed(null);
    }
    else if (KeyEvent.VK_ENTER==c ) {
      // Simulate the 'Exit' button being clicked

      ExitButton_actionPerformed(null);
    }
  }

  /**
   * Read-only model over the dialog's fields; the counts come from NumDisplayedRows and
   * NumDisplayedColumns, not from the arrays.
   */
  AbstractTableModel atmDisplay = new AbstractTableModel()
  {

    public String getColumnName(int col)
    {
      // The sorted column's heading is wrapped in HTML with an arrow image from the code base's
      // images folder, up when ascending and down when descending.
      if (col != SortColumn)
      	return ColumnHeadings[col];
      else if (SortAscending)
      	return new String("<html><img src='"+UnixNames.localString(admin.sCodeBase)+"images/up1.gif' >"+ColumnHeadings[col]+"</html>");
      else
      	return new String("<html><img src='"+UnixNames.localString(admin.sCodeBase)+"images/down1.gif' >"+ColumnHeadings[col]+"</html>");
    }

    public int getRowCount()
    {
      return NumDisplayedRows;
    }

    public int getColumnCount()
    {
      return NumDisplayedColumns;
    }

    public Object getValueAt(int row, int col)
    {
      // Row is a display position; SortedRow converts it to the UserData row before the column is
      // read.
      return StringConverter.asciiToUnicode(UserData[SortedRow[row].intValue()][col]);
    }

    public boolean isCellEditable(int row, int col)
    {
      return false;
    }
  };

  /**
   * Orders Integer row indices by the cell values of one column, so it sorts SortedRow rather than
   * the data.
   */
  public class CompareRows implements Comparator
  {
    int ColumnNumber;
    boolean IsAscending;
    int ColumnType;

    public CompareRows( int Column, boolean Ascending, int CellType )
    {
      ColumnNumber = Column;
      IsAscending = Ascending;
      ColumnType = CellType;
    }

    public int compare(Object a, Object b)
    {
      int aa = ((Integer) a).intValue();
      int bb = ((Integer) b).intValue();
      String as = UserData[aa][ColumnNumber];
      String bs = UserData[bb][ColumnNumber];
      int res;

      switch (ColumnType)
      {
        // Numeric columns parse as float, and null or empty cells count as 0; for example "10"
        // against "9" gives 1, where a text comparison would put "10" first.
        case TYPE_INT :
          float ai = ( as != null && as.compareTo("") != 0 ) ?
          Float.parseFloat(as) : 0f;
          float bi = ( bs != null && bs.compareTo("") != 0 ) ?
          Float.parseFloat(bs) : 0f;
          if (ai > bi)
          	res = 1;
          else if (ai < bi)
            res = -1;
          else
            res = 0;
          break;

        default :
          res = as.compareTo(bs);
          break;
      }
      // Descending order just negates a non-zero result, so ties stay 0 either way.
      if (res != 0)
        if (IsAscending)
        	return res;
        else
          return -res;
      else
      	return res;
    }
  }

  /**
   * Starts from the identity order 0..n-1 and sorts it; Arrays.asList is backed by SortedRow, so
   * sorting the list reorders the array in place.
   */
  public void SortTheRows( int Column, boolean Ascending )
  {
    SortedRow = new Integer[NumDisplayedRows];
    // With no rows SortedRow stays an empty array, and nothing is sorted.
    if (NumDisplayedRows <= 0)
      return;
    for (int i = 0; i < NumDisplayedRows; i++)
      SortedRow[i] = new Integer(i);

    List RowOrder = Arrays.asList(SortedRow);
    CompareRows comp = new CompareRows(Column, Ascending, TheType[Column]);
    // Collections.sort is stable, so rows with equal keys keep the server's order.
    Collections.sort(RowOrder, comp);
  }

  /**
   * Each sorting click throws away the table and builds a new one over the same model, then calls
   * this method again so the new header also sorts.
   */
  final void addMouseListenerToTableHeader(KeyListener me, JTable table, JTableHeader header)
  {
    final JTable this_table = table;
    final JTableHeader this_header = header;
    final KeyListener this_me = me;
    MouseAdapter listMouseListener = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        // Only a single click without the meta key changes the sort order.
        if (e.getClickCount() == 1 && (e.getModifiersEx() & InputEvent.META_DOWN_MASK) == 0)
        {

          TableColumnModel cm = this_header.getColumnModel();
          // Converts the clicked view column to a model index, so the sort still follows the data
          // if columns were dragged.
          int column = this_table.convertColumnIndexToModel(cm.getColumnIndexAtX(e.getX()));

          // Clicking the current sort column flips direction; a different column starts ascending.
          if (SortColumn==column)
            SortAscending = !SortAscending;
          else
          {
            SortColumn = column;
            SortAscending = true;  // Default order for new sort column
          }

          SortTheRows(SortColumn, SortAscending);
          // The old table is removed from the viewport before the replacement is added, so only
          // one view is shown.
          ScrollPane.getViewport().remove(UserTable);

          // Same setup as in jbInit, including the key listener so Escape, Enter and the tab
          // handling keep working on the new table.
          UserTable = new JTable(atmDisplay);
          UserTable.addKeyListener(this_me);
          TableColumnModel tcm = UserTable.getTableHeader().getColumnModel();
          tcm.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
          UserTable.setColumnSelectionAllowed(false);
          UserTable.setCellSelectionEnabled(false);
          UserTable.setRowSelectionAllowed(true);
          UserTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          UserTable.setAutoscrolls(false);

          UserTable.setFont(guiprefs.NewFont);
          UserTable.getTableHeader().setFont(guiprefs.NewFont);
          UserTable.setForeground(new Color(guiprefs.FontForeColour));
          UserTable.setBackground(new Color(guiprefs.FontBackColour));
          UserTable.setOpaque(guiprefs.FontOpaque);
          // Setup the row height
          UserTable.setRowHeight(new Float(
            guiprefs.NewFont.getLineMetrics("A",
                                            new FontRenderContext(
              guiprefs.NewFont.getTransform(), true, false)).getHeight())
            .intValue() + 6);

          // Row height is the font's line height for "A" plus 6 pixels.
          ScrollPane.getViewport().add(UserTable, null);

          // Register the sorting listener on the new table's header
          addMouseListenerToTableHeader(this_me, UserTable, UserTable
                                        .getTableHeader());
        }
      }
    };
    // Listens on the header passed in, which is the current table's header at the time of the
    // call.
    header.addMouseListener(listMouseListener);
  }


  /**
   * Everything happens here: the server query, data copy, sort and layout; on an empty result or
   * exception the dialog is left without content and the cursor is reset.
   */
  public ShowUsersDlg(Frame f, boolean m, TQServerConnection TQServer)
  {
    super(f,m);
    try
    {
      this.TQServer=TQServer;
      String[] s = null;
      ArrayList Results = new ArrayList();
      ArrayList ColumnNames = new ArrayList();
      ArrayList ColumnTypes = new ArrayList();
      int res;
      StringBuffer e = new StringBuffer("");
      ParentFrame = f;
      // Make the cursor a wait cursor (hour glass, egg timer)
      ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Registered before the server call, so every early exit below must remove it again.
      FocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);

      // Fills the three lists and returns the row count; e collects error text.
      res = TQServer.ActiveUsers(Results,ColumnNames,ColumnTypes, e);
      // Zero or negative means nothing to show: a message is shown and the dialog is left unbuilt
      // with NumDisplayedRows at 0.
      if (res <= 0)
      {
        FocusManager.getCurrentManager().removeKeyEventPostProcessor(this);
        ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        TQOptionPane.showInformation(RES.s("Unable to find any active users."),
                                     RES.s("TQAdmin"));
        return;
      }

      NumDisplayedRows = res;
      ShowTotalStudents.setText(Integer.toString(res));
      NumDisplayedColumns = ColumnNames.size();

      UserData = new String[NumDisplayedRows][NumDisplayedColumns];
      TheType = new int[NumDisplayedColumns];
      //Set the column types to help with sorting.  Default is to assume text.
      int i;
      // Only "int", in any case, sorts numerically; "date", "string" and any unknown type sort as
      // text.
      for( i = 0; i< NumDisplayedColumns; i++ )
      {
        String temp = (String)ColumnTypes.get(i);
        if (temp.toLowerCase().compareTo("int")==0) {
            TheType[i] = TYPE_INT;
        }
        else if (temp.toLowerCase().compareTo("date")==0) {
            TheType[i] = TYPE_STRING;
        } else if (temp.toLowerCase().compareTo("string")==0) {
           TheType[i] = TYPE_STRING;
       }
       else   TheType[i] = TYPE_STRING;
     }
      ColumnHeadings = new String[NumDisplayedColumns];
      for( i = 0; i < NumDisplayedColumns; i++ )
      {
        ColumnHeadings[i] = (String)ColumnNames.get(i);
      }

      // Each Results entry is one row as a String array.
      for( i=0; i < NumDisplayedRows; i++ )
      {
        s = (String[])Results.get(i);
        FillTableRow( i, s );
      }

      // Must run before jbInit, because the table model reads SortedRow as soon as the table is
      // created; the first sort is column 0 ascending.
      SortTheRows(SortColumn, SortAscending);
      jbInit();
      setResizable(false);
      addMouseListenerToTableHeader(this,UserTable,UserTable.getTableHeader());
      ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    catch(Exception e)
    {
      // NumDisplayedRows is reset so the model reports no rows.
      e.printStackTrace();
      // the caller shows no half-built dialog
      NumDisplayedRows = 0;
      FocusManager.getCurrentManager().removeKeyEventPostProcessor(this);
      ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      TQOptionPane.showError(RES.s("Unable to show the active users.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
    }
  }
  private JPanel jPanel1 = new JPanel();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private JPanel jPanel2 = new JPanel();
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  private JButton ExitButton = new JButton();
  JScrollPane ScrollPane = new JScrollPane();
  private Border border1;
  private JPanel jPanel3 = new JPanel();
  private JLabel ShowTotalStudents = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Builds the grid: counts row at the top, table panel below spanning five grid rows and taking
   * all spare space, and the Exit button at the bottom.
   */
  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createEtchedBorder(new Color(255, 255, 235), new Color(135, 133, 115));
    jPanel1.setLayout(gridBagLayout2);
    getContentPane().setLayout(gridBagLayout3);
    jPanel2.setLayout(gridBagLayout4);
    ExitButton.setText(RES.s("Exit"));
    ExitButton.setMnemonic('E');
    ExitButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ExitButton_actionPerformed(e);
      }
    });
    ExitButton.addKeyListener(this);
    ScrollPane.setBorder(border1);
    // A zero preferred size leaves the scroll pane's size to the fill of jPanel1, whose preferred
    // size is 600 by 170.
    ScrollPane.setPreferredSize(new Dimension(0, 0));
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.setTitle(RES.s("Active User List"));
    jPanel1.setPreferredSize(new Dimension(600, 170));
    jLabel2.setText(RES.s("Total Students Connected"));
    jPanel3.setLayout(gridBagLayout1);
    ShowTotalStudents.setMaximumSize(new Dimension(150, 50));
    ShowTotalStudents.setMinimumSize(new Dimension(20, 20));
    ShowTotalStudents.setPreferredSize(new Dimension(50, 25));
    getContentPane().add(jPanel1,
                         new GridBagConstraints(0, 1, 1, 5, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 0, 0, 0), 0, 0));
    getContentPane().add(jPanel2,
                         new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(20, 0, 20, 0), 0, 0));
    jPanel2.add(ExitButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
    getContentPane().add(jPanel3,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(jLabel2,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(10, 10, 10, 10), 0, 0));
    jPanel3.add(ShowTotalStudents,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(10, 5, 10, 5), 0, 0));
    jPanel1.add(ScrollPane,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    // The first table is created here; header clicks later replace it with an identically
    // configured one.
    UserTable = new JTable(atmDisplay);
    UserTable.addKeyListener(this);
    TableColumnModel tcm = UserTable.getTableHeader().getColumnModel();
    tcm.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    UserTable.setColumnSelectionAllowed(false);
    UserTable.setCellSelectionEnabled(false);
    UserTable.setRowSelectionAllowed(true);
    UserTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    UserTable.setAutoscrolls(false);
    UserTable.setFont(guiprefs.NewFont);
    UserTable.getTableHeader().setFont(guiprefs.NewFont);
    UserTable.setForeground(new Color(guiprefs.FontForeColour));
    UserTable.setBackground(new Color(guiprefs.FontBackColour));
    UserTable.setOpaque(guiprefs.FontOpaque);
    // Setup the row height
    UserTable.setRowHeight(new Float(
      guiprefs.NewFont.getLineMetrics("A",
                                      new FontRenderContext(
      guiprefs.NewFont.getTransform(), true, false)).getHeight()).intValue() + 6);
    ScrollPane.getViewport().add(UserTable,null);
  }

  /**
   * Copies s.length values into row i; a shorter array leaves trailing cells null.
   */
  void FillTableRow( int i, String[] s )
  {
    for (int j = 0; j < s.length; j++)
    {
      UserData[i][j] = s[j];
    }
  }

  /**
   * The event is ignored, so the key handler passes null.
   */
  void ExitButton_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  /** However the dialog is closed, it stops handling key events. */
  public void dispose()
  {
    // Removed before the window is released; with DISPOSE_ON_CLOSE the window close also runs this
    // override.
    FocusManager.getCurrentManager().removeKeyEventPostProcessor(this);
    super.dispose();
  }
}
