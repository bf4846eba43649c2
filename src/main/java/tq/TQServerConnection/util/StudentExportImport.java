package tq.TQServerConnection.util;

import java.awt.Frame;

import tq.TQServerConnection.TQServerConnection;

/**
 * File -> Export Student Data / Import Student Data.
 */
public class StudentExportImport
{
	private Frame fParent;
	private TQServerConnection TQServer;

	public StudentExportImport(Frame parent, TQServerConnection server)
	{
		fParent = parent;
		TQServer = server;
	}

	public void ExportStudentData(String[] loginIDs)
	{
		// TODO
	}

	public void ImportStudentData(Object a, Object b, Object c, Object d)
	{
		// TODO
	}
}
