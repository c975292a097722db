package com.syrorio.fw.event.api;

import javax.mail.Address;

/**
 *
 * State change listener that sends mail. It defines email
 * handling as being accomplished with the JavaMail packages.
 *
 *
 */
public interface EbiMailStateChangeListener extends  EbiStateChangeListener
{
	/**
	 * Addresses use the JavaMail Address type; host names the mail server to send through.
	 */
	public String getFrom();
	public void setFrom( String from );
	public Address[] getTo();
	public void setTo( Address[] to );
	public Address[] getCC();
	public void setCC( Address[] cc );
	public Address[] getBCC();
	public void setBCC( Address[] bcc );
	public String getHost();
	public void setHost( String host );
	public String getSubject();
	public void setSubject( String subject );
	public String getMsgText();
	public void setMsgText( String msgText );
	public Address[] getReplyTo();
	public void setReplyTo( Address[] replyTo );
}
