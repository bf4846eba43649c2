package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuiprefsClosure9 implements ActionListener {

	private final guiprefs owner;

	GuiprefsClosure9(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.TextFontButton_actionPerformed(e);

	} // actionPerformed
};
