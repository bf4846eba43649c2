package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure8 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure8(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.CancelButton_actionPerformed(e);
   }
}
