package com.syrorio.fw.log;

/**
 * The EboLogElement class.
 * This class contains a single log invocation.
 */
public class EboLogElement
{
	/**
	 * Immutable record of one call, queued in EboLogBuffer for a buffered provider.
	 */
	private EboLog log;				/// log that initiated the call to the logging provider.
	private int loggingLevel;	/// loggingLevel of the log call.
	private String logString;	/// the message to log.

	public EboLog getLog()
	{
		return log;
	}

	public int getloggingLevel()
	{
		return loggingLevel;
	}

	public String getLogString()
	{
		return logString;
	}
	/**
	 * Constructor.
	 */
	public EboLogElement(EboLog log, int loggingLevel, String logString)
	{
		this.log = log;
		this.loggingLevel = loggingLevel;
		this.logString = logString;
	}
}
