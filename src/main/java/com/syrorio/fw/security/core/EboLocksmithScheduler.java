package com.syrorio.fw.security.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.api.EbiTimerHandler;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.timer.EboTimerFactory;

/**
 * 
 * <p>This scheduler enables security manager startup code to occur asynchronously.</p>
 * <p>The timer is instantiated by the security manager and timer expiry is handled in the timeExpired()
 *    method.</p> 
 *
 */

public class EboLocksmithScheduler implements EbiTimerHandler
{
	/**
	 *  The timerfactory to allocate the timers with
	 */
    protected EboTimerFactory m_timerFactory;

	/**
	 *  The interval to wait before firing the timer
	 */
    protected long m_interval = 30;
         
	/**
	 *  The SecurityManager instance for which the timer object is being created for
	 */
    protected EboSecurityManager m_secMgr;

    protected EboLocksmithScheduler()
    {
    }
  
	/**
	 * The EboLocksmithScheduler constructor that is invoked by the SecurityManager in
     * order to setup the custom named timer factory and allocate a timer object. 
	 *
	 * @param arg_secmgr The SecurityManager instance for which the timer is created for
	 */
    public EboLocksmithScheduler( EbiSecurityManager arg_secmgr )
    {
    	// The cast means only the concrete EboSecurityManager is accepted; any other
    	// implementation fails here with ClassCastException.
    	m_secMgr = (EboSecurityManager ) arg_secmgr;

    	//instantiate the timerfactory that will manage the timers allocated for the 
    	//security manager services
    	m_timerFactory = new EboTimerFactory( "Security Locksmith Timer Factory" );

    	//now allocate the timer
    	startTimer();
    }

	/**
	 * The timeExpired() callback is invoked when the timer expires and is responsible for
     * firing off the security manager's initialize() call.
	 *
	 * @param timer The timer object which fired.
	 */
	public synchronized void timeExpired( EbiTimer timer )
    {
        // synchronized keeps two firings from running the initialization at the same time.
        System.out.println( ".....Starts security manager initialization..." );

		EbiContext ctx = null;
		try
		{
			ctx = EboFactory.createEbiContext();
		}
		catch ( EboFactoryException _fe ) 
		{
   		  // A context failure escapes before stopTimerManager is reached, so the timer manager is
   		  // not shut down on that path.
   		  throw new EboRuntimeException( _fe, "" );
		}
		
		try
		{	
		    // Only unrecoverable-system errors are caught and printed; the factory is still
		    // stopped afterwards, so there is no retry.
		    m_secMgr.initialize( ctx );
		} 
		catch(EboUnrecoverableSystemException _usex)
		{
		  ((EboException) _usex).printStackTrace();
		}
		
		//the timer has expired; finished with the timer factory> shutdown the timer manager
    	m_timerFactory.stopTimerManager();
    }

	/**
	 * Creates and starts the timer that will initiate the security manager asynchronous start up
	 */
    protected void startTimer()
    {
        //start the locksmith timer
        m_timerFactory.allocateTimer( this, m_interval, null );
    }
}
