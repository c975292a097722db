package com.syrorio.portal.api;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.exception.EboTransformationException;

/**
 * Interface to represent a software module to which can transform a data
 * structure to another data structure using an XSLT stylesheet.
 * 
 * 
 */
public interface EbiStylesheet
{

	/**
	 * Transform the given EbiDPBlock data structure into a String
	 * using an XSLT stylesheet
	 *
	 * @param tcx may be null if not needed in transformation
	 * @param input an EbiDPBlock to be transformed
	 * @return the resulting String
	 * @throws EboTransformationException
	 *
	 */
    public String transform(
    	EbiTranscodingContext tcx, 
    	EbiDPBlock input) throws EboTransformationException;
	
}
