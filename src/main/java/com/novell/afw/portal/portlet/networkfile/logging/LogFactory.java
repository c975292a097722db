package com.novell.afw.portal.portlet.networkfile.logging;

/**
 * Each call returns a new Log, and loggers are never cached or shared.
 */
public class LogFactory {

    /**
     * Generates a Log object for class specified in
     * parameter
     */
    public static Log getLog(Class applicationClass) {
        return new Log(applicationClass);
    }

    /**
     * Generates a Log object with the name specified in
     * parameter
     */
    public static Log getLog(String name) {
        return new Log(name);
    }
}
