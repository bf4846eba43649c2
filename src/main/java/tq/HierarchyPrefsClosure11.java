package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure11 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure11(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.AddLevel1Text_actionPerformed(e);
   }
}
