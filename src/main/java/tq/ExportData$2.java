package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportData$2 implements ActionListener
{
  private final ExportData exportData;
  ExportData$2(ExportData exportData)
  {
    this.exportData = exportData; } 
  public void actionPerformed(ActionEvent e) { this.exportData.ExitButton_actionPerformed(e);
  }
}
