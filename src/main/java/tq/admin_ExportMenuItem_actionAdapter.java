/*
 * Passes every action event unchanged to owner.ExportMenuItem_actionPerformed, so the admin window
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_ExportMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_ExportMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ExportMenuItem_actionPerformed(e);

	} // actionPerformed
};
