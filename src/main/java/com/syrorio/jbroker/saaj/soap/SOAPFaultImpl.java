/*
 * Builds and serializes a SOAP 1.1 Fault body element. Its faultcode, faultstring, faultactor and
 * detail children are each held in a field as well as in the child list. Setters detach the old
 * child before adding a new one, and remove clears a field when its child is taken out another
 * way, so each field names the live child or is null. writeTo uses these fields to write the four
 * standard children first, in a fixed order, and then any other children. SAAJ 1.3 members map
 * role to actor and fault-code QNames to prefixed text, and the SOAP 1.2 members throw
 * UnsupportedOperationException.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;
import com.syrorio.jbroker.util.xml.DOMSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;

public class SOAPFaultImpl extends SOAPBodyElementImpl implements SOAPFault
{
	/**
	 * Each of these four fields is null or the current child of its kind; the setters and remove
	 * keep that link, and the getters and writeTo read it.
	 */
	private Detail _detail;
	private SOAPElement _faultCode;
	private SOAPElement _faultActor;
	private SOAPElement _faultString;
	
	private static final java.lang.String defFaultCode = "Set the fault code";
    private static final java.lang.String defFaultString = "Set the fault string";

    public SOAPFaultImpl() throws SOAPException
    {
        this("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
    }

    public SOAPFaultImpl(String prefix, String uri) throws SOAPException{
        super(new NameImpl("Fault", prefix, uri));
        // Both defaults are set here, so a newly built fault already holds a faultcode and a
        // faultstring child.
        setFaultCode(defFaultCode);
        setFaultString(defFaultString);
    }

    /**
     * 
     * @return javax.xml.soap.Detail
     */
    public Detail addDetail() throws SOAPException
    {
	    // Only one detail is allowed: a second call throws until remove has cleared this field for
	    // the first one.
	    if(_detail != null)
	    	throw new SOAPException("Detail already exists");

	    _detail = new DetailImpl();
	    addChildElement(_detail);
	    return _detail;
	}
	
	/**
	 * 
	 * @return javax.xml.soap.Detail
	 */
	public Detail getDetail()
	{
		return _detail;
	}
	
	/**
	 * 
	 * @return java.lang.String
	 */
	public String getFaultActor(){
		return _faultActor != null ? _faultActor.getValue() : null;
	}
	
	/**
	 * 
	 * @return javax.xml.soap.Name
	 */
	public Name getFaultCodeAsName(){
		return null;
	}
	
	/**
	 * 
	 * @return java.lang.String
	 */
	public String getFaultCode(){
		return _faultCode != null ? _faultCode.getValue() : null;
	}
	
	public void setFaultActor(String faultActor) throws SOAPException{
		// The old element is detached first so only one faultactor child exists. The new one is
		// appended to the end of the child list, but writeTo still writes it in its fixed place.
		if (_faultActor != null)
			_faultActor.detachNode();
		_faultActor = addChildElement(new NameImpl("faultactor"));
		_faultActor.addTextNode(faultActor);
	}
	
	public void setFaultCode(Name faultcodeName) throws SOAPException{
	}
	
	public void setFaultCode(String faultCode) throws SOAPException
	{
		if (_faultCode != null)
			_faultCode.detachNode();
		_faultCode = addChildElement(new NameImpl("faultcode"));
		_faultCode.addTextNode(faultCode);
	}
	
	/**
	 * 
	 * @return java.util.Locale
	 */
	public Locale getFaultStringLocale()
	{
		if(_faultString != null)
		{
			String xmlLang = _faultString.getAttributeValue(new NameImpl("lang", "xml", null));
			if(xmlLang != null)
			{
				// For example, xml:lang "en_US" yields language en and country US, and "en" alone
				// yields language en with empty country and variant.
				StringTokenizer st = new StringTokenizer(xmlLang, "_");
				try
				{
					// nextToken throws when the attribute is empty or holds only underscores; the
					// catch below turns that into a null result.
					String language = st.nextToken();
					String country = "";
					String variant = "";
					if(st.hasMoreTokens())
						country = st.nextToken();
					if(st.hasMoreTokens())
						variant = st.nextToken();
					return new Locale(language, country, variant);
				}
				catch(NoSuchElementException nsee) { }
			}
		}
		return null;
	}

	/**
	 * 
	 * @return java.lang.String
	 */
	public String getFaultString(){
		return _faultString != null ? _faultString.getValue() : null;
	}

	public void setFaultString(String faultString) throws SOAPException
	{
		if(_faultString != null)
			_faultString.detachNode();
		_faultString = addChildElement(new NameImpl("faultstring"));
		_faultString.addTextNode(faultString);
	}
	
	public void setFaultString(String faultString, Locale locale) throws SOAPException
	{
		setFaultString(faultString);
		// Locale.toString joins the parts with underscores, so en and US give en_US, which
		// getFaultStringLocale splits back apart.
		_faultString.addAttribute(new NameImpl("lang", "xml", null), locale.toString());
	}
	
	/**
	 * Removes a child node.
	 * 
	 * @param child The child node to remove.
	 */
	protected void remove(NodeImpl child)
	{
		// The matching field is cleared by local name, ignoring case, before the base class drops
		// the child, so the getters return null afterwards.
		String cname = ((SOAPElementImpl)child).getElementName().getLocalName();
		if("faultcode".equalsIgnoreCase(cname))
			_faultCode = null;
		else if("faultstring".equalsIgnoreCase(cname))
			_faultString = null;
		else if("faultactor".equalsIgnoreCase(cname))
			_faultActor = null;
		else if("detail".equalsIgnoreCase(cname))
			_detail = null;
		super.remove(child);
	}
	
	public void detachNode(){
		// The parent is read before super.detachNode() runs because it is still needed afterwards,
		// to tell the body to drop its fault.
		SOAPElement parent = getParentElement();
		super.detachNode();
		if (parent instanceof javax.xml.soap.SOAPBody)
			((SOAPBodyImpl)parent).removeFault();
	 }
	 
	/**
	 * Get a String representation of this SOAPFault.
	 */
	public String toString()
	{
		// An IOException from writeTo leaves result null, so toString can return null.
		java.lang.String result = null;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			writeTo(baos);
			baos.flush();
			result = baos.toString();
			baos.close();
		}
		catch(IOException ie) { }
		return result;
	}
	
	/**
	 * Serializes this SOAPFault to the specified OutputStream.
	 * 
	 * @param os The output stream to write to
	 */
	public void writeTo(OutputStream os) throws IOException
	{
		Iterator children = getChildElements();
		
		// Standard children are written from the fields in the order code, string, actor, detail,
		// whatever their order in the child list.
		writeElementStart(os, children.hasNext());
		if(_faultCode != null)
			((SOAPElementImpl)_faultCode).writeTo(os);
		if(_faultString != null)
			((SOAPElementImpl)_faultString).writeTo(os);
		if(_faultActor != null)
			((SOAPElementImpl)_faultActor).writeTo(os);
		if(_detail != null)
			((DetailImpl)_detail).writeTo(os);
		// With no children the method returns here and does not call writeElementEnd.
		if(!children.hasNext())
			return;
			
		while(children.hasNext())
		{
			Object obj = children.next();
			if(obj instanceof TextImpl)
			{
				TextImpl text = (TextImpl)obj;
				// Text nodes are XML-escaped; null or empty text writes nothing.
				String val = text.getValue();
				if((val != null) && (val.length() > 0))
					os.write(DOMSerializer.escapeString(val).getBytes());
					
				continue;
			}
			
			// the fault elements already written above are skipped
			SOAPElementImpl elem = (SOAPElementImpl)obj;
			String cname = elem.getElementName().getLocalName();
			// A child is skipped only when its field is set and its name matches, ignoring case,
			// because that element was already written above from the field.
			if((_faultCode == null || !"faultcode".equalsIgnoreCase(cname)) && (_faultString == null || !"faultstring".equalsIgnoreCase(cname)) && (_faultActor == null || !"faultactor".equalsIgnoreCase(cname)) && (_detail == null || !"detail".equalsIgnoreCase(cname)))
				elem.writeTo(os);
		}
		
		writeElementEnd(os);
	}

    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

	public javax.xml.namespace.QName getFaultCodeAsQName() {
		String code = getFaultCode();
		if (code == null)
			return null;
		// "SOAP-ENV:Server" gives prefix SOAP-ENV and local part Server. With no colon, i is -1,
		// so the prefix is "" and substring(0) keeps the whole code as the local part.
		int i = code.indexOf(':');
		String prefix = i == -1 ? "" : code.substring(0, i);
		String uri = _faultCode.getNamespaceURI(prefix);
		return new javax.xml.namespace.QName(uri == null ? "" : uri, code.substring(i + 1), prefix);
	}

	public void setFaultCode(javax.xml.namespace.QName faultCode) throws SOAPException {
		String prefix = faultCode.getPrefix();
		// A prefix of tns with local part Client becomes the text "tns:Client". Only the prefix
		// and local part go into the text, not the namespace URI.
		setFaultCode(prefix == null || prefix.length() == 0 ? faultCode.getLocalPart() : prefix + ":" + faultCode.getLocalPart());
	}

	public boolean hasDetail() {
		return _detail != null;
	}

	/** In SOAP 1.1 the role is the actor. */
	public String getFaultRole() {
		return getFaultActor();
	}

	public void setFaultRole(String uri) throws SOAPException {
		setFaultActor(uri);
	}

	// SOAP 1.2 only: subcodes, reason texts per locale, node.

	public Iterator getFaultSubcodes() {
		// Subcodes, reason texts and node have no SOAP 1.1 element here, so these members throw an
		// unchecked exception and not SOAPException.
		throw new UnsupportedOperationException("fault subcodes are SOAP 1.2 only");
	}

	public void removeAllFaultSubcodes() {
		throw new UnsupportedOperationException("fault subcodes are SOAP 1.2 only");
	}

	public void appendFaultSubcode(javax.xml.namespace.QName subcode) throws SOAPException {
		throw new UnsupportedOperationException("fault subcodes are SOAP 1.2 only");
	}

	public Iterator getFaultReasonLocales() throws SOAPException {
		throw new UnsupportedOperationException("fault reasons are SOAP 1.2 only");
	}

	public Iterator getFaultReasonTexts() throws SOAPException {
		throw new UnsupportedOperationException("fault reasons are SOAP 1.2 only");
	}

	public String getFaultReasonText(Locale locale) throws SOAPException {
		throw new UnsupportedOperationException("fault reasons are SOAP 1.2 only");
	}

	public void addFaultReasonText(String text, Locale locale) throws SOAPException {
		throw new UnsupportedOperationException("fault reasons are SOAP 1.2 only");
	}

	public String getFaultNode() {
		throw new UnsupportedOperationException("fault node is SOAP 1.2 only");
	}

	public void setFaultNode(String uri) throws SOAPException {
		throw new UnsupportedOperationException("fault node is SOAP 1.2 only");
	}
}
