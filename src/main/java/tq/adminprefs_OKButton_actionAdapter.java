/*
 * Passes every action event unchanged to owner.OKButton_actionPerformed, so the adminprefs dialog
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class adminprefs_OKButton_actionAdapter implements ActionListener {

	private final adminprefs owner;

	adminprefs_OKButton_actionAdapter(adminprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.OKButton_actionPerformed(e);

	} // actionPerformed
};
