/*
 * Holds the constants shared by the portlet layer: resource folder names, version numbers,
 * descriptor paths and XPath fragments, resource bundle keys, URL rewriting keys, request
 * attribute keys, extension slot indices and MIME types. Every field is an interface constant, so
 * it is implicitly public, static and final. Each is built only from literals and other constants,
 * so each is a compile-time constant that Java copies into every class using it; after changing a
 * value, recompile every dependent class, or the old copies stay in effect.
 */
package com.novell.afw.portlet.api;

/**
 * EbiPortletConstants: defines constants to be used by the other
 * interfaces and classes.
 *
 */
public interface EbiPortletConstants
{
    public static final String PORTAL_PORTLET_RESOURCESET_DIR = "portal-portlet";
    public static final String PORTAL_COMPONENT_RESOURCESET_DIR = "portal-component";
	
    /**
     * Version numbers of the portal itself, kept apart from the portlet specification numbers
     * further down.
     */
    public static final int PORTAL_MAJOR_VERSION = 5;
	public static final int PORTAL_MINOR_VERSION = 0;
	public static final String PORTAL_VERSION = "novell.5.0.ExtendDirector";

	//defines constants for the PortletContainer implementation
	public static final String PORTLET_CONTAINER_NAME = "ExtendDirectorPortletContainer";
	/**
	 * Appends "/5.0" to the container name at compile time, so renaming the container changes this
	 * value too.
	 */
	public static final String PORTLET_CONTAINER_VERSION = 
								PORTLET_CONTAINER_NAME + "/5.0";

    //defines constants imposed by the JSR168 Specification
	public static final int PORTLET_MAJOR_VERSION = 1;
	public static final int PORTLET_MINOR_VERSION = 0;
	/**
	 * Int plus String yields a String: 1 + "." gives "1.", then adding 0 gives "1.0".
	 */
	public static final String PORTLET_VERSION = 
								EbiPortletConstants.PORTLET_MAJOR_VERSION + "."
								+ EbiPortletConstants.PORTLET_MINOR_VERSION;
	/**
	 * Paths inside a web application, each rooted at /WEB-INF.
	 */
	public static final String PORTLET_CONFIG_PATH = "/WEB-INF/portlet.xml";
	public static final String PORTLET_ETXN_CONFIG_PATH = "/WEB-INF/novell-portlet.xml";
	public static final String PORTLET_WEBXML_PATH ="/WEB-INF/web.xml";
	public static final String PORTLET_APP_ROOT_PATH = "/portlet-app";
	public static final String PORTLET_ROOT_PATH = "/portlet";
	public static final String PORTLET_INFO_ROOT_PATH = "/portlet-info";
	/**
	 * Joins the two roots: "/portlet" + "/portlet-info" gives "/portlet/portlet-info", which the
	 * info paths below build on.
	 */
	public static final String PORTLET_INFO_PATH = PORTLET_ROOT_PATH + PORTLET_INFO_ROOT_PATH;
	public static final String PORTLET_NAME_ATTR = "name";
	public static final String PORTLET_NAME_ELEMENT = "portlet-name";
	/**
	 * Gives "/portlet/portlet-name"; element names carry no leading slash, unlike the root
	 * constants, so a "/" is added between them.
	 */
	public static final String PORTLET_NAME_PATH = PORTLET_ROOT_PATH + "/" + PORTLET_NAME_ELEMENT;
	public static final String PORTLET_DATATYPE_ELEMENT = "data-type";
	public static final String PORTLET_CLASSNAME_PATH = PORTLET_ROOT_PATH + "/portlet-class";
	public static final String PORTLET_DISPLAY_NAME_PATH = PORTLET_ROOT_PATH + "/display-name";
	public static final String PORTLET_DESCRIPTION_PATH = PORTLET_ROOT_PATH + "/description";
	public static final String PORTLET_INIT_PARAM_PATH = PORTLET_ROOT_PATH + "/init-param";
	public static final String PORTLET_EXPIRATION_CACHE_PATH = PORTLET_ROOT_PATH + "/expiration-cache";
	public static final String PORTLET_INIT_PARAM_NAME = "name";
	public static final String PORTLET_INIT_PARAM_VALUE = "value";
	public static final String PORTLET_SUPPORTS_MIME_TYPE_VALUE = "mime-type";
	public static final String PORTLET_MODE_VALUE = "portlet-mode";
	public static final String PORTLET_WINDOW_STATE_VALUE = "window-state";
	/**
	 * Gives "/portlet/init-param/name"; the value path below gives "/portlet/init-param/value" the
	 * same way.
	 */
	public static final String PORTLET_INIT_PARAM_NAME_PATH = PORTLET_INIT_PARAM_PATH + "/" + PORTLET_INIT_PARAM_NAME;
	public static final String PORTLET_INIT_PARAM_VALUE_PATH = PORTLET_INIT_PARAM_PATH + "/" + PORTLET_INIT_PARAM_VALUE;

	/**
	 * Gives "/portlet-app/portlet", the only path here that starts at the application root rather
	 * than at a portlet node.
	 */
	public static final String PORTLET_PATH = PORTLET_APP_ROOT_PATH + PORTLET_ROOT_PATH;
	/**
	 * Each of these appends one element to "/portlet/portlet-info", for example
	 * "/portlet/portlet-info/title".
	 */
	public static final String PORTLET_INFO_TITLE = PORTLET_INFO_PATH + "/title";
	public static final String PORTLET_INFO_LOCALE = PORTLET_INFO_PATH + "/locale";
	public static final String PORTLET_INFO_SHORT_TITLE = PORTLET_INFO_PATH + "/short-title";
	public static final String PORTLET_INFO_DESCRIPTION = PORTLET_INFO_PATH + "/description";
	public static final String PORTLET_INFO_KEYWORDS = PORTLET_INFO_PATH + "/keywords";
	public static final String PORTLET_INFO_RESOURCE_BUNDLE = PORTLET_INFO_PATH + "/resource-bundle";
	public static final String PORTLET_SUPPORTS_ROOT_PATH = "/supports";
	public static final String PORTLET_SUPPORTS_PATH = PORTLET_ROOT_PATH + PORTLET_SUPPORTS_ROOT_PATH;
	/**
	 * Gives "/portlet/supports/mime-type".
	 */
	public static final String PORTLET_MIME_TYPE_PATH = PORTLET_SUPPORTS_PATH + "/mime-type";
	/**
	 * Resource bundle keys, all under the "javax.portlet." prefix used by the JSR 168 portlet
	 * resource bundle keys.
	 */
	public static final String RESOURCE_BUNDLE_TITLE_KEY = "javax.portlet.title";
	public static final String RESOURCE_BUNDLE_SHORT_TITLE_KEY = "javax.portlet.short-title";
	public static final String RESOURCE_BUNDLE_DESCRIPTION_KEY = "javax.portlet.description";
	public static final String RESOURCE_BUNDLE_KEYWORDS_KEY = "javax.portlet.keywords";
	public static final String RESOURCE_BUNDLE_TOOLTIP_KEY = "javax.portlet.tooltip";
	public static final String RESOURCE_BUNDLE_PREVIEW_IMAGE_KEY = "javax.portlet.preview-image";

	/**
	 * Names used in portlet URLs and URL rewriting; most share the "wsrp-" prefix, while the
	 * rewrite marker uses an underscore and urlType has no prefix.
	 */
	public static final String PORTLET_URL_REWRITE_KEY = "wsrp_rewrite";
	public static final String PORTLET_MODE_KEY = "wsrp-mode";
	public static final String PORTLET_WINDOW_STATE_KEY = "wsrp-windowstate";
	public static final String PORTLET_REQUEST_PARAM_KEY = "wsrp-requestParameter";
	public static final String PORTLET_URL_PARAM_KEY = "wsrp-url";
	public static final String PORTLET_TOKEN_PARAM_KEY = "wsrp-token";
	public static final String PORTLET_SECURE_URL_KEY = "wsrp-secureURL";
	public static final String PORTLET_URLTYPE_PARAM_KEY = "urlType";

	/**
	 * Values for the urlType key; String.equals is case sensitive, so "action" would not match
	 * "Action".
	 */
	public static final String PORTLET_ACTION_URLTYPE = "Action";
	public static final String PORTLET_RENDER_URLTYPE = "Render";
	public static final String PORTLET_REMOVE_URLTYPE = "Remove";
	public static final String PORTLET_RESOURCE_URLTYPE = "Resource";
	public static final String PORTLET_NAMESPACE_URLTYPE = "Namespace";

	public static final String NOVELL_PORTLET_INST_PARAM_KEY = "novl-inst";

	public static final String RENDER_PARAM_SESSION_KEY = "javax.portlet.renderParameters";

	public static final String PORTLET_CONFIG_MANAGER = "com.novell.extend.portal.api.PortletConfigManager";
	//xpath for Portlet Preferences <portlet-preferences> root.
	public static final String PORTLET_PREFERENCES_ROOT = "/portlet-preferences";
	public static final String PORTLET_PREFERENCES_ELEMENT = "portlet-preferences";
	//xpath for Portlet Preference <preference> root.
	public static final String PORTLET_PREFERENCE_ROOT = "/preference";
	public static final String PORTLET_PREFERENCE_ELEMENT = "preference";
	//xpath for Preferences Validator <preferences-validator> root.
	public static final String PREFERENCES_VALIDATOR_ROOT = "/preferences-validator";
	//XPath elements and attribute values for the Preference element children.
	public static final String PREFERENCE_NAME_ELEMENT = "name";
	public static final String PREFERENCE_VALUE_ELEMENT = "value";
    //xpath for the PreferenceValidator and PortletPreference definitons in the context of
    //the portlet node.
	public static final String PREFERENCES_VALIDATOR_PATH = 
									PORTLET_ROOT_PATH + PORTLET_PREFERENCES_ROOT + PREFERENCES_VALIDATOR_ROOT;
	/**
	 * Gives "/portlet/portlet-preferences/preference".
	 */
	public static final String PORTLET_PREFERENCE_PATH =
	                                PORTLET_ROOT_PATH + PORTLET_PREFERENCES_ROOT + PORTLET_PREFERENCE_ROOT;
    //xpath for a Preference element in the context of a portlet IRegistration 'Node'.							
	public static final String PREFERENCE_PATH =
							PORTLET_PREFERENCES_ROOT + PORTLET_PREFERENCE_ROOT;

	//defines request types for the portlet container
	public static final int PERFORM_INTERACTION = 0;
	/**
	 * Request types are plain ints 0, 1 and 2, with PERFORM_INTERACTION as 0, so a new type needs
	 * a value none of these uses.
	 */
	public static final int PERFORM_BLOCKING_INTERACTION = 1;
	public static final int GET_MARKUP = 2;

	//defines the collection keys to be used in the portlet request
	public static final String PORTLET_ACTION_ATTR_KEY = "javax.portlet.action";
	public static final String PORTLET_MARKUP_PARAMS_KEY = "javax.portlet.makrup-params";
	public static final String PORTLET_INTERACTION_PARAMS_KEY = "javax.portlet.interaction-params";
	public static final String PORTLET_RUNTIME_CONTEXT_KEY = "javax.portlet.runtime-context";
	public static final String PORTLET_RETURN_PARAMS_KEY = "javax.portlet.return-params";
	/**
	 * Spells the fully qualified name of the EbiPortletModel interface in this package, so it
	 * equals EbiPortletModel.class.getName().
	 */
	public static final String PORTLET_ENTITY_KEY = "com.novell.afw.portlet.api.EbiPortletModel";
	public static final String EBI_PORTAL_CONTEXT = "com.syrorio.portal.api.EbiPortalContext";
	public static final String EBI_REQUEST_CONTEXT = "javax.portlet.container.EbiRequestContext";
	public static final String PORTLET_SESSION_NAMESPACE = "com.novell.afw.portlet.PortletSessionNamespace";
	public static final String PORTLET_PREFERENCE_HANDLE = "com.novell.afw.portlet.PortletPrefHandle";
	public static final String PORTLET_RESPONSE_CONTENT_TYPE = "com.novell.afw.portlet.PortletResponseContentType";
	//constants used to keep track of the markup and runtime context extensions
	public static final int EXTN_COUNT = 4;
	/**
	 * Indices 0 to 3 within EXTN_COUNT, which is 4; a new slot needs the next index and a raised
	 * EXTN_COUNT, or indexing an array sized by EXTN_COUNT at 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int EXTN_PORTAL_CONTEXT = 0;
	public static final int EXTN_PREVIOUS_MODE = 1;
	public static final int EXTN_PREVIOUS_WINDOW_STATE = 2;
	public static final int EXTN_PROPERTIES = 3;
	public static final String PORTLET_SESSION_SCOPE = "javax.portlet.p";

	/**
	 * HTTP method names in upper case, as HTTP sends them.
	 */
	public static final String REQUEST_METHOD_POST = "POST";
	public static final String REQUEST_METHOD_PUT = "PUT";
	public static final String REQUEST_METHOD_GET = "GET";

	public static final String PORTLET_DISPATCHER_NAME = "portlet-dispatcher";
	public static final String DEFAULT_LOCAL_PRODUCER_ID = "$Local$";

	/**
	 * Defines static strings for indicating the type of request is either a
	 * render or interaction.
	 */
	public static final String RENDER_REQUEST = "RENDER";
	/**
	 * Pairs with RENDER_REQUEST; both are all upper case, unlike the capitalised urlType values
	 * above.
	 */
	public static final String ACTION_REQUEST = "ACTION";

	/**
	 * Of these MIME type strings only MIME_TYPE_HTML_UTF8 carries a charset parameter, so an exact
	 * comparison with MIME_TYPE_HTML does not match it.
	 */
	public static final String MIME_TYPE_WML = "text/vnd.wap.wml";
	public static final String MIME_TYPE_XML = "text/xml";
	public static final String MIME_TYPE_XHTML = "text/xhtml";
	public static final String MIME_TYPE_HTML = "text/html";
	public static final String MIME_TYPE_HTML_UTF8 = "text/html; charset=UTF-8";
	public static final String MIME_TYPE_TEXT_PLAIN = "text/plain";

	public static final String PORTAL_WAR_CONTEXT_NAME_KEY = "portal.context";
    //the request key used to store the unique PID for a portlet request
	public static final String PORTLET_PROCESS_ID_KEY = "javax.portlet.process.id";
    //portletEntityData property to determine the style sheet defined
	//either for a producer or cosnumer.
	public static final String PORTLET_STYLE_SHEET_PROP_KEY = "com.novell.afw.portlet.StyleSheet";

	//Container configuration key, determines if registration and entity
	//descriptors should be validated.
	public static final String DESCRIPTOR_VALIDATION_CONFIG_KEY = 
								"PortletService/validate-portlet-descriptors-on-startup";
	/**
	 * Declared apart from the other MIME types but of the same type/subtype form.
	 */
	public static final String MIME_TYPE_DEVICE_PROFILING                    = "text/device.profiling";
}
