package com.novell.service.security.protocols;

import com.novell.java.security.Identity;
import com.novell.service.security.Password;
import com.novell.service.security.PasswordIdentity;
import com.novell.service.security.PasswordIdentityFactory;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The modal prompt behind the *UserInterface classes: asks for the passwords of an identity,
 * then runs the operation with its password identity. isReady tells whether it succeeded;
 * otherwise getException gives the failure (or the cancellation).
 */
abstract class CredentialsDialog extends JDialog implements ActionListener
{
	protected Identity credentials;
	private JPasswordField[] fields;
	private JButton ok = new JButton("OK");
	private boolean ready;
	private Throwable exception;

	CredentialsDialog(String title, Identity credentials, JFrame frame, String[] labels)
	{
		// Modal, so showing it blocks until dispose. Read isReady and getException after that.
		super(frame, title + ": " + credentials.getName(), true);
		this.credentials = credentials;
		fields = new JPasswordField[labels.length];
		// One label/field row per entry, plus one row for the two buttons.
		JPanel panel = new JPanel(new GridLayout(labels.length + 1, 2));
		for (int i = 0; i < labels.length; i++)
		{
			fields[i] = new JPasswordField(20);
			panel.add(new JLabel(labels[i]));
			panel.add(fields[i]);
		}
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(this);
		cancel.addActionListener(this);
		panel.add(ok);
		panel.add(cancel);
		getContentPane().add(panel);
		pack();
		// Preset, so Cancel or closing the window reports the cancellation. It runs before
		// subclass fields are set, so cancelled must not use them.
		exception = cancelled();
	}

	/**
	 * The failure reported when the prompt is closed without OK.
	 */
	abstract Throwable cancelled();

	/**
	 * Runs the operation with the password identity that holds the typed passwords.
	 */
	abstract void perform(PasswordIdentity identity) throws Exception;

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == ok)
		{
			try
			{
				// credentials must implement PasswordIdentityFactory; otherwise the
				// ClassCastException becomes the failure.
				PasswordIdentity identity = ((PasswordIdentityFactory) credentials).getPasswordIdentityInstance();
				identity.setPassword(new Password(new String(fields[0].getPassword())));
				// A second field, when there is one, holds the new password.
				if (fields.length > 1)
					identity.setNewPassword(new Password(new String(fields[1].getPassword())));
				perform(identity);
				// Set only when perform returns. Any throwable replaces the preset cancellation.
				ready = true;
			}
			catch (Throwable throwable)
			{
				exception = throwable;
			}
		}
		// Both buttons close the dialog, even after a failure; there is no second try.
		dispose();
	}

	public boolean isReady()
	{
		return ready;
	}

	public Throwable getException()
	{
		return exception;
	}
}
