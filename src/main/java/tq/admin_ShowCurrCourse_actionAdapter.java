/*
 * Passes every action event unchanged to owner.ShowCurrCourse_actionPerformed, so the admin window
 * handles it itself.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class admin_ShowCurrCourse_actionAdapter implements ActionListener {

	private final admin owner;

	admin_ShowCurrCourse_actionAdapter(admin owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.ShowCurrCourse_actionPerformed(e);

	} // actionPerformed

};
