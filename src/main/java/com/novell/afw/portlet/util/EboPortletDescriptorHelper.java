/*
 * Checks a portlet deployment descriptor, an optional extension descriptor and an optional web
 * application descriptor, then merges the extension's settings into the portlet descriptor and
 * returns the resulting DOM. A helper is built with the descriptor URLs and an optional log.
 * produceUsableDescriptor parses each document without namespaces and can first validate against
 * schemas found on the class path. It then checks cross-references between the documents, merges
 * the extension into the portlet DOM, and marks each preference with an xsi:type naming a Java
 * class. Every problem passes through handleDescriptorError, which either logs a warning or throws
 * EboPortletDescriptorException.
 */
package com.novell.afw.portlet.util;

import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.exception.EboPortletDescriptorException;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboIllegalOperationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.CachedXPathAPI;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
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
 * Each instance holds one set of descriptor URLs; the preference class cache and the entity
 * resolver are static and shared by all instances.
 */
public class EboPortletDescriptorHelper implements EbiPortletConstants {
  protected static final transient EboRsrcBundleMgr rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
  /**
   * Bundle id for the exception messages; the message keys passed to handleDescriptorError and the
   * exception constructors are looked up in this bundle.
   */
  protected static final String bdlExcpn = EboExceptionRsrc.BUNDLE_ID;
  protected static final String bdlMsg = EboMsgRsrc.BUNDLE_ID;

  /**
   * Class-path folder, not a file system folder, from which LocalEntityResolver loads the schema
   * files named below.
   */
  protected static final String SCHEMA_RESOURCE_PATH = "conf/schema/";
  protected static final String PORTLET_XSD = "portlet-app_1_0.xsd";
  protected static final String NOVELL_PORTLET_XSD = "novell-portlet.xsd";
  protected static final EboCastorHelper castorHelper = new EboCastorHelper();
  /**
   * One resolver serves every builder, validating or not, so schema lookups always go to the class
   * path first.
   */
  protected static final LocalEntityResolver localEntityResolver = new LocalEntityResolver(SCHEMA_RESOURCE_PATH);

  /**
   * Required; the constructor rejects null. The extension and web application URLs may be null,
   * and then that document is neither parsed nor checked.
   */
  protected URL portletDescriptorURL = null;
  protected URL portletExtnDescriptorURL = null;
  protected URL webAppDescriptorURL = null;
  /**
   * Each document gets its own cached XPath evaluator; portletXPathApi is also used on nodes taken
   * from the portlet document, such as a single portlet element.
   */
  protected CachedXPathAPI portletXPathApi = new CachedXPathAPI();
  protected CachedXPathAPI portletExtnXPathApi = new CachedXPathAPI();
  protected CachedXPathAPI webAppXPathApi = new CachedXPathAPI();

  /**
   * When null, handleDescriptorError throws even for errors marked as warnings, so every problem
   * becomes fatal.
   */
  protected EbiLog log = null;

  /**
   * Parses, optionally validates and checks, merges and types the portlet descriptor, in that
   * order. The returned Document is the parsed portlet descriptor, changed in place. Throws
   * EboPortletDescriptorException at the first fatal problem.
   */
  public Document produceUsableDescriptor(boolean perform_extended_validation)
      throws EboPortletDescriptorException, EboUnrecoverableSystemException {
    Document extnDescriptor = null;
    Document webAppDescriptor = null;
    // This builder is reused for the portlet and extension documents; the web application document
    // gets a fresh one.
    DocumentBuilder builder = getNonValidatingDocBuilder();

    // Before we do a full merge, make sure the document is valid
    // NOTE: builder.parse() is done here twice on the portlet-descriptor.
    // All of these methods could be combined
    //
    Document portletDescriptor = null;
    try {
      // Schema validation reads the URL through its own stream and fails by throwing; the Document
      // it returns is ignored, and the one used below comes from the non-validating parse.
      if (perform_extended_validation)
        validatePortletDescriptor(portletDescriptorURL);
      portletDescriptor = builder.parse(new InputSource(new InputStreamReader(portletDescriptorURL.openStream())));
    } catch (SAXException e) {
      // Parse failures use message key "5" and I/O failures key "4", with the URL text as the
      // message argument; the same pairing is used for all three documents.
      throw new EboPortletDescriptorException(e, portletDescriptorURL, rsrcMgr, bdlExcpn, "5", portletDescriptorURL.toString(), null);
    } catch (IOException iox) {
      throw new EboPortletDescriptorException(iox, portletDescriptorURL, rsrcMgr, bdlExcpn, "4", portletDescriptorURL.toString(), null);
    }

    if (portletExtnDescriptorURL != null) {
      try {
        if (perform_extended_validation)
          validatePortletExtnDescriptor(portletExtnDescriptorURL);
        extnDescriptor = builder.parse(new InputSource(new InputStreamReader(portletExtnDescriptorURL.openStream())));
      } catch (SAXException e) {
        throw new EboPortletDescriptorException(e, portletExtnDescriptorURL, rsrcMgr, bdlExcpn, "5", portletExtnDescriptorURL.toString(),
            null);
      } catch (IOException iox) {
        throw new EboPortletDescriptorException(iox, portletExtnDescriptorURL, rsrcMgr, bdlExcpn, "4", portletExtnDescriptorURL.toString(),
            null);
      }
    }

    // The web application descriptor is never schema-validated; it is used only for the role and
    // display-name checks.
    if (webAppDescriptorURL != null) {
      try {
        webAppDescriptor = getNonValidatingDocBuilder().parse(new InputSource(new InputStreamReader(webAppDescriptorURL.openStream())));
      } catch (SAXException e) {
        e.printStackTrace();
        throw new EboPortletDescriptorException(e, webAppDescriptorURL, rsrcMgr, bdlExcpn, "5", webAppDescriptorURL.toString(), null);
      } catch (IOException iox) {
        iox.printStackTrace();
        throw new EboPortletDescriptorException(iox, webAppDescriptorURL, rsrcMgr, bdlExcpn, "4", webAppDescriptorURL.toString(), null);
      }

    }

    // Semantic checks must run before the merge, because the merge strips the name attributes and
    // moves the preference elements of the extension nodes that these checks look up.
    if (perform_extended_validation)
      validatePorltetAppSemantics(portletDescriptor, extnDescriptor, webAppDescriptor);
    if (extnDescriptor != null)
      doMergeDescriptors(portletDescriptor, extnDescriptor);
    // Runs after the merge because the data-type elements that choose each preference's class come
    // from the extension document.
    insertXSITypes(portletDescriptor, portletDescriptorURL);
    // The descriptor is read without namespaces, and so is it mapped: the default namespace
    // declaration of portlet.xml is dropped so the XML binding doesn't put its elements in it.
    portletDescriptor.getDocumentElement().removeAttribute("xmlns");
    return portletDescriptor;
  }

  /**
   * Validates against the portlet application schema and returns the validated DOM.
   */
  public static Document validatePortletDescriptor(URL descriptor_url) throws EboPortletDescriptorException {
    return validateDescriptor(descriptor_url, PORTLET_XSD);
  }

  public static Document validatePortletExtnDescriptor(URL descriptor_url) throws EboPortletDescriptorException {
    return validateDescriptor(descriptor_url, NOVELL_PORTLET_XSD);
  }

  /**
   * Preference classes, each loaded on first use by insertXSIType and then reused for every later
   * preference of that type.
   */
  private static Class preferenceClass;
  private static Class preferenceBooleanClass;
  private static Class preferenceComplexClass;
  private static Class preferenceIntegerClass;
  private static Class preferencePasswordClass;
  private static Class preferenceSelectClass;

  /**
   * Checks cross-document rules that a schema cannot express. Problems reported with mustThrow
   * false (undeclared portlets in a security constraint, extension portlets or preferences with no
   * match, supported-option problems) only log a warning when a log is set. Every other problem
   * throws at once, so the first one stops the walk.
   */
  protected void validatePorltetAppSemantics(Document portletDescriptor, Document portletExtnDescriptor, Document webAppDescriptor)
      throws EboPortletDescriptorException {
    try {

      NodeList nodes = portletXPathApi.selectNodeList(portletDescriptor,
          "portlet-app/security-constraint/portlet-collection/portlet-name");
      for (int i = 0; i < nodes.getLength(); i++) {
        Element e = (Element) nodes.item(i);
        String portletName = getTextFromElement(e);
        // Every portlet named in a security-constraint collection must be declared as a portlet;
        // otherwise a warning.
        if (portletXPathApi.selectSingleNode(portletDescriptor, "portlet-app/portlet[portlet-name='" + portletName + "']") == null)
          handleDescriptorError(portletDescriptorURL, "7", portletName, false);
      }

      nodes = portletXPathApi.selectNodeList(portletDescriptor, "/portlet-app/portlet");

      for (int i = 0; i < nodes.getLength(); i++) {

        Element portletElement = (Element) nodes.item(i);

        // A missing or empty portlet-name throws, so portletName is never null in the rest of this
        // loop.
        String portletName = getTextFromElement((Element) portletXPathApi.selectSingleNode(portletElement, "portlet-name"));
        if (portletName == null) {
          handleDescriptorError(portletDescriptorURL, "8", (String) null, true);
        }

        Element portletClass = (Element) portletXPathApi.selectSingleNode(portletElement, "portlet-class");
        if (getTextFromElement(portletClass) == null) {
          handleDescriptorError(portletDescriptorURL, "10", portletName, true);
        }

        // Each init-param name must have text; an empty name element counts as missing.
        NodeList initParams = portletXPathApi.selectNodeList(portletElement, "init-param/name");
        Element iparm = null;
        for (int ip = 0; ip < initParams.getLength(); ip++) {
          iparm = (Element) initParams.item(ip);
          if (getTextFromElement(iparm) == null) {
            handleDescriptorError(portletDescriptorURL, "11", portletName, true);
          }
        }

        // Make sure the expiration cache is valid.
        Element expCacheElement = (Element) portletXPathApi.selectSingleNode(portletElement, "expiration-cache");
        if (expCacheElement != null) {
          String expirationCache = getTextFromElement(expCacheElement);
          try {
            // Only -1 and values of zero or more are accepted: "-1" and "300" pass, "-2" fails the
            // range test and "abc" fails the parse; both failures report key "13".
            int msExp = Integer.parseInt(expirationCache);
            if (msExp < -1)
              handleDescriptorError(portletDescriptorURL, "13", portletName, true);
          } catch (Exception e) {
            handleDescriptorError(portletDescriptorURL, "13", portletName, true);
          }
        }

        NodeList supports = portletXPathApi.selectNodeList(portletElement, "supports/portlet-mode");
        for (int s = 0; s < supports.getLength(); s++) {
          Element suport = (Element) supports.item(s);
          String portletMode = getTextFromElement(suport);
          // A null mode throws here, before equalsIgnoreCase could be called on it.
          if (portletMode == null) {
            String args[] = { portletName, portletMode };
            handleDescriptorError(portletDescriptorURL, "14", args, true);
          }

          // Modes other than view, edit and help, in any case, must be declared as a
          // custom-portlet-mode; the translate call uppercases the declared value, so a supported
          // "Config" matches a declared "config".
          if (!portletMode.equalsIgnoreCase("view")
              && !portletMode.equalsIgnoreCase("edit")
              && !portletMode.equalsIgnoreCase("help"))

          // check that its a custom mode..
          if (portletXPathApi.selectSingleNode(portletDescriptor,
              "portlet-app/custom-portlet-mode[translate(portlet-mode,\"abcdefghijklmnopqrstuvwxyz\",\"ABCDEFGHIJKLMNOPQRSTUVWXYZ\")='"
                  + portletMode.toUpperCase() + "']") == null) {
            String args[] = { portletName, portletMode };
            handleDescriptorError(portletDescriptorURL, "14", args, true);
          }
        }

        NodeList prefs = portletXPathApi.selectNodeList(portletElement, "portlet-preferences/preference/name");
        for (int p = 0; p < prefs.getLength(); p++) {
          Element preferenceName = (Element) prefs.item(p);
          String prefName = getTextFromElement(preferenceName);
          if (prefName == null) {
            handleDescriptorError(portletDescriptorURL, "15", portletName, true);
          }
        }

        // The web application checks run once per portlet, so a missing display-name is reported
        // while the first portlet is being checked.
        if (webAppDescriptor != null && webAppDescriptorURL != null) {
          Element displayNameElement = (Element) webAppXPathApi.selectSingleNode(webAppDescriptor, "web-app/display-name");
          if (getTextFromElement(displayNameElement) == null)
            handleDescriptorError(webAppDescriptorURL, "25", "", true);

          NodeList secRefs = portletXPathApi.selectNodeList(portletElement, "security-role-ref");
          for (int srf = 0; srf < secRefs.getLength(); srf++) {
            Element secRef = (Element) secRefs.item(srf);
            // role-link is preferred over role-name: with role-name "admin" and role-link
            // "manager", web.xml must declare the security-role "manager".
            String roleRef = getTextFromElement((Element) portletXPathApi.selectSingleNode(secRef, "role-link"));
            if (roleRef == null)
              roleRef = getTextFromElement((Element) portletXPathApi.selectSingleNode(secRef, "role-name"));
            if (roleRef == null) {
              handleDescriptorError(portletDescriptorURL, "17", portletName, true);
            } else {
              if (webAppXPathApi.selectSingleNode(webAppDescriptor, "web-app/security-role[role-name='" + roleRef + "']") == null) {
                String[] args = { portletName, roleRef };
                handleDescriptorError(portletDescriptorURL, "18", args, true);
              }
            }
          }

        }
      }

      // ///////// NOW Check the extensions file, given we have a validated portlet.xml file
      if (portletExtnDescriptor != null && portletDescriptorURL != null) {

        // Since we don't split the descriptor first, we need to process the novell-portlet.xml one
        // portlet at a time.

        nodes = portletExtnXPathApi.selectNodeList(portletExtnDescriptor, "/portlet-app/portlet");

        for (int i = 0; i < nodes.getLength(); i++) {

          Element portletNode = (Element) nodes.item(i);
          // Extension portlets are keyed by a name attribute, which must match the portlet-name
          // text of a portlet in the portlet descriptor.
          String portletName = portletNode.getAttribute("name");

          String portletRef = "/portlet-app/portlet[portlet-name='" + portletName + "']";
          Element xportlet = (Element) portletXPathApi.selectSingleNode(portletDescriptor, portletRef);

          if (xportlet != null) {
            // Disallow  duplicate supported option settings
            //
            NodeList nlx = portletNode.getElementsByTagName("supported-option");
            // getElementsByTagName searches all descendants, not just direct children of the
            // portlet node.
            for (int ix = 0; ix < nlx.getLength(); ix++) {
              Element suppOpt = (Element) nlx.item(ix);
              String suppOptName = getTextFromElement(suppOpt);
              if (suppOptName == null) {
                handleDescriptorError(portletExtnDescriptorURL, "19", portletName, false);
              } else {
                // Counts sibling options with the same text, so two "a" entries are reported once
                // for each occurrence, twice in all.
                NodeList soExist = portletExtnXPathApi.selectNodeList(portletNode, "supported-option[.='" + suppOptName + "']");
                if (soExist.getLength() > 1)
                  handleDescriptorError(portletExtnDescriptorURL, "20", new String[] { portletName, suppOptName }, false);
              }
            }

            NodeList nl = portletExtnXPathApi.selectNodeList(portletNode, "portlet-preferences/preference");
            for (int ix = 0; ix < nl.getLength(); ix++) {
              Element e = (Element) nl.item(ix);
              String prefName = e.getAttribute("name");
              // Lookup pref info for this preference from portlet.xml
              Element prefInfoNode = (Element) portletXPathApi.selectSingleNode(xportlet, "portlet-preferences/preference[name='" + prefName + "']");
              if (prefInfoNode == null)
                handleDescriptorError(portletExtnDescriptorURL, "1", new String[] { prefName, portletName,
                    portletDescriptorURL.toString(), portletExtnDescriptorURL.toString() }, false);
              else {

                // Check to make sure that the range applies to an integer
                Element dtype = e.getElementsByTagName("data-type").getLength() > 0 ? (Element) e.getElementsByTagName("data-type").item(0)
                    : null;
                String dtypeVal = null;
                if (dtype != null) {
                  dtypeVal = getTextFromElement(dtype);
                }
                NodeList range = e.getElementsByTagName("range");
                if (range.getLength() > 0 && !dtypeVal.equals("Integer"))
                  handleDescriptorError(portletExtnDescriptorURL, "21", new String[] { portletName, prefName, dtypeVal }, true);

                NodeList choice = e.getElementsByTagName("choice");
                if (choice.getLength() > 0 && !dtypeVal.equals("Select"))
                  handleDescriptorError(portletExtnDescriptorURL, "22", new String[] { portletName, prefName, dtypeVal }, true);

                NodeList config = e.getElementsByTagName("config-portlet");
                if (config.getLength() > 0 && !dtypeVal.equals("Complex"))
                  handleDescriptorError(portletExtnDescriptorURL, "24", new String[] { portletName, prefName, dtypeVal }, true);

                // A required preference that is read-only must have a value
                Element required = (Element) portletExtnXPathApi.selectSingleNode(e, "required");
                String reqVal = getTextFromElement(required);
                if (reqVal != null && (reqVal.equals("true") || reqVal.equals("1"))) {
                  Element readOnly = (Element) portletXPathApi.selectSingleNode(prefInfoNode, "read-only");
                  String readOnlyVal = getTextFromElement(readOnly);
                  if ("true".equals(readOnlyVal)) {
                    if (prefInfoNode.getElementsByTagName("value").getLength() < 1)
                      handleDescriptorError(portletExtnDescriptorURL, "23", new String[] { portletName, prefName }, true);
                  }
                }
              }
            }
          } else
            handleDescriptorError(portletExtnDescriptorURL, "3", new String[] { portletName, portletDescriptorURL.toString(),
                portletExtnDescriptorURL.toString() }, false);
        }
      }
    } catch (TransformerException e) {
      // TransformerException comes from an XPath evaluation and is turned into an unchecked
      // EboRuntimeException.
      throw new EboRuntimeException(e.getMessage(), e);
    }
  }

  /**
   * Builds the message from the exception bundle with several arguments, then hands it to the
   * three-argument form.
   */
  protected void handleDescriptorError(URL descriptor_url, String msgId, String[] params, boolean mustThrow) throws EboPortletDescriptorException {
    handleDescriptorError(descriptor_url, rsrcMgr.buildMessage(EboPortletDescriptorHelper.bdlExcpn, msgId, params), mustThrow);
  }

  /**
   * Single-argument form of the overload above.
   */
  protected void handleDescriptorError(URL descriptor_url, String msgId, String param, boolean mustThrow) throws EboPortletDescriptorException {
    handleDescriptorError(descriptor_url, rsrcMgr.buildMessage(EboPortletDescriptorHelper.bdlExcpn, msgId, param), mustThrow);
  }

  /**
   * Warns only when mustThrow is false and a log is set; if the log has warnings disabled, the
   * problem is dropped silently. Every other case throws with the built message.
   */
  protected void handleDescriptorError(URL descriptor_url, String msgId, boolean mustThrow) throws EboPortletDescriptorException {
    if (mustThrow == false && log != null) {
      if (log.isWarning())
        log.warning(msgId);
    } else
      throw new EboPortletDescriptorException(descriptor_url, msgId);
  }

  /**
   * Returns the first child's text only when that child is a text node; an empty string becomes
   * null. Coalescing merges CDATA into text, but an element whose first child is another element
   * yields null.
   */
  protected static String getTextFromElement(Element e) {
    String s = null;
    if (e != null) {
      Node n = e.getFirstChild();
      if (n != null && n.getNodeType() == Node.TEXT_NODE)
        s = n.getNodeValue();
    }
    return s == null || s.equals("") ? null : s;
  }

  /**
   * The URL string is used as the system id, so messages and relative references name the
   * descriptor; the stream opened here is read by the parse below.
   */
  protected static Document validateDescriptor(URL descriptor_url, String systemID) throws EboPortletDescriptorException {

    try {
      InputSource descriptor_is = new InputSource(descriptor_url.toString());
      descriptor_is.setByteStream(descriptor_url.openStream());

      return EboPortletDescriptorHelper.validateDescriptor(descriptor_is, systemID);
    } catch (IOException iox) {
      throw new EboPortletDescriptorException(iox, descriptor_url, rsrcMgr, bdlExcpn, "4", descriptor_url.toString(), null);
    }

  }

  /**
   * The exception object also acts as the builder's ErrorHandler and collects validation errors.
   * Because those errors do not stop the parse, it is checked afterwards and thrown whole when any
   * were collected.
   */
  protected static Document validateDescriptor(InputSource desc_inputsrc, String systemID) throws EboPortletDescriptorException {
    EboPortletDescriptorException errors = new EboPortletDescriptorException(null, desc_inputsrc.getSystemId(), rsrcMgr, bdlExcpn, "5", desc_inputsrc + "", null);
    DocumentBuilder builder = getValidatingDocBuilder(systemID, errors);
    try {
      Document retVal = builder.parse(desc_inputsrc);
      if (errors.hasParseErrors())
        throw errors;
      else
        return retVal;
    } catch (SAXException e) {
      throw new EboPortletDescriptorException(e, desc_inputsrc.getSystemId(), rsrcMgr, bdlExcpn, "5", desc_inputsrc.getSystemId() + "", null);
    } catch (IOException iox) {
      throw new EboPortletDescriptorException(iox, desc_inputsrc.getSystemId(), rsrcMgr, bdlExcpn, "4", desc_inputsrc.getSystemId(), null);
    }

  }

  /**
   * Turns on schema validation with namespaces, using the schema the resolver finds for systemID
   * as the schema source.
   */
  protected static DocumentBuilder getValidatingDocBuilder(String systemID, ErrorHandler eh) {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(true);
      factory.setNamespaceAware(true);
      factory.setIgnoringElementContentWhitespace(true);
      factory.setCoalescing(true);
      factory.setIgnoringComments(true);
      // Set the source of the grammar caching...
      factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage", "http://www.w3.org/2001/XMLSchema");
      // systemID is a bare file name, so the resolver turns "portlet-app_1_0.xsd" into
      // "conf/schema/portlet-app_1_0.xsd".
      factory.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaSource", localEntityResolver.resolveEntity(null, systemID));
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setErrorHandler(eh);
      builder.setEntityResolver(localEntityResolver);
      return builder;
    } catch (ParserConfigurationException e) {
      throw new EboRuntimeException(e, e.getMessage());
    }
  }

  /**
   * Namespace-unaware, so element names keep any prefix and the XPath expressions in this class
   * can use plain names.
   */
  protected static DocumentBuilder getNonValidatingDocBuilder() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      factory.setNamespaceAware(false);
      factory.setIgnoringElementContentWhitespace(true);
      factory.setCoalescing(true);
      factory.setIgnoringComments(true);
      DocumentBuilder builder = factory.newDocumentBuilder();

      builder.setEntityResolver(localEntityResolver);
      return builder;
    } catch (ParserConfigurationException e) {
      throw new EboRuntimeException(e, e.getMessage());
    }
  }

  /**
   * Copies each extension portlet into its matching portlet element. Preferences are merged one by
   * one into the matching preference; all other attributes and children are appended to the
   * portlet element. The extension document is changed while this runs.
   */
  protected void doMergeDescriptors(Document portletDescriptor, Document portletExtnDescriptor) throws EboPortletDescriptorException {
    try {
      // NOTE! If there is no extension for the given portlet id, its not the end of the
      // world, but if there are preferences in the extension set, and no portlet-id
      // exists to apply them to, we report a descriptor error.

      NodeList entries = portletExtnXPathApi.selectNodeList(portletExtnDescriptor, "/portlet-app/portlet");
      if (entries != null || entries.getLength() > 0) {

        for (int i = 0; i < entries.getLength(); i++) {
          Element portletNode = (Element) entries.item(i);
          String portletName = portletNode.getAttribute("name");
          String portletRef = "/portlet-app/portlet[portlet-name='" + portletName + "']";
          Element xportlet = (Element) portletXPathApi.selectSingleNode(portletDescriptor, portletRef);
          // An unmatched extension portlet only warns when a log is set, and its content is not
          // merged anywhere.
          if (xportlet == null) {
            handleDescriptorError(portletExtnDescriptorURL, "3", new String[] { portletName, portletDescriptorURL.toString(),
                portletExtnDescriptorURL.toString() }, false);
          } else {

            // Check to see if any portlet-preference elements exist.
            Element preferences = (Element) portletExtnXPathApi.selectSingleNode(portletNode, "portlet-preferences");
            if (preferences != null) {
              // The preferences element is detached first so the later copy of the portlet's
              // children does not append it a second time.
              portletNode.removeChild(preferences);
              NodeList pl = preferences.getElementsByTagName("preference");
              for (int ix = 0; ix < pl.getLength(); ix++) {
                Element extnPref = (Element) pl.item(ix);
                String prefName = extnPref.getAttribute("name");

                // Lookup pref info for this preference from portlet.xml
                Element prefInfoNode = (Element) portletXPathApi.selectSingleNode(xportlet, "portlet-preferences/preference[name='"
                    + prefName + "']");

                if (prefInfoNode == null)
                  handleDescriptorError(portletExtnDescriptorURL, "1", new String[] { prefName, portletName,
                      portletDescriptorURL.toString(), portletExtnDescriptorURL.toString() }, false);
                else {
                  // Perform the actual "merge" of the preference elements from novell-portlets.xml
                  // with the preferences in portlet.xml
                  //

                  // First remove "name" attribute of <preference>
                  extnPref.removeAttribute("name");
                  // Merge new attributes of the <preference> element which do not conflict with
                  // the base spec
                  importAttributes(extnPref, prefInfoNode);
                  // Now, just add all the child nodes which belong to the <preference> element
                  // from the novell-portlet.xml file
                  importAllChildNodes(extnPref, prefInfoNode);

                }
              }
            } // End if preferences != null

              // Now Merge this extension with the base descriptor..remove the "name" attribute first..
              //
            portletNode.removeAttribute("name");
            // Perform the merge ++++
            importAttributes(portletNode, xportlet);
            // Extension children are appended after the existing children of the portlet element.
            importAllChildNodes(portletNode, xportlet);
          } // End if xportlet != null
        } // End for each portlet in novell-portlet.xml file

      }
    } catch (TransformerException e) {
      throw new EboRuntimeException(e.getMessage(), e);
    }

  }

  // Appends deep copies of src's children, imported into dest's owner document.
  protected void importAllChildNodes(Node src, Node dest) {
    // Only dest changes, so the child list of src stays stable while the loop reads it.
    if (src != null && dest != null) {
      NodeList nl = src.getChildNodes();
      for (int i = 0; i < nl.getLength(); i++)
        dest.appendChild(dest.getOwnerDocument().importNode(nl.item(i), true));
    }
  }

  // Copies every attribute of src onto dest.
  protected void importAttributes(Element src, Element dest) {
    // A same-named attribute already on dest is overwritten.
    if (src != null && dest != null) {
      NamedNodeMap attMap = src.getAttributes();
      for (int i = 0; i < attMap.getLength(); i++) {
        Attr a = (Attr) attMap.item(i);
        dest.setAttribute(a.getName(), a.getValue());
      }
    }
  }

  /**
   * Maps a preference's data-type text to a preference class, removes the data-type element and
   * records the class as an xsi:type. A missing type or "String" selects the base preference
   * class; any unknown type throws with key "2", naming the type and the name attribute.
   */
  protected static void insertXSIType(Element preferenceNode, URL descriptor_url) throws EboPortletDescriptorException {

    Class useClass = null;
    String streamLinedType = null;
    String name = preferenceNode.getAttribute("name");

    NodeList dt = preferenceNode.getElementsByTagName("data-type");
    if (dt != null && dt.getLength() > 0) {
      Element el = (Element) dt.item(0);
      streamLinedType = el.getFirstChild().getNodeValue();
      preferenceNode.removeChild(el);
    }

    // Each branch loads its class only when the cached field is still null.
    if (streamLinedType == null || "String".equals(streamLinedType))
      useClass = preferenceClass != null ? preferenceClass
          : (preferenceClass = loadClass("com.novell.afw.portlet.core.EboPortletPreference"));
    else {
      if ("Boolean".equals(streamLinedType))
        useClass = preferenceBooleanClass != null ? preferenceBooleanClass
            : (preferenceBooleanClass = loadClass("com.novell.afw.portlet.core.EboPortletPreferenceBoolean"));
      else if ("Complex".equals(streamLinedType))
        useClass = preferenceComplexClass != null ? preferenceComplexClass
            : (preferenceComplexClass = loadClass("com.novell.afw.portlet.core.EboPortletPreferenceComplex"));
      else if ("Integer".equals(streamLinedType))
        useClass = preferenceIntegerClass != null ? preferenceIntegerClass
            : (preferenceIntegerClass = loadClass("com.novell.afw.portlet.core.EboPortletPreferenceInteger"));
      else if ("Password".equals(streamLinedType))
        useClass = preferencePasswordClass != null ? preferencePasswordClass
            : (preferencePasswordClass = loadClass("com.novell.afw.portlet.core.EboPortletPreferencePassword"));
      else if ("Select".equals(streamLinedType))
        useClass = preferenceSelectClass != null ? preferenceSelectClass
            : (preferenceSelectClass = loadClass("com.novell.afw.portlet.core.EboPortletPreferenceSelect"));
      else
        throw new EboPortletDescriptorException(null, descriptor_url, EboPortletDescriptorHelper.rsrcMgr, EboPortletDescriptorHelper.bdlExcpn, "2",
            streamLinedType, name);
    }

    // "Integer", for example, yields xsi:type
    // "java:com.novell.afw.portlet.core.EboPortletPreferenceInteger", and the xsi prefix is
    // declared on the same element.
    preferenceNode.setAttribute("xsi:type", "java:" + useClass.getName());
    preferenceNode.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
  }

  /**
   * Selects preference elements under any portlet in the document and types each one in document
   * order; the first unknown data type stops the loop by throwing.
   */
  public static void insertXSITypes(Document descriptor, URL descriptor_url) {
    try {
      NodeList prefs = XPathAPI.selectNodeList(descriptor, "//portlet/portlet-preferences/preference");
      if (prefs != null)
        for (int i = 0; i < prefs.getLength(); i++)
          insertXSIType((Element) prefs.item(i), descriptor_url);
    } catch (TransformerException e) {
      throw new EboRuntimeException(e.getMessage(), e);
    }

  }

  /**
   * Returns a new array holding the same element references, or null for a null source; a
   * zero-length source gives a new zero-length array.
   */
  public static String[] makeReadableArrayCopy(String[] source) {
    String[] retVal = null;
    if (source != null) {
      retVal = new String[source.length];
      System.arraycopy(source, 0, retVal, 0, source.length);
    }

    return retVal;
  }

  /**
   * Turns a missing class into NoClassDefFoundError, which is unchecked, so callers need not
   * declare it.
   */
  static Class loadClass(String className) {

    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Resolves schema and entity references to files under a class-path folder and keeps only the
   * last path segment of the requested system id.
   */
  protected static class LocalEntityResolver implements EntityResolver {
    private String schemaBasePath = null;

    /**
     * For a system id "schemas/novell-portlet.xsd" and the base "conf/schema/", this looks up
     * "conf/schema/novell-portlet.xsd". It returns null when the resource is missing or cannot be
     * opened, which under the SAX contract lets the parser use its default resolution.
     */
    public InputSource resolveEntity(String pubid, String sysid) {
      InputSource is = null;
      // sysid has the full file path
      // and we need to strip it off to get only the filename.
      int index = sysid.lastIndexOf('/');
      String xsdFileName = null;
      if (index == -1) {
        xsdFileName = new StringBuffer().append(schemaBasePath).append(sysid).toString();
      } else {
        xsdFileName = new StringBuffer().append(schemaBasePath).append(sysid.substring(index + 1)).toString();
      }

      // The thread's context class loader is tried first, then the loader of this class.
      URL url = Thread.currentThread().getContextClassLoader().getResource(xsdFileName);
      if (url == null)
        url = getClass().getClassLoader().getResource(xsdFileName);
      if (url == null)
        return null;

      is = new InputSource(sysid);
      try {
        is.setByteStream(url.openStream());
      } catch (IOException e) {
        // The local schema could not be read
        is = null;
      }

      return is;
    }

    public LocalEntityResolver(String eboHome) {
      super();
      // Ensures a trailing slash: "conf/schema" and "conf/schema/" both become "conf/schema/".
      schemaBasePath = new StringBuffer().append(eboHome).append(eboHome.endsWith("/") ? "" : "/").toString();
    }
  }

  /**
   * Only stores its arguments; nothing is read or parsed until produceUsableDescriptor is called.
   */
  public EboPortletDescriptorHelper(URL portletDescriptorURL, URL portletExtnDescriptorURL, URL webAppDescriptorURL, EbiLog log) {
    super();
    if (portletDescriptorURL == null)
      throw new EboIllegalOperationException(null, EboPortletDescriptorHelper.rsrcMgr, EboPortletDescriptorHelper.bdlExcpn, "6");

    this.portletDescriptorURL = portletDescriptorURL;
    this.portletExtnDescriptorURL = portletExtnDescriptorURL;
    this.webAppDescriptorURL = webAppDescriptorURL;
    this.log = log;
  }

  /**
   * Command-line check that takes one to three file paths in the order portlet descriptor,
   * extension descriptor, web application descriptor. A path that does not exist is reported
   * before any parsing starts.
   */
  public static void main(String[] args) {

    System.out.println();
    if (args == null || args.length < 1 || args.length > 3) {
      System.out.println("Invalid arguments, Expected:");
      System.out.println("portlet.xml [novell-portlet.xml] [web.xml]");
      System.out.println("Any questions or problems to support@portal-tools.example / 555.010.0100");
      return;

    }
    try {

      File portletXML = new File(args[0]);
      if (!portletXML.exists())
        throw new FileNotFoundException(portletXML.toString());
      File portletExtnXML = null;
      if (args.length > 1) {
        portletExtnXML = new File(args[1]);
        if (!portletExtnXML.exists())
          throw new FileNotFoundException(portletExtnXML.toString());
      }

      File webXML = null;
      if (args.length > 2) {
        webXML = new File(args[2]);
        if (!webXML.exists())
          throw new FileNotFoundException(webXML.toString());
      }

      URL portletXMLUrl = portletXML.toURL();
      URL portletExtnXMLUrl = portletExtnXML == null ? null : portletExtnXML.toURL();
      URL webXMLUrl = webXML == null ? null : webXML.toURL();

      System.out.println("Portlet.xml URL= " + portletXMLUrl);
      System.out.println("Novell-Portlet.xml URL= " + portletExtnXMLUrl);
      System.out.println("Web.xml URL= " + webXMLUrl);

      // A null log makes every problem fatal, so this check reports warnings as errors too.
      EboPortletDescriptorHelper helper = new EboPortletDescriptorHelper(portletXMLUrl, portletExtnXMLUrl, webXMLUrl, null);
      helper.produceUsableDescriptor(true);

      System.out.println();
      System.out.println("**** Everything is A'Ok!");
    } catch (FileNotFoundException fnf) {
      System.out.println("One of the files specified was not found:" + fnf.getMessage());
    } catch (EboPortletDescriptorException ex) {
      System.out.println("**** There are errors with the descriptors:");
      System.out.println(ex);
    } catch (Throwable e) {
      e.printStackTrace();
      System.out.println("Please report this error to support@portal-tools.example / 555.010.0100");
    }
  }

}
