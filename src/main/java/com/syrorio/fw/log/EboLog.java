package com.syrorio.fw.log;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.util.EboStringMisc;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The EboLog class.
 * <br>
 * This class contains the central base implementation of a single named "logical" log.
 * Each log registers itself with the EboLogManager and forwards its messages to its logging providers.
 */
public class EboLog implements EbiLog
{

	/**
	 * Log to standard error.
	 */
	public static final String STANDARD_ERR_PROVIDER = (EboLog.standardErrProviderClass != null ? EboLog.standardErrProviderClass : (EboLog.standardErrProviderClass = EboLog.loadClass("com.syrorio.fw.log.EboStandardErrLoggingProvider"))).getName();

	/**
	 * Log to standard out.
	 */
	public static final String STANDARD_OUT_PROVIDER = (EboLog.standardOutProviderClass != null ? EboLog.standardOutProviderClass : (EboLog.standardOutProviderClass = EboLog.loadClass("com.syrorio.fw.log.EboStandardOutLoggingProvider"))).getName();

	/**
	 * Log to unique file.
	 */
	public static final String UNIQUE_FILE_PROVIDER = (EboLog.uniqueFileProviderClass != null ? EboLog.uniqueFileProviderClass : (EboLog.uniqueFileProviderClass = EboLog.loadClass("com.syrorio.fw.log.EboUniqueFileLoggingProvider"))).getName();

	/**
	 * Log to unique dated file.
	 */
	public static final String UNIQUE_DATED_FILE_PROVIDER = (EboLog.uniqueDatedFileProviderClass != null ? EboLog.uniqueDatedFileProviderClass : (EboLog.uniqueDatedFileProviderClass = EboLog.loadClass("com.syrorio.fw.log.EboUniqueDatedFileLoggingProvider"))).getName();

	/**
	 * Log to a shared file.
	 */
	public static final String SHARED_FILE_PROVIDER = (EboLog.sharedFileProviderClass != null ? EboLog.sharedFileProviderClass : (EboLog.sharedFileProviderClass = EboLog.loadClass("com.syrorio.fw.log.EboSharedFileLoggingProvider"))).getName();

	/**
	 * Log to a shared dated file.
	 */
	public static final String SHARED_DATED_FILE_PROVIDER = (EboLog.sharedDatedFileProviderClass != null ? EboLog.sharedDatedFileProviderClass : (EboLog.sharedDatedFileProviderClass = EboLog.loadClass("com.syrorio.fw.log.EboSharedDatedFileLoggingProvider"))).getName();

	/**
	 * These property defaults apply only to logs built with the protected constructor; the named
	 * constructor overwrites each one from EboLogProperties.
	 */
	protected String logFileTemplate = "xml_file.tpl";
	protected String addLogDateInfo = "true";
	protected String logDateFormatMask = "dd/MM/yy HH:mm:ss";
	protected String addLogTimeInfo = "true";
	protected String logTimeFormatMask = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	protected String addLogSequenceInfo = "true";
	/**
	 * Also the key under which the level is stored back in EboLogProperties by setLoggingLevel.
	 */
	protected String name = "Log";					/// The unique name of the logging object.
	/**
	 * Zero means closed: isOpen, setLoggingLevel and finalize all treat a level of 0 as "never".
	 */
	protected int currentLoggingLevel;				/// The current logging level effective for this log.
	protected Vector loggingProviders;			/// The current set of logging providers for this log.
	/**
	 * Reset each time the level moves from 0 to non-zero, so file providers that date their files
	 * see the reopen time, not construction time.
	 */
	protected Date dateOpened = new java.util.Date(); /// The date this log was opened. Used as the datestamp for file system logs.
	protected String logFieldSeparator = "|";
	/**
	 * Cached Class objects backing the provider-name constants above; filled on first use by
	 * loadClass, which throws NoClassDefFoundError if a provider class is absent, failing class
	 * initialization.
	 */
	private static Class standardErrProviderClass;
	private static Class standardOutProviderClass;
	private static Class uniqueFileProviderClass;
	private static Class uniqueDatedFileProviderClass;
	private static Class sharedFileProviderClass;
	private static Class sharedDatedFileProviderClass;

	/**
	 * Log an auditable string. The string is not marked as
	 * having a level, so it is always logged, irrespective of the logging
	 * level. It is assumed that someone who gets an audit log record
	 * knows that what happened should not be disabled, ever.
	 *
	 * @param logString the string to log.
	 */
	@Override
	public void audit(String logString)
	{
		// Audit uses -1, which is below every configured level, so isLevel(-1) holds even at level
		// 0; whether it is written is left to each provider.
		logString(logString, -1);
	}

	/**
	 * Log a critical error.
	 *
	 * @param logString the string to log.
	 */
	@Override
	public void criticalError(String logString)
	{
		logString(logString, 1);
	}

	/**
	 * Log a critical error from a throwable.
	 *
	 * @param throwable the throwable to log. If throwable is passed in, this is
	 *        interpreted as a LOG_CRITICAL_ERROR.
	 */
	@Override
	public void criticalError(Throwable throwable)
	{
		logString(getStackTrace(throwable), 1);
	}

	/**
	 * Log a normal error. Normal errors are typically errors associated to a
	 * particular activity and may be recoverable within the context of the
	 * service/client.
	 *
	 * @param logString the string to log.
	 */
	@Override
	public void error(String logString)
	{
		logString(logString, 2);
	}

	/**
	 * Log a normal error from a throwable. Normal errors are typically errors
	 * associated to a particular activity and may be recoverable within the
	 * context of the service/client.
	 *
	 * @param throwable the throwable to log. If throwable is passed in, this is
	 *        interpreted as a LOG_ERROR.
	 */
	@Override
	public void error(Throwable throwable)
	{
		logString(getStackTrace(throwable), 2);
	}

	/**
	 * Log a warning.
	 *
	 * @param logString the string to log.
	 */
	@Override
	public void warning(String logString)
	{
		logString(logString, 3);
	}

	/**
	 * Log an informational string.
	 *
	 * @param logString the string to log.
	 */
	@Override
	public void info(String logString)
	{
		logString(logString, 4);
	}

	/**
	 * Log a trace string.
	 *
	 * @param logString the string to log.
	 */
	@Override
	public void trace(String logString)
	{
		logString(logString, 5);
	}

	/**
	 * Get the current logging level of the log.
	 *
	 * @return int the logging level. One of:<BR>
	 * LOG_NEVER<BR>
	 * LOG_CRITICAL_ERROR<BR>
	 * LOG_ERROR<BR>
	 * LOG_WARNING<BR>
	 * LOG_INFO<BR>
	 * LOG_TRACE<BR>
	 * LOG_ALL<BR>
	 */
	@Override
	public int getLoggingLevel()
	{
		return this.currentLoggingLevel;
	}

	/**
	 * Set the system logging level.
	 *
	 * @param loggingLevel the logging level. One of:<BR>
	 * LOG_NEVER<BR>
	 * LOG_CRITICAL_ERROR<BR>
	 * LOG_ERROR<BR>
	 * LOG_WARNING<BR>
	 * LOG_INFO<BR>
	 * LOG_TRACE<BR>
	 * LOG_ALL<BR>
	 */
	@Override
	public synchronized void setLoggingLevel(int loggingLevel) throws EboDataException
	{
		EboLogProperties lmp;
		Enumeration e;

		// If we are switching from never to !never, open the log file provider. Note that this may
		// just be the same log file provider. The log file provider logic should know about multiple
		// opens and handle them correctly. e.g. simply increment an open object count rather than
		// truely closing things.
		if (loggingLevel == 0)
		{
			// If we are switching from !never to never then close the log file provider.
			if (this.currentLoggingLevel != 0)
			{
				// Providers were opened with the old level, so each must be closed before the
				// level becomes 0; otherwise they stay open with no matching close.
				e = loggingProviders.elements();

				while (e.hasMoreElements())
					((EboAbstractLoggingProvider)e.nextElement()).closeForLog(this);
			}
		}
		else
		{
			// Only the 0 to non-zero transition opens providers; a change between two non-zero
			// levels must not open them a second time.
			if (this.currentLoggingLevel == 0)
			{
				e = loggingProviders.elements();

				while (e.hasMoreElements())
					((EboAbstractLoggingProvider)e.nextElement()).openForLog(this, loggingLevel);

				// Restamped only on open, so the date reflects the latest reopen of the log.
				this.dateOpened = new Date();
			}
		}

		// Notify any providers of the loggingLevel change (providing we are not initially opening)
		if (loggingLevel != 0 && this.currentLoggingLevel != 0)
		{
			// Skipped on the open and close transitions above, so a provider gets either
			// open/close or a level-change call for one update, never both.
			e = loggingProviders.elements();

			while (e.hasMoreElements())
				((EboAbstractLoggingProvider)e.nextElement()).notifyLoggingLevelChange(this, loggingLevel);
		}

		// Assigned only after the transition checks, which compare against the old value; moving
		// this earlier would break the open and close detection.
		this.currentLoggingLevel = loggingLevel;

		// Store the loggingLevel for the currently running JVM
		lmp = EboLogProperties.getInstance();
		// Persisted under this log's name so the level survives for later lookups in the running
		// JVM.
		lmp.setLoggingLevel(this.getName(), loggingLevel);
	}

	/**
	 * Get a list of the log file providers for this log.
	 *
	 * @return the vector of logging providers, note that this vector should
	 * be treated as a read only object.
	 */
	public synchronized Vector getLoggingProviders()
	{
		return this.loggingProviders;
	}

	/**
	 * Get the multiple logging object for the passed in provider (if present)
	 *
	 * @return null if the provider is not present, the provider if the provider is present.
	 * @param provider the provider name (e.g. EboLog.SHARED_DATED_FILE_PROVIDER) to get
	 * */
	public synchronized EboAbstractLoggingProvider getLoggingProvider(String provider)
	{
		EboAbstractLoggingProvider logProvider = null;
		Enumeration e;

		// The update step resets logProvider to null each pass, so running off the end returns
		// null; a match breaks out before the reset and keeps the provider.
		for (e = this.loggingProviders.elements(); e.hasMoreElements(); logProvider = null)
			if ((logProvider = (EboAbstractLoggingProvider)e.nextElement()).getName().equals(provider))
				break;

		return logProvider;
	}

	/**
	 * Add a logging provider to the log.
	 * If provider is already open, it will not be opened twice.
	 * */
	public synchronized EboAbstractLoggingProvider addLoggingProvider(String provider)
	{
		EboAbstractLoggingProvider logProvider = null;

		// Duplicates are rejected by provider name, so a provider appears at most once in the
		// list.
		if (this.getLoggingProvider(provider) != null)
		{
			System.err.println("Error: Tried to open an already open logging provider: " + provider);
			System.err.println("Ignoring the call to re-open the logging provider");

			return null;
		}

		// Try to open the new logging provider.
		try
		{
			// Any failure, including Errors, is reported to standard error and yields null, so one
			// bad provider name does not stop the constructor from adding the rest.
			logProvider = EboAbstractLoggingProvider.getLoggingProviderForString(provider);
		}
		catch (Throwable e)
		{
			// Tell the user the logging provider failed.
			System.err.println("Exception caught: " + e.getMessage());
			System.err.println("Unable to open logging provider " + provider + " for log " + this.getName());

			return null;
		}

		// open up the particular provider for this log.
		logProvider.openForLog(this, this.currentLoggingLevel);

		// Runnable providers get their own thread, which inherits the caller's context class
		// loader so classes resolve as in the creating thread.
		if (logProvider instanceof Runnable)
		{
			Thread t = new Thread((Runnable)logProvider);

			t.setContextClassLoader(Thread.currentThread().getContextClassLoader());
			t.start();
		}

		// Added only after a successful open and thread start, so the list holds only providers
		// that were opened.
		this.loggingProviders.addElement(logProvider);

		return logProvider;
	}

	/**
	 * Remove a logging provider from the log.
	 * If provider is not open (or present), nothing is done.
	 *
	 */
	public synchronized void removeLoggingProvider(String provider)
	{
		EboAbstractLoggingProvider logProvider = null;

		if ((logProvider = this.getLoggingProvider(provider)) == null)
		{
			System.err.println("Error: Tried to close logging provider: " + provider + " which is not open");
			System.err.println("Ignoring the call to close the logging provider");

			return;
		}

		// Closed before removal so the provider releases whatever it holds for this log.
		logProvider.closeForLog(this);

		// Remove provider from list.
		this.loggingProviders.removeElement(logProvider);
	}

	/**
	 * removeAllLoggingProviders : Close any open logging providers and
	 * remove them from the log.
	 */
	public synchronized void removeAllLoggingProviders()
	{
		EboAbstractLoggingProvider logProvider = null;
		Enumeration e;

		// Close all open logging providers.
		e = this.loggingProviders.elements();

		// All providers are closed first and the list is cleared afterward, so removing elements
		// never disturbs the enumeration.
		while (e.hasMoreElements())
		{
			logProvider = (EboAbstractLoggingProvider)e.nextElement();
			logProvider.closeForLog(this);
		}
		this.loggingProviders.removeAllElements();
	}

	/**
	 * This logString function is the central log for the system. This function will log
	 * the passed in string to each open logging provider.
	 *
	 * @param logString the string to log.
	 * @param logLevel the logging level. One of:<BR>
	 * LOG_AUDIT<BR>
	 * LOG_NEVER<BR>
	 * LOG_CRITICAL_ERROR<BR>
	 * LOG_ERROR<BR>
	 * LOG_WARNING<BR>
	 * LOG_INFO<BR>
	 * LOG_TRACE<BR>
	 * LOG_ALL<BR>
	 */
	public synchronized void logString(String logString, int logLevel)
	{
		EboAbstractLoggingProvider logProvider = null;
		Enumeration e;

		// Note that this object has 0 or more providers. Go through all.
		for (e = this.loggingProviders.elements(); e.hasMoreElements();)
		{
			// Buffered providers queue the message for their own thread; others write in the
			// caller's thread while this log's lock is held.
			logProvider = (EboAbstractLoggingProvider)e.nextElement();

			// Some providers may have a log buffer associated with them. They use a separate
			// call to put the message in the provider's buffer.
			if (logProvider instanceof EboAbstractLogBufferFileLoggingProvider)
				((EboAbstractLogBufferFileLoggingProvider)logProvider).putLogElement(this, logLevel, logString);
			else
				logProvider.logString(this, logLevel, logString);
		}
	}
	/**
	 * Ensure the logging providers are closed etc. as part of the destruction of this
	 * log.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		// Providers are released only if the log is open; a closed log already closed them when
		// its level went to 0.
		if (this.isOpen())
			this.removeAllLoggingProviders();

		super.finalize();
	}

	/**
	 * Getter function for property logFieldSeparator
	 */
	public String getLogFieldSeparator()
	{
		return this.logFieldSeparator;
	}

	/**
	 * Set function for property logFieldSeparator
	 */
	public void setLogFieldSeparator(String newLogFieldSeparator)
	{
		this.logFieldSeparator =  newLogFieldSeparator;
	}

	/** Setters and getters for log properties. */
	public void setLogFileTemplate(String logFileTemplate)
	{
		this.logFileTemplate = logFileTemplate;
	}

	public String getLogFileTemplate()
	{
		return this.logFileTemplate;
	}

	public void setAddLogDateInfo(String addLogDateInfo)
	{
		this.addLogDateInfo = addLogDateInfo;
	}

	public String getAddLogDateInfo()
	{
		return this.addLogDateInfo;
	}

	public void setLogDateFormatMask(String logDateFormatMask)
	{
		this.logDateFormatMask = logDateFormatMask;
	}

	public String getLogDateFormatMask()
	{
		return this.logDateFormatMask;
	}

	public void setAddLogTimeInfo(String addLogTimeInfo)
	{
		this.addLogTimeInfo = addLogTimeInfo;
	}

	public String getAddLogTimeInfo()
	{
		return this.addLogTimeInfo;
	}

	public void setLogTimeFormatMask(String logTimeFormatMask)
	{
		this.logTimeFormatMask = logTimeFormatMask;
	}

	public String getLogTimeFormatMask()
	{
		return this.logTimeFormatMask;
	}

	public void setAddLogSequenceInfo(String addLogSequenceInfo)
	{
		this.addLogSequenceInfo = addLogSequenceInfo;
	}

	public String getAddLogSequenceInfo()
	{
		return this.addLogSequenceInfo;
	}

	/**
	 * Get the name of the logging object
	 */
	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * Is the log open at the moment? This just looks at the logging level test
	 * rather than the state of each logging provider.
	 */
	@Override
	public boolean isOpen()
	{
		return this.currentLoggingLevel != 0;
	}

	/**
	 * Answer whether the passed in logging level will require something to be logged.
	 * This is a very quick examination of whether logging should occur.
	 * @param level the logging level to check.
	 * @return true if the level is at or below the current logging level.
	 */
	@Override
	public boolean isLevel(int level)
	{
		// Levels rise with verbosity (1 critical to 5 trace), so at level 3 isLevel(2) is true and
		// isLevel(4) is false; at level 0 only negative levels pass.
		return level <= this.getLoggingLevel();
	}

	/**
	 * Answer whether it is possible to log critical messages.
	 */
	@Override
	public boolean isCritical()
	{
		return this.isLevel(1);
	}

	/**
	 * Answer whether it is possible to log error messages.
	 */
	@Override
	public boolean isError()
	{
		return this.isLevel(2);
	}

	/**
	 * Answer whether it is possible to log warning messages.
	 */
	@Override
	public boolean isWarning()
	{
		return this.isLevel(3);
	}

	/**
	 * Answer whether it is possible to log info messages.
	 */
	@Override
	public boolean isInfo()
	{
		return this.isLevel(4);
	}

	/**
	 * Answer whether it is possible to log trace messages.
	 */
	@Override
	public boolean isTrace()
	{
		return this.isLevel(5);
	}

	/**
	 * Getter to interrogate the date that this log was opened. For specific types of logs,
	 * this value will represent the date of the log. For example, if the log is using a
	 * file based log, the log filename, may be based on this date.
	 */
	public Date getDateOpened()
	{
		return this.dateOpened;
	}

	/**
	 * Dump a throwable as an error.
	 *
	 * @param msg message to accompany with stack trace
	 * @param t the throwable to dump
	 */
	@Override
	public void logStackTrace(String msg, Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		t.printStackTrace(pw);
		// A null or empty message logs the bare trace; otherwise the message and trace are joined
		// by a space.
		if (EboStringMisc.isEmpty(msg))
			this.error(sw.toString());
		else
			this.error(msg + " " + sw.toString());
	}
	
	@Override
	public void logStackTrace(Throwable t){
		logStackTrace(null, t);
	}

	/**
	 * Get a stacktrace from a throwable.
	 *
	 * @param t the throwable to dump
	 **/
	private String getStackTrace(Throwable t)
	{
		// Uses the platform default charset both when printing and in toString, so the bytes
		// decode consistently.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(os);

		t.printStackTrace(ps);
		return os.toString();
	}

	@Override
	public String usage(String usageCmd){
		// Level 6 is above trace; the string is passed to the providers unconditionally, with each
		// provider applying its own filtering.
		logString(usageCmd, 6);
		return "OK";
	}

	// Class load utility method.
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Default constructor for an instance of this object.
	 */
	protected EboLog()
	{
		// Registers every log, named or not, with the current EboLogManager singleton at
		// construction.
		this.loggingProviders = new java.util.Vector(10);
		EboLogManager.getInstance().addElement(this);
	}

	/**
	 * Constructor for a named log. Reads the log properties for the name
	 * and opens the configured logging providers.
	 */
	public EboLog(String className)
	{
		// Default constructor.
		this();

		// The name must be set before the property lookups below, which are keyed by this log.
		this.name = className;

		// Get logging levels from logging provider manager.
		this.currentLoggingLevel = EboLogProperties.getInstance().getLoggingLevel(this);
		this.logFieldSeparator = EboLogProperties.getInstance().getLogFieldSeparator(this);

		this.logFileTemplate = EboLogProperties.getInstance().getLogFileTemplate(this);
		this.addLogDateInfo = EboLogProperties.getInstance().getAddLogDateInfo(this);
		this.logDateFormatMask = EboLogProperties.getInstance().getLogDateFormatMask(this);
		this.addLogTimeInfo = EboLogProperties.getInstance().getAddLogTimeInfo(this);
		this.logTimeFormatMask = EboLogProperties.getInstance().getLogTimeFormatMask(this);
		this.addLogSequenceInfo = EboLogProperties.getInstance().getAddLogSequenceInfo(this);

		// Open the logging provider(s).
		for (Enumeration e = EboLogProperties.getInstance().getLoggingProviderNames(this).elements(); e.hasMoreElements();)
			this.addLoggingProvider((String)e.nextElement());
	}
}
