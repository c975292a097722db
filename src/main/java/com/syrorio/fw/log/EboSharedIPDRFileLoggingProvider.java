package com.syrorio.fw.log;

/**
 * Logging provider for logging to a single (per JVM) file
 */
public class EboSharedIPDRFileLoggingProvider extends EboAbstractXMLFileLoggingProvider
{
	
  /**
   * Static instance of this class
   */
  protected static EboSharedIPDRFileLoggingProvider singleton = 
	new EboSharedIPDRFileLoggingProvider();

  /**
   * Create an instance of this provider
   */
  public static EboAbstractLoggingProvider getInstance()
  {
    // A single shared instance per JVM, so all logs that use it write to one file.
    return singleton;
  }

	


}
