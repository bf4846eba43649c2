/*
 * Passes every action event unchanged to owner.KbdFontButton_actionPerformed, so the guiprefs
 * dialog handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class guiprefs_KbdFontButton_actionAdapter implements ActionListener {

	private final guiprefs owner;

	guiprefs_KbdFontButton_actionAdapter(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.KbdFontButton_actionPerformed(e);

	} // actionPerformed
};
