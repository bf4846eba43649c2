/*
 * Turns a click on the import table into a column choice: the clicked column is selected whole and
 * the owner's ColSelectMenu pops up at the click point. Clicks outside every column, where
 * columnAtPoint gives -1, do nothing.
 */
package tq;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class ImportStudents_jTable1_mouseAdapter extends MouseAdapter {

	private final ImportStudents owner;
	private final JTable tableView;

	ImportStudents_jTable1_mouseAdapter(ImportStudents owner, JTable tableView) {
		this.owner = owner;
		this.tableView = tableView;
	}

	public void mouseClicked(MouseEvent e) {
		int col = tableView.columnAtPoint(e.getPoint());
		if (col < 0)
			return;
		// MenuList_actionPerformed reads the column from the table's selection
		tableView.setColumnSelectionInterval(col, col);
		owner.ColSelectMenu.show(tableView, e.getX(), e.getY());
	} // mouseClicked
};
