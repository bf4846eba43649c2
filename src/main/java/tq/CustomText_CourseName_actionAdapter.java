/*
 * Forwards action events from the course name control to CustomText.CourseName_actionPerformed on
 * the dialog given at construction.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomText_CourseName_actionAdapter implements ActionListener
{
  private final CustomText customText;
  CustomText_CourseName_actionAdapter(CustomText customText)
  {
    this.customText = customText; } 
  public void actionPerformed(ActionEvent e) { this.customText.CourseName_actionPerformed(e);
  }
}
