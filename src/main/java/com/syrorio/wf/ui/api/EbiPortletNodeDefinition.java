package com.syrorio.wf.ui.api;

/**
 * The interface that PortletNode definition classes must
 * implement.
 */
public interface EbiPortletNodeDefinition extends EbiUserActivityDefinition
{
	/**
	 * Set the name of the portlet.
	 */
	public void setPortlet(String newPortlet); 

	/**
	 * Get the name of the portlet.
	 */
	public String getPortlet();
}
