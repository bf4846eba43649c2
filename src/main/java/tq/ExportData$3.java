package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportData$3 implements ActionListener
{
  private final ExportData exportData;
  ExportData$3(ExportData exportData)
  {
    this.exportData = exportData; } 
  public void actionPerformed(ActionEvent e) { this.exportData.HelpButton_actionPerformed(e);
  }
}
