package tq.utils;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Chooses a font: family, style and size.
 */
public class FontSelectDialog extends JDialog
{
	private Font fSelected;

	public FontSelectDialog(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		// TODO
	}

	public void setSelectedFont(Font f)
	{
		fSelected = f;
	}

	public void setSelectedFont(Font f, boolean b)
	{
		fSelected = f;
	}

	// true on OK
	public boolean pickFont()
	{
		return false;
	}

	public Font getSelectedFont()
	{
		return fSelected;
	}
}
