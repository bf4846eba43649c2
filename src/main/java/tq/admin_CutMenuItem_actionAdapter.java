/*
 * Passes every action event unchanged to owner.CutMenuItem_actionPerformed, so the admin window
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_CutMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_CutMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.CutMenuItem_actionPerformed(e);

	} // actionPerformed
};
