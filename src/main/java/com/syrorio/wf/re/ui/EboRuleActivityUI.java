/*
 * Exposes a rule activity node to the process designer. It reports a fixed type label and its
 * definition class name, and forwards the ruleId property to the definition component held in
 * m_component.
 */
package com.syrorio.wf.re.ui;

import com.syrorio.wf.re.definition.EbiRuleActivityDefinition;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.ui.api.EbiWorkflowActivity;

public class EboRuleActivityUI extends EboProcessNodeUI implements EbiWorkflowActivity, EbiPageflowActivity {

	  private static final String DEFINITION_CLASS = "com.syrorio.wf.re.definition.EboRuleActivityDefinition";

	  public EboRuleActivityUI() {

	  }
	  public String getType() {
	    return "Rule activity";
	  }

	  public String getDefinitionClassName() {
	    return DEFINITION_CLASS;
	  }

	  /**
	   * Casts the shared component to the rule activity definition, so a component of any other
	   * type throws ClassCastException.
	   */
	  public void setRuleId(String ruleId){
    ((EbiRuleActivityDefinition) m_component).setRuleId(ruleId);
	  }

	  public String getRuleId() {
	    return ((EbiRuleActivityDefinition) m_component).getRuleId();
	  }

}
