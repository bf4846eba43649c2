/*
 * Passes every action event unchanged to owner.TextBackColourButton_actionPerformed, so the
 * guiprefs dialog does the actual work.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class guiprefs_TextBackColourButton_actionAdapter implements ActionListener {

	private final guiprefs owner;

	guiprefs_TextBackColourButton_actionAdapter(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.TextBackColourButton_actionPerformed(e);

	} // actionPerformed
};
