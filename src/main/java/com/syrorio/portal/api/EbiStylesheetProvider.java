package com.syrorio.portal.api;

import com.syrorio.portal.exception.EboStylesheetNotFoundException;

/**
 * Interface to represent a retrieval of stylesheets. It is envisioned that the
 * EbiStylesheetCache will use implementations of this interface to retrieve
 * XSLT stylesheets.
 * 
 * 
 */
public interface EbiStylesheetProvider
{

	/**
	 * Get an XSLT stylesheet, optionally based on the device
	 *
	 * @param device may be null if not needed for stylesheet absence
	 * @param providerKey keyed to a specific stylesheet
	 * @return An XSLT stylesheet
	 * @throws EboStylesheetNotFoundException
	 *
	 */
    public EbiStylesheet fetchStylesheet(
        EbiDevice device, 
        String providerKey) 
    throws EboStylesheetNotFoundException;

	

}
