package com.syrorio.wf.api;

import org.w3c.dom.Element;

/**
 * Type names accepted by setPropertyType; VALUE is the name used for the value entry.
 */
public interface EbiProperty {
	public final static String TYPE_INT       = "integer";
	public final static String TYPE_FLOAT     = "float";
	public final static String TYPE_DOUBLE    = "double";
	public final static String TYPE_LONG      = "long";
	public final static String TYPE_BOOLEAN   = "boolean";
	public final static String TYPE_TIMESTAMP = "timestamp";
	public final static String TYPE_STRING    = "string";
	public final static String TYPE_ELEMENT   = "element";
	/**
	 * An "xpath" property holds an expression rather than a literal value.
	 */
	public final static String TYPE_XPATH     = "xpath";
	public final static String VALUE          = "value";

	/**
	 * Returns the name of the document	the property is associated with.
	 *
	 * @return The document name, or null if this is a workitem
	 * property	which	is not associated with any document.
	 */
	public String getDocumentName();

	/**
	 * Returns the name of the property
	 *
	 * @return The property name
	 */
	public String getPropertyName();

	/**
	 * Returns the value of the property
	 *
	 * @return The property value
	 */
	public String getPropertyValue();

	/**
	 * Get the XML element containing this property.
	 *
	 * @return XML element
	 */
	public Element getPropertyElement();

	/**
	 * Sets the value of the property
	 *
	 * @param val The new property value
	 */
	public void setPropertyValue(String val);

	/**
	 * Returns the type of this property: string, integer, float, etc.
	 *
	 * @return The property type
	 */
	public String getPropertyType();

	/**
	 * Sets the type of this property
	 *
	 * @param type The new property type
	 */
	public void setPropertyType(String type);

	/**
	 * Returns immutability status
	 *
	 * @return Boolean true if the property is immutable
	 */
	public boolean isImmutable();

	/**
	 * Returns true if this is a document property
	 *
	 * @return Boolean true if the property is associated with a document
	 */
	public boolean isDocumentProperty();

	/**
	 * Store property in XML
	 *
	 * @param ele The element to store the property into
	 */
	public void storeInto(Element ele);
}
