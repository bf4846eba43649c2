package tq;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdminClosure22 extends WindowAdapter {

	private final admin owner;

	AdminClosure22(admin owner) {
		this.owner = owner;
	}

	public void windowClosing(WindowEvent e) {
		owner.this_windowClosing(e);

	} // windowClosing

};
