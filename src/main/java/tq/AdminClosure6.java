package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure6 implements ActionListener {

	private final admin owner;

	AdminClosure6(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ExitMenuItem_actionPerformed(e);

	} // actionPerformed
};
