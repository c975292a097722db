/*
 * Holds only constants, no methods, shared by code that reads component descriptors, builds URLs
 * and parses container pages. They fall into descriptor element names (ENTITY_), property keys
 * (PROP_), cache levels, dp_ names, MIME type strings, reserved parameter names, rule parameter
 * type names, and markers and attribute names for component tags in pages. Several values repeat
 * across groups, so meaning comes from where a string is used, not from the string itself.
 */
package com.syrorio.portal.api;

/**
 * Some constants for working with components.
 */
public interface EbiComponentConstants {

    public static final String ENTITY_PORTAL_JAR                  = "portal-jar";
    
	public static final String ENTITY_COMPONENT_JAR               = "component-jar";

	public static final String ENTITY_COMPONENTS                  = "components";

	/**
	 * Descriptor code matching this element must use its value "portal-portlet"; the constant name
	 * itself does not appear in the data.
	 */
	public static final String ENTITY_COMPONENT                   = "portal-portlet";

	public static final String ENTITY_ROLES                       = "security-roles";

	public static final String ENTITY_ROLE                        = "security-role";

	public static final String ENTITY_ROLEMAP                     = "security-role-map";

	public static final String ENTITY_ROLEMAP_ENTRY               = "role-map-entry";

	public static final String ENTITY_ACL                         = "access-control-list";

	public static final String ENTITY_ACL_ENTRY                   = "acl-entry";

	public static final String ENTITY_BUSINESS_RULES              = "business-rules";

	public static final String ENTITY_RULES                       = "rules";

	public static final String ENTITY_RULE                        = "rule";

	public static final String ENTITY_CONDITIONS_ACTIONS          = "conditions-actions";

	public static final String ENTITY_STYLES                      = "xsl-styles";

	public static final String ENTITY_STYLE                       = "xsl-style";

	public static final String ENTITY_DEFAULTS                    = "defaults";

	public static final String ENTITY_DEFAULT                     = "default";

	public static final String ENTITY_DEPENDENTJARS               = "jars";

	/**
	 * Same value "name" as PROP_STYLE_NAME and PROP_DEFAULT_NAME, so a bare key cannot tell a
	 * component, style or default apart.
	 */
	public static final String PROP_COMPONENT_DISPLAYNAME         = "name";

	public static final String PROP_COMPONENT_DESC                = "descr";

	public static final String PROP_COMPONENT_CLASSNAME           = "class-name";

	public static final String PROP_COMPONENT_ALIAS               = "alias";

	/**
	 * Uses "jar-filename", distinct from the element name held in ENTITY_COMPONENT_JAR.
	 */
	public static final String PROP_COMPONENT_JAR                 = "jar-filename";

	public static final String PROP_COMPONENT_PROPSHEET_CLASS     = "property-sheet-class";

	public static final String PROP_COMPONENT_JSP_PATH            = "jsp-path";

	public static final String PROP_COMPONENT_LIFETIME            = "lifetime";

	public static final String PROP_COMPONENT_PERSONALIZABLE      = "personalizable";

	public static final String PROP_COMPONENT_TITLEBAR            = "enable-title-bar";

	public static final String PROP_COMPONENT_DEFAULT_STYLEID     = "default-xsl";

	/**
	 * Cache settings are plain ints 0, 1 and 2, with off at 0, so any nonzero value among these
	 * means one of the two caching modes.
	 */
	public static final int    COMPONENT_AUTO_CACHE_SERVER        = 2;

	public static final int    COMPONENT_AUTO_CACHE_SESSION       = 1;

	public static final int    COMPONENT_AUTO_CACHE_OFF           = 0;

	public static final String PROP_COMPONENT_JAR_LINKS           = "jsp-jar-links";

	public static final String PROP_COMPONENT_ELEMENT_LIST        = "el";

	public static final String PROP_STYLE_NAME                    = "name";

	public static final String PROP_STYLE_DESCRIPTION             = "description";

	public static final String PROP_STYLE_FILE                    = "file-name";

	public static final String PROP_STYLE_MEDIA                   = "media-type";

	public static final String PROP_DEFAULT_NAME                  = "name";

	public static final String PROP_DEFAULT_VALUE                 = "value";

	public static final String PROP_COMPONENT_COORD_CLASSNAME     = "coordinator-class-name";

	/**
	 * DP_BLOCK, DP_ACTION and the six DP_ACTION_ values all start with "dp_", so a prefix check
	 * alone cannot tell one from another.
	 */
	public static final String DP_BLOCK                           = "dp_block";

	public static final String DP_ACTION                          = "dp_action";

	public static final String DP_ACTION_REFRESH                  = "dp_refresh";

	public static final String DP_ACTION_FIRST                    = "dp_first";

	public static final String DP_ACTION_LAST                     = "dp_last";

	public static final String DP_ACTION_PREVIOUS                 = "dp_previous";

	public static final String DP_ACTION_NEXT                     = "dp_next";

	public static final String DP_ACTION_INIT                     = "dp_init";

	public static final String MIME_TYPE_WML                      = "text/vnd.wap.wml";

	public static final String MIME_TYPE_XML                      = "text/xml";

	public static final String MIME_TYPE_XMLDOM                   = "dom/xml";

	public static final String MIME_TYPE_XHTML                    = "text/xhtml";

	public static final String MIME_TYPE_HTML                     = "text/html";

	/**
	 * Compared as plain strings, this value carries a charset parameter, so an equals test against
	 * MIME_TYPE_HTML fails for it and a prefix test is needed to treat both as HTML.
	 */
	public static final String MIME_TYPE_HTML_UTF8				 = "text/html; charset=UTF-8";
	
	public static final String MIME_TYPE_DEVICE_PROFILING         = "text/device.profiling";

    /**
     * Has no slash, unlike the other MIME_TYPE_ values, so code that splits a type on "/" gets a
     * single part.
     */
    public static final String MIME_TYPE_REDIRECT                 = "com.novell.afw.REDIRECT";

    public static final String MIME_TYPE_NONVISUAL                  = "text/nonvisual";


	/**
	 * Reserved parameter name, identifies the component id
	 */
	public static final String PARAM_COMPONENTID                  = "C";

	/**
	 * Reserved parameter name, identifies the component instance ID
	 */
	public static final String PARAM_INSTANCE_ID                  = "I";

	/**
	 * Special parameter name, contains additional URL parameters to be passed back to component when executed.
	 */
	public static final String PARAMS                    		  = "PARAMS";


	/**
	 * Type names are capitalised words; String.equals is case-sensitive, so "string" does not
	 * match RULE_PARAM_STRING_TYPE.
	 */
	public static final String RULE_PARAM_STRING_TYPE             = "String";

	public static final String RULE_PARAM_INTEGER_TYPE            = "Integer";

	public static final String RULE_PARAM_REAL_TYPE               = "Real";

	public static final String RULE_PARAM_BOOLEAN_TYPE            = "Boolean";

	/**
	 * Attribute name for component and element in data definitions that specifies corresponding element in container page descriptions.
	 */
	public static final String TAG_ATTRIB_NAME                    = "NAME";

	/**
	 * Attribute name for element in data definitions that uniquely identifies element in data definition and container page.
	 */
	public static final String TAG_ATTRIB_ID                      = "ID";

	/**
	 * S3 tag notation, used in data definitions and container page templates to mark replacable blocks.
	 */
	public static final String COMPONENT_TAG                      = "<S3COMP";

	/**
	 * A second marker form, beginning with a square bracket and ending in a plus sign rather than
	 * the angle bracket of COMPONENT_TAG; a search for one form does not find the other.
	 */
	public static final String COMPONENT_TAG_OLD                  = "[S3COMP+";

	/**
	 * Component tag in container pages
	 */
	public static final String XML_ELEMENT_COMPONENT              = "s3-component";

	/**
	 * Lower-case "id", while TAG_ATTRIB_ID is upper-case "ID"; XML attribute names are
	 * case-sensitive, so the two name different attributes.
	 */
	public static final String XML_ATTRIBUTE_ID                   = "id";

	public static final String XML_ATTRIBUTE_INSTANCE             = "instance";
	
}
