/*
 * Holds one socket to TQServer and runs each request as a serialized Object[] whose first element
 * names the command, reading back one Object[] reply. init must run first to read the address and
 * port; LocateServer then opens the socket and object streams, and each request method goes
 * through call, which is synchronized so request and reply pairs from different threads do not
 * interleave. An I/O failure in call closes the connection, after which every call fails until
 * LocateServer runs again.
 */
package tq.TQServerConnection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import tq.utils.ConfigFile;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/**
 * The connection to TQServer: one socket, one session on the server.
 * A request is an Object[] {command, args...} written as an object, the reply an Object[].
 */
public class TQServerConnection
{
	/**
	 * Static, so the configuration loaded by the latest init is shared by all code that reads it.
	 */
	public static ConfigFile sm_TQProperties;

	private Frame ParentFrame;
	private JLabel StatusLine;
	private URL ConfigURL;
	private boolean bEndTrial;
	/**
	 * Defaults used when the configuration file has no UnicastIPAddress or UnicastPortNumber
	 * entry.
	 */
	private String sIPAddress = "127.0.0.1";
	private int iPort = 2001;
	private Socket socket;
	private ObjectOutputStream out;
	private ObjectInputStream in;

	public TQServerConnection(Frame parent, JLabel status, JButton logo, JApplet applet, URL configFile,
		boolean bEndTrialNow, Object unused, int unusedMode)
	{
		ParentFrame = parent;
		StatusLine = status;
		ConfigURL = configFile;
		bEndTrial = bEndTrialNow;
	}

	public boolean init(StringBuffer err)
	{
		// A finished trial fails before the configuration is read, showing the message as well as
		// returning it in err.
		if (bEndTrial)
		{
			err.append(RES.s("The trial period of Typequick has ended."));
			TQOptionPane.showError(err.toString(), RES.s("TQAdmin"));
			return false;
		}
		try
		{
			sm_TQProperties = new ConfigFile(ConfigURL.toString());
			sm_TQProperties.openFile();
			sm_TQProperties.closeFile();
			// Each key overrides its default only when present; a non-numeric port makes parseInt
			// throw, which is reported like an unreadable file.
			if (sm_TQProperties.getString("UnicastIPAddress") != null)
				sIPAddress = sm_TQProperties.getString("UnicastIPAddress");
			if (sm_TQProperties.getString("UnicastPortNumber") != null)
				iPort = Integer.parseInt(sm_TQProperties.getString("UnicastPortNumber"));
			return true;
		}
		catch (Exception e)
		{
			err.append(RES.s("Unable to read ") + ConfigURL + " (" + e + ")");
			return false;
		}
	}

	public boolean LocateServer(StringBuffer err)
	{
		// Drops any earlier socket first, so a repeated call replaces the old connection rather
		// than leaving it open.
		close();
		String sAddress = sIPAddress + ":" + iPort;
		if (StatusLine != null)
			StatusLine.setText(RES.s("Looking for TQServer at ") + sAddress);
		try
		{
			socket = new Socket();
			// Waits at most 10000 ms, ten seconds, for the connection before failing.
			socket.connect(new InetSocketAddress(sIPAddress, iPort), 10000);
			out = new ObjectOutputStream(socket.getOutputStream());
			// The output stream is created and flushed before the input stream because
			// ObjectInputStream's constructor blocks until it reads the peer's stream header; if
			// both ends opened input first, each would wait on the other.
			out.flush();
			in = new ObjectInputStream(socket.getInputStream());
			if (StatusLine != null)
				StatusLine.setText(RES.s("Found TQServer at ") + sAddress);
			return true;
		}
		catch (IOException e)
		{
			close();
			err.append(RES.s("TQServer was not found at ") + sAddress + " (" + e.getMessage() + ")");
			TQOptionPane.showError(RES.s("TQServer was not found at ") + sAddress, RES.s("TQAdmin"));
			return false;
		}
	}

	// sends one request and waits for its reply
	private synchronized Object[] call(Object[] request) throws Exception
	{
		if (out == null)
			throw new IOException(RES.s("Not connected to TQServer"));
		try
		{
			out.writeObject(request);
			// reset clears the stream's record of objects already written, so a list sent again
			// after changing is serialized in full, not as a back-reference.
			out.reset();
			out.flush();
			return (Object[]) in.readObject();
		}
		catch (IOException e)
		{
			// Only I/O errors drop the connection; a reply of the wrong type, such as a
			// ClassCastException, propagates without closing.
			close();
			throw e;
		}
	}

	public String Logon(HelpBroker hb, HelpSet hs, StringBuffer err, String loginID, boolean b)
	{
		final JDialog dlg = new JDialog(ParentFrame != null ? ParentFrame : TQOptionPane.ParentAsFrame,
			RES.s("TQServer Logon"), true);
		final JTextField LoginIDText = new JTextField(loginID == null ? "" : loginID, 16);
		final JPasswordField PasswordText = new JPasswordField(16);
		JButton OKButton = new JButton(RES.s("OK"));
		JButton CancelButton = new JButton(RES.s("Cancel"));
		JButton HelpButton = new JButton(RES.s("Help"));
		LoginIDText.setName("LoginID");
		PasswordText.setName("Password");
		OKButton.setName("OK");
		CancelButton.setName("Cancel");
		HelpButton.setName("Help");
		final String[] result = new String[1];

		OKButton.addActionListener(e -> {
			Object[] reply;
			try
			{
				// The reply's first element is non-null on success; otherwise the second holds a
				// message, which is passed through RES.s before display.
				reply = call(new Object[] { "logon", LoginIDText.getText(), new String(PasswordText.getPassword()) });
			}
			catch (Exception ex)
			{
				// A failed call is turned into the same shape as a refusal, so the error branch
				// below handles both.
				reply = new Object[] { null, ex.getMessage() };
			}
			if (reply[0] != null)
			{
				result[0] = (String) reply[0];
				dlg.dispose();
				return;
			}
			TQOptionPane.showError(RES.s((String) reply[1]), RES.s("TQAdmin"));
			PasswordText.setText("");
			PasswordText.requestFocusInWindow();
		});
		CancelButton.addActionListener(e -> dlg.dispose());
		HelpButton.addActionListener(e -> {
			if (hb == null)
				return;
			try
			{
				if (hb instanceof DefaultHelpBroker)
					((DefaultHelpBroker) hb).setActivationWindow(dlg);
				hb.setCurrentID("typequick_admin_program");
				hb.setDisplayed(true);
			}
			catch (Exception ex)
			{
				TQDebug.TQLogger.severe("Help: " + ex);
			}
		});
		dlg.getRootPane().registerKeyboardAction(e -> dlg.dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		dlg.getRootPane().setDefaultButton(OKButton);

		JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
		fields.add(new JLabel(RES.s("LoginID:")));
		fields.add(LoginIDText);
		fields.add(new JLabel(RES.s("Password:")));
		fields.add(PasswordText);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(OKButton);
		buttons.add(CancelButton);
		buttons.add(HelpButton);
		dlg.getContentPane().add(fields, BorderLayout.CENTER);
		dlg.getContentPane().add(buttons, BorderLayout.SOUTH);
		dlg.pack();
		dlg.setResizable(false);
		dlg.setLocationRelativeTo(dlg.getOwner());
		if (LoginIDText.getText().length() > 0)
			PasswordText.requestFocusInWindow();
		// The dialog is modal, so this blocks until OK succeeds or the dialog is cancelled,
		// escaped or closed.
		dlg.setVisible(true);

		if (result[0] == null)
			err.append(RES.s("Logon cancelled"));
		return result[0];
	}

	public void Logoff()
	{
		try
		{
			// The logoff request is sent only when connected; any failure is logged, and the
			// socket is closed either way.
			if (out != null)
				call(new Object[] { "logoff" });
		}
		catch (Exception e)
		{
			TQDebug.TQLogger.warning("Logoff: " + e);
		}
		close();
	}

	public void close()
	{
		try
		{
			// A failure while closing is ignored; the fields are cleared regardless so
			// LocateServer can reconnect.
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}
		socket = null;
		out = null;
		in = null;
	}

	public int SQLStatement(String sql, ArrayList rows, ArrayList columnNames, StringBuffer err)
	{
		try
		{
			// Reply layout: [0] Integer result, [1] rows, [2] column names, [3] error text; rows
			// and names are appended to the caller's lists.
			Object[] reply = call(new Object[] { "sql", sql });
			rows.addAll((ArrayList) reply[1]);
			columnNames.addAll((ArrayList) reply[2]);
			err.append((String) reply[3]);
			return ((Integer) reply[0]).intValue();
		}
		catch (Exception e)
		{
			err.append(e.toString());
			return -1;
		}
	}

	public ArrayList MultiSQLStatement(ArrayList sql, ArrayList rows, ArrayList columnNames, ArrayList errors)
	{
		try
		{
			// A copy of the caller's command list is sent; the reply's [0] is the list of result
			// codes returned to the caller.
			Object[] reply = call(new Object[] { "multisql", new ArrayList(sql) });
			rows.addAll((ArrayList) reply[1]);
			columnNames.addAll((ArrayList) reply[2]);
			errors.addAll((ArrayList) reply[3]);
			return (ArrayList) reply[0];
		}
		catch (Exception e)
		{
			// On failure every command gets -1 and the exception text, so callers indexing codes
			// and errors by position find an entry for each.
			ArrayList results = new ArrayList();
			for (int i = 0; i < sql.size(); i++)
			{
				results.add(Integer.valueOf(-1));
				errors.add(e.toString());
			}
			return results;
		}
	}

	public int ActiveUsers(ArrayList rows, ArrayList columnNames, ArrayList columnTypes, StringBuffer err)
	{
		try
		{
			Object[] reply = call(new Object[] { "activeusers" });
			rows.addAll((ArrayList) reply[0]);
			// Headings and types are fixed here, not taken from the reply; the count returned is
			// the number of rows sent.
			columnNames.add(RES.s("LoginID"));
			columnNames.add(RES.s("FullName"));
			columnNames.add(RES.s("LogonTime"));
			columnTypes.add("string");
			columnTypes.add("string");
			columnTypes.add("date");
			return ((ArrayList) reply[0]).size();
		}
		catch (Exception e)
		{
			err.append(e.toString());
			return -1;
		}
	}

	public void RebuildProductContent(StringBuffer err, ArrayList titles)
	{
		try
		{
			Object[] reply = call(new Object[] { "rebuild" });
			// The title list may be absent from the reply; the message in [1] is appended either
			// way.
			if (reply[0] != null)
				titles.addAll((ArrayList) reply[0]);
			err.append((String) reply[1]);
		}
		catch (Exception e)
		{
			err.append(e.toString());
		}
	}

	// a new licence key, for the licence server to accept or refuse
	public boolean NewLicence(String key, StringBuffer err)
	{
		try
		{
			Object[] reply = call(new Object[] { "licence", key });
			err.append((String) reply[1]);
			// Only a Boolean TRUE counts as accepted; any other first element, including null,
			// means refused.
			return Boolean.TRUE.equals(reply[0]);
		}
		catch (Exception e)
		{
			err.append(e.toString());
			return false;
		}
	}
}
