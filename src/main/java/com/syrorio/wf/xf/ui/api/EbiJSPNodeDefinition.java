/*
 * Component definition contract with one string property, keyed by the constant JSP.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiJSPNodeDefinition extends EbiComponentDefinition
{
	static final String JSP_PROPERTY  = "JSP";

	public String getJSPProperty();
	public void setJSPProperty(String strJSPName);
}
