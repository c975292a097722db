/*
 * Wraps a stored validation step record held in a memento and exposes its DEFINITION property, the
 * column EboValidationStepInfoMeta declares under key STEPID. initialize must set the memento
 * before clone is used.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.re.api.EbiValidationStepInfo;

/**
 * Wrapper Implementation of Business Object
 */

public
class EboValidationStepInfo extends EboRsElement
	implements EbiValidationStepInfo {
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
		// Returns null when no memento has been set, so toString prints "definition= null".
		if (m_memento != null) {
			return(String) m_memento.getProperty("DEFINITION");
		}

		return(String) null;
	}

	public
	Object clone() {
		EboValidationStepInfo clonedValidationStep =
			(EboValidationStepInfo)super.clone();
		// The copy's memento is replaced by the memento's own clone(), which needs an
		// EboElementMemento. resetReadOnly acts on the copy only.
		clonedValidationStep.m_memento =
			(EbiElementMemento)((EboElementMemento)m_memento).clone();
		clonedValidationStep.resetReadOnly();
		return clonedValidationStep;
	}

	public
	String toString() {
		return new StringBuffer().append("Step { ")
			.append("definition= ").append(getDefinition())
			.append(", isReadOnly= ").append(isReadOnly())
			.append(" }").toString();
	}

	public
	EboValidationStepInfo() {
		super("com.syrorio.re.api.EbiValidationStepInfo");
	}
}
