package com.syrorio.wf.re.ui;

import com.syrorio.wf.ui.EboDestinationUI;
import com.syrorio.wf.ui.api.EbiDestinationDefinition;

/**
 * EboRuleDestinationUI - Represents a UI for RuleDestinationDefinition
 *
 */
public class EboRuleDestinationUI extends EboDestinationUI {

  private static final String DEFINITION_CLASS = "com.syrorio.wf.re.definition.EboRuleDestinationDefinition";
  private static final String LINK_UI_CLASS = "com.syrorio.wf.re.ui.EboRuleLinkUI";

  /**
   * Get type of this destination
   * @return String
   */
  public String getType() { return "Rule link"; }

  /**
   * Get destination definition class
   * @return String
   */
  public String getDefinitionClassName() { return DEFINITION_CLASS; }

  /**
   * Is this the default path?
   * @param p_bDefault boolean
   */
  public void setDefault(boolean p_bDefault) { ((EbiDestinationDefinition)getComponent()).setDefault(p_bDefault); }

  /**
   * Is this the default path?
   * @return boolean
   */
  public boolean isDefault() { return ((EbiDestinationDefinition)getComponent()).isDefault(); }

  /**
   * Get destination link UI class
   * @return String
   */
  public String getLinkUIClassName() { return LINK_UI_CLASS; }

  /**
   * Default Line style
   * @return int
   */
  public int defaultLineStyle() { return 4; }
}
