package com.novell.afw.portal.portlet.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Named logger used by the portlets, handing on to java.util.logging.
 * Levels are given by their java.util.logging names (FINEST ... SEVERE).
 */
public class PortalLogger
{
	private final Logger m_logger;

	/**
	 * Package-private; instances come from PortalLoggerFactory.
	 */
	PortalLogger(Logger logger)
	{
		m_logger = logger;
	}

	public boolean isLoggable(String level)
	{
		// Level.parse accepts level names or numbers ("800" is INFO) and throws
		// IllegalArgumentException for anything else.
		return m_logger.isLoggable(Level.parse(level));
	}

	public void severe(String msg)	{ m_logger.severe(msg); }
	public void info(String msg)	{ m_logger.info(msg); }
	public void fine(String msg)	{ m_logger.fine(msg); }
	public void finer(String msg)	{ m_logger.finer(msg); }
	public void finest(String msg)	{ m_logger.finest(msg); }
}
