package com.syrorio.fw.log;

import java.util.Vector;

/**
 * Keeps log lines in memory instead of writing them out; one shared instance serves every log.
 */
public class EboVectorLoggingProvider extends EboAbstractLoggingProvider 
{
  /**
   * Static instance of this class
   */
  protected static EboVectorLoggingProvider singleton = new EboVectorLoggingProvider();

  /**
   * The logged messages, each with its logging prefix.
   */
  private java.util.Vector messages = new java.util.Vector();

  /**
   * Create an instance of this provider
   */
  public static EboAbstractLoggingProvider getInstance()
  {
    // A single shared instance, so all logs append to the same message vector.
    return singleton;
  }

  /**
   * Stores the prefixed message, starting a new vector when the date rolls over.
   */
  synchronized protected void logString(EboLog log, int loggingLevel, String loggingString) 
  {
	// When dated logging is on and the date has rolled over, earlier messages are dropped by
	// starting a new vector.
	if(isDatedLog() && hasDateRolledOver()){
		messages = new Vector();
	}
	// The prefix is stored together with the text, so each entry is a complete log line.
	messages.addElement(loggingPrefix(log, loggingLevel)+loggingString);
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
