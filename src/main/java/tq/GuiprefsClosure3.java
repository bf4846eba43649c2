package tq;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class GuiprefsClosure3 extends WindowAdapter {

	private final guiprefs owner;

	GuiprefsClosure3(guiprefs owner) {
		this.owner = owner;
	}

	public void windowClosing(WindowEvent e) {
		owner.this_windowClosing(e);

	} // windowClosing
};
