package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiStylesheet;
import com.syrorio.portal.api.EbiStylesheetProvider;
import com.syrorio.portal.exception.EboStylesheetNotFoundException;

/**
 * Default stylesheetprovider
 * always throws an Stylesheet not found exception.
 * it is upto the clients to implement the stylesheetprovider interface.
 *
 */
public class EboStylesheetProvider
                               implements EbiStylesheetProvider {
    /* (non-Javadoc)
     * @see com.syrorio.portal.api.EbiStylesheetProvider#fetchStylesheet(com.syrorio.portal.api.EbiDevice, java.lang.String)
     */
    public EbiStylesheet fetchStylesheet(
        EbiDevice pdevice,
        String pcontenttype)
        throws EboStylesheetNotFoundException {

        // Always throws, so a cache that uses this provider never finds a stylesheet until another
        // provider is set.
        throw new EboStylesheetNotFoundException("Stylesheet not found");
    }

}
