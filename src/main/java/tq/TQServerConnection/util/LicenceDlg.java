/*
 * Lists the rows of the server's TQLicences table in a read-only table and lets the user submit a
 * new licence key. The constructor builds the layout and loads the table once; Add Licence sends
 * the key through NewLicence and, on success, reloads the table and refits its columns to the new
 * contents.
 */
package tq.TQServerConnection.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import tq.DoHelp;
import tq.TQServerConnection.TQServerConnection;
import tq.utils.RES;
import tq.utils.TQOptionPane;

/**
 * Actions -> Licences: the licences TQServer holds, and a field to add one by its key.
 */
public class LicenceDlg extends JDialog
{
	private TQServerConnection TQServer;
	/**
	 * Cells are read-only; the table only displays what the server returned.
	 */
	private DefaultTableModel LicenceModel = new DefaultTableModel()
	{
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	};
	private JTable LicenceTable = new JTable(LicenceModel);
	private JTextField LicenceKey = new JTextField(30);
	private JButton AddButton = new JButton();

	public LicenceDlg(Frame parent, boolean modal, TQServerConnection server, String volatileFolder, boolean b,
		String s1, String s2, JApplet applet, boolean b2)
	{
		super(parent, RES.s("Licences"), modal);
		TQServer = server;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// With automatic resizing off, columns keep the widths SizeColumns sets and the scroll
		// pane scrolls sideways when they exceed 500 pixels.
		LicenceTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JScrollPane sp = new JScrollPane(LicenceTable);
		sp.setPreferredSize(new Dimension(500, 150));

		JPanel keyPanel = new JPanel();
		keyPanel.add(new JLabel(RES.s("Licence Key")));
		keyPanel.add(LicenceKey);
		AddButton.setText(RES.s("Add Licence"));
		AddButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				AddButton_actionPerformed();
			}
		});
		keyPanel.add(AddButton);

		JButton help = new JButton(RES.s("Help"));
		help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				new DoHelp(LicenceDlg.this, "licences").start();
			}
		});
		JButton close = new JButton(RES.s("Close"));
		close.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(help);
		buttons.add(close);

		JPanel south = new JPanel(new BorderLayout());
		south.add(keyPanel, BorderLayout.NORTH);
		south.add(buttons, BorderLayout.SOUTH);
		JPanel main = new JPanel(new BorderLayout(5, 5));
		main.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		main.add(new JLabel(RES.s("Licences held by TQServer")), BorderLayout.NORTH);
		main.add(sp, BorderLayout.CENTER);
		main.add(south, BorderLayout.SOUTH);
		getContentPane().add(main);
		LoadLicences();
	}

	// fills the table from the server's licences
	void LoadLicences()
	{
		ArrayList rows = new ArrayList();
		ArrayList columns = new ArrayList();
		StringBuffer err = new StringBuffer();
		// On a failed read the error is shown and the table keeps whatever it held before.
		if (TQServer.SQLStatement("Select * from TQLicences", rows, columns, err) < 0)
		{
			TQOptionPane.showError(RES.s("Unable to read the licences.\n") + "(" + err + ")", RES.s("Licences"));
			return;
		}
		// Replaces both the rows and the headings with the query's result, using the column names
		// the server sent; each row must be a String[] for the array conversion.
		LicenceModel.setDataVector((Object[][]) rows.toArray(new String[rows.size()][]), columns.toArray());
	}

	// fits each column's width to its heading and its cells
	public void SizeColumns()
	{
		for (int c = 0; c < LicenceTable.getColumnCount(); c++)
		{
			TableColumn column = LicenceTable.getColumnModel().getColumn(c);
			// Row -1 asks the header renderer for the heading's component.
			Component h = LicenceTable.getTableHeader().getDefaultRenderer()
				.getTableCellRendererComponent(LicenceTable, column.getHeaderValue(), false, false, -1, c);
			int width = h.getPreferredSize().width;
			// The width is the widest of the heading and every cell, plus 10 pixels: a 40-pixel
			// heading over cells up to 85 pixels gives 95.
			for (int r = 0; r < LicenceTable.getRowCount(); r++)
				width = Math.max(width, LicenceTable.prepareRenderer(LicenceTable.getCellRenderer(r, c), r, c)
					.getPreferredSize().width);
			column.setPreferredWidth(width + 10);
		}
	}

	void AddButton_actionPerformed()
	{
		String key = LicenceKey.getText().trim();
		// An empty key is refused before anything is sent to the server.
		if (key.length() == 0)
		{
			TQOptionPane.showError(RES.s("Please type the licence key."), RES.s("Licences"));
			return;
		}
		StringBuffer err = new StringBuffer();
		if (!TQServer.NewLicence(key, err))
		{
			TQOptionPane.showError(RES.s("TQServer did not accept the licence key.\n") + "(" + err + ")", RES.s("Licences"));
			return;
		}
		TQOptionPane.showInformation(RES.s("The licence was added."), RES.s("Licences"));
		// After acceptance the field is cleared and the table reloaded and refitted so the new
		// licence shows.
		LicenceKey.setText("");
		LoadLicences();
		SizeColumns();
	}
}
