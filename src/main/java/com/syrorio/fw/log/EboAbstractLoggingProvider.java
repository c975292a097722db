package com.syrorio.fw.log;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public abstract class EboAbstractLoggingProvider
{

/**
 * SimpleDateFormat is not thread-safe, so these shared instances are only used while holding
 * their own monitor.
 */
static protected SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss:SSS");
static protected SimpleDateFormat compactDateFormat = new SimpleDateFormat("MMddyy");
static protected DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

/**
 * Until a subclass opens a resource, output goes to standard output.
 */
PrintWriter printStream = new PrintWriter(System.out);
	Date dateOpened;
	Vector logs = new Vector(10);

public EboAbstractLoggingProvider() {
	super();
}

protected String currentDate() {
	synchronized (dateFormat) {
		return dateFormat.format(new Date());
	}
}

protected String compactCurrentDate() {
	synchronized (compactDateFormat) {
		return compactDateFormat.format(new Date());
	}
}
protected String currentTime() {
	synchronized (timeFormat) {
		return timeFormat.format(new Date());
	}
}

protected boolean isDatedLog() {
	return false;
}
/*
 *	Answers true if the provider works for all logs, not just a particular one
 *	Defaults to true, specific providers may override
 */
protected boolean isSharedLog() {
	return true;
}
protected String loggingPrefix(EboLog log, int loggingLevel) {

	StringBuffer startlogString = new StringBuffer();

	if (isSharedLog()) {
		startlogString.append(log.getName());
		startlogString.append(log.getLogFieldSeparator());
	}
	startlogString.append(loggingLevel);
	startlogString.append(log.getLogFieldSeparator());

	startlogString.append(currentDate());
	startlogString.append(log.getLogFieldSeparator());

	startlogString.append(currentTime());
	startlogString.append(log.getLogFieldSeparator());

	return startlogString.toString();
}
/*
	Opportunity to open the file (or whatever) before logging to it
  */
protected void open(EboLog log) {

	// hasDateRolledOver compares against this time, so open must run before any dated logging.
	dateOpened = new Date();

}
/*
	Opportunity to close the file (or whatever) after the last log has closed
 */

protected synchronized void close() {

	// After close, stray output goes to standard error rather than to a closed stream.
	printStream = new PrintWriter(System.err);

}

/*
	Subclass opportunity to react to a particular log opening
	Subclass responsible for setting the provider's state to reflect this
	This method only gets called on a SPECIFIC log opening against the provider
 */

protected synchronized void notifyLogOpened(EboLog log, int loggingLevel) {
	notifyLoggingLevelChange(log, loggingLevel);
}

/*
	Subclass opportunity to react to a particular log closing
	This method only gets called on a SPECIFIC log closing against the provider
 */

protected synchronized void notifyLogClosed(EboLog log) {
}

/*
	subclass opportunity to use a better format for log filtering
*/
synchronized void notifyLoggingLevelChange(EboLog log, int loggingLevel) {
}
/*
	Open log with the providers which I am responsible for
 */

synchronized void openForLog(EboLog log, int loggingLevel) {

	// The resource is opened only when the first log attaches, and closeForLog closes it when the
	// last one leaves.
	if (logs.size() <= 0)    //    Make sure we are open
		open(log);
	if (!logs.contains(log)) {
		logs.addElement(log);
		notifyLogOpened(log, loggingLevel);
	}
}
/*
	Close log with the providers which I am responsible for
 */

synchronized void closeForLog(EboLog log) {
	if (logs.contains(log)) {
		logs.removeElement(log);
		notifyLogClosed(log);
		// A log that was never opened is ignored, so it cannot close the resource for the others.
		if (logs.size() <= 0)
			close();
	}
}

protected boolean hasDateRolledOver() {

	int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	Calendar openDate = Calendar.getInstance();
	openDate.setTime(dateOpened);

	// Only the day of the year is compared, so the same date in a later year does not count as a
	// roll-over.
	return (today != openDate.get(Calendar.DAY_OF_YEAR));

}

protected void rollLogOver() {

	//	Tell every log that we are closing
	Enumeration eLogs = logs.elements();
	// After this loop, log holds the last element, and that log is used to reopen the resource.
	EboLog log = null;

	while (eLogs.hasMoreElements()) {
		log = (EboLog) eLogs.nextElement();
		notifyLogClosed(log);
	}

	//	Close the resource
	close();
	//	Reopen it for the last closed log
	open(log);

	//	Notiy every log that we are opening
	eLogs = logs.elements();
	while (eLogs.hasMoreElements()) {
		log = (EboLog) eLogs.nextElement();
		notifyLogOpened(log, log.getLoggingLevel());
	}

}

protected synchronized void logString(EboLog log, int loggingLevel, String logString) {

	// A roll-over is checked before writing, so the first entry of a new day goes into the new
	// file.
	if (isDatedLog() && hasDateRolledOver())
		rollLogOver();

	printStream.println(new StringBuffer().append(loggingPrefix(log, loggingLevel)).append(logString).toString());
	printStream.flush();
}
/*
	Answers the provider instance of the named class through its static getInstance method
 */
static EboAbstractLoggingProvider getLoggingProviderForString(String loggingProviderClassName) throws Exception {
	EboAbstractLoggingProvider provider = null;

	Class ipClass = Class.forName(loggingProviderClassName);

	// The resolved Class is cached in a static field; a lookup failure surfaces as
	// NoClassDefFoundError.
	Class abstractLoggingProviderClass = loggingProviderClass != null ? loggingProviderClass : (loggingProviderClass = classForName("com.syrorio.fw.log.EboAbstractLoggingProvider"));

	if (abstractLoggingProviderClass.isAssignableFrom(ipClass)) {
		Method getInstanceMethod;
		Object emptyObjectArray[] = new Object[0];
		// Providers must offer a public, no-argument static getInstance; invoke ignores its target
		// for static methods.
		getInstanceMethod = ipClass.getMethod("getInstance", new Class[0]);
		provider = (EboAbstractLoggingProvider) getInstanceMethod.invoke(ipClass, emptyObjectArray);
	} else {
		// A class outside this hierarchy is reported as ClassNotFoundException even though the
		// class was loaded.
		throw new ClassNotFoundException(new StringBuffer().append ("Error: Logging Provider Class ").append(loggingProviderClassName).append(" is not a legal subclass of AbstractLoggingProvider!").toString());
	}

	return provider;
}
public String getName() {
	return getClass().getName();
}
/*
	Answer our name, largely for debugging purposes
*/
public String toString() {
	return getName();
} 

  private static Class loggingProviderClass;
/**
 * Loads a class by name, turning a missing class into an error.
 * @return java.lang.Class
 * @param aClassName java.lang.String
 */
static Class classForName(String aClassName) {
	try {
		return Class.forName(aClassName);
	} catch (ClassNotFoundException e) {
		throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
}
}
