/*
 * Wraps a stored action macro record held in a memento and exposes its ACTION property as the
 * macro's definition. ACTION is the column that EboActionMacroInfoMeta declares. initialize must
 * supply the memento before clone is called, while getDefinition tolerates a missing one.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.re.api.EbiActionMacroInfo;

/**
 * Wrapper Implementation of Business Object
 */

public
class EboActionMacroInfo extends EboRsElement implements EbiActionMacroInfo {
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
		// With no memento set yet, the definition is null, so toString prints "definition= null"
		// instead of failing.
		if (m_memento != null) {
			return(String) m_memento.getProperty("ACTION");
		}

		return(String) null;
	}

	public
	Object clone() {
		EboActionMacroInfo clonedActionMacro =
			(EboActionMacroInfo)super.clone();
		// The copy gets the result of the memento's own clone(), so the memento must be an
		// EboElementMemento. resetReadOnly is applied to the copy only after that swap.
		clonedActionMacro.m_memento =
			(EbiElementMemento)((EboElementMemento)m_memento).clone();
		clonedActionMacro.resetReadOnly();
		return clonedActionMacro;
	}

	public
	String toString() {
		return new StringBuffer().append("ActionMacro { ")
			.append("definition= ").append(getDefinition())
			.append(", isReadOnly= ").append(isReadOnly())
			.append(" }").toString();
	}

	public
	EboActionMacroInfo() {
		super("com.syrorio.re.api.EbiActionMacroInfo");
	}
}
