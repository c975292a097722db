package com.syrorio.re.core;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboValidateException;

import java.util.Vector;

/**
 * Interface definition for pipeline steps and validation pipelines.
 */
public interface EbiValidate {

	/**
	 * Pipelines and steps expose their rules as a Vector; hasRules lets callers skip an empty
	 * list.
	 */
	public boolean hasRules();
	public Vector getRules();

	public void validate(EbiContext em) throws EboValidateException;

}
