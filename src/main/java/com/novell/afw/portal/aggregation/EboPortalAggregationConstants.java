package com.novell.afw.portal.aggregation;

/**
 * General application constants that are used during the aggregation.
 */
public final class EboPortalAggregationConstants
{
    /** text/html mime type . */
    public static final String MIMETYPE_HTML = "text/html"; 
    /** text/xml mime type . */
    public static final String MIMETYPE_XML  = "text/xml";
    /** text/plain mime type. */
    public static final String MIMETYPE_PLAIN = "text/plain";
    
    /** the name of the style sheet reference given in the markupResponse props. */
    public static final String ATTR_XSLSTYLEURL = "com.novell.afw.portlet.StyleSheet";
    /** The xsl stylesheet id for the requested container page. */
    public static final String ATTR_CONTAINER_STYLE_ID = "xsl_container_style_id";
    /** The xsl stylesheet id for the requested portal or wireless page. */
    public static final String ATTR_PAGE_STYLE_ID = "xsl_page_style_id";
    /** The generated transformer instance for the currently processed document. */
    public static final String ATTR_TRANSFORMER = "TRANSFORMER";
    /** The id of the currently requested container page. */
    public static final String ATTR_CURRENT_CONTAINERPAGE = "CURRENT_CONTAINER_PAGE";
    /** The id of the currently requested portal or wireless page. */
    public static final String ATTR_CURRENT_PAGE = "CURRENT_PAGE";
    /** The portlet state (bean). */
    public static final String ATTR_PORTLETSTATE = "portlet_state";
    /** The maximized portlet (instanceID). */
    public static final String ATTR_MAXIMIZED_PORTLET_ID = "maximized_portlet_instance_id";
    
    /** The flag indicating the hanging threads should be interrupted upon timeout. */
    public static final String FLAG_INTERRUPT_HANGING_THREADS = "INTRHANGINGTHREADS";
    
    /** The root tag name. */
    public static final String TAG_PORTALRESPONSE = "portal-response";
    /** The portal data tag. */
    public static final String TAG_PORTALDATA = "portal-data";
    /** The portlet data tag. */
    public static final String TAG_PORTLETDATA = "portlet-data";
    /** The portal theme tag. */
    public static final String TAG_PORTALTHEME = "portal-theme";
    /** The resource set URL. */
    public static final String TAG_RESOURCESETPATH = "resourceset";
    /** The context name tag. */
    public static final String TAG_CONTEXTNAME = "context-name";
    /** The portlet instance ID. used when calling the actual portlet. */
    public static final String TAG_PORTLET_URI = "portlet-uri";
    /** The resource set context URI. serve as base uri. */
    public static final String TAG_RESOURCESETURL = "resourceset-url";
    /** The username tag. */
    public static final String TAG_USERNAME = "user";
    /** Describes if the requested user agent is wireless and if it requested wireless or normal portal page. */
    public static final String TAG_WIRELESS_PAGE = "wireless-page";
    /** The name of the requesting browser. */
    public static final String TAG_BROWSERNAME = "browser-name";
    /** Custom data portlets can add via the request txn. */
    public static final String TAG_CUSTOMDATA = "custom-data";
    /** The available navigation pages and their properties. */
    public static final String TAG_NAVPAGES = "navigation-pages";
    /** Holds one navigation page and associated attributes/properties. */
    public static final String TAG_PAGE = "page";
    /** The type of page (e.g. aggregation, wireless page, portal page). */
    public static final String TAG_TYPE = "type";
    /** Flag showing if it is the current url. */
    public static final String ATTR_ISCURRENTPAGE = "isCurrentPage";
    /** The id of a navigation page. */
    public static final String TAG_ID = "id";    
    /** The displayname of a navigation page. */
    public static final String TAG_DISPLAYNAME = "displayName";
    /** The description of a navigation page. */
    public static final String TAG_DESCRIPTION = "description";
    /** Flag showing if the navpage generation was /processing(reading files) was successful.  */
    public static final String ATTR_WELLFORMED = "wellFormed";
    
    /** The URL parameter name for the wireless page type. */
    public static final String PARAM_PAGETYPE = "pageType";
    /** The URL parameter name for the wireless page id. */
    public static final String PARAM_PAGEID = "pageID";
    /** The URL additional info for the current wireless page. */
    public static final String PARAM_PAGEINFO = "pageInfo";
    /** The URL parameter name for the MhRoute parser to turn on xsl support. */
    public static final String PARAM_STYLE_ONCE = "style_global";
    /** The URL parameter name for the MhRoute parser to turn off xsl support. */
    public static final String PARAM_STYLE_OFF = "style_off";
    /** The (portlet) registered name. */
    public static final String PARAM_PORTLET_NAME = "portletName";
    
    /** The Servlet context sybstore key for the cached style sheets. */
    public static final String KEY_TRANSFORMER_CACHE = "transformer_cache";
    /** The Servlet context substore key for the cached style sheet URLs. */
    public static final String KEY_STYLEURL_CACHE = "styleURL_cache";
    /** The key part indicating a resource set lookup. */
    public static final String KEY_RESOURCESET_INDICATOR = "$RESOURCE_SET$";
    
    /** The (session) attribute name for the current component redirect URL, what should a component use. */
    public static final String ATTR_COMPONENT_REDIRECT_URL = "agg_component_redirect_url";
    
    /**
     * Attribute names used to pass the aggregation error, its return link and the link text.
     */
    public static final String ATTR_NOVELL_AGGREGATION_ERROR = "NOVELL_AGGREGATION_ERROR";
    
    public static final String ATTR_NOVELL_AGGREGATION_ERROR_LINK = "NOVELL_AGGREGATION_ERROR_LINK";
    
    public static final String ATTR_NOVELL_AGGREGATION_ERROR_LINK_MSG = "NOVELL_AGGREGATION_ERROR_LINK_MSG";
    
    /**
     * Suffix for the attribute holding a portlet's cached content.
     */
    public static final String ATTR_PORTLET_CACHE_CONTENT = "_cachedContent";

}
