package tq;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class TQTable extends JTable implements KeyListener
{
  private Component jPrevious;
  private Component jNext;
  private TQTableCellRenderer tcrLevelValues = new TQTableCellRenderer();

  public TQTable(AbstractTableModel atmModel, Component jPrevious, Component jNext)
  {
    super(atmModel);
    this.jPrevious = jPrevious;
    this.jNext = jNext;

    addKeyListener(this);

    setTableHeader(null);
    setRowSelectionAllowed(true);
    setDefaultRenderer(classString == null ? (classString = classForName("java.lang.String")) : classString, tcrLevelValues);
  }

  /**
   * Invoked when a key has been typed.
   */
  public void keyTyped(KeyEvent e)
  {
  	// Allow keyboard users to use the tab key to navigate
  	if ('\t' == e.getKeyChar())
  	{
  		if (1 == e.getModifiers())
  		  // <shift><tab> means move backwards
  		  jPrevious.requestFocus();
  		else
  		  jNext.requestFocus();
  	}
  }

  /**
   * Invoked when a key has been pressed.
   */
  public void keyPressed(KeyEvent e)
  {
  }

  /**
   * Invoked when a key has been released.
   */
  public void keyReleased(KeyEvent e)
  {
  }
  static Class classString;

  // Looks up a class by name, rethrowing a missing class as a
  // NoClassDefFoundError.
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
