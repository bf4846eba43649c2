/*
 * Passes every action event unchanged to owner.ShowCustomDatabase_actionPerformed, so the
 * adminprefs dialog does the actual work.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class adminprefs_ShowCustomDatabase_actionAdapter implements ActionListener {

	private final adminprefs owner;

	adminprefs_ShowCustomDatabase_actionAdapter(adminprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ShowCustomDatabase_actionPerformed(e);

	} // actionPerformed
};
