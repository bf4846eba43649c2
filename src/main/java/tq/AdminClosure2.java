package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure2 implements ActionListener {

	private final admin owner;

	AdminClosure2(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ImportStudentMenuItem_actionPerformed(e);

	} // actionPerformed
};
