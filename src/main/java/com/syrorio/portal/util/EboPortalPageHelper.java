package com.syrorio.portal.util;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPortalPID;

import org.w3c.dom.Document;

/**
 * Static helper class for page definition objects
 */
public class EboPortalPageHelper
{
	/**
	 * Page lookup by resource path; currently always yields null.
	 * @param resourcePath The resource path of the page xml
	 * @return null
	 */	
	public static Document getPageAsDocument(String resourcePath)
	{				
		// Both branches return null, so this method currently never yields a document.
		if (resourcePath == null)
			return null;

		return null;
	}

	/**
	 * Page PID lookup by resource path; currently always yields null.
	 * @param resourcePath The resource path of the page xml
	 * @return null
	 */	
	public static EbiPortalPID getPageAsPortalPID(String resourcePath)
	{				
		if (resourcePath == null)
			return null;

		return null;
	}

	/**
	 * Returns the text "null" for a null pid, so it is safe to use in log messages.
	 */
	public static String toString(EbiPortalPID pid)
	{
		if(pid == null)
			return "null";
		else
			return pid.toString();
	}
	
	public static String toString(Document pdoc)
	{
		if(pdoc == null)
			return "null";
		else
			return EboXmlHelper.getXMLStringFromDocument(pdoc);
	}
}
