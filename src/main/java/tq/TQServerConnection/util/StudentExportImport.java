package tq.TQServerConnection.util;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JFileChooser;

import tq.AdminFilter;
import tq.TQServerConnection.TQServerConnection;
import tq.utils.RES;
import tq.utils.TQDebug;
import tq.utils.TQOptionPane;

/**
 * File -> Export Student Data / Import Student Data.
 * The file: a first line "TQStudentData", then per table a line "TABLE\tname", a line
 * "COLUMNS\tname\t..." and a line "ROW\tvalue\t..." per row; \ tab and newlines escaped.
 */
public class StudentExportImport
{
	private static final String HEADER = "TQStudentData";
	private static final String EXTENSION = ".tqs";

	private Frame fParent;
	private TQServerConnection TQServer;

	public StudentExportImport(Frame parent, TQServerConnection server)
	{
		fParent = parent;
		TQServer = server;
	}

	/**
	 * Writes TQAccounts and every product/course Summary table, restricted to the given login IDs,
	 * to a chosen file.
	 */
	public void ExportStudentData(String[] loginIDs)
	{
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(RES.s("Export Student Data"));
		fc.addChoosableFileFilter(new AdminFilter(EXTENSION, RES.s("Student Data Files")));
		if (fc.showSaveDialog(fParent) != JFileChooser.APPROVE_OPTION)
			return;
		File f = fc.getSelectedFile();
		// A name with no dot gets .tqs appended; a name with any dot, e.g. "class.1", is kept
		// unchanged.
		if (f.getName().indexOf('.') < 0)
			f = new File(f.getPath() + EXTENSION);
		// Any answer other than 0 from the confirm dialog cancels the export.
		if (f.exists() && TQOptionPane.confirmDialog(RES.s("The file ") + f.getName() + RES.s(" exists. Replace it?"), RES.s("TQAdmin")) != 0)
			return;

		// Builds the IN list: {"ab", "o'k"} gives 'ab', 'o''k'; an empty array gives an empty
		// list.
		String in = "";
		for (int i = 0; i < loginIDs.length; i++)
			in += (i > 0 ? ", '" : "'") + quote(loginIDs[i]) + "'";
		ArrayList tables = new ArrayList();
		tables.add("TQAccounts");
		ArrayList courses = new ArrayList();
		StringBuffer err = new StringBuffer();
		if (TQServer.SQLStatement("Select ShortProduct, ShortCourse from TQProductsAndCourses", courses, new ArrayList(), err) < 0)
		{
			TQOptionPane.showError(RES.s("Unable to read the courses.\n") + "(" + err + ")", RES.s("TQAdmin"));
			return;
		}
		for (int i = 0; i < courses.size(); i++)
			tables.add(((String[]) courses.get(i))[0] + ((String[]) courses.get(i))[1] + "Summary");

		try (PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)))
		{
			w.print(HEADER + "\n");
			for (int t = 0; t < tables.size(); t++)
			{
				ArrayList rows = new ArrayList();
				ArrayList columns = new ArrayList();
				err.setLength(0);
				// A failed read stops the export; lines already written stay in the file.
				if (TQServer.SQLStatement("Select * from " + tables.get(t) + " where LoginID in (" + in + ")", rows, columns, err) < 0)
				{
					TQOptionPane.showError(RES.s("Unable to read ") + tables.get(t) + ".\n(" + err + ")", RES.s("TQAdmin"));
					return;
				}
				w.print("TABLE\t" + tables.get(t) + "\n");
				// The column line comes from the same query, so ROW values line up with it by
				// position.
				w.print(line("COLUMNS", (String[]) columns.toArray(new String[0])));
				for (int r = 0; r < rows.size(); r++)
					w.print(line("ROW", (String[]) rows.get(r)));
			}
		}
		catch (Exception e)
		{
			TQDebug.printStackTrace(e);
			TQOptionPane.showError(RES.s("Unable to write the file ") + f.getName() + ".\n(" + e + ")", RES.s("TQAdmin"));
			return;
		}
		// The count is the number of IDs passed in, not rows found.
		TQOptionPane.showInformation(loginIDs.length + RES.s(" student(s) exported to ") + f.getName() + ".", RES.s("TQAdmin"));
	}

	/**
	 * Reads a file written by ExportStudentData; each row becomes an Update for a known LoginID or
	 * an Insert otherwise, all run together after the whole file is read.
	 */
	public void ImportStudentData(Object a, Object b, Object c, Object d)
	{
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(RES.s("Import Student Data"));
		fc.addChoosableFileFilter(new AdminFilter(EXTENSION, RES.s("Student Data Files")));
		if (fc.showOpenDialog(fParent) != JFileChooser.APPROVE_OPTION)
			return;
		File f = fc.getSelectedFile();

		ArrayList sql = new ArrayList();
		HashSet students = new HashSet();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)))
		{
			// A missing or different first line rejects the file before any statement is built.
			if (!HEADER.equals(r.readLine()))
			{
				TQOptionPane.showError(f.getName() + RES.s(" does not hold student data."), RES.s("TQAdmin"));
				return;
			}
			String table = null;
			String[] columns = null;
			boolean[] known = null;
			int loginCol = -1;
			ArrayList here = null;
			HashSet existing = null;
			String s;
			while ((s = r.readLine()) != null)
			{
				String[] v = split(s);
				// Lines with any other tag, blank ones included, are ignored.
				if (v[0].equals("TABLE"))
				{
					// a table not on this server is skipped, and so are the columns it lacks
					table = v[1];
					here = new ArrayList();
					ArrayList ids = new ArrayList();
					// "where 1=0" returns no rows, only this table's column names on this server.
					if (TQServer.SQLStatement("Select * from " + table + " where 1=0", new ArrayList(), here, new StringBuffer()) < 0
						|| TQServer.SQLStatement("Select LoginID from " + table, ids, new ArrayList(), new StringBuffer()) < 0)
					{
						TQDebug.TQLogger.info("Student data import skips the table " + table);
						table = null;
					}
					// IDs are compared upper-cased, so "abc" in the file matches "ABC" on the
					// server.
					existing = new HashSet();
					for (int i = 0; i < ids.size(); i++)
						existing.add(((String[]) ids.get(i))[0].toUpperCase());
					// ROW lines are skipped until this table's COLUMNS line names a LoginID.
					columns = null;
					loginCol = -1;
				}
				else if (v[0].equals("COLUMNS") && table != null)
				{
					// Drops the COLUMNS tag; known marks the names this server's table also has.
					columns = new String[v.length - 1];
					known = new boolean[columns.length];
					for (int i = 0; i < columns.length; i++)
					{
						columns[i] = v[i + 1];
						known[i] = find(here, columns[i]) != null;
						if (columns[i].equalsIgnoreCase("LoginID"))
							loginCol = i;
					}
				}
				else if (v[0].equals("ROW") && table != null && loginCol >= 0)
				{
					// The upper-cased ID is the one written to the server.
					String loginID = v[loginCol + 1].toUpperCase();
					boolean update = existing.contains(loginID);
					String set = "", names = "", values = "";
					// A short row sets only the fields it has; values past the column list are
					// ignored.
					for (int i = 0; i < columns.length && i + 1 < v.length; i++)
					{
						if (!known[i] || i == loginCol)
							continue;
						// An empty field becomes DEFAULT; others are quoted, e.g. O'Neil gives
						// 'O''Neil'.
						String value = v[i + 1].length() == 0 ? "DEFAULT" : "'" + quote(v[i + 1]) + "'";
						set += (set.length() > 0 ? ", " : "") + columns[i] + "=" + value;
						names += ", " + columns[i];
						values += ", " + value;
					}
					// An existing student with no known columns gets no statement at all.
					if (update && set.length() > 0)
						sql.add("Update " + table + " set " + set + " where LoginID='" + quote(loginID) + "'");
					else if (!update)
						sql.add("Insert into " + table + " (LoginID" + names + ") values ('" + quote(loginID) + "'" + values + ")");
					// A second row for the same ID in this table then becomes an Update instead of
					// a duplicate Insert.
					existing.add(loginID);
					// Distinct IDs over all tables, used only for the final message.
					students.add(loginID);
				}
			}
		}
		catch (Exception e)
		{
			TQDebug.printStackTrace(e);
			TQOptionPane.showError(RES.s("Unable to read the file ") + f.getName() + ".\n(" + e + ")", RES.s("TQAdmin"));
			return;
		}

		ArrayList errors = new ArrayList();
		// Runs only after the whole file parsed, so a read error sends nothing to the server.
		ArrayList codes = TQServer.MultiSQLStatement(sql, new ArrayList(), new ArrayList(), errors);
		int failed = 0;
		String first = "";
		for (int i = 0; i < sql.size(); i++)
		{
			// A null result, a missing code or a negative code counts as a failed statement.
			if (codes == null || i >= codes.size() || ((Integer) codes.get(i)).intValue() < 0)
			{
				String msg = errors != null && i < errors.size() ? String.valueOf(errors.get(i)) : "";
				TQDebug.TQLogger.severe(sql.get(i) + " " + msg);
				// Every failure is logged, but only the first is shown.
				if (failed++ == 0)
					first = sql.get(i) + "\n(" + msg + ")";
			}
		}
		if (failed > 0)
			TQOptionPane.showError(RES.s("Unable to update tables:\n") + first + "\n" + failed + RES.s(" statement(s) failed."), RES.s("TQAdmin"));
		else
			TQOptionPane.showInformation(students.size() + RES.s(" student(s) imported from ") + f.getName() + ".", RES.s("TQAdmin"));
	}

	/**
	 * Case-insensitive lookup; returns the server's spelling, or null when absent.
	 */
	private static String find(ArrayList cols, String name)
	{
		for (int i = 0; i < cols.size(); i++)
			if (((String) cols.get(i)).equalsIgnoreCase(name))
				return (String) cols.get(i);
		return null;
	}

	/**
	 * Doubles single quotes for SQL literals: it's gives it''s.
	 */
	private static String quote(String s)
	{
		return s.replace("'", "''");
	}

	/**
	 * Backslash is escaped first so later escapes are not doubled: a tab becomes \t, a backslash
	 * \\. Null values are written as empty.
	 */
	private static String line(String kind, String[] values)
	{
		StringBuffer sb = new StringBuffer(kind);
		for (int i = 0; i < values.length; i++)
		{
			String v = values[i] == null ? "" : values[i];
			sb.append('\t').append(v.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r"));
		}
		return sb.append('\n').toString();
	}

	/**
	 * Inverse of line: splitting on real tabs is safe because tabs in values were escaped. Any
	 * other escaped character stands for itself; a lone trailing backslash is kept.
	 */
	private static String[] split(String s)
	{
		// Limit -1 keeps trailing empty fields so positions still match the column line.
		String[] v = s.split("\t", -1);
		for (int i = 0; i < v.length; i++)
		{
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < v[i].length(); j++)
			{
				char ch = v[i].charAt(j);
				if (ch == '\\' && j + 1 < v[i].length())
				{
					ch = v[i].charAt(++j);
					ch = ch == 't' ? '\t' : ch == 'n' ? '\n' : ch == 'r' ? '\r' : ch;
				}
				sb.append(ch);
			}
			v[i] = sb.toString();
		}
		return v;
	}
}
