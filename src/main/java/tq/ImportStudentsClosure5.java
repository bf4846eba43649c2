package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportStudentsClosure5 implements ActionListener {

	private final ImportStudents owner;

	ImportStudentsClosure5(ImportStudents owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.HelpButton_actionPerformed(e);
	} // actionPerformed
};
