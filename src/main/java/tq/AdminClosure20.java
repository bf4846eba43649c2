package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure20 implements ActionListener {

	private final admin owner;

	AdminClosure20(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.AboutMenuItem_actionPerformed(e);

	} // actionPerformed
};
