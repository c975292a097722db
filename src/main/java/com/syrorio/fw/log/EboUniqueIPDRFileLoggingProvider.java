package com.syrorio.fw.log;

/**
 * Logging provider for logging to a unique (per log) file using the 'ipdr' extension
 */
public class EboUniqueIPDRFileLoggingProvider extends EboAbstractIPDRFileLoggingProvider
{
  /**
   * Create an instance of this provider
   */
  public static EboAbstractLoggingProvider getInstance()
  {
    // A new instance is made on each call, matching the per-log file this provider writes.
    return new EboUniqueIPDRFileLoggingProvider();
  }
  
  /**
   * Indicate if we're sharing the same output stream or each log will have its own file
   */
  protected boolean isSharedLog()
  {
	// Returning false gives each log its own file instead of a shared one.
	return false;
  }

}
