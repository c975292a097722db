package com.syrorio.fw.log;

/**
 * The provider to implement logging to the standard error outputstream
 */
public class EboStandardErrLoggingProvider extends EboAbstractLoggingProvider
{
  /**
   * Static instance of this class
   */
  protected static EboStandardErrLoggingProvider singleton = new EboStandardErrLoggingProvider();

  /**
   * Create an instance of this provider
   */
  public static EboAbstractLoggingProvider getInstance()
  {
    // A single shared instance is returned for every log.
    return singleton;
  }

  /**
   * The callback when a given log is opened.
   * @param log The log instance.
   */
  protected void notifyLogOpened(EboLog log)
  {
  }

  /**
   * The callback when a given log is closed.
   * @param log The log instance.
   */
  protected void notifyLogClosed(EboLog log)
  {
  }

  /**
	* The callback when a given log that's using this provider dynamically
	* changes its logging level.
	* @param log The log instance.
	* @param loggingLevel The new logging level.
	*/
  void notifyLoggingLevelChange(EboLog log, int loggingLevel)
  {
  }
}
