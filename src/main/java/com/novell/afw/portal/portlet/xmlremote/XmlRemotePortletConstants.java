/*
 * Holds the names the portlet, its validator and its credential map use as keys into portlet
 * preferences, plus the init parameter that turns on debug output.
 */
package com.novell.afw.portal.portlet.xmlremote;

public class XmlRemotePortletConstants
{
    /**
     * Private constructor blocks instantiation; members are used statically.
     */
    private XmlRemotePortletConstants()
    	{super();}

    
    public static final String INIT_PREF_PARM  = "debug";  // this is the parm in the portlet.xml that will set the debug
	
    /**
     * Portlet Preferences Section.  Define the name of the preference values here.
     */
   
	public static final String PORTLET_PREF_URL	 	            = "url";
	public static final String PORTLET_PREF_XSL_URL             = "xsl";
	public static final String PORTLET_PREF_HEIGHT 	            = "height";
	public static final String PORTLET_PREF_WIDTH 	            = "width";
	/**
	 * Read as seconds for the render cache expiration and validated as an integer.
	 */
	public static final String PORTLET_PREF_REFRESH_FREQ 	    = "freq";
	public static final String PORTLET_PREF_AUTH_REQUIRED 	    = "auth-required";
	public static final String PORTLET_PREF_USERNAME  	     	= "username";
	public static final String PORTLET_PREF_PASSWORD  	     	= "password";
	/**
	 * Multi-valued preference, each value of the form param=value.
	 */
	public static final String PORTLET_PREF_URL_PARAMS  	    = "urlparam";
	public static final String PORTLET_PREF_RETURN_XML  	    = "returnxml";
	public static final String PORTLET_PREF_INVALID_XML  	    = "docinvalid" ;
	public static final String PORTLET_PREF_XML_NOT_FOUND 	    = "docnotfound";
	public static final String PORTLET_PREF_POST   	            = "post";
}
