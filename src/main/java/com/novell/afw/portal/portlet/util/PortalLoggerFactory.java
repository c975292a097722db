package com.novell.afw.portal.portlet.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands out the portlets' named loggers; the optional level (a java.util.logging level name)
 * is set on the named logger.
 */
public class PortalLoggerFactory
{
	public static PortalLogger getLogger(String name)
	{
		return new PortalLogger(Logger.getLogger(name));
	}

	/**
	 * The level is set on the shared named logger, so it applies to every holder of that name. An
	 * unknown level name throws IllegalArgumentException.
	 */
	public static PortalLogger getLogger(String name, String level)
	{
		Logger logger = Logger.getLogger(name);
		logger.setLevel(Level.parse(level));
		return new PortalLogger(logger);
	}
}
