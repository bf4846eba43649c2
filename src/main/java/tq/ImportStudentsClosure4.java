package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportStudentsClosure4 implements ActionListener {

	private final ImportStudents owner;

	ImportStudentsClosure4(ImportStudents owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ExitButton_actionPerformed(e);
	} // actionPerformed
};
