package com.syrorio.jbroker.web.portable;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;


/**
 * Fault carried back from a SOAP call, holding its code and string and a detail taken either as a
 * DOM element or lazily from a stream.
 */
public class ApplicationException extends java.lang.Exception {

  private final String _faultString;
  private final String _faultCode;
  private QName _qname;
  /**
   * Source for the detail on the client side; it is read at most once, in getDetail.
   */
  private InputStream _is;
  private Element _detail;

  public ApplicationException(Element detail, String faultString, String faultcode) {
    _detail = detail;
    _faultString = faultString;
    _faultCode = faultcode;
  }

  public ApplicationException(String faultString, String faultcode, QName q, InputStream is) {
    _qname = q;
    _faultString = faultString;
    _faultCode = faultcode;
    _is = is;
  }
  /**
   * Gets the faultcode of this exception.
   * @return faultcode the faultcode value for this exception
   */
  public String getFaultCode() {
    return _faultCode;
  }

  /**
   * Gets the faultstring of this exception.
   * @return faultstring the faultstring value for this exception
   */
  public String getFaultString() {
    return _faultString;
  }

  public InputStream  getInputStream() {
    return _is;
  }

  /**
   * Returns the QName of the detail element if this exception is
   * caught on the client side.  Otherwise returns null.
   * @return QName
   */
  public QName getQName() {
    return _qname;
  }

  /**
   * Returns the detail element of the exception, reading it from the
   * input stream on first use, or null if it has none.
   * @return the detail element as a DOM
   */
  public Element getDetail() {
    // Fast path without the lock once the detail is built; the second check under the lock stops
    // two threads from reading the stream twice.
    if ( _detail != null ) {
      return _detail;
    }
    synchronized (this) {
      // Check again under the lock
      if ( _detail != null ) {
        return _detail;
      }
      // nothing to read the detail from
      if ( _is == null ) {
        return null;
      }
      readDetail();
      return _detail;
    }
  }

  /**
   * Wraps every element left in the stream under one new "detail" element, importing each into the
   * new document. Any failure becomes a ServiceException.
   */
  private void readDetail() {
    try {
      Document doc = null;
      try {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      } catch (ParserConfigurationException ex) {
        throw new ServiceException("unable to create new XML document "+ex);
      }
      _detail = doc.createElement("detail");
      doc.appendChild(_detail);
      QName nextQName = null;

      // peek returns null once no elements remain, which ends the loop.
      while ((nextQName =_is.peek()) != null) {
        Element e = (Element)  _is.readObject(elementClass==null?(elementClass=classForName("org.w3c.dom.Element")):elementClass,
          nextQName.getNamespaceURI(),
          nextQName.getLocalPart());
        Element clone = (Element) doc.importNode(e, true);
        _detail.appendChild(clone);
      }
    } catch (Throwable t) {
      throw new ServiceException(t);
    }
  }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * Cached lazily by readDetail; a race only repeats the same lookup.
   */
  static Class elementClass;
}
