/*
 * Passes every action event unchanged to owner.CancelButton_actionPerformed, so the guiprefs
 * dialog handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class guiprefs_CancelButton_actionAdapter implements ActionListener {

	private final guiprefs owner;

	guiprefs_CancelButton_actionAdapter(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.CancelButton_actionPerformed(e);

	} // actionPerformed
};
