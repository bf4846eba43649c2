/*
 * Listener that passes each action event unchanged to AddLevel1Button_actionPerformed on the
 * HierarchyPrefs given to its constructor and kept in adaptee.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefs_AddLevel1Button_actionAdapter implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefs_AddLevel1Button_actionAdapter(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.AddLevel1Button_actionPerformed(e);
   }
}
