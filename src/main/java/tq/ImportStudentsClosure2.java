package tq;

import java.awt.event.MouseAdapter;

import javax.swing.JTable;

class ImportStudentsClosure2 extends MouseAdapter {

	private final ImportStudents owner;
	private final JTable tableView;

	ImportStudentsClosure2(ImportStudents owner, JTable tableView) {
		this.owner = owner;
		this.tableView = tableView;
	}
};
