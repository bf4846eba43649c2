package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportData$1 implements ActionListener
{
  private final ExportData exportData;
  ExportData$1(ExportData exportData)
  {
    this.exportData = exportData; } 
  public void actionPerformed(ActionEvent e) { this.exportData.ExportButton_actionPerformed(e);
  }
}
