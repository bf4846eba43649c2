/*
 * Passes the window-closing event to owner.this_windowClosing; other window events keep
 * WindowAdapter's empty defaults.
 */
package tq;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class admin_this_windowAdapter extends WindowAdapter {

	private final admin owner;

	admin_this_windowAdapter(admin owner) {
		this.owner = owner;
	}

	public void windowClosing(WindowEvent e) {
		owner.this_windowClosing(e);

	} // windowClosing

};
