/*
 * Supplies the default text for the Applet Launcher portlet as key/value pairs in a
 * ListResourceBundle. It holds the portlet title and keywords, a display name and description for
 * each preference, and two validator error templates. Preference keys are built by joining one of
 * the two prefixes below to a preference name from AppletLauncherConstants. The portlet's
 * getCredentialHashMap reads keys in this same name form for the auth user and password.
 * AppletLauncherValidator loads the bundle by BUNDLE_ID and reads the error templates.
 */
package com.novell.afw.portal.portlet.appletlauncher;

import java.util.ListResourceBundle;

/**
 * Default resource bundle of the Applet Launcher portlet.
 * 
 * @see        AppletLauncherPortlet
 */
public class AppletLauncherRsrc extends ListResourceBundle 
{
    /**
     * Matches this class's fully qualified name, so ResourceBundle.getBundle can use it as the
     * base name. Locale-specific bundles would be found under this name with a locale suffix
     * added, and this class is the fallback.
     */
    public static final String BUNDLE_ID ="com.novell.afw.portal.portlet.appletlauncher.AppletLauncherRsrc";

	/**
	 * Prefixes that mark a resource key as the Name or Description of a preference.
	 * The preference name is appended to the prefix to form the key.
	 */
	public final static String PREF_NAME_TAG =	"javax.portlet.preference.name.";
	/**
	 * For example, PREF_DESC_TAG joined to "width" gives the key
	 * "javax.portlet.preference.description.width". PREF_NAME_TAG joined to "auth-user" gives
	 * "javax.portlet.preference.name.auth-user".
	 */
	public final static String PREF_DESC_TAG =	"javax.portlet.preference.description.";
	
    /**
     * Each row is a {key, value} pair. The error keys join a string and an int, so they become
     * "preference.validator.error.1" and "preference.validator.error.2", which are the keys the
     * validator reads. In those two templates, {0} is filled in by MessageFormat, which would also
     * treat a single quote as a quoting mark.
     */
    static final Object[][] contents =
    {
        // LOCALIZE THIS
		{"javax.portlet.title", "Applet Launcher"},
		{"javax.portlet.short-title", "Applet Launcher"},
		{"javax.portlet.description", "Launch Applet on portal page"}, 
		{"javax.portlet.keywords", "Applet"},	

        // Define the text name and description for each gadget preference.
		// ************* Content **************************
        {PREF_NAME_TAG+ AppletLauncherConstants.PORTLET_PREF_WIDTH,	"Width of applet gadget in pixels"},
		{PREF_DESC_TAG+ AppletLauncherConstants.PORTLET_PREF_WIDTH,	"The width in pixels of the applet gadget display (ie 640x480 would be 640)"},
		{PREF_NAME_TAG+ AppletLauncherConstants.PORTLET_PREF_HEIGHT,	"Height of applet gadget in pixels"},
		{PREF_DESC_TAG+ AppletLauncherConstants.PORTLET_PREF_HEIGHT,	"The height in pixels of the applet gadget display (ie 640x480 would be 480)"},
		{PREF_NAME_TAG+ AppletLauncherConstants.PORTLET_PREF_CODEBASE,	"URL to the directory of the applet (without applet class)"},
		{PREF_DESC_TAG+ AppletLauncherConstants.PORTLET_PREF_CODEBASE,	"The base URL of the applet(the directory that contains the applet's code). The substitution string $RESOURCE_URL$ can be used if the applet is in the Director resource set"},
		{PREF_NAME_TAG+ AppletLauncherConstants.PORTLET_PREF_CODE,	"Applet class name"},
		{PREF_DESC_TAG+ AppletLauncherConstants.PORTLET_PREF_CODE,	"The name of the file that contains the applet's compiled Applet subclass (ie PieChart.class)."},
		{PREF_NAME_TAG+ AppletLauncherConstants.PORTLET_PREF_PARAMS,	"Paramaters (name=value)"},
		{PREF_DESC_TAG+ AppletLauncherConstants.PORTLET_PREF_PARAMS,	"Each parameter has a name and value. These are separated by the = character."},
		{PREF_NAME_TAG+ AppletLauncherConstants.PORTLET_PREF_ARCHIVE,	"Archives containing classes to preload"},
		{PREF_DESC_TAG+ AppletLauncherConstants.PORTLET_PREF_ARCHIVE,	"Optional setting to specify the name of one or more archives containing classes and other resources that will be preloaded. Multiple archives are seperated by ','."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_NAME,	"Applet name for inter-applet communication"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_NAME,	"Optional attribute that specifies a name for the applet instance, which makes it possible for applets on the same page to find and communicate with each other."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_MAYSCRIPT,	"Use Mayscript"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_MAYSCRIPT,	"This permits the applet to access JavaScript. Enter the javascript code in the AppletJavascript setting in the AppletParamsWizard."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_ALIGN,	"Alignment of applet"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_ALIGN,	"Optional attribute that specifies the alignment of the applet."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_HSPACE,	"Horizontal margin space in pixels"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_HSPACE,	"Optional Horizontal Margin Space in pixels on each side of the applet."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_VSPACE,	"Vertical margin space in pixels"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_VSPACE,	"Optional Verticle Margin Space in pixels above and below the applet."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_BORDER,	"Border space surrounding the applet"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_BORDER,	"Optional Border Space in pixels surrounding the applet."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_PLUGIN,	"Use Java plugin to load applet"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_PLUGIN,	"Set On to force the use of the object/embed HTML tags so that the applet is loaded using the browser JVM via a Java Plug-in."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_PLUGINVERSION,	"Java plugin Version"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_PLUGINVERSION,	"If Use Java Plugin is enabled, you can choose which java plugin version to use."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_BASE,	"Applet base URL for loading resources"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_BASE,	"Optional: Provides a base URL for the applet. This only needs to be specified if the applet references resources from a fixed location, which allows the applet to be used in multiple locations without moving the resources."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_IMAGE,	"URL of an image to display before applet"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_IMAGE,	"Optional: The url of an image that will be displayed before the applet."},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_ALT,	"ALT"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_ALT,	"ALT stuff"},
	  	{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_JAVASCRIPT,	"Javascript"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_JAVASCRIPT,	"Javascript stuff"},
	  	{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_JAVASCRIPTONLY,	"Use only Javascript?"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_JAVASCRIPTONLY,	"Whether or not this gadget is loaded only with javascript"},

		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_AUTH_REQUIRED,	"Authorization Required?"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_AUTH_REQUIRED,	"Set this to true if you basic user authorization is required for this link"},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_AUTH_USER,	"Username"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_AUTH_USER,	"Username for basic authentication"},
		{PREF_NAME_TAG+AppletLauncherConstants.PORTLET_PREF_AUTH_PWD,	"Password"},
		{PREF_DESC_TAG+AppletLauncherConstants.PORTLET_PREF_AUTH_PWD,	"Password for basic authentication"},

		// Messages used by Validator error messages
		{"preference.validator.error." + 1, "Param ({0}) is invalid. Name and Value must be separated by the = character (i.e. name=value) "},
		{"preference.validator.error." + 2, "<br>Codebase ({0}) is invalid. The URL must be fully qualified. i.e. http://localhost:8080/Director/resource/portal-general/BreakoutApplet/"},
    };

	/**
	 * Returns the contents that are used in this bundle. This 
	 * implementation is for the Default ResourceBundle.
	 * @return The contents
	 */
	public Object[][] getContents() 
	{
	  // Returns the shared static array itself. ListResourceBundle reads the pairs from it when it
	  // builds its lookup.
	  return contents;
	}
}
