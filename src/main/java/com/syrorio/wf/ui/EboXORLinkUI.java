/*
 * Link on a flow diagram whose XOR-specific properties, the default flag and the expression maps,
 * are read and written by casting the component from getComponent to EbiLinkDefinition and
 * delegating to it. The definition and destination UI classes are named only as strings. The
 * component must be an EbiLinkDefinition, or every accessor throws ClassCastException.
 */
package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiLinkDefinition;
import com.syrorio.wf.ui.api.EbiPageflowLink;
import com.syrorio.wf.ui.api.EbiWorkflowLink;

import java.util.Map;

/**
 * EboXORLinkUI class is a viewable representation of an XOR link in a flow.
 * 
 */
public class EboXORLinkUI extends EboLinkUI implements EbiPageflowLink, EbiWorkflowLink {
  // Constants
  private static final String DEFINITION_CLASS = "com.syrorio.wf.ui.definition.EboXORLinkDefinition";
  private static final String DESTINATION_UI_CLASS = "com.syrorio.wf.ui.EboXORDestinationUI";
  private static final String LINK_TYPE = "Link";

  public EboXORLinkUI() {
    super();
  }

  public String getDefinitionClassName() {
    return DEFINITION_CLASS;
  }

  public String getDestinationUIClassName() {
    return DESTINATION_UI_CLASS;
  }

  public String getType() {
    return LINK_TYPE;
  }

  public void setDefault(boolean isDefault) {
    ((EbiLinkDefinition)getComponent()).setDefault(isDefault);
  }

  public boolean isDefault() {
    return ((EbiLinkDefinition)getComponent()).isDefault();
  }

  /**
   * The array is handed to the definition as given.
   */
  public void setExpression(Map[] expression) {
    ((EbiLinkDefinition)getComponent()).setExpression(expression);
  }

  public Map[] getExpression() {
    return ((EbiLinkDefinition)getComponent()).getExpression();
  }
  public int defaultLineStyle() {
    return 1;
  }
  
}
