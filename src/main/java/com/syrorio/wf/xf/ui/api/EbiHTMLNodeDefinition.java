/*
 * Component definition contract with one string property, keyed by the constant HTML.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiHTMLNodeDefinition extends EbiComponentDefinition
{
	static final String HTML_PROPERTY  = "HTML";

	public String getHTMLProperty();
	public void setHTMLProperty(String strJNDIName);
}
