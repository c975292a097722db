package com.syrorio.pages;

/**
* Constants and definitions needed by the AgoPage framework implementation.
* <p>
*/
public class AgoPageConstants 
{ 
	// result states
	public static final int STATUS_CONTINUE            = 1;
	/**
	 * STATUS_RETURN_RESPONSE and STATUS_ERROR are distinct int codes beside STATUS_CONTINUE;
	 * callers compare against these values, so renumbering changes every such comparison.
	 */
	public static final int STATUS_RETURN_RESPONSE     = 2;
	public static final int STATUS_ERROR               = 3;

	/**
	 * These are the result-state strings that go alongside the int status codes above.
	 */
	public static final String STATE_SUCCESS           = "success";
	public static final String STATE_ERROR             = "error";

	/**
	* This is the name of the param for the pipeline definition in the 
	* pageflow-config file.
	*/
	public static final String PFLOW_CONFIG_PIPELINE  = "pipeline";

	/**
	* This is the name of the context param
	* for pageflow configuration information
	*/
	public static final String INIT_PARAM_PAGEFLOW_CONFIG  = "pageflow-config";

	/**
	* This is the name of the context param for log4j info.
	*/
	public static final String INIT_PARAM_LOGGER_CONFIG  = "logger-config";

	// SESSION IDs
	public static final String SESSION_ID_SESSION_XFORMS_MANAGER = "com.syrorio.pages.id-SessionXFormsManager";

	// namespaces
	public static final String XFORMS_NS = "http://www.w3.org/2002/xforms";
	/**
	 * The compiler matches nweb:no-auto-rewrite against this namespace URI, not against the
	 * prefix, so pages may bind any prefix to it.
	 */
	public static final String NWEB_NS = "urn:novell.com/2002/nweb";
	public static final String NWEB_NS_PREFIX = "nweb";

	// element and attribute names of the URL rewrite mappings file
	public static final String URL_TRANSLATE_TAGSET_EL = "TagSet";
	/**
	 * The mappings file must nest Tag elements directly under TagSet elements directly under the
	 * root; the loader matches these on local name and ignores deeper nesting.
	 */
	public static final String URL_TRANSLATE_TAG_EL = "Tag";
	public static final String URL_TRANSLATE_NAMESPACE_ATTR = "namespace-uri";
	public static final String URL_TRANSLATE_NAME_ATTR = "name";
	public static final String URL_TRANSLATE_ATTRNAME_ATTR = "attrname";
	public static final String URL_TRANSLATE_TYPE_ATTR = "type";

	// URL types allowed in the URL rewrite mappings file
	public static final String URL_TYPE_ACTION = "action";
	/**
	 * These three are the only type values the mappings loader accepts; an entry with any other
	 * type is logged and dropped.
	 */
	public static final String URL_TYPE_RESOURCE = "resource";
	public static final String URL_TYPE_RENDER = "render";

	//--- URL rewriting

	/**
	* This is the prefix string embedded in renderable pages for URLs that need to 
	* be rewritten in a href's, form action's, image src's, etc. In the rewrite
	* step, all such URLs are converted to WSRP render, action, or resource URLs as 
	* appropriate.
	*/
	public static final String URL_REWRITING_PREFIX = "wsrp_rewrite";
	/**
	 * A marked URL is PREFIX + "?" + urlType param [+ "&" + rest] + SUFFIX, e.g.
	 * "wsrp_rewrite?wsrp-urlType=render&a=1/wsrp_rewrite". A value that already starts with the
	 * prefix is left alone, so marking is applied once.
	 */
	public static final String URL_REWRITING_SUFFIX = "/wsrp_rewrite";

	/**
	* Name of the nweb: attribute that can be added to an element to indicate it 
	* should not be processed by the URL rewriter.
	*/
	public static final String URL_NO_REWRITING_ATTR = "no-auto-rewrite";

	/**
	* This is the param value embedded in a wsrp rewrite URL to be translated
	* by the engine into a WSRP blocking action URL.
	*/
	public static final String URL_REWRITING_PARAM_ACTION = "wsrp-urlType=blockingAction";

	/**
	* This is the param value embedded in a wsrp rewrite URL to be translated
	* by the engine into a WSRP resource serving URL.
	*/
	public static final String URL_REWRITING_PARAM_RESOURCE = "wsrp-urlType=resource";

	/**
	* This is the param value embedded in a wsrp rewrite URL to be translated
	* by the engine into a WSRP render URL.
	*/
	public static final String URL_REWRITING_PARAM_RENDER = "wsrp-urlType=render";

	/**
	* This is the param name embedded in a wsrp rewrite URL that carries the
	* original URL of a resource URL.
	*/
	public static final String URL_REWRITING_PARAM_URL = "wsrp-url=";

	/**
	* This is the token used by the rewriting process to delimit the render params
	* section of the URL.
	*/
	public static final String URL_REWRITING_PARAMS_BEGIN_TOKEN = "?";

	/**
	* This is separator token for render params.
	*/
	public static final String URL_REWRITING_PARAM_SEPARATOR = "&";

	/**
	* This is the leading token of an inner URL in the current page. Such URLs
	* are left as-is by the rewriting process.
	*/
	public static final String URL_REWRITING_INNER_URL_TOKEN = "#";
}
