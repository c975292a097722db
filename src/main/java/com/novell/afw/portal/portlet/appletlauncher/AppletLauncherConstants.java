package com.novell.afw.portal.portlet.appletlauncher;

/**
 * This class contains parameter names that are shared by other classes in this package.
 * 
 * AppletLauncherConstants.
 * @see        AppletLauncherPortlet
 */
public class AppletLauncherConstants {

	/**
	 * Init parameter used to set portlet debugging.
	 */
	public final static String INIT_PREF_PARM =	"debug";
	/**
	 * The following are the names of the Portlet Preferences
	 */
	public final static String PORTLET_PREF_WIDTH =	"width";
	/**
	 * Each of these keys must match a preference name declared for the portlet and the resource
	 * key suffix used in AppletLauncherRsrc, or lookups fall back to their defaults.
	 */
	public final static String PORTLET_PREF_HEIGHT =	"height";
	public final static String PORTLET_PREF_CODEBASE =	"codebase";
	public final static String PORTLET_PREF_CODE =	"code";
	public final static String PORTLET_PREF_PARAMS =	"params";
	public final static String PORTLET_PREF_ARCHIVE =	"archive";
	public final static String PORTLET_PREF_NAME =	"name";
	public final static String PORTLET_PREF_MAYSCRIPT =	"mayscript";
	public final static String PORTLET_PREF_ALIGN =	"align";
	public final static String PORTLET_PREF_HSPACE =	"hspace";
	public final static String PORTLET_PREF_VSPACE =	"vspace";
	public final static String PORTLET_PREF_BORDER =	"border";
	public final static String PORTLET_PREF_PLUGIN =	"plugin";
	public final static String PORTLET_PREF_PLUGINVERSION =	"pluginversion";
	public final static String PORTLET_PREF_BASE =	"base";
	public final static String PORTLET_PREF_IMAGE =	"image";
	public final static String PORTLET_PREF_ALT =	"alt";
	public final static String PORTLET_PREF_JAVASCRIPT =	"javascript";
	public final static String PORTLET_PREF_JAVASCRIPTONLY =	"javascriptonly";
	public final static String PORTLET_PREF_AUTH_REQUIRED = "auth-required";
	public final static String PORTLET_PREF_AUTH_USER = "auth-user";
	public final static String PORTLET_PREF_AUTH_PWD = "auth-pwd";
	/**
	 * Splits one "params" entry into name and value at the first occurrence; a value may itself
	 * contain "=".
	 */
	public final static String PORTLET_PREF_SEPARATOR =	"=";

	// prevent instantiation of this class
	private AppletLauncherConstants() {
		// The private constructor keeps this class a holder of constants only.
		super();
	}
	
}
