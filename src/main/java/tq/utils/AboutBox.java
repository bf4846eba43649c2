package tq.utils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help -> About: the logo, the program's title and version, copyright and description.
 */
public class AboutBox extends JDialog
{
	public AboutBox(Frame parent, String codeBase, String title, String version, String copyright, String description)
	{
		super(parent, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JLabel logo = new JLabel();
		try
		{
			// The logo's address is the code base plus images/tqadminlogo.png, passed through
			// UnixNames.localString. If the address cannot be formed, a warning is logged and the
			// dialog appears without a logo.
			logo.setIcon(new ImageIcon(new URL(UnixNames.localString(codeBase + "images/tqadminlogo.png"))));
		}
		catch (Exception e)
		{
			TQDebug.TQLogger.warning("Logo not found: " + e);
		}
		JPanel texts = new JPanel(new GridLayout(0, 1, 5, 5));
		texts.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		texts.add(new JLabel(title + " " + version));
		texts.add(new JLabel(copyright));
		// HTML with a fixed body width makes a long description wrap at about 300 pixels instead
		// of widening the dialog.
		texts.add(new JLabel("<html><body style='width:300px'>" + description + "</body></html>"));
		JButton ok = new JButton(RES.s("OK"));
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		getContentPane().add(logo, BorderLayout.WEST);
		getContentPane().add(texts, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		pack();
	}
}
