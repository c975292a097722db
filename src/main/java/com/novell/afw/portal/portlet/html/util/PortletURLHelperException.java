package com.novell.afw.portal.portlet.html.util;

import java.io.IOException;

/**
 * This class is used to specify portlet specific IO functionality in case 
 * what needs to be done can not be derived from the connection type or response code.
 */
public class PortletURLHelperException extends IOException
{
    /**
     * Message constants a caller can pass so the outcome can be told apart from the exception
     * text.
     */
    public static final String UNKNOWN_CONNECTION_FAILURE = "Unknown Connection Failure";
    public static final String BASIC_REQUIRED = "Basic Required";
    public static final String CONTAINS_FRAMES = "Contains Frames";
    public static final String SERVICE_UNAVAILABLE = "Service can not be reached";
    
    /**
     * Constructor
     */
    public PortletURLHelperException()
    {
        super();
    }
    
    /**
     * Constructor
     * @param msg can be one of the public string types that represent different outcomes.
     */
    public PortletURLHelperException(String msg)
    {
        super(msg);
    }
    
}
