package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure8 implements ActionListener {

	private final admin owner;

	AdminClosure8(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.CopyMenuItem_actionPerformed(e);

	} // actionPerformed
};
