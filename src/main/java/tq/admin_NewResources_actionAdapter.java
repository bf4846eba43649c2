/*
 * Passes every action event unchanged to owner.NewResources_actionPerformed, so the admin window
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_NewResources_actionAdapter implements ActionListener {

	private final admin owner;

	admin_NewResources_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.NewResources_actionPerformed(e);

	} // actionPerformed
};
