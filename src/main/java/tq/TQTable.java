package tq;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Headerless table where Tab leaves for the given neighbour components instead of moving between
 * cells.
 */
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

    // No header is shown, even inside a scroll pane.
    setTableHeader(null);
    setRowSelectionAllowed(true);
    setDefaultRenderer(String.class, tcrLevelValues);
  }

  /**
   * Invoked when a key has been typed.
   */
  public void keyTyped(KeyEvent e)
  {
  	// Allow keyboard users to use the tab key to navigate
  	if ('\t' == e.getKeyChar())
  	{
  		// Exact equality: Shift plus another modifier moves forward.
  		if (InputEvent.SHIFT_MASK == e.getModifiers())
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
}
