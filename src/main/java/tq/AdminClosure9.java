package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure9 implements ActionListener {

	private final admin owner;

	AdminClosure9(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.PasteMenuItem_actionPerformed(e);

	} // actionPerformed
};
