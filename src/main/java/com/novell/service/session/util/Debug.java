package com.novell.service.session.util;

import com.novell.service.session.SessionRuntimeException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Static-only debug output. Output stays off unless the system property className + ".debug" is
 * "true". In that case debug.properties in the working directory is also read.
 */
public class Debug {

	// Default names
	private static String outputFile = "debug.out";
	/**
	 * Must equal this class's fully qualified name. Otherwise getCallerReader reports Debug's own
	 * frames as the caller.
	 */
	private static String className = "com.novell.service.session.util.Debug";

	// class variables
	private static boolean append = false;
	private static boolean assert_ = false; // false by default
	private static int callDepth = 30;
	private static boolean caller = false;
	private static boolean debug = false; // false by default
	private static boolean exitOnAssert = false;
	private static boolean fixTimeZone = false;
	private static boolean outputAutoFlush = true;
	private static boolean outputToFile = false;
	private static boolean prefixEachLine = true;
	private static boolean printHeader = false;
	private static boolean quiet = false;
	private static boolean synchOutput = true;
	private static boolean systemTimer = false;
	private static boolean threads = false;
	private static boolean traceInstructions = false;
	private static boolean traceMethods = false;
	private static int truncate = 0;

	private static final String header = ":::990823a:::";

	private static PrintStream oriout = System.out;
	private static PrintStream orierr = System.err;
	private static PrintWriter output;
	private static PrintWriter outputAlways;

	// defaults
	private static final String padding = "   ";
	private static long startTimeMillis = System.currentTimeMillis();
	private static long lastElapsed = 0;
	private static long lastDelta = 0;

	private static final boolean forceDEBUG = false;

	static {
		// outputAlways is created before the settings are read. output is only assigned by
		// setOutputToFile through setDebug(true), so it stays null while debug is off.
		try {
			OutputStreamWriter osw = new OutputStreamWriter(System.out);
			outputAlways = new PrintWriter(osw, outputAutoFlush);
			initFromSystemProperties();
			if (debug) {
				readDebugProperties("debug.properties");
				// Also runs when debug.properties is missing or unreadable, so output is still
				// opened.
				setDebug(debug);
			}
		} catch (Throwable tt) {
			tt.printStackTrace();
			// Makes the class fail to load instead of running with half-set state.
			throw new ExceptionInInitializerError(tt);
		}
	}

	/**
	 * Displays an error message if expression is false.
	 */
	synchronized public static void assert_(boolean expression, String msg) {

		// The message needs both assert_ and debug. The exit needs only assert_ and exitOnAssert,
		// so a failure can exit silently.
		if (assert_ && !expression) {
			printlnOnly("ASSERT " + "FAILURE: " + msg);
			if (exitOnAssert) {
				Thread.dumpStack();
				System.exit(-1);
			}
		}
	}

	public static void begin() {
	}

	/**
	 * Common message pre-formatting.
	 * 
	 * @param msg -
	 *            the initial message provided by the user's print() or
	 *            println().
	 * @return String - the new message, possibly with additional information
	 */
	public static String buildMsg(String msg) {
		// Order of wrapping: timer innermost, then thread name, then header outermost, e.g. header
		// + "main: (e:1500, d:300) hello". The timer values are from the last updateTimers call,
		// so printlnOnly alone shows stale ones.
		String newMsg = msg;

		if (systemTimer) {
			newMsg = "(e:" + Long.toString(lastElapsed) + ", d:"
					+ Long.toString(lastDelta) + ") " + newMsg;
		}
		if (threads) {
			newMsg = Thread.currentThread().getName() + ": " + newMsg;
		}
		if (printHeader && (null != header)) {
			newMsg = header + newMsg;
		}

		return newMsg;
	}

	synchronized public static void dumpDebugProperties() {
		if (debug) {
			(getDebugProperties()).list(output);
		}
	}

	synchronized public static void dumpException(Throwable tt) {
		dumpException(tt, output);
	}

	synchronized public static void dumpException(Throwable tt, PrintWriter out) {

		if (debug) {

			printlnOnly("", out, debug);
			printlnOnly("---EXCEPTION...", out, debug);

			dumpException(tt, out, padding, debug); // indent this one level
		}
	}

	/**
	 * Dump stack trace of specified exception. If exceptions contain root
	 * exceptions, they too will be printed.
	 * 
	 * @param tt -
	 *            exception to print
	 * @param out -
	 *            printwriter
	 * @param leading -
	 *            prefix for the current indent
	 */
	synchronized public static void dumpException(Throwable tt, PrintWriter out,
			String leading, boolean printit) {

		// Prints the throwable, then follows single causes from HasRootCause, NamingException or
		// RemoteException.detail until none is found. The chain must not lead back to an earlier
		// throwable.
		if (printit) {

			String spaces = leading;

			// dump the current throwable first
			printStackTrace(spaces, tt, out, printit);

			while (tt != null) {
				// If the exception has several causes, they will be stored as
				// an enumeration
				if (tt instanceof com.novell.java.lang.HasRootCauses) {
					Enumeration rootCauses = ((com.novell.java.lang.HasRootCauses) tt)
							.getRootCauses();
					if (rootCauses.hasMoreElements()) {
						printlnOnly(spaces + "Root causes...", out, printit);
					}
					// Recursive call to dumpException to handle the enumeration
					// of causes
					while (rootCauses.hasMoreElements()) {
						dumpException((Throwable) rootCauses.nextElement(),
								out, spaces + "   ", printit);
					}
				}

				// Search for the next root cause
				Throwable rootCause = null;
				if (tt instanceof com.novell.java.lang.HasRootCause) {
					rootCause = ((com.novell.java.lang.HasRootCause) tt)
							.getRootCause();
				} else if (tt instanceof NamingException) {
					rootCause = ((NamingException) tt).getRootCause();
				} else if (tt instanceof RemoteException) {
					rootCause = ((RemoteException) tt).detail;
				}
				// the current throwable's cause becomes the new throwable.
				tt = rootCause;
				// if we found a new cause, print it
				if (tt != null) {
					printlnOnly(spaces + "Root cause...", out, printit);
					printStackTrace(spaces + "   ", tt, out, printit);
				}
			} // end while tt != null;
			// Flushes because an auto-flush writer only flushes on println.
			out.flush();
		}
	}

	synchronized public static void dumpExceptionAlways(Throwable tt) {
		dumpExceptionAlways(tt, outputAlways);
	}

	synchronized public static void dumpExceptionAlways(Throwable tt,
			PrintWriter out) {

		dumpException(tt, out, padding, true); // indent this one level
	}

	synchronized public static void dumpExceptionCaller(Throwable tt) {
		dumpExceptionCaller(tt, 3);
	}

	synchronized public static void dumpExceptionCaller(Throwable tt, int lines) {
		printlnOnly("Caller: ");

		try {
			StringWriter sw = new StringWriter();
			tt.printStackTrace(new PrintWriter(sw, outputAutoFlush));
			StringReader sr = new StringReader(sw.getBuffer().toString());
			BufferedReader bufRead = new BufferedReader(sr);
			// The first line is the throwable's own description, not a frame. If fewer frames than
			// lines exist, readLine returns null and "null" is printed.
			bufRead.readLine();
			for (int ii = 0; ii < lines; ii++) {
				printlnOnly(bufRead.readLine());
			}
		} catch (Throwable tt2) {
			ignoreException("Debug.dumpExceptionCaller(" + tt + "): ", tt2);
		}
	}

	synchronized public static void dumpMembers(Class cc) {
		if (debug) {
			dumpMembers(cc, padding);
		}
	}

	synchronized public static void dumpMembers(Class cc, int leading) {
		if (debug) {
			StringBuffer buff = new StringBuffer();
			for (int ii = 0; ii < leading; ii++) {
				buff.append(" ");
			}
			dumpMembers(cc, buff.toString());
		}
	}

	synchronized public static void dumpMembers(Class cc, String leading) {
		if (debug) {
			Class[] members = cc.getDeclaredClasses();
			for (int ii = 0; ii < members.length; ii++) {
				Class tt = members[ii];
				printlnOnly(leading + tt.getName());
				dumpMembers(tt, leading + padding);
			}
		}
	}

	synchronized public static void dumpParents(Class cc) {
		if (debug) {
			dumpParents(cc, padding);
		}
	}

	synchronized public static void dumpParents(Class cc, int leading) {
		if (debug) {
			StringBuffer buff = new StringBuffer();
			for (int ii = 0; ii < leading; ii++) {
				buff.append(" ");
			}
			dumpParents(cc, buff.toString());
		}
	}

	synchronized public static void dumpParents(Class cc, String leading) {
		if (debug) {
			// getClasses returns public member classes, including inherited ones. Recursion
			// indents each level by padding.
			Class[] intrfs = cc.getClasses();
			for (int ii = 0; ii < intrfs.length; ii++) {
				Class tt = intrfs[ii];
				printlnOnly(leading + tt.getName());
				dumpParents(tt, leading + padding);
			}
		}
	}

	synchronized public static void dumpThreads() {
		if (debug) {
			printlnOnly("Current threads:");

			// Climbs to the root group so threads of every group are listed.
			ThreadGroup superGroup = Thread.currentThread().getThreadGroup();
			while (superGroup.getParent() != null) {
				superGroup = superGroup.getParent();
			}

			// activeCount is only an estimate. Threads beyond the array length are left out, and
			// only the first count slots are filled.
			Thread[] threads = new Thread[superGroup.activeCount()];
			int count = superGroup.enumerate(threads, true);

			for (int ii = 0; ii < count; ii++) {
				Thread tt = threads[ii];
				printlnOnly("   " + tt.getName());
			}
		}
	}

	public static void end() {
	}

	/**
	 * @return append current setting
	 */
	synchronized public static boolean getAppend() {
		return append;
	}

	/**
	 * @return assert current setting
	 */
	synchronized public static boolean getAssert() {
		return assert_;
	}

	/**
	 * @return call depth current setting
	 */
	synchronized public static int getCallDepth() {
		return callDepth;
	}

	/**
	 * @return caller current setting
	 */
	synchronized public static boolean getCaller() {
		return caller;
	}

	/**
	 * @return caller line as a string; null if there is none
	 */
	synchronized public static String getCallerLine() {

		String line = null;

		try {
			Vector lines = getCallerReader();
			line = (String) lines.firstElement();
			// the last "." before the "(" marks the start of the method name
			if (truncate != 0) {
				// Drops leading dot-separated segments but stops at the method name. For "\tat
				// com.novell.foo.Bar.baz(Bar.java:10)", truncate 1 gives "at
				// com.novell.foo.Bar.baz(Bar.java:10)" and 2 gives
				// "novell.foo.Bar.baz(Bar.java:10)". Truncate 4 gives "Bar.baz(Bar.java:10)", and
				// 5 or more gives "baz(Bar.java:10)".
				int startTune = line.lastIndexOf('.', line.indexOf('('));
				int startTrunc = 0;
				int nextDot = 0;
				int trunc = truncate;
				do {
					startTrunc = nextDot + 1;
					nextDot = line.indexOf('.', startTrunc);
				} while (startTrunc < startTune && --trunc > 0
						&& nextDot != -1);
				line = line.substring(startTrunc);
			} else {
				// Assumes each frame line begins with the standard "\tat " prefix.
				line = line.substring(4); // 4 == "\tat ".length()
			}
		} catch (NoSuchElementException tt) {
			ignoreException("Debug.getCallerLine(): ", tt);
		}

		return line;
	}

	/**
	 * Cleans the user's caller data from the unnecessary stack calls (i.e.,
	 * Debug's own calls).
	 */
	synchronized public static Vector getCallerReader() {

		Vector lines = new Vector();

		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw, outputAutoFlush);
			// force a clean stack trace.
			Throwable ex = new DebugStackTraceException();
			ex.fillInStackTrace();
			ex.printStackTrace(pw);

			StringReader sr = new StringReader(sw.getBuffer().toString());
			BufferedReader bufRead = new BufferedReader(sr);

			// get past this call
			while (bufRead.readLine().indexOf("getCallerReader") == -1) {
			}
			// get past the Debug.get.. caller
			String line;
			// Skips every frame whose text contains className, which also matches classes whose
			// names start with it. The first frame left is the caller.
			while ((line = bufRead.readLine()).indexOf(className) != -1) {
			}

			// save rest of stack message
			do {
				lines.addElement(line);
			} while ((line = bufRead.readLine()) != null);

		} catch (Throwable tt) {
			ignoreException("Debug.getCallerReader(): ", tt);
		}

		return lines;
	}

	/**
	 * @return debug current setting
	 */
	synchronized public static boolean getDebug() {
		return debug;
	}

	/**
	 * @return boolean properties. Note that this assumes default values have
	 *         not been set, e.g., it is an atomic snapshot of the current
	 *         object values.
	 */
	synchronized public static Properties getDebugProperties() {
		// Values are strings so they can serve as Properties defaults. Keys must match those read
		// in readDebugProperties, and synchOutput is not included.
		Properties default_ = new Properties();

		default_.put("append", new Boolean(append).toString());
		default_.put("assert", new Boolean(assert_).toString());
		default_.put("callDepth", new Integer(callDepth).toString());
		default_.put("caller", new Boolean(caller).toString());
		default_.put("debug", new Boolean(debug).toString());
		default_.put("exitOnAssert", new Boolean(exitOnAssert).toString());
		default_.put("fixTimeZone", new Boolean(fixTimeZone).toString());
		default_.put("outputAutoFlush", new Boolean(outputAutoFlush)
				.toString());
		default_.put("outputToFile", new Boolean(outputToFile).toString());
		default_.put("outputFile", outputFile);
		default_.put("prefixEachLine", new Boolean(prefixEachLine).toString());
		default_.put("printHeader", new Boolean(printHeader).toString());
		default_.put("quiet", new Boolean(quiet).toString());
		default_.put("systemTimer", new Boolean(systemTimer).toString());
		default_.put("threads", new Boolean(threads).toString());
		default_.put("traceInstructions", new Boolean(traceInstructions)
				.toString());
		default_.put("traceMethods", new Boolean(traceMethods).toString());
		default_.put("truncate", new Integer(truncate).toString());

		return default_;
	}

	/**
	 * @return exitOnAssert current setting
	 */
	synchronized public static boolean getExitOnAssert() {
		return exitOnAssert;
	}

	/**
	 * @return fixTimeZone current setting
	 */
	synchronized public static boolean getFixTimeZone() {
		return fixTimeZone;
	}

	/**
	 * @return outputAutoFlush current setting
	 */
	synchronized public static boolean getOutputAutoFlush() {
		return outputAutoFlush;
	}

	/**
	 * @return outputFile current setting
	 */
	synchronized public static String getOutputFile() {
		return outputFile;
	}

	/**
	 * @return outputToFile current setting
	 */
	synchronized public static boolean getOutputToFile() {
		return outputToFile;
	}

	/**
	 * @return prefixEachLine current setting
	 */
	synchronized public static boolean getPrefixEachLine() {
		return prefixEachLine;
	}

	/**
	 * @return printHeader current setting
	 */
	synchronized public static boolean getPrintHeader() {
		return printHeader;
	}

	/**
	 * @return quiet current setting
	 */
	synchronized public static boolean getQuiet() {
		return quiet;
	}

	/**
	 * Helper function that returns the caller's thread ID as the hex hash
	 * code of the current thread.
	 * 
	 * @return the ID of the caller's current thread
	 */
	synchronized public static String getShortThreadID() {
		// Thread hash codes can repeat, so two threads may show the same ID.
		return "0x" + Integer.toHexString(Thread.currentThread().hashCode());
	}

	/**
	 * @return systemTimer current setting
	 */
	synchronized public static boolean getSystemTimer() {
		return systemTimer;
	}

	/**
	 * @return threads current setting
	 */
	synchronized public static boolean getThreads() {
		return threads;
	}

	/**
	 * @return traceInstructions current setting
	 */
	synchronized public static boolean getTraceInstructions() {
		return traceInstructions;
	}

	/**
	 * @return traceMethods current setting
	 */
	synchronized public static boolean getTraceMethods() {
		return traceMethods;
	}

	/**
	 * @return truncate current setting
	 */
	synchronized public static int getTruncate() {
		return truncate;
	}

	synchronized public static void ignoreException(String msg, Throwable tt) {
		if (debug) {
			if (quiet) {
				ignoreExceptionQuietly(msg, tt); // lower the debug level a bit.
			} else {
				println("IGNORING EXCEPTION: " + msg + ":");
				dumpException(tt);
			}
		}
	}

	synchronized public static void ignoreException(Throwable tt) {
		ignoreException("", tt);
	}

	synchronized public static void ignoreExceptionQuietly(String msg,
			Throwable tt) {
		if (debug) {
			printlnOnly("IGNORING EXCEPTION:" + msg + ":");
			printlnOnly(tt.toString());
		}
	}

	synchronized public static void ignoreExceptionQuietly(Throwable tt) {
		ignoreExceptionQuietly("", tt);
	}

	synchronized public static void initFromSystemProperties() {
		try {
			// The system property can switch debug on but never off once it is already on.
			if (!debug) {
				// retrieve the debug setting from the system properties,
				// otherwise default to false
				debug = new Boolean(System.getProperty(className + ".debug",
						"false")).booleanValue();
			}
		} catch (java.lang.SecurityException tt) { // the system properties may
			// not be accessible
			System.out
					.println("Exception reading system properties: " + tt);
		}
	}

	synchronized public static void print(String msg) {
		if (debug) {
			printlnOnly(msg); // print should not print a newline, but for
			// rudimentary support, use the printlnOnly
		}
	}

	public static void printAlways(String msg) {
		// Despite the name, this prints only while debug is set.
		printlnOnly(msg, output, debug);
	}

	public static void printAlways(String msg, PrintWriter out) {
		printlnOnly(msg, out, true);
	}

	synchronized public static void printCaller() {
		printCaller(callDepth);
	}

	synchronized public static void printCaller(int leading) {
		printCaller(leading, output, debug);
	}

	synchronized public static void printCaller(int leading, PrintWriter out,
			boolean printit) {

		if (printit) {
			try {
				// A negative depth means all remaining frames.
				if (leading < 0) {
					// a negative depth means all lines
					leading = Integer.MAX_VALUE;
				}
				Vector lines = getCallerReader();
				Enumeration ee = lines.elements();

				while (ee.hasMoreElements() && leading > 0) {
					printlnOnly(((String) ee.nextElement()), out, printit);
					leading--;
				}

			} catch (NoSuchElementException tt) {
			}
		}
	}

	synchronized public static void printStackTrace(String leading,
			Throwable tt, PrintWriter out, boolean printit) {
		if (printit) {
			try {
				StringWriter sw = new StringWriter();
				tt.printStackTrace(new PrintWriter(sw, outputAutoFlush));
				StringReader sr = new StringReader(sw.getBuffer().toString());
				BufferedReader bufRead = new BufferedReader(sr);

				String line;
				while ((line = bufRead.readLine()) != null) {
					printlnOnly(leading + line, out, printit);
				}

			} catch (Throwable tt2) {
				ignoreException("Debug.dumpExceptionCaller(" + tt + "): ", tt2);
			}
		}
	}

	synchronized public static void println(String msg) {
		if (debug) {
			println(msg, output);
		}
	}

	public static void println(String msg, PrintWriter out) {
		println(msg, out, debug);
	}

	public static void println(String msg, PrintWriter out, boolean printit) {

		if (printit) {
			updateTimers(); // update time mark

			String newMsg = msg;
			// The prefix is added once, here or in printlnOnly, never both. With prefixEachLine
			// set, printlnOnly prefixes each printed line, including caller frames.
			if (!prefixEachLine) { // don't if prefixEachLine is true
				newMsg = buildMsg(newMsg);
			}

			if (caller) {
				printlnOnly(newMsg, out, printit);
				printCaller(callDepth, out, printit);
			} else {
				printlnOnly(getCallerLine() + ": " + newMsg, out, printit);
			}

			// The echo to standard error has no caller prefix. When output is standard output, the
			// message appears on both streams.
			if (synchOutput) {
				System.err.println(newMsg); // propagate to standard error as well
			}
		}
	}

	synchronized public static void printlnBeep(String msg) {
		// "\007" is the ASCII bell character.
		printlnOnly("\007" + msg);
	}

	synchronized public static void printlnOnly(String msg) {
		if (debug) {
			printlnOnly(msg, output);
		}
	}

	/**
	 * Prints the msg without the caller information.
	 * 
	 * @param msg -
	 *            message to print
	 * @param out -
	 *            the printwriter attached to the appropriate destination
	 * @return void
	 */
	public static void printlnOnly(String msg, PrintWriter out) {
		printlnOnly(msg, out, debug);
	}

	public static void printlnOnly(String msg, PrintWriter out, boolean printit) {

		if (printit) {

			String newMsg = msg;
			if (prefixEachLine) { // only if prefixEachLine is true
				newMsg = buildMsg(newMsg);
			}
			out.println(newMsg);
		}
	}

	synchronized public static void readDebugProperties(String filename) {
		try {
			// Current values act as defaults, so keys missing from the file keep their setting.
			Properties props = new Properties(getDebugProperties()); // set
			// default
			// values
			FileInputStream fis = new FileInputStream(filename);
			props.load(fis);
			fis.close();

			// Any value other than "true" (ignoring case) reads as false. A bad integer throws,
			// leaving earlier fields changed, skipping setDebug, and is swallowed below.
			append = new Boolean(props.getProperty("append")).booleanValue();
			assert_ = new Boolean(props.getProperty("assert")).booleanValue();
			callDepth = new Integer(props.getProperty("callDepth"))
					.intValue();
			caller = new Boolean(props.getProperty("caller")).booleanValue();
			debug = new Boolean(props.getProperty("debug")).booleanValue();
			exitOnAssert = new Boolean(props.getProperty("exitOnAssert"))
					.booleanValue();
			fixTimeZone = new Boolean(props.getProperty("fixTimeZone"))
					.booleanValue();
			outputAutoFlush = new Boolean(props.getProperty("outputAutoFlush"))
					.booleanValue();
			outputToFile = new Boolean(props.getProperty("outputToFile"))
					.booleanValue();
			outputFile = props.getProperty("outputFile");
			prefixEachLine = new Boolean(props.getProperty("prefixEachLine"))
					.booleanValue();
			printHeader = new Boolean(props.getProperty("printHeader"))
					.booleanValue();
			quiet = new Boolean(props.getProperty("quiet")).booleanValue();
			systemTimer = new Boolean(props.getProperty("systemTimer"))
					.booleanValue();
			threads = new Boolean(props.getProperty("threads")).booleanValue();
			traceInstructions = new Boolean(props
					.getProperty("traceInstructions")).booleanValue();
			traceMethods = new Boolean(props.getProperty("traceMethods"))
					.booleanValue();
			truncate = new Integer(props.getProperty("truncate"))
					.intValue();

			setDebug(debug);

		} catch (Exception tt) {
		}
	}

	synchronized public static void setAppend(boolean value) {
		append = value;
	}

	synchronized public static void setAssert(boolean value) {
		assert_ = value;
		setExitOnAssert(exitOnAssert);
	}

	synchronized public static void setCallDepth(int value) {
		callDepth = value;
	}

	synchronized public static void setCaller(boolean value) {
		caller = value;
		setCallDepth(callDepth);
	}

	synchronized public static void setDebug(boolean value) {
		debug = value;

		// Turning debug on reopens output, applies the time zone, and prints a session banner and
		// the settings. Turning it off leaves output as it was.
		if (value) {

			// adjust the various internal settings
			setOutputToFile(outputToFile);
			setFixTimeZone(fixTimeZone);
			setAssert(assert_);
			setTraceInstructions(traceInstructions);
			setTraceMethods(traceMethods);
			printlnOnly("---New debug session: "
					+ new GregorianCalendar().getTime().toString() + "("
					+ header + ")", output);
			dumpDebugProperties();
		}
	}

	synchronized public static void setExitOnAssert(boolean value) {
		exitOnAssert = value;
	}

	synchronized public static void setFixTimeZone(boolean value) {
		fixTimeZone = value;
		if (value) {
			// Changes the JVM-wide default time zone for all code. Passing false does not restore
			// it.
			java.util.TimeZone.setDefault(java.util.TimeZone
					.getTimeZone("MST"));
		}
	}

	synchronized public static void setOutputAutoFlush(boolean value) {
		outputAutoFlush = value;
	}

	synchronized public static void setOutputFile(String value) {
		outputFile = value;
	}

	synchronized public static void setOutputToFile(boolean value) {

		setAppend(append);
		setQuiet(quiet);
		setSystemTimer(systemTimer);
		setThreads(threads);
		setCaller(caller);
		setPrefixEachLine(prefixEachLine);
		setPrintHeader(printHeader);
		setOutputFile(outputFile);
		setOutputAutoFlush(outputAutoFlush);

		outputToFile = value;

		// open the output file, or fall back to standard output
		try {
			OutputStream temp;
			if (outputToFile) {
				// With append false an existing file is truncated. A relative name resolves
				// against the working directory.
				temp = new FileOutputStream(outputFile, append);
			} else {
				temp = System.out;
			}
			OutputStreamWriter osw = new OutputStreamWriter(temp);
			output = new PrintWriter(osw, outputAutoFlush);
		} catch (IOException tt) {
			// An unopenable file turns into an unchecked exception from setDebug.
			throw new SessionRuntimeException("Problem - exception", tt);
		}
	}

	synchronized public static void setPrefixEachLine(boolean value) {
		prefixEachLine = value;
	}

	synchronized public static void setPrintHeader(boolean value) {
		printHeader = value;
	}

	synchronized public static void setQuiet(boolean value) {
		quiet = value;
	}

	synchronized public static void setSystemTimer(boolean value) {
		systemTimer = value;
	}

	synchronized public static void setThreads(boolean value) {
		threads = value;
	}

	synchronized public static void setTraceInstructions(boolean value) {
		traceInstructions = value;
	}

	synchronized public static void setTraceMethods(boolean value) {
		traceMethods = value;
	}

	synchronized public static void setTruncate(int value) {
		truncate = value;
	}

	/**
	 * traceInstructions on/off
	 * 
	 * @return void
	 */
	synchronized public static void traceInstructions(boolean on) {
		traceInstructions = on;
		// Runtime tracing is only a request the JVM may ignore. setTraceInstructions and
		// setTraceMethods just store the flag until traceOn.
		; // Runtime.traceInstructions(traceInstructions) is gone from the JDK (it did nothing)
	}

	/**
	 * returns the status of traceInstructions, on/off
	 * 
	 * @return on/off
	 */
	synchronized public static boolean traceInstructionsOn() {
		return traceInstructions;
	}

	/**
	 * traceMethods on/off
	 * 
	 * @return void
	 */
	synchronized public static void traceMethods(boolean on) {
		traceMethods = on;
		; // Runtime.traceMethodCalls(traceMethods) is gone from the JDK (it did nothing)
	}

	/**
	 * returns the status of traceMethods, on/off
	 * 
	 * @return on/off
	 */
	synchronized public static boolean traceMethodsOn() {
		return traceMethods;
	}

	synchronized public static void traceOff() {
		if (traceInstructions) {
			; // Runtime.traceInstructions(false) is gone from the JDK (it did nothing)
		}
		if (traceMethods) {
			; // Runtime.traceMethodCalls(false) is gone from the JDK (it did nothing)
		}
	}

	synchronized public static void traceOn() {
		if (traceInstructions) {
			; // Runtime.traceInstructions(true) is gone from the JDK (it did nothing)
		}
		if (traceMethods) {
			; // Runtime.traceMethodCalls(true) is gone from the JDK (it did nothing)
		}
	}

	/**
	 * Common timer update before any print is invoked.
	 */
	public static void updateTimers() {
		// Elapsed time is measured from class load. A clock set back is offset by Long.MAX_VALUE,
		// so -1000 becomes Long.MAX_VALUE - 1000. A previous 1200 and a current 1500 give e:1500,
		// d:300.
		long tempElapsed = System.currentTimeMillis() - startTimeMillis;
		if (tempElapsed < 0)
			tempElapsed += Long.MAX_VALUE;
		long tempDelta = tempElapsed - lastElapsed;
		// assume that tempElapsed is > lastElapsed to start
		if (tempDelta < 0)
			tempDelta += Long.MAX_VALUE;
		lastElapsed = tempElapsed;
		lastDelta = tempDelta;
	}

	synchronized public static void writeDebugProperties(String filename) {
		try {
			FileOutputStream fos = new FileOutputStream(filename);
			(getDebugProperties())
					.save(fos, "Debug properties");
			fos.flush();
			fos.close();
		} catch (IOException tt) {
		}
	}

}
