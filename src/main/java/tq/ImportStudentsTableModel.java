/*
 * Serves ImportStudents' parsed table straight from the owner's fields on every call. A column not
 * marked used is headed by PossibleNames[0], and a used one by the name its ColumnIndex picks.
 */
package tq;

import javax.swing.table.AbstractTableModel;

class ImportStudentsTableModel extends AbstractTableModel {

	private final ImportStudents owner;

	ImportStudentsTableModel(ImportStudents owner) {
		this.owner = owner;
	}

	public int getRowCount() {
		return owner.RowCount;
	}

	public int getColumnCount() {
		return owner.ColumnCount;
	}

	public String getColumnName(int col) {
		return owner.ColumnsUsed[col] ? owner.PossibleNames[owner.ColumnIndex[col]] : owner.PossibleNames[0];
	}

	public Object getValueAt(int row, int col) {
		return owner.TabData[row][col];
	}
};
