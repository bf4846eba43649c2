package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure19 implements ActionListener {

	private final admin owner;

	AdminClosure19(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.WebSiteMenuItem_actionPerformed(e);

	} // actionPerformed
};
