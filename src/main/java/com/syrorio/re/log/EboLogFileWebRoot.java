package com.syrorio.re.log;

import com.syrorio.re.core.EboEnv;

/**
 * Represents a Log stored in a file located below the document root.
 *
 */
public class EboLogFileWebRoot extends EboLogFile {
	/**
	 * Log data is stored into a file below the document root.
	 * The actual filename is stored in the logFileName variable.
	 */
	public String getLogFileName() {
        if(logFileName == null)
        	logFileName = EboEnv.getDocumentRoot() + super.getLogFileName();
		return logFileName;
	}
}
