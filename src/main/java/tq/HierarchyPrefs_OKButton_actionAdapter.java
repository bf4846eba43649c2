/*
 * Listener that hands each action event as is to OKButton_actionPerformed on the HierarchyPrefs
 * supplied at construction and kept in adaptee.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefs_OKButton_actionAdapter implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefs_OKButton_actionAdapter(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.OKButton_actionPerformed(e);
   }
}
