/*
 * Each test gets its own freshly started server and database, so students added, imported or
 * deleted in one test don't leak into another. setUp reads the product and course pairs; each
 * pair's concatenation plus "Summary" names that course's summary table. The code under test opens
 * modal dialogs while it runs on the event thread. answering runs that code there while a helper
 * thread answers each dialog, recording every message's text in said, so tests can check how many
 * messages appeared and what they said. Dialog components are located by component name (named) or
 * by type (find).
 */
package tq;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import tq.TQServerConnection.TQServerConnection;
import tq.TQServerConnection.util.AddStudent;
import tq.TQServerConnection.util.StudentExportImport;
import tq.client.ServerProperties;
import tq.utils.ManagePassword;

/**
 * A test that runs longer than 60 seconds fails, for example when a dialog is never answered.
 */
@Timeout(60)
public class StudentsTest
{
	ServerFixture fx;
	TQServerConnection c;
	String[] products, courses;
	/**
	 * The list is synchronized because messages are added on the event thread but read on the test
	 * thread.
	 */
	List<String> said = Collections.synchronizedList(new ArrayList<String>());

	@BeforeEach
	void setUp() throws Exception
	{
		fx = new ServerFixture();
		fx.prepareCodebase();
		c = fx.connect();
		ArrayList<String[]> rows = query("Select ShortProduct, ShortCourse from TQProductsAndCourses");
		products = new String[rows.size()];
		courses = new String[rows.size()];
		for (int i = 0; i < rows.size(); i++)
		{
			products[i] = rows.get(i)[0];
			courses[i] = rows.get(i)[1];
		}
		// The tests index products and courses at 0 and 1, so exactly two pairs are required.
		assertEquals(2, rows.size());
	}

	@AfterEach
	void tearDown()
	{
		c.close();
		fx.stop();
	}

	ArrayList<String[]> query(String sql)
	{
		ArrayList rows = new ArrayList();
		StringBuffer err = new StringBuffer();
		// A failed statement gives a negative count, and err holds the reason.
		assertTrue(c.SQLStatement(sql, rows, new ArrayList(), err) >= 0, err.toString());
		return rows;
	}

	// runs action on the event thread while a helper answers its dialogs: a file chooser gets file,
	// a message is noted in said and answered yes/OK, any other dialog goes to other
	void answering(File file, Consumer<JDialog> other, Runnable action) throws Exception
	{
		Thread t = new Thread(() -> {
			// Each dialog is handled only once, even though it stays showing until its queued
			// answer runs. A dialog that is hidden and shown again is not answered a second time.
			Set<Window> done = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
			while (!Thread.interrupted())
			{
				for (Window w : Window.getWindows())
				{
					if (!w.isShowing() || !(w instanceof JDialog) || done.contains(w))
						continue;
					done.add(w);
					JOptionPane p = find(w, JOptionPane.class);
					JFileChooser fc = find(w, JFileChooser.class);
					SwingUtilities.invokeLater(() -> {
						if (p != null)
						{
							said.add(String.valueOf(p.getMessage()));
							// Setting the value closes a dialog built by JOptionPane. YES_OPTION
							// and OK_OPTION are both 0, so this answers both yes/no and OK boxes.
							p.setValue(JOptionPane.YES_OPTION);
						}
						else if (fc != null)
						{
							// add passes null for the file and for other, so a file chooser or an
							// unexpected dialog during add gets null or throws
							// NullPointerException on the event thread.
							fc.setSelectedFile(file);
							fc.approveSelection();
						}
						else
							other.accept((JDialog) w);
					});
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		t.start();
		try
		{
			// The test thread blocks here. The answers queued by the helper still run, because a
			// modal dialog keeps dispatching events.
			SwingUtilities.invokeAndWait(action);
		}
		finally
		{
			// The finally block stops the helper even if action throws. join makes sure no late
			// answer reaches a later step.
			t.interrupt();
			t.join();
		}
	}

	static <T> T find(Component c, Class<T> type)
	{
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				if (find(k, type) != null)
					return find(k, type);
		return null;
	}

	/**
	 * A component matches only if both its name and its type match. The search includes c itself
	 * and then goes depth first.
	 */
	static <T extends Component> T named(Container c, String name, Class<T> type)
	{
		if (type.isInstance(c) && name.equals(c.getName()))
			return type.cast(c);
		for (Component k : c.getComponents())
			if (k instanceof Container && named((Container) k, name, type) != null)
				return named((Container) k, name, type);
		return null;
	}

	boolean add(String loginID, String password) throws Exception
	{
		// The level name and value lists match the fixture server's configuration (see
		// serverPropertiesAreRead).
		AddStudent as = new AddStudent(null, false, false, true, 2, 2, products, courses, null, "Campus", "Class", null,
			new String[] { "North Campus", "South Campus" }, new String[] { "7A", "7B" }, null, null, null, c, "");
		named(as.getContentPane(), "LoginID", JTextField.class).setText(loginID);
		named(as.getContentPane(), "FullName", JTextField.class).setText("Kim O'Neil");
		named(as.getContentPane(), "Password", JPasswordField.class).setText(password);
		// Any refusal message from the OK button is recorded in said and answered.
		answering(null, null, () -> named(as.getContentPane(), "OK", JButton.class).doClick());
		as.dispose();
		return as.StudentAdded;
	}

	@Test
	void addStudentWritesAccountAndSummaries() throws Exception
	{
		// The login ID "kim" is stored as KIM. The FullName contains an apostrophe, which checks
		// quoting.
		assertTrue(add("kim", "Secret"));
		String[] a = query("Select FullName, Password, Level1, AdminFlag from TQAccounts where LoginID='KIM'").get(0);
		// The password is stored encoded from its lower-case form. Level1 takes the first value,
		// North Campus.
		assertArrayEquals(new String[] { "Kim O'Neil", new ManagePassword().Encode("secret"), "North Campus", "0" }, a);
		for (int i = 0; i < products.length; i++)
			assertEquals("Kim O'Neil", query("Select FullName from " + products[i] + courses[i] + "Summary where LoginID='KIM'").get(0)[0]);
		assertTrue(said.isEmpty(), said.toString());

		// The three refusals are an empty LoginID, an existing LoginID typed in lower case, and an
		// empty password. Each one gives exactly one message, and nothing is written.
		assertFalse(add("", "x"));
		assertFalse(add("jsmith", "x"));
		assertFalse(add("newer", ""));
		assertEquals(3, said.size(), said.toString());
		assertTrue(said.get(0).contains("LoginID"));
		assertTrue(said.get(1).contains("JSMITH"));
		assertTrue(query("Select LoginID from TQAccounts where LoginID='NEWER'").isEmpty());
	}

	@Test
	void importCsvThroughImportStudents() throws Exception
	{
		File csv = Files.createTempFile("students", ".csv").toFile();
		// The CSV has no heading line; each line holds a login, a full name and a password.
		Files.writeString(csv.toPath(), "amy,Amy Adams,pw1\nben,Ben Brown,pw2\ncat,Cat Cole,pw3\n");
		// Only the fields set here are prepared; the admin window itself is never shown.
		admin a = new admin();
		a.TQServer = c;
		a.sqlProperties = new ServerProperties(c);
		assertTrue(a.sqlProperties.loadProperties());
		a.TabCount = products.length;
		// ProductCode and CourseCode are static, so they are set on the class.
		admin.ProductCode = products;
		admin.CourseCode = courses;
		a.pcItem = new ProductCourseItem[] { new ProductCourseItem(a), new ProductCourseItem(a) };
		guiprefs.NewFont = new Font("Dialog", Font.PLAIN, 12);
		JFrame f = new JFrame();
		// A visible frame serves as the parent that admin.ParentForUI gives the dialogs.
		f.setVisible(true);
		admin.ParentForUI = f;
		// The chooser receives csv, messages go to said, and the ImportStudents dialog is handed
		// to this callback.
		answering(csv, d -> {
			ImportStudents is = (ImportStudents) d;
			// With only column 1 named, the import is refused with one message that asks for
			// LoginID and FullName.
			choose(is, 1, 2);
			is.ImportButton.doClick(); // no LoginID column: refused
			// Columns 0, 1 and 2 now carry names 1, 2 and 3. The import succeeds, and BEN's
			// password comes from the third CSV column.
			choose(is, 0, 1);
			choose(is, 2, 3);
			is.ImportButton.doClick();
		}, () -> a.ImportMenuItem_actionPerformed(null));
		f.dispose();
		// The successful import shows no message, so only the refusal is in said.
		assertEquals(1, said.size(), said.toString());
		assertTrue(said.get(0).contains("LoginID and FullName"));
		// All three students are added to every course's summary table.
		for (int i = 0; i < products.length; i++)
			assertEquals(3, query("Select LoginID from " + products[i] + courses[i] + "Summary where LoginID in ('AMY','BEN','CAT')").size());
		assertEquals(new ManagePassword().Encode("pw2"), query("Select Password from TQAccounts where LoginID='BEN'").get(0)[0]);
	}

	// clicks column col of the import grid and picks name number name from the menu that pops up
	static void choose(ImportStudents is, int col, int name)
	{
		Rectangle r = is.jTable1.getCellRect(0, col, true);
		// The click lands 2 px inside the row 0 cell of column col. The table answers it by
		// showing ColSelectMenu.
		is.jTable1.dispatchEvent(new MouseEvent(is.jTable1, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
		assertTrue(is.ColSelectMenu.isVisible());
		is.MenuList[name].doClick();
		is.ColSelectMenu.setVisible(false);
		// The grid heading now shows the chosen name.
		assertEquals(is.PossibleNames[name], is.jTable1.getColumnName(col));
	}

	@Test
	void exportDeleteImportBringsStudentsBack() throws Exception
	{
		String table = products[1] + courses[1] + "Summary";
		// The tab character and the changed BestSpeed check that values survive the export and
		// import unchanged.
		c.SQLStatement("Update " + table + " set BestSpeed=42, CurrentLesson='tab\there' where LoginID='JSMITH'", new ArrayList(), new ArrayList(), new StringBuffer());
		String all = "Select * from %s where LoginID in ('JSMITH','BJONES') order by LoginID";
		// These rows, ordered by LoginID, are the snapshot the restored tables must match.
		ArrayList<String[]> accounts = query(String.format(all, "TQAccounts")), summary = query(String.format(all, table));
		File file = Files.createTempFile("students", ".tqs").toFile();
		StudentExportImport sei = new StudentExportImport(null, c);
		// createTempFile already made the file, so the export asks whether to replace it; that is
		// the first message.
		answering(file, null, () -> sei.ExportStudentData(new String[] { "JSMITH", "BJONES" }));

		// Both students are deleted from the accounts table and from both summary tables.
		for (String t : new String[] { "TQAccounts", products[0] + courses[0] + "Summary", table })
			query("Delete from " + t + " where LoginID in ('JSMITH','BJONES')");
		answering(file, null, () -> sei.ImportStudentData(null, null, null, null));
		// On the second import the rows already exist, so they are updated and not added again.
		answering(file, null, () -> sei.ImportStudentData(null, null, null, null)); // again: updates
		assertEquals(4, said.size(), said.toString()); // replace the file?, exported, imported twice
		// The last message begins with the count of students imported, which is 2.
		assertTrue(said.get(3).startsWith("2"), said.get(3));
		// The rows are compared element by element against the snapshot taken before the export.
		assertArrayEquals(accounts.toArray(), query(String.format(all, "TQAccounts")).toArray());
		assertArrayEquals(summary.toArray(), query(String.format(all, table)).toArray());
	}
}
