package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminprefsClosure4 implements ActionListener {

	private final adminprefs owner;

	AdminprefsClosure4(adminprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ShowCustomDatabase_actionPerformed(e);

	} // actionPerformed
};
