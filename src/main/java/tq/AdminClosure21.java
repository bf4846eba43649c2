package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure21 implements ActionListener {

	private final admin owner;

	AdminClosure21(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ShowCurrCourse_actionPerformed(e);

	} // actionPerformed

};
