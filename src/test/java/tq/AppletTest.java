/*
 * Runs TQAdminplet in a frame as a browser host would, with a proxy AppletStub, and checks the
 * start-up sequence: the logo while the administrator logs on, then the admin panel with the
 * default course loaded, then after File, Exit the closing message and a plain label with no menu
 * bar.
 */
package tq;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import tq.utils.TQOptionPane;

public class AppletTest
{
	@Test
	void appletStartsWithLogoLogonThenAdminPanelAndExitsToLogo() throws Exception
	{
		ServerFixture f = new ServerFixture();
		// the host's part: a stub whose code base is the run folder, the applet in a frame
		URL base = new URL(f.codeBase());
		TQAdminplet applet = new TQAdminplet();
		// The proxy answers getCodeBase and getDocumentBase with the run folder, isActive with
		// true, and every other stub call with null.
		applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { AppletStub.class }, (p, m, a) -> m.getName().endsWith("Base") ? base
				: m.getName().equals("isActive") ? Boolean.TRUE : null));
		JFrame frame = new JFrame();
		frame.getContentPane().add(applet);
		frame.setSize(700, 500);
		frame.setVisible(true);

		try
		{
			start(applet);
		}
		finally
		{
			// the applet's statics must not reach the tests that follow in this JVM
			admin.IsApplet = TQOptionPane.bIsApplet = admin.IsStopped = false;
			frame.dispose();
			f.stop();
		}
	}

	void start(TQAdminplet applet) throws Exception
	{
		boolean[] logoShown = { false };
		ActionsTest.answer(JPasswordField.class, w -> {
			// Records whether the logo is what the applet shows at the moment the logon dialog
			// appears.
			logoShown[0] = applet.getContentPane().getComponent(0) instanceof LogoPanel;
			ActionsTest.logon(w, "ADMIN", "admin");
		});
		// init returns only once the logon answered by the helper has gone through, so the admin
		// panel is in place below.
		applet.init();
		assertTrue(logoShown[0]);
		admin a = (admin) applet.getContentPane().getComponent(0);
		assertNotNull(applet.getJMenuBar());
		assertEquals("Typequick Keyboard Skills", a.ShowCurrCourse.getSelectedItem());
		assertTrue(a.pcItem[a.CurrTab].bIsPanelLoaded);

		// File -> Exit: the closing message, then the logo
		String[] msg = ActionsTest.answerMessage();
		SwingUtilities.invokeAndWait(() -> a.ExitMenuItem.doClick());
		assertTrue(msg[0].contains("closing"), msg[0]);
		assertTrue(applet.getContentPane().getComponent(0) instanceof JLabel);
		assertNull(applet.getJMenuBar());
	}
}
