package com.syrorio.fw.log;

/**
 * This class is not intended for use by clients.
 * @see EboLogFactory
 */
public class EboSimpleLog extends EboLog
{
  /**
   * Create an instance of this log. Always subclass to create your own log version
   * @param name The name of the log instance.
   */
  public EboSimpleLog(String name)
  {
    // Subclasses are expected to supply their own version of the log.
    super(name);
  }

  /**
   * Do not call this method.
   */
  synchronized public void logString(String s, int logLevel)
  {
    // synchronized so calls from several threads on the same log do not interleave.
    super.logString(s,logLevel);
  }
}
