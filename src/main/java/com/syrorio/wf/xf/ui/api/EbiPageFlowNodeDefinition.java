/*
 * Component definition contract holding one string property, keyed by the constant PageFlow.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiPageFlowNodeDefinition extends EbiComponentDefinition
{
	static final String PAGEFLOW_PROPERTY  = "PageFlow";

	public String getPageFlowProperty();
	public void setPageFlowProperty(String strJPFName);
}
