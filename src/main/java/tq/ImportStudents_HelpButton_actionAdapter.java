/*
 * Passes each Help button action event unchanged to the owning ImportStudents'
 * HelpButton_actionPerformed, keeping no state but that owner.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportStudents_HelpButton_actionAdapter implements ActionListener {

	private final ImportStudents owner;

	ImportStudents_HelpButton_actionAdapter(ImportStudents owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.HelpButton_actionPerformed(e);
	} // actionPerformed
};
