/*
 * Declares the markup a portlet hands back as getter and setter pairs: the content as text and as
 * bytes, its MIME type and locale, caching and URL rewriting flags, and a preferred title.
 */
package com.novell.afw.portlet.api;

import com.novell.afw.wsrp.core.CacheControl;

import java.util.Locale;

/**
 * interface defnes the markup context returned by a portlet
 */
public interface EbiMarkupContext
{
	/**
	 * The result is a Boolean wrapper and may be null; unboxing a null into a boolean throws
	 * NullPointerException, so check it before using it in a condition.
	 */
	public Boolean getUseCachedMarkup();
	
	public void setUseCachedMarkup(Boolean useCachedMarkup);
	
	public String getMimeType();
	
	public void setMimeType(String mimeType);
	
	public String getMarkupString();
	
	public void setMarkupString(String markupString);
	
	public byte[] getMarkupBinary();
	
	public void setMarkupBinary(byte[] markupBinary);
	
	public Locale getLocale();
	
	public void setLocale(Locale locale);
	
	public Boolean getRequiresUrlRewriting();
	
	public void setRequiresUrlRewriting(Boolean requiresUrlRewriting);
	
	public CacheControl getCacheControl();
	
	public void setCacheControl(CacheControl cacheControl);
	
	public String getPreferredTitle();
	
	public void setPreferredTitle(String preferredTitle);
}
