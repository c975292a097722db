package com.syrorio.wf.core;

import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.resources.EboResourceUtil;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class encapsulates information about a Project or document property.
 */
public class EboProperty implements EbiProperty {
	/**
	 * A null document name means project scope.
	 */
	private String documentName = null;
	private String propertyName = null;
	/**
	 * Holds either a String or an Element. Which one depends on how the property was built.
	 */
	private Object propertyValue = null;
    private String propertyType = null;
	private boolean immutable = false;
	private boolean isScopedXPath = false;
	
    /**
     * Returns the name of the document this property is associated with.
     * @return the document name or null for project scope
     */
    public String getDocumentName()
    {
    	return(this.documentName);
    }

    /**
     * Returns the name of the property.
     * @return the name of the property
     */
    public String getPropertyName()
    {
    	return(this.propertyName);
    }

    /**
     * Returns the value of the property.
     * @return the String value of the property
     */
    public String getPropertyValue()
    {
    	// Throws ClassCastException if the stored value is an Element.
    	return((String)this.propertyValue);
    }

    /**
     * Sets the value of the property.
     * @param propertyValue the String value of the property.
     */
    public void setPropertyValue(String propertyValue)
    {
    	// Setters on an immutable property return silently instead of throwing.
    	if(this.isImmutable())
    	{
    		return;
    	}
    	this.propertyValue = propertyValue;
    }

    /**
     * Returns the value of the property.
     * @return the Element value of the property
     */
    public Element getPropertyElement()
    {
    	// Throws ClassCastException if the stored value is a String.
    	return((Element)this.propertyValue);
    }

    /**
     * Sets the value of the property.
     * @param propertyValue the Element value of the property.
     */
    public void setPropertyElement(Element propertyValue)
    {
    	if(this.isImmutable())
    	{
    		return;
    	}
    	this.propertyValue = propertyValue;
    }

    /**
     * Returns the type of the property.
     * @return the type of the property
     */
    public String getPropertyType()
    {
    	return(this.propertyType);
    }

    /**
     * Sets the type of the property.
     * @param propertyType the type of the property (element or value)
     */
    public void setPropertyType(String propertyType)
    {
    	if(this.isImmutable())
    	{
    		return;
    	}
    	this.propertyType = propertyType;
    }

    /**
     * Is this an immutable property. (The setters leave an immutable
     *  property unchanged.)
     * @return whether or not the property is immutable
     */
    public boolean isImmutable()
    {
    	return(this.immutable);
    }

    /**
     * Is the xpath value of this property scoped.
     * @return whether or not the xpath value is scoped
     */
    public boolean isScopedXPath()
    {
    	return(this.isScopedXPath);
    }

    /**
     * Is this a document scope property or a project scope property.
     *  This method is dependent on there being a document name associated
     *  with the property.
     * @return whether or not the property is a document property or 
     *  a project scope property
     */
    public boolean isDocumentProperty()
    {
    	// Scope depends only on documentName being non-null. An empty name still counts as
    	// document scope.
    	return(this.documentName != null);
    }

    /**
     * Stores the property information into an element.
     * @param element the property element to fill
     */
	public void storeInto(Element element)
	{
		// get the document for imported elements
		Document document = element.getOwnerDocument();
		
		// set the attributes of the document property
		element.setAttribute("name",this.propertyName);
        element.setAttribute("type",this.propertyType);
		// Written as "true" or "false", which the Element constructor reads back
		// case-insensitively.
		element.setAttribute("immutable",String.valueOf(this.immutable));
		element.setAttribute("isScopedXPath",String.valueOf(this.isScopedXPath));
		
		// if the property is an Element
		if(this.propertyValue instanceof Element)
		{
			// clear out existing children
			Node child = null;
			// Removes the old children so that repeated stores into the same element do not pile
			// up values.
			while((child = element.getFirstChild()) != null)
			{
				element.removeChild(child);
			}

			// import the new children
			element.appendChild(document.importNode((Element)this.propertyValue,true));
		}
		// if the property is a String
		else
		{
			// The String branch sets only the attribute. Any child elements from an earlier
			// Element store stay in place.
			element.setAttribute("value",(String)this.propertyValue);
		}
	}

    /**
     * Constructor.
     * @param propertyName name of the property
     * @param propertyValue value of the property
     * @param propertyType the type of the property (element or value)
     * @param immutable is the property immutable
     */
    public EboProperty(String propertyName, Object propertyValue,
            String propertyType, boolean immutable)
    {
    	// Without a document name or flag, the property is project scope and not a scoped XPath.
    	this(null, propertyName, propertyValue, propertyType, immutable, false);
    }
    

    /**
     * Constructor.
     * @param documentName name of the document attached to this property
     * @param propertyName name of the property
     * @param propertyValue value of the property
     * @param propertyType the type of the property (element or value)
     * @param immutable is the property immutable
     */
    public EboProperty(String documentName, String propertyName, Object propertyValue,
            String propertyType, boolean immutable)
    {
    	this(documentName, propertyName, propertyValue, propertyType, immutable, false);
    }
    

    /**
     * Constructor.
     * @param propertyName name of the property
     * @param propertyValue value of the property
     * @param propertyType the type of the property (element or value)
     * @param immutable is the property immutable
     * @param isScopedXPath boolean flag to determine if the xpath value in an xpath property is scoped or not
     */
    public EboProperty(String propertyName, Object propertyValue,
            String propertyType, boolean immutable, boolean isScopedXPath)
    {
    	this(null, propertyName, propertyValue, propertyType, immutable, isScopedXPath);
    }
    

    /**
     * Constructor.
     * @param documentName name of the document attached to this property
     * @param propertyName name of the property
     * @param propertyValue value of the property
     * @param propertyType the type of the property (element or value)
     * @param immutable is the property immutable
     * @param isScopedXPath boolean flag to determine if the xpath value in an xpath property is scoped or not
     */
    public EboProperty(String documentName, String propertyName, Object propertyValue,
            String propertyType, boolean immutable, boolean isScopedXPath)
    {
    	this.documentName = documentName;
    	this.propertyName = propertyName;
    	this.propertyValue = propertyValue;
    	this.propertyType = propertyType;
    	this.immutable = immutable;
    	this.isScopedXPath = isScopedXPath;
    }

    /**
     * Constructor.
     * @param element the document property element
     */
    public EboProperty(Element element)
    {
    	this(null, element);
    }

    /**
     * Constructor.
     * @param documentName name of the document attached to this property
     * @param element the document property element
     */
    public EboProperty(String documentName, Element element)
    {
    	// take the document name passed in
    	this.documentName = documentName;
    	
    	// is this an immutable property
    	boolean immutable = false;
    	// DOM returns "" for a missing attribute, so an absent attribute means false rather than a
    	// null dereference.
    	if(element.getAttribute("immutable").equalsIgnoreCase("true"))
    	{
    		immutable = true;
    	}
    	
    	// is this a scoped XPath property
    	boolean isScopedXPath = false;
    	if(element.getAttribute("isScopedXPath").equalsIgnoreCase("true"))
    	{
    		isScopedXPath = true;
    	}
    	
		// get the name of the property
		String propertyName = element.getAttribute("name");
		
        // get the type of the property
        String propertyType = element.getAttribute("type");

        // get the value of the property
        Object propertyValue = element.getAttribute("value");
        
        // if the property type is element
        if("element".equals(propertyType))
        {
			// "*[1]" selects the first child element. If there is none, the value becomes null. If
			// the XPath fails, the error is logged and the "value" attribute string is kept.
			try
			{
				// get first child node
	        	propertyValue = XPathAPI.selectSingleNode(element, "*[1]");
			}
			catch (TransformerException e)
			{
				EboFactory.getWorkflowLog().error(EboResourceUtil.getString("PROP_001", propertyName));
			}
        }

        // initialize the essential data
    	this.propertyName = propertyName;
    	// Element-typed properties hold a node of the source document, not a copy.
    	this.propertyValue = propertyValue;
    	this.propertyType = propertyType;
    	this.immutable = immutable;
    	this.isScopedXPath = isScopedXPath;
    }
}
