/*
 * Caps a text document's length: insertString inserts only when the current length plus the new
 * text stays within iLimit, dropping longer inserts whole and ignoring null.
 */
package tq;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TQTextFieldLimit extends PlainDocument
{
    private int iLimit;

    public TQTextFieldLimit(int iLimit)
    {
        this.iLimit = iLimit;
    }

    public void insertString(int iOffset, String sInsert, AttributeSet attrInsert)
	    throws BadLocationException
    {
    	if (sInsert == null)
     		return;

    	if ((getLength() + sInsert.length()) <= iLimit)
      	super.insertString(iOffset, sInsert, attrInsert);
    }
}
