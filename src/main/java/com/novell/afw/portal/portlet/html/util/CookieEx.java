/*
 * Extends the servlet Cookie with an expiry held as a long that stays -1 until setExpires sets it.
 */
package com.novell.afw.portal.portlet.html.util;

import javax.servlet.http.Cookie;

public class CookieEx extends Cookie
{
	
	private long expires = -1;
	
	
	public void setExpires(long expires)
	{
		this.expires = expires;
	}
	
	public long getExpires()
	{
		return expires;
	}

	public CookieEx(String name, String value)
	{
		super(name, value);
	}

}
