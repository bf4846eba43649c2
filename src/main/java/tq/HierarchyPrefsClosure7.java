package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefsClosure7 implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefsClosure7(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.HelpButton_actionPerformed(e);
   }
}
