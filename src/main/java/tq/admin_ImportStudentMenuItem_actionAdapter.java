/*
 * Passes every action event unchanged to owner.ImportStudentMenuItem_actionPerformed, so the admin
 * window does the actual work.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_ImportStudentMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_ImportStudentMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ImportStudentMenuItem_actionPerformed(e);

	} // actionPerformed
};
