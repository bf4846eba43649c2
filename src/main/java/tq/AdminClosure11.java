package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure11 implements ActionListener {

	private final admin owner;

	AdminClosure11(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.HierarchyMenuItem_actionPerformed(e);

	} // actionPerformed
};
