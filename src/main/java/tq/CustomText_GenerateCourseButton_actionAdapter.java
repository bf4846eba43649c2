/*
 * Forwards action events from the generate-course button to
 * CustomText.GenerateCourseButton_actionPerformed on the dialog fixed at construction.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomText_GenerateCourseButton_actionAdapter implements ActionListener
{
  private final CustomText customText;
  CustomText_GenerateCourseButton_actionAdapter(CustomText customText)
  {
    this.customText = customText; } 
  public void actionPerformed(ActionEvent e) { this.customText.GenerateCourseButton_actionPerformed(e);
  }
}
