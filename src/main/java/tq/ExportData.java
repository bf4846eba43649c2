/*
 * Lets the user save grid contents from a TQResultPanel as a CSV file. The dialog offers two
 * choices, selected data or all data. No ButtonGroup links the two radio buttons, so their
 * handlers keep exactly one of them on. Export asks the panel for headings and rows under that
 * choice, prompts for a save path, adds a missing extension, writes quoted fields and closes the
 * dialog. Escape and Enter typed on any control act as Exit and Export.
 */
package tq;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

import tq.respanel.TQResultPanel;
import tq.utils.RES;
import tq.utils.TQOptionPane;

public class ExportData extends JDialog implements KeyListener {

	/**
	 * Source of column headings and cell data; every export reads from it, so it must be non-null
	 * before Export is used.
	 */
	private TQResultPanel Parent;
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel jPanel2 = new JPanel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private Border border1;
	private JToggleButton ExportButton = new JToggleButton();
	private JToggleButton ExitButton = new JToggleButton();
	private JToggleButton HelpButton = new JToggleButton();
	private JPanel jPanel3 = new JPanel();
	private JRadioButton AllButton = new JRadioButton();
	private GridBagLayout gridBagLayout4 = new GridBagLayout();
	private JRadioButton SelectedButton = new JRadioButton();

	/**
	 * Selected data is the default. setSelected fires no ActionEvent, so the radio handlers do not
	 * run here. A layout exception is printed and the dialog stays as far as it was built.
	 */
	public ExportData(Frame f, boolean b, TQResultPanel p) {
		super(f, b);

		Parent = p;
		try {
			jbInit();
			SelectedButton.setSelected(true);
			AllButton.setSelected(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The bordered option panel jPanel3 sits at row 0 and takes all extra space through its 1.0
	 * weights, while the button strip jPanel2 sits at row 1. Every control gets this dialog as its
	 * key listener, so the keys work wherever focus is.
	 */
	private void jbInit() {
		border1 = BorderFactory.createEtchedBorder(new Color(255, 255, 235),
				new Color(135, 133, 115));
		jPanel2.setLayout(gridBagLayout2);
		getContentPane().setLayout(gridBagLayout1);
		jPanel2.setMinimumSize(new Dimension(60, 37));
		jPanel2.setPreferredSize(new Dimension(240, 30));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		ExportButton.setActionCommand("Export");
		ExportButton.setText(RES.s("Export Data"));
		ExportButton.addActionListener(new ExportData_ExportButton_actionAdapter(
						this));
		ExportButton.addKeyListener(this);
		ExitButton.setActionCommand("Exit");
		ExitButton.setText(RES.s("Exit"));
		ExitButton.addActionListener(new ExportData_ExitButton_actionAdapter(
						this));
		ExitButton.addKeyListener(this);
		HelpButton.setActionCommand("Help");
		HelpButton.setText(RES.s("Help"));
		HelpButton.addActionListener(new ExportData_HelpButton_actionAdapter(
				this));
		HelpButton.addKeyListener(this);
		jPanel3.setLayout(gridBagLayout4);
		jPanel3.setBorder(border1);
		jPanel3.setMinimumSize(new Dimension(4, 4));
		jPanel3.setPreferredSize(new Dimension(300, 100));
		jPanel3.setToolTipText("");
		AllButton.setMaximumSize(new Dimension(363, 40));
		AllButton.setPreferredSize(new Dimension(220, 30));
		AllButton.setMnemonic('G');
		AllButton.setText(RES.s("Export All Data in the Grid"));
		AllButton
				.addActionListener(new ExportData_AllButton_actionAdapter(this));
		AllButton.addKeyListener(this);
		SelectedButton.setMaximumSize(new Dimension(339, 40));
		SelectedButton.setPreferredSize(new Dimension(300, 30));
		SelectedButton.setMnemonic('S');
		SelectedButton.setText(RES.s("Export Selected Data"));
		SelectedButton
				.addActionListener(new ExportData_SelectedButton_actionAdapter(
						this));
		SelectedButton.addKeyListener(this);
		getContentPane().add(
				jPanel2,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(ExportButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 5), 0, 0));
		jPanel2.add(ExitButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 5, 10, 5), 0, 0));
		jPanel2.add(HelpButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 5, 10, 10), 0, 0));
		jPanel3.add(AllButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		jPanel3.add(SelectedButton, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(
				jPanel3,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(10, 10, 5, 10), 0, 0));
	}

	public void keyTyped(KeyEvent e) {
	}
	public void keyPressed(KeyEvent e) {
	}
	/**
	 * Acts on key release using the typed character: ESC closes and Enter exports, each called
	 * with a null event that neither handler reads.
	 */
	public void keyReleased(KeyEvent e) {
		char c = e.getKeyChar();

		if ('\u001B' == c) { // escape all done
			ExitButton_actionPerformed(null);
		} else if ('\n' == c) { // CR all done
			ExportButton_actionPerformed(null);
		}
	}

	/**
	 * Passes the same Selected flag to both panel calls so headings and data cover the same
	 * selection; a null from either shows an error and leaves the dialog open.
	 */
	final void ExportButton_actionPerformed(ActionEvent e) {
		String ColumnNames[] = Parent.GetColumnHeadings(SelectedButton.isSelected());


		if (ColumnNames == null) {
			TQOptionPane.showError(RES.s("No columns to export"), RES.s("TQAdmin"));
			return;
		}

		String[][] ReturnedData = Parent.GetTableData(SelectedButton.isSelected());


		if (ReturnedData == null) {
			TQOptionPane.showError(RES.s("No data to export"), RES.s("TQAdmin"));
			return;
		}

		JFileChooser fc = new JFileChooser();
		fc.addChoosableFileFilter(new AdminFilter(".csv", RES.s("CSV Files")));

		int ret = fc.showSaveDialog(this);

		// Cancelling the chooser does nothing, and the dialog stays open for another try.
		if (ret == JFileChooser.APPROVE_OPTION) {

			String fn = fc.getSelectedFile().getAbsolutePath();

			// .csv is appended only when the file name part has no dot, and a dot at index 0
			// counts as none.
			int dotindex = fn.indexOf(".");

			if (dotindex <= 0) {
				fn += ".csv";
			} else {
				// For C:\dir.v2\out the first dot is at 6 and a backslash follows at 9. The next
				// dot search from 9 finds none, so the name becomes C:\dir.v2\out.csv, while
				// /home/a/data.txt is kept as is.
				int slashindex;

				// skip dots that belong to directory names, not the file name
				while ((dotindex > 0)
						&& ((fn.indexOf("/", dotindex) > 0) || (fn.indexOf(
								"\\", dotindex) > 0))) {
					slashindex = fn.indexOf("/", dotindex);
					if (slashindex <= 0) {
						slashindex = fn.indexOf("\\", dotindex);
					}
					dotindex = fn.indexOf(".", slashindex);
				}

				if (dotindex <= 0) {
					fn = fn + ".csv";
				}
			}
			File f = new File(fn);
			// Writes a header line, then one line per row using that row's own length. Each field
			// is wrapped in double quotes with inner quotes doubled, so a"b becomes "a""b". A null
			// cell is written as null through String.valueOf.
			try (FileWriter fw = new FileWriter(f)) {
				int i, j;
				String s = "";
				for (i = 0; i < ColumnNames.length; i++) {
					if (i != 0) {
						s += ",";
					}
					s += "\"" + String.valueOf(ColumnNames[i]).replace("\"", "\"\"") + "\"";
				}
				fw.write(s + "\n");
				for (i = 0; i < ReturnedData.length; i++) {
					s = "";
					for (j = 0; j < ReturnedData[i].length; j++) {
						if (j != 0) {
							s += ",";
						}
						s += "\"" + String.valueOf(ReturnedData[i][j]).replace("\"", "\"\"") + "\"";
					}
					fw.write(s + "\n");
				}
				fw.close();

			} catch (IOException ee) {
				// On a write failure the message names the file and the exception, and the method
				// returns without disposing, so the user can pick another path.
				TQOptionPane.showError(RES.s("Unable to open the file ")
						+ f.getName() + RES.s(" for writing.\n")
						+ "(" + ee.toString() + ")", RES.s("TQAdmin"));
				return;
			}
			this.dispose();
		}

	}
	final void ExitButton_actionPerformed(ActionEvent e) {
		this.dispose();
	}
	final void HelpButton_actionPerformed(ActionEvent e) {
		// Help opens on its own thread, so this handler returns at once.
		DoHelp dh = new DoHelp(this, "export_data_dialog_box");
		dh.start();
	}
	/**
	 * Clicking the already selected Selected clears it; this handler then turns All on, so one
	 * choice always stays active. AllButton_actionPerformed mirrors this.
	 */
	final void SelectedButton_actionPerformed(ActionEvent e) {
		if (SelectedButton.isSelected()) {
			AllButton.setSelected(false);
		} else {
			AllButton.setSelected(true);
		}
	}
	final void AllButton_actionPerformed(ActionEvent e) {
		if (AllButton.isSelected()) {
			SelectedButton.setSelected(false);
		} else {
			SelectedButton.setSelected(true);
		}
	}
}
