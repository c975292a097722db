/*
 * Models the detail element of a SOAP fault, named with the local name detail, whose entries are
 * created and appended as its children.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;

import java.util.Iterator;

import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;

public class DetailImpl extends SOAPFaultElementImpl implements Detail
{

	public DetailImpl() throws SOAPException
	{
		super(new NameImpl("detail"));
	}

	public DetailEntry addDetailEntry(Name name) throws SOAPException
	{
		DetailEntryImpl detailEntry = new DetailEntryImpl(name);
		addChildElement(detailEntry);
		return detailEntry;
	}

	public Iterator getDetailEntries()
	{
		// The entries are whatever getChildElements yields, since no separate list of entries is
		// kept.
		return getChildElements();
	}

    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

	public DetailEntry addDetailEntry(javax.xml.namespace.QName qname) throws SOAPException
	{
		// The QName parts are passed to NameImpl as local name, prefix and URI, in that order.
		return addDetailEntry(new NameImpl(qname.getLocalPart(), qname.getPrefix(), qname.getNamespaceURI()));
	}
}
