/*
 * Shared names for the calendar portlet: the init parameter that turns on debug output, the
 * preference keys for what to display, and the error IDs that double as keys into its resource
 * bundle.
 */
package com.novell.afw.portal.portlet.groupwise;

public interface GWCalendarConstants
{
	 //  Init parameter and preference names
    public static final String INIT_PREF_PARM = "debug";
    public static final String PORTLET_PREF_SHOW_CAL = "show-cal";
    public static final String PORTLET_PREF_SHOW_APPTS = "show-appts";
    public static final String PORTLET_PREF_SHOW_TASKS = "show-tasks";
    public static final String PORTLET_PREF_SHOW_NOTES = "show-notes";
    public static final String PORTLET_PREF_SHOW_LINKS = "show-links";
    
    //  IDs for Error strings
    public static final String ERR_LOGIN_FAILED = "ERR_LOGIN_FAILED";
    public static final String ERR_UNABLE_TO_CONNECT = "ERR_UNABLE_TO_CONNECT";
    public static final String ERR_UNEXPECTED = "ERR_UNEXPECTED";
    public static final String ERR_USER_INFO_REQD = "ERR_USER_INFO_REQD";
    
   
}
