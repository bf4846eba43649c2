package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes help button action events to ExportData.HelpButton_actionPerformed on the owning dialog.
 */
class ExportData_HelpButton_actionAdapter implements ActionListener
{
  private final ExportData exportData;
  ExportData_HelpButton_actionAdapter(ExportData exportData)
  {
    this.exportData = exportData; } 
  public void actionPerformed(ActionEvent e) { this.exportData.HelpButton_actionPerformed(e);
  }
}
