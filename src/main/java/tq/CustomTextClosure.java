package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomTextClosure implements ActionListener
{
  private final CustomText customText;
  CustomTextClosure(CustomText customText)
  {
    this.customText = customText; } 
  public void actionPerformed(ActionEvent e) { this.customText.GenerateCourseButton_actionPerformed(e);
  }
}
