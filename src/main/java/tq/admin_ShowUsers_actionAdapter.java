/*
 * Passes every action event unchanged to owner.ShowUsers_actionPerformed, so the admin window
 * handles it.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_ShowUsers_actionAdapter implements ActionListener {

	private final admin owner;

	admin_ShowUsers_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ShowUsers_actionPerformed(e);

	} // actionPerformed
};
