package com.novell.afw.util;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.xml.EboNonValidatingEntityResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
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
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 
 * EboXmlUtil contains a collection of static methods that provide
 * standard utility services on an XML document.
 */
public final class EboXmlUtil
{
  //************************ CONSTANTS **************************************************

  public static final String PARAM_YES = "yes";
  public static final String ATTRIB_HREF = "href";
  public static final String DIRECTIVE_IMPORT = "xsl:import";
  public static final String DIRECTIVE_INCLUDE = "xsl:include";

  //************************** MEMBERS *****************************************************


  /**
   * Supports NonValidating, NoNameSpaceAware (0)
   *          NonValidating NameSpaceAware (1)
   *          Validating, NoNameSpaceAware (2)
   *          Validating, NameSpaceAware   (3)
   */

  private static DocumentBuilderFactory[][] docBuilderFactories = new DocumentBuilderFactory[2][2];

  private static TransformerFactory transformerFactory = null;

  //Resource bundle id
  private static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;
  //************************** METHOD SECTION *****************************************************

  //----------------------- createDocument methods -----------------------
  /**
   * Returns a new document builder.  The builder is
   * not validating and is namespace aware.
   *
   * @return a new document builder.
   *
   * @exception javax.xml.parsers.ParserConfigurationException indicates fault.
  */
  public static DocumentBuilder getBuilder()
  									throws ParserConfigurationException
  {
    // Same as getBuilder(false, true); each call returns a fresh builder from the shared cached
    // factory, so the builder itself is not shared between callers.
    return getDocumentBuilderFactory(false, true).newDocumentBuilder();
  }

  /**
   * Returns a new document builder with the indicated validation and
   * namespace awareness.
   *
   * @return a new document builder.
   *
   * @exception javax.xml.parsers.ParserConfigurationException indicates fault.
  */
  public static DocumentBuilder getBuilder(boolean validating,boolean namespaceaware)
  									throws ParserConfigurationException
  {
    return getDocumentBuilderFactory(validating, namespaceaware).newDocumentBuilder();
  }

  /**
   * DocumentBuilderFactory supports the following
   * configuration based on separate factories:
   *
   * Supports NonValidating, NoNameSpaceAware (0)
   *          NonValidating NameSpaceAware (1)
   *          Validating, NoNameSpaceAware (2)
   *          Validating, NameSpaceAware   (3)
   */

  private static synchronized DocumentBuilderFactory getDocumentBuilderFactory(
												boolean validating,boolean namespaceaware)
  {
      // The two flags index the 2x2 cache, so each of the four validating/namespace combinations
      // gets its own lazily built factory; the method is synchronized so two threads cannot both
      // build and store one for the same slot.
      int val0 = (validating)      ?1:0;
      int val1 = (namespaceaware)  ?1:0;

      // Factories are created once and reused, so any setting applied below is fixed for every
      // later builder of that combination; changing a setting here only takes effect before the
      // first call for that slot.
      if ( docBuilderFactories[val0][val1]==null)
      {
		      DocumentBuilderFactory documentBuilderFactory =
		        DocumentBuilderFactory.newInstance();

		      // Set attributes of the factory.
		      documentBuilderFactory.setValidating(validating);
		      documentBuilderFactory.setNamespaceAware(namespaceaware);
		      // External general and parameter entities are switched off so parsing never pulls in
		      // outside content; a parser that rejects either feature is tolerated by
		      // setFactoryFeature and keeps its own default.
		      setFactoryFeature(documentBuilderFactory,
		          "http://xml.org/sax/features/external-general-entities", false);
		      setFactoryFeature(documentBuilderFactory,
		          "http://xml.org/sax/features/external-parameter-entities", false);
		      // Entity references are left as reference nodes rather than replaced by their text,
		      // so callers walking the tree may meet EntityReference nodes.
		      documentBuilderFactory.setExpandEntityReferences(false);

		      docBuilderFactories[val0][val1] = documentBuilderFactory;
      }

      return docBuilderFactories[val0][val1];
  }

  /**
   * Failure to set a feature is swallowed on purpose, because not every parser implementation
   * supports every feature URI and the factory must still be usable.
   */
  private static void setFactoryFeature(DocumentBuilderFactory factory, String feature, boolean value)
  {
      try
      {
          factory.setFeature(feature, value);
      }
      catch (ParserConfigurationException e)
      {
          // feature not supported by this parser implementation
      }
  }


  /**
   * Returns a new data document object.  The document is
   * not validating and is namespace aware.
   *
   * @return a new data document.
   *
   * @exception javax.xml.parsers.ParserConfigurationException indicates fault.
  */
  public static Document createDocument()
  									throws ParserConfigurationException
  {
    return getBuilder().newDocument();
  }

  /**
   * Creates an XML document using the supplied string as XML input.
   * The document is not validating and is namespace aware.
   *
   * @param sXMLInput String containing the desired XML data.
   *
   * @return a new XML document with data available.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no text input is supplied.
   *
   * @exception org.w3c.dom.DOMException
   *            Indicates a problem occurred on creating the document
   *            during insertion of the text
   *
   * @exception java.io.IOException
   *            Indicates a problem with the supplied text input
   *
   * @exception org.xml.sax.SAXException
   *            Indicates a problem occurred during parsing
   *
   * @exception javax.xml.parsers.ParserConfigurationException
   *            Indicates a problem occurred during builder configuration
   *            setup.
  */
  public static Document createDocument( String sXMLInput )
     throws DOMException, IOException, SAXException, ParserConfigurationException
  {
    if ( sXMLInput == null )
    {
      // Only null is rejected here; an empty string still reaches the parser, which then reports
      // the parse failure as a SAXException.
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );
    }
	  return parseInputSource(new InputSource(new StringReader( sXMLInput )),
																		false, true, null, null);
  }

  /**
   * Creates an XML document using the supplied InputStream as XML input.
   * The document is not validating and is namespace aware using the
   * default UTF-8 character set for encoding.
   *
   * @param is InputStream containing the desired XML data.
   *
   * @return an XML document with data available.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no input stream is supplied.
   *
   * @exception org.w3c.dom.DOMException
   *            Indicates a problem occurred on creating the document
   *            during insertion of the text
   *
   * @exception java.io.IOException
   *            Indicates a problem with the supplied text input
   *
   * @exception org.xml.sax.SAXException
   *            Indicates a problem occurred during parsing
   *
   * @exception javax.xml.parsers.ParserConfigurationException
   *            Indicates a problem occurred during builder configuration
   *            setup.
  */
  public static Document createDocument( InputStream is )
     throws DOMException, IOException, SAXException, ParserConfigurationException
  {
    if ( is == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

    // The stream is always decoded as UTF-8 through a Reader, so any encoding declared inside the
    // document is not used to pick the charset.
    return createDocument(is, "UTF-8", false, true);
  }

  /**
   * Creates an XML document using the supplied InputStream as XML input.
   * The document has controlled namespaceAwareness and validation.
   *
   * @param is InputStream containing the desired XML data.
   * @param characterEncoding The character set used by the data in the InputStream.
   * @param validating indicates whether the document should validate. To validate, the
   * input must include a schema reference.
   * @param NamespaceAware boolean indicating if Namespace is important.
   * @return an XML document with data available.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no input stream is supplied.
   *
   * @exception org.w3c.dom.DOMException
   *            Indicates a problem occurred on creating the document
   *            during insertion of the text
   *
   * @exception java.io.IOException
   *            Indicates a problem with the supplied text input
   *
   * @exception org.xml.sax.SAXException
   *            Indicates a problem occurred during parsing
   *
   * @exception javax.xml.parsers.ParserConfigurationException
   *            Indicates a problem occurred during builder configuration
   *            setup.
  */
  public static Document createDocument(InputStream is,
											String characterEncoding,
                      boolean validating,
                      boolean NamespaceAware)
  		throws DOMException, IOException, SAXException, ParserConfigurationException
  {
    if ( is == null || characterEncoding == null)
	    throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

	  // Wrapping the stream in an InputStreamReader fixes the charset to the caller's choice; an
	  // unknown encoding name fails here with an IOException before parsing starts.
	  return parseInputSource(new InputSource(new InputStreamReader(is,characterEncoding)),
    		validating, NamespaceAware, null, null);
  }

  /**
   * Creates an XML document using the supplied Reader as XML input.
   * The document has controlled namespaceAwareness and validation.
   *
   * @param io Reader containing the desired XML data.
   * @param validating indicates whether the document should validate. To validate, the
   * input must include a schema reference.
   * @param NamespaceAware boolean indicating if Namespace is important.
   * @return an XML document with data available.
   * @exception java.lang.IllegalArgumentException
   *            Indicates no input stream is supplied.
   *
   * @exception org.w3c.dom.DOMException
   *            Indicates a problem occurred on creating the document
   *            during insertion of the text
   *
   * @exception java.io.IOException
   *            Indicates a problem with the supplied text input
   *
   * @exception org.xml.sax.SAXException
   *            Indicates a problem occurred during parsing
   *
   * @exception javax.xml.parsers.ParserConfigurationException
   *            Indicates a problem occurred during builder configuration
   *            setup.
  */
  public static Document createDocument(Reader io,boolean validating, boolean NamespaceAware )
        throws DOMException, IOException, SAXException, ParserConfigurationException
	{
    if ( io == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

	  return parseInputSource(
        new InputSource(io),
        validating, NamespaceAware, null, null);
  }

  /**
   * Creates an XML document using the supplied URL as XML data location.  The data
   * is read from a connection opened on the URL.
   * The document is not validating and is namespace aware.
   *
   * @param oURL URL indicating location of XML data.
   *
   * @return an XML document with data available.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no URL to data is supplied.
   *
   * @exception java.io.IOException
   *            Indicates a problem occurred getting data from URL provided
   *
   * @exception org.xml.sax.SAXException
   *            Indicates a problem occurred during parsing
   *
   * @exception javax.xml.parsers.ParserConfigurationException
   *            Indicates a problem occurred during builder configuration
   *            setup.
  */
  public static Document createDocument( URL oURL )
  		throws IOException, SAXException, ParserConfigurationException
  {
    if ( oURL == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

    // The stream is opened and closed here, so callers never own it; a close failure is ignored so
    // it cannot hide the parse result or the original exception.
    InputStream is = null;
    try
    {
      is = oURL.openConnection().getInputStream();
      // Parsing goes through the UTF-8, non-validating, namespace-aware overload.
      return createDocument( is );
    }
    finally
    {
      if ( is != null )
      {
        try
        {
          is.close();
        }
        catch ( IOException e ) {}
      }
    }
  }

/**
 * Generic method for parsing input documents.
 * @param source org.xml.sax.InputSource for a document to be parsed.
 * @param validating indicates whether the document should validate. To validate, the
 * input must include a schema reference.
 *
 * @exception java.lang.IllegalArgumentException
 *            Indicates no input source is supplied.
 *
 * @exception org.w3c.dom.DOMException
 *            Indicates a problem occurred on creating the document
 *            during insertion of the text
 *
 * @exception java.io.IOException
 *            Indicates a problem with the supplied text input
 *
 * @exception org.xml.sax.SAXException
 *            Indicates a problem occurred during parsing
 *
 * @exception javax.xml.parsers.ParserConfigurationException
 *            Indicates a problem occurred during builder configuration
 *            setup.
 */

public static Document createDocument(
    InputSource source,
    boolean validating,
    boolean namespaceAware,
    ErrorHandler errorHandler,
    EntityResolver entityResolver)
   throws DOMException, IOException, SAXException, ParserConfigurationException
{
  if ( source == null)
    throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"12") );

 return parseInputSource(source, validating, namespaceAware, errorHandler, entityResolver);

}



  /**
   * Utility method for parsing.
   * @param source org.xml.sax.InputSource for a document to be parsed.
   * @param validating indicates whether the document should validate. To validate, the
   * input must include a schema reference.
   * @param namespaceaware boolean indicating if processing is namespace aware.
   * @return the parsed document.
   *
   * @exception java.io.IOException
   *            Indicates a problem with the supplied text input
   *
   * @exception org.xml.sax.SAXException
   *            Indicates a problem occurred during parsing
   *
   * @exception javax.xml.parsers.ParserConfigurationException
   *            Indicates a problem occurred during builder configuration
   *            setup.
   */
  private static Document parseInputSource(InputSource source,
                                           boolean validating,
                                           boolean namespaceaware,
                                           ErrorHandler errorHandler,
                                           EntityResolver entityResolver)
    throws SAXException, IOException, ParserConfigurationException
  	{
      // A new builder is made for each parse, so setting the handler and resolver below never
      // affects another caller's parse.
      DocumentBuilder docBuilder = getBuilder(validating, namespaceaware);

      if(errorHandler != null)
        docBuilder.setErrorHandler(errorHandler);
      // A caller's resolver always wins; without one, a non-validating parse gets
      // EboNonValidatingEntityResolver, while a validating parse keeps the parser's default
      // resolution so schema or DTD references can still be loaded.
      if(entityResolver != null)
        docBuilder.setEntityResolver(entityResolver);
      else if(!validating)
          docBuilder.setEntityResolver(new EboNonValidatingEntityResolver());

      return docBuilder.parse(source);
    }
    /**
     * Allows a node to be used as child of a new or newly provided root  parent node.
     * @param context document context for new root.
     * @param rootTag new parent for child node.
     * @param node existing node.
     *
     * @exception java.lang.IllegalArgumentException
     *            Indicates no context doc is supplied or no rootName is indicated.
     */
  public static Node createDocumentRootNode(Document context, String rootTag, Node node)
  {
    // Defaults to useOriginal true, which moves the given node itself instead of copying it.
    return createDocumentRootNode( context, rootTag, node, true);

  }

  /**
   * Allows a node to be used as child of a new or newly provided root  parent node.
   * @param context document context for new root.
   * @param rootTag new parent for child node.
   * @param node existing node.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no context doc is supplied or no rootName is indicated.
   */
  public static Node createDocumentRootNode(Document context, String rootTag, Node node, boolean useOriginal)
  {
    if (context == null || rootTag == null )
    {
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"2") );
    }

    Node rnode = null;
    // The new element is appended as a child of the document itself, so this fails with a
    // DOMException if the document already has a root element.
    rnode = context.createElement(rootTag);
    if(node != null)
    {
      Node childToAppend = null;
      if(useOriginal)
      {
        childToAppend = node;
      }
      else
      {
        // importNode makes a deep copy owned by context and leaves the source node untouched; with
        // useOriginal the node must already belong to context, or appendChild throws
        // WRONG_DOCUMENT_ERR.
        childToAppend = context.importNode(node, true);

      }
      rnode.appendChild(childToAppend);
    }

    context.appendChild(rnode);
    return rnode;
  }

    /**
     * Defaults to useOriginal true; the result is detached, so the caller must insert it into the
     * tree.
     */
    public static Node createNode(Document context, String nodeName, Node node)
    {
      return createNode( context, nodeName, node, true);

    }

    /**
     * Creates a new node
     * @param context document context for new node.
     * @param nodeName new nodeName.
     *
     * @exception java.lang.IllegalArgumentException
     *            Indicates no context doc is supplied or no rootName is indicated.
     */
   public static Node createNode(Document context, String nodeName, Node sourceNode, boolean useOriginal)
   {
     if (context == null || nodeName == null )
     {
       throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"2") );
     }

     Node rnode = null;
     // Unlike createDocumentRootNode, the new element is never attached to the document.
     rnode = context.createElement(nodeName);

     if(sourceNode != null)
     {
       Node childToAppend = null;
       if(useOriginal)
       {
         childToAppend = sourceNode;
       }
       else
       {
         childToAppend = context.importNode(sourceNode, true);
       }
       rnode.appendChild(childToAppend);
     }

     return rnode;
   }


  /**
   * Allows a child node to be added to an existing node.  If the child node being added is
   * already part of another tree, it must be imported to a new owner document.
   * @param parent parent to contain this node.
   * @param nodeToAdd Node to add.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no parent node is supplied.
   */
  public static Node createChildNode( Node parent, String nodeName, Node nodeToAdd )
  {
    return createChildNode(parent, nodeName, nodeToAdd, true);
  }

  /**
   * Allows a child node to be added to an existing node.  If the child node being added is
   * already part of another tree, it must be imported to a new owner document.
   * @param parent parent to contain this node.
   * @param nodeToAdd Node to add.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no parent node is supplied.
   */
  public static Node createChildNode( Node parent, String nodeName, Node nodeToAdd, boolean useOriginal )
  {
    if ( parent == null || nodeName == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"3") );

    // The new element is appended to parent before the optional child is added, so it is in the
    // tree even if adding the child fails.
    Node newNode = parent.getOwnerDocument().createElement(nodeName);
    parent.appendChild( newNode );

    if ( nodeToAdd != null )
    {
      Node childToAppend = null;
      if(useOriginal)
      {
        childToAppend = nodeToAdd;
      }
      else
      {
        childToAppend = parent.getOwnerDocument().importNode(nodeToAdd, true);
      }
      newNode.appendChild( childToAppend );
    }

    return newNode;
  }





  /**
   * Allows a node to be created having no children.
   * @param parent parent to contain this node.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no parent node is supplied.
   */
  public static Node createChildNode( Node parent, String nodeName)
  {
      // With a null child the flag has no effect; the result is an empty element appended to
      // parent.
      return createChildNode(parent, nodeName, null,true);
  }

  /**
   * Creates a text node and appends its value to the document
   * node parent indicated.
   *
   * @param context document context for new node
   * @param parentNode Node to which we are adding this node
   * @param name name of the new node
   * @param value value of the new node
   */
public static Node createTextNode(
  Document context,
  Node parentNode,
  String name,
  String value)
{
  // At least one of name or parentNode is required: a name creates an element, and without a name
  // the text goes straight into parentNode.
  if ( context == null || (name == null && parentNode == null) )
    throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"4") );

  Node node = null;
  if ( name != null )
  {
    node = context.createElement( name );
    if ( parentNode != null )
      parentNode.appendChild( node );
  }
  else
    node = parentNode;

  // A null value leaves the element empty rather than adding an empty text node.
  if ( value != null )
    node.appendChild( context.createTextNode( value ) );
  return node;
}

  /**
    * Creates a text node and appends its value to the document
    * node indicated.
    *
    * @param parentNode Node to which we are adding this node
    * @param name name of the new node
    * @param value value of the new node
    */
   public static Node createTextNode(
    Node parentNode,
    String name,
    String value)
    {
      if ( parentNode == null )
        throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"5") );

      // If parentNode is itself a Document, getOwnerDocument returns null and the call fails the
      // context check.
      return createTextNode(parentNode.getOwnerDocument(), parentNode, name, value);
    }

  /**
   * Creates a new attribute and adds it to the item indicated.
   *
   * @param item Node to which the attribute is to be added
   * @param name attribute name
   * @param value attribute value.  If it is null, an empty string attribute value is assumed
   * @return Attr oAttr reference to the attribute created
   */
  public static Attr createAttribute( Element item,
                                      String name,
                                      String value )
  {
     if ( item == null || name == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"6") );

    // Attribute names are not namespace-qualified here, because createAttribute is used rather
    // than createAttributeNS.
    Attr attr = item.getOwnerDocument().createAttribute( name );

    if ( value != null )
      attr.setValue( value );

    // setAttributeNode replaces any existing attribute with the same name.
    item.setAttributeNode( attr );
    return attr;
  }

  /**
   * Creates a new attribute and returns it to the caller
   * @param document document in which the attribute is created
   * @param name attribute name
   * @param value attribute value.
   * @return Attr oAttr reference to the attribute created
   */
  public static Attr createAttribute( Document document,
                                      String name,
                                      String value )
  {
    if ( document == null || name == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"7") );

    // The attribute is returned detached; the caller must attach it to an element.
    Attr attr = document.createAttribute( name );
    attr.setValue( value );

    return attr;
  }

  /**
   * Gets the value of the named attribute
   * @param name attribute name
   * @param item Node to which the attribute resides
   * @return the attribute value or null if the attribute is not available
   */
  public static String getAttributeValue( String name, Node item )
  {
    if ( name == null || item == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"6") );

    NamedNodeMap attrMap = item.getAttributes();
    // Only Element nodes have attributes; for any other node type getAttributes returns null, so
    // the result is null.
    if ( attrMap != null && attrMap.getLength() > 0 )
    {
      Node nodeResult = attrMap.getNamedItem( name );
      if ( nodeResult != null )
        return nodeResult.getNodeValue();
    }

    return null;
  }

  /**
   * Gets the named attribute
   * @param name attribute name
   * @param item Node to which the attribute resides
   * @return the attribute or null if the attribute is not available
   */
  public static Attr getAttribute( String name, Node item )
  {
    if ( name == null || item == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"6") );

    NamedNodeMap attrMap = item.getAttributes();
    if ( attrMap != null && attrMap.getLength() > 0 )
    {
      Node nodeResult = attrMap.getNamedItem( name );
      if ( nodeResult != null )
        return (Attr)nodeResult;
    }

    return null;
  }



  /**
   * Creates a CDATA node.  The data will be appended to the node indicated.  If newly
   * inserted into a doc, external validation against a Schema may not be possible.
   *
   * @param parentNode inserts a CDATA node into this node.
   * @param cTagName if this is not null, a node with this name is added
   *                 to parent which will contain the cdata.  If this is
   *                 null, the cdata node is added to parent
   * @param data character data to be added as CDATA section
   */
public static Node createCDATANode( Node parentNode,
                               String  cTagName,
                               String   data) {
  // A null data value is rejected here, while an empty string gives an empty CDATA section.
  if ( parentNode == null || data == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"8") );

  Node node = null;
  if ( cTagName != null )
  {
     node = parentNode.getOwnerDocument().createElement(cTagName);
     parentNode.appendChild( node );
  }
  else
  {
    node = parentNode;
  }

  // The section is created in parentNode's document, so with a null tag name parentNode must not
  // be a Document, or getOwnerDocument returns null.
  Node cdataNode = parentNode.getOwnerDocument().createCDATASection( data );
  node.appendChild( cdataNode );

  return node;
}

  /**
   * Allows a node and/or child to be added as a sibling immediately preceding
   * an existing node.  If the child node being added is
   * already part of another tree, it must be imported to a new owner document.
   * Only one of nodeName or nodeToAdd is required, but both can be indicated.
   * If nodeName is provided, a node of that name is added before the sibling
   * and nodeToAdd, if provided, is added as a child of that node.  If nodeName
   * is null, then nodeToAdd is added as a sibling immediately before sibling.
   * If nodeName is not null, nodeToAdd may be null, in which case, a node by
   * that name will be added with no children.
   * @param sibling node next to which node will be inserted.
   * @param nodeName if this is not null, a node with this name is added
   *                 to sibling's parent.  If this is null, then nodeToAdd
   *                 is added as immediate sibling to sibling
   * @param nodeToAdd  if nodeName is not null, this node will be added as a
   *                   child of the newly created node having name nodeName.
   *                   If nodeName is null, then this node will be added before
   *                   sibling
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no sibling is supplied or both nodeName and nodeToAdd are null
   */
   public static Node addNodeBeforeSibling( Node sibling, String nodeName, Node nodeToAdd )
   {
     return addNodeBeforeSibling( sibling, nodeName, nodeToAdd, true );

   }

  /**
   * Allows a node and/or child to be added as a sibling immediately preceding
   * an existing node.  If the child node being added is
   * already part of another tree, it must be imported to a new owner document.
   * Only one of nodeName or nodeToAdd is required, but both can be indicated.
   * If nodeName is provided, a node of that name is added before the sibling
   * and nodeToAdd, if provided, is added as a child of that node.  If nodeName
   * is null, then nodeToAdd is added as a sibling immediately before sibling.
   * If nodeName is not null, nodeToAdd may be null, in which case, a node by
   * that name will be added with no children.
   * @param sibling node next to which node will be inserted.
   * @param nodeName if this is not null, a node with this name is added
   *                 to sibling's parent.  If this is null, then nodeToAdd
   *                 is added as immediate sibling to sibling
   * @param nodeToAdd  if nodeName is not null, this node will be added as a
   *                   child of the newly created node having name nodeName.
   *                   If nodeName is null, then this node will be added before
   *                   sibling
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no sibling is supplied or both nodeName and nodeToAdd are null
   */
   public static Node addNodeBeforeSibling( Node sibling, String nodeName, Node nodeToAdd, boolean useOriginal )
   {
     // The sibling must already have a parent; otherwise getParentNode returns null and the insert
     // throws a NullPointerException.
     if ( sibling == null || (nodeName == null && nodeToAdd == null) )
       throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"9") );

     Node newNode = null;

     if ( nodeName != null )
     {//add the new node before sibling in sibling's tree and add provided child to it.
       newNode = sibling.getOwnerDocument().createElement(nodeName);
       // The named element is inserted before the child is attached to it, so it stays in place
       // even if importing or attaching the child fails.
       sibling.getParentNode().insertBefore( newNode, sibling );
     }

     if ( nodeToAdd != null )
     {
       Node nodeToInsert = null;
        if(useOriginal)
        {
          nodeToInsert = nodeToAdd;
        } 
        else
        {
          nodeToInsert = sibling.getOwnerDocument().importNode(nodeToAdd, true);
        }
       // When only a node was supplied, the return value is null even though the node was
       // inserted; callers must not rely on the result in that case.
       if ( newNode != null )
         newNode.appendChild( nodeToInsert );
       else
       {//add the provided node as sibling before sibling
         sibling.getParentNode().insertBefore(nodeToInsert, sibling );
       }
     }

     return newNode;
   }

  /**
   * Allows a child node to be added after a sibling in the same parent context.
   * If nodeName is not null, then a child by that name will be added after sibling
   * in sibling's parent.  If nodeName is null, then nodeToAdd
   * will be added to sibling parent.
   * @param sibling node next to which node will be appended
   * @param nodeName if this is not null, a node with this name is added
   *                 to sibling's parent.  If this is null, then nodeToAdd
   *                 is added as immediate sibling to sibling
   * @param nodeToAdd  if nodeName is not null, this node will be added as a
   *                   child of the newly created node having name nodeName.
   *                   If nodeName is null, then this node will be added after
   *                   sibling
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no sibling is supplied or both nodeName and nodeToAdd are null
   */
   public static Node addNodeAfterSibling( Node sibling, String nodeName, Node nodeToAdd )
   {
     return addNodeAfterSibling(sibling, nodeName, nodeToAdd, true);
   }

  /**
   * Allows a child node to be added after a sibling in the same parent context.
   * If nodeName is not null, then a child by that name will be added after sibling
   * in sibling's parent.  If nodeName is null, then nodeToAdd
   * will be added to sibling parent.
   * @param sibling node next to which node will be appended
   * @param nodeName if this is not null, a node with this name is added
   *                 to sibling's parent.  If this is null, then nodeToAdd
   *                 is added as immediate sibling to sibling
   * @param nodeToAdd  if nodeName is not null, this node will be added as a
   *                   child of the newly created node having name nodeName.
   *                   If nodeName is null, then this node will be added after
   *                   sibling
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates no sibling is supplied or both nodeName and nodeToAdd are null
   */
   public static Node addNodeAfterSibling( Node sibling, String nodeName, Node nodeToAdd,
                                          boolean useOriginal )
   {
      if ( sibling == null || (nodeName == null && nodeToAdd == null) )
       throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"9") );

     Node newNode = null;

     // The child is imported or chosen first so it can go inside the new element before that
     // element is placed in the tree.
     Node childNode = null;
     if ( nodeToAdd != null )
     {
          if(useOriginal)
          {
            childNode = nodeToAdd;
          } 
          else
          {
            childNode = sibling.getOwnerDocument().importNode(nodeToAdd, true);
          }
     }

     if ( nodeName != null )
     {//create the new node and add provided child to it.
       newNode = sibling.getOwnerDocument().createElement(nodeName);
       if ( childNode != null )
         newNode.appendChild( childNode );
     }

     // Inserting before the next sibling puts the node directly after sibling; with no next
     // sibling, appendChild gives the same position at the end.
     Node nextSibling = sibling.getNextSibling();
     if (nextSibling == null )
     {
       if ( newNode != null )
         sibling.getParentNode().appendChild( newNode );
       else
         sibling.getParentNode().appendChild( childNode );
     }
     else
     {
       if ( newNode != null )
         sibling.getParentNode().insertBefore( newNode, nextSibling );
       else
         sibling.getParentNode().insertBefore( childNode, nextSibling );
     }

     // Returns null when only nodeToAdd was given, as in addNodeBeforeSibling.
     return newNode;
   }

  /**
   * Allows a child node to be added after existing children in the specified parent.
   * The parent and child must be part of the same document tree.  To add a child node
   * from a different document tree, use the importNode method on the owner document
   * to obtain and create an owner document containing child node.
   *
   * @param parent node which already contains children.
   * @param nodeToAdd  node to append as a child of parent.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates either parent or nodeToAdd is null.
   */
   public static Node appendChildNode( Node parent, Node nodeToAdd )
   {
     return appendChildNode( parent, nodeToAdd, true );
   }

  /**
   * Allows a child node to be added after existing children in the specified parent.
   * If useOriginal is false, the child is imported into the parent's owner document
   * before it is appended.
   *
   * @param parent node which already contains children.
   * @param nodeToAdd  node to append as a child of parent.
   *
   * @exception java.lang.IllegalArgumentException
   *            Indicates either parent or nodeToAdd is null.
   */
   public static Node appendChildNode( Node parent, Node nodeToAdd, boolean useOriginal )
   {
     if ( parent == null || nodeToAdd == null )
       throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"8") );

     Node childToAppend = null;
     if(useOriginal)
     {
       childToAppend = nodeToAdd;

     }
     else
     {
       childToAppend = parent.getOwnerDocument().importNode(nodeToAdd, true);
     }
     parent.appendChild( childToAppend );

     // Returns the node that was actually appended, which is the imported copy when useOriginal is
     // false, not the argument.
     return childToAppend;
   }


   /**
    * Serializes the document associated with the indicated node and writes the
    * resulting document to the OutputStream.
    *
    * @param node Node for which to generate text output.  If no owner document
    *        is available, output will not contain proper doc information
    *
    * @param os OutputStream
    *
    * @exception java.lang.IllegalArgumentException
    *            Node or outPutStream is null.
    *
    * @exception javax.xml.transform.TransformerConfigurationException
    *            Thrown if transformation cannot be completed
    *
    * @exception javax.xml.transform.TransformerException
    *            Thrown if transformation cannot be completed
    *
    */
  public static void serialize( Node node, OutputStream os )
    throws IOException, TransformerConfigurationException,TransformerException
  {
    if ( os == null || node == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

    // Uses a new indenting transformer for each call.
    serialize( node, os, getTransformer() );
  }

  /**
   * Serializes the document associated with the indicated node and writes the
   * resulting document to the OutputStream.
   *
   * @param node Node for which to generate text output.
   * @param os OutputStream
   * @param transformer Transformer to render the XML as text.
   *
   * @exception java.lang.IllegalArgumentException
   *            Node or outPutStream is null.
   *
   * @exception javax.xml.transform.TransformerConfigurationException
   *            Thrown if transformation cannot be completed
   *
   * @exception javax.xml.transform.TransformerException
   *            Thrown if transformation cannot be completed
   *
   */
  public static void serialize(Node node,
                                OutputStream os,
                                Transformer transformer)
    throws IOException, TransformerConfigurationException,TransformerException
  {
    if ( os == null || node == null|| transformer == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

    transformer.transform(  new DOMSource( node ),
                            new StreamResult( os ) );
    // The stream is flushed but left open; the caller owns it and must close it.
    os.flush();
		//Don't close os;

  }


   /**
     * Serializes the document associated with the indicated node and writes the
     * resulting document to the Writer.
     *
     * @param node Node for which to generate text output.
     * @param writer Writer
     *
     * @exception java.lang.IllegalArgumentException
     *            Node or writer is null.
     *
     * @exception javax.xml.transform.TransformerConfigurationException
     *            Thrown if transformation cannot be completed
     *
     * @exception javax.xml.transform.TransformerException
     *            Thrown if transformation cannot be completed
     *
     */
   public static void serialize( Node node, Writer writer )
     throws IOException, TransformerConfigurationException,TransformerException
   {
     if ( writer == null || node == null )
       throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

     serialize( node, writer, getTransformer() );
   }

   /**
    * Serializes the document associated with the indicated node and writes the
    * resulting document to the Writer.
    *
    * @param node Node for which to generate text output.
    * @param writer Writer
    * @param transformer Transformer to render the XML as text.
    *
    * @exception java.lang.IllegalArgumentException
    *            Node, writer or transformer is null.
    *
    * @exception javax.xml.transform.TransformerConfigurationException
    *            Thrown if transformation cannot be completed
    *
    * @exception javax.xml.transform.TransformerException
    *            Thrown if transformation cannot be completed
    *
    */
   public static void serialize(  Node node,
                                Writer writer,
                                Transformer transformer)
     throws IOException, TransformerConfigurationException,TransformerException
   {
     if ( writer == null || node == null|| transformer == null )
       throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

      // The output is first written to bytes and then decoded as UTF-8, which assumes the
      // transformer's output encoding is UTF-8; a transformer set to another encoding would give
      // wrongly decoded text.
      ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
      transformer.transform(  new DOMSource( node ),
                              new StreamResult( bos ) );
      // The writer is neither flushed nor closed here.
      writer.write(bos.toString("UTF-8"));
   }


  /**
   * Serializes the document associated with the indicated node to a string.
   *
   * @param node Node for which to generate text output.  If no owner document
   *        is available, output will not contain proper doc information
   *
   * @return String representation of the XML in node document form.
   *
   * @exception java.lang.IllegalArgumentException
   *            Node is null.
   *
   * @exception javax.xml.transform.TransformerConfigurationException
   *            Thrown if transformation cannot be completed
   *
   * @exception javax.xml.transform.TransformerException
   *            Thrown if transformation cannot be completed
   *
   */
  public static String serialize( Node node ) throws IOException, TransformerConfigurationException,TransformerException
  {
    if ( node == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

    return serialize( node, getTransformer() );
  }

   /**
    * Serializes the document associated with the indicated node to a string.
    *
    * @param node Node for which to generate text output.  If no owner document
    *        is available, output will not contain proper doc information
    *
    * @return String representation of the XML in node document form.
    *
    * @exception java.lang.IllegalArgumentException
    *            Node or transformer is null.
    *
    * @exception javax.xml.transform.TransformerConfigurationException
    *            Thrown if transformation cannot be completed
    *
    * @exception javax.xml.transform.TransformerException
    *            Thrown if transformation cannot be completed
    *
    */
  public static String serialize( Node node, Transformer transformer )
      throws IOException, TransformerConfigurationException,TransformerException
  {
    if ( node == null || transformer == null )
      throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

    ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
    transformer.transform(  new DOMSource( node ),
                            new StreamResult( bos ) );

    // The UTF-8 decoding matches the default output encoding of an identity transformer; a
    // transformer with another encoding property gives wrongly decoded text.
    return bos.toString("UTF-8");
  }


/**
 * Utility method supports addition of an xml directive to an xsl stylesheet.
 * The new directive is inserted as the first child of the xsl:stylesheet element.
 * @param xsl xsl doc to receive the new directive
 * @param directiveName the type of directive, import or include, that this entry will be
 * @param attributeName name of the 'href' or 'src' attribute for the directive
 * @param attributeValue value of the 'href' or 'src' attributed for the directive
 * @throws TransformerException when a problem occurs with the XPath utilities
 */

public static void addDirectiveToXSL(
	Document xsl,
	String directiveName,
	String attributeName,
	String attributeValue)
	throws TransformerException
{

	if ( xsl == null || directiveName == null)
	{
		throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"10") );
	}

	// The path uses the xsl prefix without binding a namespace, so it relies on XPathAPI resolving
	// the prefix from the document element's declarations; the stylesheet element must be found or
	// the call fails.
	Node stylesheet = XPathAPI.selectSingleNode(xsl.getDocumentElement(), "//xsl:stylesheet");
	if(stylesheet == null)
	{
		throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"11") );
	}


	// Inserting before the first child, or appending when there are none, puts the directive
	// first, which xsl:import must be in XSLT.
	Node referenceNode = stylesheet.getFirstChild();
	Node newNode = null;

	if(referenceNode == null)
	{
		newNode = EboXmlUtil.createChildNode(stylesheet,directiveName);
	}
	else
	{
		newNode = EboXmlUtil.addNodeBeforeSibling(referenceNode, directiveName, null);
	}



	//see if the attribute should be added

	if(attributeName != null)
	{
		String val = attributeValue;
		if(val == null)
			val = "";
		// A missing value gives an empty attribute rather than leaving the attribute out.
		EboXmlUtil.createAttribute((Element)newNode,attributeName, val);
	}
}

/**
 * Transforms a source document using the supplied transformer  and
 * writes resulting document to outputstream.
 * @param doc org.w3c.dom.Document containing source to be transformed.
 * @param transformer Transformer that will perform the transformation.
 * @param os OutputStream to receive the output of the transformation.
*/
public static void xslTransform(
  Document doc,
  Transformer transformer,
  OutputStream os)
  throws TransformerException, TransformerConfigurationException, FileNotFoundException, IOException
{
  // The stream is neither flushed nor closed here, unlike serialize.
  transformer.transform(new DOMSource(doc), new StreamResult(os));
}

/**
 * Transforms a source document using the supplied stylesheet document and
 * writes resulting document to the writer.
 * @param doc org.w3c.dom.Document containing source to be transformed.
 * @param xslDoc Document containing the stylesheet that will perform the transformation.
 * @param writer Writer to receive the output of the transformation.
*/
public static void xslTransform(
  Document doc,
  Document xslDoc,
  Writer writer)
  throws
  TransformerException,
  TransformerConfigurationException,
  FileNotFoundException,
  IOException
{
  // The stylesheet is serialized and compiled again on every call; reuse getTemplates when the
  // same stylesheet is applied often.
  Transformer transformer = EboXmlUtil.getTransformer(xslDoc);
  transformer.transform(new DOMSource(doc), new StreamResult(writer));
}

/**
 * Returns a new transformer object that indents its output.
 * @return new transformer from the TransformerFactory.
 *
 * @exception javax.xml.transform.TransformerConfigurationException indicates fault.
*/
public static Transformer getTransformer()
          throws TransformerConfigurationException
{
  Transformer transformer = EboXmlUtil.getTransformerFactory().newTransformer();

  // Every no-argument transformer indents its output, so output from serialize contains extra
  // whitespace text.
  transformer.setOutputProperty(OutputKeys.INDENT, PARAM_YES);

  return transformer;
}


/**
 * Returns a new transformer object.
 * @return new transformer from the TransformerFactory.
 * @param properties Properties to apply to the transformer.
 *
 * @exception javax.xml.transform.TransformerConfigurationException indicates fault.
*/
public static Transformer getTransformer(Properties properties)
          throws TransformerConfigurationException
{
  // No indent is set here; only the given properties apply.
  Transformer transformer = EboXmlUtil.getTransformerFactory().newTransformer();

  if(properties != null)
  {
    transformer.setOutputProperties(properties);
  }

  return transformer;
}



/**
 * Returns a new transformer object.  Parm transformer source is the
 * stylesheet used to perform the transformation.
 * @return new transformer compiled from the stylesheet.
 * @param xslSource Source to stylesheet to compile into a transform.
 *
 * @exception javax.xml.transform.TransformerConfigurationException indicates fault.
*/
public static Transformer getTransformer(Source xslSource)
          throws TransformerConfigurationException
{
  // The stylesheet is compiled to Templates first, so the transformer also indents its output.
  return getTransformer(getTemplates(xslSource));
}

/**
 * Returns a new transformer object based on the supplied template.
 * @param templates indicates compiled stylesheet to be used as basis for transformation
 * @return a new transformer object using the compiled stylesheet.
 * @exception javax.xml.transform.TransformerConfigurationException indicates fault.
*/
public static Transformer getTransformer(Templates templates)
          throws TransformerConfigurationException
{
  // Indent is forced on top of the stylesheet's own xsl:output settings.
  Transformer transformer =  templates.newTransformer();

  transformer.setOutputProperty(OutputKeys.INDENT, PARAM_YES);

  return transformer;
}

/**
 * Returns a new transformer object based on the supplied document.
 * @param xslDoc a document containing a stylesheet to perform the transformation.
 * @return a new transformer object ready to use the compiled stylesheet.
 * @exception javax.xml.transform.TransformerConfigurationException indicates fault.
 * @exception IOException indicates I/O  fault.
 * @exception TransformerException indicates a transformer fault.
 */
public static Transformer getTransformer(Document xslDoc)
          throws TransformerException, IOException
{
  // The document is turned into bytes and parsed again as a stream because the factory compiles
  // from that source; serialize adds indentation on the way.
  ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
  serialize( xslDoc, bos );
  Source xslSource = new StreamSource(new ByteArrayInputStream(bos.toByteArray()));

  return getTransformer(xslSource);
}

/**
 * Returns a new Template object.  Parm transformer source is the
 * stylesheet used to create the compiled xslt.
 * @return new Templates compiled from the stylesheet.
 * @param xslSource Source to stylesheet to compile into a transform
 * @exception javax.xml.transform.TransformerConfigurationException indicates fault.
*/
public static Templates getTemplates(Source xslSource)
          throws TransformerConfigurationException
{
  // Compilation goes through the shared factory, so imports and includes are resolved by
  // EboURIResolver.
  return EboXmlUtil.getTransformerFactory().newTemplates(xslSource);
}


/**
 * Retrieves a list of nodes from the supplied node using the identified xpath expression.
 * @param node node identifying context from which xpath bases its search.
 * @param xpath String identifying xpath expression.
 * @return NodeList satisfying xpath expression
 * @exception IllegalArgumentException when node or xpath are null
 * @exception TransformerException for an xpath processing problem
 */
public static NodeList getSelectedNodes(Node node, String xpath)
  throws TransformerException
{
  if ( node == null || xpath == null )
    throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

  return XPathAPI.selectNodeList(node, xpath);
}


/**
 * Retrieves a Node from the supplied node using the identified xpath expression.
 * @param node node identifying context from which xpath bases its search.
 * @param xpath String identifying xpath expression.
 * @return Node satisfying xpath expression
 * @exception IllegalArgumentException when node or xpath are null
 * @exception TransformerException for an xpath processing problem
 */
public static Node getSelectedNode(Node node, String xpath)
  throws TransformerException
{
  if ( node == null || xpath == null )
    throw new IllegalArgumentException( getRsrcMgr().buildMessage(g_bdlid,"1") );

  return XPathAPI.selectSingleNode(node, xpath);
}




  //*************************** PRIVATE METHODS SECTION ********************************

  /**
   * Returns the transformer factory.
   * @return a TransformerFactory.
   */
  private static synchronized TransformerFactory getTransformerFactory()
  {
    // The factory is built once, and the resolver is installed before it is returned, so every
    // Templates and Transformer uses it; the method is synchronized to keep concurrent first calls
    // from racing.
    if(transformerFactory == null)
    {
      transformerFactory = TransformerFactory.newInstance();
      // The custom resolver gets the factory's default resolver as its parent before replacing it,
      // so lookups it does not handle can still fall through.
      EboURIResolver resolver = new EboURIResolver();

      // chain to the factory's default resolver
      resolver.setParentResolver(transformerFactory.getURIResolver());
      transformerFactory.setURIResolver(resolver);
    }

    return transformerFactory;
  }

  private static EboRsrcBundleMgr getRsrcMgr()
  {
    return EboRsrcBundleMgr.getResourceBundleManager();
  }

  /** DisAllows  creation **/
 private EboXmlUtil() {}

} // public class EboXmlUtil
