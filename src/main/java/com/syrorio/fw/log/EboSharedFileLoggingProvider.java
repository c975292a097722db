package com.syrorio.fw.log;

/**
 * Logging provider for logging to a single (per JVM) file
 */
public class EboSharedFileLoggingProvider extends EboAbstractFileLoggingProvider
{
  /**
   * Static instance of this class
   */
  protected static EboSharedFileLoggingProvider singleton =
	new EboSharedFileLoggingProvider();

  /**
   * Create an instance of this provider
   */
  public static EboAbstractLoggingProvider getInstance()
  {
    return singleton;
  }

  /**
   * Returns the logging prefix to include in every log.
   * @param log The 'log' object.
   * @param level The logging level.
   * @return The logging prefix fields, separated by the log field separator.
   */
  public String loggingPrefix(EboLog log, int level)
  {
	// The log name is put in front because several logs share one file, giving for example "SOAP|"
	// followed by the inherited prefix.
	return log.getName() + log.getLogFieldSeparator()+ super.loggingPrefix(log,level);
  }

}
