package tq;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import tq.TQServerConnection.TQServerConnection;

/**
 * The values of one hierarchy level, as HierarchyItems.
 */
public class HierarchyTableModel extends AbstractTableModel
{
	public ArrayList alLevelValues = new ArrayList();

	public int getRowCount()
	{
		return alLevelValues.size();
	}

	public int getColumnCount()
	{
		return 1;
	}

	public Object getValueAt(int row, int col)
	{
		return null;
	}

	public void setValues(String[] values)
	{
	}

	public void deleteTable()
	{
	}

	public boolean hasChanged()
	{
		return false;
	}

	public boolean CheckDuplicate(String s)
	{
		return false;
	}

	public void addValue(String s)
	{
	}

	public void deleteValue(int row)
	{
	}

	public void updateDB(TQServerConnection server, String levelDBName, String[] products, String[] courses,
		ArrayList SQLCommands)
	{
	}
}
