package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * This interface represents the portal user options dao.
 *
 */
public interface EbiOptionManager extends EbiManager {
	
    /**
     * gets an EbiOptionInfo for a given portalOptionID.
     *
     * @param context (type EbiPortalContext)
     * @param portalOptionID (type String)
     * @param returnImageData (type boolean)
     * @return EbiOptionInfo object for the given portal component.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiOptionInfo getOptionInfo(EbiPortalContext context,
				      String portalOptionID,
				      boolean returnImageData)
                                      throws EboUnrecoverableSystemException;


    /**
     * gets an EbiOptionInfo for a given portalOptionID.
     *
     * @param context (type EbiPortalContext)
     * @param portalOptionID (type String)
     * @return EbiOptionInfo object for the given portal user option.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiOptionInfo getOptionInfo(EbiPortalContext context,
				      String portalOptionID)
                                      throws EboUnrecoverableSystemException;	     


    /**
     * gets a list of EbiOptionInfo objects
     *
     * @param context (type EbiPortalContext)
     * @return all user options which are active. if no user options are available, then ab empty array is returned.
     * @throws an EboUnrecoverable System exception.
     */
    public EbiOptionInfo[] getOptionInfoList(EbiPortalContext context)
                                           throws EboUnrecoverableSystemException;


}
