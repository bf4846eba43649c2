package tq;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a hierarchy value: a HierarchyItem's current value, or the String itself.
 */
public class TQTableCellRenderer extends DefaultTableCellRenderer
{
	public TQTableCellRenderer()
	{
	}

	protected void setValue(Object value)
	{
		super.setValue(value instanceof HierarchyItem ? ((HierarchyItem) value).sCurrent : value);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column)
	{
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// rows tall enough for the chosen dialog font
		int iHeight = c.getPreferredSize().height;
		if (table.getRowHeight() < iHeight)
			table.setRowHeight(iHeight);
		return c;
	}
}
