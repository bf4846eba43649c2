/*
 * Passes every action event unchanged to owner.AdministrationMenuItem_actionPerformed, so the
 * admin window does the actual work.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_AdministrationMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_AdministrationMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.AdministrationMenuItem_actionPerformed(e);

	} // actionPerformed
};
