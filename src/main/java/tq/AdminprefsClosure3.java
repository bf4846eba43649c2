package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminprefsClosure3 implements ActionListener {

	private final adminprefs owner;

	AdminprefsClosure3(adminprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.HelpButton_actionPerformed(e);

	} // actionPerformed
};
