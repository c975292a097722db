package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * The EbiThemeManager interface represents information about Themes.
 * 
 * 
 */
public interface EbiThemeManager extends EbiManager
{
    /**
     * Get theme information from the data store.
     * 
     * @param portalContext portal context
     * @param themeID
     * @return EbiThemeInfo
     * @throws EboUnrecoverableSystemException
     */
	public EbiThemeInfo getThemeInfo(EbiPortalContext portalContext, String themeID) throws EboUnrecoverableSystemException;

    /**
     * Get list of theme information from the data store.
     * 
     * @param portalContext portal context
     * @return an array of EbiThemeInfo instances
     * @throws EboUnrecoverableSystemException
     */
	public EbiThemeInfo[] getThemeInfoList(EbiPortalContext portalContext) throws EboUnrecoverableSystemException;
}
