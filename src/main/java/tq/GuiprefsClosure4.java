package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuiprefsClosure4 implements ActionListener {

	private final guiprefs owner;

	GuiprefsClosure4(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.HelpButton_actionPerformed(e);

	} // actionPerformed
};
