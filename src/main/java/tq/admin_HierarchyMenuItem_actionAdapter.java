/*
 * Passes every action event unchanged to owner.HierarchyMenuItem_actionPerformed, so the admin
 * window handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_HierarchyMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_HierarchyMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.HierarchyMenuItem_actionPerformed(e);

	} // actionPerformed
};
