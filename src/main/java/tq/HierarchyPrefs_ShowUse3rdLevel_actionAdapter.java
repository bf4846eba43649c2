/*
 * Listener that passes each action event unchanged to ShowUse3rdLevel_actionPerformed on the
 * HierarchyPrefs given to its constructor and kept in adaptee.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefs_ShowUse3rdLevel_actionAdapter implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefs_ShowUse3rdLevel_actionAdapter(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.ShowUse3rdLevel_actionPerformed(e);
   }
}
