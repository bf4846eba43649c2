/*
 * Passes every action event unchanged to owner.VisPrefMenuItem_actionPerformed, so the admin
 * window handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_VisPrefMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_VisPrefMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.VisPrefMenuItem_actionPerformed(e);

	} // actionPerformed
};
