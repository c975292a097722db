/*
 * Supplies the English texts of the web-mail portlet as a ListResourceBundle: portlet metadata
 * under fixed keys, a display name and a description for each preference, and messages under short
 * keys. Each preference key is a tag followed by the preference name, so the description of
 * "server" sits under "javax.portlet.preference.description.server". getContents hands the shared
 * table to ListResourceBundle, which turns it into its key lookup. The "Message_not_sent_0_" text
 * holds a {0} placeholder for a formatted argument.
 */
package com.novell.afw.portal.portlet.webmail;

public class WebMailRsrc extends java.util.ListResourceBundle
{
	/**
	 * Equals the class's fully qualified name, which is the base name ResourceBundle.getBundle
	 * needs to find this bundle.
	 */
	public final static String BUNDLE_ID = "com.novell.afw.portal.portlet.webmail.WebMailRsrc";

	/**
	 * Public so that other code can build the same name keys; the description tag below is private
	 * and used only inside this table.
	 */
	public final static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	private final static String PREF_DESC_TAG = "javax.portlet.preference.description.";
	
	/**
	 * Each row is a key then its value, and both must be non-null or ListResourceBundle throws on
	 * first lookup. Keys must stay unique, because a repeated key leaves only one of its values
	 * reachable.
	 */
	static final Object[][] contents =
	{
		/* Portlet Meta data */
		{ "javax.portlet.title", "Web Mail" },
		{ "javax.portlet.short-title", "Web Mail" },
		{ "javax.portlet.description", "Web-based mail client for reading standard POP3 and IMAP mailbox. Also support sending mail SMTP" },
		{ "javax.portlet.keywords", "email, pop3, imap, smtp, mail" },
		
		/* Portlet Preferences */
		{ PREF_NAME_TAG + "protocol", "Mail protocol to use"},
		{ PREF_DESC_TAG + "protocol", "Specify the protocol that your mail administrator provided you with."},
		
		{ PREF_NAME_TAG + "server", "In-coming mail server"},
		{ PREF_DESC_TAG + "server", "Specify the name or address of your mail server."},
		
		{ PREF_NAME_TAG + "smtpserver", "Out-going mail server"},
		{ PREF_DESC_TAG + "smtpserver", "Specify the name or address of your out-going mail server."},
		
		{ PREF_NAME_TAG + "emailaddr", "E-mail address"},
		{ PREF_DESC_TAG + "emailaddr", "Specify the e-mail address. You can use scoped paths to extract information from the portal."},
		
		{ PREF_NAME_TAG + "username", "Username"},
		{ PREF_DESC_TAG + "username", "Specify the user account that your mail administrator provided you with."},
		
		{ PREF_NAME_TAG + "password", "Password"},
		{ PREF_DESC_TAG + "password", "Specify the password that your mail administrator provided you with."},
		
		{ PREF_NAME_TAG + "commonname", "Common name"},
		{ PREF_DESC_TAG + "commonname", "This setting will be used instead of your email address to populate the from part of the email. You can use scoped paths to extract your name, given name etc from the portal."},
		
		{ PREF_NAME_TAG + "display-limit", "Mail display limit"},
		{ PREF_DESC_TAG + "display-limit", "Specify the number of mails you want to be displayed."},

		{ PREF_NAME_TAG + "inbox", "Inbox"},
		{ PREF_DESC_TAG + "inbox", "Specify the name of your inbox. For GroupWise use INBOX, otherwise Inbox works for most mailservers."},
		
		/* Custom resource */
		{ "Mail_Admin", "Mail Admin" },
		{ "Message_could_not_be", "Message could not be retrieved" },
		{ "No_DataHandler_found", "No DataHandler found in message" },
		{ "Unable_to_connect_to", "Unable to connect to server" },
		{ "_Content_Type_not", "********* Content Type not Handled *********" },
		{ "No_SMTP_Server", "No SMTP Server Configured" },
		{ "No_message_or_part", "No message or part number found" },
		{ "invalid_message_part", "invalid message part" },
		{ "Separation_boundary", "Separation boundary was not specified" },
		{ "Posted_content_type", "Posted content type isn't multipart/form-data" },
		{ "Message_not_sent_0_", "Message not sent {0}" },
		{ "Message_Sent", "Message Sent" },
		{ "New_Message_Canceled", "New Message Canceled" },
		{ "Refresh", "Refresh" },
		{ "Portlet_not_configured", "The incoming mail server has not been specified" },
		{ "Credentials_not_configured", "Unable to authenticate to mail server" },
		{ "Check_SMTP_Server", "Please check the name of the SMTP server in the portlet's preferences" },
		{ "ReplyAll_Invalid_Address", "Reverted to Reply only to sender, there was an invalid address in the list." },
		{ "Invalid_Address", "Invalid Address" },

	};

	/**
	 * ListResourceBundle calls this once, on the first lookup, to build its key map.
	 */
	public Object[][] getContents() { return contents; }
}
