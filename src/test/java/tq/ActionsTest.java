/*
 * Drives TQAdmin dialogs against a ServerFixture: the licence dialog, the custom-course generator
 * (run in a child JVM through this class's main) and the active-users list. A modal dialog blocks
 * its caller, so each test first arms answer on a helper thread, which waits for the dialog and
 * acts on it on the event thread. find and after locate components by kind, name, button text or
 * preceding label.
 */
package tq;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.swing.*;

import org.junit.jupiter.api.Test;

import tq.TQServerConnection.TQServerConnection;
import tq.TQServerConnection.util.LicenceDlg;

public class ActionsTest
{
	// runs act on the event thread on the first dialog that shows a component of that kind
	static void answer(Class<?> kind, Consumer<Window> act)
	{
		// Polls 300 times at 100 ms, about 30 seconds, for a showing JDialog that holds that kind
		// of component, acts once on the first match and ends; if none appears, the thread simply
		// ends and the test's own assertions fail.
		Thread t = new Thread(() -> {
			for (int i = 0; i < 300; i++)
			{
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog && find(w, kind, null) != null)
					{
						try
						{
							// invokeAndWait runs act inside the modal dialog's event loop while
							// the dialog's caller is still blocked; an exception from act is
							// ignored here, so it surfaces only through the test's assertions.
							SwingUtilities.invokeAndWait(() -> act.accept(w));
						}
						catch (Exception e)
						{
						}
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
		});
		// Daemon, so a helper still polling after a test cannot keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	// the first component of that kind whose name or text is name (any, for null)
	static <T> T find(Container c, Class<T> kind, String name)
	{
		for (Component k : c.getComponents())
		{
			// The search is depth first in component order, so the earliest match wins; buttons
			// also match on their text, which is how OK or Add Licence are found.
			if (kind.isInstance(k) && (name == null || name.equals(k.getName())
				|| k instanceof AbstractButton && name.equals(((AbstractButton) k).getText())))
				return kind.cast(k);
			T t = k instanceof Container ? find((Container) k, kind, name) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	static void logon(Window w, String id, String password)
	{
		find(w, JTextField.class, "LoginID").setText(id);
		find(w, JTextField.class, "Password").setText(password);
		find(w, JButton.class, "OK").doClick();
	}

	static String[] answerMessage()
	{
		// A one-element array lets the lambda store the message. It is set before the dialog is
		// disposed, and the invokeAndWait around the doClick that raised the dialog returns only
		// after that, so the caller can read it right after that call.
		String[] msg = { null };
		answer(JOptionPane.class, w -> {
			msg[0] = String.valueOf(find(w, JOptionPane.class, null).getMessage());
			w.dispose();
		});
		return msg;
	}

	@Test
	void licenceKeyIsRefused() throws Exception
	{
		ServerFixture f = new ServerFixture();
		LicenceDlg ld = new LicenceDlg(null, false, f.connect(), "./", false, "", "", null, true);
		ld.SizeColumns();
		// The first text field takes the key; this made-up one must be answered with a message
		// containing refused.
		find(ld, JTextField.class, null).setText("MADE-UP-1234-5678");
		String[] msg = answerMessage();
		SwingUtilities.invokeAndWait(() -> find(ld, JButton.class, "Add Licence").doClick());
		assertTrue(msg[0].contains("refused"), msg[0]);
		f.stop();
	}

	@Test
	void customCourseIsGeneratedAndFoundByTheRescan() throws Exception
	{
		ServerFixture f = new ServerFixture();
		File texts = new File(f.folder, "texts");
		texts.mkdir();
		// The -02 text, with its ampersand, is what the lesson02 check below expects written as
		// &amp;.
		Files.writeString(new File(texts, "Speed-Home row-01.txt").toPath(), "asdf jkl;\r\nfdsa\r\n");
		Files.writeString(new File(texts, "Accuracy-Top row-02.txt").toPath(), "qwer & uiop\r\n");
		// CustomText works in the current folder: drive it in a child JVM started in the run folder
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "tq.ActionsTest", texts.getPath())
			.directory(f.folder).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		// The child's output is the failure message, so a failure shows what it printed; code 0
		// comes from main's System.exit.
		assertEquals(0, p.waitFor(), out);
		assertTrue(out.contains("3 letter alphanumeric"), out);
		assertTrue(out.contains("Location must be alphanumeric"), out);
		assertTrue(new File(f.folder, "resources/Typequick/keyboard/lessons.xml").isFile());
		String lesson = Files.readString(new File(f.folder, "resources/Typequick/mycourse/02/lesson02.xml").toPath());
		assertTrue(lesson.contains("<texttest>qwer &amp; uiop</texttest>") && lesson.contains("speedtest=\"false\""), lesson);
		ArrayList titles = new ArrayList();
		f.connect().RebuildProductContent(new StringBuffer(), titles);
		assertTrue(titles.contains("Typequick Tom & Jerry"), titles.toString());
		f.stop();
	}

	// the child JVM's part: a two-letter code is refused, a skill evaluator course is generated,
	// then a course in the same dialog; removing it with no location is refused
	public static void main(String[] args) throws Exception
	{
		CustomText ct = new CustomText((Frame) null);
		JComboBox title = (JComboBox) after(ct, "Title");
		title.setSelectedItem("Tom & Jerry");
		JTextField code = (JTextField) after(ct, "3 Letter Code");
		JTextField location = (JTextField) after(ct, "Location");
		location.setText("mycourse");
		find(ct, JFileChooser.class, null).setCurrentDirectory(new File(args[0]));
		// A two-letter code, so this first Generate Course must print the 3 letter alphanumeric
		// message.
		code.setText("MC");
		String[] msg = answerMessage();
		SwingUtilities.invokeAndWait(() -> find(ct, JButton.class, "Generate Course").doClick());
		System.out.println(msg[0]);
		JCheckBox skill = find(ct, JCheckBox.class, "Skill Evaluator Course");
		// Checks Skill Evaluator Course for one generation, then unchecks it so the MYC course
		// below is generated as an ordinary one.
		SwingUtilities.invokeAndWait(() -> skill.doClick());
		SwingUtilities.invokeAndWait(() -> find(ct, JButton.class, "Generate Course").doClick());
		SwingUtilities.invokeAndWait(() -> skill.doClick());
		title.setSelectedItem("Tom & Jerry");
		code.setText("MYC");
		location.setText("mycourse");
		SwingUtilities.invokeAndWait(() -> find(ct, JButton.class, "Generate Course").doClick());
		location.setText("");
		msg = answerMessage();
		SwingUtilities.invokeAndWait(() -> find(ct, JButton.class, "Remove Course").doClick());
		System.out.println(msg[0]);
		// Ends the child with code 0, which the parent asserts, whatever Swing threads are still
		// alive.
		System.exit(0);
	}

	// the component placed after the label with that text
	static Component after(Container c, String label)
	{
		for (Component k : c.getComponents())
		{
			// Relies on the field being added to the same container directly after its label.
			if (k instanceof JLabel && label.equals(((JLabel) k).getText()))
				return c.getComponent(Arrays.asList(c.getComponents()).indexOf(k) + 1);
			Component t = k instanceof Container ? after((Container) k, label) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	@Test
	void activeUsersListsTheLoggedOnConnections() throws Exception
	{
		ServerFixture f = new ServerFixture();
		TQServerConnection c1 = f.connect(), c2 = f.connect();
		// Each Logon raises the logon dialog, so its answer is armed first; the returned IDs come
		// back in upper case.
		answer(JPasswordField.class, w -> logon(w, "ADMIN", "admin"));
		assertEquals("ADMIN", c1.Logon(null, null, new StringBuffer(), "", false));
		answer(JPasswordField.class, w -> logon(w, "jsmith", "Student"));
		assertEquals("JSMITH", c2.Logon(null, null, new StringBuffer(), "", false));
		guiprefs.NewFont = new Font("Dialog", Font.PLAIN, 12);
		ShowUsersDlg sud = new ShowUsersDlg(new JFrame(), true, c1);
		// Both connections are logged on, so both must be listed.
		assertEquals(2, sud.NumDisplayedRows);
		String rows = Arrays.deepToString(sud.UserData);
		assertTrue(rows.contains("ADMIN") && rows.contains("JSMITH"), rows);
		f.stop();
	}
}
