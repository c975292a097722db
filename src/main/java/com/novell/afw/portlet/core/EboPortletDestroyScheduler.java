package com.novell.afw.portlet.core;

import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.api.EbiTimerHandler;
import com.syrorio.fw.timer.EboTimerFactory;

/**
 * Purpose : Class to schedule timed events for Portlet manager
 **/
public class EboPortletDestroyScheduler 
	implements EbiTimerHandler
{

 /**
  * Private instance variables
  */
 private long              m_interval = 0;
 private EboTimerFactory   m_timerFactory = null;
 private EboPortletManager m_portletMgr = null;



 /**
  *   Constructor. Portlet Manager instance and the interval is passed in.
  */
public EboPortletDestroyScheduler(EboPortletManager portletMgr, long interval){

	// The interval is passed straight to the timer factory as the delay for each one-shot timer.
	m_portletMgr = portletMgr;
	m_interval = interval;
	
	//Create timer manager factory. handles multiple timers(threads) within single timer mgr context.
	m_timerFactory = new EboTimerFactory("Portlet Destroy Scheduler Factory");

	//Initiate  timer event
	startTimer();
	
}

/**
 * timeExpired - Called when the timer service expires. The service waits 
 * the user-defined time then calls PortletManager destroyPortlets() , then restarts the
 * timer.
 */
public synchronized void timeExpired(EbiTimer timer)
{
	// Runs once per expiry; synchronized so a late expiry cannot overlap a destroy pass still in
	// progress.
	dp("EboPortletDestroyScheduler: timeExpired...");
	
	// Any failure in destroyPortlets is dropped so the timer below is always restarted.
	try {
		
		//destroy portlets.
		m_portletMgr.destroyPortlets();
	}
	catch ( Exception e) {
		
		//just eat on destroy errors
	}
	
	/*
	 * Query the event time of this expiration
	 */
	timer.getEventTime();

	/*
	 * Re initiate the timer
	 */
	startTimer();
}


/**
 * Forces a termination and will stop any applicable timers.
 */
public void terminate()
{
	//Normal shutdown
	m_timerFactory.stopTimerManager();
	// After this, startTimer would throw a NullPointerException, so a timer that fires after
	// terminate cannot reschedule.
	m_timerFactory = null;
}



/**
 * Set timer to fire after user defined seconds have expired.
 */
private void startTimer()
{
	// Each timer fires once; timeExpired calls this again to make the schedule repeat.
	m_timerFactory.allocateTimer(this, m_interval, null);
}


/**
 * Prints a debug message to standard out.
 */
private void dp(String string)
{
	System.out.println(string);
}


}
