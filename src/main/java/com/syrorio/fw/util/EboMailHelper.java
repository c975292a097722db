package com.syrorio.fw.util;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 *	Helper class encapsulating mail related logic.
 */
public class EboMailHelper
{
	protected static final String PROP_SMTP_HOST = "mail.smtp.host";

	/**
	 *	Sends a message via SMTP protocol.
	 *	@param from The sender of the message (e.g. someone@somewhere.example).
	 *	@param to The message recipient (e.g. someone@somewhere.example).
	 *	@param smtpHost The smtp host to send the message through.
	 *	@param subject The subject line of the message.
	 *	@param message The body text of the message.
	 *	@exception javax.mail.MessagingException if any unrecoverable failure occurs
	 *		in the transmission.
	 */
	public static void send(String from, String to, 
		String smtpHost, String subject, String message)
		throws MessagingException
	{
		// The recipient address is parsed here, so a malformed address throws AddressException,
		// which is a MessagingException.
		send(from, 
			new InternetAddress[] {
				new InternetAddress(to)},
			null,
			null,
			smtpHost,
			subject,
			message,
			null);
	}

	/**
	 *	Sends a message via SMTP protocol.
	 *	@param from The sender of the message (e.g. someone@somewhere.example).
	 *	@param to The message primary recipient.
	 *	@param cc The message carbon copy recipients.
	 *	@param bcc The message blind carbon copy recipients.
	 *	@param smtpHost The smtp host to send the message through.
	 *	@param subject The subject line of the message.
	 *	@param message The body text of the message.
	 *	@param replyTo The optional group to send replies.
	 *	@exception javax.mail.MessagingException if any unrecoverable failure occurs
	 *		in the transmission.
	 */
	public static void send(String from, Address[] to,
		Address[] cc, Address[] bcc,
		String smtpHost, String subject, String message,
		Address[] replyTo)
		throws MessagingException
	{
		// This changes the JVM-wide system properties, so the SMTP host set here is visible to
		// every later caller.
		Properties properties = System.getProperties();
		properties.put(PROP_SMTP_HOST, smtpHost);

		// getDefaultInstance may return a session created earlier with its original properties,
		// and then a different smtpHost here may not take effect.
		Session session = Session.getDefaultInstance(properties, null);
		Message msg = new MimeMessage(session);

		msg.setFrom(new InternetAddress(from));
		// Empty or null recipient arrays are skipped rather than clearing any header.
		if (to != null && to.length > 0)
			msg.setRecipients(Message.RecipientType.TO, to);
		if (cc != null && cc.length > 0)
			msg.setRecipients(Message.RecipientType.CC, cc);
		if (bcc != null && bcc.length > 0)
			msg.setRecipients(Message.RecipientType.BCC, bcc);
		msg.setSubject(subject);
		msg.setSentDate(new Date());
		msg.setText(message);

		if (replyTo != null && replyTo.length > 0)
		{
			msg.setReplyTo(replyTo);
		}

		Transport.send(msg);
	}
}
