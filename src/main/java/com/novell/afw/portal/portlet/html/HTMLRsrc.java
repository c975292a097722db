/*
 * Holds the HTML portlet's display strings as one static key/value table, which Java's
 * ResourceBundle machinery serves through getContents. Keys follow the portlet resource-bundle
 * naming, where a preference's label and help text sit under a shared prefix followed by the
 * preference name. The prefix constants are therefore joined to names while the table is built.
 * Besides preference labels and descriptions, the table carries numbered runtime error texts,
 * preference-validator messages, wizard button and field captions, and wizard failure notices.
 * Lookups go through ResourceBundle.getBundle with BUNDLE_ID as base name, which picks this class
 * or a locale subclass such as the English one.
 */
package com.novell.afw.portal.portlet.html;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied. The inherited code
 * copies its pairs into a hash table the first time any key is asked for, then answers every later
 * lookup from that table. getString throws MissingResourceException for a key found neither here
 * nor in a parent bundle.
 */
public class HTMLRsrc extends ListResourceBundle
{
    /**
     * Equals this class's fully qualified name, so passing it to ResourceBundle.getBundle resolves
     * to this class or to a locale-suffixed subclass such as HTMLRsrc_en. Renaming or moving the
     * class without updating this string makes that lookup fail with MissingResourceException.
     */
    public static String BUNDLE_ID = "com.novell.afw.portal.portlet.html.HTMLRsrc";

    /**
     * Prefix for preference display names, joined to a preference name so that "url" yields the
     * key javax.portlet.preference.name.url. The prefix fields are read by the contents
     * initializer, so they must stay declared above it, since Java rejects a simple-name forward
     * reference from a static initializer.
     */
    private static String PREF_NAME_TAG = "javax.portlet.preference.name.";
    /**
     * Prefix for preference help texts, built the same way, e.g.
     * javax.portlet.preference.description.url for the url preference.
     */
    private static String PREF_DESC_TAG = "javax.portlet.preference.description.";
    /**
     * Prefix of the portlet resource key form used for localized preference values.
     */
    private static String PREF_VAL_TAG = "javax.portlet.preference.value.";
    /**
     * A suffix that already carries its leading dot, so it can be appended straight onto a key
     * without adding a separator.
     */
    private static String PREF_VAL_DEFAULT = ".default";

    /**
     * Each row is a {key, value} pair, and every key and value here is a String. A row with a null
     * key or value would make the lookup-table build throw NullPointerException. The error texts
     * are numbered from 0, so "portlet.error." + 3 gives the General Connection Failure text.
     * Validator messages start with an HTML <br>, so several joined together each begin a new line
     * when shown as HTML. error.6 writes &lt; so that a literal < appears in the browser. Texts
     * holding {0} are patterns whose slot the caller fills, e.g. MessageFormat.format(text,
     * param); otherwise the braces show verbatim.
     */
    static final Object[][] contents = new Object[][] {
       { "javax.portlet.title", "HTML"},
       { "javax.portlet.short-title", "HTML" },
       { "javax.portlet.description", "Obtain content from HTML pages" },
       { "javax.portlet.keywords", "HTML, portlet" },
       { PREF_NAME_TAG + "manual-config", "Manually Configure URL"},
       { PREF_DESC_TAG + "manual-config",
        "Indicates whether the HTML Portlet should use the wizard URL or the simple Web URL, Parameters, and Post preferences.  False indicates that the portlet is configured by the wizard."},
       { PREF_NAME_TAG + "wizard-prefs", "Wizard"},
       { PREF_DESC_TAG + "wizard-prefs", "Wizard to record URL and URL Parameters then divide the Web page. For example, you can divide the portlet to display only the sports section of a news site."},
       { PREF_NAME_TAG + "url", "Fully qualified Simple Web URL" },
       { PREF_DESC_TAG + "url", "URL to display in HTML portlet. Include the URL schema i.e. https, http"},
       { PREF_NAME_TAG + "url-params", "Parameters to pass to URL (in form NAME=VALUE)"},
       { PREF_DESC_TAG + "url-params", "URL Parameters in the format of NAME=VALUE"},
       { PREF_NAME_TAG + "encode-params", "Encode URL parameters)"},
       { PREF_DESC_TAG + "encode-params", "Encode the specified URL parameters using UTF-8 (if applicable)"},
       { PREF_NAME_TAG + "link-destination", "Link Destination" },
       { PREF_DESC_TAG + "link-destination",
         "Determines where links will be shown when clicked.  Choices are Separate window, Within the portlet, Within the portlet maximized. \"Leave the links unchanged\" must be selected if \"Parse Data\" is set to false." },
       { PREF_NAME_TAG + "cache-data", "Cache URL for quicker display" },
       { PREF_DESC_TAG + "cache-data", "Cache URL for quicker display" },
       { PREF_NAME_TAG + "cache-frequency", "Frequency to refresh cache (minutes)" },
       { PREF_DESC_TAG + "cache-frequency", "Frequency to refresh cache (minutes)" },
       { PREF_NAME_TAG + "parse-data", "Parse Data and Change Links" },
       { PREF_DESC_TAG + "parse-data", "Parse the URL data to fix relative links and set the link destination. To optimize the server, you can set this parameter to false and see if the page is still viewable through the portlet."},
       { PREF_NAME_TAG + "post", "Do a post to URL"},
       { PREF_DESC_TAG + "post", "Specifies whether the portlet should do a post or get to the URL."},
       { PREF_NAME_TAG + "forward-cookies", "Forward cookies back to the browser"},
       { PREF_DESC_TAG + "forward-cookies", "Forward cookies back to the browser.  If launching in a separate window, this means keeping the redirection within the Portlet Maximized in a separate window."},
       { PREF_NAME_TAG + "protocol", "URL protocol to use when parsing relative paths"},
       { PREF_DESC_TAG + "protocol", "URL protocol to use when parsing relative paths i.e., http or https"},
       { PREF_NAME_TAG + "host", "URL host to use when parsing relative paths"},
       { PREF_DESC_TAG + "host", "URL host to use when parsing relative paths i.e., www.sample-site.example"},
       { PREF_NAME_TAG + "relative-path", "URL relative path when parsing relative paths"},
       { PREF_DESC_TAG + "relative-path", "URL relative path, begins and ends with a slash \"/\".  i.e., /Charities/Information/pages/"},
       { PREF_NAME_TAG + "basic-auth", "Use basic authentication"},
       { PREF_DESC_TAG + "basic-auth", "Select true when the URL forwards basic authentication parameters. Scoped-paths can be used to pass portal credentials."},
       { PREF_NAME_TAG + "auth-user", "Username for basic authentication"},
       { PREF_DESC_TAG + "auth-user", "User name to be passed when utilizing basic authentication. Scoped-paths may be used, for example: \'${User/id}\' to pass portal id. "},
       { PREF_NAME_TAG + "auth-pwd", "Password for basic authentication"},
       { PREF_DESC_TAG + "auth-pwd", "Password to be passed when utilizing basic authentication"},
       { PREF_NAME_TAG + "replacement-strings", "Search and replace strings in URL content"},
       { PREF_DESC_TAG + "replacement-strings", "Enter the search criteria followed by the replacement string separated by ~. e.g., \'yahoo~something else\'.  Regular Expressions can be used for the search."},
       { PREF_NAME_TAG + "cache-replacements", "Enable search and replace strings to be cached."},
       { PREF_DESC_TAG + "cache-replacements", "Enable search and replace strings to be cached."},
       { PREF_NAME_TAG + "body-only", "Display html only within BODY tags"},
       { PREF_DESC_TAG + "body-only", "A value of true will maintain compliance with the Portlet Spec.  However, you will lose any scripting and styling done within the HEAD tags.  You must set Parse Data to true in order to set this to be true."},
       { PREF_NAME_TAG + "width", "Width (in pixels or %)"},
       { PREF_DESC_TAG + "width", "The width in pixels (or %) of the inline frame (ie 640x480 would be 640). You can also use percentages by using a percent at the end of the numeric value (i.e. 100%)"},
       { PREF_NAME_TAG + "height", "Height (in pixels)"},
       { PREF_DESC_TAG + "height", "The height in pixels of inline frame (ie 640x480 would be 480)"},
       { PREF_NAME_TAG + "border", "Border"},
       { PREF_DESC_TAG + "border", "Show border around the HTML control"},

       { "portlet.error.0", "Invalid content type.  Try using the IFrame Portlet."},
       { "portlet.error.1", "Basic Authorization is required.  Edit the preferences."},
       { "portlet.error.2", "Service is unavailable.  Try again later or try a different URL."},
       { "portlet.error.3", "General Connection Failure."},
       { "portlet.error.4", "The HTML may contain invalid characters.  You may wish to search and replace the invalid characters with an empty string."},
       { "portlet.error.5", "There was a syntax error in the Regular Expression that you entered in the search and replace strings."},
       { "portlet.error.6", "This URL contains frames.  Try using the IFrame Portlet."},
       { "portlet.error.7", "You must set the preferences before running this Portlet."},
       { "preference.validator.error.0", "<br>The URL must be fully qualified. i.e. http://www.yahoo.com"},
       { "preference.validator.error.1", "<br>If Manually Configure URL is set to true, you must specify the Simple Web URL."},
       { "preference.validator.error.2", "<br>If Manually Configure URL is set to false, you must set the URL through the Wizard."},
       { "preference.validator.error.3", "<br>URL Parameter ({0}) is empty. Value is required" },
       { "preference.validator.error.4", "<br>URL Parameter ({0}) is not formatted correctly.  It must include an equal character" },
       { "preference.validator.error.5", "<br>If you elect not to parse the data (Parse Data and Change Links) you must leave Link Destination as unchanged." },
       { "preference.validator.error.6", "<br>Search and Replace Strings ({0}) is invalid. Search and Replace must be separated by the ~ character: search~replace (e.g., ^function mousedown~&lt;!--function mousedown) " },
       { "preference.validator.error.7", "<br>The Search of Search and Replace Strings ({0}) is not a valid Regular Expression. Make sure meta characters escaped." },
       { "preference.validator.error.8", "<br>If you elect not to parse the data (Parse Data and Change Links) you cannot set this value to true." },

       { PREF_NAME_TAG + "go", "Go"},
       { PREF_NAME_TAG + "browsing", "Browse to desired page or "},
       { PREF_NAME_TAG + "current-settings", "Current Settings"},
       { PREF_NAME_TAG + "content-preview", "Content Preview"},
       { PREF_NAME_TAG + "select-all-divided-sections", "Select all divided sections"},
       { PREF_NAME_TAG + "all", "All"},
       { PREF_NAME_TAG + "hide-descriptions", "Hide Descriptions"},
       { PREF_NAME_TAG + "show-descriptions", "Show Descriptions"},
       { PREF_NAME_TAG + "ok", "Click to continue"},
       { PREF_NAME_TAG + "finish", "Save"},
       { PREF_NAME_TAG + "cancel", "Cancel"},
       { PREF_NAME_TAG + "divide", "Divide-Page"},
       { PREF_NAME_TAG + "restart", "Restart"},
       { PREF_NAME_TAG + "preview", "Preview"},
       { PREF_NAME_TAG + "divide-lower", "Divide-Lower"},
       { PREF_NAME_TAG + "divide-finish", "Finish-Divide"},
       { PREF_NAME_TAG + "restart-divide", "Restart-Divide"},
       { PREF_NAME_TAG + "wizard-url", "URL"},
       { PREF_NAME_TAG + "wizard-url-params", "Parameters"},
       { PREF_NAME_TAG + "wizard-post", "Post"},
       { PREF_NAME_TAG + "start-tag", "Start Tag"},
       { PREF_NAME_TAG + "end-tag", "End Tag"},
       { PREF_NAME_TAG + "total-divisions", "Total Divisions"},
       { PREF_NAME_TAG + "division-level", "Division Level"},
       { PREF_NAME_TAG + "division-indices", "Division Indices"},

       { PREF_DESC_TAG + "wizard-url", "Fully qualified Web URL.  To change the URL, click the Restart icon." },
       { PREF_DESC_TAG + "wizard-url-params", "URL Parameters in the format of NAME=VALUE. These parameters are determined by the wizard." },
       { PREF_DESC_TAG + "wizard-post", "Specifies whether the portlet should do a post or get to the URL. This setting is determined by the wizard." },
       { PREF_DESC_TAG + "start-tag", "Tag for marking the beginning of where to start parsing out information for division.  Because Start tags may have attributes, this should be left open, e.g., \'<TABLE\'. Changes to this value are reflected on the next Divide-Page, Divide-Lower, or Restart-Divide."},
       { PREF_DESC_TAG + "end-tag", "Tag for marking the beginning of where to end parsing out information for division.  It should be the corresponding end tag to Start Tag, i.e., if Start Tag is \'<TABLE\' then End Tag must be \'</TABLE>\'. Changes to this value are reflected on the next Divide-Page, Divide-Lower, or Restart-Divide."},
       { PREF_DESC_TAG + "total-divisions", "The total number of divisions at the Division Level specified."},
       { PREF_DESC_TAG + "division-level", "The level to delve for divisions. Clicking the Restart-Divide button will reset the Division Level back to its default of 1."},
       { PREF_DESC_TAG + "division-indices", "The indices of the divisions that have been selected. The first index is 0. Each time Divide-Page or Divide-Lower is clicked, selected indices are reset."},

       { "preference.validator.error.wizard.basic", "<br>The wizard cannot be used with this URL: Basic Required." },
       { "preference.validator.error.wizard.unknown", "<br>The wizard cannot be used with this URL: Unknown Connection Failure." },
       { "preference.validator.error.wizard.service", "<br>The wizard cannot be used with this URL: Service Unavailable." },
       { "preference.validator.error.wizard.saxe", "<br>The wizard cannot be used with this URL: It could contain invalid characters." },
       { "preference.validator.error.wizard.general", "<br>The wizard cannot be used with this URL." },
       { "preference.validator.error.wizard.frames", "<br>The wizard cannot be used with this URL: It contains frames." },
       { "preference.wizard.info.save", "<br>Return to List View then click Save Preferences." }
    };

    /**
     * Called by the inherited ListResourceBundle lookup code rather than directly by portlet code.
     * Locale subclasses that add nothing inherit this method and so serve this same table.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself rather than a copy, so every instance, including
        // HTMLRsrc_en, reads one shared table. A bundle that has already built its lookup table
        // keeps its own copy of the pairs, so later edits to this array reach only bundles that
        // have not loaded yet.
        return contents;
    }
}
