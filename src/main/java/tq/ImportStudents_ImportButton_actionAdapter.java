/*
 * Passes each Import button action event unchanged to the owning ImportStudents'
 * ImportButton_actionPerformed, keeping no state but that owner.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportStudents_ImportButton_actionAdapter implements ActionListener {

	private final ImportStudents owner;

	ImportStudents_ImportButton_actionAdapter(ImportStudents owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ImportButton_actionPerformed(e);
	} // actionPerformed
};
