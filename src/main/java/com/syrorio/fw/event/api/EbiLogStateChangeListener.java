package com.syrorio.fw.event.api;

/**
 *
 * State change listener that writes to a log, with a preamble and a log level.
 *
 *
 */
public interface EbiLogStateChangeListener  extends  EbiStateChangeListener
{
	/**
	 * The text placed before each logged message, and its log level.
	 */
	public void setPreamble( String preamble );
	public String getPreamble();
	public void setLogLevel( int level );
	public int getLogLevel();
}
