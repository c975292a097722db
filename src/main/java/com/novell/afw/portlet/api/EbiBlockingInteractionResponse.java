package com.novell.afw.portlet.api;

import com.novell.afw.wsrp.core.Extension;

import java.util.Collection;

/**
 * interface represents the blockingInteraction response for a portlet.
 * It contains:
 * <table>
 * <tr><td>redirectURL</td><td>URL returned by the portlet</td></tr>
 * <tr><td>navigationalState</td><td>the navigational state of the portlet</td></tr>
 * <tr><td>newWindowState</td><td>The new windows state of the portlet</td></tr>
 * <tr><td>markupContext</td><td>EbiMarkupContext for the returned markup</td></tr>
 * <tr><td>extensions</td><td>extensions associated with this response</td></tr>
 * </table>
 */
public interface EbiBlockingInteractionResponse
{
	/**
	 * gets the markup context associated with this response
	 * @return markup for the portlet.
	 */
	public EbiMarkupContext getMarkupContext();
	/**
	 * gets the URL returned by the portlet.
	 * @return the redirected URL by the portlet
	 */
	public String getRedirectURL();
	/**
	 * sets the redirect URL.
	 * @param url the redirect URL for this response
	 */
	public void setRedirectURL(String url);
	/**
	 * gets the navigationalState for this reponse.
	 * @return the navigational state
	 */
	public String getNavigationalState();
	/**
	 * gets the prefered window state for this response
	 * @return the window state for this response.
	 */
	public String getNewWindowState();
	/**
	 * gets the prefered mode for this response.
	 * @return the mode for this response.
	 */
	public String getNewMode();
	
	/**
	 * gets a property associated with this response.
	 * @return property associated with this response.
	 */
	public String getProperty(String name);
	/** 
	 * Retrieves all properties named name
	 * @return Properties named name
	 */
	public Collection getProperties(String name);
  /**
   * gets the extensions associated with this response
   * @return extensions associated with this response
   */
	public Extension[] getExtensions();
	/**
	 * sets the extensions for this response.
	 * @param extensions the extensions for this response
	 */
	public void setExtensions(Extension[] extensions);

}
