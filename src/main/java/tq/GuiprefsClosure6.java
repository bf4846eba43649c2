package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuiprefsClosure6 implements ActionListener {

	private final guiprefs owner;

	GuiprefsClosure6(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.TextForeColourButton_actionPerformed(e);

	} // actionPerformed
};
