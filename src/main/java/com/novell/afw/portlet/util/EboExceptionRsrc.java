/*
 * Holds English message templates for portlet descriptor validation errors, as a
 * ListResourceBundle keyed by numeric strings. Each key constant matches one row of contents. The
 * templates use %1 to %4 as positional placeholders for names such as portlets, preferences, modes
 * and descriptors. BUNDLE_ID is the fully qualified class name, which ResourceBundle.getBundle
 * accepts as a base name to load this class.
 */
package com.novell.afw.portlet.util;

import java.util.ListResourceBundle;

public class EboExceptionRsrc extends ListResourceBundle
{
    public static String BUNDLE_ID = EboExceptionRsrc.class.getName();

    /**
     * Keys are strings, because ResourceBundle looks entries up by String. No constant or row here
     * uses 9, 12 or 16, so a lookup of those keys in this bundle raises MissingResourceException.
     */
    public static final String ERR_EXTN_BAD_PORTLET_PREF = "1";
    public static final String ERR_BAD_PREF_DATATYPE = "2";
    public static final String ERR_EXTN_BAD_PORTLET = "3";
    public static final String ERR_LOADING_DESCRIPTOR = "4";
    public static final String ERR_PARSE_ERRORS = "5";
    public static final String ERR_DESCRIPTOR_URL_NULL = "6";
    public static final String ERR_SECURITY_PORTLET_COLLECTION_NO_PORLTET = "7";
    public static final String ERR_PORTLET_NAME_NULL = "8";
    public static final String ERR_PORTLET_CLASS_NULL = "10";
    public static final String ERR_PORTLET_INIT_PARAM_NULL = "11";
    /**
     * Its template says that a valid expiration cache value is a number greater than or equal to
     * -1.
     */
    public static final String ERR_PORTLET_EXPIRATION_CACHE_INVALID = "13";
    public static final String ERR_PORTLET_MODE_INVALID = "14";
    public static final String ERR_PORTLET_PREF_NAME_NULL = "15";
    public static final String ERR_PORTLET_SECURITY_MISSING_ROLE = "17";
    public static final String ERR_PORTLET_SECURITY_ROLE_INVALID = "18";
    public static final String ERR_PORTLET_OPTION_NULL = "19";
    public static final String ERR_PORTLET_OPTION_REPEATED = "20";
    public static final String ERR_PORTLET_PREF_RANGE_BAD_DATATYPE  = "21";
    public static final String ERR_PORTLET_PREF_CHOICE_BAD_DATATYPE  = "22";
    public static final String ERR_PORTLET_PREF_RQD_NONMOD_NOVAL = "23";
    public static final String ERR_PORTLET_PREF_CONFIGPORTLET_BAD_DATATYPE = "24";
    public static final String ERR_WEBAPP_MISSING_DISPLAYNAME = "25";
    
    
    /**
     * Each row is a key and a template. Lookup is by key, so row order does not matter; for
     * example, the row for 23 comes after the row for 24.
     */
    public static final Object[][] contents =
    {
        { ERR_EXTN_BAD_PORTLET_PREF , "Portlet preference named \'%1\' for the portlet named \'%2\' referenced in the extension descriptor %4 does not coorespond to any preference in the standard descriptor %3." },
        { ERR_BAD_PREF_DATATYPE, "Illegal preference data type \'%1\' in preference named \'%2\'." },
        { ERR_EXTN_BAD_PORTLET, "Portlet named %1 which is referenced in extension descriptor %3 does not coorespond to a porltet in standard descriptor %2" },
        { ERR_LOADING_DESCRIPTOR, "There an error loading the descriptor %1." },
        { ERR_PARSE_ERRORS, "Errors occured during the parse and validation of the descriptor %1." },
        { ERR_DESCRIPTOR_URL_NULL, "The portlet.xml descriptor may NOT be null!" },
        { ERR_SECURITY_PORTLET_COLLECTION_NO_PORLTET, "The portlet \'%1\' referenced in the security contraints is not declared as a portlet." },
        { ERR_PORTLET_NAME_NULL, "There is a portlet in the descriptor with a blank name. Every portlet must have at least one character for its name." },
        { ERR_PORTLET_CLASS_NULL, "The class name for portlet \'%1\' is missing. Every portlet must specify a fully qualified classname." },
        { ERR_PORTLET_INIT_PARAM_NULL, "The portlet \'%1\' has an init param that is missing the name. All init params must have names." },
        { ERR_PORTLET_EXPIRATION_CACHE_INVALID, "The expiration cache setting specified for portlet \'%1\' is invalid. It must be a number greater than or equal to -1." },
        { ERR_PORTLET_MODE_INVALID, "The supported mode \'%2\' in portlet \'%1\' is not valid. It must be one of \'edit\',\'view\',\'help\' or a custom-mode listed in the descriptor." },
        { ERR_PORTLET_PREF_NAME_NULL, "A preference in portlet \'%1\' is missing the name. Every portlet preference must have at least one character for its name." },
        { ERR_PORTLET_SECURITY_MISSING_ROLE, "The portlet \'%1\' contains a security-role-ref that contains a role-name whose value is missing. All role-names must have at least one character." },
        { ERR_PORTLET_SECURITY_ROLE_INVALID, "The role-name \'%2\' in the security-role-ref in portlet \'%1\' does not map to a security role in the associated web.xml. Either the role-name OR role-link must match one of the security roles defined in the web.xml." },
        { ERR_PORTLET_OPTION_NULL, "The portlet \'%1\' contains a supported-option that is missing a value." },
        { ERR_PORTLET_OPTION_REPEATED, "The supported-option named \'%2\' in the portlet \'%1\' is repeated." },
        { ERR_PORTLET_PREF_RANGE_BAD_DATATYPE, "A range was specified for the preference \'%2\' in portlet \'%1\' but the data type is \'%3\'. Only Integer data type preferences may have the range element." },
        { ERR_PORTLET_PREF_CHOICE_BAD_DATATYPE, "One or more choices were specified for the preference \'%2\' in portlet \'%1\' but the data type is \'%3\'. Only Select data type preferences may have the choice element." },
        { ERR_PORTLET_PREF_CONFIGPORTLET_BAD_DATATYPE, "A config-portlet was specified for the preference \'%2\' in the porltet \'%1\' but the data type is \'%3\'. Only Complex data type preferences may have the config-portlet element. " },
        { ERR_PORTLET_PREF_RQD_NONMOD_NOVAL, "The preference \'%2\' in the portlet \'%1\' is marked as both required and unmodifiable, but does not have at least one value. At least one value is required." },
        { ERR_WEBAPP_MISSING_DISPLAYNAME, "The web application must include the <display-name> tag and it must match the context name of the web application." }
    };
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Returns the shared static array rather than a copy. ListResourceBundle reads it when
        // building its key lookup.
        return contents;
    }

}
