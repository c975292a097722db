/*
 * Declares the abstract contract for a portal aggregation controller, covering request timeouts,
 * the threading mode, several ways to render a portal response and merging of portlet output. The
 * static getController and destroy methods reach the active instance only through EboFactory, so
 * callers never construct it here; init and shutdown bracket its life.
 */
package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiPortalAggregationController;
import com.novell.afw.portal.api.EbiPortletInfoBean;
import com.novell.afw.portal.factory.EboFactory;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalPID;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class EboPortalAggregationController implements EbiPortalAggregationController {
	
	/**
	 * Returns whatever instance EboFactory supplies, which may be null, as destroy allows for.
	 */
	public static EbiPortalAggregationController getController() {
		return EboFactory.getController();
	}

	public abstract long getDefaultRequestTimeout();

	public abstract void setDefaultRequestTimeout(long l);

	public abstract String getTimeoutResponse(EbiPortletInfoBean epib, Locale l);

	public abstract void setExecuteSynchronizedInCallingThread(boolean b);

	public abstract boolean getExecuteSynchronizedInCallingThread();

	public abstract void renderPortalResponse( EbiPortalContext epc );

	public abstract void renderPortalResponse( EbiPortalContext epc, long l );

	public abstract void renderPortalResponse( EbiPortalContext epc, String s );

	public abstract void renderPortalResponse( EbiPortalContext epc, String s,String s2 );

	public abstract void renderPortalResponse(EbiPortalContext epc, String s, boolean b );

	public abstract void renderPortalResponse( EbiPortalContext epc, String[] strArray );

	public abstract void renderPortalPIDResponse( EbiPortalContext epc, String s );

	public abstract void renderPortalPIDResponse( EbiPortalContext epc, EbiPortalPID epp );
	
	public abstract void assimilatePortletResponse( EbiPortalContext epc,
			EbiPortletInfoBean epib,
			Object o, 
			HashMap h, 
			EbiMarkupResponse emr );

	public abstract void shutdown();
	
	public abstract void init(Map m);
	
	/**
	 * Calls shutdown on the factory's controller only when one is returned, and otherwise does
	 * nothing.
	 */
	public static void destroy() {
		EbiPortalAggregationController controller = getController();
		if (controller != null) {
			controller.shutdown();
			controller = null;
		}
	}

	/**
	 * Protected, so only subclasses can create instances.
	 */
	protected EboPortalAggregationController() {}
}
