package com.novell.afw.portal.exception;

/**
 * This class represents an exception that occurred while a portlet
 * completed a portlet mode change
 * 
 *
 */
public class EboModeChangeException extends Exception
{
    private String m_mode = null;
    
    /**
     * Get the mode to which the portlet attempted to change
     * @return the mode to which the portlet attempted to change
     */
    public String getMode()
    {
        return m_mode;
    }
    
    /**
     * Constructor
     * @param mode    the mode to which the portlet attempted to change
     */
    public EboModeChangeException(String mode)
    {
        super();
        // The mode may be null; it is stored unchanged.
        m_mode = mode;
    }
}
