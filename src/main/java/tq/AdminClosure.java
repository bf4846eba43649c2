package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure implements ActionListener {

	private final admin owner;

	AdminClosure(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ProductMenuItem_actionPerformed(e);

	} // actionPerformed
};
