/*
 * Maps each short error key used by this package to an English message, and getContents hands that
 * table to the ListResourceBundle lookup. EboPortletInstanceInfo names this bundle through
 * BUNDLE_ID when it raises an EboApplicationException, so a key and its text are resolved here.
 */
package com.novell.afw.portlet.persist.jdbc.impl;

import java.util.ListResourceBundle;

public class EboExceptionRsrc extends ListResourceBundle {
    public static String BUNDLE_ID = "com.novell.afw.portlet.persist.jdbc.impl.EboExceptionRsrc";
    
    /**
     * Keys are Strings because ListResourceBundle looks messages up by String key, and each key
     * needs a matching row in contents below.
     */
    public static final String ERR_ILLEGAL_PARAMS = "1";
    public static final String ERR_ILLEGAL_ACCESS = "2";
    public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "3";
    public static final String ERR_NULL_NOTALLOWED = "4";
    public static final String ERR_UUID_ALREADY_GENERATED = "5";
    public static final String ERR_DENY_ACCESS = "6";
        
    public static final Object[][] contents = {
        { ERR_ILLEGAL_PARAMS, "Got illegal parameter(s)." },
        { ERR_ILLEGAL_ACCESS, "Access permission denied.  Please check with the administrator." },
        { ERR_ILLEGAL_WRITE_FOR_READONLY, "Error: cannot modify properties of a readonly framework element." },
        { ERR_NULL_NOTALLOWED, "Error: null is not allowed for the value to be set." },
        { ERR_UUID_ALREADY_GENERATED, "Error: UUID for this element is already generated." },
        { ERR_DENY_ACCESS, "Denied access to this framework element." }
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
