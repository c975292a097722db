package com.syrorio.fw.log;

/**
 * Logging provider for logging to a single (per JVM) dated file
 */
public class EboSharedDatedFileLoggingProvider extends EboSharedFileLoggingProvider
{
  /**
   * Static instance of this class
   */
  protected static EboSharedDatedFileLoggingProvider singleton = 
	new EboSharedDatedFileLoggingProvider();

  /**
   * Create an instance of this provider
   */
  public static EboAbstractLoggingProvider getInstance()
  {
    // A single shared instance is returned, so every log that uses this provider writes to the
    // same dated file.
    return singleton;
  }

  /**
   * Returns whether dated log files should be used.
   * @return boolean Returns 'true'.
   */
  protected boolean isDatedLog()
  {
  	// Turns on dated file names for the shared file provider.
  	return true;	
  }

}
