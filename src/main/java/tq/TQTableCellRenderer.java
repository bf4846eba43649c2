package tq;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a hierarchy value.
 */
public class TQTableCellRenderer extends DefaultTableCellRenderer
{
	public TQTableCellRenderer()
	{
	}
}
