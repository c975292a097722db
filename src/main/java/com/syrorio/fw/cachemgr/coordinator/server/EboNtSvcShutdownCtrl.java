package com.syrorio.fw.cachemgr.coordinator.server;

import com.syrorio.fw.cachemgr.coordinator.api.EbiServiceSubject;

import java.util.Date;

/**
 * Manages an ordered shutdown of the NtSvc service
 */

public class EboNtSvcShutdownCtrl
{
  private EbiServiceSubject m_server = null;

  private boolean m_shutdownSequenceComplete = false;

  private boolean m_debug = false;

  /**
   * print a line of debug text
   */
  private void dp(String str)
  {
    System.out.println("EboNtSvcShutdownCtrl== "+str);
  }

  /**
   *  wait to clean up and shutdown the service
   */
  public void overseeShutdown()
  {
    System.out.println("Started shutdown at "+new Date());
    
    synchronized(this)
    {
      if ( m_debug ) dp("WAITING:: before calling shutdown");
      // Shutdown is requested while holding this monitor. notifyShutdownComplete blocks on the
      // same monitor until wait() below releases it.
      m_server.shutdown();
      if ( m_debug ) dp("WAITING:: after calling shutdown");


      // Rechecks the flag after every wakeup or interrupt, so only a completed shutdown ends the
      // wait. The flag may already be true if completion was reported before this monitor was taken.
      while ( !m_shutdownSequenceComplete )
      {
        try
        {
          if ( m_debug ) dp("WAITING:: before wait");
          wait();
        } catch ( InterruptedException iex) { }
      }

      if ( m_debug ) dp("WAITING:: before naotify");
      // Wakes the completing thread, which is parked in wait() right after its own notify.
      notify();
      if ( m_debug ) dp("WAITING:: after notify");
    }
  }

  /**
   *  notify that the internal shutdown sequence is complete
   *  
   */
  public void notifyShutdownComplete()
  {
    try
    {
      synchronized(this)
      {
        m_shutdownSequenceComplete = true;
        notify(); 
        if ( m_debug ) dp("CLEANUP:: notified");

        // Waits until overseeShutdown acknowledges, then pauses half a second. Any throwable,
        // including an interrupt, is swallowed.
        wait();
        if ( m_debug ) dp("CLEANUP:: done waiting");

        Thread.sleep(500);

        if ( m_debug ) dp("CLEANUP:: done sleeping");
      }
    } catch (Throwable t) { }
  }


  /**
   *  constructor
   *  @param server the server service to be shutdown
   */
  public EboNtSvcShutdownCtrl( EbiServiceSubject server)
  {
    m_server = server;
    m_shutdownSequenceComplete = false;
  }

}
