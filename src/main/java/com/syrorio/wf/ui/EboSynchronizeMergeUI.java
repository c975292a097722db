package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiProcessNodeUI;
import com.syrorio.wf.ui.api.EbiWorkflowActivity;

/** 
	This class represents a user interface component for a Synchronize Merge.
 */

public class EboSynchronizeMergeUI	extends EboComponentUI
									implements EbiProcessNodeUI, EbiWorkflowActivity
{
    private final static String	ME	= "EboSynchronizeMergeUI";
    private final static String	DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboSynchronizeMergeDefinition";

	/**
	Default Constructor
	 */
	public EboSynchronizeMergeUI()
	{
		super();
	}

	/**
		Gets the type of this activity. 
	*	@return String
	*/
	public String getType()
	{
		// This literal is what the read-only "type" property shows in the editor.
		return "Synchronize merge";
	}

	/**
	* 	Get the full path of the class name for which this Activity is defining the properties for the EbiWorkflowActivity.
	* 
	* 	@return	String	- the definition class name
	*/
	public String getDefinitionClassName()
	{
		// Named by string, so renaming the definition class requires changing this value too.
		return DEFINITION_CLASS;
	}
}
