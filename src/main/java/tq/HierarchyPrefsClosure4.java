package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure4 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure4(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.AddLevel2Button_actionPerformed(e);
   }
}
