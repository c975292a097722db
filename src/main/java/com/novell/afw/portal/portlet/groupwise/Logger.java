package com.novell.afw.portal.portlet.groupwise;

/**
 * Basic Logging utility to improve the logger messages and add a class name
 * prefix for easy reading and debugging
 */
class Logger
{
    /**
     * Class name
     */
    private String m_className = null;
    
    /**
     * Debug on or off
     */
    boolean m_debug = false;
        
    /**
     * Write an debug message to the logger
     * @param str
     *            String to be logged
     */
    public void debug(final String str)
    {
        // Debug output is printed only when the logger was built with debug true.
        if (m_debug)
        {
            System.out.println("[" + m_className + "]- DEBUG :" + str);
        }
    }

    /**
     * Write an info message to the logger
     * @param str
     *            String to be logged
     */
    public void info(final String str)
    {
        // Info messages share the debug flag, so they are silent unless debug is on.
        if (m_debug)
        {
            System.out.println("[" + m_className + "]-INFO :" + str);
        }
    }

    /**
     * Write error message to the logger
     * @param str
     *            String to be logged
     */
    public void error(final String str)
    {
        // Errors are printed whatever the debug flag is.
        System.out.println("[" + m_className + "]- ERROR :" + str);
    }

    /**
     * Get a new instance of the logger for the specified class
     * @param clazz  - Class instance
     * @param debug  - Debug on or off
     */  
    public Logger(final Class clazz, boolean debug)
    {
        // clazz must not be null, or the constructor throws a NullPointerException.
        this.m_className = clazz.getName();
        this.m_debug = debug;
    }

}
