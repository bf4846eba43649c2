/*
 * Passes every action event unchanged to owner.ImportMenuItem_actionPerformed, so the admin window
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_ImportMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_ImportMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ImportMenuItem_actionPerformed(e);

	} // actionPerformed
};
