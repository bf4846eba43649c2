/*
 * Accepts directories, so the chooser can still browse into them, and files whose names end with
 * the extension, which is lowercased once so each match ignores case.
 */
package tq;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser's filter on one extension.
 */
public class AdminFilter extends FileFilter
{
	private String sExtension;
	private String sDescription;

	public AdminFilter(String extension, String description)
	{
		sExtension = extension.toLowerCase();
		sDescription = description;
	}

	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(sExtension);
	}

	public String getDescription()
	{
		return sDescription;
	}
}
