/*
 * Passes every action event unchanged to owner.CancelButton_actionPerformed, so the adminprefs
 * dialog does the actual work.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class adminprefs_CancelButton_actionAdapter implements ActionListener {

	private final adminprefs owner;

	adminprefs_CancelButton_actionAdapter(adminprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.CancelButton_actionPerformed(e);

	} // actionPerformed
};
