/*
 * Declares the rule manager contract: listing rule and macro IDs, building EboRule objects from a
 * stored ID or a Reader, exporting rules to XML with or without a DTD, and testing or firing rules
 * against an EbiContext.
 */
package com.syrorio.re.api;

import com.syrorio.re.core.EboRule;
import com.syrorio.re.manager.EboRuleManagerException;

import java.io.Reader;

/**
 * Interface for reading rule and action/conditition definitions.
 *
 */
public interface EbiRuleManager {

	public void setOwnerID(String ID);

	public boolean getLog();
	public void setLog(boolean state);

	public String[] getRuleIDs();
	public String[] getActionMacroIDs();
	public String[] getConditionMacroIDs();

	public boolean ruleExists(String ruleID);

	/**
	 * Building and XML export declare EboRuleManagerException for failures; listing, testing and
	 * firing declare none.
	 */
	public EboRule buildRule(String ruleID) throws EboRuleManagerException;
	public EboRule buildRule(Reader reader) throws EboRuleManagerException;

	public String toXMLString(String ruleID) throws EboRuleManagerException;
	public String toXMLString(String ruleID, boolean includeDTD) throws EboRuleManagerException;

	public String toXMLString(EboRule rule) throws EboRuleManagerException;
	public String toXMLString(EboRule rule, boolean includeDTD) throws EboRuleManagerException;

	public void echo(EbiContext em);

	public boolean isTrue(String id, EbiContext em);
	public boolean isFalse(String id, EbiContext em);

	/**
	 * Both firing forms take the caller's context and return an EbiContext.
	 */
	public EbiContext fireRule(String ruleID, EbiContext em);
	public EbiContext fireTemporaryRule(String ruleID, EbiContext em);

}
