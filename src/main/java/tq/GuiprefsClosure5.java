package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuiprefsClosure5 implements ActionListener {

	private final guiprefs owner;

	GuiprefsClosure5(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.KbdFontButton_actionPerformed(e);

	} // actionPerformed
};
