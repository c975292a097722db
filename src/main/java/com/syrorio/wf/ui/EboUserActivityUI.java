package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiUserActivityDefinition;
import com.syrorio.wf.ui.api.EbiWorkflowActivity;

import java.util.Map;

/** 
	This class represents a user interface component for a User Activity.
 */

public class EboUserActivityUI	extends EboProcessNodeUI
								implements EbiWorkflowActivity
{
    private final static String	DEFINITION_CLASS	= "com.syrorio.wf.ui.definition.EboUserActivityDefinition";

	/**
	Default Constructor
	 */
	public EboUserActivityUI()
	{
		super();
	}

	/**
	*	Gets the type of this Activity. 
	*	@return String - The Type of this Activity
	*/
	public String getType()
	{
		return "User activity";
	}

	/**
	* 	Get the full path of the class name for which this Activity is defining the properties for the EbiWorkflowActivity.
	* 
	* 	@return	String	- the definition class name
	*/
	public String getDefinitionClassName()
	{
		return DEFINITION_CLASS;
	}

	/**
	 * 	Get the Addressees. 
	 * 	@return Map
	 */
	public Map getAddressee()
	{
		// Delegates to the wrapped component, which must be an EbiUserActivityDefinition; any
		// other type fails with a ClassCastException.
		return((EbiUserActivityDefinition)m_component).getAddressee();
	}

	/**
	 * 	Set the Addressee. 
	 * 	@param s Map
	 */
	public void setAddressee(Map s)
	{
		((EbiUserActivityDefinition) m_component).setAddressee(s);
	}

	/**
	*	Set the XFlow Component.
	*	X Flow is not yet supported.
	* 	@param f String
	*/
        public void setXFlowComponent(String f) { }

        /**
        *       Get the XFlow Component.
        *       X Flow is not yet supported.
        *       @return String
        */
        public String getXFlowComponent() { return("");}

	/**
	*	Set the Portlet.
	*	Portlet is not yet supported.
	* 	@param p String
	*/
	public void setPortlet(String p) {}

	/**
	*	Get the Portlet.
	*	Portlet is not yet supported.
	* 	@return String
	*/
	public String getPortlet() { return(""); }
}
