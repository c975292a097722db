package com.syrorio.re.validate;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EbiValidate;
import com.syrorio.re.exception.EboValidateException;

/**
 * Custom validation step that resolves to itself and always reports rules.
 */
public class EboCustomStep
	extends com.syrorio.re.validate.EboValidationStep
{
	/**
	 * Returns the step itself, so no other object takes its place.
	 */
	public EbiValidate resolve(EbiContext ctx)
	{
		return this;
	}
	/**
	 * Reports rules whether or not any are bound.
	 */
	@Override
	public boolean hasRules()
	{
		return true;
	}
	@Override
	public void validate(EbiContext ctx)
		throws EboValidateException
	{
	}
}
