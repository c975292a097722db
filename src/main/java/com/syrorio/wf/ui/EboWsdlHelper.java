/*
 * Loads a WSDL document from a URL string or a local file path and answers queries about its
 * services, ports, bindings, operations and port types. parseWsdl must run first: it caches the
 * parsed document in m_wsdlDoc together with its URL, and every query runs XPath against that
 * cached document. Lookups chain, going from service and port to the port element, then its
 * binding attribute, then the binding element and its operations, or on through the binding's type
 * to the portType element. Most steps match elements by local name, so the WSDL may use any
 * namespace prefix.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboXmlHelper;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helper class to parse static/dynamic WSDL documents and retrieve definition
 * components (services, ports, etc)
 * 
 */

public class EboWsdlHelper {

  /**
   * URL of the currently loaded document; parseWsdl compares against it to decide whether to
   * re-read, and sets it null when the input resolves to neither a URL nor an existing file.
   */
  protected URL m_wsdlUrl;
  /**
   * Parsed WSDL queried by every lookup method; replaced by parseWsdl and cleared when the input
   * cannot be resolved.
   */
  protected Document m_wsdlDoc;



  /**
   * Absolute path from the root definitions element to its service children, so both
   * "wsdl:definitions" and an unprefixed "definitions" root match.
   */
  protected static final String SERVICE_XPATH = "/*[local-name()='definitions']/*[local-name()='service']";
  /**
   * Relative step appended after a service step in getPorts to reach its port children.
   */
  protected static final String PORT_XPATH = "*[local-name()='port']";



  /**
   * Static, so one switch turns debug output on or off for every instance.
   */
  public static boolean DEBUG = false;

  /**
   * A null argument leaves all state unchanged. The string is tried as a URL first; if that
   * throws, as in "services/order.wsdl", which has no protocol, it is tried as a file path. The
   * document is re-read only when the resolved URL differs from the cached one or no document is
   * loaded, so repeated calls with the same URL reuse the parsed copy.
   */
  public void parseWsdl(String wsdlUrl) throws Exception {

    if (wsdlUrl != null) {
      debug("WSDL URL: " + wsdlUrl);
      // Get the document
      URL url = null;
      try {
        url = new URL(wsdlUrl);
      } catch (MalformedURLException e) {
        // A malformed URL is not fatal; control falls through to the file-path check.
        System.out.println("Invalid WSDL URL " + e.getMessage());
      }

      if (url == null) {
        // Check to see if wsdl url points to a static file
        File wsdlFile = new File(wsdlUrl);
        // Only an existing file is accepted; a missing path leaves url null, which clears the
        // cached document below.
        if (wsdlFile != null && wsdlFile.exists()) {
          url = wsdlFile.toURL();
        }
        // else url stays null
      }

      if (url != null) {
        // If the url changed or we don't have a loaded document re-parse
        if (!url.equals(this.m_wsdlUrl) || m_wsdlDoc == null) {

          // Set this document for future parsing (dynamic WSDL)
          m_wsdlDoc = EboXmlHelper.getDocumentFromURL(url);
          debug("WSDL doc is: " + m_wsdlDoc);
          if (m_wsdlDoc != null) {
            // This serialization runs whenever a document was loaded, whatever the DEBUG setting.
            String docString = EboXmlHelper.getXMLStringFromDocument(m_wsdlDoc, true);
            debug("WSDL xml: " + docString);
          }
        }
      } else {
        // url == null
        m_wsdlDoc = null;
      }

      // Update the url
      this.m_wsdlUrl = url;
    }

  }

  public String getEndPoint(String serviceName, String portName) throws Exception {
    String endPoint = null;
    Element portNode = getPortElement(serviceName, portName);
    if (portNode != null) {
      // Look up the soap:address element by its qualified name
      NodeList address = portNode.getElementsByTagName("soap:address");
      if (address != null && address.getLength() > 0)
        endPoint = ((Element) address.item(0)).getAttribute("location");
    }
    return endPoint;
  }

  /**
   * Returns the port's binding attribute as written, usually a prefixed name such as
   * "tns:OrderBinding". It is null only when the port is missing; a port without the attribute
   * gives an empty string.
   */
  public String getBinding(String serviceName, String portName) throws Exception {
    String binding = null;
    // Get the port element
    Element portNode = getPortElement(serviceName, portName);
    if (portNode != null) 
      binding =portNode.getAttribute("binding");
    return binding;
  }

  /**
   * Returns the name of each operation child of the port's binding element, in document order, or
   * null when the port or its binding element cannot be found.
   */
  public String[] getOperations(String serviceName, String portName) throws Exception {

    String[] operations = null;
    // Get binding
    String binding = getBinding(serviceName, portName);
    debug("Retrieving operations for binding: " + binding);
    if (binding != null) {
      // Retrieve binding element
      Element bindingElem = getBindingElement(binding);
      if (bindingElem != null) {
        // Operation elements directly under the binding are matched by local name, so any
        // namespace prefix is accepted.
        NodeList opList = XPathAPI.selectNodeList(bindingElem, "./*[local-name()='operation']");
        if (opList != null) {
          operations = this.getArrayFromElementList(opList, "name");
        }
      }

    }
    return operations;
  }

  /**
   * Finds the operation of the given name in the port's binding and returns the soapAction
   * attribute of its soap:operation child. Unlike the other steps, that final step is written with
   * the soap prefix rather than matched by local name. Null is returned when any link in the chain
   * is missing.
   */
  public String getSoapAction(String serviceName, String portName, String operation)
      throws Exception {
    String soapAction = null;
    String binding = getBinding(serviceName, portName);
    if (binding != null) {
      Element bindingElem = getBindingElement(binding);
      // Try to find matching operation element and get soapAction attribute
      if (bindingElem != null) {
        Element soapOp = (Element) XPathAPI.selectSingleNode(bindingElem,
            "./*[local-name()='operation' and @name='" + operation + "']" + "/soap:operation");
        if (soapOp != null)
          soapAction = soapOp.getAttribute("soapAction");
      }
    }

    return soapAction;
  }

  /**
   * Follows binding to its type attribute, a portType name, then to that portType's operation of
   * the given name and its output child, and returns the output's message attribute as written,
   * for example "tns:OrderResponse".
   */
  public String getOutputMessage(String serviceName, String portName, String operation)
      throws Exception {
    String outputMessage = null;
    // Get binding
    String binding = getBinding(serviceName, portName);
    // No null check is needed here because getBindingElement returns null for a null binding,
    // which stops the chain at the next test.
    Element bindingElem = getBindingElement(binding);
    if (bindingElem != null) {
      // Get port type
      String type = bindingElem.getAttribute("type");
      if (type != null) {
        // Get port type element
        Element portTypeElem = getPortTypeElement(type);
        if (portTypeElem != null) {
          Element opElem = (Element) XPathAPI.selectSingleNode(portTypeElem,
              "./*[local-name()='operation' and @name='" + operation + "']"
                  + "/*[local-name()='output']");
          if (opElem != null) {
            outputMessage = opElem.getAttribute("message");
          }
        }
      }

    }
    return outputMessage;
  }

  /**
   * Follows the same chain as getOutputMessage up to the portType element and returns its name;
   * since the element is matched on the stripped type, "tns:OrderPortType" yields "OrderPortType".
   */
  public String getPortType(String serviceName, String portName) throws Exception {
    String portTypeName = null;
    // Get binding
    String binding = getBinding(serviceName, portName);
    Element bindingElem = getBindingElement(binding);
    if (bindingElem != null) {
      // Get port type
      String type = bindingElem.getAttribute("type");
      if (type != null) {
        // Get port type element
        Element portTypeElem = getPortTypeElement(type);
        if (portTypeElem != null) {
          portTypeName = portTypeElem.getAttribute("name");
        }
      }
    }
    return portTypeName;
  }

  /**
   * Reads targetNamespace from the document's root element without checking that it is a
   * definitions element. Returns null only when no document is loaded, and an empty string when
   * the attribute is absent.
   */
  public String getTargetNamespaceURI() {
    String targetNamespace = null;
    if (m_wsdlDoc != null) {
      Element definitionsElem = m_wsdlDoc.getDocumentElement();
      if (definitionsElem != null) {
        targetNamespace = definitionsElem.getAttribute("targetNamespace");
      }
    }

    return targetNamespace;
  }

  /**
   * Finds the port element with the given name inside the named service, matching
   * elements by local name so that any namespace prefix is accepted.
   */
  public Element getPortElement(String service, String port) throws Exception {

    Element portElement = null;

    // The names are inserted verbatim between single quotes; service "OrderService" and port
    // "OrderPort" select the port element named OrderPort inside the service named OrderService.
    String xpath = "/*[local-name()='definitions']/"
        + "*[local-name()='service' and @name='" + service + "']/" + "*[local-name()='port' and @name='"
        + port + "']";

    debug("Xpath to find Port element: " + xpath);
    portElement = (Element) XPathAPI.selectSingleNode(m_wsdlDoc, xpath);
    debug("Port element is " + portElement);

    return portElement;
  }

  /**
   * The prefix is stripped because the portType's own name attribute is unqualified, so
   * "tns:OrderPortType" is searched as "OrderPortType"; a null argument returns null.
   */
  public Element getPortTypeElement(String portType) throws Exception {

    Element portTypeElement = null;
    if (portType != null) {
      portType = stripPrefix(portType);
      String xpath = "/*[local-name()='definitions']/"
          + "*[local-name()='portType' and @name='" + portType + "']";
      portTypeElement = (Element) XPathAPI.selectSingleNode(m_wsdlDoc, xpath);
    }

    return portTypeElement;
  }

  /**
   * Binding references such as "tns:OrderBinding" are searched by their local part "OrderBinding";
   * a null argument returns null without querying.
   */
  public Element getBindingElement(String binding) throws Exception {

    Element bindingElement = null;
    if (binding != null) {
      binding = stripPrefix(binding);

      String xpath = "/*[local-name()='definitions']/"
          + "*[local-name()='binding' and @name='" + binding + "']";
      debug("XPath for binding element: " + xpath);
      bindingElement = (Element) XPathAPI.selectSingleNode(m_wsdlDoc, xpath);
      debug("Retrieved binding element: " + bindingElement);

    }

    return bindingElement;
  }

  /**
   * Returns the names of all ports of the named service.
   */
  public String[] getPorts(String service) throws Exception {

    String[] ports = null;

    // Without a loaded document the result is null; a service with no ports gives an empty array
    // instead.
    if (m_wsdlDoc != null) {
      String xpath = "/*[local-name()='definitions']/"
          + "*[local-name()='service' and @name='" + service + "']/" + PORT_XPATH;

      debug("XPath for ports: " + xpath);
      NodeList nl = XPathAPI.selectNodeList(m_wsdlDoc, xpath);
      if (nl != null) {
         ports = this.getArrayFromElementList(nl, "name");
      }

    }

    return ports;
  }

  /**
   * Returns the name of every top-level service in document order, or null when no document is
   * loaded.
   */
  public String[] getServices() throws Exception {

    String[] services = null;
    if (m_wsdlDoc != null) {

      String xpath = SERVICE_XPATH;
      NodeList nl = XPathAPI.selectNodeList(m_wsdlDoc, xpath);
      debug("Retrieved nodelist: " + nl.getLength());
      if (nl != null) {
        services = this.getArrayFromElementList(nl, "name");
      }

    }

    return services;
  }

  /**
   * Builds one entry per node, in list order, each holding the given attribute or an empty string
   * when it is missing. Every node is cast to Element, so the list must contain only elements.
   */
  private String[] getArrayFromElementList(NodeList nl, String attribute) throws Exception {
    // Generic element based List -> Array
    String[] eleArray = null;
    if (nl != null) {
      eleArray = new String[nl.getLength()];
      Element svcElement = null;
      for (int i = 0; i < nl.getLength(); i++) {
        debug("Node:" + nl.item(i).getNodeName());
        debug("Local Name: " + nl.item(i).getLocalName());
        debug("Namespace: " + nl.item(i).getNamespaceURI());
        svcElement = ((Element) nl.item(i));
        eleArray[i] = svcElement.getAttribute(attribute);
      }
    }
    return eleArray;
  }

  /**
   * Drops everything up to and including the first colon: "tns:Foo" becomes "Foo", "Foo" is
   * unchanged, "a:b:c" becomes "b:c" and null stays null.
   */
  public String stripPrefix(String qName) {
    if (qName != null) {
      int colon = qName.indexOf(':');
      if (colon != -1)
        qName = qName.substring(colon + 1);
    }
    return qName;
  }

  protected void debug(String str) {
    if (DEBUG)
      System.out.println(str);
  }

  /**
   * Command-line exercise: parses args[0] and prints the service names, then, only when there is
   * exactly one service, walks its first port and first operation through each query.
   */
  public static void main(String[] args) {

    System.out.println("Input url: " + args[0]);
    EboWsdlHelper wh = new EboWsdlHelper();
    try {

      wh.parseWsdl(args[0]);
      String[] services = wh.getServices();
      if (services != null) {

        for (int i = 0; i < services.length; i++)
          System.out.println("Service name: " + services[i]);

        // Try using the first service
        if (services.length == 1) {

          // Get back a port name
          String[] ports = wh.getPorts(services[0]);
          String service = services[0];
          System.out.println("Ports array: " + (Object[])ports);
          if (ports != null) {
            // Loop through names
            for (int i = 0; i < ports.length; i++)
              System.out.println("Port name: " + ports[i]);
            String port = ports[0];
            System.out.println("Using service: " + service + " port: " + port);

            // Get back an endpoint
            System.out.println("Endpoint: " + wh.getEndPoint(service, port));

            // Get back a list of operations
            String[] operations = wh.getOperations(service, port);
            if (operations != null) {
              // Loop through names
              for (int i = 0; i < operations.length; i++)
                System.out.println("Operation: " + operations[i]);
              // Try using the first operation
              String operation = operations[0];
              System.out.println("Using operation: " + operation);

              // Get back a SOAP action
              System.out.println("SoapAction: "
                  + wh.getSoapAction(service, port, operation));
              // Get back output message
              System.out.println("Output message: "
                  + wh.getOutputMessage(service, port, operation));
              // Get back port type name
              System.out.println("Port type name: "
                  + wh.getPortType(service, port));

              System.out.println("Target namespace: " + wh.getTargetNamespaceURI());
            }
          }
        }
      }

    } catch (Exception e) {
      // Any failure prints its stack trace and ends the process with exit status -1.
      e.printStackTrace();
      System.exit(-1);
    }

  }

}
