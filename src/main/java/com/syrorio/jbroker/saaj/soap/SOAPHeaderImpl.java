/*
 * Holds SOAP 1.1 header entries and lets callers list or remove them, either all of them or only
 * those aimed at one actor. Both kinds of lookup first collect matching children into a new list
 * and, when asked to cull, detach them only after the scan is done. The returned iterator walks
 * that list. Children that are not header elements, such as text, are ignored. The header only
 * accepts an envelope as parent, and on detach it asks its former envelope to forget it.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;

public class SOAPHeaderImpl extends SOAPElementImpl implements SOAPHeader
{
	public SOAPHeaderImpl() throws SOAPException
	{
		this("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
	}

	public SOAPHeaderImpl(String prefix, String uri) throws SOAPException
	{
		super(new NameImpl("Header", prefix, uri));
	}
	
	/**
	 * 
	 * @return javax.xml.soap.SOAPHeaderElement
	 */
	public SOAPHeaderElement addHeaderElement(Name name) throws SOAPException
	{
		// Each new entry is appended to the end of the child list.
		SOAPHeaderElementImpl she = new SOAPHeaderElementImpl(name);
		addChildElement(she);
		return she;
	}

	/**
	 * 
	 * @return javax.xml.soap.SOAPHeaderElement
	 */
	public SOAPHeaderElement addHeaderElement(NameImpl name) throws SOAPException
	{
		return addHeaderElement((Name)name);
	}
		
	/**
	 * 
	 * @return java.util.Iterator
	 */
	public Iterator examineHeaderElements(String URI)
	{
		return findMatchingElements(URI, false, false);
	}
	
	/**
	 * 
	 * @return java.util.Iterator
	 */
	public Iterator examineMustUnderstandHeaderElements(String URI)
	{
		return findMatchingElements(URI, false, true);
	}

	/**
	 * 
	 * @return java.util.Iterator
	 */
	public Iterator examineAllHeaderElements()
	{
		return findAllHeaderElements(false);
	}

	/**
	 * 
	 * @return java.util.Iterator
	 */
	public Iterator extractHeaderElements(String URI)
	{
		return findMatchingElements(URI, true, false);
	}
	
	/**
	 * 
	 * @return java.util.Iterator
	 */
	public Iterator extractAllHeaderElements()
	{
		return findAllHeaderElements(true);
	}
	
	/**
	 * Collects the header elements whose actor matches the given URI; an
	 * element without an actor counts as the "next" actor.
	 * 
	 * @return java.util.Iterator
	 * @param URI the actor to match
	 * @param cull whether the matching elements are detached
	 * @param mustUnderstand whether only mustUnderstand elements match
	 */
	public Iterator findMatchingElements(String URI, boolean cull, boolean mustUnderstand)
	{
		// A null or empty actor is rejected up front, because an entry with no actor is matched as
		// the "next" actor and never as "".
		if(URI == null || URI.equals(""))
			throw new IllegalArgumentException("Invalid value for actor");
			
		Iterator headers = getChildElements();
		ArrayList newHeaders = new ArrayList();
		while(headers.hasNext())
		{
			Object obj = headers.next();
			if(obj instanceof SOAPHeaderElement)
			{
				SOAPHeaderElement header = (SOAPHeaderElement)obj;
				String actor = header.getActor();
				if((actor == null) || actor.equals(""))
					actor = "http://schemas.xmlsoap.org/soap/actor/next";
					
				// Actor URIs are compared ignoring case.
				if(!actor.equalsIgnoreCase(URI))
					continue;
					
				if(mustUnderstand && !header.getMustUnderstand())
					continue;
					
				newHeaders.add(header);
			}
		}
		
		// Detaching happens after the loop, so the child iterator finishes before the tree
		// changes. The caller still gets the detached elements.
		if(cull)
		{
			for(int i = 0; i < newHeaders.size(); i++)
				((SOAPHeaderElement)newHeaders.get(i)).detachNode();
		}
		
		// The iterator is over a new list, so later changes to the header do not change what it
		// yields.
		return newHeaders.iterator();
	}

	/**
	 * 
	 * @return java.util.Iterator
	 * @param cull whether the elements are detached
	 */
	public Iterator findAllHeaderElements(boolean cull)
	{
		Iterator headers = getChildElements();
		ArrayList newHeaders = new ArrayList();
		while(headers.hasNext())
		{
			Object obj = headers.next();
			if(obj instanceof SOAPHeaderElement)
			{
				SOAPHeaderElement header = (SOAPHeaderElement)obj;
				newHeaders.add(header);
			}
		}

		// With cull set, the header has no header-element children left afterwards, though
		// non-header children stay.
		if(cull)
		{
			for(int i = 0; i < newHeaders.size(); i++)
				((SOAPHeaderElement)newHeaders.get(i)).detachNode();
		}

		return newHeaders.iterator();
	}

	public void detachNode(){
		// The parent is read before super.detachNode() because the envelope must be told
		// afterwards to drop its header reference.
		SOAPElement parent = getParentElement();
		super.detachNode();
		if (parent instanceof javax.xml.soap.SOAPEnvelope)
			((SOAPEnvelopeImpl)parent).removeHeader();
	}
	
	public void setParentElement(SOAPElement se) throws SOAPException
	{
		// A null parent fails this instanceof test too, so it also throws SOAPException.
		if(!(se instanceof SOAPEnvelope))
			throw new SOAPException("Parent element must be a SOAPEnvelope");
		super.setParentElement(se);
	}

    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

	public SOAPHeaderElement addHeaderElement(javax.xml.namespace.QName qname) throws SOAPException
	{
		// The QName's local part, prefix and namespace URI become the element's name.
		return addHeaderElement(new NameImpl(qname.getLocalPart(), qname.getPrefix(), qname.getNamespaceURI()));
	}

	/** SOAP 1.2 only; this is a SOAP 1.1 header. */
	public SOAPHeaderElement addNotUnderstoodHeaderElement(javax.xml.namespace.QName qname) throws SOAPException
	{
		// These SOAP 1.2 header kinds throw an unchecked exception, not SOAPException.
		throw new UnsupportedOperationException("NotUnderstood header elements are SOAP 1.2 only");
	}

	public SOAPHeaderElement addUpgradeHeaderElement(Iterator supportedSoapUris) throws SOAPException
	{
		throw new UnsupportedOperationException("Upgrade header elements are SOAP 1.2 only");
	}

	public SOAPHeaderElement addUpgradeHeaderElement(String[] supportedSoapUris) throws SOAPException
	{
		throw new UnsupportedOperationException("Upgrade header elements are SOAP 1.2 only");
	}

	public SOAPHeaderElement addUpgradeHeaderElement(String supportedSoapUri) throws SOAPException
	{
		throw new UnsupportedOperationException("Upgrade header elements are SOAP 1.2 only");
	}
}
