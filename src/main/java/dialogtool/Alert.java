/*
 * Shows a short message in a small dialog: alert puts the text in the label and packs the dialog
 * to fit it, the ok button only hides the dialog, and making it visible is left to the caller.
 */
package dialogtool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * petite fenetre qui affiche un message
 */
public class Alert extends JDialog
{
	protected JLabel _message = new JLabel();

	public Alert()
	{
		setTitle("Alert");
		getContentPane().add(_message, BorderLayout.CENTER);
		JButton ok = new JButton("ok");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		getContentPane().add(ok, BorderLayout.SOUTH);
	}

	public void alert(String message)
	{
		_message.setText(message);
		pack();
	}
}
