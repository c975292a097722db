package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.xml.EboNonValidatingEntityResolver;
import com.syrorio.fw.xml.EboSaxErrorHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.Version;
import org.apache.xalan.templates.StylesheetRoot;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class contains useful static methods for XML processing.
*/
public final class EboXmlHelper {

    /**
     * System id set on every InputSource these parse helpers read, so relative DTD and entity
     * references in the text resolve against this base.
     */
    private static final String DIRECTOR_DTD_BASE_URI = "http://www.vendor.example/DTDs/Director";
    /**
     * Id under which the server lifetime cache holder for compiled stylesheets is fetched.
     */
    private static final String TEMPLATE_CACHE_HOLDER_ID = "XmlHelper.TemplateCacheHolder";

    /**
     * Flags recording that this class has already set the matching JAXP system property.
     * setTransformer(String) and setSaxParser(String) act only while their flag is false.
     * setDocumentBuilder(String) sets its property whatever the flag says.
     */
    private static boolean m_documentBuilderSet = false;
    private static boolean m_saxParserSet = false;
    private static boolean m_transformerSet = false;
    private static EbiSrvLifetimeCacheHolder m_templateCacheHolder;
    public final static String STYLE_SHEET = "xml-stylesheet";
    public final static String ATTRB_HREF  = "href";
    public final static String ATTRB_TYPE  = "type";
    public final static String ATTRB_MEDIA = "media";
    /**
     * Class of this helper, looked up on first use in getDtdDefinition and kept.
     */
    private static Class helperClass;

    /**
     * This method get all the processing instruction nodes pointed by 
     * a target from a document.
     *
     * @param pDoc The Document object that has the PI
     * @param pTarget target of the PI (i.e. xml-stylesheet)
     * @return Vector The PIs pointed by the target.
     */
    static public final Vector getProcessingInstructions(Document pDoc, String pTarget) {
        // A null document gives null, not an empty vector. Only the document's direct children are
        // scanned, so a processing instruction inside an element is never returned.
        if (pDoc == null) {
            return null;
        }
        ProcessingInstruction pi = null;
        Vector<Node> PINodes = new Vector<Node>();

        // Traverse the document to get list of PI nodes
        NodeList nl = pDoc.getChildNodes();
        int i, length = nl.getLength();
        Node node;
        for (i = 0; i < length; ++i) {
            node = nl.item(i);
            if (node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
                pi = (ProcessingInstruction) node;
                // The target must match exactly, case included.
                if (pi.getTarget().equals(pTarget)) {
                    PINodes.addElement(node);
                }
            }
        }
        return PINodes;
    }

    /**
     * This method return the attributes of a PI
     * The attributes are returned as a HashMap
     *
     * @param pPi The PI 
     * @return HashMap The Map modeling the attributes
     */
    static public final HashMap getPIAttributes(ProcessingInstruction pPi) {
        HashMap<String, String> attribs = new HashMap<String, String>();
        String data = pPi.getData();
        // Splits on space, tab and '=', so the data href="a.xsl" type="text/xsl" gives
        // {href=a.xsl, type=text/xsl}.
        StringTokenizer st = new StringTokenizer(data, " \t=");
        String s, value;
        while (st.hasMoreTokens()) {
            s = st.nextToken();
            value = st.nextToken();
            // Drops the first and last character, which are taken to be the quotes: "a.xsl"
            // becomes a.xsl.
            value = value.substring(1, value.length() - 1); //remove quotes
            attribs.put(s, value);
        }
        return attribs;
    }

    /**
     * This method will parse an XML string and return an XML document
     * object. In case the parsing fails, it returns null
     *
     * @param pXmlStr The String to be parsed.
     * @return Document 
     */
    static public final Document getDOM(String pXmlStr) {
        // Any parse or read failure is printed and turned into null, so callers must check the
        // result.
        try {
            return EboXmlHelper.getDocumentFromString(new StringReader(pXmlStr));
        } catch (Exception ex) {
            ex.printStackTrace();
            return (null);
        }
    }

    /**
     * Create and return a JAXP DOM Document object by parsing the contents
     * of the specified string.
     *
     * @param xml XML data to be parsed
     * @return parsed document.
     *
     * @exception IOException if an input/output error occurs
     * @exception ParserConfigurationException if a parser cannot be created satisfying the requested
     * configuration
     * @exception SAXException if a parsing error occurs
     */
    static public Document getDocumentFromString(String xml) throws ParserConfigurationException,
            IOException, SAXException {
        return getDocumentFromString(new StringReader(xml));
    }

    /**
     * Create a JAXP document from a StringReader.
     *
     * @param sin the StringReader the document is read from
     * @return a JAXP document
     *
     * @exception IOException an input/output error occurs
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     * @exception SAXException if a parsing error occurs
     */
    static public Document getDocumentFromString(StringReader sin)
            throws ParserConfigurationException, IOException, SAXException {
        InputSource src = new InputSource(sin);
        return getDocumentFromString(src);
    }

    /**
     * Create a JAXP document from an InputStream.
     *
     * @param is InputStream the document is read from
     * @return a JAXP document
     *
     * @exception IOException an input/output error occurs
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     * @exception SAXException if a parsing error occurs
     */
    static public Document getDocumentFromString(InputStream is) throws ParserConfigurationException,
            IOException, SAXException {
        // Bytes are decoded as UTF-8. Use the overload with an encoding for other input.
        return getDocumentFromString(new InputStreamReader(is, "UTF-8"));
    }

    /**
     * Create a JAXP document from an InputStream.
     *
     * @param is InputStream the document is read from
     * @param encoding character encoding
     * @return a JAXP document
     *
     * @exception IOException an input/output error occurs
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     * @exception SAXException if a parsing error occurs
     */
    static public Document getDocumentFromString(InputStream is, String encoding)
            throws ParserConfigurationException, IOException, SAXException {
        // The bytes are decoded by the InputStreamReader before the parser sees them. This means
        // the UTF-8 encoding set on the source later has no effect here.
        return getDocumentFromString(new InputStreamReader(is, encoding));
    }

    /**
     * Create a JAXP document from a Reader.
     *
     * @param in the Reader the document is read from
     * @return a JAXP document
     *
     * @exception IOException an input/output error occurs
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     * @exception SAXException if a parsing error occurs
     */
    static public Document getDocumentFromString(Reader in) throws ParserConfigurationException,
            IOException, SAXException {
        InputSource src = new InputSource(in);
        return getDocumentFromString(src);
    }

    /**
     * Create a JAXP document from an InputSource.
     *
     * @param src the InputSource the document is read from
     * @return a JAXP document
     *
     * @exception IOException an input/output error occurs
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     * @exception SAXException if a parsing error occurs
     */
    static public Document getDocumentFromString(InputSource src) throws ParserConfigurationException,
            IOException, SAXException {
        // Fixed configuration: non-validating, namespace aware, and always using
        // EboNonValidatingEntityResolver.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(false);
        // Make parser namespace aware
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setEntityResolver(new EboNonValidatingEntityResolver());
        // These overwrite any system id and encoding already on the caller's InputSource. The
        // encoding only applies to a byte stream. When the source carries a Reader, the parser
        // reads characters from it.
        src.setSystemId(DIRECTOR_DTD_BASE_URI);
        src.setEncoding("UTF-8");
        return builder.parse(src);
    }

    /**
     * Create a JAXP document from an InputSource.
     * @param src the InputSource the document is read from
     * @param validate true for a validating parser, else false
     * @param namespace true for a namespace aware parser, else false
     * @param handler error handler for the parser, may be null
     * @return a JAXP document
     *
     * @exception IOException an input/output error occurs
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     * @exception SAXException if a parsing error occurs
     */
    static public Document getDocumentFromString(InputSource src, boolean validate, boolean namespace,
            ErrorHandler handler) throws ParserConfigurationException, IOException, SAXException {
        // Passes no entity resolver, so a non-validating parse falls back to
        // EboNonValidatingEntityResolver.
        return getDocumentFromString(src, validate, namespace, handler, null);
    }

    /**
     * Create a JAXP document from an InputSource.
     *
     * @param src the InputSource the document is read from
     * @param validate true for a validating parser, else false
     * @param namespace true for a namespace aware parser, else false
     * @param handler error handler for the parser, may be null
     * @param entityResolver - specifies an entity resolver for threading through to the XML document
     * parser.
     * @return a JAXP document
     *
     * @exception IOException an input/output error occurs
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     * @exception SAXException if a parsing error occurs
     */
    static public Document getDocumentFromString(InputSource src, boolean validate, boolean namespace,
            ErrorHandler handler, EntityResolver entityResolver) throws ParserConfigurationException,
            IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(validate);
        factory.setNamespaceAware(namespace);
        DocumentBuilder builder = factory.newDocumentBuilder();
        if (handler != null) {
            builder.setErrorHandler(handler);
        }
        // A resolver from the caller wins. Otherwise a non-validating parse gets
        // EboNonValidatingEntityResolver, and a validating parse keeps the parser's default
        // resolution.
        if (entityResolver != null) {
            builder.setEntityResolver(entityResolver);
        }
        else if (! validate) {
            builder.setEntityResolver(new EboNonValidatingEntityResolver());
        }
        // Overwrites the caller's system id and encoding, as in the fixed-configuration overload.
        src.setSystemId(DIRECTOR_DTD_BASE_URI);
        src.setEncoding("UTF-8");
        return builder.parse(src);
    }

    /**
     * Create and return a String representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents are to be converted
     * @return a String representation of the specified JAXP Document.
     */
    public static String getXMLStringFromDocument(Document doc) {
        // Defaults: indented, with an XML declaration, and no CDATA section elements.
        return getXMLStringFromDocument(doc, true, null, false);
    }

    /**
     * Create and return a String representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents are to be converted
     * @param bIndent if true, indent output
     * @return a String representation of the specified JAXP Document.
     */
    public static String getXMLStringFromDocument(Document doc, boolean bIndent) {
        return getXMLStringFromDocument(doc, bIndent, null, false);
    }

    /**
     * Create and return a String representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents are to be converted
     * @param bIndent if true, indent output
     * @param omitXmlDeclaration if true, do not output an xml declaration
     * @return a String representation of the specified JAXP Document.
     */
    public static String getXMLStringFromDocument(Document doc, boolean bIndent, boolean omitXmlDeclaration) {
        return getXMLStringFromDocument(doc, bIndent, null, omitXmlDeclaration);
    }

    /**
     * Create and return a String representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents is to be converted
     * @param bIndent if true, indent output
     * @param cdataSectionElements name of the CDATA sections. For example {"javascript"}
     * @param omitXmlDeclaration if true, do not output an xml declaration
     * @return a String representation of the specified JAXP Document.
     */
    public static String getXMLStringFromDocument(Document doc, boolean bIndent, String[] cdataSectionElements,
            boolean omitXmlDeclaration) {
        // Stays null if anything fails. The exception is swallowed, so null is the only sign of
        // failure.
        String xmlString = null;

        try {
            //Use the TransformerFactory to create an XML transformer.
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // A new factory and transformer on each call. The transformer created without a
            // stylesheet copies the DOM unchanged.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperties(EboXmlHelper.getOutputProperties(omitXmlDeclaration, bIndent, cdataSectionElements));
            //Use the transformer to output the XML document to the OutputStream.
            transformer.transform(new DOMSource(doc), new StreamResult(bout));
            // Decoded as UTF-8, the serializer's default encoding for the xml method, since no
            // encoding property is set.
            xmlString = bout.toString("UTF-8");
        }
        catch (Exception ex) {
        }

        return xmlString;
    }

    /**
     * Generate string representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents is to be converted
     * @param sout Writer to be the output of the specified JAXP Document.
     * @param bIndent if true, indent output
     * @param omitXmlDeclaration if true, do not output an xml declaration
     */
    public static void getXMLStringFromDocument(Document doc, Writer sout, boolean bIndent,
            boolean omitXmlDeclaration) {
        getXMLStringFromDocument(doc, sout, bIndent, null, omitXmlDeclaration);
    }

    /**
     * Generate string representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents is to be converted
     * @param sout Writer to be the output of the specified JAXP Document.
     * @param bIndent if true, indent output
     */
    public static void getXMLStringFromDocument(Document doc, Writer sout, boolean bIndent) {
        getXMLStringFromDocument(doc, sout, bIndent, null, false);
    }

    /**
     * Generate string representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents is to be converted
     * @param sout Writer to be the output of the specified JAXP Document.
     */
    public static void getXMLStringFromDocument(Document doc, Writer sout) {
        getXMLStringFromDocument(doc, sout, true, null, false);
    }

    /**
     * Generate string representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents is to be converted
     * @param sout Writer to output String of the specified JAXP Document.
     * @param bIndent if true, indent output
     * @param cdataSectionElements name of the CDATA sections. For example {"javascript"}
     * @param omitXmlDeclaration if true, do not output an xml declaration
     */
    public static void getXMLStringFromDocument(Document doc, Writer sout, boolean bIndent, String[] cdataSectionElements, boolean omitXmlDeclaration) {
        // Any failure, including a write error on sout, is swallowed. sout is neither flushed nor
        // closed here.
        try {
            //Use the TransformerFactory to create an XML transformer.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperties(EboXmlHelper.getOutputProperties(omitXmlDeclaration, bIndent, cdataSectionElements));
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            //Use the transformer to output the XML document to the OutputStream.
            transformer.transform(new DOMSource(doc), new StreamResult(bout));
            // The whole document is serialized before anything reaches sout, so a failed transform
            // writes nothing.
            sout.write(bout.toString("UTF-8"));
        }
        catch (Exception ex) {
        }
    }

    /**
     * Generate string representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents is to be converted
     * @param sout OutputStream to be the output of the specified JAXP Document.
     * @param bIndent if true, indent output
     * @param cdataSectionElements name of the CDATA sections. For example {"javascript"}
     * @param omitXmlDeclaration if true, do not output an xml declaration
     */
    public static void getXMLStringFromDocument(Document doc, OutputStream sout, boolean bIndent,
            String[] cdataSectionElements, boolean omitXmlDeclaration) {
        // Any failure is swallowed. sout is neither flushed nor closed here.
        try {
            //Use the TransformerFactory to create an XML transformer.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperties(EboXmlHelper.getOutputProperties(omitXmlDeclaration, bIndent, cdataSectionElements));
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            //Use the transformer to output the XML document to the OutputStream.
            transformer.transform(new DOMSource(doc), new StreamResult(bout));
            // The raw bytes are copied in the serializer's encoding. A failed transform writes
            // nothing to sout.
            sout.write(bout.toByteArray());
        }
        catch (Exception ex) {
        }
    }

    /**
     * Generate string representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents is to be converted
     * @param sout OutputStream to be the output of the specified JAXP Document.
     * @param bIndent if true, indent output
     * @param omitXmlDeclaration if true, do not output an xml declaration
     */
    public static void getXMLStringFromDocument(Document doc, OutputStream sout, boolean bIndent,
            boolean omitXmlDeclaration) {
        getXMLStringFromDocument(doc, sout, bIndent, null, omitXmlDeclaration);
    }

    /**
     * Generate string representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents is to be converted
     * @param sout OutputStream to be the output of the specified JAXP Document.
     * @param bIndent if true, indent output
     */
    public static void getXMLStringFromDocument(Document doc, OutputStream sout, boolean bIndent) {
        getXMLStringFromDocument(doc, sout, bIndent, null, false);
    }

    /**
     * Generate string representation of the specified JAXP Document.
     *
     * @param doc JAXP Document whose contents is to be converted
     * @param sout OutputStream to be the output of the specified JAXP Document.
     */
    public static void getXMLStringFromDocument(Document doc, OutputStream sout) {
        getXMLStringFromDocument(doc, sout, true, null, false);
    }

    /**
     * Create and return a String representation of the contents of the specified JAXP element.
     *
     * @param node Node whose contents is to be converted
     * @return a String representation of the contents of the specified JAXP element.
     */
    public static String getXMLStringFromElement(Element node) {
        // The defaults differ from the document form: not indented, and the XML declaration is
        // omitted.
        return  getXMLStringFromElement(node, false, true, null);
    }

    /**
     * Create and return a String representation of the contents of the specified JAXP element.
     *
     * @param node Node whose contents is to be converted
     * @param bIndent if true, indent output
     * @param omitXmlDeclaration if true, do not output an xml declaration
     * @param cdataSectionElements name of the CDATA sections. For example {"javascript"}
     * @return a String representation of the contents of the specified JAXP element.
     */
    public static String getXMLStringFromElement(Element node, boolean bIndent, boolean omitXmlDeclaration, String[] cdataSectionElements) {
        String xmlString = null;

        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            //Use the TransformerFactory to create an XML transformer.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperties(EboXmlHelper.getOutputProperties(omitXmlDeclaration, bIndent, cdataSectionElements));
            //Use the transformer to output the XML document to the OutputStream.
            transformer.transform(new DOMSource(node), new StreamResult(bout));
            xmlString = bout.toString("UTF-8");
        }
        catch (Exception ex) {
        }

        return xmlString;
    }

    /**
     * Create and return a new JAXP DOM Document object.
     *
     * @return the new document
     */
    static public Document getNewDocument() {
        // Returns null, with the trace printed, if no builder can be created.
        Document xmlDoc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(false);
            // Make namespace aware
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            xmlDoc = builder.newDocument();
            builder.setEntityResolver(new EboNonValidatingEntityResolver());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return xmlDoc;
    }

    /**
     * Create and return a document based on the given DOCTYPE attributes.
     *
     * @param namespaceURI URI of the namespace of the root element
     * @param qualifiedName fully qualified name of the root element
     * @param DOCTYPE DOCTYPE attributes of the document
     * @return new document
     */
    static public Document getNewDocument(String namespaceURI, String qualifiedName, DocumentType DOCTYPE) {
        Document xmlDoc = null;
        try {
            // Null on failure, with the trace printed. This includes a DOCTYPE already used by
            // another document, or getNewDOMImplementation having returned null.
            xmlDoc = getNewDOMImplementation().createDocument(namespaceURI, qualifiedName, DOCTYPE);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return xmlDoc;
    }

    /**
     * Create and return a document based on the given DOCTYPE attributes.
     *
     * @param namespaceURI URI of the namespace of the root element
     * @param qualifiedName fully qualified name of the root element
     * @param publicId PUBLIC identifier of the external subset
     * @param systemId SYSTEM identifier of the external subset
     * @return new document
     */
    static public Document getNewDocument(String namespaceURI, String qualifiedName, String publicId, String systemId) {
        Document xmlDoc = null;
        try {
            // If the document type cannot be created, null goes on as the DOCTYPE, giving a
            // document without one.
            xmlDoc = getNewDocument(namespaceURI, qualifiedName, getNewDocumentType(qualifiedName, publicId, systemId));
        }
        catch (RuntimeException ex) {
            ex.printStackTrace();
        }

        return xmlDoc;
    }

    /**
     * Create and return DOCTYPE attributes necessary for creating a new Document.
     *
     * @param qualifiedName fully qualified name of the root element
     * @param publicId PUBLIC identifier of the external subset
     * @param systemId SYSTEM identifier of the external subset
     * @return DOCTYPE attributes
     */
    static public DocumentType getNewDocumentType(String qualifiedName, String publicId, String systemId) {
        DocumentType docType = null;
        try {
            docType = getNewDOMImplementation().createDocumentType(qualifiedName, publicId, systemId);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return docType;
    }

    /**
     * Create and return a new DOMImplementation.
     *
     * @return new DOMImplementation
     */
    static public DOMImplementation getNewDOMImplementation() {
        // Null if no builder can be made. The callers above then fail inside their own try blocks
        // and return null as well.
        DOMImplementation xmlImpl = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(false);
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver(new EboNonValidatingEntityResolver());
            xmlImpl = builder.getDOMImplementation();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return xmlImpl;
    }

    /**
     * Return a String representation of the contents of the specified URL.
     *
     * @param url URL to read from
     * @return String representation of the the contents of the specified URL.
     */
    static public String toStringFromURL(URL url) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        String line = null;

        try {
            // Read as UTF-8 line by line, with every line ended by "\n" whatever the source used,
            // so "a\r\nb" comes back as "a\nb\n". On an I/O error, the text read so far is
            // returned, possibly empty.
            reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        }
        catch (IOException ex) {
            // A return of blank sb is ok.
        }
        finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (Exception e) {}
        }

        return sb.toString();
    }

    /**
    * Return a String representation of the contents of the specified URL.
    *
    * @param url URL to read from
    * @param encoding Encoding for the source
    * @return String representation of the the contents of the specified URL.
    */
    public static String toStringFromURL(URL url, String encoding) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        String line = null;

        try {
            // Works like the UTF-8 form with the given charset. An unknown charset name raises
            // UnsupportedEncodingException, which is an IOException, so the result is empty.
            reader = new BufferedReader(new InputStreamReader(url.openStream(), encoding));
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        }
        catch (IOException ex) {
            // A return of blank sb is ok.
        }
        finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (Exception e) {}
        }

        return sb.toString();
    }

    /**
     * Return a String containing a DTD declaration.
     * <p/>
     * Example:
     * <p/>
     * Given the following contents in a DTD file called book.dtd: <p/>
     * &lt;!ELEMENT book (title,page*)&gt;<br>
     * &lt;!ELEMENT title (#CDATA)&gt<br>
     * &lt;!ELEMENT page (#CDATA)&gt<br>
     * <p/>
     * and an EBO for population and transfer to/from XML.<br>
     * Using the following code,
     * <p/>
     * book.setAttribute("DTD", getDtdDefinition("book.dtd", "book");<p/>
     * a "DTD" attribute for the book EBO will contain the following:<p/>
     * &lt;!DOCTYPE book [<br>
     * &lt;!ELEMENT book (title,page*)&gt;<br>
     * &lt;!ELEMENT title (#CDATA)&gt<br>
     * &lt;!ELEMENT page (#CDATA)&gt;<br>
     * ]&gt;
     * @param dtdFile name of the DTD file
     * @param rootTag name of the root element
     * @return string containing a DTD declaration
     */
    public static String getDtdDefinition(String dtdFile, String rootTag) {
        // Looks the file up first relative to this class's package. If that fails, it looks from
        // the root of its class loader.
        URL dtdURL = (helperClass != null ? helperClass :
                     (helperClass = EboXmlHelper.classForName("com.syrorio.fw.util.EboXmlHelper"))).getResource(dtdFile);
        if (dtdURL == null)
            dtdURL = (helperClass != null ? helperClass :
                     (helperClass = EboXmlHelper.classForName("com.syrorio.fw.util.EboXmlHelper"))).getClassLoader().getResource(dtdFile);
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE ");
        sb.append(rootTag);
        sb.append(" [");
        String dtd = toStringFromURL(dtdURL);
        String xmlDecl = new String("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // An XML declaration may not appear inside the internal subset. So the first exact UTF-8
        // declaration is cut out. A declaration written any other way, with single quotes or
        // another encoding, stays in.
        int pos = dtd.indexOf(xmlDecl);
        if (pos != -1)
            dtd = (new StringBuffer(dtd).replace(pos, pos + xmlDecl.length(), "")).toString();
        sb.append(dtd);
        sb.append("]>");
        return sb.toString();
    }

    /**
     * Return a String containing a DTD declaration.
     * <p/>
     * Example:
     * <p/>
     * Given the following contents in a DTD file called book.dtd: <p/>
     * &lt;!ELEMENT book (title,page*)&gt;<br>
     * &lt;!ELEMENT title (#CDATA)&gt<br>
     * &lt;!ELEMENT page (#CDATA)&gt<br>
     * <p/>
     * and an EBO for population and transfer to/from XML.<br>
     * Using the following code,
     * <p/>
     * book.setAttribute("DTD", getDtdDefinition("book.dtd", "book");<p/>
     * a "DTD" attribute for the book EBO will contain the following:<p/>
     * &lt;!DOCTYPE book [<br>
     * &lt;!ELEMENT book (title,page*)&gt;<br>
     * &lt;!ELEMENT title (#CDATA)&gt<br>
     * &lt;!ELEMENT page (#CDATA)&gt;<br>
     * ]&gt;
     * @param dtdStream inputstream which will be used to read the DTD declaration
     * @param rootTag name of the root element
     * @return string containing a DTD declaration
     */

    public static String getDtdDefinition(InputStream dtdStream, String rootTag) {
        InputStreamReader isr = null;
        BufferedReader reader = null;
        StringBuffer tempBuff = new StringBuffer();
        StringBuffer sb = new StringBuffer();
        try {
            // A null stream gives an empty internal subset, "<!DOCTYPE root []>".
            if (dtdStream != null) {
                isr = new InputStreamReader(dtdStream, "UTF-8");
                reader = new BufferedReader(isr);
                String line = new String();
                while (line != null) {
                    line = reader.readLine();
                    if (line != null) {
                        // Each line is trimmed and ended with "\n" before the declaration is
                        // searched for.
                        tempBuff.append(line.trim() + '\n');
                    }
                }
            }
            sb.append("<!DOCTYPE ");
            sb.append(rootTag);
            sb.append(" [");
            String dtd = tempBuff.toString();
            String xmlDecl = new String("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            int pos = dtd.indexOf(xmlDecl);
            if (pos != -1)
                dtd = (new StringBuffer(dtd).replace(pos, pos + xmlDecl.length(), "")).toString();
            sb.append(dtd);
            sb.append("]>");
        }
        catch (Exception e) {
            // Any failure prints the trace and returns what was built so far, possibly an empty
            // string.
            e.printStackTrace();
        }
        finally {
            try {
                // Closing the reader chain also closes dtdStream, so the caller's stream is closed
                // on return.
                if (isr != null) {
                    isr.close();
                }
            } catch (Exception e) {}
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {}
        }
        return sb.toString();

    }


    /**
     * Validates the specified xml string against the specified dtd (may be a file containing a dtd
     * or xml schema). If the xml string already contains a dtd declaration (i.e., DOCTYPE), that
     * specified dtd declaration is used to validation the xml.
     *
     * @param xmlString xml string
     * @param dtdString string containing a DOCTYPE declaration, a dtd, or an XML Schema
     * @param rootTag name of the root element
     * @return class with information associated with the status of the xml validation
     */
    private static EboSaxErrorHandler validate(String xmlString, String dtdString, String rootTag) {
        // Always returns the handler. The outcome is read from what the handler collected, never
        // from an exception.
        EboSaxErrorHandler eh = new EboSaxErrorHandler();
        StringBuffer sb = new StringBuffer(xmlString);

        try {
            // To validate, add DTD attribute to message before parsing
            int iDoctype = xmlString.indexOf("<!DOCTYPE");
            if (iDoctype != -1) {
                int iEndPos = xmlString.indexOf(">", iDoctype);
                int iSubset = xmlString.indexOf("[", iDoctype);
                // The first '>' may lie inside an internal subset. In <!DOCTYPE a [<!ELEMENT a
                // ANY>]><a/>, iEndPos starts at 28, iSubset is 12, and "]>" is found at 29, so
                // iEndPos becomes 30, the closing '>'.
                if (iSubset != -1 && iSubset < iEndPos)
                    iEndPos = xmlString.indexOf("]>", iSubset) + 1;
                // The end index is exclusive, hence the +1 to remove the closing '>' too.
                sb.replace(iDoctype, iEndPos + 1, dtdString);
            }
            else
                sb.insert(xmlString.indexOf("<" + rootTag), dtdString);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Validating and namespace aware, with no entity resolver set. External DTD or schema
            // references resolve the parser's default way.
            factory.setValidating(true);
            factory.setNamespaceAware(true);

            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(eh);
            builder.parse(new InputSource(new StringReader(sb.toString())));
        }
        catch (Exception ex) {
            // Any exception, setup failures included, is recorded as one generic fatal error
            // without location.
            eh.fatalError(new SAXParseException("XML Parser Error", null));
        }
        return eh;
    }

    /**
     * Validates an XML against a DTD declaration. If the xml string already contains a dtd
     * declaration (i.e., DOCTYPE), that specified dtd declaration is used to validation the xml.
     *
     * @param xmlString xml string
     * @param dtdStream inputstream which will be used to read the DTD declaration
     * @param rootTag name of the root element
     * @return class with information associated with the status of the xml validation
     *
     * @see EboSaxErrorHandler
     * @see #validateAgainstDTDString
     */

    public static EboSaxErrorHandler validateAgainstDTD(String xmlString,  InputStream dtdStream,
            String rootTag) {
        // Reading the DTD closes dtdStream before validation starts.
        return validate(xmlString, getDtdDefinition(dtdStream, rootTag), rootTag);
    }

    /**
     * Validates an XML against a DTD declaration. If the xml string already contains a dtd
     * declaration (i.e., DOCTYPE), that specified dtd declaration is used to validation the xml.
     *
     * @param xmlString xml string
     * @param dtdFile name of the DTD file containing the DTD contents
     * @param rootTag name of the root element
     * @return class with information associated with the status of the xml validation
     *
     * @see EboSaxErrorHandler
     * @see #validateAgainstDTDString
     */
    public static EboSaxErrorHandler validateAgainstDTD(String xmlString, String dtdFile,
            String rootTag) {
        return validate(xmlString, getDtdDefinition(dtdFile, rootTag), rootTag);
    }

    /**
     * Validates a specified xml string against the specified dtd. If the xml string already
     * contains a dtd declaration (i.e., DOCTYPE), that specified dtd declaration is used in the
     * validation.
     *
     * @param xmlString xml string
     * @param dtdString dtd string
     * @param rootTag name of the root element
     * @return class with information associated with the status of the xml validation
     *
     * @see EboSaxErrorHandler
     */
    public static EboSaxErrorHandler validateAgainstDTDString(String xmlString, String dtdString,
            String rootTag) {
        // Wraps a bare DTD as an internal subset and drops the first exact UTF-8 declaration. For
        // example, "<!ELEMENT a ANY>" with root a becomes "<!DOCTYPE a [<!ELEMENT a ANY>]>".
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE ");
        sb.append(rootTag);
        sb.append(" [");
        String xmlDecl = new String("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        int pos = dtdString.indexOf(xmlDecl);
        if (pos != -1)
            dtdString = (new StringBuffer(dtdString).replace(pos, pos + xmlDecl.length(), "")).toString();
        sb.append(dtdString);
        sb.append("]>");
        return validate(xmlString, sb.toString(), rootTag);
    }

    /**
     * Process the given XML Source based on an XSL Source.
     *
     * @param src XML Source to be processed
     * @param xsl XSL used to process the XML Source
     * @return the output of processing result
     */
    static public final String processXML(Document src, Document xsl) {
        return processXML(new DOMSource(src), new DOMSource(xsl), false, null);
    }

    /**
     * Process the given XML Source based on an XSL Source.
     *
     * @param src XML Source to be processed
     * @param xsl XSL used to process the XML Source
     * @param cacheSheet if true, cache the stylesheet
     * @return the output of processing result
     */
    static public final String processXML(Document src, Document xsl, boolean cacheSheet) {
        return processXML(new DOMSource(src), new DOMSource(xsl), cacheSheet, null);
    }

    /**
     * Process the given XML Source based on an XSL Source. Optimize performance by specifying a cache id.
     *
     * @param src XML Source to be processed
     * @param xsl XSL used to process the XML Source
     * @param id unique identifier for the stylesheet
     * @return the output of processing result
     *
     * @see #removeStylesheetFromCache
     */
    static public final String processXML(Source src, Source xsl, String id) {
        return processXML(src, xsl, true, id);
    }

    /**
     * Process the given XML Source based on an XSL Source. Optimize performance by specifying a cache id.
     *
     * @param src XML Source to be processed
     * @param xsl XSL used to process the XML Source
     * @param cacheSheet if true, cache the stylesheet
     * @param id unique identifier for the stylesheet.
     * @return the output of processing result
     *
     * @see #removeStylesheetFromCache
     */
    static public final String processXML(Source src, Source xsl, boolean cacheSheet, String id) {
        try {
            // Cache the compiled stylesheet using the id as a key.
            Transformer transformer = null;
            Templates stylesheet = null;
            // Three paths. With no caching, a one-off Transformer is built. With caching and an
            // empty id, Templates are compiled but kept only for this call. With caching and an
            // id, the Templates stored under that id in the server lifetime cache are reused.
            if (! cacheSheet) {
                transformer = TransformerFactory.newInstance().newTransformer(xsl);
            }
            else if (EboStringMisc.isEmpty(id)) {
                stylesheet = TransformerFactory.newInstance().newTemplates(xsl);
                transformer = stylesheet.newTransformer();
            }
            else {
                // The cache is keyed by id alone. If that id is already cached, a different xsl
                // passed with it is not compiled, and the cached stylesheet runs. Two threads
                // missing at once may both compile and both put.
                stylesheet = (Templates) getTemplateCacheHolder().getObjectInCache(id);
                if (stylesheet == null) {
                    stylesheet = TransformerFactory.newInstance().newTemplates(xsl);
                    getTemplateCacheHolder().putObjectInCache(id, stylesheet);
                }
                // A new Transformer on each call, because a Transformer is not meant to be shared
                // between threads, while Templates can be.
                transformer = stylesheet.newTransformer();
            }
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            //Use the transformer to process the document against the XSL.
            transformer.transform(src, new StreamResult(bout));
            // Decoded as UTF-8, the default unless the stylesheet's xsl:output names another
            // encoding.
            return bout.toString("UTF-8");
        }
        catch (Exception ex) {
            // Unlike the other helpers, failures here are rethrown unchecked, with the cause kept.
            throw new EboRuntimeException(ex, ex.getMessage());
        }
    }

    /**
     * Remove a cached stylesheet based on the specified key.
     *
     * @param id value used to identify the stylesheet.
     */
    static public void removeStylesheetFromCache(String id) {
        // Affects only entries that processXML stored under an id.
        getTemplateCacheHolder().removeObjectInCache(id);
    }

    /**
     * Create and return a StylesheetRoot from an input stream.
     *
     * @param is InputStream to read
     * @return StylesheetRoot created from specified InputStream
     * @exception IOException if an I/O error occurs
     * @exception TransformerException if a transformer error occurs
     */
    public static StylesheetRoot getStylesheetRootFromStream(InputStream is) throws IOException, TransformerException {
        try {
            //Create the StylesheetRoot.
            return (StylesheetRoot) TransformerFactory.newInstance().newTemplates(new StreamSource(new InputStreamReader(is, "UTF-8")));
        }
        catch (Exception ex) {
            //Return null if there was a problem.
            return null;
        }
    }

    /**
     * Create a StylesheetRoot from a Stream Source.
     *
     * @param src Stream Source containing the stylsheet to instantiate.
     * @return the StylesheetRoot instantiated by the Stream Source
     * @exception IOException if an I/O error occurs
     * @exception TransformerException if a transformer error occurs
     */
    public static StylesheetRoot getStylesheetRootFromStream(StreamSource src) throws IOException, TransformerException {
        try {
            // As above, any failure, including a failed cast, gives null.
            return (StylesheetRoot) TransformerFactory.newInstance().newTemplates(src);
        }
        catch (Exception ex) {
            //Return null if there was a problem.
            return null;
        }
    }

    /**
     * Create a Templates from an input stream.
     *
     * @param is InputStream from which the Templates is created
     * @return Templates used to transform the XML
     * @exception IOException if an I/O error occurs
     * @exception TransformerException if a transformer error occurs
     */
    public static Templates getTemplatesFromStream(InputStream is) throws IOException, TransformerException {
        try {
            //Create the Templates.
            return TransformerFactory.newInstance().newTemplates(new StreamSource(new InputStreamReader(is, "UTF-8")));
        }
        catch (Exception ex) {
            //Return null if there was a problem.
            return null;
        }
    }

    /**
     * Create Templates from a StreamSource.
     *
     * @param src Stream Source containing the template to use to transform the XML
     * @return the Templates instantiated by the Stream Source
     * @exception IOException if an I/O error occurs
     * @exception TransformerException if a transformer error occurs
     */
    public static Templates getTemplatesFromStream(StreamSource src) throws IOException, TransformerException {
        try {
            // Every failure gives null, despite the throws clause.
            return TransformerFactory.newInstance().newTemplates(src);
        }
        catch (Exception ex) {
            //Return null if there was a problem.
            return null;
        }
    }

    /**
     * Print out the DOM tree.
     *
     * @param node Node to print. Child of this node will also be printed
     */
    final static public void printDOMTree(Node node) {
        if (node == null) {
            System.out.println("null dom");
            return;
        }
        // Writes to System.out. Only elements, text, CDATA, entity references and processing
        // instructions are printed. Comments and other node types are skipped, and values are
        // printed without escaping.
        java.io.PrintStream out = System.out;
        int type = node.getNodeType();
        switch (type) {
            case Node.DOCUMENT_NODE: {
                // The declaration printed names no encoding. Only the document element is
                // descended into, so processing instructions and comments at document level are
                // left out.
                out.println("<?xml version=\"1.0\" ?>");
                printDOMTree(((Document) node).getDocumentElement());
                break;
            }
            case Node.ELEMENT_NODE: {
                out.print('<');
                out.print(node.getNodeName());
                NamedNodeMap nnm = node.getAttributes();
                for (int i = 0; i < nnm.getLength(); ++i) {
                    Node attr = nnm.item(i);
                    out.print(' ');
                    out.print(attr.getNodeName());
                    out.print("=\"");
                    out.print(attr.getNodeValue());
                    out.print('"');
                }
                out.println('>');
                NodeList children = node.getChildNodes();
                if (children != null) {
                    int len = children.getLength();
                    for (int i = 0; i < len; i++) {
                        printDOMTree(children.item(i));
                    }
                }
                break;
            }
            case Node.ENTITY_REFERENCE_NODE: {
                out.print('&');
                out.print(node.getNodeName());
                out.print(';');
                break;
            }
            case Node.CDATA_SECTION_NODE: {
                out.print("<![CDATA[");
                out.print(node.getNodeValue());
                out.print("]]>");
                break;
            }
            case Node.TEXT_NODE: {
                out.print(node.getNodeValue());
                break;
            }
            case Node.PROCESSING_INSTRUCTION_NODE: {
                out.print("<?");
                out.print(node.getNodeName());
                // A processing instruction's node name is its target, and its value is its data.
                String data = node.getNodeValue();
                out.print(" ");
                out.print(data);
                out.print("?>");
                break;
            }
            default:
                break;
        }
        // Every element, even an empty one, gets a newline after its start tag and before its end
        // tag.
        if (type == Node.ELEMENT_NODE) {
            out.println();
            out.print("</");
            out.print(node.getNodeName());
            out.print('>');
        }

    }

    /*
     *  Helper methods
     */

    /**
     * Get the value of the first element in the node tree with the given nodename.
     *
     * @param node the node to search.
     * @param nodeName the name of the node tag to find.
     * @return A string of the value of the first node found or null if no nodes found.
     */
    public static String getFirstElementValue(Node node, String nodeName) {
        String result = null;
        NodeList nl = node.getChildNodes();

        // Only direct children are searched. The match is on node name, which for an element is
        // the qualified name with any prefix.
        for (int n = 0; n < nl.getLength(); n++) {
            Node child = nl.item(n);
            if (child.getNodeName().equals(nodeName)) {
                result = getElementValue(nl.item(n));
                break;
            }
        }

        return result;
    }

     /**
     *  Get a document from the given URL.
     *
     * @param url URL to parse.
     * @return The document for the URL.
     */
    static public Document getDocumentFromURL(URL url) throws Exception {
        Document xmlDocument = null;
        InputStream is = null;

        try {
            String protocol = url.getProtocol();
            is = null;
            // A file URL is opened as a file after its path is percent-decoded. Every other
            // protocol goes through its URLConnection.
            if (protocol.equalsIgnoreCase("file")) {
                // URLDecoder turns '+' into a space, so each literal plus is first written as %2B:
                // "/a+b%20c.xml" becomes the file "/a+b c.xml".
                File file = new File(URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8"));
                is = new FileInputStream(file);
            }
            else {
                is = url.openConnection().getInputStream();
            }

            // Read as UTF-8 whatever the document declares, because a Reader is passed rather than
            // bytes.
            xmlDocument = getDocumentFromString(new InputStreamReader(is, "UTF-8"));
        }
        finally {
            // The stream is closed even when parsing fails, and the parse exception still
            // propagates.
            try {
                if (is != null) {
                    is.close();
                }
            }
            catch (Exception e) {
            }
        }
        return xmlDocument;
    }

    /**
    * Replace the content within an XML tag in a file with new content.  For example, to replace the contents
    * 50 of <IDString> with 100 in xxx.xml
    * replace(true, "xxx.xml", "IDString", "50", "100")
    *
    * @param backup Copy the original file to xxx.xml_
    * @param fileName XMl file name.
    * @param tagName XMl tag in the xxx.xml.
    * @param oldValue old value within the tagName
    * @param newValue new value within the tagName
    */
    public static void replace(boolean backup, String fileName, String tagName, String oldValue,
            String newValue) {

        InputStreamReader ir = null;
        OutputStreamWriter ow = null;

        try {
            // The file is first renamed to fileName + "_", then read from there and rewritten
            // under the original name. Errors are printed, not thrown.
            EboXmlHelper tst = new EboXmlHelper();

            // This must come before the streams open. Opening the original name for writing
            // truncates it, so it has to be moved away and read from the copy.
            tst.backup(fileName);
            ir = new InputStreamReader(new FileInputStream(fileName + "_"), "UTF-8");
            ow = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            tst.replace(ir, ow, tagName, oldValue, newValue);

            // tst.replace closes ow through its PrintWriter, so the new file is complete before
            // the copy is deleted. If anything above fails, this is skipped and the "_" copy
            // stays.
            if (backup == false) {
                File f = new File(fileName + "_");
                f.delete();
            }
        }
        catch (Exception e) {
            System.out.println(e);
        }
        finally {
            if (ir != null) {
                try {
                    ir.close();
                }
                catch (Exception e) {}
            }
            if (ow != null) {
                try {
                    ow.close();
                }
                catch (Exception e) {}
            }
        }

    }


    /**
    * backup the file into .xml_ file.
    *
    * @param fileName XMl file name.
    */

    public void backup(String fileName) {
        try {

            File filein = new File(fileName);
            File fileout = new File(fileName + "_");
            // Any earlier backup is deleted first, because renameTo may fail when the target
            // exists.
            fileout.delete();
            filein.renameTo(fileout);
        }
        catch (Exception e) {
            System.out.println(e);
        }
    }



    /**
     * replace the node value
     *
     * @param ir Reader the XML is read from.
     * @param ow Writer the changed XML is written to.
     * @param tagName XML tag whose value is replaced.
     * @param oldValue old value within the tagName
     * @param newValue new value within the tagName
     * @exception IOException if an I/O error occurs
     */

    public void replace(Reader ir, Writer ow, String tagName, String oldValue, String newValue) throws IOException {

        Document doc = null;

        // Use JAXP DocumentBuilderFactory API to parse
        try {
            // Parsed with the fixed settings of getDocumentFromString(InputSource). The UTF-8
            // encoding it sets is ignored here, since the source carries a Reader.
            doc = getDocumentFromString(new InputSource(ir));
        }
        catch (SAXException sxe) {
            // Error generated during parsing
            System.err.println("Exception: " + sxe.toString());
            sxe.printStackTrace();
            // Parse failures and setup failures both become IOException, the only checked
            // exception this method declares.
            throw new IOException(sxe.toString());

        }
        catch (Exception pce) {
            // Parser could not be built or the input could not be read
            System.err.println("Exception: " + pce.getClass().getName());
            pce.printStackTrace();
            throw new IOException(pce.toString());
        }

        // Matches the tag name anywhere in the tree, in document order.
        NodeList nodelist = doc.getElementsByTagName(tagName);
        int length = nodelist.getLength();
        // The list is live, but replacing text children does not change which elements match, so
        // the length read once stays valid.
        for (int i = 0; i < length; i++) {
            Node elem;
            if (nodelist.item(i) instanceof Element) {
                elem = (Element) nodelist.item(i);
                // Only an element whose first child holds exactly oldValue changes, so "50" does
                // not match "x50". That child alone is replaced by a text node holding newValue.
                String tmpvalue = elem.getFirstChild() == null ? null : elem.getFirstChild().getNodeValue();
                if (tmpvalue != null && tmpvalue.equals(oldValue))
                    elem.replaceChild(doc.createTextNode(newValue), elem.getFirstChild());
            }
        }

        PrintWriter pw = new PrintWriter(new BufferedWriter(ow));
        // Written indented with an XML declaration, and println adds a line separator. Closing pw
        // also closes ow.
        pw.println(getXMLStringFromDocument(doc));
        pw.flush();
        pw.close();

    }


    /**
     * Get the list of nodes based on the xpath expression
     * @param root Root node to start the search
     * @param pattern The xpath expression
     * @return A list of nodes.
     */
    public static NodeList getSelectedNodes(Node root, String pattern) {

        // A null pattern gives null. So does an invalid expression, because every exception is
        // swallowed.
        if (pattern == null)
            return null;

        try {
            return XPathAPI.selectNodeList(root, pattern);
        } catch (Exception e) {}

        return null;

    }


    /**
     * Get the selected node value based on the given xpath expression
     * @param root Root node to start the search
     * @param pattern The xpath expression
     * @return The value of the node.
     */
    public static String getSelectedNodeValue(Node root, String pattern) {

        try {
            Element node = null;
            String nodeValue = null;
            NodeList nodeSet = null;
            //Find a node set selected with an XPath.
            nodeSet = EboXmlHelper.getSelectedNodes(root, pattern);
            if (nodeSet != null) {
                // Takes the first node in document order and the value of its first child only. An
                // empty result gives null. A first node that is not an Element, or has no child,
                // ends in the catch and also gives null.
                node = (Element) nodeSet.item(0);
                if (node != null) {
                    nodeValue = node.getFirstChild().getNodeValue();
                }
            }
            return nodeValue;
        } catch (Exception e) {}

        return null;

    }


    /**
     * Get the selected node based on the give xpath expression
     * @param root Root node to start thes earch
     * @param pattern The xpath expression
     * @return The first node from the list.
     */
    public static Element getSelectedNode(Node root, String pattern) {

        NodeList nodeSet = null;
        try {
            //Find a node set selected with an XPath.
            nodeSet = EboXmlHelper.getSelectedNodes(root, pattern);

            if (nodeSet != null) {
                // item(0) on an empty list is null. A first node that is not an Element makes the
                // cast fail, and null is returned.
                return (Element) nodeSet.item(0);
            }
        } catch (Exception e) {}

        return null;
    }

    /**
    * Create the Processing Instruction.
    *<?xml version="1.0"?>
    * @param doc XML Document.
    */
   public static void createProcessingInstruction(Document doc) {
    doc.createProcessingInstruction("xml","version=\"1.0\"");
   }

   /**
    * Adds a new child elementNode with the given tag name to a parent Element.
    *
    * @param doc Document
    * @param parent Parent Element.
    * @param tagName of the element to be added.
    */
    public static Element addElement(Document doc, Element parent, String tagName) {
        Element element = doc.createElement(tagName);
        parent.appendChild(element);
        return element;
    }

    /**
     * Get the start component tag. e.g. <person> and
     * the attributes of this tag
     *
     * @param component the target component.
     * @return the start tag and a Hashtable of its attributes
     */
    private Object[] getComponentTag(Node component) {
        // result[0] is the start tag text, such as <person id="7">, with values unescaped.
        // result[1] maps attribute names to their values.
        Object[] result = {null, null};
        StringBuffer tag = new StringBuffer();
        Hashtable<String,String> attribs = new Hashtable<String,String>();

        tag.append("<");
        tag.append(component.getNodeName());

        NamedNodeMap nnm = component.getAttributes();
        for (int j=0; j < nnm.getLength(); j++) {
            Node attr = nnm.item(j);
            tag.append(" ").append(attr.getNodeName()).append("=\"").append(attr.getNodeValue())
               .append("\"");
            attribs.put(attr.getNodeName(), attr.getNodeValue());
        }
        tag.append(">");

        result[0] = tag.toString();
        result[1] = attribs;

        return result;
    }


    /**
     * get node element value
     *
     * @param node the node whose child values are concatenated.
     * @return the concatenated values of the child nodes
     */
    public static String getElementValue(Node node) {
    // Joins the values of the direct children only, so text nested deeper is not reached. A node
    // with no children gives an empty string.
    String val = "";
    // Process the array of child element nodes.
    if (node.hasChildNodes() == false)
        return val;
    Node child = node.getFirstChild();
    while(child != null){
        val += child.getNodeValue();
    // Get next sibling node
    child = child.getNextSibling();
    }
        return val;
    }

    /**
     * Set the javax.xml.parsers.DocumentBuilderFactory System property
     * with the given class name.
     *
     * @param className the name of the class to use for the XML parser
     */
    public static void setDocumentBuilder(String className) {
        if ((className != null) &&
                (className != null)) {
            // System properties apply to the whole JVM, so this changes the parser for every
            // DocumentBuilderFactory.newInstance() in the process. Unlike the setters below, it
            // applies even after an earlier call.
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory", className);
            m_documentBuilderSet = true;
        }
    }



    /**
     * Set the javax.xml.transform.TransformerFactor System property
     * with the given class name if it is not already set.
     *
     * @param className the name of the class to use for the XML parser
     *        if the property was not already set
     */
    public static void setTransformer(String className) {
        // Only the first non-null className takes effect. Later calls are ignored, even with
        // another name.
        if ((m_transformerSet == false) && (className != null)) {
            System.setProperty("javax.xml.transform.TransformerFactory",
                               className);
            m_transformerSet = true;
        }
    }


    /**
     * Set the javax.xml.parsers.SAXParserFactory System property
     * with the given class name if it is not already set.
     *
     * @param className the name of the class to use for the XML parser
     *        if the property was not already set
     */
    public static void setSaxParser(String className) {
        if ((m_saxParserSet == false) && (className != null)) {
            // Only the first non-null className takes effect. Later calls are ignored.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                               className);
            m_saxParserSet = true;
        }
    }

    /**
     * Capitalize first letter.
     * @param str String to be capitalized.
     */
    public static String capitalize(String str) {
        // str must be non-null and non-empty. An empty string throws
        // ArrayIndexOutOfBoundsException, and null throws NullPointerException. Only the first
        // char changes.
        char [] chars = str.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        String ts = new String(chars);

        return ts;
    }

    /**
     * Ignore comments and white spaces.
     * @param parentNode
     */
        public static Node getFirstInterestingChild(Node parentNode) {
        NodeList nl = parentNode.getChildNodes();
        int length = nl.getLength();
        Node node;
        for (int i = 0; i < length; i++) {
           node = nl.item(i);
           // Skips comments and text that is blank after trimming. A CDATA section is also Text,
           // so a blank one is skipped too. Returns the first other child, or null.
           if ((node instanceof Comment)) {
            continue;
           }
           else if ((node instanceof Text)) {
               String data = ((Text) node).getData();
               data = data.trim();
               if (data.equals(""))
                 continue;
           }

           return nl.item(i);
        }
        return null;
    }
    /**
     *  Get a Method by name.
     *
     * @param ebClass a java.lang.Class.
     * Use getClassForName(entityBeanName); to get this class before invoking getMethodByName.
     * @param methodName method name
     * @param paramTypes parameters
     * @return Method
     */
    public static Method getMethodByName(Class ebClass, String methodName, Class[] paramTypes) {
        Method method = null;

        try {
            // getMethod finds public methods only, inherited ones included. A missing method gives
            // null instead of an exception.
            method = ebClass.getMethod(methodName, paramTypes);
        }
        catch (NoSuchMethodException e) {}

        return method;
  	}

    /**
    * converts a string to UTF8.
    *
    * @param s The string to convert.
    * @return A UTF8 string.
    */
    public static String stringToUTF8(String s) {
        String utf8 = null;
        // A null s ends in the catch and gives an empty string.
        try {
          byte[] abs = s.getBytes("UTF8");
          utf8 = new String(abs, "UTF8");
        }
        catch (Exception e) {
          e.printStackTrace();
          utf8 = "";
        }
        return utf8;
    }


    /**
     * Get the output properties.
     * @param omitXmlDeclaration true if the xml declaration has to be omitted
     */
    public static Properties getOutputProperties(boolean omitXmlDeclaration, boolean bIndent, String[] cdataSectionElements) {
        Properties outputProperties = new Properties();
        //Set the output properties.
        outputProperties.put(OutputKeys.METHOD, "xml");


        // Both flags are always written, so they override the transformer's defaults either way.
        if (omitXmlDeclaration)
            outputProperties.put(OutputKeys.OMIT_XML_DECLARATION, "yes");
        else
            outputProperties.put(OutputKeys.OMIT_XML_DECLARATION, "no");
        if (bIndent)
            outputProperties.put(OutputKeys.INDENT, "yes");
        else
            outputProperties.put(OutputKeys.INDENT, "no");

        if (cdataSectionElements != null) {
            // Names are joined each with a leading space, so {"script","style"} gives " script
            // style". The value is a whitespace-separated list, so the leading space does no harm.
            String cdataElements = "";
            for (int i=0; i<cdataSectionElements.length; i++)
                cdataElements += " " + cdataSectionElements[i];
            outputProperties.put(OutputKeys.CDATA_SECTION_ELEMENTS, cdataElements);
        }

        return outputProperties;
    }

    /**
     * Create a JAXP DocumentBuilder.
     *
     * @return a JAXP DocumentBuilder
     *
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     */
    public static DocumentBuilder getDocumentBuilder() throws Exception {
        // Unlike the parse helpers, this keeps the factory defaults: not namespace aware,
        // non-validating, and no entity resolver.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }

    /**
     * Create a SAXParserFactory
     *
     * @param validate if true, the factory is namespace aware
     * @return a SAXParserFactory
     *
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     */
    public static SAXParserFactory getSAXParserFactory(boolean validate) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // validate sets namespace awareness only. The factory's validating setting stays at its
        // default.
        factory.setNamespaceAware(validate);
        return factory;
    }

    /**
     * Create a TransformerFactory
     *
     * @return a TransformerFactory
     *
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     */
    public static TransformerFactory getTransformerFactory() throws Exception {
        return TransformerFactory.newInstance();
    }

    /**
     * Create a SAXParser
     * @param validate if true, the parser is namespace aware
     * @return a SAXParser
     *
     * @exception ParserConfigurationException a parser cannot be created that meets the specified
     * configuration
     */
    public static SAXParser getSAXParser(boolean validate) throws Exception {
        return getSAXParserFactory(validate).newSAXParser();
    }


    /**
     * Parser the Source using DocumentHandler with a namespace aware parser.
     *
     * @param doc - InputSource that needs to be parsed.
     * @param hdl - user defined document handler.
     * @exception ParserConfigurationException on parser configuration error
     * @exception java.io.IOException on I/O error
     * @exception org.xml.sax.SAXException on parsing error
     */
    public static void parseWithSAXParser(InputSource doc, HandlerBase hdl) throws Exception {
        // Always parses namespace aware.
        parseWithSAXParser(doc, hdl, true);
    }

    /**
     * Parser the Source using DocumentHandler.
     *
     * @param doc - InputSource that needs to be parsed.
     * @param hdl - user defined document handler.
     * @param validate - if true, the parser is namespace aware.
     * @exception ParserConfigurationException on parser configuration error
     * @exception java.io.IOException on I/O error
     * @exception org.xml.sax.SAXException on parsing error
     */
    public static void parseWithSAXParser(InputSource doc, HandlerBase hdl, boolean validate) throws Exception {
        SAXParser sp = getSAXParser(validate);
        sp.parse(doc, hdl);
    }

    /**
     * Checks whether the entity is already encoded or not. If not, it will encode it.
     *
     * @param str the encoded string
     */
    static public String parseEntity(String str)
    {
        int siz, idx;
        StringBuffer out;
        String strEscape = "&amp;";
        String strLT = "&lt;";
        String strGT = "&gt;";
        String strQuot = "&quot;";
        String strApos = "&apos;";

        if (str == null)
            return(null);
        // A string without '&' is returned as the same object.
        if((idx = str.indexOf('&')) < 0)
            return(str);

        // Escapes each '&' that does not already start one of the five predefined entities. So "a
        // & b &amp; c" becomes "a &amp; b &amp; c". Numeric references such as &#38; are escaped
        // too, and '<', '>' and quotes pass through unchanged.
        siz = str.length() + 16;
        out = new StringBuffer(siz );
        int oldIdx=0;

        while( idx >= 0)
        {
            if (! ((str.startsWith(strEscape, idx)) ||
                   (str.startsWith(strLT, idx)) ||
                   (str.startsWith(strGT, idx)) ||
                   (str.startsWith(strQuot, idx)) ||
                   (str.startsWith(strApos, idx))))
            {
                out.append(str.substring(oldIdx, idx));
                out.append("&amp;");
            }
            else
            {
                out.append(str.substring(oldIdx, idx+1)); // +1 = includes &
            }
            // The next search starts just past this '&', so each one is looked at once.
            oldIdx = idx + 1;
            idx = str.indexOf('&', oldIdx);
        }
        // Appends the text after the last '&'.
        out.append(str.substring(oldIdx));
        return(out.toString());
    }

    static public String getXalanVersion()
    {
        // Product name, a space, then the major, release and maintenance numbers joined by dots.
        StringBuffer strbuf = new StringBuffer(Version.getProduct());
        strbuf.append(new StringBuffer(" ").append(Version.getMajorVersionNum()).toString());
        strbuf.append(new StringBuffer(".").append(Version.getReleaseVersionNum()).toString());
        strbuf.append(new StringBuffer(".").append(Version.getMaintenanceVersionNum()).toString());
        return strbuf.toString();
    }

    /**
     * Get a Templates cache holder.
     *
     * @return the server lifetime cache holder for Templates.
     */
    private static EbiSrvLifetimeCacheHolder getTemplateCacheHolder() {
        // Fetched on first use and kept until destroy() clears the reference.
        if (m_templateCacheHolder == null)
            m_templateCacheHolder = EboFactory.getServerLifetimeCacheHolder(
                            "com.syrorio.fw.api.EbiSrvLifetimeCacheHolder", TEMPLATE_CACHE_HOLDER_ID);

        return m_templateCacheHolder;
    }


    /**
     * use this method to get first Element from the nodeList.
     *
     * @param node in nodeList from getSelectedNodes.
     */
    public static Element getFirstChildElement(Node node) {

        Node child = node.getFirstChild();
        // Skips text, comments and other non-element children, and gives null when there is no
        // element child.
        while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
            child = child.getNextSibling();
        }
        return (Element)child;
    }

    /**
     * use this method to get next Element from the nodeList.
     *
     * @param el - current node
     * @return element.
     */
    public static Element getNextElement(Node el) {

        Node next = el.getNextSibling();
        // Skips non-element siblings, and gives null when no later sibling is an element.
        while (next != null && next.getNodeType() != Node.ELEMENT_NODE) {
            next = next.getNextSibling();
        }
        return (Element) next;
    }

    /**
     * use this method to create element for a document, attach an element and text node to an
     * element
     *
     * @param doc document
     * @param parentNode parent node that well hold the new node, or null to attach to the document
     * @param strElName element name of the new node.
     * @return element.
     */
    static public Element createElementNode(Document doc, Node parentNode, String strElName) {
        Element newElement = null;
        newElement = doc.createElement(strElName);
        // With a null parent, the element becomes the document element. A document that already
        // has one rejects a second.
        if (parentNode == null)
            doc.appendChild(newElement);
        else
            parentNode.appendChild(newElement);

      return newElement;
    }


    /**
     * use this method to create element for a document, attach a text node to the element,
     * attach the element to an parent
     *
     * @param doc document to create the element from
     * @param parentNode parent node that well hold the new node
     * @param strElName element name of the new node.
     * @param strValue value of the text node.
     * @param CDATAsection if true, a CDATA section is created instead of a text node
     * @return element.
     */
    static public Element createTextValueNode(Document doc, Node parentNode, String strElName, String strValue, boolean CDATAsection) {
        Text text = null;
        Element newElement = null;

        newElement = doc.createElement(strElName);
        // A null value is replaced by EboStringMisc.m_emptyStr, so the element always gets exactly
        // one child.
        if(strValue == null)
            strValue = EboStringMisc.m_emptyStr;

        if (CDATAsection)
            //create a CDATA section instead of a text node
            text = doc.createCDATASection(strValue);
        else{
            //create text node to be contained
            text = doc.createTextNode(strValue);
        }
        // attach text node to new element node
        newElement.appendChild(text);

        // attach new element node to parent element node.
        // This node will have to be attached to an existing document
        parentNode.appendChild(newElement);

        return newElement;
    }


   /**
    * cleanup
    *
    */
   public static void destroy() {
       // Only drops the reference. Entries already cached are not removed here, and the next use
       // fetches the holder again.
       m_templateCacheHolder = null;
   }


   /**
    * Set the javax.xml.parsers.DocumentBuilderFactory System property
    * to the Xerces implementation if it is not set or names the weblogic registry factory.
    */
   private static void setDocumentBuilder() {
       if (m_documentBuilderSet == false &&
            (System.getProperty("javax.xml.parsers.DocumentBuilderFactory") == null ||
            System.getProperty("javax.xml.parsers.DocumentBuilderFactory").equals("weblogic.xml.jaxp.RegistryDocumentBuilderFactory"))){
           System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                   "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
           m_documentBuilderSet = true;
        }
   }


   /**
    * Set the javax.xml.transform.TransformerFactor System property
    * to the Xalan implementation if it is not set or names the weblogic registry factory.
    */
   private static void setTransformer() {
       if (m_transformerSet == false &&
               (System.getProperty("javax.xml.transform.TransformerFactory") == null ||
               System.getProperty("javax.xml.transform.TransformerFactory").equals("weblogic.xml.jaxp.RegistrySAXTransformerFactory"))){
           System.setProperty("javax.xml.transform.TransformerFactory", "org.apache.xalan.processor.TransformerFactoryImpl");
           m_transformerSet = true;
       }
   }


   /**
    * Set the javax.xml.parsers.SAXParserFactory System property
    * to the Xerces implementation if it is not set or names the weblogic registry factory.
    */
   private static void setSaxParser() {
       if (m_saxParserSet == false &&
            (System.getProperty("javax.xml.parsers.SAXParserFactory") == null ||
            System.getProperty("javax.xml.parsers.SAXParserFactory").equals("weblogic.xml.jaxp.RegistrySAXParserFactory"))) {
           System.setProperty("javax.xml.parsers.SAXParserFactory",
                              "org.apache.xerces.jaxp.SAXParserFactoryImpl");
           m_saxParserSet = true;
       }
   }


    /**
     *  Returns a Class object that represents the class with the specified name.
     * @param name the fully qualified name of the desired class.
     * @return a Class object.
     *
     */
   static Class classForName(String name){
      Class clazz;
      try{
          clazz = Class.forName(name);
      }
      catch(ClassNotFoundException e){
         // A missing class is rethrown as NoClassDefFoundError, an Error, so callers such as
         // getDtdDefinition need no checked exception handling.
         throw new NoClassDefFoundError(e.getMessage());
      }
      return clazz;
  }

}
