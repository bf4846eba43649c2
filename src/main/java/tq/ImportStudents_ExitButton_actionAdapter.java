/*
 * Passes each Exit button action event unchanged to the owning ImportStudents'
 * ExitButton_actionPerformed, keeping no state but that owner.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportStudents_ExitButton_actionAdapter implements ActionListener {

	private final ImportStudents owner;

	ImportStudents_ExitButton_actionAdapter(ImportStudents owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ExitButton_actionPerformed(e);
	} // actionPerformed
};
