/*
 * Passes every action event unchanged to owner.AddLicenceMenuItem_actionPerformed, so the admin
 * window does the actual work.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_AddLicenceMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_AddLicenceMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.AddLicenceMenuItem_actionPerformed(e);

	} // actionPerformed
};
