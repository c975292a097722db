/*
 * Describes one portlet application: its producer ID, context name and PortletContext, its portlet
 * models by name or as a collection, and its custom modes, window states, user attributes and
 * security constraints.
 */
package com.novell.afw.portlet.api;

import java.util.Collection;

import javax.portlet.PortletContext;

public interface EbiPortletAppModel
{	
	public String getProducerID();

	public String getPortletAppContextName();
	
	public PortletContext getPortletContext();

	public EbiPortletInfoManager getPortletInfoManager();

	public EbiNovellPortletModel getPortletModel( String portletName );
	
	public Collection getPortletModels();

	public Collection getCustomPortletModes();

	public Collection getCustomWindowStates();

	public Collection getUserAttributes();

	public Collection getSecurityConstraints();

}
