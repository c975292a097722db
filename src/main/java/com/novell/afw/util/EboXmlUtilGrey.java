package com.novell.afw.util;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides a set of static methods to obviate excessive handling of
 * parse exceptions when utilizing XML libraries.  Methods
 * in this class utilize default features of the xml utilities.
 * Any exceptions thrown are handled via the EboExceptionHelper.
 * Use of this class is suggested
 * when a more comprehensive exception management strategy is not in
 * place.
 * 
*/
public final class EboXmlUtilGrey {

  static private EbiLog m_log = EboLogFactory.getLog(EboLogFactory.FW);

  /**
   * Allows clients utilizing default features of XML libraries
   * to obtain new XML document with minimal exception handling.
   */
  public static Document createDocument() {
    Document doc = null;
    try {
      doc = EboXmlUtil.createDocument();
    } catch (ParserConfigurationException e) {
      // On failure the exception is passed to the helper and the method returns null if the helper
      // does not rethrow, so callers must check for null.
      EboExceptionHelper.handleException(e, m_log, true, true);
    }

    return doc;
  }

  /**
   * Allows a list of nodes to be retrieved from a context based on a recognized XPath expression.
   * If results cannot be produced, an exception will be handled, but the results of the
   * call will be null.
   */
   public static NodeList getSelectedNodes(Node context, String xpath)
   {
     NodeList nResults = null;
     try {
       // Unlike EboXmlUtil.getSelectedNodes, null arguments are not rejected first; any failure,
       // including a NullPointerException, goes to the helper and the result stays null.
       nResults = XPathAPI.selectNodeList(context, xpath);
     } catch (Exception e) {
       EboExceptionHelper.handleException(e, m_log, true, true);
     }
     return nResults;
   }

   /**
    * Allows a single node to be retrieved from a context based on a recognized XPath expression.
    * If results cannot be produced, an exception will be handled, but the results of the
    * call will be null.
    */
    public static Node getSelectedNode(Node context, String xpath)
    {
      Node nResult = null;
      try {
        // Every exception is routed to the helper; a null result means either no match or a
        // handled failure, and the two cannot be told apart.
        nResult = XPathAPI.selectSingleNode(context, xpath);
      } catch (Exception e) {
        EboExceptionHelper.handleException(e, m_log, true, true);
      }
      return nResult;
    }
}
