/*
 * Timer handler that refreshes the URI cache for one URI and portal context each time its timer
 * fires. On expiry it looks up the URI cache manager by interface name and calls updateCache,
 * which reloads the DOM, stylesheet and string entries. A zero interval marks a one-shot,
 * date-based schedule; any other interval makes the handler register its timer again after each
 * run.
 */
package com.syrorio.portal.manager;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.api.EbiTimerHandler;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiURICacheManager;

public class EboURICacheScheduler implements EbiTimerHandler {
	
	private static boolean DEBUG = true;
	private EbiPortalContext context;
	private String uriStr;
	private long interval;
	private boolean sinceLastEvent;
	
	// Log manager
	protected EbiLog m_log;
	
	
	public void timeExpired(EbiTimer timer) {
		try {
			try {
			// The manager is looked up on every expiry, so a factory failure here also reaches the
			// finally block and still re-registers the timer.
			EbiURICacheManager uriCacheMgr = (EbiURICacheManager)EboFactory.getManager("com.syrorio.portal.api.EbiURICacheManager");
			if(DEBUG)
				System.out.println("calling the timeExpired() method...");
			// If the refresh throws, the exception is only printed at trace level; the timer is
			// still registered again for interval schedules.
			uriCacheMgr.updateCache(this.context,this.uriStr);
			} finally {
			// re-arm the timer for interval based schedules
			if(this.interval != 0)
			timer.register(this.interval, this.sinceLastEvent);
			}
		} catch(EboFactoryException fe) {
			if (m_log.isTrace()){
				fe.printStackTrace();
			}	
		} catch(EboUnrecoverableSystemException ue) {
			if (m_log.isTrace()){
				ue.printStackTrace();
			}
		}
	}
	
	public String getURI() {
		return uriStr;
	}

	public void setURI(String uriStr) {
		this.uriStr = uriStr;
	}

	public EbiPortalContext getContext() {
		return context;
	}

	public void setContext(EbiPortalContext context) {
		this.context = context;
	}	

	
	/**
	 * Used for date-based schedules; passing an interval of 0 stops timeExpired from registering
	 * the timer again.
	 */
	EboURICacheScheduler(EbiPortalContext context, String uri){
		this(context,uri,0,false);
	}
	
	/**
	 * Package-private, so handlers are only created by classes in this package.
	 */
	EboURICacheScheduler(EbiPortalContext context, 
						 String uri, 
						 long interval,
						 boolean sinceLastEvent)	{
		this.context = context;
		this.uriStr = uri;
		this.interval = interval;
		this.sinceLastEvent = sinceLastEvent;
			// create a pointer to the log manager
		m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
	}
}
