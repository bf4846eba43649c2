/*
 * A modal or modeless preferences dialog that reads server settings from two stores, edits them,
 * and writes back only the values that differ from what it loaded. The constructor first reads
 * on/off flags from the TQServerProperties table through TQServer and sets the matching
 * checkboxes. It reads one default visibility flag per course from a per-course table, then reads
 * the port, timezone and external JDBC details from the properties file at admin.sConfigFileName.
 * Each loaded value is kept in an Orig* field. OKButton_actionPerformed compares the widgets with
 * those fields and writes in a fixed order: flag UPDATEs, port check, file rewrite, then
 * visibility rows. The key event post processor registered in the constructor is removed by OK and
 * Cancel before dispose.
 */
package tq;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import tq.TQServerConnection.TQServerConnection;
import tq.utils.DateUtility;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/**
 * A dialog to handle preferences.
 */
public class adminprefs extends JDialog implements KeyListener, KeyEventPostProcessor
{
  /**
   * Static copy of the PBU checkbox, assigned by OKButton_actionPerformed only when the checkbox
   * differs from OrigAutoAssignPBU; it is never set while loading.
   */
  public static boolean    AutoAssignPBU;
  /**
   * Port read from UnicastPortNumber in the properties file; stays 0 when the key is missing or
   * does not parse. OK compares the typed port against this value, not against admin.ServerPort.
   */
  private int              OrigPort;
  /**
   * The four Orig* flags that follow hold the values SetFromDB read from TQServerProperties. They
   * stay false when no row was returned for a name.
   */
  private boolean          OrigEnableAutoLogin;
  private boolean          OrigAllowCreate;
  private boolean          OrigPasswordRequired;
  private boolean          OrigAutoAssignPBU;
  /**
   * True only when the file's ExternalJDBC value is exactly "1"; OK writes ExternalJDBC only when
   * the checkbox differs from this.
   */
  private boolean          OrigExternalJDBC;
  /**
   * These four JDBC strings start as "" and take a file value only when ExternalJDBC is "1" and
   * the key exists; OK writes any field whose text differs.
   */
  private String           OrigJDBCDriver;
  private String           OrigJDBCConnectString;
  private String           OrigJDBCLoginName;
  private String           OrigJDBCPassword;
  private Frame            ParentFrame;
  private TQServerConnection TQServer;
  private admin            Parent;
  /**
   * One row per Parent.TabCount course: column 0 holds a Boolean visibility flag and column 1 the
   * tab title. OurATM reads and writes this array directly.
   */
  private Object[][]       CourseVisibleData;
  private Object[]         ColNames = new Object[2];
  private JTable           CourseVisibleTable;
  /**
   * Set per row by OurATM.setValueAt; OK rewrites visibility only for rows marked true here.
   */
  private boolean[]        VisibilityChanged;
  /**
   * Taken from DateUtility.OurTimeZone when the dialog is built, not from the file's Timezone key,
   * and compared with the combo choice on OK.
   */
  private String           OrigTimezone;
  JPanel Buttons = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JButton OKButton = new JButton();
  JButton CancelButton = new JButton();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  Border border1;
  TitledBorder titledBorder1;
  Border border2;
  Border border3;
  Border border4;
  Border border5;

  TitledBorder titledBorder2;
  JPanel jPanel24 = new JPanel();
  JButton HelpButton = new JButton();
  GridBagLayout gridBagLayout10 = new GridBagLayout();

  Border border6;
  TitledBorder titledBorder3;
  Border border7;
  TitledBorder titledBorder4;
  Border border8;
  TitledBorder titledBorder5;
  Border border9;
  TitledBorder titledBorder6;
  Border border10;
  TitledBorder titledBorder7;
  private Border border11;
  private JTabbedPane TabbedPane = new JTabbedPane();
  private JPanel jPanel9 = new JPanel();
  private GridBagLayout gridBagLayout6 = new GridBagLayout();
  private JCheckBox ShowCustomDatabase = new JCheckBox();
  private JPanel DBPrefs = new JPanel();
  private JTextField ShowPassword = new JTextField();
  private JPanel jPanel19 = new JPanel();
  private JPanel jPanel18 = new JPanel();
  private JPanel jPanel17 = new JPanel();
  private JPanel jPanel16 = new JPanel();
  private FlowLayout flowLayout8 = new FlowLayout();
  private JPanel jPanel15 = new JPanel();
  private FlowLayout flowLayout7 = new FlowLayout();
  private FlowLayout flowLayout6 = new FlowLayout();
  private JPanel jPanel14 = new JPanel();
  private JTextField ShowLoginName = new JTextField();
  private FlowLayout flowLayout5 = new FlowLayout();
  private JPanel jPanel13 = new JPanel();
  private FlowLayout flowLayout4 = new FlowLayout();
  private JPanel jPanel12 = new JPanel();
  private JPanel jPanel11 = new JPanel();
  private JPanel jPanel10 = new JPanel();
  private JTextField ShowDriver = new JTextField();
  private JLabel DBLabelLoginPassword = new JLabel();
  private JLabel DBLabelLoginName = new JLabel();
  private JLabel DBLabelConnectString = new JLabel();
  private JLabel DBLabelClassName = new JLabel();
  private JTextField ShowConnectString = new JTextField();
  private GridBagLayout gridBagLayout8 = new GridBagLayout();
  private GridBagLayout gridBagLayout7 = new GridBagLayout();
  private JPanel VisPrefs = new JPanel();
  private GridBagLayout gridBagLayout11 = new GridBagLayout();
  private JScrollPane CourseVisibleScrollPane = new JScrollPane();
  private GridBagLayout gridBagLayout5 = new GridBagLayout();
  private JPanel jPanel6 = new JPanel();
  private JPanel GenPrefs = new JPanel();
  private FlowLayout flowLayout2 = new FlowLayout();
  private JTextField ShowServerPort = new JTextField();
  private JLabel jLabel1 = new JLabel();
  private JCheckBox ShowAutoAssignPBU = new JCheckBox();
  private JCheckBox ShowAllowUserCreate = new JCheckBox();
  private JCheckBox ShowPasswordRequired = new JCheckBox();
  private JPanel jPanel1 = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JComboBox ShowTimezone = new JComboBox();
  private JLabel jLabel2 = new JLabel();
  private Border border12;
  private JCheckBox ShowEnableAutoLogin = new JCheckBox();

  /**
   * Leaves every widget at its field initializer: jbInit is not run, no data is loaded and no key
   * processor is registered.
   */
  public adminprefs()
    {
    }

  /**
   * A hack to simulate button defaults.
   */
  public void keyTyped(KeyEvent e)
    {
    // Registered on the text fields, checkboxes, table, tab strip and buttons, so Enter in most of
    // the dialog acts as OK.
    char c;
    c=e.getKeyChar();
    if (c=='\n')
      {
      // When a button has focus, Enter does nothing here, so the button's own key handling decides
      // what happens.
      if (!FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(CancelButton) &&
          !FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(HelpButton) &&
          !FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(OKButton) )
        {
        // The null event is not read by OKButton_actionPerformed, which works only from widget
        // state.
        OKButton_actionPerformed(null);
        }
      }
    }

  public void keyPressed(KeyEvent e) {}

  /**
   * A hack to simulate button defaults.
   */
  public void keyReleased(KeyEvent e)
    {
    char c;
    c=e.getKeyChar();
    // Character 27 is Escape; it is checked on release, and any component with this listener
    // cancels the dialog.
    if ((char)27==c)
      {
      CancelButton_actionPerformed(null);
      }
    }

  /**
   * Handle tab traversal between the tabs, the course visibility table and the OK button.
   */
  public boolean postProcessKeyEvent(KeyEvent e)
    {
    // Custom traversal applies only while tab index 1, Course Visibility, is showing; returning
    // false leaves every other event unchanged.
    if (TabbedPane.getSelectedIndex()!=1)
      {
      return false;
      }
    // Typed-key events carry VK_UNDEFINED as key code, so this matches the KEY_TYPED event for Tab
    // rather than the press or release.
    if (e.getKeyCode()==KeyEvent.VK_UNDEFINED && e.getKeyChar()=='\t')
      {
      if (e.getComponent().equals(CourseVisibleTable))
        {
        if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(CourseVisibleTable))
          {
          // The check is exact, so Shift combined with another modifier does not match and falls
          // through to the plain Tab branch.
          if (e.getModifiers()==InputEvent.SHIFT_MASK)
            {
            // Shift+Tab leaves the table backwards to the tab strip, and plain Tab leaves it
            // forwards to OK instead of moving between cells.
            TabbedPane.requestFocusInWindow();
            }
          else
            {
            OKButton.requestFocusInWindow();
            }
          // Returning true marks the event as handled, so no later processing acts on it.
          return(true);
          }
        }
      else if (e.getComponent().equals(TabbedPane))
        {
        if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(TabbedPane))
          {
          // Only a plain Tab moves from the tab strip into the table; a Tab with modifiers is
          // still consumed and focus stays on the strip.
          if (e.getModifiers()==0)
            {
            CourseVisibleTable.requestFocusInWindow();
            }
          return(true);
          }
        }
      else if (e.getComponent().equals(OKButton))
        {
        if (FocusManager.getCurrentKeyboardFocusManager().getFocusOwner().equals(OKButton))
          {
          // Only Shift+Tab moves focus back from OK to the table, but any Tab typed on OK is
          // consumed here.
          if (e.getModifiers()==InputEvent.SHIFT_MASK)
            {
            CourseVisibleTable.requestFocusInWindow();
            }
          return(true);
          }
        }
      }
    return(false);
    }

  /**
   * Disables the JDBC fields and labels and enables the auto-login checkbox. The constructor calls
   * it after SetFromDB, and the later properties-file step re-enables the JDBC widgets when
   * ExternalJDBC is "1".
   */
  private void SetToDefaults()
    {
    ShowDriver.setEnabled(false);
    ShowConnectString.setEnabled(false);
    ShowLoginName.setEnabled(false);
    ShowPassword.setEnabled(false);
    ShowEnableAutoLogin.setEnabled(true);
    DBLabelLoginPassword.setEnabled(false);
    DBLabelLoginName.setEnabled(false);
    DBLabelConnectString.setEnabled(false);
    DBLabelClassName.setEnabled(false);

    }

  private void SetFromDB()
    {
    // Rows come back as String[] in SELECT column order, so index 0 is the name and index 1 the
    // value.
    StringBuffer e = new StringBuffer(500);
    ArrayList Results = new ArrayList();
    ArrayList ColumnNames = new ArrayList();
    String s;
    int res;
    s = "Select PropertyName, PropertyValue from TQServerProperties";
    res = TQServer.SQLStatement(s, Results, ColumnNames, e);
    // With no rows or an error code, every checkbox keeps its jbInit default and its Orig* flag
    // stays false. Allow-create and PBU are selected by default, so OK will then write those two
    // as "true".
    if (res<=0) return;
    Iterator DataRow = Results.iterator();
    while (DataRow.hasNext())
      {
      String[] Props = (String[]) DataRow.next();
      // Names are matched case-sensitively and unknown names are skipped. A value counts as true
      // only when it is exactly "true", so "TRUE" or "1" load as false.
      if (Props[0].compareTo("AllowCreate")==0)
        {
        if (Props[1].compareTo("true")==0)
          {
          ShowAllowUserCreate.setSelected(true);
          OrigAllowCreate=true;
          }
        else
          {
          ShowAllowUserCreate.setSelected(false);
          OrigAllowCreate=false;
          }
        }
      else if (Props[0].compareTo("RequirePassword")==0)
        {
        if (Props[1].compareTo("true")==0)
          {
          ShowPasswordRequired.setSelected(true);
          OrigPasswordRequired=true;
          }
        else
          {
          ShowPasswordRequired.setSelected(false);
          OrigPasswordRequired=false;
          }
        }
      else if (Props[0].compareTo("EnableAutoLogin")==0)
      {
      if (Props[1].compareTo("true")==0)
        {
        ShowEnableAutoLogin.setSelected(true);
        OrigEnableAutoLogin=true;
        }
      else
        {
        ShowEnableAutoLogin.setSelected(false);
        OrigEnableAutoLogin=false;
        }
      }
 else if (Props[0].compareTo("AutoAssignPBU")==0)
        {
        if (Props[1].compareTo("true")==0)
          {
          ShowAutoAssignPBU.setSelected(true);
          OrigAutoAssignPBU=true;
          }
        else
          {
          ShowAutoAssignPBU.setSelected(false);
          OrigAutoAssignPBU=false;
          }
        }
      }
    }

  /**
   * Table model that reads through to the dialog's CourseVisibleData, ColNames and
   * VisibilityChanged. Its row count comes from Parent.TabCount, the same count used to size those
   * arrays.
   */
  static class OurATM extends AbstractTableModel
    {
    private final adminprefs outer;
    OurATM(adminprefs parent) { super(); outer=parent; }

    public int getColumnCount() { return(2); }
    public int getRowCount() { return(outer.Parent.TabCount); }

    public String getColumnName(int col) { return((String)outer.ColNames[col]); }

    public Object getValueAt(int row, int col)
      {
      return(outer.CourseVisibleData[row][col]);
      }

    /**
     * The class is taken from row 0, so column 0 reports Boolean and is drawn as a checkbox; this
     * needs at least one row.
     */
    public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }

    /**
     * Only the flag column can be edited; the title column is read-only.
     */
    public boolean isCellEditable(int row, int col)
      {
      if (col==0) return(true);
      return(false);
      }

    public void setValueAt(Object value, int row, int col)
      {
      // Any edit marks the row, even one that restores the original value, so toggling a box twice
      // still causes a delete and insert on OK.
      outer.CourseVisibleData[row][col] = value;
      outer.VisibilityChanged[row]=true;
      }

    }

  /**
   * Sets up the administration settings dialog.
   * @param f the parent frame
   * @param modal whether the dialog should be modal
   * @param Parent Link to the admin window.
   * @param Server Connection to the server.
   */
  public adminprefs(Frame f, boolean modal, admin Parent, TQServerConnection Server)
    {
    super(f,modal);
    ParentFrame=f;
    this.Parent=Parent;
    this.TQServer=Server;
    // The wait cursor is restored after the try block whether loading succeeds or fails.
    ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    OrigTimezone = DateUtility.OurTimeZone;
    // Registered on the shared focus manager, so it sees key events for the whole application
    // until OK or Cancel removes it.
    FocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
    try
      {
      // jbInit must run first: it creates the checkbox defaults that SetFromDB then overrides, and
      // the tabs that the processor and table depend on.
      jbInit();
      setResizable(false);
      SetFromDB();
      SetToDefaults();
      // The field shows admin.ServerPort, while OrigPort comes from the file. If the file has no
      // UnicastPortNumber, OrigPort is 0 and a nonzero admin.ServerPort counts as a change on OK.
      ShowServerPort.setText(new Integer(admin.ServerPort).toString());
      StringBuffer e = new StringBuffer(500);
      // Both arrays must be sized before OurATM is created, because the model reports
      // Parent.TabCount rows and indexes them directly.
      CourseVisibleData = new Object[Parent.TabCount][2];
      VisibilityChanged = new boolean[Parent.TabCount];
      for (int i=0; i<Parent.TabCount; i++)
        {
        VisibilityChanged[i]=false;
        ArrayList ColumnResults = new ArrayList();
        ArrayList ReturnedColumnNames = new ArrayList();
        int j,k;
        // Each course has its own table named from ProductCode, then CourseCode, then
        // "CourseVisibility"; only the row with LoginID 'default' is read.
        String s = "Select Flag from "+admin.ProductCode[i] + admin.CourseCode[i] +"CourseVisibility" +
                " WHERE LoginID='default'";
        k = TQServer.SQLStatement(s,ColumnResults,ReturnedColumnNames, e);
        // No row or an error makes the course load as not visible.
        if (k<=0)
          {
          j=0;
          }
        else
          {
          String[] Row = (String[])ColumnResults.get(0);
          // Only the exact string "0" means hidden; any other first value, such as "1" or "2",
          // loads as visible.
          if (Row[0].compareTo("0")==0)
            {
            j=0;
            }
          else
            {
            j=1;
            }
          }
        CourseVisibleData[i][0]=new Boolean(j!=0);
        CourseVisibleData[i][1]=admin.TabTitles[i];
        }
      ColNames[0]="Flag";
      ColNames[1]="Desc";
      OurATM atm=new OurATM(this);
      CourseVisibleTable = new JTable(atm);
      CourseVisibleTable.addKeyListener(this);
      CourseVisibleTable.setTableHeader(null);
      // Taken together, these four calls leave the table with whole-row selection on and column
      // and cell selection off.
      CourseVisibleTable.setCellSelectionEnabled(true);
      CourseVisibleTable.setColumnSelectionAllowed(false);
      CourseVisibleTable.setCellSelectionEnabled(false);
      CourseVisibleTable.setRowSelectionAllowed(true);
      TableColumnModel tcm = CourseVisibleTable.getColumnModel();
      TableColumn tc=tcm.getColumn(0);
      // Keeps the checkbox column narrow, capped at 25 pixels, so the title column gets the
      // remaining width.
      tc.setPreferredWidth(20);
      tc.setMaxWidth(25);
      tc=tcm.getColumn(1);
      tc.sizeWidthToFit();
      CourseVisibleScrollPane.getViewport().add(CourseVisibleTable, null);
        Properties TQServerProps;
        String s;
        int i;
        TQServerProps = new Properties();
        TQDebug.TQLogger.info(admin.sConfigFileName);
        // The config name is opened as a URL here, so it must be in URL form such as a file: URL;
        // OK strips that prefix and opens it as a plain file.
        try (InputStream in = new URL(admin.sConfigFileName).openStream())
          {
          TQServerProps.load(in);
          }
        s=TQServerProps.getProperty("UnicastPortNumber");
        OrigPort=0;
        if (s!=null)
          {
          // A non-numeric port leaves OrigPort at 0 instead of failing the whole load.
          try { OrigPort=Integer.parseInt(s); } catch (Exception eee) {}
          }
        s=TQServerProps.getProperty("Timezone");
        if (s==null)
          {
          // With no Timezone key, the default time zone of this JVM is the one preselected.
          s=Calendar.getInstance().getTimeZone().getID();
          }
        // Every available zone ID is listed, and the case-insensitive match to s is selected. With
        // no match j stays 0, so the first ID is chosen; with several matches the last one wins.
        int j=0;
        String[] timeZoneIds = TimeZone.getAvailableIDs();
        for (i=0; i<timeZoneIds.length; i++)
          {
          TimeZone tz=TimeZone.getTimeZone(timeZoneIds[i]);
          String tzID = tz.getID();
          if (tzID.compareToIgnoreCase(s)==0)
            {
            j=i;
            }
          ShowTimezone.addItem(tzID);
          }
        ShowTimezone.setSelectedIndex(j);
        // The JDBC widgets are loaded only for "1". A missing key or "0" disables them. Any other
        // value leaves the SetToDefaults state, with OrigExternalJDBC still at its default false.
        s=TQServerProps.getProperty("ExternalJDBC");
        OrigJDBCDriver="";
        OrigJDBCConnectString="";
        OrigJDBCLoginName="";
        OrigJDBCPassword="";
        if (s==null)
          {
          OrigExternalJDBC=false;
          ShowDriver.setEnabled(false);
          ShowConnectString.setEnabled(false);
          ShowLoginName.setEnabled(false);
          ShowPassword.setEnabled(false);
          ShowCustomDatabase.setSelected(false);
          DBLabelLoginPassword.setEnabled(false);
          DBLabelLoginName.setEnabled(false);
          DBLabelConnectString.setEnabled(false);
          DBLabelClassName.setEnabled(false);
          }
        else if (s.compareTo("0")==0)
          {
          OrigExternalJDBC=false;
          ShowDriver.setEnabled(false);
          ShowConnectString.setEnabled(false);
          ShowLoginName.setEnabled(false);
          ShowPassword.setEnabled(false);
          ShowCustomDatabase.setSelected(false);
          DBLabelLoginPassword.setEnabled(false);
          DBLabelLoginName.setEnabled(false);
          DBLabelConnectString.setEnabled(false);
          DBLabelClassName.setEnabled(false);
          }
        else if (s.compareTo("1")==0)
          {
          OrigExternalJDBC=true;
          ShowDriver.setEnabled(true);
          ShowConnectString.setEnabled(true);
          ShowLoginName.setEnabled(true);
          ShowPassword.setEnabled(true);
          ShowCustomDatabase.setSelected(true);
          DBLabelLoginPassword.setEnabled(true);
          DBLabelLoginName.setEnabled(true);
          DBLabelConnectString.setEnabled(true);
          DBLabelClassName.setEnabled(true);
          s=TQServerProps.getProperty("JDBCdbDriver");
          // A missing key shows an empty field and keeps the Orig value "", so OK sees no change
          // unless text is typed.
          if (s==null)
            {
            ShowDriver.setText("");
            }
          else
            {
            ShowDriver.setText(s);
            OrigJDBCDriver=s;
            }
          s=TQServerProps.getProperty("JDBCdbURL");
          if (s==null)
            {
            ShowConnectString.setText("");
            }
          else
            {
            ShowConnectString.setText(s);
            OrigJDBCConnectString=s;
            }
          s=TQServerProps.getProperty("JDBCdbLoginID");
          if (s==null)
            {
            ShowLoginName.setText("");
            }
          else
            {
            ShowLoginName.setText(s);
            OrigJDBCLoginName=s;
            }
          s=TQServerProps.getProperty("JDBCdbLoginPassword");
          if (s==null)
            {
            ShowPassword.setText("");
            }
          else
            {
            ShowPassword.setText(s);
            OrigJDBCPassword=s;
            }
          }
      TQServerProps=null;
      }
    catch(Exception e)
      {
      // Any failure from widget setup through file reading lands here. The dialog stays usable
      // with whatever was filled before the failure.
      e.printStackTrace();
      TQOptionPane.showError(RES.s("Unable to read the settings.\n") + "(" + e.toString() + ")", "TQAdmin");
      }
    ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  /**
   * Builds all widgets and layouts. Tabs are added in the order General, Course Visibility, Custom
   * Database, so they get indexes 0, 1 and 2; postProcessKeyEvent relies on index 1 being the
   * visibility tab.
   */
  private void jbInit()
    {
    border1 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    titledBorder1 = new TitledBorder(border1,RES.s("Custom Database Settings"));
    border2 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    border3 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    border4 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    border5 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115)),
                                     RES.s("Hierarchy Settings"));
    border6 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    titledBorder3 = new TitledBorder(border6,RES.s("Hierarchy Settings"));
    border7 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    titledBorder4 = new TitledBorder(border7,RES.s("Hierarchy Settings"));
    border8 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    titledBorder5 = new TitledBorder(border8,RES.s("Level3"));
    border9 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    titledBorder6 = new TitledBorder(border9,RES.s("Level2"));
    border10 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    titledBorder7 = new TitledBorder(border10,RES.s("Top Level"));
    border11 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),new Color(135, 133, 115));
    border12 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    jLabel1.setDisplayedMnemonic('P');
    jLabel1.setLabelFor(ShowServerPort);
    jLabel1.setText(RES.s("Port used by Server "));
    ShowServerPort.setPreferredSize(new Dimension(50, 25));
    // Each editable component gets this dialog as key listener so that Enter means OK and Escape
    // means Cancel.
    ShowServerPort.addKeyListener(this);
    ShowServerPort.setMinimumSize(new Dimension(50, 25));
    flowLayout2.setAlignment(FlowLayout.LEFT);
    GenPrefs.setLayout(gridBagLayout5);
    jPanel6.setBorder(border3);
    jPanel6.setLayout(flowLayout2);
    // Closing from the window frame disposes the dialog without calling either button handler.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle(RES.s("Administration Settings"));
    getContentPane().setLayout(gridBagLayout1);
    Buttons.setLayout(gridBagLayout4);
    OKButton.setMnemonic('O');
    OKButton.setText(RES.s("OK"));
    OKButton.addActionListener(new adminprefs_OKButton_actionAdapter(this));
    OKButton.addKeyListener(this);
    CancelButton.setMnemonic('C');
    CancelButton.setText(RES.s("Cancel"));
    CancelButton.addActionListener(new adminprefs_CancelButton_actionAdapter(this));
    CancelButton.addKeyListener(this);
    jPanel4.setLayout(gridBagLayout2);
    jPanel3.setLayout(gridBagLayout3);
    HelpButton.setMnemonic('H');
    HelpButton.setText(RES.s("Help"));
    HelpButton.addActionListener(new adminprefs_HelpButton_actionAdapter(this));
    HelpButton.addKeyListener(this);
    jPanel24.setLayout(gridBagLayout10);
    jPanel9.setLayout(gridBagLayout7);
    ShowCustomDatabase.setMnemonic('U');
    ShowCustomDatabase.setText(RES.s("Use an existing database"));
    ShowCustomDatabase.addKeyListener(this);
    ShowCustomDatabase.addActionListener(new adminprefs_ShowCustomDatabase_actionAdapter(this));
    ShowCustomDatabase.addKeyListener(this);
    DBPrefs.setLayout(gridBagLayout6);
    ShowPassword.setMinimumSize(new Dimension(220, 21));
    ShowPassword.setPreferredSize(new Dimension(220, 25));
    ShowPassword.addKeyListener(this);
    flowLayout8.setAlignment(FlowLayout.LEFT);
    jPanel15.setLayout(gridBagLayout8);
    flowLayout7.setAlignment(FlowLayout.LEFT);
    flowLayout6.setAlignment(FlowLayout.LEFT);
    jPanel14.setLayout(flowLayout8);
    ShowLoginName.setMinimumSize(new Dimension(220, 21));
    ShowLoginName.setPreferredSize(new Dimension(220, 25));
    ShowLoginName.addKeyListener(this);
    flowLayout5.setAlignment(FlowLayout.LEFT);
    jPanel13.setLayout(flowLayout7);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    jPanel12.setLayout(flowLayout5);
    jPanel11.setLayout(flowLayout6);
    jPanel10.setLayout(flowLayout4);
    ShowDriver.setMinimumSize(new Dimension(220, 21));
    ShowDriver.setPreferredSize(new Dimension(220, 25));
    ShowDriver.addKeyListener(this);
    DBLabelLoginPassword.setMaximumSize(new Dimension(90, 100));
    DBLabelLoginPassword.setMinimumSize(new Dimension(110, 21));
    DBLabelLoginPassword.setPreferredSize(new Dimension(110, 25));
    DBLabelLoginPassword.setDisplayedMnemonic('W');
    DBLabelLoginPassword.setLabelFor(ShowPassword);
    DBLabelLoginPassword.setText(RES.s("Login Password"));
    DBLabelLoginName.setMaximumSize(new Dimension(68, 100));
    DBLabelLoginName.setMinimumSize(new Dimension(68, 21));
    DBLabelLoginName.setPreferredSize(new Dimension(68, 25));
    DBLabelLoginName.setDisplayedMnemonic('L');
    DBLabelLoginName.setLabelFor(ShowLoginName);
    DBLabelLoginName.setText(RES.s("Login Name"));
    DBLabelConnectString.setMaximumSize(new Dimension(116, 100));
    DBLabelConnectString.setMinimumSize(new Dimension(126, 21));
    DBLabelConnectString.setPreferredSize(new Dimension(126, 25));
    DBLabelConnectString.setDisplayedMnemonic('R');
    DBLabelConnectString.setLabelFor(ShowConnectString);
    DBLabelConnectString.setText(RES.s("JDBC Connect String"));
    DBLabelClassName.setMaximumSize(new Dimension(105, 100));
    DBLabelClassName.setMinimumSize(new Dimension(105, 21));
    DBLabelClassName.setPreferredSize(new Dimension(105, 25));
    DBLabelClassName.setDisplayedMnemonic('N');
    DBLabelClassName.setLabelFor(ShowDriver);
    DBLabelClassName.setText(RES.s("JDBC Class Name"));
    ShowConnectString.setMinimumSize(new Dimension(220, 21));
    ShowConnectString.setPreferredSize(new Dimension(220, 25));
    ShowConnectString.setToolTipText("");
    ShowConnectString.addKeyListener(this);
    VisPrefs.setLayout(gridBagLayout11);
    VisPrefs.setBorder(border4);
    CourseVisibleScrollPane.setMinimumSize(new Dimension(180, 35));
    CourseVisibleScrollPane.setPreferredSize(new Dimension(180, 35));
    // These selected defaults stand whenever SetFromDB returns no row for AutoAssignPBU or
    // AllowCreate.
    ShowAutoAssignPBU.setSelected(true);
    ShowAutoAssignPBU.setMnemonic('B');
    ShowAutoAssignPBU.setText(RES.s("Automatically assign PBU licences"));
    ShowAutoAssignPBU.addKeyListener(this);
    ShowAllowUserCreate.setMnemonic('A');
    ShowAllowUserCreate.setText(RES.s("Allow students to create their own accounts"));
    ShowAllowUserCreate.setSelected(true);
    ShowAllowUserCreate.addKeyListener(this);
    ShowPasswordRequired.setMnemonic('S');
    ShowPasswordRequired.setText(RES.s("Students will need a password as well as username"));
    ShowPasswordRequired.addKeyListener(this);
    jPanel9.setRequestFocusEnabled(false);
    jPanel1.setLayout(flowLayout1);
    jLabel2.setDisplayedMnemonic('T');
    jLabel2.setLabelFor(ShowTimezone);
    jLabel2.setText(RES.s("Timezone"));
    flowLayout1.setAlignment(FlowLayout.LEFT);
    jPanel1.setBorder(border12);
    ShowEnableAutoLogin.setText(RES.s("Enable Automatic Login"));
    ShowEnableAutoLogin.addKeyListener(this);
    ShowEnableAutoLogin.setMnemonic('L');
    // The button row is at grid row 10 and the tab pane at row 0, so the buttons always sit below
    // the tabs.
    getContentPane().add(Buttons, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    Buttons.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    jPanel4.add(OKButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    Buttons.add(jPanel3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    jPanel3.add(CancelButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    Buttons.add(jPanel24, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    jPanel24.add(HelpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  getContentPane().add(TabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    DBPrefs.add(jPanel10,  new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 10, 3, 3), 0, 0));
    // The Custom Database tab uses two grid columns: jPanel9 stacks the four labels and jPanel15
    // stacks the four fields in the same row order.
    jPanel10.add(ShowCustomDatabase, null);
    DBPrefs.add(jPanel9, new GridBagConstraints(0, 1, 1, 4, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
    jPanel9.add(jPanel12, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel12.add(DBLabelClassName, null);
    jPanel9.add(jPanel11, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel11.add(DBLabelConnectString, null);
    jPanel9.add(jPanel13, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel13.add(DBLabelLoginName, null);
    jPanel9.add(jPanel14, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel14.add(DBLabelLoginPassword, null);
    DBPrefs.add(jPanel15, new GridBagConstraints(1, 1, 1, 4, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel15.add(jPanel19, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel19.add(ShowDriver, null);
    jPanel15.add(jPanel18, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel18.add(ShowConnectString, null);
    jPanel15.add(jPanel17, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel17.add(ShowLoginName, null);
    jPanel15.add(jPanel16, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel16.add(ShowPassword, null);
    // General tab rows from top: auto login (0), password required (2), allow create (3), PBU (4),
    // port (5), timezone (6).
    GenPrefs.add(jPanel6,  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    jPanel6.add(jLabel1, null);
    jPanel6.add(ShowServerPort, null);
    TabbedPane.addKeyListener(this);
    TabbedPane.add(GenPrefs,  RES.s("General"));
    TabbedPane.setMnemonicAt(0,KeyEvent.VK_G );
    VisPrefs.add(CourseVisibleScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
    TabbedPane.add(VisPrefs,  RES.s("Course Visibility"));
    TabbedPane.setMnemonicAt(1,KeyEvent.VK_V );
    TabbedPane.add(DBPrefs,   RES.s("Custom Database"));
    TabbedPane.setMnemonicAt(2,KeyEvent.VK_D );
    GenPrefs.add(ShowAutoAssignPBU, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    GenPrefs.add(ShowAllowUserCreate, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    GenPrefs.add(ShowPasswordRequired, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    GenPrefs.add(jPanel1,       new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    jPanel1.add(jLabel2, null);
    jPanel1.add(ShowTimezone, null);
    GenPrefs.add(ShowEnableAutoLogin,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    }
  /**
   * Display the help file.
   * @param e Standard ActionEvent.
   */
  void HelpButton_actionPerformed(ActionEvent e)
    {
    // Passes this dialog and the topic key "administration_settings" to DoHelp and starts it; the
    // dialog itself stays open.
    DoHelp dh = new DoHelp(this,"administration_settings");
    dh.start();
    }

  /**
   * Turn on or off the custom database selection.
   */
  void ShowCustomDatabase_actionPerformed(ActionEvent e)
    {
    // Only the enabled state changes; typed text stays. OK still compares that text with the Orig
    // values even when the box is unchecked.
    if (ShowCustomDatabase.isSelected())
      {
      ShowDriver.setEnabled(true);
      ShowConnectString.setEnabled(true);
      ShowLoginName.setEnabled(true);
      ShowPassword.setEnabled(true);
      DBLabelClassName.setEnabled(true);
      DBLabelConnectString.setEnabled(true);
      DBLabelLoginName.setEnabled(true);
      DBLabelLoginPassword.setEnabled(true);
      }
    else
      {
      ShowDriver.setEnabled(false);
      ShowConnectString.setEnabled(false);
      ShowLoginName.setEnabled(false);
      ShowPassword.setEnabled(false);
      DBLabelClassName.setEnabled(false);
      DBLabelConnectString.setEnabled(false);
      DBLabelLoginName.setEnabled(false);
      DBLabelLoginPassword.setEnabled(false);
      }
    }
  /**
   * Write any updated data to the disk file, and the database.
   */
  void OKButton_actionPerformed(ActionEvent e)
    {
    int port;
    ArrayList ErrorStrings=new ArrayList();
    ArrayList SQLStrings = new ArrayList();
    int i;
    // Every early return below resets the cursor first, because the dialog stays open for
    // correction.
    ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    ArrayList Results=new ArrayList();
    ArrayList ColumnNames=new ArrayList();
    ArrayList RetCodes;
    // Each checkbox that differs from its loaded value adds one UPDATE. Unchanged flags send
    // nothing.
    if (OrigAllowCreate!=ShowAllowUserCreate.isSelected())
      {
      String s = "UPDATE TQServerProperties SET PropertyValue='"
              +(ShowAllowUserCreate.isSelected()?"true":"false") + "' "
                + " WHERE PropertyName='AllowCreate'";
      SQLStrings.add(s);
      }
    if (OrigPasswordRequired!=ShowPasswordRequired.isSelected())
      {
      // The parent's in-memory setting is changed at once, before the UPDATE is sent and whether
      // or not it succeeds.
      Parent.sqlProperties.bRequiresPassword=ShowPasswordRequired.isSelected();
      String s = "UPDATE TQServerProperties SET PropertyValue='"
              +(ShowPasswordRequired.isSelected()?"true":"false") + "' "
                + " WHERE PropertyName='RequirePassword'";
      SQLStrings.add(s);
      }
    if (OrigEnableAutoLogin!=ShowEnableAutoLogin.isSelected())
    {
    String s = "UPDATE TQServerProperties SET PropertyValue='"
            +(ShowEnableAutoLogin.isSelected()?"true":"false") + "' "
              + " WHERE PropertyName='EnableAutoLogin'";
    SQLStrings.add(s);
    }
   if (OrigAutoAssignPBU!=ShowAutoAssignPBU.isSelected())
      {
      AutoAssignPBU=ShowAutoAssignPBU.isSelected();
      String s = "UPDATE TQServerProperties SET PropertyValue='"
              +(ShowAutoAssignPBU.isSelected()?"true":"false") + "' "
                      + " WHERE PropertyName='AutoAssignPBU'";
      SQLStrings.add(s);
      }
    if (SQLStrings.size()>0)
      {
      // The return codes line up with SQLStrings by index, so a negative code at i is reported
      // with statement i and its error. Later statements are still reported, and the dialog goes
      // on.
      RetCodes=TQServer.MultiSQLStatement(SQLStrings,Results,ColumnNames, ErrorStrings);
      for (i=0;i< RetCodes.size();i++)
        {
        if (((Integer)RetCodes.get(i)).intValue()<0)
          {
          ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          TQOptionPane.showError(RES.s("TQServer could not carry out an update: ")
                  +(String)SQLStrings.get(i)+"\n(" +
                  ErrorStrings.get(i).toString() + ")", "TQAdmin");
          TQDebug.TQLogger.severe((String)SQLStrings.get(i));
          TQDebug.TQLogger.severe(ErrorStrings.get(i).toString());
          }
        }
      }
    // Tracks whether the properties file needs rewriting; a changed port sets it before the file
    // is even read.
    boolean IsChanged = false;
    try
      {
      // The flag UPDATEs above are already sent, so an invalid port returns with those changes
      // applied and the dialog still open.
      port = Integer.parseInt(ShowServerPort.getText());
      if (port != this.OrigPort)
        {
        // The allowed range is 0 to 32767 inclusive; for example 40000 or -1 is rejected and
        // nothing further is saved.
        if (port<0 || port>32767)
          {
          ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          TQOptionPane.showError(RES.s("The server port field must have a value from 0-32767..\n"), "TQAdmin");
          return;
          }
        IsChanged = true;
        ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        TQOptionPane.showInformation(RES.s("TQServer will try to use ") + ShowServerPort.getText()
                + RES.s(" as its port the next time the server is restarted.\n")
                + RES.s("If this port is in use when TQServer starts,\n")
                + RES.s("an entry will be put into the TQServer.log file\n")
                + RES.s("and you will have to edit the TQServer.Properties file manually\n")
                + RES.s("to select a usable port number."), "TQAdmin");
        // Updates the shared port at once, although the server only picks it up after a restart.
        admin.ServerPort=port;
        }
      }
    catch(NumberFormatException ee)
      {
      ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      TQOptionPane.showError(RES.s("The server port field is not a valid integer.\n"), "TQAdmin");
      return;
      }
    // With the custom database box checked, both class name and connect string must pass
    // admin.IsBlank as non-blank; login and password may be empty.
    if (ShowCustomDatabase.isSelected() &&
            (admin.IsBlank(ShowDriver.getText()) || admin.IsBlank(ShowConnectString.getText())))
      {
      ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      TQOptionPane.showError(RES.s("The ClassName and ConnectString fields must both be non-blank.\n"), "TQAdmin");
      return;
      }
    Properties TQServerProps;
    try
      {
      TQServerProps = new Properties();
      String sConfigName=admin.sConfigFileName;
      // The prefix test ignores case, so "FILE:conf.props" and "file:conf.props" both become
      // "conf.props" before being opened as a file.
      if (sConfigName.toLowerCase().startsWith("file:"))
        {
        sConfigName=sConfigName.substring(5);
        }
      // The file is reloaded rather than built from scratch, so keys this dialog does not edit are
      // written back unchanged.
      try (FileInputStream in = new FileInputStream(new File(sConfigName)))
        {
        TQServerProps.load(in);
        }
      if (port != this.OrigPort)
        {
        TQServerProps.setProperty("UnicastPortNumber", new Integer(port).toString());
        }
      // ExternalJDBC is written only when the checkbox differs from what was loaded, as "1" or
      // "0".
      if (ShowCustomDatabase.isSelected() && !OrigExternalJDBC)
        {
        TQServerProps.setProperty("ExternalJDBC","1");
        IsChanged=true;
        }
      else if (! ShowCustomDatabase.isSelected() && OrigExternalJDBC)
        {
        TQServerProps.setProperty("ExternalJDBC","0");
        IsChanged=true;
        }
      // Each JDBC value is written whenever its text differs from the loaded value, even when the
      // custom database box is unchecked.
      if (ShowDriver.getText().compareTo(OrigJDBCDriver)!=0)
        {
        TQServerProps.setProperty("JDBCdbDriver",ShowDriver.getText());
        IsChanged=true;
        }
      if (ShowConnectString.getText().compareTo(OrigJDBCConnectString)!=0)
        {
        TQServerProps.setProperty("JDBCdbURL",ShowConnectString.getText());
        IsChanged=true;
        }
      if (ShowLoginName.getText().compareTo(OrigJDBCLoginName)!=0)
        {
        TQServerProps.setProperty("JDBCdbLoginID",ShowLoginName.getText());
        IsChanged=true;
        }
      if (ShowPassword.getText().compareTo(OrigJDBCPassword)!=0)
        {
        TQServerProps.setProperty("JDBCdbLoginPassword",ShowPassword.getText());
        IsChanged=true;
        }
      // The shared timezone is set even when the file is not rewritten, and even when it equals
      // OrigTimezone.
      DateUtility.OurTimeZone = (String)ShowTimezone.getItemAt(ShowTimezone.getSelectedIndex());
      if (OrigTimezone.compareTo(DateUtility.OurTimeZone)!=0)
        {
        TQServerProps.setProperty("Timezone",DateUtility.OurTimeZone);
        IsChanged=true;
        }
      // Properties.store rewrites the whole file with a timestamp header, so comments and key
      // order in the old file are not kept.
      if (IsChanged)
        {
        try (FileOutputStream out = new FileOutputStream(new File(sConfigName)))
          {
          TQServerProps.store(out,null);
          }
        }
      }
    catch(Exception ee)
      {
      // Any read or write failure stops here, before the course visibility writes, and leaves the
      // dialog open.
      ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      TQOptionPane.showError(RES.s("Unable to write back to TQServer.Properties file.\n")
              +RES.s("External JDBC detail changes have not been saved.\n")
              +"(" +ee.toString() +")."
              , "TQAdmin");
      return;
      }
    TQServerProps=null;
    // Fresh lists keep the second batch's return codes and errors aligned with its own statements
    // from index 0.
    SQLStrings =new ArrayList();
    ErrorStrings=new ArrayList();
    Results=new ArrayList();
    ColumnNames=new ArrayList();
    for (i=0; i<Parent.TabCount; i++)
      {
      // Each changed course gets a delete then an insert, so its table ends with a single
      // 'default' row holding "1" or "0". The order matters, since the insert alone could leave an
      // older row in place.
      if (VisibilityChanged[i])
        {
        String s = "Delete from "+admin.ProductCode[i] + admin.CourseCode[i]
                +"CourseVisibility"  +
                " WHERE LoginID='default'";
        SQLStrings.add(s);
        s = "Insert into "+admin.ProductCode[i] + admin.CourseCode[i] +"CourseVisibility (LoginID, Flag) values ('default', '"
                +(((Boolean)CourseVisibleData[i][0]).booleanValue()?"1":"0")+"')";
        SQLStrings.add(s);
        }
      }
    if (SQLStrings.size()>0)
      {
      RetCodes=TQServer.MultiSQLStatement(SQLStrings,Results,ColumnNames, ErrorStrings);
      for (i=0;i< RetCodes.size();i++)
        {
        if (((Integer)RetCodes.get(i)).intValue()<0)
          {
          ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          TQOptionPane.showError(RES.s("TQServer could not carry out an update: ")
                  +(String)SQLStrings.get(i)+"\n(" +
                  ErrorStrings.get(i).toString() + ")", "TQAdmin");
          TQDebug.TQLogger.severe((String)SQLStrings.get(i));
          TQDebug.TQLogger.severe(ErrorStrings.get(i).toString());
          }
        }
      }
    ParentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // The processor is removed before dispose so the shared focus manager stops calling into this
    // closed dialog.
    FocusManager.getCurrentManager().removeKeyEventPostProcessor(this);
    dispose();
    }

  /**
   * Exit without changing anything.
   */
  void CancelButton_actionPerformed(ActionEvent e)
    {
    // Nothing is written; Escape also reaches this through keyReleased.
    FocusManager.getCurrentManager().removeKeyEventPostProcessor(this);
    dispose();
    }
  }
