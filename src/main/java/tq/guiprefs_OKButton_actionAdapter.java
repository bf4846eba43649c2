/*
 * Passes every action event unchanged to owner.OKButton_actionPerformed, so the guiprefs dialog
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class guiprefs_OKButton_actionAdapter implements ActionListener {

	private final guiprefs owner;

	guiprefs_OKButton_actionAdapter(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.OKButton_actionPerformed(e);

	} // actionPerformed
};
