package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.ShowUse3rdLevel_actionPerformed(e);
   }
}
