/*
 * Component definition contract exposing one string property, keyed by the constant Servlet.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiServletNodeDefinition extends EbiComponentDefinition
{
	static final String SERVLET_PROPERTY  = "Servlet";

	public String getServletProperty();
	public void setServletProperty(String strJNDIName);
}
