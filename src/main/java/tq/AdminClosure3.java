package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure3 implements ActionListener {

	private final admin owner;

	AdminClosure3(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ExportStudentMenuItem_actionPerformed(e);

	} // actionPerformed
};
