/*
 * Tests the result grid of a course against one server that ServerFixture starts for the whole
 * class. load reads the course's row from TQProductsAndCourses, prepares a ProductCourseItem from
 * it and loads the panel on the event thread. The tests then check the panel's public arrays
 * (NumDisplayedRows, LevelValues, TabData, DisplayQueries) and the JTable found inside it. The
 * database is not reset between test methods, so an update one test makes stays visible to the
 * tests that run after it. Dialogs that the code under test opens are answered from a background
 * thread through onNextDialog.
 */
package tq;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tq.TQServerConnection.TQServerConnection;
import tq.respanel.TQResultPanel;

class ResultPanelTest
{
	static ServerFixture fx;
	static TQServerConnection conn;

	@BeforeAll
	static void start() throws Exception
	{
		fx = new ServerFixture();
		// This must run before load, because load passes admin.sCodeBase, and prepareCodebase is
		// what sets it (see StartTest).
		fx.prepareCodebase();
		conn = fx.connect();
	}

	@AfterAll
	static void stop()
	{
		conn.close();
		fx.stop();
	}

	// the course's grid, made as admin.setupPanels and SetupOnePanel make it
	static TQResultPanel load(String course) throws Exception
	{
		ArrayList rows = new ArrayList();
		// The course code is pasted into the SQL unquoted, and the first row found is used. An
		// unknown course leaves rows empty, so rows.get(0) throws IndexOutOfBoundsException.
		conn.SQLStatement("Select ShortProduct,ShortCourse,LongProduct,LongCourse,ProductFolder,CourseFolder,Unit,Title,CourseType,DefaultCourseFlag FROM TQProductsAndCourses where ShortCourse='" + course + "'", rows, new ArrayList(), new StringBuffer());
		ProductCourseItem item = new ProductCourseItem(null);
		item.prepare((String[]) rows.get(0));
		JMenu edit = new JMenu();
		edit.add("Cut");
		edit.add("Copy");
		edit.add("Paste");
		// load builds Swing components, so it runs on the event thread. invokeAndWait blocks until
		// it finishes, so the assertions below see a fully built panel.
		SwingUtilities.invokeAndWait(() -> item.load(null, admin.sCodeBase, "ADMIN", conn, null, null, 2, null, null, edit));
		// Index 3 is LongCourse, the fourth column of the select above.
		assertEquals("Typequick " + ((String[]) rows.get(0))[3], item.sTabTitle);
		return item.resultPanel;
	}

	static JTable table(Container c)
	{
		// This is a depth-first search that returns the first JTable in component order, or null
		// if there is none.
		for (Component k : c.getComponents())
		{
			if (k instanceof JTable)
				return (JTable) k;
			if (k instanceof Container && table((Container) k) != null)
				return table((Container) k);
		}
		return null;
	}

	// runs act on the next dialog to show, from a background thread
	static void onNextDialog(Consumer<JDialog> act)
	{
		// The thread polls every 100 ms, up to 100 times (about 10 seconds), and gives up
		// silently. act is queued with invokeLater, which still runs while a modal dialog blocks
		// the event-thread caller.
		new Thread(() -> {
			for (int i = 0; i < 100; i++)
			{
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
					{
						// The first showing JDialog is taken, so a dialog left open by an earlier
						// step would be picked instead of the new one.
						SwingUtilities.invokeLater(() -> act.accept((JDialog) w));
						return;
					}
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
				}
			}
		}).start();
	}

	@Test
	void gridShowsTheCourseStudentsAndAConditionNarrowsThem() throws Exception
	{
		TQResultPanel p = load("SPD");
		assertEquals(3, p.NumDisplayedRows[0]);
		// LevelValues[0] holds the two Level1 values followed by a null slot.
		assertArrayEquals(new String[] { "North Campus", "South Campus", null }, p.LevelValues[0]);
		assertEquals("Level1='North Campus'", p.DisplayQueries[0].getItemAt(1));

		// Selecting the condition refilters on the event thread. invokeAndWait makes the
		// assertions below see only the one North Campus row.
		SwingUtilities.invokeAndWait(() -> p.DisplayQueries[0].setSelectedIndex(1));
		assertEquals(1, p.NumDisplayedRows[0]);
		assertEquals("JSMITH", p.TabData[0][0][0]);
		// In TabData rows, column 0 is the LoginID and column 13 is the Level1 value.
		assertEquals("North Campus", p.TabData[0][0][13]);
		assertEquals(1, table(p).getRowCount());
	}

	@Test
	void headingClickSortsNumbersNumerically() throws Exception
	{
		// These updates remain in the shared database for the tests that run after this one.
		conn.SQLStatement("Update TQKBDSummary set BestSpeed=100 where LoginID='JSMITH'", new ArrayList(), new ArrayList(), new StringBuffer());
		conn.SQLStatement("Update TQKBDSummary set BestSpeed=9 where LoginID='BJONES'", new ArrayList(), new ArrayList(), new StringBuffer());
		TQResultPanel p = load("KBD");
		JTable t = table(p);
		// The click point is 2 px inside the left edge of column 7 and 2 px down in the header, so
		// the click hits column 7's heading.
		int x = t.getCellRect(0, 7, true).x + 2;
		SwingUtilities.invokeAndWait(() -> t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 1, false)));
		// An ascending numeric sort gives 0, 9, 100. A text sort would give 0, 100, 9.
		assertEquals("0 9 100", p.TabData[0][0][7] + " " + p.TabData[0][1][7] + " " + p.TabData[0][2][7]);
		// A second click on the same heading reverses the order, so the 100 (JSMITH) comes first.
		SwingUtilities.invokeAndWait(() -> t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 1, false)));
		assertEquals("JSMITH", p.TabData[0][0][0]);
	}

	@Test
	void tableDataOfTheSelectedRowsOrAll() throws Exception
	{
		TQResultPanel p = load("KBD");
		// With nothing selected, asking for the selected rows gives null, while asking for all
		// rows gives all three.
		assertNull(p.GetTableData(true));
		assertEquals(3, p.GetTableData(false).length);
		// Both bounds are inclusive: rows 1 and 2 are two rows.
		table(p).setRowSelectionInterval(1, 2);
		assertEquals(2, p.GetTableData(true).length);
		// No sort was applied in this panel, so the selection's second row is TabData row 2.
		assertEquals(p.TabData[0][2][0], p.GetSelectedStudentList()[1]);
		assertEquals("LoginID", p.GetColumnHeadings(true)[0]);
	}

	@Test
	void exportWritesTheSelectedRows() throws Exception
	{
		TQResultPanel p = load("KBD");
		ExportData ed = new ExportData(null, true, p);
		String[] message = new String[1];
		// The answer is registered before pressing the button, because invokeAndWait below blocks
		// until the message box is closed.
		onNextDialog(d -> {
			// The dialogs that JOptionPane builds hold the pane as the content pane's first
			// component.
			message[0] = ((JOptionPane) d.getContentPane().getComponent(0)).getMessage().toString();
			d.dispose();
		});
		SwingUtilities.invokeAndWait(() -> ed.ExportButton_actionPerformed(null));
		assertEquals("No data to export", message[0]);

		table(p).setRowSelectionInterval(0, 0);
		// A fresh temporary folder is used, so rows.csv does not exist before the export.
		File f = new File(Files.createTempDirectory("tqexport").toFile(), "rows.csv");
		onNextDialog(d -> {
			JFileChooser fc = (JFileChooser) d.getContentPane().getComponent(0);
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> ed.ExportButton_actionPerformed(null));
		java.util.List<String> lines = Files.readAllLines(f.toPath());
		// The file has the heading line plus the one selected row.
		assertEquals(2, lines.size());
		// The first 20 characters are "LoginID" (9), the comma (1) and "FullName" (10), each
		// heading in double quotes.
		assertEquals("\"LoginID\",\"FullName\"", lines.get(0).substring(0, 20));
		assertEquals("\"" + p.TabData[0][0][0] + "\"", lines.get(1).split(",")[0]);
	}

	@Test
	void columnWidthsComeBackAndAreNotTakenForTheVisualPreferences() throws Exception
	{
		TQResultPanel p = load("KBD");
		// The saved width should come back as the preferred width of the same column in a freshly
		// loaded panel.
		table(p).getColumnModel().getColumn(0).setWidth(120);
		p.SaveTablePreferences();
		assertEquals(120, table(load("KBD")).getColumnModel().getColumn(0).getPreferredWidth());
		// After saving table preferences, reading the admin preferences must still leave the
		// default font.
		new guiprefs().GetAdminPreferences(conn, "ADMIN");
		assertEquals(new Font("dialog", Font.PLAIN, 12), guiprefs.NewFont);
	}
}
