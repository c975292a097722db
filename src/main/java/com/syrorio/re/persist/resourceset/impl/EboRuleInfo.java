/*
 * Wraps a stored rule record held in a memento and exposes its RULEDEF property through
 * getRuleDefinition. RULEDEF is the column EboRuleInfoMeta declares. The memento must be set
 * through initialize before clone is used.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.re.api.EbiRuleInfo;

/**
 * Wrapper Implementation of Business Object
 */

public
class EboRuleInfo extends EboRsElement implements EbiRuleInfo {
	public
	void initialize(
		EbiElementMemento elementMemento) {
		super.initialize(elementMemento);
	}

	public
	EbiElementMemento getMemento() {
		return super.getMemento();
	}

	public
	String getRuleDefinition() {
		// Returns null while no memento has been set.
		if (m_memento != null) {
			return(String) m_memento.getProperty("RULEDEF");
		}

		return(String) null;
	}

	public
	Object clone() {
		EboRuleInfo clonedRule = (EboRuleInfo)super.clone();
		// The copy's memento is replaced by the memento's own clone(), which requires an
		// EboElementMemento. resetReadOnly then applies to the copy only.
		clonedRule.m_memento =
			(EbiElementMemento)((EboElementMemento)m_memento).clone();
		clonedRule.resetReadOnly();
		return clonedRule;
	}

	public
	String toString() {
		return new StringBuffer().append("Rule { ")
			.append("definition= ").append(getRuleDefinition())
			.append(", isReadOnly= ").append(isReadOnly())
			.append(" }").toString();
	}

	public
	EboRuleInfo() {
		super("com.syrorio.re.api.EbiRuleInfo");
	}
}
