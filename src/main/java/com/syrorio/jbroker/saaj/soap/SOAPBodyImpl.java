/*
 * The SOAP Body element, which holds either body elements or a single fault but never both.
 * addBodyElement refuses once a fault exists, and addFault refuses when a fault or any child
 * element already exists. addDocument copies a DOM document's root, its attributes and its
 * children into a new body element through the owner document's importNode.
 * extractContentAsDocument serializes the sole child element, reparses it with JAXP into a
 * standalone document, and detaches it from the body.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;
import com.syrorio.jbroker.saaj.Util;

import java.util.Locale;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SOAPBodyImpl extends SOAPElementImpl implements SOAPBody
{
  /**
   * The single fault; set by addFault and cleared by removeFault, and it is what blocks
   * addBodyElement.
   */
  private SOAPFault _fault = null;

  public SOAPBodyImpl() throws SOAPException
  {
    // By default the body uses prefix "SOAP-ENV" and the SOAP 1.1 envelope namespace.
    this("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
  }

  public SOAPBodyImpl(String prefix, String uri) throws SOAPException
  {
    super(new NameImpl("Body", prefix, uri));
  }

  public SOAPBodyElement addBodyElement(Name name) throws SOAPException
  {
    if (name == null)
      throw new SOAPException("Name must be specified.");

    if (_fault != null)
      throw new SOAPException("Error: A SOAPFault already exists.");

    SOAPBodyElementImpl bodyElem = new SOAPBodyElementImpl(name);
    addChildElement(bodyElem);

    return bodyElem;
  }


  public SOAPBodyElement addBodyElement(NameImpl name) throws SOAPException
  {
    return addBodyElement((Name)name);
  }

  public SOAPFault addFault() throws SOAPException
  {
    // The fault takes the body's own prefix and namespace URI.
    return addFault(_name.getPrefix(), _name.getURI());
  }

  public SOAPFault addFault(String prefix, String uri) throws SOAPException
  {
    if (_fault != null)
      throw new SOAPException("Fault already exists");

    // A fault must be the first and only child, so any existing child element blocks it.
    if (getChildElements().hasNext())
      throw new SOAPException("1 or more SOAPBodyElements already exist");

    _fault = new SOAPFaultImpl(prefix, uri);

    addChildElement(_fault);

    return _fault;
  }


  public SOAPFault addFault(Name faultCode,
                            String faultString,
                            Locale locale) throws SOAPException
  {
    // This throws when a fault already exists, so the code and string are only set on a newly
    // added fault.
    addFault();

    _fault.setFaultCode(faultCode);
    _fault.setFaultString(faultString, locale);

    return _fault;
  }

  public SOAPFault addFault(Name faultCode,
                            String faultString) throws SOAPException
  {
    addFault();

    _fault.setFaultCode(faultCode);
    _fault.setFaultString(faultString);

    return _fault;
  }

  public SOAPFault getFault()
  {
    return _fault;
  }

  public boolean hasFault()
  {
    return _fault != null;
  }

  public SOAPBodyElement addDocument(Document document) throws SOAPException
  {
    if (document == null)
    {
      throw new SOAPException("Document must be specified.");
    }
    else if (_fault != null)
    {
      throw new SOAPException("Error: A SOAPFault already exists.");
    }

    String name;

    Element docElem = document.getDocumentElement();
    String uri = docElem.getNamespaceURI();
    // The qualified root name is split at the first colon: "m:GetPrice" becomes prefix "m" and
    // local "GetPrice".
    name = docElem.getNodeName();

    String prefix = null;
    String local;
    int ndx = name.indexOf(":");

    if (ndx != -1)
    {
      prefix = name.substring(0, ndx);
      local = name.substring(ndx + 1);
    }
    else
    {
      local = name;
    }

    Name elemName = Util.createName(local, prefix, uri);

    SOAPBodyElement elem = addBodyElement(elemName);

    Node child;

    NamedNodeMap attrs = docElem.getAttributes();
    if (attrs != null)
    {
      int length = attrs.getLength();
      for (int i = 0; i < length; i++)
      {
        Attr attr = (Attr)attrs.item(i);
        // Attributes are imported into the body's owner document before they are set on the new
        // element; the source document is not changed.
        elem.setAttributeNodeNS((Attr)getOwnerDocument().importNode(attr, true));
      }
    }

    child = docElem.getFirstChild();
    while (child != null)
    {
      // Each child is deep-copied in order; a comment or other unsupported node makes importNode
      // throw a DOMException that leaves addDocument, after the body element has already been
      // added.
      elem.appendChild(getOwnerDocument().importNode(child, true));
      child = child.getNextSibling();
    }

    return elem;
  }

  protected void removeFault()
  {
    _fault = null;
  }

  public void detachNode()
  {
    SOAPElement parent = getParentElement();
    super.detachNode();

    // The envelope is told only after detaching, so it forgets its body reference once the body is
    // gone.
    if (parent instanceof SOAPEnvelopeImpl)
      ((SOAPEnvelopeImpl)parent).removeBody();
  }

    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

  public SOAPBodyElement addBodyElement(javax.xml.namespace.QName qname) throws SOAPException
  {
    // The QName's local part, prefix and namespace map one-to-one onto a SAAJ Name.
    return addBodyElement(Util.createName(qname.getLocalPart(), qname.getPrefix(), qname.getNamespaceURI()));
  }

  public SOAPFault addFault(javax.xml.namespace.QName faultCode, String faultString, Locale locale) throws SOAPException
  {
    return addFault(Util.createName(faultCode.getLocalPart(), faultCode.getPrefix(), faultCode.getNamespaceURI()), faultString, locale);
  }

  public SOAPFault addFault(javax.xml.namespace.QName faultCode, String faultString) throws SOAPException
  {
    return addFault(Util.createName(faultCode.getLocalPart(), faultCode.getPrefix(), faultCode.getNamespaceURI()), faultString);
  }

  /**
   * The only child element, as a new standard DOM document; it is removed from the body.
   */
  public Document extractContentAsDocument() throws SOAPException
  {
    SOAPElement content = null;
    // Only SOAPElement children count, so text around the content is ignored; a second element
    // throws.
    for (java.util.Iterator i = getChildElements(); i.hasNext();)
    {
      Object o = i.next();
      if (o instanceof SOAPElement)
      {
        if (content != null)
          throw new SOAPException("the body has more than one child element");
        content = (SOAPElement) o;
      }
    }
    if (content == null)
      throw new SOAPException("the body has no child element");
    try
    {
      javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      // The element's toString output is encoded as UTF-8 and parsed namespace-aware. The element
      // is detached only after parsing succeeds, so on failure the body keeps it.
      Document doc = dbf.newDocumentBuilder().parse(
          new java.io.ByteArrayInputStream(content.toString().getBytes("UTF-8")));
      content.detachNode();
      return doc;
    }
    catch (Exception ex)
    {
      // Any failure, including a parser or configuration error, is reduced to a SOAPException with
      // only its message.
      throw new SOAPException(ex.getMessage());
    }
  }
}
