/*
 * Passes every action event unchanged to owner.ShowOpaque_actionPerformed, so the guiprefs dialog
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class guiprefs_ShowOpaque_actionAdapter implements ActionListener {

	private final guiprefs owner;

	guiprefs_ShowOpaque_actionAdapter(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ShowOpaque_actionPerformed(e);

	} // actionPerformed
};
