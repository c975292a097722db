/*
 * Minimal logger that prints leveled messages to standard output, prefixed with the level label
 * and the logger name. The threshold is fixed at WARN and has no setter, so trace, debug and info
 * calls print nothing, and their matching Enabled checks return false.
 */
package com.novell.afw.portal.portlet.networkfile.logging;

public class Log {
	
	/**
	 * Levels are ordered by number; a message prints when its level is at or above currentLevel.
	 */
	private static final int TRACE = 0;
	private static final int DEBUG = 1;
	private static final int INFO = 2;
	private static final int WARN = 3;
	private static final int ERROR = 4;
	private static final int FATAL = 5;
	
	private int currentLevel = WARN;
	
	private String logName = "";
	
	public void trace(Object msg) {
		printMessage(TRACE, msg);
	}
	
	public void trace(Object msg, Throwable throwable) {
		printMessage(TRACE, msg, throwable);
	}

	public void debug(Object msg) {
		printMessage(DEBUG, msg);
	}
	
	public void debug(Object msg, Throwable throwable) {
		printMessage(DEBUG, msg, throwable);
	}
	
	public void info(Object msg) {
		printMessage(INFO, msg);
	}
	
	public void info(Object msg, Throwable throwable) {
		printMessage(INFO, msg, throwable);
	}

	public void warn(Object msg) {
		printMessage(WARN, msg);
	}
	
	public void warn(Object msg, Throwable throwable) {
		printMessage(WARN, msg, throwable);
	}	
	
	public void error(Object msg) {
		printMessage(ERROR, msg);
	}

	public void error(Object msg, Throwable throwable) {
		printMessage(ERROR, msg, throwable);
	}	

	public void fatal(Object msg) {
		printMessage(FATAL, msg);
	}

	public void fatal(Object msg, Throwable throwable) {
		printMessage(FATAL, msg, throwable);
	}	

	public boolean isTraceEnabled() {
		
		if (currentLevel <= TRACE) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isDebugEnabled() {
		
		if (currentLevel <= DEBUG) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isInfoEnabled() {
		
		if (currentLevel <= INFO) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isWarnEnabled() {
		
		if (currentLevel <= WARN) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isErrorEnabled() {
		
		if (currentLevel <= ERROR) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isFatalEnabled() {
		
		if (currentLevel <= FATAL) {
			return true;
		} else {
			return false;
		}
	}
	
	private void printMessage(int level, Object msg) {
		if (level >= currentLevel) {
			// For example, warn("x") from a logger named com.a.B prints "** WARN  ** com.a.B  x".
			System.out.println("** " + getLevelString(level) + " ** " + logName + "  " + msg);
		}
	}
	
	private void printMessage(int level, Object msg, Throwable throwable) {
		if (level >= currentLevel) {
			printMessage(level, msg);
			// The stack trace is printed after the message line, through the throwable's own
			// printStackTrace, which writes to standard error.
			throwable.printStackTrace();
		}
	}
	
	private String getLevelString(int level) {
		// INFO and WARN are padded to five characters so the labels line up; any level outside 0
		// to 5 is labeled TRACE.
		String[] levels = { "TRACE", "DEBUG", "INFO ", "WARN ", "ERROR", "FATAL" };
		if (level < TRACE || level > FATAL) {
			 return levels[TRACE];
		}
		return levels[level];
	}
	
    /**
     * Leaves the name empty, so each message shows only the level prefix and the text.
     */
    public Log() {
    }
    
    public Log(Class aClass) {
    	
    	this.logName = aClass.getName();
    	
    }

    public Log(String name) {
       
    	this.logName = name;
    }

}
