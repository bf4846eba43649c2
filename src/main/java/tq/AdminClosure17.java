package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure17 implements ActionListener {

	private final admin owner;

	AdminClosure17(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ShowUsers_actionPerformed(e);

	} // actionPerformed
};
