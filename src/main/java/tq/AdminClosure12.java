package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure12 implements ActionListener {

	private final admin owner;

	AdminClosure12(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.VisPrefMenuItem_actionPerformed(e);

	} // actionPerformed
};
