/*
 * Listener that hands each action event as is to CancelButton_actionPerformed on the
 * HierarchyPrefs supplied at construction and kept in adaptee.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefs_CancelButton_actionAdapter implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefs_CancelButton_actionAdapter(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.CancelButton_actionPerformed(e);
   }
}
