/*
 * Builds and runs the administration window, either inside an applet or in a stand-alone frame, on
 * top of a TQServerConnection. prepareCodebase must run first. It reads tqinstall.properties and
 * tq.properties and fills the static code base, config file name, server address and saved-user
 * fields that the rest of the class reads. Setup then connects, logs on a user whose TQAccounts
 * AdminFlag is "1", loads preferences and builds the menus through jbInit, and setupPanels reads
 * TQProductsAndCourses into parallel arrays with one ProductCourseItem per row. Each
 * product/course gets a result panel only when it is first shown, as a card in ResultPane named by
 * its tab title, and the menu handlers act on the panel at CurrTab. Closing goes through
 * DoShutDown and exit, which save preferences, log off and then either end the process or, in an
 * applet, replace the content with a logo.
 */
package tq;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import tq.TQServerConnection.TQServerConnection;
import tq.TQServerConnection.util.AddStudent;
import tq.TQServerConnection.util.LicenceDlg;
import tq.TQServerConnection.util.StudentExportImport;
import tq.client.ExecuteMultiSQL;
import tq.client.PreferenceList;
import tq.client.ServerProperties;
import tq.respanel.TQResultPanel;
import tq.utils.AboutBox;
import tq.utils.BrowserLauncher;
import tq.utils.CheckUnicode;
import tq.utils.ConfigFile;
import tq.utils.CourseItem;
import tq.utils.DateUtility;
import tq.utils.LessonsParser;
import tq.utils.RES;
import tq.utils.SwingWorker;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;
import tq.utils.UnixNames;

/**
 * Static fields hold the hosting frame or applet and the settings read by prepareCodebase, so
 * every instance shares them; instance fields hold the product/course table and the menu state of
 * one window.
 */
public class admin extends JPanel
{
    static protected Frame AppletFrame;

    /**
     * Frame host in application mode; jbInit puts the menu bar, title and window listener on it,
     * and DoShutDown passes it to SaveAdminPreferences.
     */
    static protected JFrame ParentAsFrame;

    /**
     * Applet host, used for its menu bar, its applet context and, in exit, its content pane.
     */
    static protected JApplet ParentAsApplet;

    /**
     * Owner of every dialog opened here and the frame CentreDlg centres on; it must be showing on
     * screen, since getLocationOnScreen throws otherwise.
     */
    static protected Frame ParentForUI;

    /**
     * Chooses applet or frame behaviour in jbInit, in the file menu handlers and in exit;
     * prepareCodebase reads this field, not its own bIsApplet argument, when it calls
     * TQDebug.loadStatus.
     */
    static protected boolean IsApplet = false;

    /**
     * Created in Setup only when a logo frame or panel is given; DoShutDown and the visual
     * preference handler call methods on it.
     */
    protected guiprefs guiprefsDialog;

    // -1 means no default course was found
    // any other value means the default course index
    protected int DefaultIndex = -1;

    // The following variables are set to be valid defaults, then reset
    // from the config file
    private static String LastUserName = "";

    /**
     * Saved hierarchy values Level1 to Level3 from tq.properties, each kept non-null.
     */
    private static String[] LastLevel = {"", "", ""};

    /**
     * Used when tq.properties gives no UnicastIPAddress.
     */
    private static String ServerIP = "127.0.0.1";

    /**
     * Used when UnicastPortNumber is missing or is not an integer.
     */
    static protected int ServerPort = 2001;

    /**
     * Set in Setup; every query, logon and logoff in this class goes through this connection.
     */
    TQServerConnection TQServer;

    /**
     * Level1 value of the logged-on admin account; when it is non-empty and the Webtraining
     * property is true, jbInit disables several menu items.
     */
    public static String Companyname = "";

    /**
     * UIManager keys set to guiprefs.NewPanelFont in Setup and again after the visual preferences
     * change, so components created afterwards use that font.
     */
    public static final String[] TargetKeys = {"ComboBox.font", "TitledBorder.font", "ToolTip.font", "PopupMenu.font", "Label.font", "TextPane.font", "CheckBoxMenuItem.font",

                        "Menu.font",

                        "CheckBoxMenuItem.acceleratorFont",

                        "RadioButtonMenuItem.acceleratorFont",

                        "RadioButton.font", "Table.font", "TabbedPane.font", "ColorChooser.font", "List.font", "ToolBar.font", "MenuItem.font",

                        "MenuItem.acceleratorFont",

                        "Menu.acceleratorFont", "TextField.font", "TextArea.font", "PasswordField.font", "Button.font", "ToggleButton.font", "MenuBar.font", "TableHeader.font",

                        "RadioButtonMenuItem.font", "Tree.font", "CheckBox.font", "InternalFrame.titleFont"};

    /**
     * One entry per TQProductsAndCourses row in query order; the same index is used in TabTitles,
     * ProductCode, CourseCode, the combo box and AdminMenuItem.ProdCourseIndex.
     */
    public ProductCourseItem[] pcItem;

    public static String[] TabTitles;

    public static String[] ProductCode;

    public static String[] CourseCode;

    /**
     * Row count returned by the product/course query and the length of the parallel arrays.
     */
    public int TabCount = 0;

    /**
     * Index into pcItem of the panel that the menu handlers act on.
     */
    public int CurrTab;

    public int NumProducts = 0;

    /**
     * Distinct product codes in first-seen order; NumProducts counts the filled slots, entry j
     * belongs to ProductMenuItems[j], and both arrays have room for 50.
     */
    public String[] UniqueProducts = new String[50];

    public static String MyUser = "";

    /**
     * Index handed to SetupOnePanel again after hierarchy changes and student imports.
     */
    private int LastPanelIndex = 0;

    /**
     * True while setupPanels empties the combo box, so ShowCurrCourse_actionPerformed ignores the
     * events that fires.
     */
    private boolean ResetingCombo = false;

    /**
     * Static, so the help set is loaded once even if Setup runs again.
     */
    private static HelpSet mainHS = null;

    private static HelpBroker mainHB = null;

    /**
     * Set once exit has shown its closing message in applet mode, so a second exit does nothing.
     */
    static public boolean IsStopped = false;

    private JMenu[] ProductMenuItems = new JMenu[50];

    // this gets loaded like a file
    protected static String sConfigFileName = null;

    // a codebase will always exist for this to work
    // it starts with http for the web scenario, or file: for stand-alone
    static protected String sCodeBase;

    // this is read in from the install properties file
    private static String sVolatileDataFolder;

    /**
     * TQWebSite from tq.properties, or a fixed default; the Website menu item opens it.
     */
    private static String sWebSiteAddress;

    // set in the SetFromDB() method
    public ServerProperties sqlProperties;

    private BorderLayout borderLayoutMain = new BorderLayout();

    /**
     * Card layout of ResultPane; each loaded panel is a card named by its tab title.
     */
    CardLayout OverlaysLM;

    // name without the extension
    private String helpsetName = "TQAdminHelp";

    JMenu FileMenu = new JMenu();

    JMenu HelpMenu = new JMenu();

    JMenuItem AdministrationMenuItem = new JMenuItem();

    JMenuItem HierarchyMenuItem = new JMenuItem();

    JMenuItem ImportMenuItem = new JMenuItem();

    JMenuItem ImportStudentMenuItem = new JMenuItem();

    JMenuItem ExportStudentMenuItem = new JMenuItem();

    JMenuItem AddStudentMenuItem = new JMenuItem();

    JMenu ActionsMenu = new JMenu();

    JMenuItem PasteMenuItem = new JMenuItem();

    JMenuBar AdminMenu = new JMenuBar();

    JMenuItem ProgHlpMenuItem = new JMenuItem();

    JMenuItem CopyMenuItem = new JMenuItem();

    JMenuItem VisPrefMenuItem = new JMenuItem();

    JMenuItem AboutMenuItem = new JMenuItem();

    JMenuItem ExportMenuItem = new JMenuItem();

    JMenuItem CutMenuItem = new JMenuItem();

    JMenu PreferencesMenu = new JMenu();

    JMenuItem AddLicenceMenuItem = new JMenuItem();

    JMenuItem CustomCourseMenuItem = new JMenuItem();

    public JMenu EditMenu = new JMenu();

    JMenuItem ExitMenuItem = new JMenuItem();

    JMenuItem WebSiteMenuItem = new JMenuItem();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Static, so submenus added by setupPanels stay attached; each distinct product is a JMenu
     * under this one, and jbInit places this under Preferences.
     */
    static JMenu ProductMenu = new JMenu();

    private JMenuItem NewResources = new JMenuItem();

    private JMenuItem ShowUsers = new JMenuItem();

    /**
     * Holds the loaded result panels as cards.
     */
    JPanel ResultPane = new JPanel();

    private JPanel jPanel2 = new JPanel();

    /**
     * Lists the tab titles in pcItem order, so a selected index is also a pcItem index.
     */
    public JComboBox ShowCurrCourse;

    private GridBagLayout gridBagLayout3 = new GridBagLayout();

    private JLabel jLabel1 = new JLabel();

    /*
     * This method must be called before you construct this class. It sets up the critical locations to be used by this object, such as where the resources have come from, and where to write
     * temporary information Passing null to sCodeBase means that we are a stand alone application.
     */
    public static void prepareCodebase(String sCodeBase, boolean bIsApplet) {
        // Works in two passes: the install properties give the volatile data folder, which decides
        // where tq.properties is read, and tq.properties then gives the resources folder that
        // becomes the final code base. A failure reading either file shows an error and calls
        // exit.
        String sResourcesFolder = null;
        File fInstallProperties;

        try {
            // Read in the tqinstall.properties file in jar or local folder.
            if (sCodeBase != null)
                System.out.println("Codebase: " + sCodeBase);
            else
                System.out.println("Codebase: NULL");

            // must do this out here so the local string is assigned for tq.properties
            UnixNames.initialise();

            Properties TQClientProps = new Properties();

            URL urlProperties = null;
            fInstallProperties = null;
            FileInputStream fisInstallProperties = null;

            // With a code base, the install file is fetched as a URL next to it; without one, it
            // is read from the working directory.
            if (sCodeBase != null) {
                urlProperties = new URL(sCodeBase + "tqinstall.properties");
                try (InputStream isInstallProperties = urlProperties.openStream()) {
                    TQClientProps.load(isInstallProperties);
                }
            } else {
                fInstallProperties = new File("tqinstall.properties");
                fisInstallProperties = new FileInputStream(fInstallProperties);
                TQClientProps.load(fisInstallProperties);
            }
            // get data which we require.
            sVolatileDataFolder = TQClientProps.getProperty("VolatileDataFolder");
            // avoid leaks
            TQClientProps = null;
            urlProperties = null;
            if (fisInstallProperties != null) {
                fisInstallProperties.close();
                fisInstallProperties = null;
            }
        } catch (FileNotFoundException ee) {
            TQDebug.printStackTrace(ee);
            TQOptionPane.showError("The " + "tqinstall.properties" + " file was not found.\nThis file needs to be created or a re-install done.", "TQClient");
            // In application mode exit ends the process; in applet mode it returns, so the
            // explicit return stops any further reading.
            admin.exit(0);
            return;
        } catch (IOException ee) {
            TQDebug.printStackTrace(ee);
            TQOptionPane.showError("Error reading the " + "tqinstall.properties" + " file.\nTry checking your access rights to this file.", "TQClient");
            admin.exit(0);
            return;
        }

        try {
            // If the VolatileDataFolder property is absent the field is null, the endsWith call
            // below throws, and the catch reports tq.properties as missing or invalid.
            fInstallProperties = null;
            // If missing and slash, then add appropriate one.

            if (!sVolatileDataFolder.endsWith("/") && !sVolatileDataFolder.endsWith("\\")) {
                // Appends the platform separator, for example "data" becomes "data/" on Unix and
                // "data\" elsewhere.
                if (UnixNames.bUnixSystem)
                    sVolatileDataFolder += "/";
                else
                    sVolatileDataFolder += "\\";
            }

            // If dynamic, get the config file on the server. if codebase file: and volatile ./
            // If overridden, or file: access, then get it on the file system.
            if (sCodeBase != null && (sCodeBase.toLowerCase().startsWith("http:") || sCodeBase.toLowerCase().startsWith("file:")) && (sVolatileDataFolder.equalsIgnoreCase("./") || sVolatileDataFolder.equalsIgnoreCase(".\\")))
                sConfigFileName = sCodeBase + "tq.properties";
            else if (sVolatileDataFolder.toLowerCase().startsWith("http:"))
                sConfigFileName = sVolatileDataFolder + "tq.properties";
            else {
                // if codeBase null case, we'll fall through to here
                sCodeBase = "file:" + sVolatileDataFolder;
                // The code base itself is replaced here, so a relative resources folder read below
                // is resolved against the volatile folder, not against the original argument.
                sConfigFileName = sCodeBase + "tq.properties";
            }

            // Read in the tq.properties file in remote or local folder.
            // this must come from the web in an applet, as we can't access
            // the file system. In that case, any code base should work fine.

            ConfigFile cfFile = new ConfigFile(sConfigFileName);

            // Where it is read from: a code base starting with http: or file: together with a
            // volatile folder of "./" or ".\" reads tq.properties next to the code base, for
            // example "file:/app/tq.properties"; a volatile folder starting with http: reads it
            // from there; any other case, including a null code base, reads "file:" plus the
            // volatile folder.
            cfFile.openFile();
            // May be null, in which case the code base stays as set above.
            sResourcesFolder = cfFile.getString("Resources");
            
            // if the timezone is missing, use the system one
            String sTimeZone = cfFile.getString("Timezone");
            // If the system time zone cannot be read either, DateUtility.OurTimeZone is set to
            // null.
            if (sTimeZone == null) {
                try {
                    sTimeZone = Calendar.getInstance().getTimeZone().getID();
                } catch (Exception e) {
                    TQDebug.TQLogger.severe("Error: Unable to retrieve time zone.");
                }
            }
            DateUtility.OurTimeZone = sTimeZone;

            sWebSiteAddress = cfFile.getString("TQWebSite");
            if (sWebSiteAddress == null)
                sWebSiteAddress = RES.s("http://www.typequick.com.au");

            // see if there is an overrriding server location given for multi-casting
            // ie. overriding the multi cast located server
            // if it's empty then we'll get the server using multi-cast or advertised address
            // and we won't override
            ServerIP = cfFile.getString("UnicastIPAddress");
            if (ServerIP == null)
                ServerIP = "127.0.0.1";
            // Example: a missing or "abc" value gives port 2001, and "3000" gives 3000.
            String s = cfFile.getString("UnicastPortNumber");
            if (s == null)
                ServerPort = 2001;
            else {
                try {
                    ServerPort = Integer.parseInt(s);
                } catch (NumberFormatException nfe) {
                    ServerPort = 2001;
                }
            }
            
            // if it's an application using the config file, then the saved user name
            // stays, as the saved last user.
            if (!bIsApplet) {
                // Only applications take the saved user and levels from the file; applets keep the
                // empty defaults, and each null read becomes "".
                LastUserName = cfFile.getString("LastUserName");
                if (LastUserName == null)
                    LastUserName = "";
                LastLevel[0] = cfFile.getString("Level1");
                if (LastLevel[0] == null)
                    LastLevel[0] = "";
                LastLevel[1] = cfFile.getString("Level2");
                if (LastLevel[1] == null)
                    LastLevel[1] = "";
                LastLevel[2] = cfFile.getString("Level3");
                if (LastLevel[2] == null)
                    LastLevel[2] = "";
            }

            cfFile.closeFile();

            // Logging gets the volatile folder as its location only when the static IsApplet field
            // is false.
            TQDebug.loadStatus(cfFile, IsApplet ? null : sVolatileDataFolder, "TQAdmin");
        } catch (Exception ee) {
            TQDebug.printStackTrace(ee);
            TQOptionPane.showError("The " + "tq.properties" + " file was not found or was invalid.\nThis file needs to be created or a re-install done.", "TQClient");
            admin.exit(0);
            return;
        }

        // Using the code base, load the resources
        // could be anywhere, and are always files, so add to the code base

        if (sResourcesFolder != null) {
            // Resolving Resources against the code base: an http: or file: prefix replaces it,
            // "./res/" appends "res/", ".\res" appends "res", "./" keeps it, and other text such
            // as "/opt/res" becomes "file:/opt/res". Appended results are passed through
            // UnixNames.localString.
            if (sResourcesFolder.toLowerCase().startsWith("http:") || sResourcesFolder.toLowerCase().startsWith("file:")) {
                // an actual server path
                sCodeBase = sResourcesFolder;
            } else if (sResourcesFolder.equals("./") || !sResourcesFolder.startsWith("./")) {
                if (sResourcesFolder.equals(".\\") || !sResourcesFolder.startsWith(".\\")) {
                    // an absolute path to file space - convert to code base
                    if (!sResourcesFolder.equals("./"))
                        sCodeBase = "file:" + sResourcesFolder;
                } else {
                    // a relative path, appended to the given code base.
                    sCodeBase += sResourcesFolder.substring(2);
                    sCodeBase = UnixNames.localString(sCodeBase);
                }
            } else {
                // a relative path, appended to the given code base.
                sCodeBase += sResourcesFolder.substring(2);
                sCodeBase = UnixNames.localString(sCodeBase);
            }
        }

        // sCodeBase is non-null here, because a null argument was replaced above; the trailing
        // separator matters because resources.xml and images/ paths are later appended to it
        // directly.
        if (!sCodeBase.endsWith("/") && !sCodeBase.endsWith("\\")) {
            if (UnixNames.bUnixSystem)
                sCodeBase += "/";
            else
                sCodeBase += "\\";
        }

        // The parameter shadows the static field, so this class-qualified assignment is what makes
        // the result visible to the rest of the class.
        admin.sCodeBase = sCodeBase;
    }

    /**
     * Replaces sqlProperties with a new object even when loading fails, so the field is non-null
     * afterwards in both cases; a failure is only logged.
     */
    private void SetFromDB() {
        sqlProperties = new ServerProperties(TQServer);
        if (!sqlProperties.loadProperties()) {
            TQDebug.TQLogger.severe("Unable to load server properties!");
            return;
        }
    }

    /**
     * Builds the panel the first time it is needed and adds it as a card under its tab title, then
     * shows it and makes it current for TQResultPanel, the edit handlers and the saved last
     * display. For an index that is already loaded it only switches cards.
     */
    public void SetupOnePanel(int i) {
        if (pcItem[i].bIsPanelLoaded == false) {
            pcItem[i].load(ParentForUI, sCodeBase, MyUser, TQServer, mainHB, mainHS, TabCount, ProductCode, CourseCode, EditMenu);
            ResultPane.add(pcItem[i].resultPanel, pcItem[i].sTabTitle);
        }
        TQResultPanel.CurrPanel = pcItem[i].resultPanel;
        OverlaysLM.show(ResultPane, pcItem[i].sTabTitle);
        CurrTab = i;
        // setupPanels joins these two with a space and compares the result with the combo titles
        // to restore the selection.
        guiprefs.LastProductDisplayed = pcItem[i].sLongProductCode;
        guiprefs.LastCourseDisplayed = pcItem[i].sLongCourseCode;
        pcItem[i].bIsPanelLoaded = true;
        LastPanelIndex = i;
        // Revalidating is needed because a card may just have been added to ResultPane.
        this.revalidate();
        this.repaint();

    }

    /*
     * Fill out the tables /menus and combo boxes for the product and course info
     */

    protected int setupPanels(String sIndexString) {
        // Returns the index to show: the match for sIndexString, or else the last displayed
        // course, or else the default course, and 0 when none of these apply or on failure. A
        // non-null sIndexString needs the combo box to exist and skips building the product
        // submenus.
        try {
            ArrayList Results = new ArrayList();
            ArrayList ColumnNames = new ArrayList();
            StringBuffer e = new StringBuffer("");

            // Straight forward to get the text from the database
            // Products and courses stored as short codes, so get the long codes from the index generated

            String s = "Select ShortProduct,ShortCourse,LongProduct,LongCourse,ProductFolder,CourseFolder,Unit,Title,CourseType,DefaultCourseFlag FROM TQProductsAndCourses";
            // The return value is used as the row count, and each Results entry is a String[] in
            // the column order of this SELECT.
            TabCount = TQServer.SQLStatement(s, Results, ColumnNames, e);
            if (TabCount <= 0) {
                TQOptionPane.showError(RES.s("Unable to get the product and course information.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
                return 0;
            }
            // removeAllItems fires combo action events, and the flag keeps the handler from
            // swapping panels during them.
            ResetingCombo = true;
            if (ShowCurrCourse != null)
                ShowCurrCourse.removeAllItems();
            ResetingCombo = false;

            // load the items from the result array list
            pcItem = new ProductCourseItem[TabCount];
            TabTitles = new String[TabCount];
            ProductCode = new String[TabCount];
            CourseCode = new String[TabCount];

            for (int i = 0; i < TabCount; ++i) {
                boolean FoundProduct = false;

                // prepare takes the row's String[] of columns.
                pcItem[i] = new ProductCourseItem(this);
                pcItem[i].prepare((String[]) Results.get(i));
                TabTitles[i] = pcItem[i].sTabTitle;
                ProductCode[i] = pcItem[i].sProductCode;
                CourseCode[i] = pcItem[i].sCourseCode;
                if (ShowCurrCourse != null)
                    ShowCurrCourse.insertItemAt(pcItem[i].sTabTitle, i);
                // If several rows carry the default flag, the last one wins.
                if (pcItem[i].bIsDefaultCourse)
                    DefaultIndex = i;

                // add the product to the product menu once only.
                // Initially, no panels are loaded. They are loaded every
                // time you show them.

                for (int j = 0; j < NumProducts; j++)
                    if (UniqueProducts[j].compareTo(ProductCode[i]) == 0) {
                        FoundProduct = true;
                        break;
                    }
                // The linear search keeps one submenu per product code. For example, rows with
                // codes A, A, B give UniqueProducts {A, B}, NumProducts 2 and two submenus, each
                // titled from the first row of its product.
                if (!FoundProduct) {
                    UniqueProducts[NumProducts] = ProductCode[i];
                    ProductMenu.add(ProductMenuItems[NumProducts++] = new JMenu(pcItem[i].sLongProductCode));
                }

            }

            // This path only reselects; if no title matches, control falls through to the return 0
            // at the end.
            if (sIndexString != null) {
                for (int i = 0; i < TabCount; ++i)
                    if (((String) ShowCurrCourse.getItemAt(i)).compareTo(sIndexString) == 0) {
                        ShowCurrCourse.setSelectedIndex(i);
                        return i;
                    }
            } else {
                // add products and courses to the menu and combobox
                AdminMenuItem tmi = null;
                // Every course row becomes an item under its product's submenu, and
                // ProdCourseIndex records the pcItem index so ProductMenuItem_actionPerformed can
                // find the row.
                for (int j = 0; j < NumProducts; j++)
                    for (int i = 0; i < TabCount; ++i)
                        if (UniqueProducts[j].compareTo(ProductCode[i]) == 0) {
                            ProductMenuItems[j].add(tmi = new AdminMenuItem());
                            // remember which product/course this menu item selects
                            tmi.ProdCourseIndex = i;
                            tmi.setText(pcItem[i].sLongCourseCode);
                            tmi.addActionListener(new admin_ProductMenuItem_actionAdapter(this));
                        }

                if (ShowCurrCourse != null) {
                    // see if we find the last displayed one in the combo box
                    int i = 0;
                    // Example: with LastProductDisplayed "Alpha" and LastCourseDisplayed "One",
                    // the item titled "Alpha One" is chosen; with no match, i ends equal to
                    // TabCount.
                    for (i = 0; i < TabCount; i++)
                        if (((String) ShowCurrCourse.getItemAt(i)).compareTo(guiprefs.LastProductDisplayed + " " + guiprefs.LastCourseDisplayed) == 0)
                            break;

                    // if it's not a match but a default item is specified, combo box goes to the default
                    if (DefaultIndex != -1 || i < TabCount) {
                        // A saved selection beats the default; with neither one, CurrTab stays 0
                        // and the method returns 0 below.
                        if (i < TabCount) {
                            // setSelectedIndex fires the combo's action listener once jbInit has
                            // attached it, which loads and shows that panel.
                            ShowCurrCourse.setSelectedIndex(i);
                            CurrTab = i;
                            return i;
                        } else {
                            ShowCurrCourse.setSelectedIndex(DefaultIndex);
                            CurrTab = DefaultIndex;
                            return DefaultIndex;
                        }
                    } else
                        CurrTab = 0; // we just leave it at zero
                }
            }
        } catch (Exception e) {
            // Shows the same message as an empty result and returns 0, leaving the arrays filled
            // as far as the loop got.
            e.printStackTrace();
            TQOptionPane.showError(RES.s("Unable to get the product and course information.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
        }
        return 0;
    }

    // Setup the main UIs as well as the UI when there's no main frame
    public void Setup(LogoFrame lfLogo, LogoPanel lpLogo) {
        // bEndTrialNow stays false and is only passed to the connection.
        boolean bEndTrialNow = false;
        // Without a logo frame or panel, no connection, logon or preference dialog is made; only
        // the fonts and menus are set up.
        if (lfLogo != null || lpLogo != null) {

            // don't construct it if it's not needed
            guiprefsDialog = new guiprefs(ParentForUI, true);

            // The logo frame takes precedence when both are given.
            JButton logoButton = (lfLogo != null) ? lfLogo.LogoButton : lpLogo.LogoButton;
            JLabel logoStatus = (lfLogo != null) ? lfLogo.StatusLine : lpLogo.StatusLine;

            // Let's go for locating the server

            RES.sResourceFileName = UnixNames.localString(sCodeBase + "resources.xml");
            // resources.xml is taken from the code base that prepareCodebase fixed, so that method
            // must already have run.
            RES.parse();

            try {
                TQDebug.TQLogger.info("Looking for " + sConfigFileName);
                // In an applet the connection's owner is ParentForUI, otherwise the logo frame;
                // the config file name from prepareCodebase is passed as a URL.
                TQServer = new TQServerConnection((IsApplet ? ParentForUI : lfLogo), logoStatus, logoButton, ParentAsApplet, new URL(sConfigFileName), bEndTrialNow, null, 0);
            }

            catch (MalformedURLException ee) {
                admin.exit(0);
            }
            ;

            StringBuffer es = new StringBuffer("");
            // init and then LocateServer must both succeed; a failure logs the text they wrote
            // into es, closes the connection and exits.
            if (!TQServer.init(es)) {
                TQDebug.TQLogger.severe(es.toString());
                TQServer.close();
                admin.exit(0);
            }

            if (!TQServer.LocateServer(es)) {
                TQDebug.TQLogger.severe(es.toString());
                TQServer.close();
                admin.exit(0);
            }
            ;

            // Load the help file
            // Avoid loading the file twice.
            if (mainHB == null) {
                // A missing help set is only logged; mainHB then stays null and is passed on as
                // null.
                try {
                    ClassLoader cl = admin.class.getClassLoader();
                    URL url = HelpSet.findHelpSet(cl, helpsetName);
                    mainHS = new HelpSet(cl, url);
                } catch (Exception ee) {
                    TQDebug.TQLogger.info(RES.s("Help Set ") + helpsetName + RES.s(" not found"));
                } catch (ExceptionInInitializerError ex) {
                    TQDebug.TQLogger.severe("Help initialization error:");
                }
                if (mainHS != null)
                    mainHB = mainHS.createHelpBroker();
            }

            // Repeats until an account with AdminFlag "1" logs on; a failed logon (null or empty
            // name) or a rights query with no rows ends the program.
            while (true) {
                // Logon
                MyUser = TQServer.Logon(mainHB, mainHS, es, "", false);
                if (MyUser == null || MyUser.length() == 0) {
                    TQDebug.TQLogger.severe(es.toString());
                    TQServer.close();
                    admin.exit(0);
                    return;
                }

                ArrayList Results = new ArrayList();
                ArrayList ColumnNames = new ArrayList();
                StringBuffer e = new StringBuffer();
                // Single quotes are doubled for the SQL literal, for example ab'c becomes ab''c.
                String s = "Select AdminFlag from TQAccounts where LoginID='" + String.valueOf(MyUser).replace("'", "''") + "'";
                int i = TQServer.SQLStatement(s, Results, ColumnNames, e);
                if (i <= 0) {
                    TQOptionPane.showError(RES.s("Unable to access admin rights data.\n") + "(" + e.toString() + ")", RES.s("TQAdmin"));
                    TQServer.Logoff();
                    TQServer.close();
                    admin.exit(0);
                    return;
                } else if (((String[]) Results.get(0))[0].compareTo("1") == 0) {
                    // Companyname is the level1 value.
                    Companyname = GetCompanyname(MyUser);
                    // Order matters: the company name and server properties are read before the
                    // preferences load and before jbInit reads Companyname.
                    SetFromDB();

                    logoStatus.setText(RES.s("Loading preferences"));
                    guiprefsDialog.GetAdminPreferences(TQServer, MyUser);

                    break;
                }

                // A non-admin account is logged off and the server is located again, then the loop
                // asks for another logon.
                TQOptionPane.showError(RES.s("The account ") + MyUser + RES.s(" does not have admininstrator rights."), RES.s("TQAdmin"));
                TQServer.Logoff();
                if (!TQServer.LocateServer(es)) {
                    TQDebug.TQLogger.severe(es.toString());
                    TQServer.close();
                    admin.exit(0);
                }
            }
        }

        // set the fonts for all components
        for (int i = 0; i < TargetKeys.length; i++)
            UIManager.put(TargetKeys[i], guiprefs.NewPanelFont);

        // The fonts are put into UIManager first, so the combo box that jbInit creates picks up
        // the preferred font.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //This method retrieves the Company Name so that this name is displayed in various 
    //Administration Add Student Form and Preferences Form
    public String GetCompanyname(String MyUser) {
        // Returns the first column of the first row; if there is no row, Results.get(0) throws
        // IndexOutOfBoundsException. Setup calls this only after the AdminFlag query found this
        // LoginID.
        ArrayList Level1Results = new ArrayList();
        ArrayList Level1Columns = new ArrayList();
        StringBuffer level1e = new StringBuffer();

        //Retrieve the Company Name

        String level1select = "Select level1 from TQAccounts where LoginID='" + String.valueOf(MyUser).replace("'", "''") + "'";
        TQServer.SQLStatement(level1select, Level1Results, Level1Columns, level1e);
        return ((String[]) Level1Results.get(0))[0];
    }

    // used for all folder names in the display
    // adds a trailing slash if there is none.
    // null gives the volatile data folder, or "" if that is not set.
    public static String FixFolderName(String s) {
        // Examples: "./data" gives "data/", "C:\x\" stays the same, "" stays "", and null with a
        // volatile folder of "./tmp/" gives "tmp/". Paths starting with http: are never trimmed.
        if (s == null)
            s = (sVolatileDataFolder == null) ? "" : sVolatileDataFolder;
        if (!s.toLowerCase().startsWith("http:") && (s.startsWith("./") || s.startsWith(".\\")))
            s = s.substring(2);
        if (s.length() > 0 && !s.endsWith("/") && !s.endsWith("\\"))
            s += "/";
        return s;
    }

    /**
     * Builds the menu bar and the course selector. TQServerConnection.sm_TQProperties must already
     * be loaded and Companyname set, since together they decide which items are disabled.
     */
    private void jbInit()  {
        FileMenu.setText(RES.s("File"));
        ImportStudentMenuItem.setText(RES.s("Import Student Data"));
        ImportStudentMenuItem.addActionListener(new admin_ImportStudentMenuItem_actionAdapter(this));
        FileMenu.add(ImportStudentMenuItem);
        ExportStudentMenuItem.setText(RES.s("Export Student Data"));
        ExportStudentMenuItem.addActionListener(new admin_ExportStudentMenuItem_actionAdapter(this));
        FileMenu.add(ExportStudentMenuItem);
        FileMenu.addSeparator();
        ImportMenuItem.setText(RES.s("Import Student IDs"));
        ImportMenuItem.addActionListener(new admin_ImportMenuItem_actionAdapter(this));
        FileMenu.add(ImportMenuItem);
        ExportMenuItem.setText(RES.s("Export CSV Data"));
        ExportMenuItem.addActionListener(new admin_ExportMenuItem_actionAdapter(this));
        FileMenu.add(ExportMenuItem);
        FileMenu.addSeparator();
        ExitMenuItem.setText(RES.s("Exit"));
        ExitMenuItem.addActionListener(new admin_ExitMenuItem_actionAdapter(this));
        FileMenu.add(ExitMenuItem);

        EditMenu.setText(RES.s("Edit"));

        CutMenuItem.setText(RES.s("Cut"));
        CutMenuItem.setEnabled(false);
        CutMenuItem.addActionListener(new admin_CutMenuItem_actionAdapter(this));
        EditMenu.add(CutMenuItem);
        CopyMenuItem.setText(RES.s("Copy"));
        CopyMenuItem.setEnabled(false);
        CopyMenuItem.addActionListener(new admin_CopyMenuItem_actionAdapter(this));
        EditMenu.add(CopyMenuItem);
        PasteMenuItem.setText(RES.s("Paste"));
        PasteMenuItem.setEnabled(false);
        PasteMenuItem.addActionListener(new admin_PasteMenuItem_actionAdapter(this));
        EditMenu.add(PasteMenuItem);

        PreferencesMenu.setText(RES.s("Preferences"));
        // The non-short-circuit & evaluates both sides; the item is disabled only when a company
        // name is set and Webtraining is true. The same test is repeated for Hierarchy, Licences,
        // Custom Courses, Add Resources and Active Users.
        if (!Companyname.equals("") & TQServerConnection.sm_TQProperties.getBoolean("Webtraining") == true)
            PreferencesMenu.setEnabled(false);
        AdministrationMenuItem.setText(RES.s("General"));
        AdministrationMenuItem.addActionListener(new admin_AdministrationMenuItem_actionAdapter(this));
        PreferencesMenu.add(AdministrationMenuItem);

        HierarchyMenuItem.setText(RES.s("Hierarchy"));

        if (!Companyname.equals("") & TQServerConnection.sm_TQProperties.getBoolean("Webtraining") == true)
            HierarchyMenuItem.setEnabled(false);
        HierarchyMenuItem.addActionListener(new admin_HierarchyMenuItem_actionAdapter(this));
        PreferencesMenu.add(HierarchyMenuItem);
        ProductMenu.setText(RES.s("Product"));

        // each of the products is a submenu of this
        PreferencesMenu.add(ProductMenu);

        VisPrefMenuItem.setText(RES.s("Visual Preferences"));
        VisPrefMenuItem.addActionListener(new admin_VisPrefMenuItem_actionAdapter(this));
        PreferencesMenu.add(VisPrefMenuItem);

        ActionsMenu.setText(RES.s("Actions"));
        AddStudentMenuItem.setText(RES.s("Add Student"));
        AddStudentMenuItem.addActionListener(new admin_AddStudentMenuItem_actionAdapter(this));
        ActionsMenu.add(AddStudentMenuItem);
        AddLicenceMenuItem.setText(RES.s("Licences"));
        if (!Companyname.equals("") & TQServerConnection.sm_TQProperties.getBoolean("Webtraining") == true)
            AddLicenceMenuItem.setEnabled(false);
        AddLicenceMenuItem.addActionListener(new admin_AddLicenceMenuItem_actionAdapter(this));
        ActionsMenu.add(AddLicenceMenuItem);
        CustomCourseMenuItem.setText(RES.s("Custom Courses"));
        Locale currLocale = Locale.getDefault();
        // Custom Courses is also disabled when the default locale's three-letter country code
        // contains "jpn" in any case.
        if ((!Companyname.equals("") & TQServerConnection.sm_TQProperties.getBoolean("Webtraining") == true) || currLocale.getISO3Country().toLowerCase().indexOf("jpn") >= 0)
            CustomCourseMenuItem.setEnabled(false);
        CustomCourseMenuItem.addActionListener(new admin_CustomCourseMenuItem_actionAdapter(this));
        ActionsMenu.add(CustomCourseMenuItem);
        NewResources.setText(RES.s("Add Resources"));
        if (!Companyname.equals("") & TQServerConnection.sm_TQProperties.getBoolean("Webtraining") == true)
            NewResources.setEnabled(false);
        NewResources.addActionListener(new admin_NewResources_actionAdapter(this));
        ActionsMenu.add(NewResources);
        ShowUsers.setText(RES.s("Active Users"));
        if (!Companyname.equals("") & TQServerConnection.sm_TQProperties.getBoolean("Webtraining") == true)
            ShowUsers.setEnabled(false);
        ShowUsers.addActionListener(new admin_ShowUsers_actionAdapter(this));
        ActionsMenu.add(ShowUsers);
        HelpMenu.setText(RES.s("Help"));
        ProgHlpMenuItem.setText(RES.s("Program Help"));
        ProgHlpMenuItem.addActionListener(new admin_ProgHlpMenuItem_actionAdapter());
        HelpMenu.add(ProgHlpMenuItem);
        WebSiteMenuItem.setText(RES.s("Website"));
        WebSiteMenuItem.addActionListener(new admin_WebSiteMenuItem_actionAdapter(this));
        HelpMenu.add(WebSiteMenuItem);
        AboutMenuItem.setText(RES.s("About"));
        AboutMenuItem.addActionListener(new admin_AboutMenuItem_actionAdapter(this));
        HelpMenu.add(AboutMenuItem);

        AdminMenu.add(FileMenu);
        AdminMenu.add(EditMenu);
        AdminMenu.add(PreferencesMenu);
        AdminMenu.add(ActionsMenu);
        AdminMenu.add(HelpMenu);

        // setup the result pane
        ResultPane.setLayout(OverlaysLM = new CardLayout());

        // Need a Panel to contain a ComboBox
        ShowCurrCourse = new JComboBox();

        // The listener also fires for programmatic changes, which is why ResetingCombo filters out
        // the clearing done in setupPanels.
        ShowCurrCourse.addActionListener(new admin_ShowCurrCourse_actionAdapter(this));
        jLabel1.setText(RES.s("Current Product/Course"));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jPanel2.setLayout(gridBagLayout3);

        // add the combo box
        jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(ShowCurrCourse, new GridBagConstraints(1, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        setLayout(borderLayoutMain);

        // the menu's added differently to frames and applets
        if (IsApplet)
            ParentAsApplet.setJMenuBar(AdminMenu);
        else {
            // ParentAsFrame must be set in application mode, and ParentAsApplet in applet mode,
            // before this runs.
            ParentAsFrame.setJMenuBar(AdminMenu);
            ParentAsFrame.setTitle(RES.s("TQ Admin"));
            ParentAsFrame.addWindowListener(new admin_this_windowAdapter(this));
        }

        // The result cards fill the centre, and the course selector sits above them.
        add(ResultPane, BorderLayout.CENTER);
        add(jPanel2, BorderLayout.NORTH);
    }

    // ============Handle the Exiting of the program====================================

    void DoShutDown() {
        // Saves the GUI and table preferences before logging off, since both go through the
        // connection. Any exception skips the rest and ends the process with System.exit, in
        // applet mode as well.
        try {

            // Save to the DB the guiPreferences
            guiprefsDialog.SaveAdminPreferences(TQServer, MyUser, IsApplet, ParentAsFrame);

            // also save the resultpanel table preferences, in case they've changed since the last save operation
            for (int i = 0; i < TabCount; ++i)
                if (pcItem[i].resultPanel != null)
                    pcItem[i].resultPanel.SaveTablePreferences();
            if (TQServer != null) {
                TQServer.Logoff();
                TQServer.close();
            }

            // for graceful cleanup when in applet mode
            admin.exit(0);
        } catch (Exception e) {
            // Something went wrong, so punt and get out
            System.exit(0);
        }

    }

    /**
     * The Exit item and window closing share this one shutdown path.
     */
    void ExitMenuItem_actionPerformed(ActionEvent e) {
        DoShutDown();
    }
    // ==========================================================

    void this_windowClosing(WindowEvent e) {
        DoShutDown();
    }

    // ============Administration Stuff===========================

    void AdministrationMenuItem_actionPerformed(ActionEvent e) {
        adminprefs adminprefs1 = new adminprefs(ParentForUI, true, this, TQServer);
        // CentreDlg packs and positions the dialog before it is shown.
        CentreDlg(adminprefs1);
        adminprefs1.show();
    }

    // ========================================

    void HierarchyMenuItem_actionPerformed(ActionEvent e) {
        // sResult is read as soon as show() returns; "ok" in any letter case triggers the save.
        HierarchyDialog dialogHierarchy = new HierarchyDialog(ParentForUI, this, IsApplet, mainHS);
        CentreDlg(dialogHierarchy);
        dialogHierarchy.show();
        // OK entered
        if (dialogHierarchy.sResult != null && dialogHierarchy.sResult.equalsIgnoreCase("ok")) {
            // do DB connection to save prefs
            // send by MultiSQL for speed

            ArrayList SQLCommands = new ArrayList();
            // updateDB appends the SQL for the changes, and all of it is sent in one
            // MultiSQLStatement call.
            dialogHierarchy.updateDB(TQServer, ProductCode, CourseCode, SQLCommands);
            if (SQLCommands.size() > 0) {
                ArrayList alColumnResults = new ArrayList();

                ArrayList alColumnNames = new ArrayList();

                ArrayList alErrors = new ArrayList();

                ArrayList RetCodes = TQServer.MultiSQLStatement(SQLCommands, alColumnResults, alColumnNames, alErrors);
                // Every failing command is logged, but iFirstFailed ends up holding the last
                // failing index, and only that command is shown to the user.
                int iFirstFailed = -1;

                for (int iIndex = 0; iIndex < RetCodes.size(); ++iIndex) {
                    int iResult = ((Integer) RetCodes.get(iIndex)).intValue();
                    if (iResult < 0) {
                        iFirstFailed = iIndex;
                        TQDebug.TQLogger.severe((String) SQLCommands.get(iIndex));
                        TQDebug.TQLogger.severe((String) alErrors.get(iIndex));
                    }
                }
                if (iFirstFailed >= 0) {
                    TQOptionPane.showError(RES.s("TQServer could not carry out an update: ") + (String) SQLCommands.get(iFirstFailed) + "\n(" + alErrors.get(iFirstFailed).toString() + ")", "TQAdmin");
                }

            }
            // ok, updated the database, get rid of the loaded panels
            // and reset all the displays for this product and course

            ResultPane.remove(pcItem[CurrTab].resultPanel);
            // Every loaded panel is discarded so that each one is rebuilt with the new hierarchy;
            // only the current card is removed from ResultPane first.
            for (int i = 0; i < TabCount; i++) {
                if (pcItem[i].bIsPanelLoaded) {
                    pcItem[i].resultPanel = null;
                    pcItem[i].bIsPanelLoaded = false;
                }
            }
            // Reloads sqlProperties so it matches the updated database before the last panel is
            // rebuilt.
            SetFromDB();

            // reset the panel that was showing
            SetupOnePanel(LastPanelIndex);
        }
    }

    // ====================================

    void VisPrefMenuItem_actionPerformed(ActionEvent e) {
        // A new dialog is used, and its choices come back through guiprefs static fields.
        guiprefs guiprefs1 = new guiprefs(ParentForUI, true);
        CentreDlg(guiprefs1);
        guiprefs1.show();
        // Applets save straight away, while applications save once, in DoShutDown.
        if (guiprefs1.GUIPrefsOKed) {
            // applets save the preferences straight away
            if (IsApplet)
                guiprefsDialog.SaveAdminPreferences(TQServer, MyUser, IsApplet, ParentAsFrame);

            // set the fonts!!
            for (int j = 0; j < TargetKeys.length; j++)
                UIManager.put(TargetKeys[j], guiprefs.NewPanelFont);
            jLabel1.setFont(guiprefs.NewPanelFont);
            ShowCurrCourse.setFont(guiprefs.NewPanelFont);
            ResultPane.setFont(guiprefs.NewPanelFont);

            // Only loaded panels are restyled; the others are built later, after the new UIManager
            // defaults are already in place.
            for (int j = 0; j < TabCount; j++) {
                if (pcItem[j].bIsPanelLoaded) {
                    pcItem[j].resultPanel.SetFonts(guiprefs.NewPanelFont, guiprefs.NewFont, guiprefs.FontForeColour, guiprefs.FontBackColour, guiprefs.FontOpaque);
                    pcItem[j].resultPanel.Redraw();
                    pcItem[j].resultPanel.setFont(guiprefs.NewPanelFont);
                }

            }
            this.revalidate();
            this.repaint();
        }
    }

    // ===================================

    void AddStudentMenuItem_actionPerformed(ActionEvent e) {
        // Level names are passed only up to iNumberOfLevels; for example, with 2 levels the third
        // name is null.
        AddStudent as = new AddStudent(ParentForUI, true, false, sqlProperties.bRequiresPassword, TabCount, sqlProperties.iNumberOfLevels, ProductCode, CourseCode, TabTitles, sqlProperties.iNumberOfLevels > 0 ? sqlProperties.LevelNames[0] : null, sqlProperties.iNumberOfLevels > 1 ? sqlProperties.LevelNames[1] : null, sqlProperties.iNumberOfLevels > 2 ? sqlProperties.LevelNames[2] : null,
                sqlProperties.Level1Values, sqlProperties.Level2Values, sqlProperties.Level3Values, mainHB, mainHS, TQServer, Companyname);
        CentreDlg(as);
        as.show();
        // Each loaded panel refills overlay 0 with its first display query, then sorts and
        // rebuilds its table.
        if (as.StudentAdded) {
            // Fill out the table in each loaded tab - really need to use a simpler method for the current data set.
            int CurrOverlay = 0;
            for (int i = 0; i < TabCount; ++i) {
                if (pcItem[i].bIsPanelLoaded) {
                    pcItem[i].resultPanel.FillTableInCurrentTab(null, CurrOverlay, (String) pcItem[i].resultPanel.DisplayQueries[CurrOverlay].getItemAt(0), true);
                    pcItem[i].resultPanel.SortTheRows(CurrOverlay);
                    pcItem[i].resultPanel.RebuildTable();

                }
            }
        }

    }

    // ================================
    
    
    void ExportStudentMenuItem_actionPerformed(ActionEvent e) {
        // File access is refused in applet mode.
        if (IsApplet) {
            TQOptionPane.showError(RES.s("Java security prevents file accessing from an Applet."), RES.s("TQAdmin"));
            return;
        }

        // The current course's panel must be loaded, because the selected students are taken from
        // it.
        if (pcItem[CurrTab].resultPanel == null) {
            TQOptionPane.showError(RES.s("Select a Product/Course combination first."), RES.s("TQAdmin"));
            return;
        }
        StudentExportImport stei = new StudentExportImport(ParentForUI, TQServer);
        String[] alLoginIDs = pcItem[CurrTab].resultPanel.GetSelectedStudentList();
        // A null or empty selection only shows a prompt.
        if (alLoginIDs != null && alLoginIDs.length != 0)
            stei.ExportStudentData(alLoginIDs);
        else
            TQOptionPane.showError(RES.s("Please select one or more students first."), RES.s("TQAdmin"));
            
    }

    // =================================

    //Import Student Data from File Menu
    void ImportStudentMenuItem_actionPerformed(ActionEvent e) {
        if (IsApplet) {
            TQOptionPane.showError(RES.s("Java security prevents file accessing from an Applet."), RES.s("TQAdmin"));
            return;
        }
        StudentExportImport stei = new StudentExportImport(ParentForUI, TQServer);
        stei.ImportStudentData(null, null, null, null);

        // After the import, the last panel is shown again and overlay 0 is refilled for MyUser, so
        // the new students appear.
        SetupOnePanel(LastPanelIndex);
        pcItem[CurrTab].resultPanel.FillTableInCurrentTab(MyUser, 0, (String) pcItem[CurrTab].resultPanel.DisplayQueries[0].getItemAt(0), true);
        pcItem[CurrTab].resultPanel.Redraw();

    }

    // =================================

    void ExportMenuItem_actionPerformed(ActionEvent e) {
        if (IsApplet) {
            TQOptionPane.showError(RES.s("Java security prevents file accessing from an Applet."), RES.s("TQAdmin"));
            return;
        }
        // Export works from the current panel, so it must be loaded.
        if (pcItem[CurrTab].resultPanel == null) {
            TQOptionPane.showError(RES.s("Select a Product/Course combination first."), RES.s("TQAdmin"));
            return;
        }
        ExportData ed = new ExportData(ParentForUI, true, pcItem[CurrTab].resultPanel);
        CentreDlg(ed);
        ed.show();
    }

    // =================================
    void ImportMenuItem_actionPerformed(ActionEvent e) {
        if (IsApplet) {
            TQOptionPane.showError(RES.s("Java security prevents file accessing from an Applet."), RES.s("TQAdmin"));
            return;
        }
        JFileChooser fc = new JFileChooser();
        // The .csv filter is added as one choice, and other files can still be picked.
        fc.addChoosableFileFilter(new AdminFilter(".csv", RES.s("CSV Files")));

        int ret = fc.showOpenDialog(ParentForUI);
        if (ret != JFileChooser.APPROVE_OPTION)
            return;

        File f = fc.getSelectedFile();
        // Lines are split on commas with double quotes removed, not parsed as full CSV, so a comma
        // inside quotes still splits. Example: "a","b",c, gives [a, b, c], ,x gives ["", x], and a
        // trailing comma adds no empty field.
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            ArrayList Rows = new ArrayList();
            // read lines, then tokenise
            boolean unicodeOK = false;
            String s = r.readLine();
            boolean looping = true;
            while (looping && s != null) {
                // A line that fails CheckUnicode.CheckString still adds a row, but an empty one.
                unicodeOK = CheckUnicode.CheckString(s);
                ArrayList OneRow = new ArrayList();
                Rows.add(OneRow);
                // process the row
                int i;
                String OneItem = ""; // this is needed when lines begin with commas
                for (i = 0; i < s.length(); ++i) {
                    if (s.charAt(i) == '\"')
                        ;
                    else if (s.charAt(i) == ',') {
                        if (unicodeOK)
                            OneRow.add(OneItem);
                        OneItem = "";
                    } else
                        OneItem += s.charAt(i);
                }
                if (OneItem.length() > 0)
                    if (unicodeOK)
                        OneRow.add(OneItem);
                s = r.readLine();
            }
            
            r.close();

            // Rows holds one ArrayList of strings per line, in file order.
            ImportStudents is = new ImportStudents(ParentForUI, true, Rows, this, TQServer);
            CentreDlg(is);
            is.show();
        } catch (Exception ee) {
            // A read error, or an exception thrown from the import dialog, ends up here with the
            // file name.
            TQOptionPane.showError(RES.s("Unable to open the file ") + fc.getSelectedFile().getName() + ".\n" + "(" + ee.toString() + ")", RES.s("TQAdmin"));
        }
    }

    // ==================================

    void CutMenuItem_actionPerformed(ActionEvent e) {
        // Cut, Copy and Paste start disabled in jbInit, and they act on the current panel, which
        // must be loaded.
        pcItem[CurrTab].resultPanel.EditCut();
    }

    // ===============================

    void CopyMenuItem_actionPerformed(ActionEvent e) {
        pcItem[CurrTab].resultPanel.EditCopy();
    }

    // ==========================

    void PasteMenuItem_actionPerformed(ActionEvent e) {
        pcItem[CurrTab].resultPanel.EditPaste();
    }

    // ====Website===================

    void WebSiteMenuItem_actionPerformed(ActionEvent e) {
        try {
            // Applets ask the browser through the applet context to show the address in a named
            // target window; applications hand it to BrowserLauncher.
            if (IsApplet) {
                // for the applet version, open the site in a new browser window.
                AppletContext ac = ParentAsApplet.getAppletContext();
                ac.showDocument(new URL(sWebSiteAddress), "Sample Website");
            } else {
                // run system default browser
                BrowserLauncher.openURL(sWebSiteAddress);
            }
        } catch (Exception e1) {
            TQOptionPane.showError(RES.s("Unable to open the web site ") + sWebSiteAddress + ".\n" + "(" + e1.toString() + ")", RES.s("TQAdmin"));
        }

    }

    // ======Display the About Notice=====================================================================================================================

    void AboutMenuItem_actionPerformed(ActionEvent e) {

        AboutBox a = new AboutBox(ParentForUI, sCodeBase, RES.s("TQAdmin"), "1.0", RES.s("TQClientCopyright"), RES.s("TQAdminDescription"));
        CentreDlg(a);
        a.show();
    }

    // ====Licence Server===============

    void AddLicenceMenuItem_actionPerformed(ActionEvent e) {
        // SizeColumns runs after CentreDlg has packed the dialog and before it is shown.
        LicenceDlg ld = new LicenceDlg(ParentForUI, true, TQServer, sVolatileDataFolder, false, "", "", ParentAsApplet, true);
        CentreDlg(ld);
        ld.SizeColumns();
        ld.show();
    }

    // ============================

    void CustomCourseMenuItem_actionPerformed(ActionEvent e) {
        CustomText customText1 = new CustomText(ParentForUI);

        CentreDlg(customText1);
        customText1.show();

    }

    // ========================

    // Displays the default preferences of the product/course chosen from the menu
    // and sends the resulting commands to the server.
    void ProductMenuItem_actionPerformed(ActionEvent e) {
        // Only AdminMenuItem sources reach here, as wired in setupPanels, and ProdCourseIndex
        // picks the pcItem row.
        AdminMenuItem item = (AdminMenuItem) e.getSource();
        int i = item.ProdCourseIndex;

        // Only the constructor's effects are used; the object is not kept.
        new PreferenceList(ParentForUI, MyUser, TQServer, ProductCode[i] + CourseCode[i], null);
        ArrayList DefCommands = new ArrayList();

        // load the lessons file to find the option class and method
        LessonsParser lp = new LessonsParser(UnixNames.localString(sCodeBase + pcItem[i].sProductFolder + "/" + pcItem[i].sCourseFolder + "/" + "lessons.xml"));
        // lessons.xml sits at code base, product folder, course folder; for example folders "p"
        // and "c" give the code base plus "p/c/lessons.xml". It supplies the options class, method
        // and title used below.
        lp.parse();
        CourseItem ci = lp.getCourse();
        // Opens the course's preference list for the "default" admin table instance and collects
        // the resulting commands in DefCommands.
        PreferenceList.displayPreferencesList(ParentForUI, IsApplet, false,
                // LessonsFolder
                UnixNames.localString(sCodeBase + pcItem[i].sProductFolder + "/"),
                ci.sOptionClassName, ci.sOptionMethodName, ci.sOptionTitle,
                // the default admin table preferences instance
                "default", TQServer, mainHS, ProductCode[i] + CourseCode[i], null, ci.slAudience, DefCommands);
        ExecuteMultiSQL ems = new ExecuteMultiSQL(null, TQServer, MyUser, DefCommands);
        ems.run(); // no thread for this please - it must act like a function call

    }

    /**
     * Menu item that remembers which pcItem index it selects.
     */
    private class AdminMenuItem extends javax.swing.JMenuItem {
        int ProdCourseIndex = 0;

    }

    // ============New Resources stuff============

    private void newResourceWork(admin adminObject)

    {
        // The worker receives both this and adminObject, which the only caller passes as the same
        // instance.
        SwingWorker worker = new NewResourcesWorker(this, adminObject);
        worker.start();
    }

    void NewResources_actionPerformed(ActionEvent e) {
        int confirmation = TQOptionPane.confirmDialog(RES.s("This action will force TQServer to synchronize with the available products and courses\n") + RES.s("Are you sure you want to proceed?"), RES.s("TQAdmin"));

        // Only a result of 0 from confirmDialog is taken as consent.
        if (confirmation != 0) {
            // CANCEL
            return;
        }

        newResourceWork(this);

    }

    void ShowCurrCourse_actionPerformed(ActionEvent e) {
        // The panel being left is removed and marked unloaded, so going back to it later loads it
        // again, and this path leaves one panel card in ResultPane.
        if (!ResetingCombo) {
            if (pcItem[CurrTab].bIsPanelLoaded) {
                ResultPane.remove(pcItem[CurrTab].resultPanel);
                pcItem[CurrTab].bIsPanelLoaded = false;
            }
            int i = ShowCurrCourse.getSelectedIndex();
            CurrTab = i;
            SetupOnePanel(i);
        }
    }

    // ============================Shows all the clients currently logged in

    void ShowUsers_actionPerformed(ActionEvent e) {
        // The list of logged-in clients is gathered by ShowUsersWorker, which is started here
        // instead of doing the work in the handler.
        SwingWorker worker = new ShowUsersWorker(this);
        worker.start();
    }

    // true if the string holds only spaces
    static public boolean IsBlank(String s) {
        // Only the space character counts: "" returns true, and a tab returns false.
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) != ' ')
                return false;
        return true;
    }

    // doubles single quotes for SQL; null for null or blank text
    public static String addQuotes(String text) {
        // Example: "ab'c" becomes "ab''c", and each inserted quote is stepped over so it is not
        // doubled again. null, "" and "   " all return null.
        if (text == null || IsBlank(text))
            return null; 
        StringBuffer quote = new StringBuffer(text);
         for (int i = 0; i < quote.length(); i++) {
            if (String.valueOf(quote.charAt(i)).equals("'")) {
                quote = quote.insert(i, "'");
                if (i < quote.length()) {
                    i++;
                }
            }    
        }       
        return quote.toString();
    }

    public void CentreDlg(JDialog dlg)

    {
        // Packs first so that getPreferredSize reflects the laid-out contents.
        dlg.pack();
        Dimension dlgSize = dlg.getPreferredSize();

        // get the size of the parent frame
        Dimension frameSize = ParentForUI.getSize();
        // get the location on the screen
        Point frameLocation = ParentForUI.getLocationOnScreen();

        // Example: an 800x600 frame at (100, 50) and a 300x200 dialog give (350, 250). A result
        // below 0 is clamped to 0, so a dialog wider than a frame at the screen's left edge starts
        // at x 0.
        int x = (frameSize.width - dlgSize.width) / 2 + frameLocation.x;
        if (x < 0)
            x = 0;
        int y = (frameSize.height - dlgSize.height) / 2 + frameLocation.y;
        if (y < 0)
            y = 0;

        dlg.setLocation(x, y);
    }

    /*
     * Exits the application, or in an applet shows a closing message and replaces the contents with the logo.
     */
    static public void exit(int num) {
        // num is not used; applications always exit with status 0, and in applet mode there is no
        // process to end, so the menu and content are cleared, the logo is shown and the method
        // returns.
        TQDebug.TQLogger.info("Program closing");

        if (IsApplet) {
            if (IsStopped == false) {
                // Only display message if it wasn't stopped already.

                TQOptionPane.showInformation(RES.s("This application is closing.\n") + RES.s("Please force a refresh of this page if \n") + RES.s("you want to run the application again."), RES.s("TQAdmin"));

                ParentAsApplet.getContentPane().removeAll();
                ParentAsApplet.setJMenuBar(null);

                // The content pane size is read after removeAll, and the logo is scaled to fill
                // it.
                Dimension LogoSize = ParentAsApplet.getContentPane().getSize();
                try {

                    String sLogoName = UnixNames.localString(sCodeBase + "images/tqadminlogo.png");
                    URL urlLogoName = new URL(sLogoName);
                    TQDebug.TQLogger.info("Logo=" + sLogoName);
                    Image gifImage = Toolkit.getDefaultToolkit().createImage(urlLogoName);
                    try {
                        MediaTracker mtWatcher = new MediaTracker(ParentAsApplet);
                        mtWatcher.addImage(gifImage, 1);
                        // Waits for the image to load so the scaled copy has real pixels; an
                        // interruption simply continues.
                        mtWatcher.waitForID(1);
                    } catch (InterruptedException e) {
                    }
                    ;

                    ParentAsApplet.getContentPane().add(new JLabel(new ImageIcon(gifImage.getScaledInstance(LogoSize.width, LogoSize.height, Image.SCALE_FAST), "Sample Pty Ltd")));
                } catch (java.net.MalformedURLException e) {
                    // A bad logo URL returns before IsStopped is set, so a later exit shows the
                    // closing message again.
                    return;
                }

                ParentAsApplet.getContentPane().doLayout();
                ParentAsApplet.validate();
                ParentAsApplet.repaint();
                IsStopped = true;
            }
        } else {
            System.exit(0);
        }

    }

}
