/*
 * Listener that passes each action event unchanged to ShowUse2ndLevel_actionPerformed on the
 * HierarchyPrefs given to its constructor and kept in adaptee.
 */
package tq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchyPrefs_ShowUse2ndLevel_actionAdapter implements ActionListener {
   private HierarchyPrefs adaptee;
   HierarchyPrefs_ShowUse2ndLevel_actionAdapter(HierarchyPrefs adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.ShowUse2ndLevel_actionPerformed(e);
   }
}
