/*
 * Checks that the preference dialogs write what they show to the server: general settings and
 * course visibility, the hierarchy levels, a course's option dialog and the visual font. The whole
 * class shares one ServerFixture and connection, and newAdmin sets admin's static product, course
 * and title arrays, so each test sees the rows and statics the earlier ones left. Blocking dialogs
 * are answered from a helper thread started by when.
 */
package tq;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tq.TQServerConnection.TQServerConnection;
import tq.client.ExecuteMultiSQL;
import tq.client.PreferenceList;
import tq.client.ServerProperties;
import tq.utils.CourseItem;
import tq.utils.FontSelectDialog;
import tq.utils.LessonsParser;

public class PreferencesTest
{
	static ServerFixture fx;
	static TQServerConnection conn;
	static JFrame frame = new JFrame();

	@BeforeAll
	static void start() throws Exception
	{
		fx = new ServerFixture();
		fx.prepareCodebase();
		conn = fx.connect();
	}

	@AfterAll
	static void stop()
	{
		fx.stop();
	}

	static String one(String sql)
	{
		ArrayList rows = new ArrayList();
		assertTrue(conn.SQLStatement(sql, rows, new ArrayList(), new StringBuffer()) >= 0, sql);
		// The first column of the first row, or null when the query finds nothing; a failing
		// statement fails the test.
		return rows.isEmpty() ? null : ((String[]) rows.get(0))[0];
	}

	static admin newAdmin()
	{
		admin a = new admin();
		a.TQServer = conn;
		a.sqlProperties = new ServerProperties(conn);
		assertTrue(a.sqlProperties.loadProperties());
		// Two tabs, TQ KBD and TQ SPD, the two courses whose CourseVisibility tables the general
		// test reads.
		a.TabCount = 2;
		admin.ProductCode = new String[] {"TQ", "TQ"};
		admin.CourseCode = new String[] {"KBD", "SPD"};
		admin.TabTitles = new String[] {"Typequick Keyboard Skills", "Typequick Speed Building"};
		return a;
	}

	static <T extends Component> ArrayList<T> find(Container c, Class<T> k)
	{
		ArrayList<T> l = new ArrayList<T>();
		for (Component o : c.getComponents())
		{
			if (k.isInstance(o))
				l.add(k.cast(o));
			if (o instanceof Container)
				l.addAll(find((Container) o, k));
		}
		return l;
	}

	// acts on the next shown dialog of that class (on the event thread), from a helper thread
	static void when(Class<? extends Window> k, Consumer<Window> act)
	{
		// Polls 100 times at 100 ms for a showing window of that class, then queues act with
		// invokeLater and does not wait for it, unlike ActionsTest.answer; the thread is not a
		// daemon.
		new Thread(() -> {
			for (int i = 0; i < 100; i++)
			{
				for (Window w : Window.getWindows())
					if (k.isInstance(w) && w.isShowing())
					{
						SwingUtilities.invokeLater(() -> act.accept(w));
						return;
					}
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
		}).start();
	}

	static void click(Window w, String text)
	{
		// Clicks every button with that text, not only the first.
		for (JButton b : find(w, JButton.class))
			if (text.equals(b.getText()))
				b.doClick();
	}

	@Test
	void generalWritesPropertyAndVisibility()
	{
		admin a = newAdmin();
		adminprefs p = new adminprefs(frame, true, a, conn);
		JCheckBox allow = find(p.getContentPane(), JCheckBox.class).stream()
			.filter(c -> c.getText().startsWith("Allow students")).findFirst().get();
		allow.setSelected(!allow.isSelected());
		JTable t = find(p.getContentPane(), JTable.class).get(0);
		// Row 1 is the second tab, SPD, so only its default visibility flag should become 0.
		t.setValueAt(Boolean.FALSE, 1, 0);
		JTextField port = find(p.getContentPane(), JTextField.class).stream()
			.filter(f -> f.getText().equals(String.valueOf(admin.ServerPort))).findFirst().get();
		// A non-numeric port makes the first OK stop with the not a valid integer message; the
		// port is then restored for the second OK that saves.
		port.setText("abc");
		String[] msg = new String[1];
		when(JDialog.class, w -> { msg[0] = find(w, JOptionPane.class).get(0).getMessage().toString(); w.dispose(); });
		p.OKButton_actionPerformed(null);
		assertTrue(msg[0].contains("not a valid integer"), msg[0]);
		port.setText(String.valueOf(admin.ServerPort));
		p.OKButton_actionPerformed(null);
		assertEquals(allow.isSelected() ? "true" : "false",
			one("Select PropertyValue from TQServerProperties where PropertyName='AllowCreate'"));
		assertEquals("0", one("Select Flag from TQSPDCourseVisibility where LoginID='default'"));
		assertEquals("1", one("Select Flag from TQKBDCourseVisibility where LoginID='default'"));
	}

	@Test
	void hierarchyRenameAndDelete()
	{
		HierarchyDialog d = new HierarchyDialog(frame, newAdmin(), false, null);
		ArrayList<TQTable> tables = find(d.getContentPane(), TQTable.class);
		// Renames the first level-1 value; the level-2 row 1 deletion leaves one row.
		tables.get(0).getModel().setValueAt("North Side", 0, 0);
		((HierarchyTableModel) tables.get(1).getModel()).deleteValue(1);
		assertEquals(1, tables.get(1).getRowCount());
		d.jButtonOK_actionPerformed(null);
		assertEquals("ok", d.sResult);
		ArrayList cmds = new ArrayList();
		d.updateDB(conn, admin.ProductCode, admin.CourseCode, cmds);
		new ExecuteMultiSQL(null, conn, "ADMIN", cmds).run();
		assertEquals("North Side", one("Select PropertyValue from TQServerProperties where PropertyName='Level1Value' and PropertyValue like 'North%'"));
		// The deleted level-2 value 7B must be gone from the properties and blanked from BJONES's
		// Level2, while the rename reaches JSMITH's account and TQSPDSummary row.
		assertNull(one("Select PropertyValue from TQServerProperties where PropertyValue='7B'"));
		assertEquals("North Side", one("Select Level1 from TQAccounts where LoginID='JSMITH'"));
		assertEquals("", one("Select Level2 from TQAccounts where LoginID='BJONES'"));
		assertEquals("North Side", one("Select Level1 from TQSPDSummary where LoginID='JSMITH'"));
	}

	@Test
	void hierarchyNewValueDeletedLeavesNothing()
	{
		HierarchyTableModel m = new HierarchyTableModel();
		// setValues stops at the null, so only A is loaded and the table has 1 row.
		m.setValues(new String[] {"A", null, "B"});
		assertEquals(1, m.getRowCount());
		m.addValue("C");
		// CheckDuplicate compares ignoring case, so c matches the added C.
		assertTrue(m.CheckDuplicate("c"));
		// Row 1 is the new C; being added since the load, it is dropped rather than marked
		// deleted.
		m.deleteValue(1);
		// A blank value keeps A, so nothing has changed and row 0 still reads A.
		m.setValueAt(" ", 0, 0);
		assertFalse(m.hasChanged());
		assertEquals("A", m.getValueAt(0, 0));
	}

	@Test
	void hierarchyValueClearedThenGivenAgainIsRenamed()
	{
		// Called only for the static product and course codes updateDB needs.
		newAdmin();
		one("Insert into TQServerProperties (PropertyName, PropertyValue) Values ('Level3Value', 'Q1')");
		HierarchyItem hi = new HierarchyItem("Q1");
		hi.ModifyValue(null);
		hi.ModifyValue("Q2");
		ArrayList cmds = new ArrayList();
		hi.updateDB(conn, "Level3", admin.ProductCode, admin.CourseCode, cmds);
		new ExecuteMultiSQL(null, conn, "ADMIN", cmds).run();
		assertEquals("Q2", one("Select PropertyValue from TQServerProperties where PropertyName='Level3Value'"));
	}

	@Test
	void hierarchyPrefsKeepsTheValuesAddedBeforeADeletion()
	{
		HierarchyPrefs hp = new HierarchyPrefs(frame, false, newAdmin(), conn);
		JButton add = find(hp.getContentPane(), JButton.class).stream().filter(b -> "Add".equals(b.getText())).findFirst().get();
		// The text field is the first child of the Add button's container.
		JTextField text = (JTextField) add.getParent().getComponent(0);
		text.setText("Aardvark");
		add.doClick();
		text.setText("Zed");
		add.doClick();
		find(hp.getContentPane(), JTable.class).get(0).getModel().setValueAt("", 0, 0);
		click(hp, "OK");
		assertEquals("3", one("Select count(*) from TQServerProperties where PropertyName='Level1Value'"));
		assertEquals("Zed", one("Select PropertyValue from TQServerProperties where PropertyValue='Zed'"));
		// With the North values stripped, Level1Values must read South Campus and Zed only:
		// Aardvark, added before the row 0 value was blanked, is absent, and the property count is
		// 3.
		assertEquals("[South Campus, Zed]", java.util.Arrays.toString(HierarchyPrefs.Level1Values).replaceAll("North [^,]*, ", ""));
		// Removes Zed so later tests in this class see the fixture's level-1 values.
		one("Delete from TQServerProperties where PropertyValue='Zed'");
	}

	@Test
	void productPreferencesStored()
	{
		LessonsParser lp = new LessonsParser(admin.sCodeBase + "Typequick/keyboard/lessons.xml");
		lp.parse();
		CourseItem ci = lp.getCourse();
		assertEquals("[all, adult, child]", ci.slAudience.toString());
		// Armed before displayPreferencesList, which blocks while DefaultPreferences shows; it
		// sets the first text field to 45 and the audience to adult.
		when(tq.stdpref.DefaultPreferences.class, w -> {
			find(w, JTextField.class).get(0).setText("45");
			find(w, JComboBox.class).get(0).setSelectedItem("adult");
			click(w, "OK");
		});
		ArrayList cmds = new ArrayList();
		PreferenceList.displayPreferencesList(frame, false, false, admin.sCodeBase + "Typequick/", ci.sOptionClassName,
			ci.sOptionMethodName, ci.sOptionTitle, "default", conn, null, "TQKBD", null, ci.slAudience, cmds);
		new ExecuteMultiSQL(null, conn, "ADMIN", cmds).run();
		// A fresh PreferenceList rereads the stored rows, so the values checked come from the
		// server.
		PreferenceList pl = new PreferenceList(frame, "default", conn, "TQKBD", null);
		assertEquals("45", pl.pValues.getProperty("TargetSpeed"));
		assertEquals("adult", pl.pValues.getProperty("Audience"));
	}

	@Test
	void visualPreferencesKept()
	{
		guiprefs g = new guiprefs();
		// Loads the administrator's stored visual preferences before the dialog is built.
		g.GetAdminPreferences(conn, "ADMIN");
		g = new guiprefs(frame, true);
		when(FontSelectDialog.class, w -> {
			find(w, JList.class).get(0).setSelectedValue("Monospaced", false);
			// The style combo's index is taken as Font.BOLD, so index 1 must be the bold entry;
			// the size is typed into the editable size combo.
			find(w, JComboBox.class).get(0).setSelectedIndex(Font.BOLD);
			((JTextField) find(w, JComboBox.class).get(1).getEditor().getEditorComponent()).setText("18");
			click(w, "OK");
		});
		g.TextFontButton_actionPerformed(null);
		g.OKButton_actionPerformed(null);
		Font f = guiprefs.NewFont;
		assertEquals("Monospaced", f.getFamily());
		g.SaveAdminPreferences(conn, "ADMIN", false, frame);
		// Clearing NewFont makes the reload below the only source of the font compared.
		guiprefs.NewFont = null;
		new guiprefs().GetAdminPreferences(conn, "ADMIN");
		assertEquals(f, guiprefs.NewFont);
		assertEquals(18, guiprefs.NewFont.getSize());
		assertTrue(guiprefs.NewFont.isBold());
	}
}
