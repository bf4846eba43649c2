package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure2 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure2(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.AddLevel3Button_actionPerformed(e);
   }
}
