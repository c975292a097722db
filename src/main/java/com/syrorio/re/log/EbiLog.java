package com.syrorio.re.log;

import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Allows one to log errors to a specific destination.
 *
 */
public interface EbiLog {
	/** Called when the log is first opened */
	public void initialize();
	/** Invoked when the log is shut down */
	public void shutdown();
	/** Returns a PrintWriter for the log */
	public PrintWriter writer() throws Exception;
	/** Returns a valid inputstream for an existing log */
	public InputStream getInputStream();
	/** print an object's toString to the log */
	public void print(Object s);
	/** print an object's toString to the log followed by a new line */
	public void println(Object s);
	/** print a line */
	public void println(String s);
	/** print exception stack to the log */
	public void println(Exception e);
	/** prints a set of strings to the log */
	public void println(Vector v);
	/** print a line and a stack trace */
	public void printStack(String s);
	/** print exception stack to the log */
	void printStackTrace(Exception e);
	/** If in debugging mode, print a stack trace */
	public void debug(Exception debugEx);
	/** If in debugging mode, print a line in the log */
	public void debug(String s);
}
