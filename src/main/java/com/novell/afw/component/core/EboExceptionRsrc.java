/*
 * Supplies the error message texts as a list resource bundle. Each text sits under a short numeric
 * string code, and the constants name those codes. A '%1' in a text marks where the caller's
 * argument belongs.
 */
package com.novell.afw.component.core;

public class EboExceptionRsrc extends java.util.ListResourceBundle
{
    /**
     * Matches this class's fully qualified name. ResourceBundle.getBundle resolves that base name
     * to this class.
     */
    public static String BUNDLE_ID = "com.novell.afw.component.core.EboExceptionRsrc";

    /** The illegal parameters error. */
    public static final String ERR_ILLEGAL_PARAMS = "1";

    public static final String ERR_INVALID_EBICONTEXT = "2";

    public static final String ERR_FAILED_PERFORM_INTERACTION = "3";

    public static final String ERR_INVALID_COMPONENT_ID = "4";

    public static final String ERR_FAILED_GET_STYLE_MGR = "5";

    public static final String ERR_FAILED_SET_MARKUP_CONTEXT = "6";

    public static final String ERR_PARSING_COMPONENT_XML_DATA = "7";

    public static final String ERR_PERFORM_COMPOENT_DATA_TRANSCODING = "8";

    /**
     * The codes skip from "8" to "20". Keys are plain strings, so the gap is harmless, but any new
     * code must not reuse an existing one.
     */
    public static final String ERR_INVALID_COMPONENT = "20";

    public static final String ERR_COMPONENT_NOT_EXIST = "21";

    public static final String ERR_INVALID_PORTLET_ENTITY = "22";

    public static final String ERR_INVALID_PORTLET_REGISTRATION = "23";

    /**
     * Each row is a key followed by its text. ListResourceBundle rejects a null in either position
     * with a NullPointerException when it loads the rows.
     */
    public static final Object[][] contents = 
        { { ERR_ILLEGAL_PARAMS, "Got one or more illegal parameters, null is not allowed."},
          { ERR_INVALID_EBICONTEXT, "EbiContext object passed in must be an instance of EbiPortalContext."},
          { ERR_FAILED_PERFORM_INTERACTION, "Failed to perform interaction on component: '%1'." },
          { ERR_INVALID_COMPONENT_ID, "Failed to find component with compoent ID: '%1'." },
          { ERR_FAILED_GET_STYLE_MGR, "Failed to get style manager." },
          { ERR_FAILED_SET_MARKUP_CONTEXT, "Failed to set markup context." },
          { ERR_PARSING_COMPONENT_XML_DATA, "Problem processing the XML data for component: '%1'." },
          { ERR_PERFORM_COMPOENT_DATA_TRANSCODING, "problem performing transcoding of the XML data for compoent: '%1'." },
          { ERR_INVALID_COMPONENT, "The componentID passed in is null."},
          { ERR_COMPONENT_NOT_EXIST, "The portlet definition for '%1' does not exist."},
          { ERR_INVALID_PORTLET_ENTITY, "The portlet entity object passed in is null."},
          { ERR_INVALID_PORTLET_REGISTRATION, "The portlet regitration object passed in is null."}
        };

    /**
     * Hands back the shared static array itself rather than a copy. ListResourceBundle reads it
     * when it builds its lookup table.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
