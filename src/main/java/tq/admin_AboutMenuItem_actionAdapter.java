/*
 * Passes every action event unchanged to owner.AboutMenuItem_actionPerformed, so the admin window
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_AboutMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_AboutMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.AboutMenuItem_actionPerformed(e);

	} // actionPerformed
};
