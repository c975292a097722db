package com.syrorio.fw.event.api;

import java.io.PrintStream;

/**
 *
 * Uses PrintStream in order to be independent of logging package.
 *
 *
 */
public interface EbiPrintStateChangeListener extends  EbiStateChangeListener
{
	/**
	 * Writes go to a plain PrintStream instead of a logging package.
	 */
	public void setPrintStream( PrintStream out );
	public PrintStream getPrintStream();
	public void setPreamble( String preamble );
	public String getPreamble();
}
