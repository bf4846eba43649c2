package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure6 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure6(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.ShowUse2ndLevel_actionPerformed(e);
   }
}
