/*
 * Holds a SOAP message as a DOM document whose tree is built lazily from a stored Source.
 * setContent only records the source, and the first writeTo, toString or getDocumentElement call
 * parses it with an XPP pull parser into SOAPElementImpl nodes. The source is then cleared so
 * later calls reuse the tree. Parsing keeps a current-parent pointer and a depth counter,
 * attaching each new element under the open one. The factory methods give new nodes this
 * document's owner, and importNode copies foreign nodes through those factories. Many other DOM
 * members throw or do nothing.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;
import com.syrorio.jbroker.saaj.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

import org.gjt.xpp.XmlPullParser;
import org.gjt.xpp.XmlPullParserException;
import org.gjt.xpp.XmlPullParserFactory;
import org.gjt.xpp.XmlStartTag;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class DocumentImpl extends DOMNodeImpl implements Document
{
  /**
   * Input waiting to be parsed; non-null means the tree has not yet been built from it, and each
   * caller of parseSource clears it only after parsing succeeds.
   */
  private Source _source = null;
  /**
   * Root element built by parseSource; null until a source with at least one element has been
   * parsed.
   */
  private SOAPElement _docElem = null;
  /**
   * One DOMImplementation instance is shared by every document.
   */
  private static DOMImplementation _impl = new DOMImplementationImpl();

  public DocumentImpl() throws DOMException
  {
    // A document records itself as its own owner.
    _owner = this;
  }

  /**
   * Nothing is parsed here; a later tree access parses this source and, at depth 1, replaces any
   * root built from an earlier source instead of adding a second one.
   */
  public void setContent(javax.xml.transform.Source source) throws SOAPException
  {
    _source = source;
  }

  /**
   * Returns a String representation of this object.
   * @return The String representation of this object.
   */
  public String toString()
  {
    // Stays null when writeTo fails with an IOException, so toString can return null instead of
    // throwing.
    String str = null;

    try
    {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      // Writing triggers the lazy parse of a pending source, so toString alone is enough to build
      // the tree.
      writeTo(os);
      os.flush();
      str = os.toString();
      os.close();
    }
    catch (IOException ex)
    {
    }

    return str;
  }

  /**
   * Writes this object to the specified output stream.
   * @param os The output stream to write to.
   * @exception IOException Thrown if an error occurs writing to the output
   * stream.
   */
  public void writeTo(OutputStream os) throws IOException
  {
    // If parsing fails, _source is not cleared, so every later call tries the same input again and
    // fails the same way.
    if (_source != null)
    {
      try
      {
        parseSource();
      }
      catch (SOAPException ex)
      {
        // Only the message of the SOAPException is carried into the IOException.
        throw new IOException(ex.getMessage());
      }

      _source = null;
    }

    // With no root element (no source ever set, or input without elements), nothing is written.
    if (_docElem != null)
      ((SOAPElementImpl)_docElem).writeTo(os);
  }

  /**
   * Builds the element tree from _source, which must be a StreamSource or the cast throws
   * ClassCastException. Parser and IO errors are printed and rethrown as SOAPException.
   */
  private void parseSource() throws SOAPException
  {
    try
    {
      XmlPullParserFactory factory;

      // The factory class name is read from the system property of the same name.
      factory = XmlPullParserFactory.newInstance(System.
                                                 getProperty("org.gjt.xpp.XmlPullParserFactory"));
      factory.setNamespaceAware(true);

      // A single start-tag object is filled again for every start event, so its values must be
      // copied out before the next readStartTag.
      XmlStartTag startTag = factory.newStartTag();
      factory.newEndTag();

      XmlPullParser parser = factory.newPullParser();
      // Mixed content lets an element hold both text and child elements, and namespace-attribute
      // reporting makes xmlns declarations show up as attributes, so they are copied onto the
      // elements below.
      parser.setAllowedMixedContent(true);
      parser.setNamespaceAttributesReporting(true);

      StreamSource stream = (StreamSource)_source;
      // A character stream is read as it is; bytes (or, without them, the system ID's) are
      // decoded as UTF-8, not the encoding named in the XML declaration.
      java.io.Reader reader = stream.getReader();
      if (reader == null)
        reader = new InputStreamReader((stream.getInputStream() != null) ? stream.getInputStream()
            : new java.net.URL(stream.getSystemId()).openStream(), "UTF-8");
      parser.setInput(reader);

      SOAPElement newElem = null;
      SOAPElement prevElem = null;
      // Counts open elements: 1 while inside the root, 0 before it and after it closes.
      int depth = 0;

      while (true)
      {
        switch (parser.next())
        {
          case 2: // start tag
            String uri = null;

            depth++;
            parser.readStartTag(startTag);

            uri = startTag.getNamespaceUri();
            Name name = Util.createName(startTag.getLocalName(),
                                        startTag.getPrefix(),
                                        uri);
            newElem = new SOAPElementImpl(name);

            // The first-level element becomes the root; an earlier root is removed first, so
            // re-parsing leaves exactly one root child.
            if (depth == 1)
            {
              if (_docElem != null)
              {
                removeChild(_docElem);
              }

              _docElem = newElem;
              ((DOMNodeImpl) _docElem)._owner = this;
              appendChild(_docElem);
              prevElem = _docElem;
            }
            else
            {
              // A nested element is appended under the currently open element and then becomes the
              // open element, so its attributes and content land on it.
              prevElem.appendChild(newElem);
              prevElem = newElem;
            }

            int nAttrs = startTag.getAttributeCount();
            for (int i = 0; i < nAttrs; i++)
            {
              uri = startTag.getAttributeNamespaceUri(i);
              String prefix = startTag.getAttributePrefix(i);
              String local = startTag.getAttributeLocalName(i);
              // A default namespace declaration (plain xmlns) that arrives without a URI is given
              // the standard xmlns namespace URI.
              if (local.equals("xmlns") && uri == null)
              {
                uri = "http://www.w3.org/2000/xmlns/";
              }

              String value = startTag.getAttributeValue(i);
              // prevElem is the element just created, so each attribute goes on the tag it was
              // read from.
              prevElem.addAttribute(Util.createName(local, prefix, uri), value);
            }

            break;
          case 3: // end tag
            depth--;

            // Closing a tag moves the current element back to its parent, which keeps prevElem in
            // step with depth.
            prevElem = prevElem.getParentElement();
            break;
          case 4: // content
            String text = parser.readContent();
            // Text outside the root element (line breaks around it) belongs to no element.
            if (text != null && text.length() > 0 && prevElem != null)
            {
              prevElem.addTextNode(text);
            }

            break;
          case 1: // end of document
            return;
          default:
            break;
        }

        // The loop stops once the root element has ended (or the input has). Input after the
        // root's end tag is never read.
        if (depth == 0 && newElem != null)
          break;
      }
    }
    catch (XmlPullParserException ex)
    {
      // When the parser exception wraps a detail exception, its message is the one reported.
      Throwable exception = ex;
      if (ex.getDetail() != null)
      {
        exception = ex.getDetail();
      }

      exception.printStackTrace();

      throw new SOAPException(exception.getMessage());
    }
    catch (IOException ex)
    {
      ex.printStackTrace();

      throw new SOAPException(ex.getMessage());
    }

  }


  public Attr createAttribute(String name) throws DOMException
  {
    throw new DOMException(DOMException.SYNTAX_ERR, "Not implemented");
  }

  /**
   * Splits the qualified name at the first colon: "ns1:id" gives prefix "ns1" and local "id",
   * while "id" gives a null prefix. The attribute is created with a null parent and is not
   * attached to anything.
   */
  public Attr createAttributeNS(String namespaceURI,
                                String qualifiedName) throws DOMException
  {
    int ndx = qualifiedName.indexOf(":");

    String prefix = null;
    String local = null;
    if (ndx == -1) local = qualifiedName;
    else
    {
      prefix = qualifiedName.substring(0, ndx);
      local = qualifiedName.substring(ndx + 1);
    }

    return new AttrImpl(new NameImpl(local, prefix, namespaceURI),
                  null, getOwnerDocument());
  }

  public CDATASection createCDATASection(String data) throws DOMException
  {
    throw new DOMException(DOMException.SYNTAX_ERR, "Not implemented");
  }

  public Comment createComment(String data) throws DOMException
  {
    throw new DOMException(DOMException.SYNTAX_ERR, "Not implemented");
  }

  public DocumentFragment createDocumentFragment() throws DOMException
  {
    throw new DOMException(DOMException.SYNTAX_ERR, "Not implemented");
  }


  /**
   * A plain tag name is treated as a qualified name with no namespace, so "a:b" still gets prefix
   * "a".
   */
  public Element createElement(String tagName) throws DOMException
  {
    return createElementNS(null, tagName);
  }

  public Element createElementNS(String namespaceURI,
                                 String qualifiedName) throws DOMException
  {
    int ndx = qualifiedName.indexOf(":");

    String prefix = null;
    String local = null;
    if (ndx != -1)
    {
      prefix = qualifiedName.substring(0, ndx);
      local = qualifiedName.substring(ndx + 1);
    }
    else local = qualifiedName;

    // The reserved prefix "xml" is accepted only with the XML namespace URI; "xml:lang" with a
    // null URI throws NAMESPACE_ERR.
    if (prefix != null && "xml".equals(prefix) && 
         !"http://www.w3.org/XML/1998/namespace".equals(namespaceURI))
       throw new DOMException(DOMException.NAMESPACE_ERR, 
                              "Namespace URI  for prefix:"+ prefix+ 
                              " is incorrect.");


    try
    {
      Name name = Util.createName(local, prefix, namespaceURI);
      SOAPElement element = new SOAPElementImpl(name);
      ((DOMNodeImpl) element)._owner = getOwnerDocument();
      return element;
    }
    catch (SOAPException ex1)
    {
      // A name that Util.createName rejects surfaces as a DOMException SYNTAX_ERR.
      throw new DOMException(DOMException.SYNTAX_ERR, ex1.getMessage());
    }
  }


  public EntityReference createEntityReference(String name) throws DOMException
  {
    throw new DOMException(DOMException.SYNTAX_ERR, "Not implemented");
  }

  public ProcessingInstruction createProcessingInstruction(String target,
      String data) throws DOMException
  {
    throw new DOMException(DOMException.SYNTAX_ERR, "Not implemented");
  }


  public Text createTextNode(String data)
  {
    return new TextImpl(data, false);
  }

  public DocumentType getDoctype()
  {
    throw new RuntimeException("Not implemented");
  }

  /**
   * Uses the same lazy parse as writeTo, but a parse failure becomes a DOMException SYNTAX_ERR.
   * Returns null when there is no root.
   */
  public Element getDocumentElement() throws DOMException
  {
    if (_source != null)
    {
      try
      {
        parseSource();
      }
      catch (SOAPException ex)
      {
        throw new DOMException(DOMException.SYNTAX_ERR, ex.getMessage());
      }

      _source = null;
    }

    return _docElem;
  }

  public Element getElementById(String elementId)
  {
    throw new RuntimeException("Not implemented");
  }

  public NodeList getElementsByTagName(String tagname)
  {
    throw new RuntimeException("Not implemented");
  }

  public NodeList getElementsByTagNameNS(String namespaceURI,
                                         String localName)
  {
    throw new RuntimeException("Not implemented");
  }

  public DOMImplementation getImplementation()
  {
    return _impl;
  }


  /**
   * Builds a copy of the node with this document's factories and leaves the original untouched.
   * Element attributes are always copied, children only when deep is true. Text is copied by
   * value. Each other node type, including a document node through the default case, throws
   * SYNTAX_ERR.
   */
  public Node importNode(Node importedNode, boolean deep) throws DOMException
  {
    Node node = null;
    switch (importedNode.getNodeType())
    {
      case Node.ELEMENT_NODE:
        {
          // getNodeName gives the qualified name, so the prefix of the imported element is kept.
          Element ele = createElementNS(importedNode.getNamespaceURI(), importedNode.getNodeName());
          NamedNodeMap attrs = importedNode.getAttributes();
          if (attrs != null)
          {
            int len = attrs.getLength();
            for (int i = 0 ; i < len ; i++)
            {
              // Each attribute is imported on its own and added by namespace, so two attributes
              // with the same local name and URI would replace each other.
              Attr attNode = (Attr)importNode(((Attr)attrs.item(i)), true);
              ele.setAttributeNodeNS(attNode);
            }
          }
          node = ele;
        }
        break;
      case Node.ATTRIBUTE_NODE:
        node = createAttributeNS(importedNode.getNamespaceURI(), importedNode.getNodeName());
        // The value is copied directly, and deep is switched off so the attribute's child nodes
        // are not copied again on top of it.
        if (importedNode instanceof AttrImpl)
        {
          AttrImpl attributeImp = (AttrImpl)importedNode;
          ((AttrImpl)node).setValue(attributeImp.getValue());
          deep = false;
        }
        else
        {
          node.setNodeValue(importedNode.getNodeValue());
          deep = false;
        }
        break;
      case Node.TEXT_NODE:
        node = createTextNode(importedNode.getNodeValue());
        break;
      case Node.CDATA_SECTION_NODE:
        throw new DOMException(DOMException.SYNTAX_ERR, "CDATA Section currently not supported");
      case Node.ENTITY_REFERENCE_NODE:
        throw new DOMException(DOMException.SYNTAX_ERR, "Entity Reference node currently not supported");
      case Node.ENTITY_NODE:
        throw new DOMException(DOMException.SYNTAX_ERR, "Entity node currently not supported");
      case Node.PROCESSING_INSTRUCTION_NODE:
        throw new DOMException(DOMException.SYNTAX_ERR, "Processing instruction node currently not supported");
      case Node.COMMENT_NODE:
        throw new DOMException(DOMException.SYNTAX_ERR, "Comment node currently not supported");
      case Node.DOCUMENT_TYPE_NODE:
        throw new DOMException(DOMException.SYNTAX_ERR, "Document Type node currently not supported");
      case Node.DOCUMENT_FRAGMENT_NODE:
        throw new DOMException(DOMException.SYNTAX_ERR, "Document Fragent node currently not supported");
      case Node.NOTATION_NODE:
        throw new DOMException(DOMException.SYNTAX_ERR, "Notation node currently not supported");
      default:
        throw new DOMException(DOMException.SYNTAX_ERR, "Cannot import a document node");
    }

    // Children are copied recursively in document order, so an unsupported descendant such as a
    // comment aborts the whole import with a DOMException.
    if (deep)
    {
      Node child = importedNode.getFirstChild();
      while (child != null)
      {
        node.appendChild(importNode(child, true));
        child = child.getNextSibling();
      }
    }

    return node;
  }


  // DOM level 3 members of org.w3c.dom.Document, which this level 2 implementation lacks.

  public String getInputEncoding()
  {
    return null;
  }

  public String getXmlEncoding()
  {
    return null;
  }

  public boolean getXmlStandalone()
  {
    return false;
  }

  public void setXmlStandalone(boolean xmlStandalone) throws DOMException
  {
  }

  public String getXmlVersion()
  {
    // The XML version is always reported as "1.0", and setXmlVersion ignores its argument.
    return "1.0";
  }

  public void setXmlVersion(String xmlVersion) throws DOMException
  {
  }

  public boolean getStrictErrorChecking()
  {
    return false;
  }

  public void setStrictErrorChecking(boolean strictErrorChecking)
  {
  }

  public String getDocumentURI()
  {
    return null;
  }

  public void setDocumentURI(String documentURI)
  {
  }

  /**
   * Same as importNode with deep copy: the original stays where it is.
   */
  public Node adoptNode(Node source) throws DOMException
  {
    return importNode(source, true);
  }

  public org.w3c.dom.DOMConfiguration getDomConfig()
  {
    throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "getDomConfig");
  }

  public void normalizeDocument()
  {
  }

  public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException
  {
    throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "renameNode");
  }
}
