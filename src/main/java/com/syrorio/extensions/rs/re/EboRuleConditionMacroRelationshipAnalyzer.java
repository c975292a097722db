/*
 * Handles rule-condition-macro XML elements by reusing the rule analyzer's tree building. Only the
 * applicability test differs: the element must be non-null, XML, and in the "rule-condition-macro"
 * directory.
 */
package com.syrorio.extensions.rs.re;

import com.syrorio.extensions.xwb.fw.resource.api.EbiElementRelationshipAnalyzer;
import com.syrorio.fw.resource.EboResourceElement;

import org.jdom.Document;

public class EboRuleConditionMacroRelationshipAnalyzer extends EboRuleRelationshipAnalyzer implements EbiElementRelationshipAnalyzer {

	public EboRuleConditionMacroRelationshipAnalyzer() {}
	
	public boolean analyzeFile(EboResourceElement element) {
		//this is an element that we are going to analyze
		if (element != null && element.getDirectoryName().equals("rule-condition-macro") && element.isXML())
			return true;
		else
			return false;
	}
	
	/**
	 * The tree is built from class="..." references exactly as for a rule.
	 */
	public Document getTreeXml(EboResourceElement element) {
		return super.getTreeXml(element);
	}
}
