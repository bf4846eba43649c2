/*
 * Forwards action events from the Remove button to CustomText.RemoveButton_actionPerformed on the
 * dialog given at construction.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomText_RemoveButton_actionAdapter implements ActionListener
{
  private final CustomText customText;
  CustomText_RemoveButton_actionAdapter(CustomText customText)
  {
    this.customText = customText; } 
  public void actionPerformed(ActionEvent e) { this.customText.RemoveButton_actionPerformed(e);
  }
}
