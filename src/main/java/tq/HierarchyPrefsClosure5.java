package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure5 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure5(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.AddLevel2Text_actionPerformed(e);
   }
}
