package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure10 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure10(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.ShowUseTop_actionPerformed(e);
   }
}
