package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportStudentsClosure3 implements ActionListener {

	private final ImportStudents owner;

	ImportStudentsClosure3(ImportStudents owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.MenuList_actionPerformed(e);
	} // actionPerformed
};
