package com.syrorio.fw.xml;

import com.syrorio.fw.util.EboXmlHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A utility class for processing XML elements and XML Streams.
 *
 *
 */

public class EboXMLUtil {

  /**
   * echo the passed object
   */
  private static void echo(Object ob) {
     System.out.println(ob);
  }
  /**
   * Replaces the pattern with replaceTo, delegated to EboXmlHelper
   */
  public static void Replace(boolean compiledPattern, String contents, String pattern, String replaceTo, String destinationDir){
    // Static and capitalized, unlike the instance replace below. Both delegate to EboXmlHelper.
    EboXmlHelper.replace( compiledPattern,  contents,  pattern,  replaceTo,  destinationDir);
  }

  /**
   * Backups this file
   */
  public void backup(String file){
    // A new EboXmlHelper is created for each call, so no state carries over between backup or
    // replace calls.
    new EboXmlHelper().backup(file);
  }

  /**
   * Take the content and replace the pattern with the replace
   */
  public void replace(Reader reader,Writer output,String pattern, String replace, String content) throws IOException {
    new EboXmlHelper().replace(reader,output,pattern,replace,content);
  }

  /**
   * returns string from URL passed
   * @param sourceURL
   */
  public static String toStringFromURL(URL sourceURL) {
    return EboXmlHelper.toStringFromURL(sourceURL);
  }
  /**
   * Returns string representation of the DOM Document passed
   * @param doc
   * @returns String
   */
  public static String toXMLString(Document doc) {
    return EboXmlHelper.getXMLStringFromDocument(doc);
  }
  /**
   * Returns string representation of the DOM Element passed
   * @param elm
   * @returns String
   */
  public static String toXMLString(Element elm) {
    return EboXmlHelper.getXMLStringFromElement(elm);
  }
  /**
   * parses the xml string and return the DOM Document
   * @param str
   * @returns Document
   * @throws Exception
   */
  public static Document parseXMLToDOM(String str) throws Exception {
    // Every string, reader and stream overload funnels into parseXMLToDOM(InputSource), so parsing
    // behaviour is decided in one place.
    return parseXMLToDOM(new StringReader(str));
  }
  /**
   * parses the xml string Reader and return the DOM Document
   * @param reader
   * @returns Document
   * @throws Exception
   */
  public static Document parseXMLToDOM(StringReader reader) throws Exception {
    // Takes StringReader, not Reader. To parse another Reader, wrap it in an InputSource and use
    // that overload.
    return parseXMLToDOM(new InputSource(reader));
  }
  /**
   * parses the xml string Stream and return the DOM Document
   * @param stream
   * @returns Document
   * @throws Exception
   */
  public static Document parseXMLToDOM(InputStream stream) throws Exception {
    // With a byte stream the parser itself determines the character encoding. With strings and
    // readers the characters are already decoded.
    return parseXMLToDOM(new InputSource(stream));
  }
  /**
   * parses the xml string and return the DOM Document
   * @param source org.xml.sax.InputSource
   * @returns Document
   * @throws Exception
   */
  public static Document parseXMLToDOM(InputSource source) throws Exception {
    return EboXmlHelper.getDocumentFromString(source);
  }
  /**
   * parses the xml from URL and return the DOM Document
   * @param sourceURL
   * @returns Document
   * @throws Exception
   */
  public static Document getXMLFromURL(URL sourceURL) throws Exception {
    return EboXmlHelper.getDocumentFromURL(sourceURL);
  }
  /**
   * returns the nodes selected from the context
   * @param context org.w3c.dom.Node
   * @param selector the selector string
   * @returns NodeList
   */
  public static NodeList getSelectedNodes(Node context, String selector) {
	  // Node selection is done entirely by EboXmlHelper; this method adds nothing to the selector.
	  return EboXmlHelper.getSelectedNodes(context, selector);
  }
  /**
   * returns the element selected from the context
   * @param context org.w3c.dom.Node
   * @param selector the selector string
   * @returns Element
   */
  public static Element getSelectedNode(Node context, String selector) {
		return EboXmlHelper.getSelectedNode(context, selector);
  }
    /**
     * FOR VALIDATION ONLY !
     * @param rootTag
     * @param systemId
     * @return the DTD definition
     */
    public static String getDtdDefinition(String rootTag, String systemId) {
      return EboXmlHelper.getDtdDefinition( rootTag,  systemId);
    }
    /**
     * Problems are reported through the returned EboSaxErrorHandler; check its hasFatalErrors,
     * hasErrors and hasWarnings.
     */
    public static EboSaxErrorHandler validateAgainstDTD(String rootTag, String XMLDOCString, String dtdDefinition) {
      return EboXmlHelper.validateAgainstDTD( rootTag,  XMLDOCString,  dtdDefinition);
    }
    /**
     * Returns the value of the first element found.
     * @param root
     * @param elementName
     * @return the value of the element
     */
    public static String getFirstElementValue(Node root, String elementName) {
      // Only the first matching element is read; later elements with the same name are ignored.
      return EboXmlHelper.getFirstElementValue( root,  elementName);
    }
}
