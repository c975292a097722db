package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiProcessNodeUI;
import com.syrorio.wf.ui.api.EbiStartActivityDefinition;
import com.syrorio.wf.ui.api.EbiWorkflowActivity;

/**
 * Start Activity UI - Used in process definitions 
 * 
 */
public class EboStartActivityUI extends EboComponentUI implements EbiProcessNodeUI, EbiWorkflowActivity
{
    /**
     * Loaded by name, so the class must exist at run time.
     */
    private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboStartActivityDefinition";

    /**
     * Returns the type of this UI
     * 
     * @return the type of this UI
     */
    public String getType() {
    	return "Start activity";
    }

    /**
     * Returns the definition class name
     * 
     * @return the definition class name
     */
    public String getDefinitionClassName() {
    	return DEFINITION_CLASS;
    }
    
    /**
     * Sets the start document attribute
     * 
     * @param startDocument The start document 
     */
    public void setStartDocument(String startDocument) {
    	((EbiStartActivityDefinition)m_component).setStartDocument(startDocument);
    }
    
    /**
     * Returns the start document attribute
     * 
     * @return The start document
     */
    public String getStartDocument() {
    	// Returns exactly what the definition holds; no default is applied here.
    	return ((EbiStartActivityDefinition)m_component).getStartDocument();
    }

    /**
     * Sets the name of the exposed element on start document attribute
     * 
     * @param startDocumentName The name to use
     */
    public void setStartDocumentName(String startDocumentName) {
    	((EbiStartActivityDefinition)m_component).setStartDocumentName(startDocumentName);
    }

    /**
     * Returns the name of the exposed element on start document attribute
     * 
     * @return the name to use
     */
    public String getStartDocumentName() {
    	return ((EbiStartActivityDefinition)m_component).getStartDocumentName();
    }

}
