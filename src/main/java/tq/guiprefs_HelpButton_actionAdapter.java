/*
 * Passes every action event unchanged to owner.HelpButton_actionPerformed, so the guiprefs dialog
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class guiprefs_HelpButton_actionAdapter implements ActionListener {

	private final guiprefs owner;

	guiprefs_HelpButton_actionAdapter(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.HelpButton_actionPerformed(e);

	} // actionPerformed
};
