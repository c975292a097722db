/*
 * Keeps a SOAP message part: its MIME headers and an envelope that is either built empty or parsed
 * lazily from a StreamSource handed to setContent. Parsing goes through a separate DocumentImpl.
 * toEnvelope and its copy helpers then copy the generic tree into envelope, header, body, fault
 * and detail elements. The part acts as both the SOAP node and the DOM document for the envelope:
 * creation, import and user-data calls go to the wrapping SOAPDocument, while document-element and
 * child queries return the envelope. Writing and getContent serialize the current envelope, so
 * pending content is parsed first.
 */
package com.syrorio.jbroker.saaj.soap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.xml.soap.Detail;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

/**
 * The SOAP part of a message: its MIME headers and its envelope. It is the owner document of the
 * envelope's nodes; its DOM calls go to a SOAPDocument that wraps it. Content given with
 * setContent is parsed when the envelope is first asked for (or written), and the parsed tree is
 * rebuilt as envelope, header, body and fault elements.
 */
public class SOAPPartImpl extends SOAPPart
{
  /**
   * When parsed content is rebuilt, only an Envelope with this SOAP 1.1 namespace, and a body
   * Fault with it, are recognized.
   */
  private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
  private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

  /**
   * MIME headers are kept here, apart from the envelope; the MimeHeaders methods below simply
   * delegate to it.
   */
  private final MimeHeaders _headers = new MimeHeaders();
  /**
   * Created in the constructor with this part as its argument, and set as the parent of each
   * envelope attached.
   */
  private final SOAPDocument _document;
  private SOAPEnvelope _envelope;
  /**
   * Content waiting to be parsed; while it is non-null, _envelope is null and getEnvelope parses
   * it on the next call.
   */
  private Source _source;

  public SOAPPartImpl() throws SOAPException
  {
    _document = new SOAPDocument(this);
  }

  // ---- SOAPPart ----

  public SOAPEnvelope getEnvelope() throws SOAPException
  {
    if (_source != null)
    {
      Source source = _source;
      // The source is cleared before parsing, so it is parsed only once; if parsing fails, the
      // content is gone and the next call builds an empty envelope.
      _source = null;
      _envelope = null;
      // parsed by a plain DocumentImpl: the SOAPDocument hands setContent back to this part
      DocumentImpl parsed = new DocumentImpl();
      parsed.setContent(source);
      Element root;
      // A DOMException raised here is turned into a SOAPException with the same message, the error
      // type this method declares.
      try
      {
        root = parsed.getDocumentElement();
      }
      catch (DOMException ex)
      {
        throw new SOAPException(ex.getMessage());
      }
      if (root == null)
        throw new SOAPException("no SOAP envelope in the content");
      // The parsed root is copied into new SOAP elements rather than used directly, so the
      // envelope is always a SOAPEnvelopeImpl, as writeTo assumes.
      attach(toEnvelope((SOAPElement) root));
    }
    // With no content and no envelope yet, an empty envelope is created once and then kept.
    if (_envelope == null)
      attach(new SOAPEnvelopeImpl());
    return _envelope;
  }

  /**
   * Sets the current envelope and makes the wrapping SOAPDocument its parent, which both
   * getEnvelope paths rely on.
   */
  private void attach(SOAPEnvelope env)
  {
    _envelope = env;
    ((DOMNodeImpl) env).setParent(_document);
  }

  public void setContent(Source source) throws SOAPException
  {
    // A null source is accepted and clears pending content, so the next getEnvelope returns a new
    // empty envelope.
    if (source != null && !(source instanceof StreamSource))
      throw new SOAPException("only a StreamSource can be the content of a SOAP part");
    _source = source;
    // The old envelope is dropped, so the next getEnvelope parses the new source instead of
    // returning stale elements.
    _envelope = null;
  }

  public Source getContent() throws SOAPException
  {
    try
    {
      // Each call serializes the current envelope into a fresh byte array, so the returned stream
      // is independent of later edits.
      return new StreamSource(new ByteArrayInputStream(getBytes()));
    }
    catch (IOException ex)
    {
      throw new SOAPException(ex.getMessage());
    }
  }

  public void removeAllMimeHeaders()
  {
    _headers.removeAllHeaders();
  }

  public void removeMimeHeader(String name)
  {
    _headers.removeHeader(name);
  }

  public String[] getMimeHeader(String name)
  {
    return _headers.getHeader(name);
  }

  public void setMimeHeader(String name, String value)
  {
    _headers.setHeader(name, value);
  }

  public void addMimeHeader(String name, String value)
  {
    _headers.addHeader(name, value);
  }

  public Iterator getAllMimeHeaders()
  {
    return _headers.getAllHeaders();
  }

  public Iterator getMatchingMimeHeaders(String[] names)
  {
    return _headers.getMatchingHeaders(names);
  }

  public Iterator getNonMatchingMimeHeaders(String[] names)
  {
    return _headers.getNonMatchingHeaders(names);
  }

  // ---- writing ----

  /**
   * Writes the envelope as an XML document (with its XML declaration).
   */
  public void writeTo(OutputStream out) throws IOException
  {
    try
    {
      ((SOAPEnvelopeImpl) getEnvelope()).writeTo(out);
    }
    catch (SOAPException ex)
    {
      // writeTo may only throw IOException, so a failed lazy parse is reported as one, carrying
      // its message.
      throw new IOException(ex.getMessage());
    }
  }

  protected byte[] getBytes() throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writeTo(out);
    return out.toByteArray();
  }

  public String toString()
  {
    try
    {
      // Decoded as UTF-8, the same encoding getXmlEncoding reports; on a write failure toString
      // returns null instead of throwing.
      return new String(getBytes(), "UTF-8");
    }
    catch (IOException ex)
    {
      return null;
    }
  }

  // ---- rebuilding a parsed tree as SOAP elements ----

  private SOAPEnvelope toEnvelope(SOAPElement root) throws SOAPException
  {
    Name rn = root.getElementName();
    // Both the local name and the namespace are checked; for example, an Envelope in the SOAP 1.2
    // namespace is rejected here.
    if (!"Envelope".equals(rn.getLocalName()) || !ENV_NS.equals(rn.getURI()))
      throw new SOAPException("not a SOAP 1.1 envelope: " + rn.getQualifiedName());
    // The new envelope keeps the parsed prefix, so its qualified name matches the input's.
    SOAPEnvelopeImpl env = new SOAPEnvelopeImpl(rn.getPrefix(), rn.getURI());
    copyAttributes(root, env);
    for (Iterator i = root.getChildElements(); i.hasNext();)
    {
      Object o = i.next();
      if (!(o instanceof SOAPElement))
        continue;
      SOAPElement child = (SOAPElement) o;
      String local = child.getElementName().getLocalName();
      // Header and Body are matched by local name only; any other child of the envelope, and any
      // non-element child, is dropped.
      if ("Header".equals(local))
      {
        SOAPHeader header = env.getHeader();
        copyAttributes(child, header);
        for (Iterator h = child.getChildElements(); h.hasNext();)
        {
          Object ho = h.next();
          if (ho instanceof SOAPElement)
          {
            SOAPElement he = (SOAPElement) ho;
            // Each header entry is added as a header element with its own name, then its
            // attributes and children are copied.
            copyContent(he, header.addHeaderElement(he.getElementName()));
          }
        }
      }
      else if ("Body".equals(local))
      {
        SOAPBody body = env.getBody();
        copyAttributes(child, body);
        for (Iterator b = child.getChildElements(); b.hasNext();)
        {
          Object bo = b.next();
          if (!(bo instanceof SOAPElement))
            continue;
          SOAPElement be = (SOAPElement) bo;
          Name bn = be.getElementName();
          // Only a Fault in the envelope namespace becomes a SOAPFault; a Fault in another
          // namespace is copied as an ordinary body element.
          if ("Fault".equals(bn.getLocalName()) && ENV_NS.equals(bn.getURI()))
            copyFault(be, ((SOAPBodyImpl) body).addFault(bn.getPrefix(), bn.getURI()));
          else
            copyContent(be, body.addBodyElement(bn));
        }
      }
    }
    return env;
  }

  private void copyFault(SOAPElement from, SOAPFault fault) throws SOAPException
  {
    copyAttributes(from, fault);
    for (Iterator i = from.getChildElements(); i.hasNext();)
    {
      Object o = i.next();
      if (!(o instanceof SOAPElement))
        continue;
      SOAPElement e = (SOAPElement) o;
      String local = e.getElementName().getLocalName();
      // Each recognized child's text becomes a fault property; children with other local names are
      // ignored.
      String text = e.getValue();
      if ("faultcode".equals(local))
        fault.setFaultCode(text);
      else if ("faultstring".equals(local))
        fault.setFaultString(text);
      else if ("faultactor".equals(local))
        fault.setFaultActor(text);
      else if ("detail".equals(local))
      {
        // Each detail entry is copied in full with copyContent, keeping nested elements and text.
        Detail detail = fault.addDetail();
        copyAttributes(e, detail);
        for (Iterator d = e.getChildElements(); d.hasNext();)
        {
          Object dobj = d.next();
          if (dobj instanceof SOAPElement)
          {
            SOAPElement de = (SOAPElement) dobj;
            copyContent(de, detail.addDetailEntry(de.getElementName()));
          }
        }
      }
    }
  }

  private void copyContent(SOAPElement from, SOAPElement to) throws SOAPException
  {
    // Attributes are copied before children, so namespace declarations are on the new element
    // before child elements that use those prefixes are added.
    copyAttributes(from, to);
    for (Iterator i = from.getChildElements(); i.hasNext();)
    {
      Object o = i.next();
      // Only text and element children are copied; any other node kind has no branch and is
      // skipped.
      if (o instanceof TextImpl)
        to.addTextNode(((TextImpl) o).getValue());
      else if (o instanceof SOAPElement)
      {
        SOAPElement e = (SOAPElement) o;
        copyContent(e, to.addChildElement(e.getElementName()));
      }
    }
  }

  /**
   * Namespace declarations become declarations of the new element (so its prefixes resolve),
   * other attributes are copied as they are.
   */
  private void copyAttributes(SOAPElement from, SOAPElement to) throws SOAPException
  {
    for (Iterator i = from.getAllAttributes(); i.hasNext();)
    {
      Name n = (Name) i.next();
      String value = from.getAttributeValue(n);
      // Example: xmlns:tns="urn:x" has prefix xmlns and local name tns, giving a declaration of
      // tns; a bare xmlns attribute declares the default namespace.
      if ("xmlns".equals(n.getPrefix()))
        to.addNamespaceDeclaration(n.getLocalName(), value);
      else if ("xmlns".equals(n.getLocalName()) && (n.getPrefix() == null || n.getPrefix().length() == 0))
        to.addNamespaceDeclaration("", value);
      else
        to.addAttribute(n, value);
    }
  }

  // ---- javax.xml.soap.Node (a SOAP part has no parent and no value) ----

  public String getValue()
  {
    return null;
  }

  public void setValue(String value)
  {
    // Setting a value is an error rather than a no-op, while getValue simply returns null.
    throw new IllegalStateException("a SOAP part has no value");
  }

  public void setParentElement(SOAPElement parent) throws SOAPException
  {
    throw new SOAPException("a SOAP part has no parent");
  }

  public SOAPElement getParentElement()
  {
    return null;
  }

  public void detachNode()
  {
  }

  public void recycleNode()
  {
  }

  // ---- org.w3c.dom.Document: the envelope is the document element; the rest goes to the
  // wrapping SOAPDocument ----

  public Element getDocumentElement()
  {
    // The Document interface cannot throw SOAPException, so a failed lazy parse becomes a
    // DOMException with SYNTAX_ERR.
    try
    {
      return getEnvelope();
    }
    catch (SOAPException ex)
    {
      throw new DOMException(DOMException.SYNTAX_ERR, ex.getMessage());
    }
  }

  public DocumentType getDoctype() { return null; }
  /**
   * Factory calls go to the wrapping SOAPDocument, so nodes are created by it rather than by this
   * part.
   */
  public DOMImplementation getImplementation() { return _document.getImplementation(); }
  public Element createElement(String tagName) { return _document.createElement(tagName); }
  public DocumentFragment createDocumentFragment() { return _document.createDocumentFragment(); }
  public Text createTextNode(String data) { return _document.createTextNode(data); }
  public Comment createComment(String data) { return _document.createComment(data); }
  public CDATASection createCDATASection(String data) { return _document.createCDATASection(data); }
  public ProcessingInstruction createProcessingInstruction(String target, String data) { return _document.createProcessingInstruction(target, data); }
  public Attr createAttribute(String name) { return _document.createAttribute(name); }
  public EntityReference createEntityReference(String name) { return _document.createEntityReference(name); }
  public NodeList getElementsByTagName(String tagname) { return _document.getElementsByTagName(tagname); }
  public Node importNode(Node importedNode, boolean deep) { return _document.importNode(importedNode, deep); }
  public Element createElementNS(String namespaceURI, String qualifiedName) { return _document.createElementNS(namespaceURI, qualifiedName); }
  public Attr createAttributeNS(String namespaceURI, String qualifiedName) { return _document.createAttributeNS(namespaceURI, qualifiedName); }
  public NodeList getElementsByTagNameNS(String namespaceURI, String localName) { return _document.getElementsByTagNameNS(namespaceURI, localName); }
  public Element getElementById(String elementId) { return _document.getElementById(elementId); }
  public String getInputEncoding() { return null; }
  /**
   * These are fixed values: toString decodes the written envelope as UTF-8, and the setters for
   * these properties are no-ops.
   */
  public String getXmlEncoding() { return "utf-8"; }
  public boolean getXmlStandalone() { return false; }
  public void setXmlStandalone(boolean xmlStandalone) { }
  public String getXmlVersion() { return "1.0"; }
  public void setXmlVersion(String xmlVersion) { }
  public boolean getStrictErrorChecking() { return false; }
  public void setStrictErrorChecking(boolean strictErrorChecking) { }
  public String getDocumentURI() { return null; }
  public void setDocumentURI(String documentURI) { }
  public Node adoptNode(Node source) { return _document.adoptNode(source); }
  public DOMConfiguration getDomConfig() { return _document.getDomConfig(); }
  public void normalizeDocument() { }
  public Node renameNode(Node n, String namespaceURI, String qualifiedName) { return _document.renameNode(n, namespaceURI, qualifiedName); }

  // ---- org.w3c.dom.Node: the envelope is the only child ----

  public String getNodeName() { return "#document"; }
  public String getNodeValue() { return null; }
  public void setNodeValue(String nodeValue) { }
  public short getNodeType() { return DOCUMENT_NODE; }
  public Node getParentNode() { return null; }
  public NodeList getChildNodes()
  {
    // The envelope is captured when the list is made, so a later setContent does not change the
    // list. The length is always 1 because getDocumentElement either yields an envelope or throws.
    final Node env = getDocumentElement();
    return new NodeList()
    {
      public Node item(int index) { return index == 0 ? env : null; }
      public int getLength() { return 1; }
    };
  }
  public Node getFirstChild() { return getDocumentElement(); }
  public Node getLastChild() { return getDocumentElement(); }
  public Node getPreviousSibling() { return null; }
  public Node getNextSibling() { return null; }
  public NamedNodeMap getAttributes() { return null; }
  /**
   * Null, as the DOM defines for a document node.
   */
  public org.w3c.dom.Document getOwnerDocument() { return null; }
  /**
   * The envelope is the only child, so every structural change is refused.
   */
  public Node insertBefore(Node newChild, Node refChild) { throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "a SOAP part holds only its envelope"); }
  public Node replaceChild(Node newChild, Node oldChild) { throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "a SOAP part holds only its envelope"); }
  public Node removeChild(Node oldChild) { throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "a SOAP part holds only its envelope"); }
  public Node appendChild(Node newChild) { throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "a SOAP part holds only its envelope"); }
  public boolean hasChildNodes() { return true; }
  public Node cloneNode(boolean deep) { throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "cloneNode"); }
  public void normalize() { }
  public boolean isSupported(String feature, String version) { return false; }
  public String getNamespaceURI() { return null; }
  public String getPrefix() { return null; }
  public void setPrefix(String prefix) { }
  public String getLocalName() { return null; }
  public boolean hasAttributes() { return false; }
  public String getBaseURI() { return null; }
  public short compareDocumentPosition(Node other) { return _document.compareDocumentPosition(other); }
  public String getTextContent() { return null; }
  public void setTextContent(String textContent) { }
  public boolean isSameNode(Node other) { return this == other; }
  /**
   * Namespace queries are answered by the envelope, which may first parse pending content.
   */
  public String lookupPrefix(String namespaceURI) { return getDocumentElement().lookupPrefix(namespaceURI); }
  public boolean isDefaultNamespace(String namespaceURI) { return getDocumentElement().isDefaultNamespace(namespaceURI); }
  public String lookupNamespaceURI(String prefix) { return getDocumentElement().lookupNamespaceURI(prefix); }
  public boolean isEqualNode(Node arg) { return this == arg; }
  public Object getFeature(String feature, String version) { return null; }
  /**
   * User data is stored on the wrapping SOAPDocument, not on this part.
   */
  public Object setUserData(String key, Object data, UserDataHandler handler) { return _document.setUserData(key, data, handler); }
  public Object getUserData(String key) { return _document.getUserData(key); }
}
