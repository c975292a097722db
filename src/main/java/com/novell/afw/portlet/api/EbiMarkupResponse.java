package com.novell.afw.portlet.api;

import com.novell.afw.wsrp.core.Extension;

import java.util.Collection;

/**
 * interface represents the markup response for a portlet.
 * It contains:
 * <table>
 * <tr><td>markupContext</td><td>markup returned by a portlet</td></tr>
 * <tr><td>extensions</td><td>extensions associated with this response.</td></tr>
 * </table>
 */
public interface EbiMarkupResponse
{
	/**
	 * get the markup returned by the portlet
	 * @return markup context
	 */
	public EbiMarkupContext getMarkupContext();
	
	/**
	 * get the property
	 * @return property associated with this response.
	 */
	public String getProperty(String name);
	
	/** 
	 * Retriever all properties for the supplied name
	 * @return Properties named name
	 */
	public Collection getProperties(String name);
	
	/**
	 * get the extensions
	 * @return extensions associated with this response
	 */
	public Extension[] getExtensions();
	
	/**
	 * set the extensions for this response
	 * @param extensions
	 */
	public void setExtensions(Extension[] extensions);

}
