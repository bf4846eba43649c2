package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure16 implements ActionListener {

	private final admin owner;

	AdminClosure16(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.NewResources_actionPerformed(e);

	} // actionPerformed
};
