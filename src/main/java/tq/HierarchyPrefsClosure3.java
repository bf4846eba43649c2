package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure3 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure3(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.AddLevel3Text_actionPerformed(e);
   }
}
