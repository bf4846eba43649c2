/*
 * Edits and stores each user's visual settings through a modal Swing dialog with two tabs: Dialog
 * Boxes for the panel font, and Data Grid for the grid font, foreground colour and optional
 * background colour. The settings live in public static fields that the rest of the program
 * shares. GetAdminPreferences fills them from TQAdminPreferences rows, or from defaults when the
 * user has none, and SaveAdminPreferences deletes that user's rows and writes one row per setting
 * back. The constructor copies the statics into private working values, and the button handlers
 * change only those copies and the preview labels. Only OK writes them back to the statics and
 * rebuilds NewFont and NewPanelFont, so loading should happen before the dialog is built.
 */
package tq;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import tq.TQServerConnection.TQServerConnection;
import tq.utils.FontSelectDialog;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

public class guiprefs extends JDialog implements KeyListener
{
	/**
	 * List selection mode for the grid, held as a ListSelectionModel constant; it defaults to
	 * MULTIPLE_INTERVAL_SELECTION when the user has no saved rows.
	 */
	public static int SelectionMode;

	/**
	 * Loaded and saved under the TQGlobals.* keys; any loaded value shorter than three characters
	 * is replaced with an empty string.
	 */
	public static String LastProductDisplayed = "";
	public static String LastCourseDisplayed = "";

	/**
	 * Column names filled by the load query; being static, it is shared by every instance.
	 */
	public static ArrayList AdminPrefColumnNames = new ArrayList();
	/**
	 * Rows of the load query, each a String[] whose element 0 is the property name and element 1
	 * its value as text. It is set to null when the user has no rows, which getWindowBounds
	 * checks.
	 */
	public ArrayList AdminPrefResults = new ArrayList();
	/**
	 * Return value of the SQLStatement call made by the load query.
	 */
	public static int NumAdminPreferences;

	/**
	 * Data grid font as name, size and style; style is a Font bit mask such as Font.PLAIN (0) or
	 * Font.BOLD | Font.ITALIC (3).
	 */
	public static String FontName;
	public static int FontSize;

	public static int FontStyle;

	/**
	 * Dialog panel font settings; the colours are packed ints from Color.getRGB, and opaque says
	 * whether the background colour is painted.
	 */
	public static String PanelFontName;
	public static int PanelFontSize;
	public static int PanelFontStyle;
	public static int PanelFontForeColour;
	public static boolean PanelFontOpaque;
	public static int PanelFontBackColour;

	/**
	 * Data grid text colours as packed ARGB ints: white is stored as -1 (0xFFFFFFFF), and new
	 * Color(-1) reads it back as white because the alpha byte is ignored.
	 */
	public static int FontForeColour;
	public static int FontBackColour;
	public static boolean FontOpaque;

	/**
	 * Fonts built from the name, style and size fields, rebuilt after each load and on OK so
	 * callers can apply them directly.
	 */
	public static Font NewFont;
	public static Font NewPanelFont;

	/**
	 * Set true only by OK; Cancel, Escape and closing the window leave it false.
	 */
	public boolean GUIPrefsOKed;

	private java.awt.Frame caller;

	/** The text foreground colour */
	private Color TextForeColour;
	/** The text background colour */
	private Color TextBackColour;
	/** Is the opaque setting on? */
	private boolean TextBackOn;
	/** The currently selected text font */
	private Font CurrTextFont;

	/** The keyboard panel background colour */
	private Color KbdBackColour;
	/** Is the opaque setting on? */
	private boolean KbdBackOn;
	/** The currently selected keyboard panel font */
	private Font CurrKbdFont;

	Border border1;
	TitledBorder titledBorder1;
	Border border5;
	TitledBorder KbdBorder;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JButton OKButton = new JButton();
	JButton CancelButton = new JButton();
	Border border2;
	TitledBorder titledBorder2;
	Border border3;
	JPanel jPanel8 = new JPanel();
	JButton HelpButton = new JButton();
	Border border4;
	TitledBorder TextBorder;
	/**
	 * Holds the Dialog Boxes tab at index 0 and the Data Grid tab at index 1; the mnemonic indexes
	 * in jbInit depend on that order.
	 */
	private JTabbedPane TabbedPane = new JTabbedPane();
	private GridBagLayout gridBagLayout6 = new GridBagLayout();
	private JButton KbdFontButton = new JButton();
	private GridBagLayout gridBagLayout5 = new GridBagLayout();
	private JPanel jPanel12 = new JPanel();
	private JPanel jPanel11 = new JPanel();
	private FlowLayout flowLayout4 = new FlowLayout();
	private JPanel jPanel7 = new JPanel();
	private JLabel ShowCurrKbdFont = new JLabel();
	private JButton TextForeColourButton = new JButton();
	private GridBagLayout gridBagLayout7 = new GridBagLayout();
	private JCheckBox ShowOpaque = new JCheckBox();
	private GridBagLayout gridBagLayout4 = new GridBagLayout();
	private JButton TextBackColourButton = new JButton();
	private JLabel ShowCurrTextFont = new JLabel();
	private JPanel jPanel10 = new JPanel();
	private JButton TextFontButton = new JButton();
	private FlowLayout flowLayout3 = new FlowLayout();
	private JPanel jPanel9 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	Border border6;
	Border border7;

	/**
	 * Builds the layout first, then copies the static settings into the working fields and preview
	 * labels, so later edits touch only those copies until OK. Any exception in this block is
	 * printed and leaves the dialog partly set up.
	 */
	public guiprefs (java.awt.Frame f, boolean m)
	{
		super (f, m);
		caller = f;

		try
		{
			jbInit();
			setResizable (false);

			// new Color(int) takes only the low 24 bits as RGB, so the stored alpha byte has no
			// effect here.
			TextForeColour = new Color (FontForeColour);
			TextBackColour = new Color (FontBackColour);
			TextBackOn = FontOpaque;
			KbdBackColour = new Color (PanelFontBackColour);
			KbdBackOn = PanelFontOpaque;

			ShowCurrTextFont.setForeground (new Color (FontForeColour));
			// The background button and colour apply only while opaque is on; a JLabel is not
			// opaque by default, so in the else branch the preview paints no background.
			if (FontOpaque)
			{
				TextBackColourButton.setEnabled (true);
				ShowCurrTextFont.setOpaque (true);
				ShowCurrTextFont.setBackground (new Color (FontBackColour));
				ShowOpaque.setSelected (true);
			}
			else
			{
				TextBackColourButton.setEnabled (false);
				ShowOpaque.setSelected (false);
			}

			CurrTextFont = new Font (FontName, FontStyle, FontSize);
			ShowCurrTextFont.setFont (CurrTextFont);

			// The panel foreground colour is shown in the preview, but this dialog has no control
			// to change it.
			ShowCurrKbdFont.setForeground (new Color (PanelFontForeColour));
			CurrKbdFont = new Font (PanelFontName, PanelFontStyle, PanelFontSize);
			ShowCurrKbdFont.setFont (CurrKbdFont);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Non-modal dialog with no owner frame.
	 */
	public guiprefs ()
	{
		this (null, false);
	}

	//---------------------------------------------------
	/** KeyListener interface implementation */
	//---------------------------------------------------
	public void keyTyped (KeyEvent e)
	{

	}

	public void keyPressed (KeyEvent e)
	{

	}

	public void keyReleased (KeyEvent e)
	{
		char c = e.getKeyChar();
		// KeyEvent.VK_ESCAPE is 27, the same code getKeyChar reports for the Escape key, so Escape
		// cancels from any control that has this listener.
		if ((char) KeyEvent.VK_ESCAPE == c)
			CancelButton_actionPerformed (null);
	}

	public static void main (String [] args)
	{
	}

	private void jbInit()
	{
		// titledBorder1 and border1 are each shared by two panels, one on each tab.
		border1 = new TitledBorder (BorderFactory.createEmptyBorder(), "");
		border2 = BorderFactory.createEtchedBorder (new Color (255, 255, 235), new Color (135, 133, 115));
		titledBorder1 = new TitledBorder (BorderFactory.createEmptyBorder(), "");
		border3 = BorderFactory.createEtchedBorder (new  Color (255, 255, 235), new  Color (135, 133, 115));
		titledBorder2 = new TitledBorder (border3, RES.s ("Look and Feel Selection"));

		border4 = BorderFactory.createBevelBorder (BevelBorder.RAISED, new Color (255, 255, 235), Color.white, new Color (135, 133, 115), new Color (94, 93, 80));
		TextBorder = new TitledBorder (BorderFactory.createEmptyBorder(), "");
        border5 = new EtchedBorder (EtchedBorder.RAISED, new Color (255, 255, 235), new Color (135, 133, 115));
		KbdBorder = new TitledBorder (new EtchedBorder (EtchedBorder.RAISED, new Color (255, 255, 235), new Color (135, 133, 115)), "");

		border6 = BorderFactory.createEtchedBorder (Color.white, new Color (148, 145, 140));
		border7 = BorderFactory.createEtchedBorder (Color.white, new Color (148, 145, 140));

		getContentPane().setLayout (gridBagLayout1);
		jPanel2.setLayout (gridBagLayout2);
		OKButton.setMnemonic ('O');
		OKButton.setText (RES.s ("OK"));
		OKButton.addActionListener (new guiprefs_OKButton_actionAdapter (this));
		OKButton.addKeyListener (this);
		CancelButton.setMnemonic ('C');
		CancelButton.setText (RES.s ("Cancel"));
		CancelButton.addActionListener (new guiprefs_CancelButton_actionAdapter (this));
		CancelButton.addKeyListener (this);
		setTitle (RES.s ("Visual Settings"));
		addWindowListener (new guiprefs_this_windowAdapter (this));
		HelpButton.setMnemonic ('H');
		HelpButton.setText (RES.s ("Help"));
		HelpButton.addActionListener (new guiprefs_HelpButton_actionAdapter (this));
		HelpButton.addKeyListener (this);

		KbdFontButton.setMnemonic ('F');
		KbdFontButton.setText (RES.s ("Font"));
		KbdFontButton.addActionListener (new guiprefs_KbdFontButton_actionAdapter (this));
		KbdFontButton.addKeyListener (this);
		jPanel12.setBorder (titledBorder1);
		jPanel12.setLayout (gridBagLayout6);
		jPanel11.setLayout (flowLayout4);
		jPanel11.setBorder (border1);
		flowLayout4.setAlignment (FlowLayout.LEFT);

		jPanel7.setLayout (gridBagLayout5);
		jPanel7.setBorder (KbdBorder);
		jPanel7.setPreferredSize (new Dimension (440, 140));
		ShowCurrKbdFont.setBorder (border6);

		ShowCurrKbdFont.setMaximumSize (new Dimension (1000, 150));
		ShowCurrKbdFont.setMinimumSize (new Dimension (100, 80));
		ShowCurrKbdFont.setPreferredSize (new Dimension (400, 80));
		ShowCurrKbdFont.setText (RES.s ("Sample text, abcd ABCD 1234"));
		TextForeColourButton.setMnemonic ('R');
		TextForeColourButton.setText (RES.s ("Foreground"));
		TextForeColourButton.addActionListener (new guiprefs_TextForeColourButton_actionAdapter (this));
		TextForeColourButton.addKeyListener (this);

		ShowOpaque.setMnemonic ('E');
		ShowOpaque.setText (RES.s ("Enable background colour selection"));
		ShowOpaque.addActionListener (new guiprefs_ShowOpaque_actionAdapter (this));
		ShowOpaque.addKeyListener (this);
		TextBackColourButton.addActionListener (new guiprefs_TextBackColourButton_actionAdapter (this));
		TextBackColourButton.setMnemonic ('A');
		TextBackColourButton.setText (RES.s ("Background"));
		TextBackColourButton.addKeyListener (this);
		ShowCurrTextFont.setBorder (border7);
		ShowCurrTextFont.setMaximumSize (new Dimension (1000, 100));
		ShowCurrTextFont.setMinimumSize (new Dimension (100, 80));
		ShowCurrTextFont.setPreferredSize (new Dimension (400, 80));
		ShowCurrTextFont.setToolTipText ("");
		ShowCurrTextFont.setText (RES.s ("Sample text, abcd ABCD 1234"));
		jPanel10.setBorder (titledBorder1);
		jPanel10.setLayout (gridBagLayout7);
		TextFontButton.setMnemonic ('N');
		TextFontButton.setText (RES.s ("Font"));
		TextFontButton.addActionListener (new guiprefs_TextFontButton_actionAdapter (this));
		TextFontButton.addKeyListener (this);
		flowLayout3.setAlignment (FlowLayout.LEFT);
		jPanel9.setLayout (flowLayout3);
		jPanel9.setBorder (border1);
		jPanel6.setLayout (gridBagLayout4);
		jPanel6.setBorder (TextBorder);
		// The button bar sits in grid row 6 below the tabs in row 0; the empty rows between them
		// take no height, so it packs directly under the tabs.
		getContentPane().add (jPanel2, new GridBagConstraints (0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets (5, 5, 5, 5), 0, 0));
		// The gridx values order the bar as OK (0), Cancel (1), Help (2), even though the panels
		// are added in a different order.
		jPanel2.add (jPanel4, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets (0, 0, 0, 0), 0, 0));
		jPanel4.add (OKButton, null);
		jPanel2.add (jPanel8, new GridBagConstraints (2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets (0, 0, 0, 0), 0, 0));
		jPanel8.add (HelpButton, null);
		jPanel2.add (jPanel3, new GridBagConstraints (1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets (0, 0, 0, 0), 0, 0));
		jPanel3.add (CancelButton, null);
		getContentPane().add (TabbedPane, new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets (0, 0, 0, 0), 0, 0));
		// Dialogs
		//
		TabbedPane.add (jPanel7, RES.s("Dialog Boxes"));
		// setMnemonicAt uses the tab index, so it must come after the matching add call; index 0
		// is Dialog Boxes.
		TabbedPane.setMnemonicAt (0, KeyEvent.VK_B);      // B
		// Dialogs -> label
		jPanel7.add (jPanel12, new GridBagConstraints (1, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets (5, 5, 5, 5), 0, 0));
		jPanel12.add (ShowCurrKbdFont, new GridBagConstraints (0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets (5, 5, 5, 5), 0, 0));
		// Dialogs -> Font button
		jPanel7.add (jPanel11, new GridBagConstraints (1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets (5, 5, 5, 5), 0, 0));
		jPanel11.add (KbdFontButton, null);
		//
		// Data grid
		//
		TabbedPane.add (jPanel6, RES.s("Data Grid"));
		TabbedPane.setMnemonicAt (1, KeyEvent.VK_G);      // G

		// Data Grid tab from top to bottom: opaque check box (row 0), font and colour buttons (row
		// 1), and the sample label (row 2), which takes the spare space through weighty 1.0.
		jPanel6.add (jPanel10, new GridBagConstraints (0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets (5, 5, 5, 5), 0, 0));

		jPanel10.add (ShowCurrTextFont, new GridBagConstraints (0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets (5, 5, 5, 5), 0, 0));
		jPanel6.add (jPanel9, new GridBagConstraints (0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets (5, 5, 5, 5), 0, 0));
		jPanel9.add (TextFontButton, null);
		jPanel9.add (TextForeColourButton, null);
		jPanel9.add (TextBackColourButton, null);
		jPanel6.add (ShowOpaque, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets (5, 15, 5, 5), 0, 0));

	}

	/**
	 * Opens a modal font chooser seeded with the current grid font; when pickFont returns false,
	 * the working font and preview stay unchanged.
	 */
	void TextFontButton_actionPerformed (ActionEvent e)
	{
		FontSelectDialog fc = new FontSelectDialog (admin.ParentForUI, RES.s ("Select display grid font"), true);
		fc.setSelectedFont (CurrTextFont);
		if (fc.pickFont())
		{
			CurrTextFont = fc.getSelectedFont();
			ShowCurrTextFont.setFont (CurrTextFont);
		}
	}

	void TextForeColourButton_actionPerformed (ActionEvent e)
	{
		@SuppressWarnings (value="unused")
			JColorChooser dc = new JColorChooser();

		// showDialog returns null when the user cancels, which keeps the old colour.
		Color Fore = JColorChooser.showDialog (this, RES.s ("Select the foreground colour"), TextForeColour);
		if (Fore != null)
		{
			TextForeColour = Fore;
			// The background is reapplied too, though it only shows while the label is opaque.
			ShowCurrTextFont.setForeground (TextForeColour);
			ShowCurrTextFont.setBackground (TextBackColour);
		}
	}

	void TextBackColourButton_actionPerformed (ActionEvent e)
	{
		@SuppressWarnings (value="unused")
			JColorChooser dc = new JColorChooser();

		Color Back = JColorChooser.showDialog (this, RES.s ("Select the background colour"), TextBackColour);
		if (Back != null)
		{
			TextBackColour = Back;
			ShowCurrTextFont.setForeground (TextForeColour);
			ShowCurrTextFont.setBackground (TextBackColour);
		}
	}

	/**
	 * Same flow as TextFontButton_actionPerformed, for the dialog panel font.
	 */
	void KbdFontButton_actionPerformed (ActionEvent e)
	{
		FontSelectDialog fc = new FontSelectDialog (admin.ParentForUI, RES.s ("Select dialog panel font"), true);
		fc.setSelectedFont (CurrKbdFont, true);
		if (fc.pickFont())
		{
			CurrKbdFont = fc.getSelectedFont();
			ShowCurrKbdFont.setFont (CurrKbdFont);
		}
	}

	/**
	 * Keeps TextBackOn, the background button and the preview's opacity in step. Unticking keeps
	 * TextBackColour, so ticking again restores the same colour.
	 */
	void ShowOpaque_actionPerformed (ActionEvent e)
	{
		if (ShowOpaque.isSelected())
		{
			TextBackOn = true;
			TextBackColourButton.setEnabled (true);
			ShowCurrTextFont.setBackground (TextBackColour);
			ShowCurrTextFont.setOpaque (true);
			// repaint makes the opacity change visible at once rather than on the next layout.
			ShowCurrTextFont.repaint();
		}
		else
		{
			TextBackOn = false;
			TextBackColourButton.setEnabled (false);
			ShowCurrTextFont.setOpaque (false);
			ShowCurrTextFont.repaint();
		}
	}

	/**
	 * Copies the working values back to the statics, the only path in this dialog that changes
	 * them. Nothing reaches the database here; SaveAdminPreferences does that separately.
	 */
	void OKButton_actionPerformed (ActionEvent e)
	{
		// Panels...
		PanelFontBackColour = KbdBackColour.getRGB();
		// getFontName gives the face name, which new Font accepts as a name when the settings are
		// rebuilt on the next load.
		PanelFontName = CurrKbdFont.getFontName();
		PanelFontOpaque = KbdBackOn;
		PanelFontSize = CurrKbdFont.getSize();
		PanelFontStyle = CurrKbdFont.getStyle();

		// Data grid
		FontBackColour = TextBackColour.getRGB();
		FontForeColour = TextForeColour.getRGB();
		FontName = CurrTextFont.getFontName();
		FontOpaque = TextBackOn;
		FontSize = CurrTextFont.getSize();
		FontStyle = CurrTextFont.getStyle();

		// Rebuilt from the fields so later code can apply NewFont and NewPanelFont without
		// assembling the parts.
		NewFont = new Font (FontName, FontStyle, FontSize);
		NewPanelFont = new Font (PanelFontName, PanelFontStyle, PanelFontSize);
		
		GUIPrefsOKed = true;
		// dispose closes the dialog; for a modal dialog the opener's setVisible call then returns
		// and can read GUIPrefsOKed.
		dispose();
	}

	void CancelButton_actionPerformed (ActionEvent e)
	{
		GUIPrefsOKed = false;
		dispose();
	}

	/**
	 * Only clears the flag; the statics stay untouched, as with Cancel.
	 */
	void this_windowClosing (WindowEvent e)
	{
		GUIPrefsOKed = false;
	}

	/**
	 * Hands the visual_settings topic to DoHelp and starts it.
	 */
	void HelpButton_actionPerformed (ActionEvent e)
	{
		DoHelp dh = new DoHelp (this, "visual_settings");
		dh.start();
	}

	/**
	 * Linear, case-sensitive search by name over the loaded rows. The first match wins, and an
	 * absent name gives 0, so the caller then reads the first row's value.
	 */
	private int IndexOfPref (String s)
	{
		for (int i = 0; i < AdminPrefResults.size(); i++)
			if (((String []) AdminPrefResults.get (i)) [0].compareTo (s) == 0)
				return i;

		return 0;
	}

	/**
	 * Unlike IndexOfPref, this scans every row, so the last match wins, and a missing name gives
	 * 0. A value that fails to parse ends the scan and the value found so far is returned; for
	 * example, rows WindowX=10 then WindowX=abc yield 10.
	 */
	private int IntPref (String s)
	{
		String sKey;

		String sValue;
		int iResult = 0;

		try
		{
			for (int i = 0; i < AdminPrefResults.size(); i++)
			{
				sKey = ((String []) AdminPrefResults.get (i)) [0];
				if (sKey.compareTo (s) == 0)
				{
					sValue = ((String []) AdminPrefResults.get (i)) [1];
					iResult = Integer.parseInt (sValue);
				}
			}
		}
		catch (Exception e)
		{
		}

		return iResult;
	}

	/** Doubles single quotes so the value can sit inside a quoted SQL literal; null stays null. */
	private static String SqlEscape (String v)
	{
		return v == null ? null : v.replace ("'", "''");
	}

	/**
	 * Runs one query for all of the user's rows, then reads each setting by name through
	 * IndexOfPref. No rows means defaults: a 12-point plain dialog font in black, an opaque white
	 * grid background and a transparent panel background. In that case the last-displayed product
	 * and course keep their current values.
	 */
	protected void GetAdminPreferences (TQServerConnection TQServer, String MyUser)
	{
		StringBuffer e = new StringBuffer (500);
		String s;

		// SqlEscape doubles quotes, so a login such as a'b becomes a''b inside the literal.
		s = "Select * from TQAdminPreferences where LoginID='"+SqlEscape (MyUser)+"'";

		NumAdminPreferences = TQServer.SQLStatement (s, AdminPrefResults, AdminPrefColumnNames, e);
		if (AdminPrefResults.size() <=0 )
		{
			// null here tells getWindowBounds that there are no saved bounds.
			AdminPrefResults = null;
			FontName = "dialog";
			FontSize = 12;
			FontStyle = Font.PLAIN;
			FontForeColour = new Color (0, 0, 0).getRGB();
			FontOpaque = true;
			FontBackColour = new Color (255, 255, 255).getRGB();

			PanelFontName = "dialog";
			PanelFontSize = 12;
			PanelFontStyle = Font.PLAIN;
			PanelFontForeColour = new Color (0, 0, 0).getRGB();
			PanelFontOpaque = false;
			PanelFontBackColour = new Color (255, 255, 255).getRGB();

			SelectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
		}
		else
		{
			// Each value is text. The int fields parse it with Integer.parseInt, so a non-numeric
			// value throws NumberFormatException out of this method. Boolean.valueOf gives true
			// only for "true", ignoring case, so any other text reads as false.
			FontName = ((String []) AdminPrefResults.get (IndexOfPref ("FontName")))[1];

			FontSize = Integer.parseInt (((String []) AdminPrefResults.get (IndexOfPref ("FontSize")))[1]);
			FontStyle = Integer.parseInt (((String []) AdminPrefResults.get (IndexOfPref ("FontStyle")))[1]);
			FontForeColour = Integer.parseInt (((String []) AdminPrefResults.get (IndexOfPref ("FontForeColour")))[1]);
			FontOpaque = Boolean.valueOf (((String []) AdminPrefResults.get (IndexOfPref ("FontOpaque")))[1]).booleanValue();
			FontBackColour = Integer.parseInt (((String []) AdminPrefResults.get (IndexOfPref ("FontBackColour")))[1]);

			PanelFontName = ((String []) AdminPrefResults.get (IndexOfPref ("PanelFontName")))[1];
			PanelFontSize = Integer.parseInt (((String []) AdminPrefResults.get (IndexOfPref ("PanelFontSize")))[1]);
			PanelFontStyle = Integer.parseInt (((String []) AdminPrefResults.get (IndexOfPref ("PanelFontStyle")))[1]);
			PanelFontForeColour = Integer.parseInt (((String []) AdminPrefResults.get (IndexOfPref ("PanelFontForeColour")))[1]);
			PanelFontOpaque = Boolean.valueOf (((String []) AdminPrefResults.get (IndexOfPref ("PanelFontOpaque")))[1]).booleanValue();
			PanelFontBackColour = Integer.parseInt (((String []) AdminPrefResults.get (IndexOfPref ("PanelFontBackColour")))[1]);

			SelectionMode = Integer.parseInt (((String []) AdminPrefResults.get (IndexOfPref ("SelectionMode")))[1]);

			LastProductDisplayed = ((String []) AdminPrefResults.get (IndexOfPref ("TQGlobals.LastProductDisplayed")))[1];
			// Values under three characters, including empty ones, are cleared; for example, "ab"
			// becomes "".
			if (LastProductDisplayed.length() < 3)
				LastProductDisplayed = "";

			LastCourseDisplayed = ((String []) AdminPrefResults.get (IndexOfPref ("TQGlobals.LastCourseDisplayed")))[1];
			if (LastCourseDisplayed.length() < 3)
				LastCourseDisplayed = "";
		}

		// Built in both branches, so after a load that completes, NewFont and NewPanelFont match
		// the fields.
		NewFont = new Font (FontName, FontStyle, FontSize);
		NewPanelFont = new Font (PanelFontName, PanelFontStyle, PanelFontSize);
	}

	/**
	 * Returns the saved main-window bounds, or null when the load found no rows. Missing entries
	 * read as 0, so a user whose settings were saved as an applet gets a 0,0,0,0 rectangle.
	 */
	protected Rectangle getWindowBounds()
	{
		Rectangle rBounds = null;

		if (AdminPrefResults != null)
		{
			try
			{
				rBounds = new Rectangle (IntPref ("WindowX"),
				                         IntPref ("WindowY"),
				                         IntPref ("WindowWidth"),
				                         IntPref ("WindowHeight"));
			}
			catch (Exception e)
			{
				rBounds = null;
			}
		}
		return rBounds;
	}

	/**
	 * Replaces the user's rows: it deletes them all, then inserts one row per setting in a single
	 * MultiSQLStatement batch. If the delete returns a negative code, the method shows an error
	 * and returns without attempting any insert.
	 */
	protected void SaveAdminPreferences (TQServerConnection TQServer, String MyUser, boolean bIsApplet, JFrame jParent)
	{
		ArrayList Results = new ArrayList();
		ArrayList ColumnNames = new ArrayList();
		StringBuffer e = new StringBuffer ("");
		String user = SqlEscape (MyUser);
		String s = "DELETE FROM TQAdminPreferences WHERE LoginID='"+user+"'";
		int res;

		res = TQServer.SQLStatement (s, Results, ColumnNames, e);
		if (res < 0)
		{
			TQOptionPane.showError (RES.s ("TQServer could not clear ")+
			                        RES.s ("the TQAdminPreferences table.\n")+
			                        RES.s (" The preference changes will be lost.")+
			                        "(" + e.toString() + ")", RES.s ("TQAdmin"));
			return;
		}

		Results = new ArrayList();
		ColumnNames = new ArrayList();
		ArrayList ErrorStrings = new ArrayList();

		ArrayList SQLStrings = new ArrayList();
		String a = "INSERT INTO TQAdminPreferences (PropertyName, PropertyValue, LoginID) VALUES ";
		// Window bounds are written only when not running as an applet, so jParent must be
		// non-null in that case; the values are read from jParent at save time.
		if (!bIsApplet)
		{
			s = a+"('WindowX', '"+(new Integer (jParent.getX()).toString())+"', '"+user+"')";
			SQLStrings.add (s);
			s = a+"('WindowY', '"+(new Integer (jParent.getY()).toString())+"', '"+user+"')";
			SQLStrings.add (s);
			s = a+"('WindowWidth', '"+(new Integer (jParent.getWidth()).toString())+"', '"+user+"')";
			SQLStrings.add (s);
			s = a+"('WindowHeight', '"+(new Integer (jParent.getHeight()).toString())+"', '"+user+"')";
			SQLStrings.add (s);
		}

		s = a+"('FontName', '"+SqlEscape (FontName)+"', '"+user+"')";
		SQLStrings.add (s);

		// Numbers go in as decimal text and booleans as "true" or "false", the forms
		// GetAdminPreferences parses back.
		s = a+"('FontSize', '"+(new Integer (FontSize).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('FontStyle', '"+(new Integer (FontStyle).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('FontForeColour', '"+(new Integer (FontForeColour).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('FontOpaque', '"+(new Boolean (FontOpaque).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('FontBackColour', '"+(new Integer (FontBackColour).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('PanelFontName', '"+SqlEscape (PanelFontName)+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('PanelFontSize', '"+(new Integer (PanelFontSize).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('PanelFontStyle', '"+(new Integer (PanelFontStyle).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('PanelFontForeColour', '"+(new Integer (PanelFontForeColour).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('PanelFontOpaque', '"+(new Boolean (PanelFontOpaque).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('PanelFontBackColour', '"+(new Integer (PanelFontBackColour).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('SelectionMode', '"+(new Integer (SelectionMode).toString())+"', '"+user+"')";
		SQLStrings.add (s);

		s = a+"('TQGlobals.LastProductDisplayed', '"+SqlEscape (LastProductDisplayed)+"', '"+user+"')";
		SQLStrings.add (s);
		s = a+"('TQGlobals.LastCourseDisplayed', '"+SqlEscape (LastCourseDisplayed)+"', '"+user+"')";
		SQLStrings.add (s);

		// RetCodes, SQLStrings and ErrorStrings share indexes, so a negative code at index i is
		// reported with statement i and its error text. Each failed insert gets its own error box
		// and two severe log entries.
		ArrayList RetCodes = TQServer.MultiSQLStatement (SQLStrings, Results, ColumnNames, ErrorStrings);
		for (int i = 0; i < RetCodes.size(); i++)
		{
			if (((Integer) RetCodes.get (i)) .intValue() < 0)
			{
				TQOptionPane.showError (RES.s ("TQServer could not save ")+
				                        RES.s ("into the TQAdminPreferences table.\n")+
				                        (String) SQLStrings.get (i) +
				                        RES.s ("This preference will be lost\n")+
				                        RES.s ("and may cause some display problems on next start.\n")+
				                        "(" + ErrorStrings.get (i).toString() + ")", RES.s ("TQAdmin"));
				TQDebug.TQLogger.severe ((String) SQLStrings.get (i));
				TQDebug.TQLogger.severe (ErrorStrings.get (i).toString());
			}
		}
	}
}
