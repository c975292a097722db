/*
 * An element that accepts only a SOAPFault as its parent; its constructors pass the name straight
 * to SOAPElementImpl, and only the parent setter adds a check.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;

public class SOAPFaultElementImpl extends SOAPElementImpl implements org.w3c.dom.Element, javax.xml.soap.SOAPFaultElement {

	// Constructor
	public SOAPFaultElementImpl(String qualifiedName) throws SOAPException {

		super(qualifiedName);

	}

	// Constructor
	public SOAPFaultElementImpl(NameImpl elementName) throws SOAPException {

		super(elementName);

	}

	// Constructor
	public SOAPFaultElementImpl(Name elementName) throws SOAPException {

		super(elementName);
	}

	/**
	 * setParentElement
	 * 
	 * @param element
	 *            SOAPElement
	 * @throws SOAPException
	 */
	public void setParentElement(SOAPElement element) throws SOAPException {

		// A null parent is let through; any other parent must be a SOAPFault.
		// SOAPElementImpl.addChildElement calls setParentElement before it touches its child list,
		// so adding this element under a non-fault element throws and leaves that list unchanged.
		if ((element != null) && !(element instanceof SOAPFault)) {

			// Throw an exception
			throw new SOAPException("Parent element must be a SOAPFault");

		}

		// Make the call
		super.setParentElement(element);

	}

}
