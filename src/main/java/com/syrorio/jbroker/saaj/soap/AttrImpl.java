package com.syrorio.jbroker.saaj.soap;

import javax.xml.soap.Name;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A DOM attribute bound to one owner element. Its name is a SAAJ Name, and its value may be null
 * until it is set.
 */
public class AttrImpl extends DOMNodeImpl implements Attr
{

	private Element _element;

	private String _value = null;

	private boolean _specified = true;

	public AttrImpl(Name name, Element elem, Document owner)
	{
		_name = name;
		_element = elem;
		_nodeType = Node.ATTRIBUTE_NODE;
		_owner = owner;
	}

	public AttrImpl(Name name, Element elem, Document owner, String value)
	{
		this(name, elem, owner);
		_value = value;
	}

	public AttrImpl(Name name, Element elem, Document owner, String value, boolean specified)
	{
		this(name, elem, owner);
		_value = value;
		_specified = specified;
	}

	/**
	 * @return the name of this attribute
	 */
	public String getName()
	{
		return _name.getQualifiedName();
	}

	/**
	 * @return the Element node this attribute is attached to
	 */
	public Element getOwnerElement()
	{
		return _element;
	}

	/**
	 * @return whether this attribute was explicitly given a value
	 */
	public boolean getSpecified()
	{
		return _specified;
	}

	/**
	 * On retrieval, the value of the attribute is returned as a string.
	 */
	public String getValue()
	{
		return _value;
	}

	/**
	 * Sets the string giving the value of the attribute.
	 * 
	 * @param value
	 */
	public void setValue(String value)
	{
		_value = value;
	}

	/**
	 * Two attributes are equal when they have the same owner element and name; the value is
	 * ignored. This requires a non-null owner element.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof AttrImpl)) return false;

		AttrImpl temp = (AttrImpl) obj;

		return (getOwnerElement().equals(temp.getOwnerElement()) && _name.equals(temp._name));
	}

	/**
	 * The hash uses the owner element and the name, matching equals; the value is ignored.
	 */
	public int hashCode()
	{
		return (_element != null) ? (_element.hashCode() + _name.hashCode()) : _name.hashCode();
	}

	public String toString()
	{
		return _name.toString() + "=" + _value;
	}

    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

	public org.w3c.dom.TypeInfo getSchemaTypeInfo()
	{
		return null;
	}

	/** IDs are not tracked. */
	public boolean isId()
	{
		return false;
	}
}
