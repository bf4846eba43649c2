/*
 * Passes each column-menu action event unchanged to the owning ImportStudents'
 * MenuList_actionPerformed, keeping no state but that owner.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportStudents_MenuList_actionAdapter implements ActionListener {

	private final ImportStudents owner;

	ImportStudents_MenuList_actionAdapter(ImportStudents owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.MenuList_actionPerformed(e);
	} // actionPerformed
};
