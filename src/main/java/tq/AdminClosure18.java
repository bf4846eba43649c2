package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminClosure18 implements ActionListener {
	AdminClosure18() {
	}

	public void actionPerformed(ActionEvent e) {
		DoHelp dh = new DoHelp(admin.ParentAsFrame, "typequick_admin_program");
		dh.start();
	}
};
