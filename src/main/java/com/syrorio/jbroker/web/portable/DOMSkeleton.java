/*
 * Server-side skeleton that converts each incoming SOAP message into a DOMMessage holding header
 * elements, body elements, attachments and a property map. It passes that message to
 * invoke(DOMMessage) and builds the reply SOAP message from the result, or a SOAP fault from an
 * ApplicationException. In RPC style, the body's first child (the operation wrapper) is stripped
 * on the way in. On the way out it is recreated as an "...Response" element, using the SAAJ name
 * kept in the properties. init reads its settings from the servlet configuration first and the
 * servlet context second. Subclasses supply the work by overriding invoke(Map, Element[]).
 */
package com.syrorio.jbroker.web.portable;

import com.syrorio.jbroker.saaj.soap.SOAPMessageImpl;
import com.syrorio.jbroker.web.QName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Skeleton that hands the contents of SOAP messages to a subclass
 * as DOM elements.
 */
public abstract class DOMSkeleton extends SAAJSkeleton {
  /**
   * Schema namespace for the reply's xsd and xsi prefixes. init sets it to the 2001 XML Schema URI
   * when no value is configured.
   */
  private String _schemaURIStr;
  /**
   * Null unless configured, in which case replies declare no SOAP-ENC prefix.
   */
  private String _encodingURI;
  /**
   * False means RPC style: body elements are the children of the operation wrapper, not of the
   * body itself.
   */
  private   boolean   _isDocument;

  /**
   * Property key under which createDOMMessage stores the operation as a QName.
   */
  protected static final String OPERATION_NAME = "jbroker.web.operation.name";

  /**
   * Converts the request to a DOMMessage, invokes the subclass and
   * converts its result, or its fault, back to a SOAP message.
   */
  public  SOAPMessage invoke(SOAPMessage request) {
    // A fault from the subclass becomes a fault reply instead of propagating. A SOAPException from
    // either conversion is rethrown unchecked, carrying only its message.
    try{
      DOMMessage req = createDOMMessage(request);
      DOMMessage res = null;
      try{
        res = invoke(req);
      }catch (ApplicationException e){
        return createSOAPMessage(e);
      }
      return createSOAPMessage(res);
    }
    catch (SOAPException e){
      throw new java.lang.RuntimeException(e.getMessage());
    }
  }

  private DOMMessage createDOMMessage(SOAPMessage soap_msg) throws SOAPException{
    SOAPPart soap_part     = soap_msg.getSOAPPart();
    SOAPEnvelope envelope  = soap_part.getEnvelope();

    SOAPHeader header      = envelope.getHeader();
    SOAPBody body          = envelope.getBody();
    DOMMessage domMessage  = new DOMMessage();

    if (header!=null)
      domMessage.setHeaderElements(getElements(header));

    // strip off the intermediary node if we are not using document style
    SOAPElement element = body;
    Iterator it =body.getChildElements();
    SOAPElement child = null;
    // Only the first body child is taken. It supplies the operation name properties in both
    // styles.
    if(it.hasNext() )
      child = (SOAPElement)it.next() ;
    // Example: for a body holding <ns:add><a/><b/></ns:add>, RPC style yields the body elements
    // [a, b], while document style yields [ns:add].
    if (!_isDocument)
      element = child; 

    if (body!=null)
      domMessage.setBodyElements(getElements(element));
    domMessage.setAttachments(getAttachments(soap_msg));

    // The SOAPAction value is null when the request has no such header. The operation entries are
    // present only when the body has a child.
    Map props = new HashMap(2);
    props.put("javax.xml.rpc.soap.http.soapaction.uri", getSOAPAction(soap_msg));
    if (child != null) {
      Name saajOpName = child.getElementName();
      // The SAAJ Name is kept because createSOAPMessage needs its prefix and URI to build the RPC
      // response wrapper.
      props.put("jbroker.web.operation.nameSAAJ", saajOpName);
      props.put(OPERATION_NAME, new QName(saajOpName.getQualifiedName(), saajOpName.getLocalName()));
    }
    domMessage.setProperties(props);
    return domMessage;
  }


  private SOAPMessage createSOAPMessage(DOMMessage domMessage) throws SOAPException{
    SOAPMessage return_msg=createNewSOAPMessage();

    SOAPPart soap_part    = return_msg.getSOAPPart();
    SOAPEnvelope envelope = soap_part.getEnvelope();
    // xsi is the schema URI plus "-instance", e.g. ".../XMLSchema" becomes
    // ".../XMLSchema-instance".
    if (_schemaURIStr != null) {
      envelope.addNamespaceDeclaration("xsd", _schemaURIStr);
      envelope.addNamespaceDeclaration("xsi", _schemaURIStr + "-instance");
    }
    if (_encodingURI != null) {
      envelope.addNamespaceDeclaration("SOAP-ENC", _encodingURI);
    }

    SOAPHeader header=envelope.getHeader();
    SOAPBody body=envelope.getBody();
    Map props=domMessage.getProperties();
    SOAPElement resultEl = body;
    // For operation "add", the reply body gets an "addResponse" element with the same prefix and
    // namespace. This requires the reply properties to carry the SAAJ name from the request, which
    // invoke(DOMMessage) ensures by passing the request map through.
    if (!_isDocument) {
      Name saajOpName = (Name)props.get("jbroker.web.operation.nameSAAJ");
      resultEl = body.addChildElement(saajOpName.getLocalName()+"Response", saajOpName.getPrefix(), saajOpName.getURI());
      resultEl.addNamespaceDeclaration(saajOpName.getPrefix(), saajOpName.getURI());
    }
    // Null header or body arrays add nothing; setChildElements returns early for them.
    setChildElements(domMessage.getHeaderElements(),header);
    setChildElements(domMessage.getBodyElements(),resultEl);
    setAttachments(domMessage.getAttachments(),return_msg);
    return return_msg;
  }

  private SOAPMessage createSOAPMessage(ApplicationException ae) throws SOAPException{
    SOAPMessage return_msg = createNewSOAPMessage();

    SOAPPart soap_part=return_msg.getSOAPPart();
    SOAPBody body = soap_part.getEnvelope().getBody();
    SOAPFault soapFault = body.addFault();
    // An empty or null fault code falls back to "SOAP-ENV:Server". An empty or null fault string
    // falls back to the exception's message.
    if (ae.getFaultCode() != null && ae.getFaultCode().length() > 0) {
      soapFault.setFaultCode(ae.getFaultCode());
    } else {
      soapFault.setFaultCode("SOAP-ENV:Server");
    }
    if (ae.getFaultString() != null && ae.getFaultString().length() > 0) {
      soapFault.setFaultString(ae.getFaultString());
    } else {
      soapFault.setFaultString(ae.getMessage());
    }
    // getDetail may build the detail lazily from the exception's stream. The whole detail element
    // is imported into the fault's document and appended as one child.
    if (ae.getDetail() != null) {
      soapFault.appendChild((Element)soapFault.getOwnerDocument().importNode(ae.getDetail(), true));
    }

    return  return_msg;
  }

  /**
   * Each non-null element is imported deeply into the parent's document and appended to the
   * parent. The caller's array slot is overwritten with the imported copy, so the array is changed
   * in place. Null entries are skipped.
   */
  private static void setChildElements(Element[] children,SOAPElement parent){
    if (children == null) {
      return;
    }
    Document parent_document=parent.getOwnerDocument();
    Element importedChild;
    for (int i=0;i<children.length;i++){
      if (children[i]!=null){
        importedChild = (Element) parent_document.importNode(children[i],true);
        children[i] = importedChild;
        parent.appendChild(importedChild);
      }
    }
  }

  /**
   * Each map key becomes the content id of an attachment built from its value. Keys must be
   * Strings and values DataHandlers, or the casts fail.
   */
  private static void setAttachments(Map attachments,SOAPMessage message){
    if (attachments == null) {
      return;
    }
    Iterator iter=attachments.entrySet().iterator();
    while (iter.hasNext()){
      Map.Entry entry            = (Map.Entry)iter.next();
      String contentId           = (String)entry.getKey();
      AttachmentPart attachment  = message.createAttachmentPart((DataHandler)entry.getValue());
      attachment.setContentId(contentId);
      message.addAttachmentPart(attachment);
    }
  }

  /**
   * Collects the direct child elements, first copying every ancestor's namespace declarations onto
   * each one. That way, prefixes declared higher up remain declared on the element when it is used
   * apart from the envelope.
   */
  private static Element[] getElements(SOAPElement element) throws SOAPException{
    Iterator it=element.getChildElements();
    List list=new ArrayList();
    while (it.hasNext()){
      SOAPElement e = (SOAPElement)it.next();
      setNamespaces(e);
      list.add(e);
    }
    Element[] elements = new Element[list.size()];
    list.toArray(elements);
    return elements;
  }

  /* Copies the namespace declarations of all ancestors onto the element */
  private static void setNamespaces(SOAPElement e) throws SOAPException{
    SOAPElement parent = e.getParentElement();
    String ns;
    Iterator it;
    // Walks from the immediate parent up to the root, so declarations from all enclosing levels
    // are added, nearest first.
    while (parent != null) {
      it = parent.getNamespacePrefixes();
      while (it.hasNext()) {
        ns = (String)it.next();
        e.addNamespaceDeclaration(ns, parent.getNamespaceURI(ns));
      }

      parent = parent.getParentElement();
    }
  }

  /**
   * Attachments are keyed by content id, so parts that share an id keep only the last one read.
   */
  private static Map getAttachments(SOAPMessage message) throws SOAPException{
    Iterator it=message.getAttachments();
    Map attachments=new HashMap();
    while (it.hasNext()){
      AttachmentPart attachment=(AttachmentPart)it.next();
      attachments.put(attachment.getContentId(),attachment.getDataHandler());
    }
    return attachments;
  }

  private static SOAPMessage createNewSOAPMessage() throws SOAPException{
    return new SOAPMessageImpl();
  }


  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    init();
    ServletContext ctx = config.getServletContext();
    // Each parameter is looked up on the servlet config first and on the servlet context only when
    // it is absent there.
    String isDoc = config.getInitParameter("isDocument");
    if (isDoc==null) {
      isDoc = ctx.getInitParameter("isDocument");
    }
    // Boolean.valueOf yields true only for "true" in any case. A missing or any other value
    // selects RPC style.
    this._isDocument = (Boolean.valueOf(isDoc)).booleanValue();
    String portTypeQNameStr = config.getInitParameter("portTypeQName");
    if (portTypeQNameStr==null) {
      portTypeQNameStr = ctx.getInitParameter("portTypeQName");
    }
    if (portTypeQNameStr==null) {
      throw new ServletException("portTypeQName parameter missing from servlet configuration");
    }
    // Split at the last colon: "urn:x:Port" gives namespace "urn:x" and local name "Port". A value
    // with no colon gives an empty namespace.
    int index = portTypeQNameStr.lastIndexOf(':');
    String localNamePortTypeQName = (index == -1)?portTypeQNameStr:portTypeQNameStr.substring(index+1);
    String nsURIportTypeQName = (index == -1)?"":portTypeQNameStr.substring(0, index);

    _schemaURIStr = config.getInitParameter("schemaURI");
    if (_schemaURIStr == null) {
      _schemaURIStr = ctx.getInitParameter("schemaURI");
    }
    if (_schemaURIStr == null) {
      _schemaURIStr = "http://www.w3.org/2001/XMLSchema";
    }
    _encodingURI = config.getInitParameter("encodingURI");
    if (_encodingURI == null) {
      _encodingURI = ctx.getInitParameter("encodingURI");
    }
  }

    /**
     * Returns the first SOAPAction header value, or null when the message has none.
     */
    private static String getSOAPAction(SOAPMessage testMsg) {
      MimeHeaders headers   = testMsg.getMimeHeaders();
      String[] saObjs       = headers.getHeader("SOAPAction");

      if (saObjs == null) {
        return null;
      }

      return saObjs[0];
    }
/**
 * This method gets the first element in the body to determine the QName
 * of the operation the soap message is requesting.
 * @param soapbody SOAPBody object
 */
    private static QName getOperationName(SOAPBody soapbody) {
      Iterator it = soapbody.getChildElements();
      if (! it.hasNext()) {
        // no operation found
        return null;
      }
      SOAPElement operationEl = (SOAPElement)it.next();
      Name operation = operationEl.getElementName();
      return new QName(operation.getQualifiedName(),operation.getLocalName());
    }

  /**
   * The default throws, so a subclass must override this to map the request properties and body
   * elements to reply body elements.
   */
  public Element[] invoke(Map properties,Element[] body) throws ApplicationException {
    throw new AbstractMethodError("this method should be implemented by subclass");
  }

  /**
   * The reply carries only the body elements and the request's property map. Headers and
   * attachments from the request are not copied.
   */
  public DOMMessage invoke(DOMMessage domMessage) throws ApplicationException{
    Map props              = domMessage.getProperties();
    Element[] bodyElements = domMessage.getBodyElements();
    bodyElements           = invoke(props,bodyElements);
    DOMMessage dom_msg     = new DOMMessage();
    dom_msg.setBodyElements(bodyElements);
    // the response needs the operation name in non-document style
    dom_msg.setProperties(props);
    return dom_msg;
  }
}
