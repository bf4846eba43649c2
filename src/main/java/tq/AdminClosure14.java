package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure14 implements ActionListener {

	private final admin owner;

	AdminClosure14(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.AddLicenceMenuItem_actionPerformed(e);

	} // actionPerformed
};
