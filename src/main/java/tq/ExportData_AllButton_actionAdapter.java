package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes all button action events to ExportData.AllButton_actionPerformed on the owning dialog.
 */
class ExportData_AllButton_actionAdapter implements ActionListener
{
  private final ExportData exportData;
  ExportData_AllButton_actionAdapter(ExportData exportData)
  {
    this.exportData = exportData; } 
  public void actionPerformed(ActionEvent e) { this.exportData.AllButton_actionPerformed(e);
  }
}
