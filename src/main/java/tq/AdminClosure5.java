package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure5 implements ActionListener {

	private final admin owner;

	AdminClosure5(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ExportMenuItem_actionPerformed(e);

	} // actionPerformed
};
