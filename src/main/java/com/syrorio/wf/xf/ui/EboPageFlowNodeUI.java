/*
 * Exposes the pageflow activity's single PageFlow setting as a bean property that reads and writes
 * the inherited m_component, cast to the pageflow node definition interface. It also reports a
 * fixed type label and the name of the definition class.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiPageFlowNodeDefinition;

public class EboPageFlowNodeUI extends EboProcessNodeUI implements EbiPageflowActivity, EbiConstants
{
	private static final String DEFINITION_CLASS = "com.syrorio.wf.xf.ui.definition.EboPageFlowNodeDefinition";

	public String getType()
	{
		return "Pageflow activity";
	}

	public String getDefinitionClassName()
	{
		return DEFINITION_CLASS;
	}
	
 	public void setPageFlow(String editorValue)
	{
		((EbiPageFlowNodeDefinition)m_component).setPageFlowProperty(editorValue);
	}

	public String getPageFlow()
	{
		return ((EbiPageFlowNodeDefinition)m_component).getPageFlowProperty();
	}	
}
