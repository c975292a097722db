/*
 * English resource bundle for the wireless layout manager portlet. It holds the standard portlet
 * title, short title, description and keywords, plus five error texts. Those texts sit under the
 * short keys "err1" to "err5" held in the ERR_* constants.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class WirelessLayoutManagerRsrc extends ListResourceBundle {
    public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.core.WirelessLayoutManagerRsrc";    
    /**
     * Callers should use these constants rather than the literal "errN" strings, since the keys
     * themselves carry no meaning.
     */
    public static final String ERR_SAVING = "err1";
    public static final String ERR_LAYOUT = "err2";        
    public static final String ERR_LAYOUT_MGR = "err3";
    public static final String ERR_CHECK_CONSOLE = "err4";
    public static final String ERR_CALLING_PAGE = "err5";

	/**
	 * Each row is a key/value pair; the error rows use the ERR_* constants as keys, so changing a
	 * constant moves its message.
	 */
	static final Object[][] contents = {
	        {"javax.portlet.title", "Wireless Layout Manager"},
	        {"javax.portlet.short-title", "Wireless Layout Manager"},
	        {"javax.portlet.description", "Allows the user to maintain their Wireless Layout"},
	        {"javax.portlet.keywords", "Portal, Wireless, Layout, Manager"},	        
			{ERR_SAVING, "There was an exception saving the layout"},
			{ERR_LAYOUT, "Exception during the PortalLayout."},
			{ERR_CHECK_CONSOLE, "Check the server console for errors."},           
			{ERR_LAYOUT_MGR, "Layout Manager - getAvailableComponents() Exception ->"},
			{ERR_CALLING_PAGE, "The calling page could not be determined."},
	};

	/**
	 * Returns the shared static array itself.
	 */
	protected Object[][] getContents() {
		return contents;
	}  
}
