/*
 * Modal dialog that turns a folder of plain-text typing drills into a course on disk. It lists
 * existing courses from a courses.xml under ./resources, validates a title, code and location,
 * removes any earlier course with the same title and code, then inserts a new course entry, copies
 * template folders and writes one lesson folder per Speed or Accuracy text file. The Generate
 * handler runs GetEnvironmentInfo, DeleteOldCourse and GenerateCourse in that order, and
 * GenerateCourse calls UpdateCourseList before any copying because that call sets CourseFolder,
 * the root of every later path. Progress is reported by appending HTML to ResultDetails and
 * refreshing the result pane after each step. Text files are read one character at a time, split
 * on CR or LF with blank lines dropped, and rewritten with CRLF through one temporary file,
 * tempxx.txt, in the working directory, so these rewrites must run one after another.
 */
package tq;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import tq.utils.ManagePassword;
import tq.utils.RES;

public class CustomText extends JDialog  {
    /**
     * Source folder of text files, taken from the chooser's current directory when Generate is
     * pressed; the lesson files are listed from it.
     */
    public File SelectedFolder;
    /**
     * HTML log built up during a run; the handlers reset it to an opening html/body/p string and
     * each step appends a message ending in <br>.
     */
    public String ResultDetails = "";
    /**
     * Closing tags appended to ResultDetails each time the pane is refreshed, so the partial log
     * is always shown as complete HTML.
     */
    public String ResultTail;
    /**
     * Speed and Accuracy files of SelectedFolder in listing order, filled by GetEnvironmentInfo.
     */
    public File[] SelectedFiles;
    /**
     * Directory under ./resources whose courses.xml is in use; set by the constructor and again by
     * UpdateCourseList, and the base of every path the generated course is written to.
     */
    public File CourseFolder;
    public File CourseFile;
    /**
     * Last line read by FindLine, whether or not it matched; the constructor parses it right after
     * a successful search.
     */
    public String FoundLine;
    /**
     * Number of courses loaded from courses.xml; combo indexes below this line up with the three
     * arrays below.
     */
    public int ComboCount = 0;
    /**
     * True while the constructor fills the combo box, so CourseName_actionPerformed ignores the
     * events that filling fires.
     */
    public boolean IsComboUpdating = true;
    /**
     * Parallel arrays with room for 50 loaded courses, one slot per combo entry: location, short
     * code and unescaped title.
     */
    public String[] Locations = new String[50];
    public String[] ShortNames = new String[50];
    public String[] Titles = new String[50];
    /**
     * Every file of SelectedFolder, sorted by CompareRows and then walked in lesson-ID order
     * through SortedPosition by CreateLessons.
     */
    public File[] NewFiles;
    /**
     * Set from the check box by the Generate handler; it switches the target folder, the shared
     * and tables templates, the option title and whether lesson text is encoded.
     */
    public boolean IsSkillEvaluator = false;
    /**
     * Static, so the help set and broker are shared by all dialogs and built only on the first
     * construction.
     */
    private static HelpSet mainHS = null;
    private static HelpBroker mainHB = null;
    private String helpsetName = "TQAdminHelp";
    /**
     * Created only on a skill evaluator run; UpdateLessonText uses it to encode each lesson line.
     */
    private ManagePassword PasswordInstance;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton GenerateCourseButton = new JButton();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JFileChooser TextLocation = new JFileChooser();
    private Border border1;
    private Border border2;
    private Border border3;
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private JButton ExitButton = new JButton();
    private JPanel jPanel5 = new JPanel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private Border border4;
    private JTextPane ResultPane = new JTextPane();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    private GridBagLayout gridBagLayout6 = new GridBagLayout();
    private JButton RemoveButton = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JTextField CourseCode = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JButton HelpButton = new JButton();
    private JLabel jLabel3 = new JLabel();
    private JTextField CourseLocation = new JTextField();
    private JComboBox CourseName = new JComboBox();
    private JCheckBox ShowSkillEvalBox = new JCheckBox();
	/**
	 * Two-character lesson ID per NewFiles index, with 99 for files that are not lessons; read by
	 * CompareItems.
	 */
	private String[] LessonIDs;
	/**
	 * Indexes into NewFiles, reordered in place by lesson ID.
	 */
	private Integer[] SortedPosition;
    
    /**Construct the dialog*/
    public CustomText(Frame f) throws HeadlessException {
        // The second argument true makes the dialog modal to its owner frame.
        super(f, true);
        try {
        	// Without its own Open and Cancel buttons the chooser works as an embedded folder
        	// browser; Generate reads its current directory instead of a chosen file.
        	TextLocation.setControlButtonsAreShown(false);
            // The result pane renders ResultDetails plus ResultTail as HTML.
            ResultPane.setContentType("text/html");
            // set up help
            if (mainHB == null) {
                try {
					ClassLoader cl = CustomText.class.getClassLoader();
                	URL url = HelpSet.findHelpSet(cl, helpsetName);
                	mainHS = new HelpSet(cl, url);
                } catch (Exception | ExceptionInInitializerError ee) {
                }
                mainHB = mainHS.createHelpBroker();
            }
            //
            jbInit();
            //Find the resources folder, and then the course and lesson folders
            //Display the existing courses in the list
            File ResFolder = new File("./resources");
            File[] FolderList = ResFolder.listFiles();
            int i;
            CourseFile = null;
            // The course list comes from the first directory under ./resources whose name does not
            // start with images and that holds a courses.xml; if none holds one, CourseFolder and
            // CourseFile are left at the last directory tried.
            for (i = 0; i < FolderList.length; i++){
                if (FolderList[i].isDirectory() && !FolderList[i].getName().startsWith("images")){
                    CourseFolder = FolderList[i];
                    CourseFile = new File(FolderList[i].getAbsolutePath() + "/courses.xml");
                    if (CourseFile.isFile()) break;
                }
            }
            // Each search starts after the line last matched, so successive calls walk the file
            // once; starting at 1 means the first line itself is never tested. A line is taken
            // when it holds 99 past its first character, the order value UpdateCourseList writes.
            int LineNumber = 1;
            while((LineNumber = FindLine(CourseFile,LineNumber,"99",null)) > 0){
                // The offsets skip the attribute name plus the equals sign and opening quote (8+2
                // and 9+2 characters). For  <course location="Abc" shortname="XYZ" order="99">My
                // Course</course> this yields Abc, XYZ and My Course, the title running from the
                // first > to the next <.
                int location = FoundLine.indexOf("location") + 10;
                int shortname = FoundLine.indexOf("shortname") + 11;
                int title = FoundLine.indexOf(">") + 1;
                Locations[ComboCount] = FoundLine.substring(location,FoundLine.indexOf("\"",location+1));
                ShortNames[ComboCount] = FoundLine.substring(shortname,FoundLine.indexOf("\"",shortname+1));
                // Titles are stored unescaped for display; DeleteOldCourse escapes the selected
                // title again before searching the file.
                Titles[ComboCount] = UnescapeXml(FoundLine.substring(title,FoundLine.indexOf("<",title+1)));
                CourseName.addItem(Titles[ComboCount]);
                ComboCount++;
            }
            // Selecting the first course fills code and location directly, because IsComboUpdating
            // still keeps the combo handler from doing it.
            if (ComboCount > 0) {
            	CourseName.setSelectedIndex(0);
            	CourseCode.setText(ShortNames[0]);
            	CourseLocation.setText(Locations[0]);
            }
            // From here on, picking a loaded course copies its code and location into the fields.
            IsComboUpdating = false;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts NewFiles in place with CompareRows; returns at once when the folder listing is empty.
     */
    public void OrderLessonFiles(){
    	if (NewFiles.length <= 0) return;
		CompareRows comp = new CompareRows();
        Arrays.sort(NewFiles,comp);
    }

	/**
	 * Orders files whose names start with Speed- or Accuracy- ahead of all others, treats two
	 * other files as equal, and orders two lesson files by the two characters just before the
	 * first dot. For Speed-Top-01.txt and Accuracy-Home row-03.txt the keys are 01 and 03, so the
	 * Speed file comes first.
	 */
	public class CompareRows implements Comparator {
	    public int compare (Object a, Object b){

	        String aas = ((File) a).getName();
	        String bbs = ((File) b).getName();

	        boolean aaIsLesson =
	        	aas.indexOf("Speed-") == 0 ||
	        	aas.indexOf("Accuracy-") == 0;

	        boolean bbIsLesson =
	        	bbs.indexOf("Speed-") == 0 ||
	        	bbs.indexOf("Accuracy-") == 0;

	        // Returning 0 for two non-lesson files keeps their listed order, since Arrays.sort on
	        // objects is stable.
	        if (aaIsLesson && !bbIsLesson) return -1;
	        else if (!aaIsLesson && bbIsLesson) return 1;
	        else if (!aaIsLesson && !bbIsLesson) return 0;

	       //Both are lessons, compare names

	        int aai = aas.indexOf(".");  //speeds and accuracies
	        // Takes the two characters before the first dot, the lesson number in names like
	        // Speed-Lowercase one-01.txt.
	        String aan = aas.substring(aai - 2, aai);
	        int bbi = bbs.indexOf(".");
	        String bbn = bbs.substring(bbi - 2, bbi);

	        return (aan.compareTo(bbn));
	    }
    }   //end of class

    /**Component initialization*/
    private  void jbInit() throws Exception  {
        // Three of the borders are titled etched frames for the fields, folder and results panels;
        // border3 is an untitled etched frame around the button row.
        border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),RES.s("Course Information"));
        border2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),RES.s("Course Text Folder Location"));
        border3 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
        border4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),RES.s("Results from Course Generation"));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);
        setTitle(RES.s("Custom Text Course Generator"));
        getContentPane().setLayout(gridBagLayout1);
        GenerateCourseButton.setText(RES.s("Generate Course"));
        GenerateCourseButton.addActionListener(new CustomText_GenerateCourseButton_actionAdapter(this));
        jPanel1.setLayout(gridBagLayout2);
        jPanel4.setBorder(border1);
        jPanel4.setLayout(gridBagLayout4);
        jPanel3.setBorder(border2);
        jPanel3.setLayout(gridBagLayout3);
        jPanel2.setBorder(border3);
        jPanel2.setLayout(gridBagLayout6);
        ExitButton.setText(RES.s("Exit"));
        ExitButton.addActionListener(new CustomText_ExitButton_actionAdapter(this));
        jPanel5.setBorder(border4);
        // Minimum heights of 300 on the result panel, scroll pane and text pane keep the log area
        // at least that tall under GridBagLayout.
        jPanel5.setMinimumSize(new Dimension(46, 300));
        jPanel5.setLayout(gridBagLayout5);
        jScrollPane1.setMinimumSize(new Dimension(24, 300));
        ResultPane.setMinimumSize(new Dimension(6, 300));
        RemoveButton.setText(RES.s("Remove Course"));
        RemoveButton.addActionListener(new CustomText_RemoveButton_actionAdapter(this));
        jLabel1.setText(RES.s("Title"));
        jLabel2.setText(RES.s("3 Letter Code"));
        CourseCode.setMinimumSize(new Dimension(40, 21));
        CourseCode.setPreferredSize(new Dimension(40, 21));
        HelpButton.setText(RES.s("Help"));
        HelpButton.addActionListener(new CustomText_HelpButton_actionAdapter(this));
        jLabel3.setText(RES.s("Location"));
        CourseLocation.setMinimumSize(new Dimension(60, 21));
        CourseLocation.setPreferredSize(new Dimension(60, 21));
        // Editable so a new title can be typed; a typed title not in the list gives selected index
        // -1, which CourseName_actionPerformed answers by clearing code and location.
        CourseName.setEditable(true);
        CourseName.addActionListener(new CustomText_CourseName_actionAdapter(this));
        ShowSkillEvalBox.setText(RES.s("Skill Evaluator Course"));
        ShowSkillEvalBox.addActionListener(new CustomText_ShowSkillEvalBox_actionAdapter(this));
        // jPanel1 stacks course information in row 0, the folder chooser in row 1 and the results
        // in row 2; the button row jPanel2 sits under it in the content pane.
        getContentPane().add(jPanel1,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
        jPanel1.add(jPanel4,  new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        jPanel4.add(jLabel1,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel4.add(CourseName,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 15), 0, 0));
        jPanel4.add(jLabel2,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel4.add(CourseCode,  new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 15), 0, 0));
        jPanel4.add(jLabel3,  new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel4.add(CourseLocation,  new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 15), 0, 0));
        // The check box spans all six field columns on its own row beneath the fields.
        jPanel4.add(ShowSkillEvalBox,  new GridBagConstraints(0, 4, 6, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jPanel3,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jPanel3.add(TextLocation,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel1.add(jPanel5,  new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jPanel5.add(jScrollPane1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // The text pane becomes the scroll pane's viewport view.
        jScrollPane1.getViewport().add(ResultPane, null);
        getContentPane().add(jPanel2,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
        // Grid columns 1 to 4 put the buttons in the order Remove, Generate, Exit, Help from left
        // to right.
        jPanel2.add(ExitButton,  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
        jPanel2.add(GenerateCourseButton,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
        jPanel2.add(RemoveButton,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 15), 0, 0));
        jPanel2.add(HelpButton,  new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
    }

    /**Close the dialog*/
    void ExitButton_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Both branches check the source folder the same way and run the same three steps; only the
     * normal branch validates title, code and location, because the skill evaluator branch relies
     * on the fixed values ShowSkillEvalBox_actionPerformed put into the disabled fields.
     */
    void GenerateCourseButton_actionPerformed(ActionEvent e) {
        if (ShowSkillEvalBox.isSelected()) {
            IsSkillEvaluator = true;
            // Encoder needed later by UpdateLessonText during this run.
            PasswordInstance = new ManagePassword();
            SelectedFolder = TextLocation.getCurrentDirectory();
            if (SelectedFolder != null) {
                File[] FileList = SelectedFolder.listFiles();
                // An empty folder yields an empty listing and stops here, before anything is
                // deleted.
                if (FileList.length <= 0) {
                    JOptionPane.showMessageDialog(this, RES.s("The selected folder does not contain any files."));
                    return;
                }
                //Verify that there are speed and accuracy files in the selected folder
                boolean HasGoodFile = false;
                int i;
                // One file starting with Speed or Accuracy is enough to go on; other files in the
                // folder are not turned into lessons.
                for (i = 0; i < FileList.length; i++) {
                    if (FileList[i].getName().startsWith("Speed") || FileList[i].getName().startsWith("Accuracy")){
                        HasGoodFile = true;
                        break;
                    }
                }
                if (!HasGoodFile) {
                  JOptionPane.showMessageDialog(this, RES.s("The selected folder does not contain any files whose names start with 'Speed' or 'Accuracy'."));
                  return;
                }
                // Resets the log so each run starts a fresh result page.
                ResultDetails = "<html><body><p>";
                ResultTail = "</p></body></html>";
                ResultPane.setText(ResultDetails + ResultTail);
                // The old entry and folder are removed before GenerateCourse inserts the new entry
                // and copies templates, because CopyFolder copies nothing into a folder that
                // already exists.
                GetEnvironmentInfo();
                DeleteOldCourse();
                GenerateCourse();
                ResultDetails = ResultDetails + RES.s("Course generation completed.") + "<br>";
                ResultDetails = ResultDetails + RES.s("The new course can be accessed") + "<br>";
                ResultDetails = ResultDetails + RES.s("from the 'Choose Course' button.") + "<br>";
                ResultDetails = ResultDetails + RES.s("in the Typequick client program.") + "<br>";
                ResultPane.setText(ResultDetails + ResultTail);
            }
            else{
                JOptionPane.showMessageDialog(this, RES.s("A folder must be selected."));
                return;
            }
        }
        else{
            IsSkillEvaluator = false;
            //Check the name and code are filled in with valid entries
            if (CourseCode.getText() == null) {
                JOptionPane.showMessageDialog(this, RES.s("The Course Code should contain a 3 letter alphanumeric string"));
                return;
            }
            // The code must be exactly three characters long.
            if (CourseCode.getText().length() != 3) {
                JOptionPane.showMessageDialog(this, RES.s("The Course Code should contain a 3 letter alphanumeric string"));
                return;
            }
            // Each byte must be 0-9 (48-57) or A-Z (65-90): AB1 passes, while ab1 and A-1 fail.
            byte[] cc = CourseCode.getText().getBytes();
            boolean isOK = true;
            if (cc.length > 0) {
                int i;
                for (i = 0; i < cc.length; i++) {
                    if ((cc[i] < 48) || (cc[i] > 57)){
                        //if is not 0 to 9
                        if ((cc[i] < 65) || (cc[i] > 90)){
                            //if is not an upper case letter
                            isOK = false;
                        }
                    }
                }
            } else {
                isOK = false;
            }
            if (!isOK) {
                JOptionPane.showMessageDialog(this, RES.s("The Course Code should contain a 3 letter alphanumeric string"));
                return;
            }
            // The location accepts spaces, digits and ASCII letters. Since && binds tighter than
            // ||, the outer test reads (not a space and below 48) or above 57; a space fails it
            // and is accepted, and every byte it flags must then be a letter. My Course 2 passes,
            // My_Course fails on the underscore (95).
            cc = CourseLocation.getText().getBytes();
            isOK = true;
            if (cc.length > 0) {
                int i;
                for (i = 0; i < cc.length; i++) {
                    if ((cc[i] != 32) && (cc[i] < 48) || (cc[i] > 57)){
                        //if is not a space or 0 to 9
                        if (((cc[i] < 65) || (cc[i] > 90)) && ((cc[i] < 97 ) || (cc[i] > 122))){
                            //if is not an upper or lower case letter
                            isOK = false;
                        }
                    }
                }
            } else {
                isOK = false;
            }
            if (!isOK) {
                JOptionPane.showMessageDialog(this, RES.s("The Course Location must be alphanumeric"));
                return;
            }
            //test for empty course name
            if (CourseName.getSelectedItem() == null) {
                JOptionPane.showMessageDialog(this, RES.s("The course title must be filled in."));
                return;
            }
            if (((String)CourseName.getSelectedItem()).compareTo("") == 0) {
                JOptionPane.showMessageDialog(this, RES.s("The course title must be filled in."));
                return;
            }
            //Check that a folder has been selected
            SelectedFolder = TextLocation.getCurrentDirectory();
            if (SelectedFolder != null) {
                File[] FileList = SelectedFolder.listFiles();
                if (FileList.length <= 0) {
                    JOptionPane.showMessageDialog(this, RES.s("The selected folder does not contain any files."));
                    return;
                }
                //Verify that there are speed and accuracy files in the selected folder
                boolean HasGoodFile = false;
                int i;
                for (i = 0; i < FileList.length; i++) {
                    if (FileList[i].getName().startsWith("Speed") || FileList[i].getName().startsWith("Accuracy")){
                        HasGoodFile = true;
                        break;
                    }
                }
                if (!HasGoodFile) {
                  JOptionPane.showMessageDialog(this, RES.s("The selected folder does not contain any files whose names start with 'Speed' or 'Accuracy'."));
                  return;
                }
                ResultDetails = "<html><body><p>";
                ResultTail = "</p></body></html>";
                ResultPane.setText(ResultDetails + ResultTail);
                GetEnvironmentInfo();
                DeleteOldCourse();
                GenerateCourse();
                ResultDetails = ResultDetails + RES.s("Course generation completed.") + "<br>";
                ResultDetails = ResultDetails + RES.s("The new course can be accessed") + "<br>";
                ResultDetails = ResultDetails + RES.s("from the 'Choose Course' button.") + "<br>";
                ResultDetails = ResultDetails + RES.s("in the Typequick client program.") + "<br>";
                ResultPane.setText(ResultDetails + ResultTail);
            }
            else{
                JOptionPane.showMessageDialog(this, RES.s("A folder must be selected."));
                return;
            }
        }
    }

    /**
     * Two passes over the listing: the first counts Speed and Accuracy names to size SelectedFiles
     * exactly, the second fills it in listing order. With Speed-A-01.txt, notes.txt and
     * Accuracy-B-02.txt, NumFiles is 2 and SelectedFiles holds the first and third.
     */
    void GetEnvironmentInfo(){
        int NumFiles = 0;
        File[] FileList = SelectedFolder.listFiles();
        int i;
        for (i = 0; i < FileList.length; i++) {
            if (FileList[i].getName().startsWith("Speed") || FileList[i].getName().startsWith("Accuracy")){
                NumFiles++;
            }
        }
        SelectedFiles = new File[NumFiles];
        NumFiles = 0;
        for (i = 0; i < FileList.length; i++) {
            if (FileList[i].getName().startsWith("Speed") || FileList[i].getName().startsWith("Accuracy")){
                SelectedFiles[NumFiles++] = FileList[i];
            }
        }
    }

    /**
     * Searches the courses.xml of every non-images directory under ./resources, not only
     * CourseFolder, and stops at the first line holding both the escaped title and the upper-cased
     * code. That line is removed and the folder named by the Location field under the same
     * directory is deleted; the location written in the matched line is not read.
     */
    void DeleteOldCourse(){
        ResultDetails = ResultDetails + RES.s("Checking for old version of the course") + "<br>";
        ResultPane.setText(ResultDetails + ResultTail);
        File ResFolder = new File("./resources");
        File[] FolderList = ResFolder.listFiles();
        int i;
        for (i = 0; i < FolderList.length; i++){
            if (FolderList[i].isDirectory() && !FolderList[i].getName().startsWith("images")){
                File CourseFile = new File(FolderList[i].getAbsolutePath() + "/courses.xml");
                int LineNumber;
                // A start line of 0 skips nothing; matches must begin after a line's first
                // character, which holds for course lines indented with spaces.
                if (CourseFile.isFile() && ((LineNumber = FindLine(CourseFile, 0, EscapeXml((String)CourseName.getSelectedItem()), CourseCode.getText().toUpperCase())) > 0)){
                    //Found the original folder the same as the new one
                    ResultDetails = ResultDetails + RES.s("Old version found, deleting...") + "<br>";
                    ResultPane.setText(ResultDetails + ResultTail);
                    //Delete the old course folder
                    DeleteLine(CourseFile,LineNumber);
                    DeleteFolder(new File(FolderList[i].getAbsolutePath() + "/" +  CourseLocation.getText()));
                    ResultDetails = ResultDetails + RES.s("Finished deleting old course") + "<br>";
                    ResultPane.setText(ResultDetails + ResultTail);
                    break;
                }
            }
        }
        // Reported whether or not an old course was found.
        ResultDetails = ResultDetails + RES.s("Deletion completed.") + "<br>";
        ResultPane.setText(ResultDetails + ResultTail);
    }

    /**
     * Returns the 1-based number of the first line after StartingLine that contains Text, and
     * Text2 too when it is not null, or 0 when nothing matches or the file cannot be opened or
     * read. Lines are split on CR or LF and empty lines are dropped before counting, so a CRLF
     * pair or a run of blank lines adds no extra number.
     */
    int FindLine(File Name, int StartingLine, String Text, String Text2)
    {
        int LineNumber = 0;
        boolean found = false;
        try{
            InputStream is = new FileInputStream(Name);
            Reader reader = new InputStreamReader(is, "UTF-8");
            //loop through the file, line by line
            char[] cbuf = new char[1];
            String s;
            // reader.ready() serves as the end-of-input test for both loops, with one character
            // read per step.
            while (reader.ready()){
                s = "";
                while (reader.ready()){
                    reader.read(cbuf);
                    if (s.length() == 0){
                        // A CR or LF before any text is skipped, which swallows the LF of a CRLF
                        // pair and any blank lines.
                        if ((cbuf[0] == '\r') || (cbuf[0] == '\n')){
                            //This is a blank line usually immediately following a line previously read.
                            //Skip and loop again
                            continue;
                        }
                        s = s + cbuf[0];
                    }
                    else if ((cbuf[0] == '\r') || (cbuf[0] == '\n')) break;
                    else s = s + cbuf[0];
                }
				// FoundLine is overwritten for every line read, so after a match it holds the
				// matching line.
				FoundLine = s;
                LineNumber++;
                // A StartingLine of 0 or less searches from the first line.
                if ((StartingLine > 0) && (LineNumber <= StartingLine)) continue;
                else if (s.indexOf(Text) > 0) {
                    if (Text2 != null){
						if (s.indexOf(Text2) > 0) {
							found = true;
							break;
						}
                    }
                    else{
						found = true;
						break;
                    }
                }
            }
            reader.close();
        }
        catch(java.io.FileNotFoundException fe){
        }
        catch(java.io.IOException ioe){
        }
		// The exceptions above leave found false, so a missing or unreadable file reads as no
		// match.
		if (found) return LineNumber;
		else return 0;
    }

    /**
     * Copies Name into tempxx.txt without its LineNumber-th non-blank line, then puts the copy in
     * its place. Every kept line is written with CRLF, so blank lines vanish and line endings are
     * normalised; a LineNumber of 0 or past the end removes nothing. Errors are dropped without a
     * message.
     */
    void DeleteLine(File Name, int LineNumber)
    {
        try{
            InputStream is = new FileInputStream(Name);
            Reader reader = new InputStreamReader(is, "UTF-8");
            File tempfile = new File("tempxx.txt");
            tempfile.delete();
            OutputStream os = new FileOutputStream("tempxx.txt");
            Writer writer = new OutputStreamWriter(os, "UTF-8");
            char[] NewLine = new char[2];
            NewLine[0] = '\r';
            NewLine[1] = '\n';
            int InputLineNumber = 0;
            char[] cbuf = new char[1];
            String s;
            while (reader.ready()){
                s = "";
                while (reader.ready()){
                    reader.read(cbuf);
                    if (s.length() == 0){
                        if ((cbuf[0] == '\r') || (cbuf[0] == '\n')){
                            //This is a blank line usually immediately following a line previously read.
                            //Skip and loop again
                            continue;
                        }
                    }
                    else if ((cbuf[0] == '\r') || (cbuf[0] == '\n')) break;
                    s = s + cbuf[0];
                }
                if (++InputLineNumber != LineNumber){
                    writer.write(s);
                    writer.write(NewLine);
                }
            }
            writer.close();
            reader.close();
            // The original is deleted and the temp file renamed into its place only after both
            // streams are closed.
            Name.delete();
            tempfile.renameTo(Name);
        }
        catch(java.io.FileNotFoundException fe){
        }
        catch(java.io.IOException ioe){
        }
    }

    /**
     * Deletes files and recurses into subfolders first, so each directory is already empty when
     * its own delete runs; a missing path or a plain file is left alone.
     */
    void DeleteFolder(File Name){
        if (!Name.exists()) return;
        if (!Name.isDirectory()) return;
        File[] FileList = Name.listFiles();
        if (FileList.length > 0) {
            int i;
            for (i = 0; i < FileList.length; i++) {
                if (FileList[i].isFile()) FileList[i].delete();
                else DeleteFolder(FileList[i]);
            }
        }
        Name.delete();
    }

    void InsertLine(File Name, int LineNumber, String Text)
    {
        if (Name == null) return;
        try{
            InputStream is = new FileInputStream(Name);
            Reader reader = new InputStreamReader(is, "UTF-8");
            File tempfile = new File("tempxx.txt");
            tempfile.delete();
            OutputStream os = new FileOutputStream("tempxx.txt");
            Writer writer = new OutputStreamWriter(os, "UTF-8");
            char[] NewLine = new char[2];
            NewLine[0] = '\r';
            NewLine[1] = '\n';
            int InputLineNumber = 0;
            char[] cbuf = new char[1];
            String s;
            while (reader.ready()){
                s = "";
                while (reader.ready()){
                    reader.read(cbuf);
                    if (s.length() == 0){
                        if ((cbuf[0] == '\r') || (cbuf[0] == '\n')){
                            //This is a blank line usually immediately following a line previously read.
                            //Skip and loop again
                            continue;
                        }
                    }
                    else if ((cbuf[0] == '\r') || (cbuf[0] == '\n')) break;
                    s = s + cbuf[0];
                }
                if (++InputLineNumber == LineNumber){
                    writer.write(Text);
                    writer.write(NewLine);
                }
                writer.write(s);
                writer.write(NewLine);
            }
            writer.close();
            reader.close();
            Name.delete();
            tempfile.renameTo(Name);
        }
        catch(java.io.FileNotFoundException fe){
            JOptionPane.showMessageDialog(this, fe.getMessage());
        }
        catch(java.io.IOException ioe){
            JOptionPane.showMessageDialog(this, ioe.getMessage());
        }
    }

    /**
     * Chooses the courses.xml to extend and adds one course line as its sixth line. Skill
     * evaluator runs look for the first directory whose lower-cased name contains ske; normal runs
     * take the first directory not starting with images. Either search stops at the first
     * candidate holding courses.xml, and the CourseFolder it leaves is the root the later copy
     * steps write under.
     */
    void UpdateCourseList(){
        ResultDetails = ResultDetails + RES.s("Add") + "'" + (String)CourseName.getSelectedItem() + "' " +
        RES.s("to course list") + "<br>";
        ResultPane.setText(ResultDetails + ResultTail);
        File ResFolder = new File("./resources");
        File[] FolderList = ResFolder.listFiles();
        int i;
        CourseFile = null;    //course list for custom text courses
        for (i = 0; i < FolderList.length; i++){
            if (IsSkillEvaluator){
                if (FolderList[i].isDirectory() && (FolderList[i].getName().toLowerCase().indexOf("ske") >= 0)){
                    CourseFolder = FolderList[i];
                    CourseFile = new File(FolderList[i].getAbsolutePath() + "/courses.xml");
                    if (CourseFile.isFile()) break;
                }
            }
            else if (FolderList[i].isDirectory() && !FolderList[i].getName().startsWith("images")){
                //Store the first folder that is not named Images
                CourseFolder = FolderList[i];
                CourseFile = new File(FolderList[i].getAbsolutePath() + "/courses.xml");
                if (CourseFile.isFile()) break;
            }
        }
        // The line carries order 99, the marker the constructor searches for when listing courses.
        // Location and code go in unescaped, the title escaped: title Home & Work, code ABC and
        // location Home give <course location="Home" shortname="ABC" order="99">Home &amp;
        // Work</course>.
        InsertLine(
            CourseFile,
            6,
            "  <course location=\"" + CourseLocation.getText() +
            "\" shortname=\"" + CourseCode.getText().toUpperCase() +
            "\" order=\"99\">" + EscapeXml((String)CourseName.getSelectedItem()) + "</course>");
        ResultDetails = ResultDetails + RES.s("File courses.xml updated in ") + CourseFolder.getAbsolutePath() + "<br>";
        ResultPane.setText(ResultDetails + ResultTail);
    }

    /**
     * Writes lessons.xml into the course folder and, through MakeLesson, one lesson folder per
     * Speed or Accuracy file, in the order of their two-digit IDs. The course folder already
     * exists because GenerateCourse copies shared and tables into it first. IOExceptions are shown
     * in a message box.
     */
    void CreateLessons(){
        try{
            ResultDetails = ResultDetails + RES.s("Starting lesson creation") + "<br>";
            ResultPane.setText(ResultDetails + ResultTail);
            NewFiles = SelectedFolder.listFiles();
            OrderLessonFiles();
            OutputStream os = new FileOutputStream(CourseFolder + "/" +  CourseLocation.getText() + "/lessons.xml");
            Writer writer = new OutputStreamWriter(os, "UTF-8");
            char[] NewLine = new char[2];
            NewLine[0] = '\r';
            NewLine[1] = '\n';
            writer.write("<?xml version=\"1.0\" ?>");
            writer.write(NewLine);
            writer.write("<tqlessons xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
            writer.write(NewLine);
            writer.write("          xsi:schemaLocation=\"http://www.typequick.com.au/tqlessons ../schema/tqlessons.xsd\"");
            writer.write(NewLine);
            writer.write("           xmlns=\"http://www.typequick.com.au/tqlessons\"");
            writer.write(NewLine);
            writer.write("           key_layout=\"keyboards\" key_default=\"" + RES.s("engkbd") + ".xml\" " +
                    "language=\"" + RES.s("english") + "\"");
            writer.write(NewLine);
            writer.write("           helpfile=\"LTTHelp\"");
            writer.write(NewLine);
            writer.write("           coursetype=\"revision\"");
            writer.write(NewLine);
            writer.write("           audience=\"all adult child\"");
            writer.write(NewLine);
            writer.write("           optionclass=\"tq.stdpref.DefaultPreferences\"");
            writer.write(NewLine);
            writer.write("           optionmethod=\"showKBDPreferences\"");
            writer.write(NewLine);
            // Only the option title differs between the two kinds of course; this line also closes
            // the tqlessons start tag.
            if (IsSkillEvaluator){
                writer.write("           optiontitle=\"Local Test Options\" showpartslist=\"false\">");
                writer.write(NewLine);
            }
            else{
                writer.write("           optiontitle=\"Custom Course Options\" showpartslist=\"false\">");
                writer.write(NewLine);
            }
            //Get the lesson number from the text file names
			//We cannot trust that the files are in order in the selected folder
			//so the ID must be determined from the name, e.g. Speed-Lowercase one-01.txt.  The ID
			// would be 01 in this case
			LessonIDs = new String[NewFiles.length];
			int i;
			// An ID is the two characters after the second dash, so Speed-Lowercase one-01.txt
			// gives 01. Other files get 99, which sorts after ordinary two-digit IDs.
			for (i = 0; i < NewFiles.length; i++){
				if (NewFiles[i].getName().startsWith("Speed") || NewFiles[i].getName().startsWith("Accuracy")) {
					//This NewFile is a lesson
					//Determine the ID from the name
					String s = NewFiles[i].getName();
					int FirstMinus = s.indexOf("-");
					// Both dashes must be present; a name lacking one is reported and the whole
					// run stops here after the writer is closed.
					if (FirstMinus <= 0){
						ResultDetails = ResultDetails + RES.s("Badly formed file name '") + s + "'<br>";
						ResultPane.setText(ResultDetails + ResultTail);
						writer.close();
						return;
					}
					int SecondMinus = s.indexOf("-", FirstMinus + 1);
					if (SecondMinus <= 0){
						ResultDetails = ResultDetails + RES.s("Badly formed file name '") + s + "'<br>";
						ResultPane.setText(ResultDetails + ResultTail);
						writer.close();
						return;
					}
					LessonIDs[i] = s.substring(SecondMinus + 1, SecondMinus + 3);
				}
				else LessonIDs[i] = "99";
			}
			//Now sort the file positions by lesson ID
			SortedPosition = new Integer[NewFiles.length];
			for (i = 0; i < NewFiles.length; i++){
				SortedPosition[i] = new Integer(i);
			}
			// Arrays.asList is a view backed by SortedPosition, so Collections.sort reorders the
			// array itself. The sort is stable, so files with equal IDs keep their CompareRows
			// order. IDs 03, 01 and 99 give SortedPosition 1, 0, 2.
			List Positions = Arrays.asList(SortedPosition);
			CompareItems comp = new CompareItems();
			Collections.sort(Positions, comp);
            // Files are walked in ID order; i is the position in that order, not the index in the
            // listing.
            for (i = 0; i < NewFiles.length; i++){
                if (NewFiles[SortedPosition[i].intValue()].getName().startsWith("Speed") || NewFiles[SortedPosition[i].intValue()].getName().startsWith("Accuracy")) {
                    //This is a lesson file, process it
					//Note that i has to be converted because the original file
					//numbers are out of order, and the SortedPosition has to be used to determine the file
                    String s = NewFiles[SortedPosition[i].intValue()].getName();
                    //Determine lesson details -  speed or accuracy, lesson name and number
                    boolean IsSpeed = s.startsWith("Speed");
                    //Name will be like 'Speed-Lowercase one-01.txt'
                    int FirstMinus = s.indexOf("-");
                    if (FirstMinus <= 0){
                        ResultDetails = ResultDetails + RES.s("Badly formed file name '") + s + "'<br>";
                        ResultPane.setText(ResultDetails + ResultTail);
                        writer.close();
                        return;
                    }
                    int SecondMinus = s.indexOf("-", FirstMinus + 1);
                    if (SecondMinus <= 0){
                        ResultDetails = ResultDetails + RES.s("Badly formed file name '") + s + "'<br>";
                        ResultPane.setText(ResultDetails + ResultTail);
                        writer.close();
                        return;
                    }
					//
					// Extract the lesson name and number from the text file name
					//
                    String LessonName = s.substring(FirstMinus + 1, SecondMinus);
                    //Next two digits are the lesson number
                    String LessonNumber = s.substring(SecondMinus + 1, SecondMinus + 3);
                    //
                    // Create the lesson script
                    // the 'i+1' will force sequential ordering of the parts
                    //
                    MakeLesson(i + 1,
                        //The lesson sequence may have been specified out of order, so
                        //pass the text file that is actually being processed
                        NewFiles[SortedPosition[i].intValue()],
                        LessonName, LessonNumber, IsSpeed);
                    // One lessons.xml entry per lesson, with shortname and location both set to
                    // the two-digit number, which is also the folder MakeLesson created; files
                    // sharing a number map to the same folder. Speed-Lowercase one-01.txt gives
                    // <lesson name="Lowercase one" shortname="01" location="01"/>.
                    writer.write("  <lesson name=\"" + EscapeXml(LessonName) + "\" shortname=\"" + LessonNumber + "\" location=\"" + LessonNumber + "\"/>");
                    writer.write(NewLine);
                }
            }
            // The closing tag is reached only when every file was processed.
            writer.write("</tqlessons>");
            writer.write(NewLine);
            writer.close();
        }
        catch(java.io.IOException ioe){
            JOptionPane.showMessageDialog(this, ioe.getMessage());
        }
    }

	/**
	 * Compares two Integer indexes by their LessonIDs entries as strings, so zero-padded two-digit
	 * IDs sort numerically, 09 before 10. LessonIDs must be filled before the sort runs.
	 */
	public class CompareItems implements Comparator {
		boolean Numeric1, Numeric2, Numeric3;
		public int compare (Object a, Object b){
			int aa = ((Integer)a).intValue();
			int bb = ((Integer)b).intValue();

			String ai = LessonIDs[aa];
			String bi = LessonIDs[bb];
			return ai.compareTo(bi);
		}
	}

    /**
     * Turns the template script LessonFile into the finished one: counts the text characters in
     * RawText, copies the template line by line with the count and speed settings replaced, stops
     * at a line containing zzz, appends each text line as a texttest element and closes the lesson
     * and tqscript elements. The result is built in tempxx.txt and then replaces LessonFile.
     */
    void UpdateLessonText(File LessonFile, File RawText, boolean IsSpeed){
        try{
            InputStream is = new FileInputStream(LessonFile);
            Reader reader = new InputStreamReader(is, "UTF-8");
            File tempfile = new File("tempxx.txt");
            tempfile.delete();
            OutputStream os = new FileOutputStream("tempxx.txt");
            Writer writer = new OutputStreamWriter(os, "UTF-8");
            char[] NewLine = new char[2];
            NewLine[0] = '\r';
            NewLine[1] = '\n';
            char[] cbuf = new char[1];
            String s;

            //First, calculate the number of characters in the lesson
            //Read the text file and count the characters in the text lines
            //Do not count carraige returns
            FileInputStream textis = new FileInputStream(RawText);
            InputStreamReader textreader = new InputStreamReader(textis, "UTF-8");
            int LessonCharCount = 0;
            while (textreader.ready()){
                s = "";
                while (textreader.ready()){
                    textreader.read(cbuf);
                    if (s.length() == 0){
                        //UTF-8 files occasionally have a special 'signature' which looks like a space, but actually is not.
                        //it is always the first char
                        if ((cbuf[0] == '\r') || (cbuf[0] == '\n') || (cbuf[0] == '\uFEFF')){
                            //This is a blank line due to carriage return
                            continue;
                        }
                    }
                    else if ((cbuf[0] == '\r') || (cbuf[0] == '\n') || (cbuf[0] == '\uFEFF')) break;
                    s = s + cbuf[0];
                }
                if(s.length() > 0) LessonCharCount += s.length();
            }
            textreader.close();
            textis.close();
            //
            // Copy the lesson while updating the character count at the same time
            //
            while (reader.ready()){
                s = "";
                while (reader.ready()){
                    reader.read(cbuf);
                    if (s.length() == 0){
                        if ((cbuf[0] == '\r') || (cbuf[0] == '\n')){
                            //This is a blank line usually immediately following a line previously read.
                            //Skip and loop again
                            continue;
                        }
                        s = s + cbuf[0];
                    }
                    else if ((cbuf[0] == '\r') || (cbuf[0] == '\n')) break;
                    else s = s + cbuf[0];
                }
                // For accuracy lessons a template line holding speedtest is replaced by
                // speedtest="false"; speed lessons keep the template line unchanged.
                if (s.indexOf("speedtest") > 0){
                    if (!IsSpeed){
                        writer.write("\t  speedtest=\"false\"");
                        writer.write(NewLine);
                        continue;
                    }
                }
                //Replace the character count with the one just calculated
                if(s.indexOf("characters=") > 0){
                    if (s.indexOf("shortcharacters=") > 0){
                        writer.write("\t  shortcharacters=\"" + Integer.toString(LessonCharCount).trim() + "\" ");
                    }
                    else{
                         writer.write("\t  characters=\"" + Integer.toString(LessonCharCount).trim() + "\" >");
                    }
                    writer.write(NewLine);
                    continue;
                }
                else if (s.indexOf("zzz") >= 0) break;
                writer.write(s);
                writer.write(NewLine);
            }
            reader.close();
            is.close();//
            // Append each line of the lesson text as a texttest element
            //
            textis = new FileInputStream(RawText);
            textreader = new InputStreamReader(textis, "UTF-8");
            while (textreader.ready()){
                s = "";
                while (textreader.ready()){
                    textreader.read(cbuf);
                    if (s.length() == 0){
                        if ((cbuf[0] == '\r') || (cbuf[0] == '\n') || (cbuf[0] == '\uFEFF')){
                            //This is a blank line usually immediately following a line previously read.
                            //Skip and loop again
                            continue;
                        }
                    }
                    else if ((cbuf[0] == '\r') || (cbuf[0] == '\n') || (cbuf[0] == '\uFEFF')) break;
                    s = s + cbuf[0];
                }
                // Blank text lines add no element.
                if(s.length() > 0){
					// Skill evaluator text is trimmed and encoded first, so what is stored is the
					// escaped form of the encoded text.
					if (IsSkillEvaluator){
						s = s.trim();
						//encode the text to be output
						s = PasswordInstance.Encode(s);
					}
                    writer.write("    <texttest>" + EscapeXml(s) + "</texttest>");
                    writer.write(NewLine);
                }
            }
            //Write the closing elements of the lesson script
            writer.write("  </lesson>");
            writer.write(NewLine);
            writer.write("</tqscript>");
            writer.write(NewLine);
            writer.close();
            textreader.close();
            textis.close();
            // The original is removed and the temp file renamed over it after the readers and the
            // writer are closed.
            LessonFile.delete();
            tempfile.renameTo(LessonFile);
        }
        catch(java.io.FileNotFoundException fe){
            JOptionPane.showMessageDialog(this, fe.getMessage());
        }
        catch(java.io.IOException ioe){
            JOptionPane.showMessageDialog(this, ioe.getMessage());
        }
    }

    /**
     * Builds the folder <course>/<location>/<LessonNumber> from the 01 folder of Custom Course
     * Template for both kinds of course, renames lesson1a.xml to lesson<LessonNumber>.xml, writes
     * a new lesson.xml holding one part, and fills the script through UpdateLessonText. LessonID
     * is the part number passed in from CreateLessons.
     */
    void MakeLesson(int LessonID, File RawText, String LessonName, String LessonNumber, boolean IsSpeed){
        char[] NewLine = new char[2];
        NewLine[0] = '\r';
        NewLine[1] = '\n';
        try{
            ResultDetails = ResultDetails + RES.s("Creating lesson ") +
                    LessonNumber + "<br>";
            ResultPane.setText(ResultDetails + ResultTail);
            //Create and initialise a folder for this lesson before copying the lesson text
            File NewLessonFolder = new File(CourseFolder + "/" +
                CourseLocation.getText() + "/" +
                LessonNumber);
            // CopyFolder copies only when it creates the folder, so an existing lesson folder
            // keeps its contents.
            CopyFolder(new File("./Custom Course Template/01"), NewLessonFolder);
            //Rename the template part file and rewrite the lesson.xml file
            OutputStream os = new FileOutputStream(NewLessonFolder.getAbsolutePath() + "/lesson.xml");
            Writer writer = new OutputStreamWriter(os, "UTF-8");
            File LessonFile = new File(NewLessonFolder.getAbsolutePath() + "/lesson1a.xml");
            File NewLessonFile = new File(NewLessonFolder.getAbsolutePath() + "/lesson" + LessonNumber + ".xml");
            LessonFile.renameTo(NewLessonFile);
            writer.write("<?xml version=\"1.0\" ?>");
            writer.write(NewLine);
            writer.write("<tqlesson xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
            writer.write(NewLine);
            writer.write("          xsi:schemaLocation=\"http://www.typequick.com.au/tqlesson ../../schema/tqlesson.xsd\"");
            writer.write(NewLine);
            writer.write("          xmlns=\"http://www.typequick.com.au/tqlesson\">");
            writer.write(NewLine);
            // For LessonID 3, number 01 and name Home row this writes <part partid="3"
            // shortname="3a" displayname="Home row" lesson="lesson01" report="reporta"/>.
            writer.write("  <part partid=\"" + Integer.toString(LessonID) + "\" shortname=\"" +
				Integer.toString(LessonID) + "a" + "\" displayname=\"" + EscapeXml(LessonName) +
				"\" lesson=\"lesson" + LessonNumber + "\" report=\"reporta\"/>");
            writer.write(NewLine);
            writer.write("</tqlesson>");
            writer.write(NewLine);
            writer.close();
            //Copy the lesson text from its raw format into the tqscript file, adding elements as required
            UpdateLessonText(NewLessonFile, RawText, IsSpeed);
        }
        catch(java.io.IOException ioe){
            JOptionPane.showMessageDialog(this, ioe.getMessage());
        }
    }

    /**Text as it must stand in an XML file*/
    String EscapeXml(String s){
        // & is replaced first so the & of entities added by the later replacements is not escaped
        // again: A & <B> becomes A &amp; &lt;B&gt;. Apostrophes are left as they are.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    String UnescapeXml(String s){
        // &amp; is undone last, so &amp;lt; comes back as the literal text &lt; rather than <.
        // Only the four entities EscapeXml produces are handled.
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    /**
     * Files whose path ends in .xml, in any case, are decoded as UTF-8 and rewritten line by line
     * with CRLF through tempxx.txt, dropping blank lines, then renamed to the target; all other
     * files are copied byte for byte in 4096-byte blocks. Errors are shown in a message box.
     */
    void CopyFile(File from, File to){
        try{
            InputStream is = new FileInputStream(from);
            if (from.getAbsolutePath().toLowerCase().endsWith(".xml")){
                //xml files must be re-written as UTF8
                Reader reader = new InputStreamReader(is, "UTF-8");
                File tempfile = new File("tempxx.txt");
                tempfile.delete();
                OutputStream os = new FileOutputStream("tempxx.txt");
                Writer writer = new OutputStreamWriter(os, "UTF-8");
                char[] NewLine = new char[2];
                NewLine[0] = '\r';
                NewLine[1] = '\n';
                char[] cbuf = new char[1];
                String s;
                //Read character by character
                while (reader.ready()){
                    s = "";
                    while (reader.ready()){
                        reader.read(cbuf);
                        if (s.length() == 0){
                            if ((cbuf[0] == '\r') || (cbuf[0] == '\n')){
                                //This is a blank line usually immediately following a line previously read.
                                //Skip and loop again
                                continue;
                            }
                        }
                        else if ((cbuf[0] == '\r') || (cbuf[0] == '\n')) break;
                        s = s + cbuf[0];
                    }
                    writer.write(s);
                    writer.write(NewLine);
                }
                writer.close();
                reader.close();
                tempfile.renameTo(to);
            }
            else{
                //other files are copied byte for byte
                FileInputStream fi = new FileInputStream(from);
                FileOutputStream fo = new FileOutputStream(to);
                byte[] buffer = new byte[4096];
                int bytes_read;
                // read returns -1 at end of file, and only the bytes actually read in each block
                // are written.
                while((bytes_read = fi.read(buffer)) != -1)
                    fo.write(buffer, 0, bytes_read);
                fi.close();
                fo.close();
                is.close();
            }
        }
        catch(java.io.FileNotFoundException fe){
            JOptionPane.showMessageDialog(this, fe.getMessage());
        }
        catch(java.io.IOException ioe){
            JOptionPane.showMessageDialog(this, ioe.getMessage());
        }
    }

    /**
     * Copies FolderIn recursively only when mkdirs actually creates FolderOut, so a target that
     * already exists is left untouched and nothing is merged into it; each subfolder is handled
     * the same way by the recursive call.
     */
    void CopyFolder(File FolderIn, File FolderOut){
        if (FolderOut.mkdirs()){
            //Successful folder creation, copy to this folder
            File[] FileList = FolderIn.listFiles();
            WriteFiles:{
                int i;
                for (i = 0; i < FileList.length; i++) {
                    if (FileList[i].isFile())
                        CopyFile(FileList[i],new File(FolderOut.getAbsolutePath()+ "/" + FileList[i].getName()));
                    else if (FileList[i].isDirectory())
                        CopyFolder(FileList[i],new File(FolderOut.getAbsolutePath()+ "/" + FileList[i].getName()));
                }
            }
        }
    }

    void GenerateCourse(){
        ResultDetails = ResultDetails + RES.s("Starting generation of the course") + "<br>";
        ResultPane.setText(ResultDetails + ResultTail);
        //First, update the course list to make the course available to the student
        UpdateCourseList();
        //Generate the new course from the template, starting with the shared folder
        ResultDetails = ResultDetails + RES.s("Copying shared folder") + "<br>";
        ResultPane.setText(ResultDetails + ResultTail);
        //This procedure copies all the folders and files from the template folder
        if (IsSkillEvaluator){
            CopyFolder(
                new File("./Custom Tests Template/shared"),
                new File(CourseFolder+"/"+CourseLocation.getText()+"/shared"));
        }
        else {
            CopyFolder(
                new File("./Custom Course Template/shared"),
                new File(CourseFolder+"/"+CourseLocation.getText()+"/shared"));
        }
        //Now copy the tables folder
        ResultDetails = ResultDetails + RES.s("Copying tables folder") + "<br>";
        ResultPane.setText(ResultDetails + ResultTail);
        if (IsSkillEvaluator){
            CopyFolder(
                new File("./Custom Tests Template/tables"),
                new File(CourseFolder+"/"+CourseLocation.getText()+"/tables"));
        }
        else {
            CopyFolder(
                new File("./Custom Course Template/tables"),
                new File(CourseFolder+"/"+CourseLocation.getText()+"/tables"));
        }
        //Now for each speed and accuracy file create a new lesson script folder
        CreateLessons();
    }

    /**
     * Needs a title and a non-blank location, which with the code pick the entry and folder
     * DeleteOldCourse removes; the code itself is not checked here.
     */
    void RemoveButton_actionPerformed(ActionEvent e) {
        if (CourseName.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, RES.s("The course title must be filled in."));
            return;
        }
        if (((String)CourseName.getSelectedItem()).compareTo("") == 0) {
            JOptionPane.showMessageDialog(this, RES.s("The course title must be filled in."));
            return;
        }
        //An empty location would remove the whole product folder
        if (CourseLocation.getText().trim().compareTo("") == 0) {
            JOptionPane.showMessageDialog(this, RES.s("The Course Location must be alphanumeric"));
            return;
        }
        // Starts a fresh log for this removal.
        ResultDetails = "<html><body><p>";
        ResultTail = "</p></body></html>";
        ResultPane.setText(ResultDetails + ResultTail);
        DeleteOldCourse();
    }

	/**
	 * Passes this dialog and the topic id creating_custom_courses to a DoHelp and calls its start
	 * method.
	 */
	void HelpButton_actionPerformed(ActionEvent e) {
	    DoHelp dh = new DoHelp(this, "creating_custom_courses");
	    dh.start();
	}

    /**
     * Fills code and location from the stored arrays when a course loaded from courses.xml is
     * picked.
     */
    void CourseName_actionPerformed(ActionEvent e) {
        if (IsComboUpdating) return;
        int i = CourseName.getSelectedIndex();
        // -1 means the typed title is not in the list, so the fields are cleared for a new course.
        if (i == -1){
            CourseCode.setText("");
            CourseLocation.setText("");
            return;
        }
        // Items at or past ComboCount, such as the Local Tests entry added by the check box, have
        // no stored code or location and leave the fields unchanged.
        if (i < ComboCount){
            CourseCode.setText(ShortNames[i]);
            CourseLocation.setText(Locations[i]);
        }
    }

    /**
     * Checking locks the dialog to the Local Tests course with code SKE9; unchecking unlocks the
     * fields and clears code and location but keeps the selected title.
     */
    void ShowSkillEvalBox_actionPerformed(ActionEvent e) {
        if (ShowSkillEvalBox.isSelected()) {
            int i = 0;
            // When Local Tests is absent the loop ends with i equal to the item count, which the
            // test below uses to add the entry only once.
            for (i = 0; i < CourseName.getItemCount(); i++){
                if (((String)CourseName.getItemAt(i)).compareTo(RES.s("Local Tests")) == 0){
                    //The combobox already has the name - don't want 
                    //duplicates in the combobox
                    CourseName.setSelectedIndex(i);
                    break;
                }
            }
            if (i >= CourseName.getItemCount()){
                CourseName.addItem(RES.s("Local Tests"));
                // Selecting an item fires CourseName_actionPerformed; the code and location set
                // afterwards override anything it copied.
                CourseName.setSelectedIndex(CourseName.getItemCount() - 1);
            }
            CourseName.setEnabled(false);
            // SKE9 has four characters; this path never meets the three-character check in the
            // Generate handler.
            CourseCode.setText("SKE9");
            CourseCode.setEnabled(false);
            CourseLocation.setText("Local Tests");
            CourseLocation.setEnabled(false);
        }
        else{
            CourseName.setEnabled(true);
            CourseCode.setEnabled(true);
            CourseCode.setText("");
            CourseLocation.setEnabled(true);
            CourseLocation.setText("");
        }
    }
}
