package tqserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tq.utils.ManagePassword;

/**
 * A stand-in for TQServer, Typequick's server, which can't be had here.
 * It keeps the database (H2 in the folder, or an external JDBC database), answers the
 * admin program's requests over a socket (Java object streams: a request is an Object[]
 * {command, args...}, the reply an Object[]) and keeps one session per connection.
 */
public class TQServer
{
	private File fFolder;
	private Properties props = new Properties();
	private Connection db;
	private ServerSocket listener;
	private ArrayList<Session> sessions = new ArrayList<Session>();
	private ArrayList<String> courseTemplates = new ArrayList<String>();

	// the folder holds tq.properties, tqserver.sql and resources/
	public TQServer(File folder)
	{
		fFolder = folder.getAbsoluteFile();
	}

	public void start() throws Exception
	{
		try (FileInputStream in = new FileInputStream(new File(fFolder, "tq.properties")))
		{
			props.load(in);
		}
		if ("1".equals(prop("ExternalJDBC")))
		{
			if (prop("JDBCdbDriver") != null && prop("JDBCdbDriver").length() > 0)
				Class.forName(prop("JDBCdbDriver"));
			db = DriverManager.getConnection(prop("JDBCdbURL"), prop("JDBCdbLoginID"), prop("JDBCdbLoginPassword"));
		}
		else
			db = DriverManager.getConnection("jdbc:h2:" + new File(fFolder, "tqserver").getPath()
				+ ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");

		// the schema: the general statements once, the per-course templates when a course is added
		ArrayList<String> general = new ArrayList<String>();
		File schema = new File(fFolder, "tqserver.sql");
		if (schema.exists())
		{
			try (BufferedReader r = new BufferedReader(new FileReader(schema)))
			{
				StringBuffer sb = new StringBuffer();
				String line;
				while ((line = r.readLine()) != null)
				{
					if (line.trim().startsWith("--") || line.trim().length() == 0)
						continue;
					sb.append(line).append('\n');
					if (line.trim().endsWith(";"))
					{
						String s = sb.toString().trim();
						s = s.substring(0, s.length() - 1);
						(s.indexOf("%COURSE%") >= 0 ? courseTemplates : general).add(s);
						sb.setLength(0);
					}
				}
			}
		}
		boolean bNew = false;
		try (Statement st = db.createStatement())
		{
			st.executeQuery("SELECT COUNT(*) FROM TQAccounts").close();
		}
		catch (Exception e)
		{
			bNew = true;
		}
		if (bNew)
			for (String s : general)
				try (Statement st = db.createStatement())
				{
					st.execute(s);
				}
		rebuild();

		int port = Integer.parseInt(prop("UnicastPortNumber") == null ? "2001" : prop("UnicastPortNumber"));
		listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::accept, "TQServer");
		t.setDaemon(true);
		t.start();
		System.out.println("TQServer (stand-in) listening on 127.0.0.1:" + port);
	}

	private String prop(String key)
	{
		String s = props.getProperty(key);
		return s == null ? null : s.trim();
	}

	public int getPort()
	{
		return listener == null ? 0 : listener.getLocalPort();
	}

	public void stop()
	{
		try
		{
			listener.close();
			synchronized (sessions)
			{
				for (Session s : new ArrayList<Session>(sessions))
					s.socket.close();
			}
			db.close();
		}
		catch (Exception e)
		{
		}
	}

	private void accept()
	{
		while (!listener.isClosed())
		{
			try
			{
				Session s = new Session(listener.accept());
				Thread t = new Thread(s, "TQServer session");
				t.setDaemon(true);
				t.start();
			}
			catch (Exception e)
			{
			}
		}
	}

	// reads every resources/<product>/courses.xml, adds the missing courses and their tables;
	// answers the titles of all courses
	private synchronized ArrayList<String> rebuild() throws Exception
	{
		File[] products = new File(fFolder, "resources").listFiles();
		for (int i = 0; products != null && i < products.length; i++)
		{
			File xml = new File(products[i], "courses.xml");
			if (!xml.exists())
				continue;
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
			NodeList nl = root.getElementsByTagName("course");
			for (int k = 0; k < nl.getLength(); k++)
			{
				Element c = (Element) nl.item(k);
				String sp = root.getAttribute("shortname"), sc = c.getAttribute("shortname");
				ArrayList<String[]> rows = new ArrayList<String[]>();
				sql("SELECT ShortCourse FROM TQProductsAndCourses WHERE ShortProduct=" + q(sp) + " AND ShortCourse=" + q(sc),
					rows, new ArrayList<String>());
				if (!rows.isEmpty())
					continue;
				String title = c.getTextContent().trim(), type = "";
				File lessons = new File(new File(products[i], c.getAttribute("location")), "lessons.xml");
				if (lessons.exists())
					type = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(lessons).getDocumentElement()
						.getAttribute("coursetype");
				sql("INSERT INTO TQProductsAndCourses VALUES (" + q(sp) + ", " + q(sc) + ", " + q(root.getAttribute("product"))
					+ ", " + q(title) + ", " + q(products[i].getName()) + ", " + q(c.getAttribute("location")) + ", '1', "
					+ q(title) + ", " + q(type) + ", " + ("true".equals(c.getAttribute("default")) ? "'1'" : "'0'") + ")",
					rows, new ArrayList<String>());
				for (String s : courseTemplates)
					try
					{
						sql(s.replace("%COURSE%", sp + sc), rows, new ArrayList<String>());
					}
					catch (Exception e)
					{
						System.err.println("TQServer: " + message(e));
					}
			}
		}
		ArrayList<String[]> rows = new ArrayList<String[]>();
		sql("SELECT LongProduct, LongCourse FROM TQProductsAndCourses", rows, new ArrayList<String>());
		ArrayList<String> titles = new ArrayList<String>();
		for (String[] r : rows)
			titles.add(r[0] + " " + r[1]);
		return titles;
	}

	private static String q(String s)
	{
		return "'" + s.replace("'", "''") + "'";
	}

	// one statement: the row count of a query, the update count of an update; throws on error
	private int sql(String s, ArrayList<String[]> rows, ArrayList<String> columns) throws Exception
	{
		synchronized (db)
		{
			try (Statement st = db.createStatement())
			{
				if (!st.execute(s))
					return st.getUpdateCount();
				ResultSet rs = st.getResultSet();
				ResultSetMetaData md = rs.getMetaData();
				columns.clear();
				for (int i = 1; i <= md.getColumnCount(); i++)
					columns.add(md.getColumnLabel(i));
				int n = 0;
				while (rs.next())
				{
					String[] r = new String[md.getColumnCount()];
					for (int i = 0; i < r.length; i++)
						r[i] = rs.getString(i + 1) == null ? "" : rs.getString(i + 1);
					rows.add(r);
					n++;
				}
				return n;
			}
		}
	}

	private static String message(Exception e)
	{
		return e.getMessage() == null ? e.toString() : e.getMessage();
	}

	// one connection = one session
	private class Session implements Runnable
	{
		Socket socket;
		String sLoginID, sFullName, sLogonTime;

		Session(Socket s)
		{
			socket = s;
		}

		public void run()
		{
			synchronized (sessions)
			{
				sessions.add(this);
			}
			try (ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream()))
			{
				out.flush();
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				while (true)
				{
					out.writeObject(answer((Object[]) in.readObject()));
					out.reset();
					out.flush();
				}
			}
			catch (Exception e)
			{
				// the client has gone
			}
			finally
			{
				synchronized (sessions)
				{
					sessions.remove(this);
				}
				try
				{
					socket.close();
				}
				catch (Exception e)
				{
				}
			}
		}

		private Object[] answer(Object[] req)
		{
			String cmd = (String) req[0];
			ArrayList<String[]> rows = new ArrayList<String[]>();
			ArrayList<String> columns = new ArrayList<String>();
			try
			{
				if (cmd.equals("sql"))
				{
					try
					{
						int n = sql((String) req[1], rows, columns);
						return new Object[] { n, rows, columns, "" };
					}
					catch (Exception e)
					{
						return new Object[] { -1, rows, columns, message(e) };
					}
				}
				if (cmd.equals("multisql"))
				{
					ArrayList<Integer> results = new ArrayList<Integer>();
					ArrayList<String> errors = new ArrayList<String>();
					for (Object s : (ArrayList) req[1])
					{
						try
						{
							results.add(sql((String) s, rows, columns));
							errors.add("");
						}
						catch (Exception e)
						{
							results.add(-1);
							errors.add(message(e));
						}
					}
					return new Object[] { results, rows, columns, errors };
				}
				if (cmd.equals("logon"))
				{
					String id = ((String) req[1]).trim().toUpperCase();
					String pw = new ManagePassword().Encode(((String) req[2]).toLowerCase());
					sql("SELECT LoginID, FullName, Password FROM TQAccounts WHERE UPPER(LoginID)=" + q(id), rows, columns);
					if (rows.isEmpty() || !(rows.get(0)[2].equalsIgnoreCase(pw)
						|| (rows.get(0)[2].length() == 0 && ((String) req[2]).length() == 0)))
						return new Object[] { null, "Unknown LoginID or wrong password" };
					sLoginID = rows.get(0)[0].toUpperCase();
					sFullName = rows.get(0)[1];
					sLogonTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
					return new Object[] { sLoginID, "" };
				}
				if (cmd.equals("logoff"))
				{
					sLoginID = null;
					return new Object[] { "" };
				}
				if (cmd.equals("activeusers"))
				{
					synchronized (sessions)
					{
						for (Session s : sessions)
							if (s.sLoginID != null)
								rows.add(new String[] { s.sLoginID, s.sFullName, s.sLogonTime });
					}
					return new Object[] { rows, "" };
				}
				if (cmd.equals("rebuild"))
					return new Object[] { rebuild(), "" };
				if (cmd.equals("licence"))
					return new Object[] { Boolean.FALSE, "The licence key was refused by the licence server." };
				return new Object[] { null, "Unknown request " + cmd };
			}
			catch (Exception e)
			{
				return new Object[] { null, message(e) };
			}
		}
	}

	public static void main(String[] args) throws Exception
	{
		new TQServer(new File(".")).start();
		Thread.currentThread().join();
	}
}
