package com.syrorio.fw.log;

/**
 * This log class is designed for use by multi-threaded applications
 */
public class EboMultiThreadLog extends EboLog
{

  /**
   * Create an instance of this log. Always subclass to create your own log version
   * @param name The name of the log instance.
   */
  public EboMultiThreadLog(String name)
  {
    super(name);
  }

  /**
   * This method should not be called by clients.
   */
  synchronized public void logString(String s, int logLevel)
  {
    // The thread name is prefixed with the field separator, giving for example "worker-1|message";
    // synchronized keeps one thread's line from interleaving with another's.
    super.logString(Thread.currentThread().getName() + logFieldSeparator + s, logLevel);
  }
}
