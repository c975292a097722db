/*
 * Looks up the aggregation controller once, when the class loads, through the base factory's
 * service-provider registry, and then initialises it. getController hands back that one shared
 * instance. If the lookup itself throws, the exception goes to the helper and the controller stays
 * null.
 */
package com.novell.afw.portal.factory;

import com.novell.afw.portal.api.EbiPortalAggregationController;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;

/**
 * EboFactory is the factory for the Aggregation Services
 */
public final class EboFactory 
{
	// aggregation controller
	private static EbiPortalAggregationController controller = null;	
	private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);

	/** 
	 * Static init
	 */
    static 
    {
		try 
		{
			// The service is found by the interface's fully qualified name as a string, so
			// renaming that interface means changing this string too.
			controller = (EbiPortalAggregationController)EboBaseFactory.getSingleton().getServiceProvider(
								"com.novell.afw.portal.api.EbiPortalAggregationController");
			// Runs inside class loading, so no caller can get the controller before it is
			// initialised.
			controller.init(null);
		}
		catch(EboFactoryException ex) 
		{
			EboExceptionHelper.handleException(ex, m_log, true, true);
		}
    } // static
	
    /**
     * Get Portal Aggregation Controller
     */
    public static EbiPortalAggregationController getController()
    {
    	return controller;
    }

    /**
     * private ctor - never called
     */
    private EboFactory() {}
}
