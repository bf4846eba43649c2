package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminprefsClosure2 implements ActionListener {

	private final adminprefs owner;

	AdminprefsClosure2(adminprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.CancelButton_actionPerformed(e);

	} // actionPerformed
};
