package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GuiprefsClosure7 implements ActionListener {

	private final guiprefs owner;

	GuiprefsClosure7(guiprefs owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ShowOpaque_actionPerformed(e);

	} // actionPerformed
};
