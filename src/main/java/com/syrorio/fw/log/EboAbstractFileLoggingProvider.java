/*
 * Writes log output to a file whose name is built from the configured logging path, the
 * application name, the log's name when the provider is not shared, and a compact date when it is
 * dated. open builds that name and opens the file for appending. It then installs a PrintWriter
 * over the file as the inherited printStream, so the base logString writes into the file. close
 * closes the file stream, and the base close then redirects output to System.err. getFileName and
 * toString report the name, which is empty if the open failed.
 */
package com.syrorio.fw.log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public abstract class EboAbstractFileLoggingProvider extends EboAbstractLoggingProvider
{

	protected String currentFileName = "";
	protected FileOutputStream fileOutputStream;
	protected static String logPath = "c:\\temp\\";


public EboAbstractFileLoggingProvider() {
	super();
}


/**
 * Pieces are joined without separators, e.g. path "logs/", application "App", log "Audit", date
 * "031524" on a non-shared dated provider gives "logs/AppAudit031524".
 */
protected String logFileNamePrefix(EboLog log) {


	StringBuffer logFileName = new StringBuffer();

	logFileName.append(EboLogProperties.getInstance().getLoggingPath(log));
	logFileName.append(EboLogManager.getInstance().getApplicationName());

	if (!isSharedLog())
		logFileName.append(log.getName());

	if (isDatedLog())
		logFileName.append(compactCurrentDate());

	return logFileName.toString();
}

protected String logFileNameSuffix(EboLog log) {
	return new StringBuffer(".").append(EboLogProperties.getInstance().getLoggingExtension(log)).toString();
}

/**
 *	Answers the current filename for our log
 */
public String getFileName() {
	return currentFileName;
}

protected synchronized void open(EboLog log) {

	super.open(log);

	// The prefix plus the suffix; the suffix adds the dot, e.g. extension "log" gives ".log".
	String fileName = new StringBuffer().append(logFileNamePrefix(log)).append(logFileNameSuffix(log)).toString();
	try {
		// true appends to an existing file, so reopening the same name, for instance on the same
		// day, keeps earlier lines.
		fileOutputStream = new FileOutputStream(fileName, true);
		// The autoflush flag makes println flush, in addition to the explicit flush in the base
		// logString.
		printStream = new PrintWriter(fileOutputStream, true);
		this.currentFileName = fileName;
	}
	catch (IOException e) {
		System.err.println(new StringBuffer().append("Caught IOException: ").append(e.getMessage()).append(" trying to open file named ").append(fileName).toString());
		// printStream is left as it was, so later lines go wherever it pointed before.
		this.currentFileName = "";
	}
}

protected synchronized void close() {

	try {
		// If open failed before any stream was ever created, fileOutputStream is null here and
		// there is nothing to close.
		if (fileOutputStream != null)
			fileOutputStream.close();
	}
	catch (IOException e) {
		System.err.println(new StringBuffer().append("Caught IOException: ").append(e.getMessage()).append(" trying to close log file").toString());
		}
	// Runs after the file is closed; the base then points printStream at System.err.
	super.close();
}
/**
 *	Answer our name, largely for debugging purposes
 */
public String toString() {
	return new StringBuffer().append(super.toString()).append(" is logging to file ").append(this.currentFileName).toString();
}
}
