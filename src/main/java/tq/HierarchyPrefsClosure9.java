package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure9 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure9(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.OKButton_actionPerformed(e);
   }
}
