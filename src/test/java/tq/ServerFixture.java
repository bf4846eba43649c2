package tq;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JLabel;

import tq.TQServerConnection.TQServerConnection;
import tqserver.TQServer;

/**
 * Tests' run folder: a temp copy of install/ with a free port, the stand-in TQServer
 * started in-process on it, and connections to it.
 */
public class ServerFixture
{
	public final File folder;
	public final TQServer server;

	public ServerFixture() throws Exception
	{
		folder = Files.createTempDirectory("tqrun").toFile();
		// The source path is relative to the working folder. Each fixture gets its own copy, and
		// so its own data.
		copy(Paths.get("install"), folder.toPath());
		Properties p = new Properties();
		File props = new File(folder, "tq.properties");
		try (FileInputStream in = new FileInputStream(props))
		{
			p.load(in);
		}
		// Port 0 lets the system pick a free port. It is written into tq.properties before the
		// server reads the file.
		try (ServerSocket s = new ServerSocket(0))
		{
			p.setProperty("UnicastPortNumber", String.valueOf(s.getLocalPort()));
		}
		try (FileOutputStream out = new FileOutputStream(props))
		{
			p.store(out, null);
		}
		server = new TQServer(folder);
		server.start();
	}

	static void copy(Path from, Path to) throws IOException
	{
		try (Stream<Path> s = Files.walk(from))
		{
			for (Path f : (Iterable<Path>) s::iterator)
			{
				Path t = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f))
					Files.createDirectories(t);
				else
					Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	public String codeBase()
	{
		return folder.toURI().toString();
	}

	// admin's configuration read from this folder, as an applet's code base would give it
	public void prepareCodebase()
	{
		admin.prepareCodebase(codeBase(), false);
	}

	// a connection that has found the server, not yet logged on
	public TQServerConnection connect() throws Exception
	{
		// The connection reads tq.properties through a URL, the way an applet would.
		TQServerConnection c = new TQServerConnection(null, new JLabel(), new JButton(), null,
			new URL(codeBase() + "tq.properties"), false, null, 0);
		StringBuffer err = new StringBuffer();
		// Fails with the collected error text if either step fails.
		if (!c.init(err) || !c.LocateServer(err))
			throw new IllegalStateException(err.toString());
		return c;
	}

	public void stop()
	{
		server.stop();
		try (Stream<Path> s = Files.walk(folder.toPath()))
		{
			// Reverse order deletes children before their folders. Files that cannot be deleted
			// are skipped.
			s.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
		catch (IOException e)
		{
		}
	}
}
