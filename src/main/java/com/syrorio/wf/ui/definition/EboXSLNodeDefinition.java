package com.syrorio.wf.ui.definition;

import com.syrorio.wf.ui.api.EbiXSLNodeDefinition;

import org.w3c.dom.Element;

/**
 * EboXSLNodeDefinition is the client-side equivalant to <code>com.syrorio.wf.activity.EboXSLNode</code>.
 *
 */
public class EboXSLNodeDefinition extends EboProcessNodeDefinition implements EbiXSLNodeDefinition {
  public static final String UI_CLASS = "com.syrorio.wf.ui.EboXSLNodeUI";
  public static final String NODE_CLASS = "com.syrorio.wf.activity.EboXSLNode";
  /**
   * Kept as a constant for the XSL file extension.
   */
  private static final String _XSL_EXT_ = ".xsl";

  /**
   * Initialize the node element for this node definition.  Set the default element "rtclass" and "type".
   * @param element
   */
  protected void initializeElement(Element element) {
    super.initializeElement(element);
    // These attributes are set on the component element, not on the element that was passed in.
    component.setAttribute("type", "XSL");
    component.setAttribute("rtclass", NODE_CLASS);
  }

  /**
   * Return true if this node definition requires an addressee defined on the placement on the diagram.
   *
   * @return boolean
   */
  public boolean needsAddressee() {
    // XSL nodes need no addressee when placed on the diagram.
    return false;
  }

  /**
   * Return the client-side GUI runtime class associated with this node definition.
   * @return String
   */
  public String getUIClassName() {
    return UI_CLASS;
  }

  /**
   * Returns the value of the XSL node property associated with the property name <em>XSL</em>.
   * @return String
   */
  public String getXSLDocument() {
    return getNodeProperty("XSL");
  }

  /**
   * Sets the value of the XSL document node property.  The property name is <em>XSL</em>.
   * @param name
   */
  public void setXSLDocument(String name) {
    // The document name properties use the five-argument setProperty overload, while XSLSwat and
    // XPath use the three-argument form.
    setProperty("XSL", name, "string", false, true);
  }

  /**
   * Set the name of an input document
   * @param name The name of the input document
   */
  public void setInputDocument(String name) {
    setProperty("inputDocument", name, "string", false, true);
  }

  /**
   * Returns the name of the document that provides node input
   * @return String
   */
  public String getInputDocument() {
    return getNodeProperty("inputDocument");
  }

  /**
   * Sets the name of the XSL node output document.
   * @param name
   */
  public void setOutputDocument(String name) {
    setProperty("outputDocument", name, "string", false, true);
  }

  /**
   * Returns the name of the document to be created by the XSL node.  The node property name is <em>outputDocument</em>.
   * @return String
   */
  public String getOutputDocument() {
    return getNodeProperty("outputDocument");
  }

  /**
   * Sets the XSL node XSLSwat value
   * @param name
   */
  public void setXSLSwat(String name) {
    setProperty("XSLSwat", name, "string");
  }

  /**
   * Returns the XSL node XSLSwat value.  The node property name is <em>XSLSwat</em>.
   * @return String
   */
  public String getXSLSwat() {
    return getNodeProperty("XSLSwat");
  }

  /**
   * Sets the XSL node XPath property
   * @param name
   */
  public void setXPath(String name) {
    setProperty("XPath", name, "string");
  }

  /**
   * Returns the XSL node XPath value.  The node property name is <em>XPath</em>.
   * @return String
   */
  public String getXPath() {
    return getNodeProperty("XPath");
  }

  /**
   * Returns the <code>String</code> value for the specified node property name.
   * @param name
   * @return String
   */
  private String getNodeProperty(String name) {
    // Returns an empty string when the property is missing, so callers never see null.
    String value = "";
    Element property = getProperty(name);
    if (property != null) {
      value = property.getAttribute("value");
    }
    return value;
  }
}
