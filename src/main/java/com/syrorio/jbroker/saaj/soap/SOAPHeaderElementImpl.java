package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;

/**
 * Header entry whose actor and mustUnderstand attributes use the SOAP-ENV prefix.
 */
public class SOAPHeaderElementImpl extends SOAPElementImpl implements SOAPHeaderElement
{
	private final Name actorName = new NameImpl("SOAP-ENV:actor");
	private final Name mustUnderstandName = new NameImpl("SOAP-ENV:mustUnderstand");

	public SOAPHeaderElementImpl(NameImpl soapname) throws SOAPException
	{
		super(soapname);
	}

	public SOAPHeaderElementImpl(Name soapname) throws SOAPException
	{
		super(soapname);
	}
	
	/**
	 * Returns the URI of the actor attribute, or <CODE>null</CODE> if no
	 * actor is specified.
	 * 
	 * @return java.lang.String
	 */
	public String getActor(){
		return getAttributeValue(actorName);
	}

	/**
	 * Returns the mustUnderstand attribute for this <CODE>SOAPHeaderElement</CODE> object.
	 * 
	 * @return <CODE>true</CODE> if the mustUnderstand attribute of this <CODE>SOAPHeaderElement</CODE>
	 * object is turned "on"; <CODE>false</CODE> otherwise
	 */
	public boolean getMustUnderstand()
	{
		java.lang.String mustUnderstand = getAttributeValue(mustUnderstandName);
		// Only the exact value "1" counts as true; "true" or any other text reads as false.
		return (mustUnderstand != null) && (mustUnderstand.equals("1"));
	}

	public void setActor(String URI){
		try
		{
			// Removing first keeps a single actor attribute; a SOAPException from either step is
			// silently dropped, so the attribute may end up missing.
			removeAttribute(actorName);
			addAttribute(actorName, URI);
		}
		catch(SOAPException se) { }
	}

	/**
	 * Sets the mustUnderstand attribute for this <CODE>SOAPHeaderElement</CODE> object
	 * to be turned on or off.
	 * 
	 * @param mustUnderstand <CODE>true</CODE> to turn the mustUnderstand attribute on;
	 * <CODE>false</CODE> to turn it off
	 */
	public void setMustUnderstand(boolean mustUnderstand){
		try
		{
			removeAttribute(mustUnderstandName);
			// Writes "1" or "0" rather than omitting the attribute when false.
			addAttribute(mustUnderstandName, mustUnderstand ? "1" : "0");
		}
		catch(SOAPException se) { }
	}
	
	/**
	 * Sets the parent of this <CODE>SOAPElement</CODE> object to be the given <CODE>SOAPElement</CODE> object.
	 * 
	 * @param se the <CODE>SOAPElement</CODE> object to be set as the parent of this <CODE>SOAPElement</CODE> object
	 * @exception IllegalArgumentException if the given element is not <CODE>null</CODE> and not a <CODE>SOAPHeader</CODE>
	 */
	public void setParentElement(SOAPElement se) throws SOAPException
	{
		// Null is accepted so the element can be detached; any other non-header parent is refused.
		if((se != null) && !(se instanceof SOAPHeader))
			throw new IllegalArgumentException("Parent element must be a SOAPHeader");
		super.setParentElement(se);
	}

    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

	/** In SOAP 1.1 the role is the actor. */
	public void setRole(String uri) throws SOAPException
	{
		setActor(uri);
	}

	public String getRole()
	{
		return getActor();
	}

	/** SOAP 1.2 only. */
	public void setRelay(boolean relay) throws SOAPException
	{
		throw new UnsupportedOperationException("relay is SOAP 1.2 only");
	}

	public boolean getRelay()
	{
		throw new UnsupportedOperationException("relay is SOAP 1.2 only");
	}
}
