package com.syrorio.portal.api;

import com.syrorio.portal.exception.EboStylesheetNotFoundException;

/**
 * Interface to represent a caching of EbiStylesheet objects
 * 
 * 
 */
public interface EbiStylesheetCache
{

	/**
	 * Get an XSLT stylesheet which has already been packaged into an
	 * EbiStylesheet object.
	 * 
	 * @param device
	 * @param providerKey
	 * @return An XSLT stylesheet converted to an EbiStylesheet
	 * @throws EboStylesheetNotFoundException
	 */
    public EbiStylesheet getStylesheet(
        EbiDevice device, 
        String providerKey) 
    throws EboStylesheetNotFoundException;


	/**
	 * Sets the stylesheet provider which fetches stylesheets using some
	 * underlying method. Stylesheets from other providers can not be fetched
	 * until the provider is reset.
	 *
	 * @param provider the EbiStylesheetProvider to use for fetching stylesheets
	 */
    public void setStylesheetProvider(
        EbiStylesheetProvider provider);

	/**
	 * Invalidates the entire cache
	 *
	 */
    public void invalidate();
    
	/**
	 * Invalidates an entry in the cache
	 *
	 * @param key
	 *
	 */
    public void invalidate(
        Object key);

	
}
