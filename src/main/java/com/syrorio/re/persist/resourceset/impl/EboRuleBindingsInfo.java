/*
 * Wraps a stored rule binding record held in a memento and exposes its BINDINGDEF property as the
 * definition. That column is declared once in EboRuleBindingsInfoMeta and shared by its group,
 * pipeline and user subclasses. initialize must set the memento before clone is called.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.re.api.EbiRuleBindingsInfo;

/**
 * Wrapper Implementation of Business Object
 */

public
class EboRuleBindingsInfo extends EboRsElement implements EbiRuleBindingsInfo {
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
	String getDefinition() {
		// Without a memento the definition is null, and toString prints "definition= null".
		if (m_memento != null) {
			return(String) m_memento.getProperty("BINDINGDEF");
		}

		return(String) null;
	}

	public
	Object clone() {
		EboRuleBindingsInfo clonedRuleBindings =
			(EboRuleBindingsInfo)super.clone();
		// The copy receives the memento's own clone(), so the memento must be an
		// EboElementMemento. resetReadOnly runs on the copy after the swap.
		clonedRuleBindings.m_memento =
			(EbiElementMemento)((EboElementMemento)m_memento).clone();
		clonedRuleBindings.resetReadOnly();
		return clonedRuleBindings;
	}

	public
	String toString() {
		return new StringBuffer().append("RuleBinding { ")
			.append("definition= ").append(getDefinition())
			.append(", isReadOnly= ").append(isReadOnly())
			.append(" }").toString();
	}

	public
	EboRuleBindingsInfo() {
		super("com.syrorio.re.api.EbiRuleBindingsInfo");
	}
}
