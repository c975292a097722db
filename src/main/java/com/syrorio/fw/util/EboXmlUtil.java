package com.syrorio.fw.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.Writer;
import java.net.URL;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class contains several static methods useful for XML processing.
 * Mostly for document creation, serialization, creating nodes and attributes.
 * @see org.w3c.dom
 */
public final class EboXmlUtil {

  public static final String PARAM_YES = "yes";
  public static final String ATTRIB_HREF = "href";

  /**
   * Cache indexed [validating][namespaceAware], 0 = false and 1 = true, so each of the four
   * combinations is built once.
   */
  private static DocumentBuilderFactory[][] docBuilderFactories = new DocumentBuilderFactory[2][2];
  private static TransformerFactory transformerFactory = null;

  /**
   * Shared by both lazy factory caches.
   */
  private static final Object lock = new Object();

  // disable the default constructor
  private EboXmlUtil() {
  }
  /**
   * returns a non-validating, namespace aware DocumentBuilder
   * @return DocumentBuilder
   */
  public static DocumentBuilder getBuilder() throws ParserConfigurationException{
    return getDocumentBuilderFactory(false, true).newDocumentBuilder();
  }

  /**
   * returns a DocumentBuilder for a desired validation level and namespace awareness
   * @param validating whether the parser is validating
   * @param namespaceAware whether the parser is namespace aware
   * @return DocumentBuilder
   */
  public static DocumentBuilder getBuilder(boolean validating, boolean namespaceAware) throws ParserConfigurationException {
    return getDocumentBuilderFactory(validating, namespaceAware).newDocumentBuilder();
  }

  /**
   * finds/creates an appropriate document builder factory to use
   * @param validating whether the parser is validating
   * @param namespaceAware whether the parser is namespace aware
   * @return DocumentBuilderFactory
   */
  private static DocumentBuilderFactory getDocumentBuilderFactory(boolean validating, boolean namespaceAware) {
    DocumentBuilderFactory result = null;
    int valIndex = (validating ? 1 : 0);
    int name_sp_Index = (namespaceAware ? 1 : 0);

    // Double-checked creation: the check outside skips locking once filled, and the check inside
    // stops two threads from both building one slot. The fields are not volatile.
    if (docBuilderFactories[valIndex][name_sp_Index] == null) {
      synchronized (lock) {
        if (docBuilderFactories[valIndex][name_sp_Index] == null) {
          result =DocumentBuilderFactory.newInstance();
          result.setValidating(validating);
          result.setNamespaceAware(namespaceAware);
          // External general and parameter entities are turned off so parsing cannot pull in
          // outside content. Parsers that do not know a feature are tolerated through
          // setFactoryFeature.
          setFactoryFeature(result, "http://xml.org/sax/features/external-general-entities", false);
          setFactoryFeature(result, "http://xml.org/sax/features/external-parameter-entities", false);
          // Without validation an external DTD is not needed, so its loading is turned off too; a
          // validating parser still needs it.
          if (!validating) {
            setFactoryFeature(result, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          }
          result.setXIncludeAware(false);
          // Stored only when fully set up, so other threads never get a half-configured factory
          // from this slot.
          docBuilderFactories[valIndex][name_sp_Index] = result;
        }
      }
    }
    // Each call gets a new DocumentBuilder from the shared factory, because builders are not meant
    // to be shared between threads.
    return docBuilderFactories[valIndex][name_sp_Index];
  }

  /**
   * sets a parser feature, ignoring features the parser does not know
   */
  private static void setFactoryFeature(DocumentBuilderFactory factory, String name, boolean value) {
    // Feature names depend on the parser implementation; an unknown one is ignored, so the factory
    // keeps working without that setting.
    try {
      factory.setFeature(name, value);
    } catch (ParserConfigurationException pce) {
    }
  }


  /**
   * creates a new, empty document
   * @return Document the new empty DOM Tree
   */

  public static Document createDocument() throws DOMException, ParserConfigurationException {
    return getBuilder().newDocument();
  }

  /**
   * creates a document (a DOM Tree) from an incoming string containing an XML document by using an Inputsource
   * (non-validating)
   * @param xmlStr String containing a regular XML document
   * @return Document containing the xml document as DOM Tree
   */
  public static Document createDocument(String xmlStr)
    throws DOMException, IOException, SAXException, ParserConfigurationException , IllegalArgumentException {
    if (xmlStr == null) {
      throw new IllegalArgumentException("the provided String was null");
    }

    // Parsed as characters, so any encoding declared in the XML text is not used to decode it.
    InputSource is = new InputSource(new StringReader(xmlStr));
    return parseInputSource(is, false, true, null, null);
  }


  /**
   * creates a document (a DOM Tree) from an incoming InputStream containing an XML document by using an Inputsource
   * (non-validating)
   * @param is InputStream
   * @return Document containing the xml document as DOM Tree
   */
  public static Document createDocument(InputStream is)
    throws DOMException, IOException, SAXException, ParserConfigurationException , IllegalArgumentException {

    if (is == null) {
      throw new IllegalArgumentException("the provided InputStream was null");
    }

    // Bytes are always decoded as UTF-8 here, whatever the document declares.
    return createDocument(is, "UTF-8", false, true);
  }

  /**
  * creates a document (a DOM Tree) from an incoming InputStream containing an XML document
  * @param externalFormat String containing the document encoding
  * @param validating whether to create a validating parser
  * @return Document containing the xml document as DOM Tree
  */
  public static Document createDocument(InputStream is, String externalFormat, boolean validating, boolean namespaceAware)
   throws DOMException, IOException, SAXException, ParserConfigurationException, IllegalArgumentException {
   if (is == null || externalFormat == null) {
     throw new IllegalArgumentException("the provided URL and/or encoding was null");
   }

   // The reader fixes the decoding to externalFormat; an unknown name throws
   // UnsupportedEncodingException.
   InputSource iSource =
     new InputSource(new InputStreamReader(is, externalFormat));

   return (parseInputSource(iSource, validating, namespaceAware, null, null));
 }


  /**
   * creates a document (a DOM Tree) from an incoming url containing an XML document (non-validating)
   * @param inUrl URL of the document
   * @return Document containing the xml document as DOM Tree
   */
   public static Document createDocument(URL inUrl)
   throws IOException, SAXException, ParserConfigurationException, IllegalArgumentException {
     if (inUrl == null) {
       throw new IllegalArgumentException("the provided URL was null");
     }
     InputStream is = null;
     // Stream is closed even when parsing fails; a failure on close is ignored so it cannot hide
     // the parse result or its exception.
     try {
       is = inUrl.openConnection().getInputStream();
       return createDocument(is);
     } finally {
       if (is != null) {
         try {is.close();} catch (IOException ioE) {}
       }
     }
  }

  /**
   * creates a document (a DOM Tree) from an incoming inputsource containing a valid XML document
   * @param isrc InputSource
   * @param validating whether to create a validating parser
   * @param entResolv EntityResolver, allows the application to resolve external
   * entities used by the XML document (e.g. DTDs)
   * if null none will be set
   * @return Document containing the xml document as DOM Tree
   */
  public static Document createDocument(InputSource isrc, boolean validating, boolean namespaceAware, ErrorHandler parsErrH, EntityResolver entResolv)
  throws DOMException, IOException, SAXException, ParserConfigurationException, IllegalArgumentException {
    if (isrc == null) {
      throw new IllegalArgumentException("the provided InputSource was null");
    }
    return parseInputSource(isrc, validating, namespaceAware, parsErrH, entResolv);
  }

  /**
   * creates a document (a DOM Tree) from an incoming inputsource containing a valid XML document
   * @param isrc InputSource
   * @param validating whether to create a validating parser
   * @param entResolv EntityResolver, allows the application to resolve external
   * entities used by the XML document (e.g. DTDs)
   * if null none will be set
   * @return Document containing the xml document as DOM Tree
   */
  private static Document parseInputSource(InputSource isrc, boolean validating, boolean namespaceAware, ErrorHandler parsErrH, EntityResolver entResolv)
  throws  SAXException, IOException, ParserConfigurationException {

    // Handler and resolver are set only on this new builder, so they never leak into other calls.
    javax.xml.parsers.DocumentBuilder dBuilder = getBuilder(validating, namespaceAware);
    if (parsErrH != null) {
      dBuilder.setErrorHandler(parsErrH);
    }
    if (entResolv != null) {
      dBuilder.setEntityResolver(entResolv);
    }
    return dBuilder.parse(isrc);
  }


  /**
   * create a root node in an existing document, and add a child to this root node
   * @param document containing existing document
   * @param nName String name of the root node
   * @param nChild Node already existing DOM node object
   * @return Node as a node which is appended to the document root node
   */
  public static Node createDocumentRootNode(Document document, String nName, Node nChild)
    throws IllegalArgumentException {
    return createDocumentRootNode(document, nName, nChild, true);
  }

  /**
   * create a root node in an existing document, and add a child to this root node
   * @param document containing existing document
   * @param nName String name of the root node
   * @param nChild Node already existing DOM node object
   * @return Node as a node which is appended to the document root node
   */
  public static Node createDocumentRootNode(Document document, String nName, Node nChild,
    boolean removeXmlNs)
    throws IllegalArgumentException {
    // Throws a DOM exception if the document already has a document element, since a document
    // allows only one.
    if (document == null || nName == null) {
      throw new IllegalArgumentException("the provided document and/or node name was null");
    }

    // document element doesn't exist , so create it
    Node docEl = null;
    Element root = document.createElement(nName);
    if (nChild != null) {
      Node curCont = null;

      // When removeXmlNs is true the child is appended as is, which works only if it already
      // belongs to this document. When false, a deep copy imported into this document is appended
      // and nChild stays where it was.
      if (removeXmlNs) {
        curCont = nChild;
      } else {
        curCont = document.importNode(nChild, true);
      }

      root.appendChild(curCont);
    }
    document.appendChild(root);

    return root;
  }

  /**
   * create a node in an existing document and add a child node to this node
   * @param document existing node
   * @param nName String name of the node to create
   * @param nChild Node already existing DOM node object
   * @return Node the created DOM node object
   */
  public static Node createNode(Document document, String nName, Node nChild)
   throws IllegalArgumentException {
   return createNode(document, nName, nChild, true);
  }

  /**
   * create a node in an existing document and add a child node to this node
   * @param document existing node
   * @param nName String name of the node to create
   * @param nChild Node already existing DOM node object
   * @param removeXmlNs whether the xml namespace of the child node should be removed
   * @return Node the created DOM node object
   */
  public static Node createNode(Document document, String nName, Node nChild, boolean removeXmlNs)
   throws IllegalArgumentException {
    if (document == null || nName == null) {
      throw new IllegalArgumentException("the provided document and/or node name was null");
    }

    // document element doesn't exist , so create it
    Node docEl = null;
    // The element is created but not attached; the caller must place it.
    Element newChild = document.createElement(nName);
    if (nChild != null) {
      Node curCont = null;
      if (removeXmlNs) {
        curCont = nChild;
      } else {
        curCont = document.importNode(nChild, true);
      }
      newChild.appendChild(curCont);
    }

    return newChild;
  }


  /**
   * create a node in an existing document and add a child node to this node
   * (creation of the document root node handled by this method)
   * @param parent Node existing parent document root node object
   * @param nName String name of the node to create
   * @param nChild Node already existing DOM node object
   * @return Node the created DOM node object
   */
  public static Node createChildNode(Node parent, String nName, Node nChild)
   throws IllegalArgumentException {
   return createChildNode(parent, nName, nChild, true);
  }

  /**
   * create a node in an existing document and add a child node to this node
   * (creation of the document root node handled by this method)
   * @param parent Node existing parent document root node object
   * @param nName String name of the node to create
   * @param nChild Node already existing DOM node object
   * @param removeXmlNs whether the xml namespace of the child node should be removed
   * @return Node the created DOM node object
   */
  public static Node createChildNode(Node parent, String nName, Node nChild,
    boolean removeXmlNs) throws IllegalArgumentException {
    if (parent == null || nName == null) {
      throw new IllegalArgumentException(
        "the provided parent node and/or node name was null");
    }
    // document element doesn't exist , so create it
    Element docEl = null;
    // parent must belong to a document; a Document as parent has no owner document.
    Element newChild = parent.getOwnerDocument().createElement(nName);
    // Attached to parent before content is added, so the new element sits last among parent's
    // children.
    parent.appendChild(newChild);
    if (nChild != null) {
      Node curCont = null;

      if (removeXmlNs) {
        curCont = nChild;
      } else {
        curCont = parent.getOwnerDocument().importNode(nChild, true);
      }

      newChild.appendChild(curCont);
    }

    return newChild;
  }

  /**
   * create a node in an existing document and add a child node to this node
   * (creation of the document root node handled by this method)
   * @param parent Node existing parent document root node object
   * @param nName String name of the node to create
   * @return Node the created DOM node object
   */
  public static Node createChildNode(Node parent, String nName)
  throws IllegalArgumentException {
    return createChildNode(parent, nName, null, true);
  }

  /**
   * create a text node (non-intended for XML part)
   * @param doc Document
   * @param nChild Node existing DOM node object
   * @param nName String name of the node to create
   * @param nText String text value of the text-node
   */
  public static Node createTextNode(Document doc, Node nChild, String nName,
    String nText) throws IllegalArgumentException {
    // Either a new element is named, or text goes into nChild itself.
    if (doc == null || (nName == null && nChild == null)) {
      throw new IllegalArgumentException(
        "the provided document and/or node name and parent node was null");
    }

    Node newChild = null;
    if (nName != null) {
      newChild = doc.createElement(nName);
      // With a name, nChild acts as the parent; the new element is left detached if nChild is
      // null.
      if (nChild != null) {
        nChild.appendChild(newChild);
      }
    } else {
      newChild = nChild; // no new node, append text to existing child
    }

    if (nText != null) {
      newChild.appendChild(doc.createTextNode(nText));
    }
    return newChild;
  }

   /**
    * create a text node (non-intended for XML part)
    * @param parent Node existing parent DOM node object ro which
    * the node is appendedDocument
    * @param nName String name of the node to create
    * @param nText String text value of the text-node
    * @return newChild object the Element node
    */
   public static Node createTextNode(Node parent, String nName, String nText)
     throws IllegalArgumentException {
     if (parent == null) {
       throw new IllegalArgumentException("the provided parent node was null");
     }
     return createTextNode(parent.getOwnerDocument(), parent, nName, nText);
  }

  /**
   * create an attribute element
   * @param nd Node existing DOM node object
   * @param attName String name of the attribute to add
   * @param attVal String value string of the provided attribute
   * @return newAtt Attr the created attribute node object
   */
  public static Attr createAttribute(Element nd, String attName, String attVal)
    throws IllegalArgumentException {
    if (nd == null || attName == null) {
      throw new IllegalArgumentException(
        "the provided node and/or attribute name was null");
    }

    // An existing attribute of the same name on nd is replaced.
    Attr newAtt = nd.getOwnerDocument().createAttribute(attName);
    if (attVal != null) {
      newAtt.setValue(attVal);
    }
    nd.setAttributeNode(newAtt);
    return newAtt;
  }

  /**
   * create an attribute element
   * @param doc Document
   * @param attName String name of the attribute to add
   * @param attVal String value string of the provided attribute
   * @return newAtt Attr the created attribute node object
   */
  public static Attr createAttribute(Document doc, String attName, String attVal)
    throws IllegalArgumentException {
    if (doc == null || attName == null) {
      throw new IllegalArgumentException(
        "the provided document and/or attribute name was null");
    }

    Attr newAtt = doc.createAttribute(attName);
    // Unlike the Element overload, attVal is passed on even when null.
    newAtt.setValue(attVal);
    return newAtt;
  }


  /**
   * return the value of the provided attribute
   * @param attName String name of the attribute
   * @param nd Node the node under which the attribute exists
   * @return attValue String the value of the attribute if found, otherwise null
   */
  public static String getAttributeValue(String attName, Node nd)
    throws IllegalArgumentException {
    if (attName == null || nd == null) {
      throw new IllegalArgumentException(
        "the provided attribute name and/or node was null");
    }

    NamedNodeMap atts = nd.getAttributes();

    // Non-element nodes return null attributes; such nodes, and nodes with no attributes, give
    // null instead of an error.
    if (atts == null || atts.getLength() <= 0) {
      return null;
    }

    Node att  = atts.getNamedItem(attName);
    if (att == null) {
      return null;
    }
    String attValue = att.getNodeValue();

    return attValue;
  }

  /**
   * return the attribute object
   * @param attName String name of the attribute
   * @param nd Node the node under which the attribute exists
   * @return attNode Attr the Attr node object
   */
  public static Attr getAttribute(String attName, Node nd)
  throws IllegalArgumentException {
    if (attName == null || nd == null) {
      throw new IllegalArgumentException("the provided attribute name and/or node was null");
    }

    NamedNodeMap atts = nd.getAttributes();

    if (atts == null || atts.getLength() <= 0) {
      return null;
    }

    Node attNode  = atts.getNamedItem(attName);
    if (attNode == null) {
      return null;
    }

    // Attribute-map entries are Attr nodes, so this cast holds.
    return (Attr)attNode;
  }

  /**
   * create a cdata section node (non-intended for XML part)
   * @param parent Node existing DOM node object
   * @param nName String name of the node to create
   * @param cData String value of the attribute
   */
   public static Node createCDATANode(Node parent, String nName, String cData)
     throws IllegalArgumentException {
     // With nName null the CDATA section goes straight into parent.
     if (parent == null || cData == null) {
       throw new IllegalArgumentException(
         "the provided parent nodeand/or content was null");
     }

     Node cdata = null;

     if (nName != null) {
       cdata = parent.getOwnerDocument().createElement(nName);
       parent.appendChild(cdata);
     } else {
       cdata = parent; // no new node, append text to existing child
     }

     cdata.appendChild(
       parent.getOwnerDocument().createCDATASection(cData));
     return cdata;
  }

  /**
   * add a node as a sibling BEFORE an existing Node object
   * @param nd Node existing DOM node object
   * @param nName String name of the node to create
   * @return newChild Node new child Node
   */
  public static Node addNodeBeforeSibling(Node nd, String nName, Node nChild)
   throws IllegalArgumentException {
    return addNodeBeforeSibling(nd, nName, nChild, true);
  }

  /**
   * add a node as a sibling BEFORE an existing Node object
   * @param nd Node existing DOM node object
   * @param nName String name of the node to create
   * @param removeXmlNs whether the xml namespace of the child node should be removed
   * @return newChild Node new child Node
   */
  public static Node addNodeBeforeSibling(Node nd, String nName, Node nChild,
    boolean removeXmlNs) throws IllegalArgumentException {

    if (nd == null || nName == null) {
      throw new IllegalArgumentException(
        "the provided sibling node and/or node name was null");
    }

    Element newChild = nd.getOwnerDocument().createElement(nName);
    // nd must have a parent; otherwise getParentNode returns null and this throws
    // NullPointerException.
    nd.getParentNode().insertBefore(newChild, nd);

    if (nChild != null) {
      Node curCont = null;
      if (removeXmlNs) {
        curCont = nChild;
      } else {
        curCont = nd.getOwnerDocument().importNode(nChild, true);
      }
      newChild.appendChild(curCont);
    }

    return newChild;
  }


  /**
   * append a sub-DOM hierarchy (a Node and its branches) to an existing Node
   * @param parent Node existing DOM node
   * @param nChild Node new child Node
   * @return child Node the new child node
   */
  public static Node appendChildNode(Node parent, Node nChild)
   throws IllegalArgumentException {
   return appendChildNode(parent, nChild, true);
  }


  /**
   * append a sub-DOM hierarchy (a Node and its branches) to an existing Node
   * @param parent Node existing DOM node
   * @param nChild Node new child Node
   * @param removeXmlNs whether the xml namespace of the child node should be removed
   * @return child Node the new child node
   */
  public static Node appendChildNode(Node parent, Node nChild,
    boolean removeXmlNs) throws IllegalArgumentException {
    if (parent == null || nChild == null) {
      throw new IllegalArgumentException(
        "the provided parent node and/or content node was null");
    }
    Node child = null;
    if (removeXmlNs) {
      child = nChild;
    } else {
      child = parent.getOwnerDocument().importNode(nChild, true);
    }

    parent.appendChild(child);
    return child;
  }

  /**
  * serializes an existing document to an OuputStream
   * @param doc Document
   * @param os OutputStream
   * @throws IOException
   * @throws TransformerConfigurationException
   * @throws TransformerException
   * @throws IllegalArgumentException
   */
  public static void serialize(Document doc, OutputStream os) throws IOException, TransformerConfigurationException, TransformerException, IllegalArgumentException {
    if (os ==null || doc == null) {
      throw new IllegalArgumentException("the provided document and/or OutputStream was null");
    }

    serialize(doc, os, getTransformer());
  }

  public static void serialize(Document doc, OutputStream os, Transformer transformer) throws IOException, TransformerConfigurationException, TransformerException, IllegalArgumentException {
    if (os ==null || doc == null) {
      throw new IllegalArgumentException("the provided document and/or OutputStream was null");
    }
    transformer.transform(
      new DOMSource(doc), new StreamResult(os));
    os.flush();
  }

  /**
   * serializes an existing document to a Writer
   * @param doc Document
   * @param wr Writer
   * @throws IOException
   * @throws TransformerConfigurationException
   * @throws TransformerException
   * @throws IllegalArgumentException
   */
  public static void serialize(Document doc, Writer wr) throws IOException, TransformerConfigurationException, TransformerException, IllegalArgumentException {
    if (wr ==null || doc == null) {
      throw new IllegalArgumentException("the provided document and/or writer was null");
    }

    serialize(doc, wr, getTransformer());
  }

  public static void serialize(Document doc, Writer wr, Transformer transformer) throws IOException, TransformerConfigurationException, TransformerException, IllegalArgumentException {
    if (wr ==null || doc == null) {
      throw new IllegalArgumentException("the provided document and/or writer was null");
    }
    transformer.transform(
      new DOMSource(doc), new StreamResult(wr));
  }

  /**
   * serializes an existing document to a String
   * @param doc Document
   * @return doc_str String containing the serialized document in XML string format
   * @throws IOException
   * @throws TransformerConfigurationException
   * @throws TransformerException
   */
  public static String serialize(Document doc)
    throws IOException ,TransformerConfigurationException, TransformerException, IllegalArgumentException{
    if (doc == null) {
      throw new IllegalArgumentException("the provided document was null");
    }
    return serialize(doc, getTransformer());
  }




  public static String serialize(Document doc, Transformer transformer)
   throws IOException ,TransformerConfigurationException, TransformerException, IllegalArgumentException{
   if (doc == null) {
     throw new IllegalArgumentException("the provided document was null");
   }
   // Result bytes come from the transformer's output encoding, which is decoded here as UTF-8;
   // other output encodings would be misread.
   final ByteArrayOutputStream wr = new ByteArrayOutputStream();
    transformer.transform(
      new DOMSource(doc), new StreamResult(wr));
    return wr.toString("UTF-8");
  }

  /**
   * Adds a directive child node to the xsl:stylesheet tag of an XSL stylesheet together with
   * an attribute of the directive tag. No value of the attribute will be created if no attrVal
   * has been submitted
   * @param styleSheet Document
   * @param nName String directive URI ,like 'xsl:character-mapping'
   * @param directiveAtt String the directive attribute
   * @param attVal String the attribute value
   * @throws TransformerException
   */
  public static void addDirectiveToXSL(
    Document styleSheet, final String nName,final String directiveAtt, final String attVal)
    throws TransformerException, IllegalArgumentException {
    if (nName == null) {
      throw new IllegalArgumentException("the directive name has to be provided!");
    }

    // Found by XPath with the xsl prefix; whether this matches depends on how XPathAPI resolves
    // prefixes against the document element.
    Node docEl=XPathAPI.selectSingleNode(styleSheet.getDocumentElement(), "//xsl:stylesheet");

    if (docEl == null) {
      throw new IllegalArgumentException("the provided document doesn't contain an xsl:stylesheet tag");
    }

    Node child = null;
    // Put in as the first child so the directive comes before the other stylesheet content.
    Node beforeNode = docEl.getFirstChild();
    if (beforeNode==null) {
      child = createChildNode(docEl, nName);
    } else {
      child = addNodeBeforeSibling(beforeNode, nName, null);
    }
    if (directiveAtt!=null) {
      // An attribute named but given no value gets an empty value.
      String at_val = "";
      if (attVal != null) {
        at_val=attVal;
      }
      createAttribute((Element)child, directiveAtt, at_val);
    }
  }

  /**
   * perform an xsl transformation on a document
   * @param in Document to transform using the stylesheet
   * @param ss Document containing the stylesheet
   * @param out Writer to write the transformation result to
   * @throws TransformerException
   * @throws TransformerConfigurationException
   * @throws FileNotFoundException
   * @throws IOException
   * @throws IllegalArgumentException
   */
  public static void xslTransform(Document in, Document ss, Writer out)
    throws TransformerException, TransformerConfigurationException,
    FileNotFoundException, IOException, IllegalArgumentException {

    // The stylesheet is serialized and compiled again on every call.
    Transformer transformer = getTransformer(ss);
    // Transforms from the document element, not the Document node.
    transformer.transform(
      new DOMSource(in.getDocumentElement()), new StreamResult(out));
  }

  /**
   * returns an indenting identity Transformer
   * @return Transformer
   */
  public static Transformer getTransformer() throws TransformerConfigurationException {
    // A new Transformer every call, because Transformer objects are not thread safe; the shared
    // factory is used only to create them.
    Transformer result = getTransformerFactory().newTransformer();
    result.setOutputProperty(OutputKeys.INDENT, PARAM_YES);
    return result;
  }

  /**
   * returns a Transformer with the outputproperties set in the given Properties object
   * @param props Properties
   * @return Transformer
   * @throws TransformerConfigurationException
   */
  public static Transformer getTransformer(final Properties props) throws TransformerConfigurationException {
    Transformer result = getTransformerFactory().newTransformer();
    if (props != null) {
      result.setOutputProperties(props);
    }
    return result;
  }


  /**
   * returns a Transformer optimized to parse the given Source object
   * @param source Source
   * @return Transformer
   * @throws TransformerConfigurationException
   */
  public static Transformer getTransformer(final Source source) throws TransformerConfigurationException {
    final Templates templates = getTemplates(source);
    return getTransformer(templates);
  }

  /**
   * returns a Transformer optimized by the given Templates object
   * @param templates Templates
   * @return Transformer
   * @throws TransformerConfigurationException
   */
  public static Transformer getTransformer(final Templates templates) throws TransformerConfigurationException {
    Transformer transformer = templates.newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, PARAM_YES);
    return transformer;
  }

  /**
   * returns a Transformer optimized by the given document
   * @param doc Document containing the stylesheet
   * @return Transformer
   * @throws TransformerConfigurationException
   */
  public static Transformer getTransformer(final Document doc)
  throws TransformerException, IOException {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The stylesheet DOM goes through bytes and back so the factory compiles it from a stream
    // source; serialization indents, which adds whitespace text to the stylesheet.
    serialize(doc, baos);
    StreamSource src = new StreamSource(new ByteArrayInputStream(baos.toByteArray()));
    return getTransformer(src);
  }

  /**
   * returns a Templates
   * @param source Source
   * @return Templates
   * @throws TransformerConfigurationException
   */
  private static Templates getTemplates(final Source source) throws TransformerConfigurationException {
    return getTransformerFactory().newTemplates(source);
  }

 /**
  * returns a (lazily initialized) TransformerFactory
  * @return TransformerFactory
  */
  private static TransformerFactory getTransformerFactory() {
    // Same double-checked locking on the same lock as the builder factories.
    if (transformerFactory == null) {
      synchronized (lock) {
        if (transformerFactory == null) {
          transformerFactory = TransformerFactory.newInstance();
        }
      }
    }
    return transformerFactory;
  }

}
