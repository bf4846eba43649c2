package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportData$4 implements ActionListener
{
  private final ExportData exportData;
  ExportData$4(ExportData exportData)
  {
    this.exportData = exportData; } 
  public void actionPerformed(ActionEvent e) { this.exportData.AllButton_actionPerformed(e);
  }
}
