/*
 * Passes the window-closing event to owner.this_windowClosing; other window events keep
 * WindowAdapter's empty default handlers.
 */
package tq;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class guiprefs_this_windowAdapter extends WindowAdapter {

	private final guiprefs owner;

	guiprefs_this_windowAdapter(guiprefs owner) {
		this.owner = owner;
	}

	public void windowClosing(WindowEvent e) {
		owner.this_windowClosing(e);

	} // windowClosing
};
