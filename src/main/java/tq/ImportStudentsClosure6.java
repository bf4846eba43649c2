package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportStudentsClosure6 implements ActionListener {

	private final ImportStudents owner;

	ImportStudentsClosure6(ImportStudents owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ImportButton_actionPerformed(e);
	} // actionPerformed
};
