/*
 * Wraps a stored validation pipeline record held in a memento and exposes its DEFINITION property.
 * EboValidationStepInfo reads a property of the same name, so the metadata class in use, keyed by
 * PIPELINEID here, is what tells the two record kinds apart. The memento must be set before clone
 * is called.
 */
package com.syrorio.re.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.re.api.EbiValidationPipelineInfo;

/**
 * Wrapper Implementation of Business Object
 */

public
class EboValidationPipelineInfo extends EboRsElement
	implements EbiValidationPipelineInfo {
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
		// Yields null when no memento has been set.
		if (m_memento != null) {
			return(String) m_memento.getProperty("DEFINITION");
		}

		return(String) null;
	}

	public
	Object clone() {
		EboValidationPipelineInfo clonedValidationPipeline =
			(EboValidationPipelineInfo)super.clone();
		// The copy gets the memento's own clone(), so the memento must be an EboElementMemento.
		// resetReadOnly runs on the copy after the swap.
		clonedValidationPipeline.m_memento =
			(EbiElementMemento)((EboElementMemento)m_memento).clone();
		clonedValidationPipeline.resetReadOnly();
		return clonedValidationPipeline;
	}

	public
	String toString() {
		return new StringBuffer().append("Pipeline { ")
			.append("definition= ").append(getDefinition())
			.append(", isReadOnly= ").append(isReadOnly())
			.append(" }").toString();
	}

	public
	EboValidationPipelineInfo() {
		super("com.syrorio.re.api.EbiValidationPipelineInfo");
	}
}
