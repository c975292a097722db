/*
 * Represents one entry inside a SOAP fault detail. Its element name is built through the
 * SOAPElementImpl constructors, and the class limits which parent it may be attached to.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;

import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

public class DetailEntryImpl extends SOAPElementImpl implements DetailEntry
{

	/**
	 * Constructor taking a qualified name as string.
	 * 
	 * @param qnameString
	 * @throws SOAPException
	 */
	public DetailEntryImpl(String qnameString) throws SOAPException
	{
		super(qnameString);
	}

	public DetailEntryImpl(NameImpl name) throws SOAPException
	{
		super(name);
	}

	public DetailEntryImpl(Name name) throws SOAPException
	{
		super(name);
	}

	public void setParentElement(SOAPElement parent) throws SOAPException
	{
		// A null parent is passed on, while any parent that is not a Detail is refused before the
		// superclass records it.
		if (parent != null && !(parent instanceof Detail))
			throw new SOAPException("Parent element must be a Detail");

		super.setParentElement(parent);
	}
}
