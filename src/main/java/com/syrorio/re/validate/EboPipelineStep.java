/*
 * Resolves this step's rules as the bindings stored under the validation-pipeline type for the
 * context's pipeline ID, rethrowing runtime failures as EboValidateException.
 */
package com.syrorio.re.validate;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboBinding;
import com.syrorio.re.exception.EboValidateException;

import java.util.Vector;

public class EboPipelineStep
	extends com.syrorio.re.validate.EboValidationStep
{
	protected Vector resolveRules(EbiContext ctx)
	throws EboValidateException
	{
		try
		{
		// get all the bindings for the pipelineID of the context.
			return EboBinding.getSingleton().getObjects(
				"com.syrorio.re.validate.EboValidationPipeline", ctx.getPipelineID());
		}
		catch (RuntimeException e)
		{
			throw new EboValidateException(e);
		}
	}
}
