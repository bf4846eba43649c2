package tq.respanel;

import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A course's student grid.
 */
public class TQResultPanel extends JPanel
{
	public static TQResultPanel CurrPanel;
	public JComboBox[] DisplayQueries = new JComboBox[1];
	public String[] LevelNames;
	public String[][] LevelValues;
	// the rows shown, per overlay: TabData[overlay][row][column]
	public String[][][] TabData = new String[1][][];
	public int[] NumDisplayedRows = new int[1];

	public void FillTableInCurrentTab(String user, int overlay, String query, boolean b)
	{
	}

	public void SortTheRows(int overlay)
	{
	}

	public void RebuildTable()
	{
	}

	public void Redraw()
	{
	}

	public void SetFonts(Font panelFont, Font gridFont, int fore, int back, boolean opaque)
	{
	}

	public String[] GetSelectedStudentList()
	{
		return null;
	}

	public String[] GetColumnHeadings(boolean selectedOnly)
	{
		return null;
	}

	public String[][] GetTableData(boolean selectedOnly)
	{
		return null;
	}

	public void SaveTablePreferences()
	{
	}

	public void EditCut()
	{
	}

	public void EditCopy()
	{
	}

	public void EditPaste()
	{
	}
}
