package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure12 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure12(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.AddLevel1Button_actionPerformed(e);
   }
}
