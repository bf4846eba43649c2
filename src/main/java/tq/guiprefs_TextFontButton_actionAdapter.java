/*
 * Passes every action event unchanged to owner.TextFontButton_actionPerformed, so the guiprefs
 * dialog does the actual work.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class guiprefs_TextFontButton_actionAdapter implements ActionListener {

	private final guiprefs owner;

	guiprefs_TextFontButton_actionAdapter(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.TextFontButton_actionPerformed(e);

	} // actionPerformed
};
