/*
 * Builds the user-list dialog in construct(). finished() then centres and shows it, unless the
 * dialog displays zero rows.
 */
package tq;

import tq.utils.SwingWorker;

class ShowUsersWorker extends SwingWorker {

	private final admin owner;

	ShowUsersWorker(admin owner) {
		this.owner = owner;
		sud = null;
	}

	ShowUsersDlg sud;

	public Object construct() {
		// show usere list
		sud = new ShowUsersDlg(admin.ParentForUI, true, owner.TQServer);
		return sud;
	} // construct

	public void finished() {
		if (sud == null) {
			return;
		}// if
		if (sud.NumDisplayedRows == 0) {
			return;
		}// if
		owner.CentreDlg(sud);
		sud.show();
	} // finished
} // swingworker
