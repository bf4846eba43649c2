package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes selected button action events to ExportData.SelectedButton_actionPerformed on the owning
 * dialog.
 */
class ExportData_SelectedButton_actionAdapter implements ActionListener
{
  private final ExportData exportData;
  ExportData_SelectedButton_actionAdapter(ExportData exportData)
  {
    this.exportData = exportData; } 
  public void actionPerformed(ActionEvent e) { this.exportData.SelectedButton_actionPerformed(e);
  }
}
