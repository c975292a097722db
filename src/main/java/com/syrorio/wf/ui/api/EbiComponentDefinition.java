package com.syrorio.wf.ui.api;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This interface defines the methods a process component must
 * implement to have a definition.
 */
public interface EbiComponentDefinition {
    /**
     * Property names under which the pre, post and copy scope arrays are stored; implementations
     * reading or writing scopes must use these exact keys.
     */
    public final static String PRE_SCOPES_PROPERTY = "PreScopes";
    public final static String POST_SCOPES_PROPERTY = "PostScopes";
    public final static String COPY_SCOPES_PROPERTY = "CopyScopes";	
    
    
    /**
     * Three entry points set up the definition: fresh in a document, loaded from an existing
     * element, or re-bound to another document.
     */
    public void initializeAsNew(Document document);

    public void initializeFromFile(Element document);

    public void reinitialize(Document document);

    public String getId();

    public void newId();

    public void setName(String name);

    public String getName();

    public void setDescription(String desc);

    public String getDescription();

    public void remove();

    /**
     * When nullIfEmpty is true, an empty value may be stored as null rather than as an empty
     * property.
     */
    public void setProperty(String name, Object value, String type,boolean nullIfEmpty);

    public void setProperty(String name, Object value, String type);    
    
    /**
     * Returns the property element for the given name from this component's element.
     */
    public Element getProperty(String name);

    public NodeList getProperties();

    public Element getElement();
    
    /**
     * Get Copy Scope from Input Document.
     */
    public Map[] getCopyScopes();
    
    /**
     * Set Copy Scope for input document.
     */
    public void setCopyScopes(Map[] newCopyScopes);    
    
    /**
     * Get Prescope for input document.
     */
    public Map[] getPreScopes();
    
    /**
     * Set Prescope for input document.
     */
    public void setPreScopes(Map[] newPreScopes);

    /**
     * Get Postscope for input document.
     */
    public Map[] getPostScopes();
    
    /**
     * Set Postscope for input document.
     */
    public void setPostScopes(Map[] newPostScopes);
}
