package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportData$5 implements ActionListener
{
  private final ExportData exportData;
  ExportData$5(ExportData exportData)
  {
    this.exportData = exportData; } 
  public void actionPerformed(ActionEvent e) { this.exportData.SelectedButton_actionPerformed(e);
  }
}
