package com.novell.afw.portlet.shared.event;

import com.syrorio.fw.event.api.EbiStateChangeProducer;
import com.syrorio.fw.event.impl.EboStateChangeProducer;

/**
 * This is the class that generates SSSW Framework State
 * Change Events on behalf of the Portlet Container(s) in the current JVM instance.
 *
 *
 */

public class EboPortletChangeProducer
       extends EboStateChangeProducer implements EbiStateChangeProducer {

  public static EboPortletChangeProducer g_producer;
  /**
   * Each thread sees only the process ID it set itself, although the producer is shared.
   */
  private static ThreadLocal _processID = new ThreadLocal();

  /**
   * Lazy creation is unsynchronized, so two threads racing here may each build an instance.
   */
  public static EbiStateChangeProducer getSingleton() {
    if (g_producer == null)
      g_producer = new EboPortletChangeProducer();
    return g_producer;
  }

  public void setCurrentThreadProcessID(Long PID) {
    _processID.set(PID);
  }

  public Long getCurrentThreadProcessID() {
    return (Long) _processID.get();
  }

  /**
   * Throws a NullPointerException if called before getSingleton or a second time.
   */
  public static void destroy() {
  	((EboStateChangeProducer) g_producer).clearStateChangeListeners();
  	g_producer = null;
  }

}
