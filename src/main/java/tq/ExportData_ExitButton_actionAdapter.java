package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes exit button action events to ExportData.ExitButton_actionPerformed on the owning dialog.
 */
class ExportData_ExitButton_actionAdapter implements ActionListener
{
  private final ExportData exportData;
  ExportData_ExitButton_actionAdapter(ExportData exportData)
  {
    this.exportData = exportData; } 
  public void actionPerformed(ActionEvent e) { this.exportData.ExitButton_actionPerformed(e);
  }
}
