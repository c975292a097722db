package com.syrorio.re.log;

import com.syrorio.re.core.EboConstant;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;

/**
 * Represents a Log stored in a file.
 *
 */
public class EboLogFile extends EboLog {
	transient String logFileName;
	/**
	 * Returns the name of the file where the log data is stored.
	 * @return String name of the file
	 */
	public String getLogFileName() {
		if(logFileName == null) {
			// The default name starts with '/', so on its own it points at the filesystem root;
			// subclasses prefix a base directory.
			logFileName = new StringBuffer().append("/").append(EboConstant.PRODUCT)
			.append(".txt").toString();
		}
		return logFileName;
	}
	/**
	 * Sets the name of the file where the log data is stored.
	 * @param logFileName the name of the file.
	 */
	public void setLogFileName(String logFileName) {
		this.logFileName = logFileName;
	}
	/**
	 * Returns an InputStream view of the log file.
	 * @return InputStream reference to where the log file can be read.
	 */
	public InputStream getInputStream() {
		try {
			return new FileInputStream(getLogFileName());
		} catch(Exception e) {
			return null;
		}
	}
	/**
	 * Returns a writer to send log data to.
	 * @return the writer to use when sending data to the log.
	 * @throws Exception
	 */
	public PrintWriter writer() throws Exception {
		if(writer == null) {
			// FileWriter truncates the file, so each new writer starts the log empty; PrintWriter
			// here has no auto-flush.
			writer = new PrintWriter(new FileWriter(getLogFileName()));
		}
		return writer;
	}
}
