package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuiprefsClosure2 implements ActionListener {

	private final guiprefs owner;

	GuiprefsClosure2(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.CancelButton_actionPerformed(e);

	} // actionPerformed
};
