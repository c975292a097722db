package com.syrorio.re.log;

import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.re.core.EboEnv;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Manages access to a single log.
 *
 * <p/><b>Methods (alpha order):</b>
 * <ul>
 * <li><code>convertStack</code> - Converts an Exception to a String via a StringWriter</li>
 * <li><code>debug(Exception debugEx)</code> - writes an exception to the log if we're in debug</li>
 * <li><code>debug(String debugMsg)</code> - writes a String to the log if we're in debug</li>
 * <li><code>finalize</code> - called when the instance will be deleted by the garbage collector</li>
 * <li><code>getInputStream</code> - returns a viable form of input stream based on the log type</li>
 * <li><code>initialize</code> - method called when the log is opened; does nothing by default</li>
 * <li><code>print(Object obj)</code> - writes an object's toString to the print method - NOT a println</li>
 * <li><code>print(String msg)</code> - writes a string to the print method - NOT a println</li>
 * <li><code>println(Exception ex)</code> - delegates to printStackTrace</li>
 * <li><code>println(Object obj)</code> - writes a string to the println method on the underlying log</li>
 * <li><code>println(String msg)</code> - writes a string to the println method on the underlying log</li>
 * <li><code>println(Vector msgs)</code> - writes all elements of the passed in Vector to the underlying log's println method</li>
 * <li><code>printStack</code> - writes a string and then a stack trace of the current location to the log</li>
 * <li><code>printStackTrace(Exception ex)</code> - writes a stack trace to the log's writer</li>
 * <li><code>printStackTrace(Exception ex, PrintWriter pw)</code> - writes a stack trace to the passed in PrintWriter</li>
 * <li><code>shutdown</code> - method called when we are about to shutdown; closes the writer</li>
 * <li><code>writer</code> - Returns a viable form of PrintWriter based on the log type</li>
 * </ul>
 *
 */
public abstract class EboLog implements EbiLog {
	/**
	 * Field to hold log operation failures.
	 */
	transient StringBuffer sb = new StringBuffer();

	/**
	 * Subclasses in this package read and write writer directly; print, println and
	 * printStackTrace do nothing while error is true.
	 */
	transient String buildLevel;

	public PrintWriter writer;

	public boolean error = false;

	/**
	 * Whether to print the log in debugging mode
	 */
	transient boolean debug = false;

	/**
	 * Delegate log which receives trace output in server mode.
	 */
	transient com.syrorio.fw.api.EbiLog reLog = null;

	/**
	 * Allows one to log errors to a specific destination.
	 * This is the implementation class which delegates out
	 * to the various log types.
	 */
	public EboLog() {
	}

	/**
	 * Used to initialize a log - type specific.
	 */
	public void initialize() {}

	/**
	 * Writes an exception to the log if we're in debug mode. No operation otherwise.
	 * @param debugEx Runtime or other exception in the system.
	 */
	public void debug(Exception debugEx) {
		// Debug output goes through println(Exception), so it is written as a full stack trace.
		if(debug)
			println(debugEx);
	}

	/**
	 * Writes an exception to the log.
	 * @param ex Runtime or other exception in the system.
	 */
	public void println(Exception ex) {
		printStackTrace(ex);
	}

	/**
	 * Returns a String version of an exception, including its stack trace.
	 * @param ex
	 * @return String
	 */
	public String convertStack(Exception ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Prints the string version of each Object in a Vector.
	 * @param lines Strings in this Vector's elements will be printed.
	 */
	public void println(Vector lines) {
		Enumeration e = lines.elements();
		while(e.hasMoreElements())
			println(e.nextElement().toString());
	}

	/**
	 * Prints the string and a stack trace.
	 * @param s String line to send to the log.
	 */
	public void printStack(String s) {
		println(s);
		// The new Exception is never thrown; it only captures the caller's current stack for the
		// trace.
		printStackTrace(new Exception());
	}

	/**
	 * Prints a string in debug mode. Otherwise does nothing.
	 * @param s String line to send to the log.
	 */
	public void debug(String s) {
		if(debug)
			println(s);
	}
	/**
	 * Prints a string to the log.
	 * @param s Object containing the toString to be printed.
	 */
	public void println(Object s) {
		println(s.toString());
	}
	/**
	 * Calls print on the string version of the object passed in.
	 * @param s Object containing the toString to be printed.
	 */
	public void print(Object s) {
		print(s.toString());
	}
	/**
	 * Prints a string without a carriage return.
	 * @param s String to be printed
	 */
	public void print(String s) {
		if(!error) {
			try {
				// The trace delegate is called before the writer is fetched, so a line still
				// reaches the trace log when writer creation fails.
				printLog(s);
				getWriter().print(s);
			} catch(Exception ex) {
				// When output fails, the text is kept in sb instead of being written.
				sb.append(s);
			}
		}
	}
	/**
	 * Prints a line to the log
	 * @param s String line to send to the log.
	 */
	public void println(String s) {
		if(!error) {
			try {
				printLog(s);
				getWriter().println(s);
			} catch(Exception ex) {
				sb.append(s);
				sb.append("\n");
			}
		}
	}

	/**
	 * Returns a PrintWriter for the log.
	 * @return PrintWriter for the log.
	 */
	public PrintWriter getWriter() throws Exception {
		// getWriter creates the writer lazily through the subclass's writer() method, which is
		// expected to set this field.
		if(writer == null) {
			writer();
		}
		return writer;
	}

	/**
	 * Returns a handle to the EbiLog interface.
	 * @return <code>EbiLog</code> log mechanism.
	 */
	public com.syrorio.fw.api.EbiLog getLog() {
		if(reLog == null) {
			reLog = EboLogFactory.getLog(EboLogFactory.RE);
		}
		return reLog;
	}
	/**
	 * Sends a line to the delegate log's trace output when in server mode with tracing enabled.
	 * @param s String line to send to the log.
	 */
	public void printLog(String s) {
		// Trace delegation happens only in server mode, and getLog obtains the delegate on first
		// use.
		if(EboEnv.isServerMode() && getLog().isTrace()) {
			getLog().trace(s);
		}
	}
	/**
	 * Prints an exception to the log's writer.
	 * @param ex Runtime or other exception in the system.
	 */
	public void printStackTrace(Exception ex) {
		try {
			printStackTrace(ex, getWriter());
		} catch(Exception e) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			// If the writer cannot be obtained, the trace text is buffered in sb instead.
			sb.append(sw.getBuffer().toString());
		}
	}
	/**
	 * Prints an exceptions stack trace.
	 * @param ex Runtime or other exception in the system.
	 * @param pw print writer passed in by the caller.
	 */
	public void printStackTrace(Exception ex, PrintWriter pw) {
		if(!error) {
			try {
				ex.printStackTrace(pw);
				pw.flush();
			} catch(Exception ex2) {
				// If writing fails, the exception summary is buffered and the full trace falls
				// back to System.err.
				sb.append(ex.toString());
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Called when the module or process using this object gets ready to terminate.
	 */
	public void shutdown() {
		// shutdown does nothing if the writer was never created, so it does not open a new file
		// just to close it.
		if(writer != null) {
			try {
				getWriter().close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Invoked when this object gets ready to be garbage collected.
	 */
	public void finalize() {
		// Finalization closes the writer, so buffered log text is flushed even if shutdown is
		// never called.
		shutdown();
	}
	/**
	 * Gathers input data for the log.
	 * @return InputStream containing data stored in the log.
	 */
	public abstract InputStream getInputStream();
	/**
	 * Sets up a writer for the specific type of log implementing this class.
	 * @return
	 * @exception java.lang.Exception
	 */
	public abstract PrintWriter writer() throws Exception;
	/**
	 * Closes the log.
	 */
	private void closeLog() {
		try {
			getWriter().close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
