/*
 * Supplies English text for the portal personalizer portlet as a ListResourceBundle. It holds
 * title data, names and descriptions for the display preferences, choice labels for the page style
 * preference, defaults for a new page, and log message text. The public constants hold the message
 * keys, which all share one dotted prefix. The table maps them to text, and getContents returns it
 * for the library to index.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * Personalize String Resources
 */
public class PortalPersonalizeRsrc extends ListResourceBundle
{
    /**
     * Holds the fully qualified class name, the base name ResourceBundle.getBundle uses to find
     * this bundle.
     */
    public static String BUNDLE_ID =	"com.novell.afw.portal.portlet.core.PortalPersonalizeRsrc";



     /**
      * Keys for the default name and description of a new page, mapped to Untitled and Enter
      * Description Here.
      */
     public static final String MYPAGES_NEW_DEFAULT_PAGE_NAME =	"novell.portlet.personalize.mypages-new-default-page-name";
     public static final String MYPAGES_NEW_DEFAULT_PAGE_DESCRIPTION =	"novell.portlet.personalize.mypages-new-default-page-description";

     /**
      * Keys for log message text, all mapped in the table's last group. A lookup matches only the
      * exact key string, so going through these constants keeps callers and table in step.
      */
     public static final String LOG_MAIN_PARAMETERS=        "novell.portlet.personalize.log-main-parameters";
     public static final String LOG_KEY_VALUES=        "novell.portlet.personalize.log-key-values";
     public static final String LOG_GENERATED_XML=        "novell.portlet.personalize.log-generated-xml";
     public static final String LOG_EXCEPTION=        "novell.portlet.personalize.log-exception";
     public static final String LOG_UNEXPECTED_ANONYMOUS=        "novell.portlet.personalize.log-unexpected_anonumous";
     public static final String LOG_FAILED_WHILE_PROCESSING= "novell.portlet.personalize.log-failed-while-processing";

    /**
     * The preference keys here are written out in full rather than built from prefix tags. The two
     * MODIFY_PAGESTYLE choice rows label the values popup and inline. Popup is also the default
     * the page admin bundle gives that preference.
     */
    static final Object[][] contents =
    {

        //
        //	This group describes the Portlet and its User Interface
        //
        {"javax.portlet.title", 	             "Portal Personalizer" },
        {"javax.portlet.short-title", 	             "Portal Personalizer" },
        {"javax.portlet.description", 	            "Allows a user to personalize their portal." },
        {"javax.portlet.keywords", 		        "Portal, Personalize" },


        //
        //  This group defines parameters into the portal personalizer.
        //
        {"javax.portlet.preference.name.LOGO_IMAGE",    	            "Logo Image" },
        {"javax.portlet.preference.description.LOGO_IMAGE",    	    "The Logo to be displayed." },

        {"javax.portlet.preference.name.LOGO_IMAGE2",    	            "Secondary Logo Image" },
        {"javax.portlet.preference.description.LOGO_IMAGE2",    	    "The Secondary Logo for this Page." },


        {"javax.portlet.preference.name.SHOW_DEFAULTPAGE_UI",     "Show Default Page UI" },
        {"javax.portlet.preference.description.SHOW_DEFAULTPAGE_UI",      "Show Default Page UI." },

        {"javax.portlet.preference.name.SHOW_CONTAINER_UI",     "Show Container UI" },
        {"javax.portlet.preference.description.SHOW_CONTAINER_UI",      "Show Container UI." },

        {"javax.portlet.preference.name.SHOW_THEME_UI",     "Show Theme UI" },
        {"javax.portlet.preference.description.SHOW_THEME_UI",      "Show Theme UI." },

        {"javax.portlet.preference.name.SHOW_WIRELESS_LAYOUT",     "Show Wireless Layout" },
        {"javax.portlet.preference.description.SHOW_WIRELESS_LAYOUT",      "Show Wireless Layout." },


        {"javax.portlet.preference.name.MODIFY_PAGESTYLE",     "Modify PageStyle" },
        {"javax.portlet.preference.description.MODIFY_PAGESTYLE",      "Modify PageStyle." },
        {"javax.portlet.preference.choice.MODIFY_PAGESTYLE.popup",      "popup" },
        {"javax.portlet.preference.choice.MODIFY_PAGESTYLE.inline",      "inline" },

        {MYPAGES_NEW_DEFAULT_PAGE_NAME, 	   "Untitled" },
        {MYPAGES_NEW_DEFAULT_PAGE_DESCRIPTION, 	 "Enter Description Here" },

        {LOG_MAIN_PARAMETERS, 	 "Reporting Main Parameters ... " },
        {LOG_KEY_VALUES, 	 "Reporting Key values ... " },
        {LOG_GENERATED_XML, 	 "Reporting generated XML ... " },
        {LOG_EXCEPTION, 	 "Exception ... " },
        {LOG_UNEXPECTED_ANONYMOUS, 	 "An unexpected Anonymous user has been encountered." },
        {LOG_FAILED_WHILE_PROCESSING, 	 "Error encountered while Processing" },

    };

    /**
     * Public, which widens the protected method it overrides, so any class can read the table
     * directly. It returns the static array itself rather than a copy.
     */
    public Object[][] getContents()
    {
      return contents;
    }

}
