package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure10 implements ActionListener {

	private final admin owner;

	AdminClosure10(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.AdministrationMenuItem_actionPerformed(e);

	} // actionPerformed
};
