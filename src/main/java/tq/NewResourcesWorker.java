/*
 * Rebuilds the course list from the server, then shows the course dialog and reselects a result
 * panel. construct() fills res, sclDialog and sCurrentCourse, and finished() reads those fields,
 * so finished() must run after construct(). When the returned course count equals owner.TabCount,
 * the existing panels are reused and the old course is reselected. Otherwise
 * adminObject.setupPanels builds the panels and returns the index to show.
 */
package tq;

import java.awt.Cursor;
import java.util.ArrayList;

import tq.respanel.TQResultPanel;
import tq.utils.RES;
import tq.utils.SwingWorker;
import tq.utils.TQOptionPane;

class NewResourcesWorker extends SwingWorker {

	private final admin owner;
	private final admin adminObject;

	NewResourcesWorker(admin owner, admin adminObject) {
		this.owner = owner;
		this.adminObject = adminObject;
		// Starts empty so that RebuildProductContent can fill it during construct().
		res = new ArrayList();
	}

	String sCurrentCourse;
	ShowCourseList sclDialog;
	ArrayList res;

	public Object construct() {

		// show course dialog
		StringBuffer err = new StringBuffer(300);
		admin.ParentForUI.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// remember old selected course
		sCurrentCourse = (String) owner.ShowCurrCourse.getSelectedItem();

		owner.TQServer.RebuildProductContent(err, res);
		// An empty list leaves sclDialog null, so finished() returns without showing anything.
		if (res.isEmpty()) {
			admin.ParentForUI.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			TQOptionPane.showError(RES.s("No courses were returned, the resources should be re-installed and TQServer restarted.\n")
					+ "(" + err.toString() + ")", RES.s("TQAdmin"));
		} else {
			sclDialog = new ShowCourseList(admin.ParentForUI, true, res);
		}// if
		admin.ParentForUI.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return sclDialog;
	} // construct

	public void finished() {
		if (sclDialog == null) {
			return;// cancelled
		}// if

		owner.CentreDlg(sclDialog);
		sclDialog.show();
		// create panels
		if (res.size() == owner.TabCount) {
			// no extra panels to make

			// try and reseelct course
			boolean foundit = false;
			int iIndex = 0;
			for (int i = 0; i < owner.TabCount; i++) {
				String s = (String) res.get(i);
				// A null sCurrentCourse never matches, so the search falls back to panel 0.
				// Example: with res ["A","B"] and old course "b", i=1 matches "B", and the loaded
				// panel titled "B" gives iIndex.
				if (s.equalsIgnoreCase(sCurrentCourse)) { // same course
					// find matching panel
					for (int k = 0; k < owner.TabCount; k++) {
						if ((owner.pcItem[k].bIsPanelLoaded == true)
								&& (owner.pcItem[k].sTabTitle.equalsIgnoreCase(s))) {
							// select this panel
							foundit = true;
							iIndex = k;
							break;
						}// if
					}// for
					if (foundit) {
						break;
					} // if
				}// if same course
			}// for each course

			if (!foundit) {
				iIndex = 0;
			}// if

			owner.ShowCurrCourse.setSelectedIndex(iIndex);
			TQResultPanel.CurrPanel = owner.pcItem[iIndex].resultPanel;
			owner.OverlaysLM.show(owner.ResultPane, owner.pcItem[iIndex].sTabTitle);

			return;
		}// if
		 // else
		// at least 1 course choosen
		int index = adminObject.setupPanels(sCurrentCourse);
		owner.ShowCurrCourse.setSelectedIndex(index);
		TQResultPanel.CurrPanel = owner.pcItem[index].resultPanel;
		owner.OverlaysLM.show(owner.ResultPane, owner.pcItem[index].sTabTitle);
	} // finished
} // swingworker
