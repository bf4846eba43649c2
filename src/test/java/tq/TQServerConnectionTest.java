/*
 * Tests TQServerConnection against one server started for the class: single and batched SQL, logon
 * through its dialog, active users, a course rescan, server properties, and a missing server. Most
 * tests open their own connection with fx.connect. Logon and LocateServer block on modal dialogs,
 * so a daemon thread waits for each dialog by title, fills in and clicks components found by name,
 * and keeps the text of the "TQAdmin" message box in shown. waitFor polls every 50 ms, up to 200
 * times.
 */
package tq;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tq.TQServerConnection.TQServerConnection;
import tq.client.ServerProperties;

class TQServerConnectionTest
{
	static ServerFixture fx;

	@BeforeAll
	static void start() throws Exception
	{
		fx = new ServerFixture();
	}

	@AfterAll
	static void stop()
	{
		fx.stop();
	}

	@Test
	void sqlRoundTrip() throws Exception
	{
		TQServerConnection c = fx.connect();
		ArrayList rows = new ArrayList(), cols = new ArrayList();
		StringBuffer err = new StringBuffer();
		// The count is the number of rows returned, 3. Column labels come back as LoginID and
		// FullName even though the query wrote loginid, and ADMIN sorts first.
		assertEquals(3, c.SQLStatement("select loginid, FullName from TQKBDSummary order by LoginID", rows, cols, err));
		assertEquals(Arrays.asList("LoginID", "FullName"), cols);
		assertArrayEquals(new String[] { "ADMIN", "Administrator" }, (String[]) rows.get(0));
		// An update gives the number of rows changed, here the two non-admin accounts.
		assertEquals(2, c.SQLStatement("update TQAccounts set Level3='x' where AdminFlag='0'", rows, cols, err));
		// A failing statement gives a negative result, and err names the table.
		assertTrue(c.SQLStatement("select * from NoSuchTable", rows, cols, err) < 0);
		assertTrue(err.toString().contains("NoSuchTable"), err.toString());
		c.close();
	}

	@Test
	void multiSqlWithOneFailing() throws Exception
	{
		TQServerConnection c = fx.connect();
		ArrayList errors = new ArrayList();
		// Each statement gets its own result: 1 row inserted, -1 for the failure, then 1 row
		// selected. The failure does not stop the statements after it, and the error list holds ""
		// for each success.
		ArrayList res = c.MultiSQLStatement(new ArrayList(Arrays.asList(
			"insert into TQAdminPreferences (LoginID, PropertyName, PropertyValue) values ('ADMIN', 'a', '1')", "insert into Nowhere values (1)",
			"select PropertyValue from TQAdminPreferences where PropertyName='a'")), new ArrayList(), new ArrayList(), errors);
		assertEquals(Arrays.asList(1, -1, 1), res);
		assertEquals("", errors.get(0));
		assertTrue(errors.get(1).toString().contains("Nowhere"));
		c.close();
	}

	@Test
	void refusedLogonThenCancel() throws Exception
	{
		TQServerConnection c = fx.connect();
		String[] shown = new String[1];
		// The refused logon returns null once the helper has pressed Cancel.
		assertNull(logon(c, "admin", "wrong", shown));
		assertEquals("Unknown LoginID or wrong password", shown[0]);
		c.close();
	}

	@Test
	void twoLogonsAreTwoActiveUsers() throws Exception
	{
		// Two connections give two sessions, each logged on as a different user.
		TQServerConnection a = fx.connect(), b = fx.connect();
		assertEquals("ADMIN", logon(a, "admin", "Admin", null));
		assertEquals("JSMITH", logon(b, "jsmith", "student", null));
		ArrayList rows = new ArrayList(), types = new ArrayList();
		assertEquals(2, a.ActiveUsers(rows, new ArrayList(), types, new StringBuffer()));
		// The type list names the kind of each ActiveUsers column: two strings and a date.
		assertEquals(Arrays.asList("string", "string", "date"), types);
		b.Logoff();
		rows.clear();
		assertEquals(1, a.ActiveUsers(rows, new ArrayList(), new ArrayList(), new StringBuffer()));
		assertEquals("ADMIN", ((String[]) rows.get(0))[0]);
		// After logoff the same connection can still find the server.
		assertTrue(b.LocateServer(new StringBuffer()));
		a.Logoff();
		b.close();
	}

	@Test
	void rescanAnswersCourseTitles() throws Exception
	{
		TQServerConnection c = fx.connect();
		ArrayList titles = new ArrayList();
		c.RebuildProductContent(new StringBuffer(), titles);
		// There is one title per course: the long product name, a space, and the long course name.
		assertEquals(Arrays.asList("Typequick Keyboard Skills", "Typequick Speed Building"), titles);
		c.close();
	}

	@Test
	void serverPropertiesAreRead() throws Exception
	{
		ServerProperties p = new ServerProperties(fx.connect());
		assertTrue(p.loadProperties());
		assertTrue(p.bRequiresPassword);
		assertEquals(2, p.iNumberOfLevels);
		assertEquals("Class", p.LevelNames[1]);
		// The level names and values come from the fixture's configuration.
		assertArrayEquals(new String[] { "North Campus", "South Campus" }, p.Level1Values);
	}

	@Test
	void noServerIsReported() throws Exception
	{
		File props = Files.createTempFile("tq", ".properties").toFile();
		// The port comes from a socket that is closed straight away, so nothing is listening on it
		// when LocateServer tries.
		try (ServerSocket s = new ServerSocket(0))
		{
			Files.writeString(props.toPath(), "UnicastPortNumber=" + s.getLocalPort() + "\n");
		}
		TQServerConnection c = new TQServerConnection(null, new JLabel(), new JButton(), null, props.toURI().toURL(),
			false, null, 0);
		StringBuffer err = new StringBuffer();
		assertTrue(c.init(err));
		String[] shown = new String[1];
		// The message box must be closed by another thread, because LocateServer shows the failure
		// in a modal box before it returns false.
		closeMessageLater(shown);
		assertFalse(c.LocateServer(err));
		assertTrue(shown[0].startsWith("TQServer was not found at 127.0.0.1:"), shown[0]);
	}

	// drives the logon dialog; with shown != null a refusal is expected, its message kept, then Cancel
	static String logon(TQServerConnection c, String id, String pw, String[] shown)
	{
		// The dialog is driven from this thread because Logon blocks the test thread while its
		// modal dialog is open.
		Thread t = new Thread(() -> {
			try
			{
				Window d = waitFor("TQServer Logon");
				// invokeAndWait makes sure both fields are filled in before OK is clicked.
				SwingUtilities.invokeAndWait(() -> {
					((JTextComponent) find(d, "LoginID")).setText(id);
					((JTextComponent) find(d, "Password")).setText(pw);
				});
				// invokeLater is used because the click can open a modal message box, which would
				// block this thread until it closes.
				SwingUtilities.invokeLater(() -> ((AbstractButton) find(d, "OK")).doClick());
				if (shown != null)
				{
					closeMessage(shown);
					// If the logon dialog closed on refusal, a note is added, so the message
					// assertion fails and says why.
					shown[0] += d.isShowing() ? "" : " (logon dialog closed)";
					SwingUtilities.invokeLater(() -> ((AbstractButton) find(d, "Cancel")).doClick());
				}
			}
			catch (Exception e)
			{
				// On any failure, such as waitFor giving up after about 10 seconds, every window
				// is disposed so that Logon returns instead of hanging.
				for (Window w : Window.getWindows())
					SwingUtilities.invokeLater(w::dispose);
			}
		});
		t.setDaemon(true);
		t.start();
		return c.Logon(null, null, new StringBuffer(), "", false);
	}

	static void closeMessageLater(String[] shown)
	{
		Thread t = new Thread(() -> {
			try
			{
				closeMessage(shown);
			}
			catch (Exception e)
			{
			}
		});
		t.setDaemon(true);
		t.start();
	}

	// keeps the text of the message box that appears, and closes it
	static void closeMessage(String[] shown) throws Exception
	{
		Window box = waitFor("TQAdmin");
		// Passing null to find returns the JOptionPane instead of a named component.
		shown[0] = String.valueOf(((JOptionPane) find(box, null)).getMessage());
		SwingUtilities.invokeLater(box::dispose);
	}

	static Window waitFor(String title) throws Exception
	{
		// The sleep sits in the loop update, so it runs only after a scan that found nothing: 200
		// × 50 ms is about 10 seconds.
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle()))
					return w;
		throw new IllegalStateException("no window " + title);
	}

	// the component of that name, or the JOptionPane when name is null
	static Component find(Container c, String name)
	{
		for (Component k : c.getComponents())
		{
			// A null name matches by type (JOptionPane); any other name matches by component name.
			if (name == null ? k instanceof JOptionPane : name.equals(k.getName()))
				return k;
			if (k instanceof Container && find((Container) k, name) != null)
				return find((Container) k, name);
		}
		return null;
	}
}
