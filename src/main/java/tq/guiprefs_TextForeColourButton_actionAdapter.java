/*
 * Passes every action event unchanged to owner.TextForeColourButton_actionPerformed, so the
 * guiprefs dialog does the actual work.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class guiprefs_TextForeColourButton_actionAdapter implements ActionListener {

	private final guiprefs owner;

	guiprefs_TextForeColourButton_actionAdapter(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.TextForeColourButton_actionPerformed(e);

	} // actionPerformed
};
