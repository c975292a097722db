package com.syrorio.portal.api;

import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.io.Serializable;
import java.util.Map;

/**
 * This interface exposes the methods on the component to interact
 * with the portal builder.  The delivery manager's get
 * portalload returns the root element's primary id.  The 
 * portal builder then uses this primary id to make further 
 * calls on the  PortalComponent class to get additional 
 * information used to build the portal. 
 * This interface extends Serializable so that the
 * portal builder can also serialize a component to the
 * session and page cache without using specific Framework
 * API implementation methods.
 */

public interface EbiPortalComponent extends Serializable 
{
 
    /**
     * Obtain a new instance from the delivery manager.
     * Each component instance will have a primary key
     * mapping to the component object.  The primary key
     * of the component in the portal page may not be the
     *  same as the primary key of the component object.
     * The component object is responsible getting the primary
     * key of the component instance it provides.
     * 
     * @param context (type EbiPortalContext)
     * @param componentInfo (type Map)
     * @throws an EboUnrecoverable System exception.
     */
    public void initialize(EbiPortalContext context, Map componentInfo)
                           throws EboUnrecoverableSystemException;

    
    
    /**
     * The component's content for the portal page.
     *
     * @param context (type EbiPortalContext)
     * @param componentInfo (type Map)
     * @throws an EboUnrecoverable System exception.
     */
    public void getComponentData(EbiPortalContext context, Map componentInfo)
                                 throws EboUnrecoverableSystemException;
    

    /**
     * Process an event on this component.
     * 
     * @param context (type EbiPortalContext)
     * @param componentInfo (type Map)
     * @throws an EboUnrecoverable System exception.
     */
    public void processRequest(EbiPortalContext context, Map componentInfo)
                               throws EboUnrecoverableSystemException;
	

}
