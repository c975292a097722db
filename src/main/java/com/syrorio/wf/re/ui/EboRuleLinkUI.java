package com.syrorio.wf.re.ui;

import com.syrorio.wf.re.definition.EboRuleLinkDefinition;
import com.syrorio.wf.ui.EboLinkUI;

/**EboRuleLinkUI represents a rule-based destination UI. A destination consists of:
 * <LI>origin node
 * <LI>corridor
 * <LI>destination node<P>
 * EboRuleLinkUI corresponds to the corridor.
 */

public class EboRuleLinkUI extends EboLinkUI {
  /**  Component name */
  private static final String ME = "EboRuleLinkUI";
  /**Definition class for this object */
  private static final String DEFINITION_CLASS = "com.syrorio.wf.re.definition.EboRuleLinkDefinition";


  /**Returns the name of the definition class for this object */
  public String  getDefinitionClassName() { return DEFINITION_CLASS; }
  /**
   * Must name the same destination UI class that EboRuleDestinationUIBeanInfo describes.
   */
  public String  getDestinationUIClassName() { return "com.syrorio.wf.re.ui.EboRuleDestinationUI"; }

  /**Returns the type of this object.
  * @see          #getType
  */
  public String  getType() { return "Rule link"; }

  /**
   * Sets the ruleId
   * @param String
   */
  public void setRuleID(String ruleID) {
    ((EboRuleLinkDefinition)m_component).setRuleID(ruleID);
  }

  /**
   * Gets the ruleId
   * @return String
   */
  public String getRuleID() {
    String id = ((EboRuleLinkDefinition)m_component).getRuleID();
    // Null is mapped to "", so the property sheet never receives a null rule ID.
    return  id == null ? "" : id;
  }

}
