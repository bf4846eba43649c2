/*
 * Passes every action event unchanged to owner.WebSiteMenuItem_actionPerformed, so the admin
 * window handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_WebSiteMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_WebSiteMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.WebSiteMenuItem_actionPerformed(e);

	} // actionPerformed
};
