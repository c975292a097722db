package com.syrorio.wf.composer.ui;

import com.syrorio.grapheditor.api.AgiGraphObjectStateRequestor;
import com.syrorio.wf.composer.activity.EbiComposerActivityConstants;
import com.syrorio.wf.composer.ui.api.EbiComposerActivityDefinition;
import com.syrorio.wf.ui.EboAutomaticActivityUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.ui.api.EbiWorkflowActivity;

/**
 * This is the UI component for a Composer Activity node definition
 */
public class EboComposerActivityUI extends EboAutomaticActivityUI implements EbiComposerActivityConstants, EbiWorkflowActivity, EbiPageflowActivity, AgiGraphObjectStateRequestor{

	// Class name of the component definition.
	public static final String DEFINITION_CLASS          = "com.syrorio.wf.composer.ui.definition.EboComposerActivityDefinition";

	public EboComposerActivityUI(){
		super();
	}

	public String getDefinitionClassName(){
		return DEFINITION_CLASS;
	}

	public String getType(){
		return "Composer service";
	}
	
	/**
	 * Get the name of the Composer Service that will be invoked
	 *
	 * @return the Composer Service to be invoked
	 */
	public String getComposerServiceName(){
		// These accessors cast the held component to the composer definition; a component of
		// another type fails with ClassCastException.
		return ((EbiComposerActivityDefinition)m_component).getComposerServiceNameProperty();
	}    

	/**
	 * Set the Composer Service to be invoked
	 *
	 * @param val - the Composer Service locator
	 */
	public void setComposerServiceName(String val){
		// Null is ignored so an editor clearing the field cannot wipe the stored value; an empty
		// string is still stored.
		if (val==null) return;
		( (EbiComposerActivityDefinition) m_component).setComposerServiceNameProperty(val);
	}

	/**
	 * Get the name of the Composer Service input document property.
	 * Note: This is a path to a property.
	 *
	 * @return the Composer Service input document property.
	 */
	public String getComposerServiceInputDocument() {
		return ((EbiComposerActivityDefinition)m_component).getComposerServiceInputDocumentProperty(); 
	}  

	/**
	 * Set the Composer Service name input document property.
	 *
	 * @param val - the Composer Service input document property.
	 */
	public void setComposerServiceInputDocument(String val){
		if (val==null) return;
		( (EbiComposerActivityDefinition) m_component).setComposerServiceInputDocumentProperty(val);
	}

	/**
	 * Get the name of the Composer Service output document property.
	 * Note: This is a path to a property.
	 *
	 * @return the Composer Service output document property.
	 */
	public String getComposerServiceOutputDocument(){
		return ((EbiComposerActivityDefinition)m_component).getComposerServiceOutputDocumentProperty(); 
	}    

	/**
	 * Set the Composer Service output document property.
	 * Note: This is a path to a property.
	 *
	 * @param val - the Composer Service output document property.
	 */
	public void setComposerServiceOutputDocument(String val){
		if (val==null) return;
		(  ( EbiComposerActivityDefinition) m_component).setComposerServiceOutputDocumentProperty(val);
	}

	// Selection state is ignored for this activity.
	public void setSelected(boolean isSelected){
	}

}
