/*
 * A dialog for picking a font from the system's font families, a style combo and an editable size
 * combo, with a label that shows each choice as it is made. setSelectedFont loads a font into the
 * controls, and pickFont shows the dialog and reports whether OK closed it. getSelectedFont then
 * returns the font the controls last built. Every control change, and OK, rebuilds fSelected
 * through showSample.
 */
package tq.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Chooses a font: family, style and size, with a sample.
 */
public class FontSelectDialog extends JDialog
{
	/**
	 * Each style's index matches Font's style value: 0 plain, 1 bold, 2 italic, 3 bold italic.
	 */
	private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};
	private static final String[] SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36"};

	private Font fSelected;
	/**
	 * Only OK sets this; pickFont clears it before showing the dialog.
	 */
	private boolean bOK;
	private JList jListFamily = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	private JComboBox jComboStyle = new JComboBox();
	private JComboBox jComboSize = new JComboBox(SIZES);
	private JLabel jLabelSample = new JLabel(RES.s("Sample text, abcd ABCD 1234"), JLabel.CENTER);

	public FontSelectDialog(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		for (int i = 0; i < STYLES.length; i++)
			jComboStyle.addItem(RES.s(STYLES[i]));
		jComboSize.setEditable(true);
		ActionListener alSample = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showSample();
			}
		};
		jComboStyle.addActionListener(alSample);
		jComboSize.addActionListener(alSample);
		jListFamily.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				showSample();
			}
		});
		jLabelSample.setBorder(BorderFactory.createEtchedBorder());
		jLabelSample.setPreferredSize(new Dimension(360, 70));

		JPanel jPanelStyle = new JPanel();
		jPanelStyle.add(new JLabel(RES.s("Style:")));
		jPanelStyle.add(jComboStyle);
		jPanelStyle.add(new JLabel(RES.s("Size:")));
		jPanelStyle.add(jComboSize);
		JPanel jPanelSouth = new JPanel(new BorderLayout());
		jPanelSouth.add(jPanelStyle, BorderLayout.NORTH);
		jPanelSouth.add(jLabelSample, BorderLayout.CENTER);

		JButton jButtonOK = new JButton(RES.s("OK"));
		jButtonOK.setMnemonic('O');
		jButtonOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showSample();
				bOK = true;
				dispose();
			}
		});
		JButton jButtonCancel = new JButton(RES.s("Cancel"));
		jButtonCancel.setMnemonic('C');
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel jPanelButtons = new JPanel();
		jPanelButtons.add(jButtonOK);
		jPanelButtons.add(jButtonCancel);
		jPanelSouth.add(jPanelButtons, BorderLayout.SOUTH);

		JScrollPane jScrollFamily = new JScrollPane(jListFamily);
		jScrollFamily.setPreferredSize(new Dimension(360, 200));
		getContentPane().add(jScrollFamily, BorderLayout.CENTER);
		getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(jButtonOK);
		pack();
	}

	// the font the controls show, put in the sample
	private void showSample()
	{
		// If the typed size is not a number, the current font's size is kept, or 12 before there
		// is a font.
		int iSize = fSelected == null ? 12 : fSelected.getSize();
		try
		{
			// the editor's text: a typed size counts before it is committed
			iSize = Integer.parseInt(String.valueOf(jComboSize.getEditor().getItem()).trim());
		}
		catch (NumberFormatException e)
		{
		}
		String sFamily = (String) jListFamily.getSelectedValue();
		if (sFamily == null)
			sFamily = fSelected == null ? "Dialog" : fSelected.getFamily();
		// A style index of -1, meaning nothing is chosen, becomes plain, and a size below 1
		// becomes 1, so a typed 0 gives size 1.
		fSelected = new Font(sFamily, Math.max(0, jComboStyle.getSelectedIndex()), Math.max(1, iSize));
		jLabelSample.setFont(fSelected);
	}

	public void setSelectedFont(Font f)
	{
		fSelected = f;
		if (f == null)
			return;
		jListFamily.setSelectedValue(f.getFamily(), true);
		// Only the bold and italic bits select the style entry, so the index stays between 0 and
		// 3.
		jComboStyle.setSelectedIndex(f.getStyle() & 3);
		jComboSize.setSelectedItem(String.valueOf(f.getSize()));
		jLabelSample.setFont(f);
		// Assigned again because the control changes above fire showSample, which rebuilds
		// fSelected from the controls; this puts back the font exactly as given.
		fSelected = f;
	}

	/** The panel font's form: the same as setSelectedFont(f). */
	public void setSelectedFont(Font f, boolean b)
	{
		setSelectedFont(f);
	}

	/** Shows the dialog; true on OK. */
	public boolean pickFont()
	{
		bOK = false;
		// With a modal dialog, setVisible returns only after OK or Cancel has closed it, so bOK
		// shows which one did.
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return bOK;
	}

	public Font getSelectedFont()
	{
		// Cancel does not reset this: it holds the font built from the controls' last change.
		return fSelected;
	}
}
