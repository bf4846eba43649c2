/*
 * On each action, creates and starts a new DoHelp for admin.ParentAsFrame with a fixed topic key.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_ProgHlpMenuItem_actionAdapter implements ActionListener {
	admin_ProgHlpMenuItem_actionAdapter() {
	}

	public void actionPerformed(ActionEvent e) {
		DoHelp dh = new DoHelp(admin.ParentAsFrame, "typequick_admin_program");
		dh.start();
	}
};
