/*
 * Passes every action event unchanged to owner.CopyMenuItem_actionPerformed, so the admin window
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_CopyMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_CopyMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.CopyMenuItem_actionPerformed(e);

	} // actionPerformed
};
