/*
 * Listener that hands each action event as is to HelpButton_actionPerformed on the HierarchyPrefs
 * supplied at construction and kept in adaptee.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefs_HelpButton_actionAdapter implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefs_HelpButton_actionAdapter(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.HelpButton_actionPerformed(e);
   }
}
