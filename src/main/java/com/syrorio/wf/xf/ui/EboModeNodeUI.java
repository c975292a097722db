/*
 * Exposes the mode node's settings as bean accessors that forward to the inherited m_component,
 * cast to the mode node definition interface. The UI keeps no state of its own. If the component
 * is not that interface type, each accessor throws ClassCastException.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.ui.EboComponentUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.ui.api.EbiProcessNodeUI;
import com.syrorio.wf.xf.ui.api.EbiModeNodeDefinition;

public class EboModeNodeUI extends EboComponentUI implements EbiProcessNodeUI, EbiPageflowActivity
{
	
	public String getType()
	{
		return "Mode";
	}

	public String getDefinitionClassName()
	{
		return "com.syrorio.wf.xf.ui.definition.EboModeNodeDefinition";
	}

   public String getMode()
	{
		return ((EbiModeNodeDefinition)m_component).getMode();
	}
	public void setMode(String mode)
	{		
		((EbiModeNodeDefinition)m_component).setMode(mode);
	}
	public String getDefault()
	{
		return ((EbiModeNodeDefinition)m_component).getDefault();
	}

	public String getXPath()
	{
		return ((EbiModeNodeDefinition)m_component).getXPath();
	}

	public void setXPath(String xpath)
	{
		((EbiModeNodeDefinition)m_component).setXPath(xpath);
	}

	/**
	 * The bean property named Default is read through this boolean is-method and written through
	 * setDefault(boolean). getDefault instead returns a String taken from the definition.
	 */
	public boolean isDefault()
	{
		return ((EbiModeNodeDefinition)m_component).isDefault();
	}

	public void setDefault(boolean mode)
	{
		((EbiModeNodeDefinition)m_component).setDefault(mode);
	}
}
