package tq;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import tq.TQServerConnection.TQServerConnection;

/**
 * The values of one hierarchy level, as HierarchyItems.
 * The rows are the items that are not deleted and have a current value.
 */
public class HierarchyTableModel extends AbstractTableModel
{
	public ArrayList alLevelValues = new ArrayList();

	// the item shown in a row, null when there is none
	private HierarchyItem itemAt(int row)
	{
		for (int i = 0; i < alLevelValues.size(); i++)
		{
			HierarchyItem hi = (HierarchyItem) alLevelValues.get(i);
			if (!hi.bDeleted && hi.sCurrent != null && row-- == 0)
				return hi;
		}
		return null;
	}

	public int getRowCount()
	{
		int iRows = 0;
		for (int i = 0; i < alLevelValues.size(); i++)
		{
			HierarchyItem hi = (HierarchyItem) alLevelValues.get(i);
			if (!hi.bDeleted && hi.sCurrent != null)
				iRows++;
		}
		return iRows;
	}

	public int getColumnCount()
	{
		return 1;
	}

	public Class getColumnClass(int col)
	{
		return String.class;
	}

	public Object getValueAt(int row, int col)
	{
		HierarchyItem hi = itemAt(row);
		return hi == null ? null : hi.sCurrent;
	}

	public boolean isCellEditable(int row, int col)
	{
		return true;
	}

	/** A blank value keeps the old one. */
	public void setValueAt(Object value, int row, int col)
	{
		HierarchyItem hi = itemAt(row);
		if (hi == null || value == null || admin.IsBlank(value.toString()))
			return;
		hi.ModifyValue(value.toString().trim());
		fireTableRowsUpdated(row, row);
	}

	/** The level's stored values; a null ends the list. */
	public void setValues(String[] values)
	{
		alLevelValues.clear();
		for (int i = 0; values != null && i < values.length && values[i] != null; i++)
			alLevelValues.add(new HierarchyItem(values[i]));
		fireTableDataChanged();
	}

	public void deleteTable()
	{
		for (int i = alLevelValues.size() - 1; i >= 0; i--)
			remove((HierarchyItem) alLevelValues.get(i));
		fireTableDataChanged();
	}

	// a value added since the load is dropped, a stored one marked for deletion
	private void remove(HierarchyItem hi)
	{
		if (hi.bNew)
			alLevelValues.remove(hi);
		else
			hi.DeleteItem();
	}

	public boolean hasChanged()
	{
		for (int i = 0; i < alLevelValues.size(); i++)
		{
			HierarchyItem hi = (HierarchyItem) alLevelValues.get(i);
			if (hi.hasChanged() || hi.bDeleted)
				return true;
		}
		return false;
	}

	public boolean CheckDuplicate(String s)
	{
		for (int row = 0; row < getRowCount(); row++)
			if (itemAt(row).sCurrent.equalsIgnoreCase(s.trim()))
				return true;
		return false;
	}

	public void addValue(String s)
	{
		alLevelValues.add(new HierarchyItem(s.trim(), true));
		fireTableDataChanged();
	}

	public void deleteValue(int row)
	{
		HierarchyItem hi = itemAt(row);
		if (hi != null)
		{
			remove(hi);
			fireTableDataChanged();
		}
	}

	public void updateDB(TQServerConnection server, String levelDBName, String[] products, String[] courses,
		ArrayList SQLCommands)
	{
		for (int i = 0; i < alLevelValues.size(); i++)
			((HierarchyItem) alLevelValues.get(i)).updateDB(server, levelDBName, products, courses, SQLCommands);
	}
}
