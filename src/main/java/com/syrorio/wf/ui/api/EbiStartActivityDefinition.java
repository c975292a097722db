package com.syrorio.wf.ui.api;

/**
 * This interface defines the methods a Start activity component
 * must implement to have a definition.
 */
public interface EbiStartActivityDefinition extends EbiProcessNodeDefinition {
    /**
     * The start document content and its name are stored separately.
     */
    public String getStartDocument();
    
    public void setStartDocument(String doc);
    
    public String getStartDocumentName();
    
    public void setStartDocumentName(String docName);
}
