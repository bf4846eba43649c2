package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminprefsClosure implements ActionListener {

	private final adminprefs owner;

	AdminprefsClosure(adminprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.OKButton_actionPerformed(e);

	} // actionPerformed
};
