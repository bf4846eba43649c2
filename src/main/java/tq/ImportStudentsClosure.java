package tq;

import javax.swing.table.AbstractTableModel;

class ImportStudentsClosure extends AbstractTableModel {

	private final ImportStudents owner;

	ImportStudentsClosure(ImportStudents owner) {
		this.owner = owner;
	}

	public int getRowCount() {
		return 0;
	}

	public int getColumnCount() {
		return 0;
	}

	public Object getValueAt(int row, int col) {
		return null;
	}
};
