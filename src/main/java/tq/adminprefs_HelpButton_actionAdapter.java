/*
 * Passes every action event unchanged to owner.HelpButton_actionPerformed, so the adminprefs
 * dialog handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class adminprefs_HelpButton_actionAdapter implements ActionListener {

	private final adminprefs owner;

	adminprefs_HelpButton_actionAdapter(adminprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.HelpButton_actionPerformed(e);

	} // actionPerformed
};
