package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;

import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

/**
 * Factory that builds plain elements and names; details come from DetailImpl.
 */
public class SOAPFactoryImpl extends SOAPFactory {

	/**
	 * createDetail
	 * 
	 * @throws SOAPException
	 * @return Detail
	 */
	public Detail createDetail() throws SOAPException {

		return new DetailImpl();

	}

	/**
	 * createElement
	 * 
	 * @param name
	 *            Name
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement createElement(Name name) throws SOAPException {

		// A null Name throws SOAPException in the element constructor.
		return new SOAPElementImpl(name);

	}

	/**
	 * createElement
	 * 
	 * @param qualifiedName
	 *            String
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement createElement(String qualifiedName) throws SOAPException {

		return (new SOAPElementImpl(new NameImpl(qualifiedName)));

	}

	/**
	 * createElement
	 * 
	 * @param localName
	 *            String
	 * @param prefix
	 *            String
	 * @param URI
	 *            String
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement createElement(String localName, String prefix, String URI) throws SOAPException {

		return new SOAPElementImpl(new NameImpl(localName, prefix, URI));

	}

	/**
	 * createName
	 * 
	 * @param nameString
	 *            String
	 * @throws SOAPException
	 * @return Name
	 */
	public Name createName(String nameString) throws SOAPException {

		return new NameImpl(nameString);

	}

	/**
	 * createName
	 * 
	 * @param localName
	 *            String
	 * @param prefix
	 *            String
	 * @param nameSpace
	 *            String
	 * @throws SOAPException
	 * @return Name
	 */
	public Name createName(String localName, String prefix, String nameSpace) throws SOAPException {

		// No check against declared namespaces here, unlike SOAPEnvelopeImpl.createName.
		return new NameImpl(localName, prefix, nameSpace);

	}


    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

	public javax.xml.soap.SOAPElement createElement(javax.xml.namespace.QName qname) throws SOAPException {
		return new SOAPElementImpl((Name) new NameImpl(qname.getLocalPart(), qname.getPrefix(), qname.getNamespaceURI()));
	}

	public javax.xml.soap.SOAPFault createFault() throws SOAPException {
		return new SOAPFaultImpl();
	}

	public javax.xml.soap.SOAPFault createFault(String reasonText, javax.xml.namespace.QName faultCode) throws SOAPException {
		SOAPFaultImpl fault = new SOAPFaultImpl();
		fault.setFaultCode(faultCode);
		fault.setFaultString(reasonText);
		return fault;
	}
}
