package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure7 implements ActionListener {

	private final admin owner;

	AdminClosure7(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.CutMenuItem_actionPerformed(e);

	} // actionPerformed
};
