package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiPortalAggregationController;
import com.novell.afw.portal.proxy.EboPortletContainerProxy;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.factory.EboFactory;

import java.util.HashMap;
import java.util.Locale;

final public class EboPortletRunner implements Runnable {

	private static final String g_bdlid	 = EboExceptionRsrc.BUNDLE_ID;

	// these are the portlets
	private EboPortletInfoBean[]	m_portletBeanInfos	= null;
	// this map defines the execution order (or the sequence if you will)
	private HashMap			m_executionMap			= null;
	// this is the result map
	private final HashMap	resultMap;
	// the styles map
	private final HashMap	styleMap;

	// the portal context for now
	private EbiPortalContext m_portalContext					= null;

	// the portlet process id for the currently running portlet
	private Long			m_portletProcessID		= null;

	// the current portlet
	private int				m_current				= -1;
	// the status of this runner: if it's isActive or not
	private boolean			m_isActive				= false;

	// a logger
	private final EbiLog		m_log					= EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);

	// simple constructor, only one portlet to handle for now
	public EboPortletRunner(EboPortletInfoBean portletBeanInfo, HashMap resultMap, HashMap styleMap,
		EbiPortalContext context) {
		// set up a simple array with one portlet
		m_portletBeanInfos		= new EboPortletInfoBean[1];
		// With a single portlet, an execution map of capacity 1 is enough.
		m_portletBeanInfos[0]	= portletBeanInfo;
		m_executionMap			= new HashMap(1);
		m_executionMap.put(portletBeanInfo, Boolean.TRUE);
		this.resultMap			= resultMap;
		this.styleMap			= styleMap;
		setEbiPortalContext(context);
	}

	// the constructor
	public EboPortletRunner(EboPortletInfoBean[] portletBeanInfos, HashMap resultMap, HashMap styleMap,
		EbiPortalContext context) {
		// use the given portlets
		m_portletBeanInfos	= portletBeanInfos;
		// Sized to the number of portlets; beans that are equal map to one entry, leaving the map
		// smaller than the array.
		m_executionMap		= new HashMap(portletBeanInfos.length);

		// populate the execution map
		for (int x = 0; x < portletBeanInfos.length; x++) {
			m_executionMap.put(portletBeanInfos[x], Boolean.TRUE);
		}

		this.resultMap	= resultMap;
		this.styleMap	= styleMap;
		setEbiPortalContext(context);
	}

	// set the portal context, cloning it if possible (which protects the runner from munged up contexts)
	private void setEbiPortalContext(EbiPortalContext context) {
		try {
			// The cast to EbiRequestContext throws ClassCastException for contexts that do not
			// implement it; only EboFactoryException is caught.
			m_portalContext	= EboFactory.createPortalContext(context.getHttpServletRequest(), context.getHttpServletResponse(),
				((EbiRequestContext)context).getServletContext());
		}
		catch (EboFactoryException se) {
			EboExceptionHelper.handleException(se, m_log, true, false);
			m_log.error("Constructor of EboPortletRunner: unable to clone EbiContext, defaulting to the passed EbiContext!");
			m_portalContext	= context;
		}
	}

	/**
	 * Runs the portlets strictly in array order, one at a time, on its own thread; the main
	 * request thread may mark any of them timed out meanwhile through
	 * setPortletResponseForFallBack.
	 */
	public final void run() {
		EbiPortalAggregationController controller = null;

		// get the controller
		try {
			// A failure here is only logged, so controller can stay null and the assimilate call
			// below would then throw.
			controller	= getPortalController();
		}
		catch (Exception se) {
			EboExceptionHelper.handleException(se, m_log, true, true);
		}

		// sync all this stuff
		synchronized (m_executionMap) {
			// get the first portlet
			// note that we check the execution map here, NOT the results map
			// it is possible that someone calls setPortletResponseForFallBack before the thread
			// for this runner starts, in which case the m_current counter may be 0 here!
			if (Boolean.TRUE.equals(m_executionMap.get(m_portletBeanInfos[0])) == false) {
				return;
			}

			m_isActive	= true;
			m_current	= 0;
			// get a new process ID
			m_portletProcessID	= new Long(EboPortletAPIHelper.generateProcessID());
		}

		// do all the portlets, starting from whatever m_current is
		while (m_current < m_portletBeanInfos.length) {
			EbiMarkupResponse em	= null;
			long start				= System.currentTimeMillis();
			// ask the proxy helper to render the portlet response
			try {
				em	= EboPortletProxyHelper.renderPortlet(m_portalContext, m_portletBeanInfos[m_current], m_portletProcessID);
			}
			catch (RuntimeException ree) {
				m_log.error(ree);
				m_log.error("****** WARNING ******\r\n  PortletRunner: portlet couldn't finish: " + m_portletBeanInfos[m_current]);
				m_log.error("  this is most likely due to a timeout set too low! render took [" + (System.currentTimeMillis() - start) + "]ms");
				EboExceptionHelper.handleException(ree, m_log, true, false);
				em	= EboPortletProxyHelper.createErrorResponse(ree.getMessage());
			}

			// get stuff stable
			synchronized (m_executionMap) {
				// check the execution map to see if this portlet was BEFORE OR AT the internal timeout
				if (Boolean.TRUE.equals(m_executionMap.get(m_portletBeanInfos[m_current]))) {
					if (m_log.isInfo()) m_log.info(
						"EboPortletRunner.run: portlet has no timeout flag, adding content for m_current ["
						+ m_current + "] [" + m_portletBeanInfos[m_current].getPortletID() + "] [" + m_portletBeanInfos[m_current].getPortletIID() + "]; Thread ["
						+ Thread.currentThread().getName() + "]");

					// the render response may be null, so deal with a null situation!
					if (em == null || em.getMarkupContext() == null) {
						if (m_log.isInfo()) m_log.info("EboPortletRunner.run: no good render response, creating error response!");

						// this is probably a time-out, so we won't log this as an error here.
						// just create an error response and go on
						try {
							m_portletBeanInfos[m_current].setHasProblems(true);
							String body		= getPortalController().getTimeoutResponse(m_portletBeanInfos[m_current], ((EbiContext)m_portalContext).getLocale());
							em				= EboPortletProxyHelper.createErrorResponse(m_portalContext, body, "text/html",
								m_portletBeanInfos[m_current]);
						}
						catch (InstantiationException ie) {
							EboExceptionHelper.handleException(ie, m_log, true, true);
						}
					}

					// assimilate!
					controller.assimilatePortletResponse(m_portalContext, m_portletBeanInfos[m_current], resultMap
						.get(m_portletBeanInfos[m_current]), styleMap, em);
				}
				else {
					// entering this statement (execution map result is FALSE),
					// means that m_current was the first incomplete portlet
					// when the main request thread called setPortletResponseForFallBack.

					// so m_current is at a portlet that was just forced completed/finished
					// by the main request thread! This means a render timeout has been
					// exceeded, so we log this as an error!

					// flag this portlet as having problems
					m_portletBeanInfos[m_current]
						.setHasProblems(true);

					// forget the response, we won't use it, it's too late

					m_log
							.error("PortletRunner: portlet timed out: "
									+ m_portletBeanInfos[m_current]);
				}

				// Advances under the lock so the fallback methods, isActive and
				// getCurrentActivePortlet never see a half-updated position.
				m_current++;

				// get the next process ID
				if (m_current < m_portletBeanInfos.length) {
					// Each portlet gets its own process ID so triggerTimeOut stops only the render
					// in progress.
					m_portletProcessID	= new Long(EboPortletAPIHelper.generateProcessID());
				}
				else {
					m_isActive	= false;
				}
			}	// end sync
		}	// end while loop all these portlets

		if (m_log.isInfo()) m_log.info("EboPortletRunner.run: done! m_current [" + m_current + "] Thread [" + Thread.currentThread().getName()
			+ "]");

		// make whoever is waiting on us wake up
		synchronized (resultMap) {
			resultMap.notify();
		}
	}	// end run

	/**
	 * this method is used by the fallback system to report portlets as being forced
	 * complete/finished by the main request thread!
	 * Note that m_current, the variable that indicates the current position in the sequence
	 * of portlets, is NOT incremented!
	 */
	public void setPortletResponseForFallBack(Locale locale)

	{

		// The proxy is looked up before the lock is taken.
		EboPortletContainerProxy proxy	= EboPortletAPIHelper
				.getContainerProxy(m_portalContext);

		// sync all this stuff
		synchronized (m_executionMap) {
			// if m_current has not been set up, default it to the first
			// portlet which should not have been yet, since comparison below
			// will give us back the effective status of that portlet
			if (m_current == -1) {
				m_current	= 0;
			}

			if (m_log.isInfo()) m_log
					.info("EboPortletRunner.setPortletResponseForFallBack: m_current ["
							+ m_current + "] (of " + m_portletBeanInfos.length + ")");

			// only worry about this if we haven't ran through all of the
			// portlets yet
			if (m_current < m_portletBeanInfos.length) {
				// make sure the proxy stops this process ID
				if (m_portletProcessID != null) {
					proxy
							.triggerTimeOut(m_portletProcessID);
				}

				// check whether this portlet has finished yet
				if (Boolean.TRUE.equals(m_executionMap.get(m_portletBeanInfos[m_current]))) {
					if (m_log.isInfo()) m_log
							.info("EboPortletRunner.setPortletResponseForFallBack: m_current not done yet.");

					// uh-oh ... we have a running portlet here, apparently it
					// timed out!
					EbiMarkupResponse error	= null;

					// mark all remaining portlets as timed out!
					for (int x = m_portletBeanInfos.length - 1; x >= m_current; x--) {
						if (m_log.isInfo()) m_log
								.info("EboPortletRunner.setPortletResponseForFallBack: timeout for ["
										+ m_portletBeanInfos[x].getPortletID() + "] ["
										+ m_portletBeanInfos[x].getPortletIID() + "]");

						// Setting FALSE before assimilating makes run() discard any response that
						// arrives later for this portlet.
						m_executionMap.put(m_portletBeanInfos[x], Boolean.FALSE);

						// assimilate and mark as failure !!!
						try {
							m_portletBeanInfos[x]
								.setHasProblems(true);
							String body	= getPortalController().getTimeoutResponse(
								m_portletBeanInfos[x], locale);
							error				= EboPortletProxyHelper.createErrorResponse(m_portalContext, body, "text/html",
								m_portletBeanInfos[x]);

							// override the result
							getPortalController().assimilatePortletResponse(m_portalContext, m_portletBeanInfos[x],
								resultMap.get(m_portletBeanInfos[x]), null, error);
						}
						catch (InstantiationException ie) {
							EboExceptionHelper.handleException(ie, m_log, true, true);
						}
					}
				}

			}	// end if current/max
		}	// end sync
	}	// end setPortletResponseForFallBack

	/**
	 * this method is used by the fallback system to report portlets as being forced
	 * complete/finished by the main request thread!
	 * Note that m_current, the variable that indicates the current position in the sequence
	 * of portlets, is NOT incremented!
	 */
	public void setPortletResponseForFallBack(EboPortletInfoBean pbi,
		Locale locale) {
		// make sure we know this portlet!
		if (resultMap.containsKey(pbi) == false) {
			throw new IllegalArgumentException(getRsrcMgr().buildMessage(
					g_bdlid, "2")
					+ pbi);
		}

		EboPortletContainerProxy proxy	= EboPortletAPIHelper
				.getContainerProxy(m_portalContext);

		// sync all this stuff
		// some defence programming, checking for m_current!

		if ((m_current <= -1) || (m_current >= m_portletBeanInfos.length))
			return;

		synchronized (m_executionMap) {
			// only worry about this if we haven't ran through all of the
			// portlets yet
			// and we're starting at portlet 1! This to prevent weird results
			// after fallback processing when m_current is set to the number of
			// portlets in the request
			if (m_current > -1
					&& m_current < m_portletBeanInfos.length
					&& isActive())
			{
				// make sure the proxy stops this process ID
				if (m_portletProcessID != null) {
					proxy
							.triggerTimeOut(m_portletProcessID);
				}

				// check whether this portlet has finished yet!
				// check the execution map to see if this portlet was BEFORE OR
				// AT the internal timeout
				if (Boolean.TRUE.equals(m_executionMap.get(pbi))) {
					m_executionMap.put(pbi, Boolean.FALSE);
					EbiMarkupResponse error	= null;

					try {
						pbi.setHasProblems(true);
						String body				= getPortalController().getTimeoutResponse(pbi, locale);
						error					= EboPortletProxyHelper.createErrorResponse(m_portalContext, body, "text/html", pbi);

						// assimilate and mark as failure !!!

						// override the result
						getPortalController().assimilatePortletResponse(m_portalContext, pbi, resultMap.get(pbi),
							null, error);
					}
					catch (InstantiationException ie) {
						EboExceptionHelper.handleException(ie, m_log, true, true);
					}
				}
			}
		}	// end sync
	}	// end setPortletResponseForFallBack

	/**
	 * check to see whether this runner is isActive or not. a runner is isActive when
	 * it is currently running a process.
	 */
	public boolean isActive() {
		// read up on what m_current means!
		synchronized (m_executionMap) {
			// Active only while m_current points inside the array and the run loop has set the
			// flag.
			if (m_current < 0 || m_current >= m_portletBeanInfos.length)
				return false;
			return m_isActive;
		}
	}

	/*
	 * check to see whether this runner has started rendering (again because it has the isActive flag to consider)
	 */
	public boolean hasStarted() {
		// read up on what m_current means!
		synchronized (m_executionMap) {
			// m_current stays -1 until run() passes its first check or the locale-only fallback
			// sets it to 0, so either makes this true.
			if (m_current < 0)
				return false;
			return true;
		}
	}

	/**
	 * get the portlet which is currently being run. Note that this runner will only run ONE portlet at a time
	 * so this will be the only portlet this runner is working on...
	 */
	public EboPortletInfoBean getCurrentActivePortlet() {
		EboPortletInfoBean p	= null;

		synchronized (m_executionMap) {
			// Returns null both before the first portlet and after the last one.
			if (m_current < 0 || m_current >= m_portletBeanInfos.length)
				return null;
			p	= m_portletBeanInfos[m_current];
		}

		return p;
	}

	// return the portlet aggregation controller
	private EbiPortalAggregationController getPortalController()
		throws InstantiationException {
		// A null controller becomes a checked InstantiationException so callers handle it in the
		// same place as other controller failures.
		EbiPortalAggregationController controller	= EboPortalAggregationController
				.getController();

		if (controller == null) {
			throw new InstantiationException(
					"EbiPortalAggregationController from factory was null!");
		}

		return controller;
	}

	// a local ref to the resource bundle manager
	private static EboRsrcBundleMgr getRsrcMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}

}
