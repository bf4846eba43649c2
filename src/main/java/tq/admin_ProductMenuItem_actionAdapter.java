/*
 * Passes every action event unchanged to owner.ProductMenuItem_actionPerformed, so the admin
 * window handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_ProductMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_ProductMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ProductMenuItem_actionPerformed(e);

	} // actionPerformed
};
