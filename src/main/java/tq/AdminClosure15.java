package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure15 implements ActionListener {

	private final admin owner;

	AdminClosure15(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.CustomCourseMenuItem_actionPerformed(e);

	} // actionPerformed
};
