package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuiprefsClosure implements ActionListener {

	private final guiprefs owner;

	GuiprefsClosure(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.OKButton_actionPerformed(e);

	} // actionPerformed
};
