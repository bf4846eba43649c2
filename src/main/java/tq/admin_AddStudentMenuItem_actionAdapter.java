/*
 * Passes every action event unchanged to owner.AddStudentMenuItem_actionPerformed, so the admin
 * window does the actual work.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_AddStudentMenuItem_actionAdapter implements ActionListener {

	private final admin owner;

	admin_AddStudentMenuItem_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.AddStudentMenuItem_actionPerformed(e);

	} // actionPerformed
};
