package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure13 implements ActionListener {

	private final admin owner;

	AdminClosure13(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.AddStudentMenuItem_actionPerformed(e);

	} // actionPerformed
};
