package com.syrorio.fw.log;

/**
 * Logging provider for logging to a unique file
 */
public class EboUniqueFileLoggingProvider extends EboAbstractFileLoggingProvider
{
  /**
   * Create an instance of this provider
   */
  public static EboAbstractLoggingProvider getInstance()
  {
    // A new instance is made on each call, so each log gets its own file.
    return new EboUniqueFileLoggingProvider();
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
