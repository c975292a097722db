package com.syrorio.wf.re.definition;

import com.syrorio.wf.ui.api.EbiLinkDefinition;

/**
 * EbiRuleLinkDefinition interface defines the method list to access a rule link
 * definition.
 * @see com.syrorio.wf.ui.api.EbiLinkDefinition
 */
public interface EbiRuleLinkDefinition extends EbiLinkDefinition
{
	/**
	 * will return the ID of the rule
	 * @return the ID of the rule
	 */
	public String getRuleID();
	/**
	 * will set the rule ID of the rule.
	 * @param ruleID the ID of the rule.
	 */
	public void setRuleID(String ruleID);
}
