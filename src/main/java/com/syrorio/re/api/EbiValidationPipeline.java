/*
 * Adds a request-level validate to EbiValidate, turning a framework EbiRequest into an EbiResponse
 * or raising EboValidateException.
 */
package com.syrorio.re.api;

import com.syrorio.fw.api.EbiRequest;
import com.syrorio.fw.api.EbiResponse;
import com.syrorio.re.core.EbiValidate;
import com.syrorio.re.exception.EboValidateException;

public interface EbiValidationPipeline extends EbiValidate {

	public EbiResponse validate(EbiRequest request) throws EboValidateException;

}
