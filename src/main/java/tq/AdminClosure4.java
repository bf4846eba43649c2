package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure4 implements ActionListener {

	private final admin owner;

	AdminClosure4(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ImportMenuItem_actionPerformed(e);

	} // actionPerformed
};
