package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomTextClosure6 implements ActionListener
{
  private final CustomText customText;
  CustomTextClosure6(CustomText customText)
  {
    this.customText = customText; } 
  public void actionPerformed(ActionEvent e) { this.customText.ShowSkillEvalBox_actionPerformed(e);
  }
}
