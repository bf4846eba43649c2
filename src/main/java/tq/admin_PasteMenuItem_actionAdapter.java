/*
 * Passes every action event unchanged to owner.PasteMenuItem_actionPerformed, so the admin window
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_PasteMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_PasteMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.PasteMenuItem_actionPerformed(e);

	} // actionPerformed
};
