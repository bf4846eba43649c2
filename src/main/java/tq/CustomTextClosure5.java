package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomTextClosure5 implements ActionListener
{
  private final CustomText customText;
  CustomTextClosure5(CustomText customText)
  {
    this.customText = customText; } 
  public void actionPerformed(ActionEvent e) { this.customText.CourseName_actionPerformed(e);
  }
}
