package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuiprefsClosure8 implements ActionListener {

	private final guiprefs owner;

	GuiprefsClosure8(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.TextBackColourButton_actionPerformed(e);

	} // actionPerformed
};
