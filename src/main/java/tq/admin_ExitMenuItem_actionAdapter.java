/*
 * Passes every action event unchanged to owner.ExitMenuItem_actionPerformed, so the admin window
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_ExitMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_ExitMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ExitMenuItem_actionPerformed(e);

	} // actionPerformed
};
