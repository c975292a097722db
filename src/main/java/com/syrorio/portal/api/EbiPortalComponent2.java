package com.syrorio.portal.api;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Map;

/**
 * There is no logical difference between this and EbiPortalComponent.
 * Older components are of type EbiPortalComponent; newer
 * components use EbiPortalComponent2.
 */
public interface EbiPortalComponent2 extends EbiPortalComponent {

    /**
     * Same contract as EbiPortalComponent; only the map parameter is named requestParams rather
     * than componentInfo.
     */
    public void initialize(EbiPortalContext context, Map requestParams)
                                  throws EboUnrecoverableSystemException;

    public void getComponentData(EbiPortalContext context, Map requestParams)
                                    throws EboUnrecoverableSystemException;

    public void processRequest(EbiPortalContext context, Map requestParams)
                               throws EboUnrecoverableSystemException;
}
