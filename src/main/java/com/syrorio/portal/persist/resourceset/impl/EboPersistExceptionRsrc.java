package com.syrorio.portal.persist.resourceset.impl;

import java.util.ListResourceBundle;

/**
 * The properties file class for all persistence Exception classes
 * under com.syrorio.portal.persist package.
 */

public class EboPersistExceptionRsrc extends ListResourceBundle {
	/**
	 * For the ResourceBundleManager's folder location calculations
	 * It should be the class name.
	 */
 	public static String BUNDLE_ID = "com.syrorio.portal.persist.resourceset.impl.EboPersistExceptionRsrc";

	/** set field/list request contains illegal parameter(s) */
	public static final String ERR_ILLEGAL_PARAMS	= 	"1";
	/** failed to get portal configurations */
	public static final String ERR_GET_PORTAL_CONFIG	= 	"2";
	/** failed to get and/or create the Repository Accessor object */
	public static final String ERR_GET_DATA_ACCESS_OBJ	= 	"3";
	/** denied access to this Framework element */
	public static final String ERR_DENY_ACCESS	= 	"4";
	/** the data to be modified is out of sync with the data stored in the persistence layer */
	public static final String ERR_DATA_OUTSYNC = "5";
	/** error: cannot write to a property of a read-only framework element */
	public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "6";
	/** error: null is not allowed for the value to be set */
	public static final String ERR_NULL_NOTALLOWED = "7";
	/** error: cannot set component classname, since it is already defined */
	public static final String ERR_COMPONENT_CLASSNAME_DEFINED = "8";	
	/** error: failed to instantiate a server-lifetime cache holder */
	public static final String ERR_CREATE_CACHE_HOLDER = "9";
	/** failed to instantiate component with name %1 and classname %2 */
	public static final String ERR_CREATE_COMPONENT = "10";
	/** failed to get a user's principal */
	public static final String ERR_GET_PRINCIPAL = "11";

	/** EboComponentManager.getComponentInfo: failed to get component information */
	public static final String ERR_GET_COMPINFO 		= 	"20";
	/** failed to parse the component deployment descriptor */
	public static final String ERR_PARSE_DEPLOY_DESC	= 	"21";
	/** failed to find component information in the component deployment descriptor */
	public static final String ERR_FIND_COMPINFO 		= 	"22";
	/** an error is discovered while retrieving information in the component deployment descriptor */
	public static final String ERR_IN_DEPLOY_DESC = "23";
	/** EboPortalComponentInfo: component class name is missing */
	public static final String ERR_NO_COMP_CLASSNAME = "24";
	/** EboPortalComponentInfo: component display name is missing */
	public static final String ERR_NO_COMP_DISPLAYNAME = "25";
	/** EboPortalComponentInfo: component jar name is missing */
	public static final String ERR_NO_COMP_JAR = "26";

	/** EboStyleManager.getStyle: cannot find the style by component class name %1 and style ID %2 */
	public static final String ERR_ILLEGAL_STYLE_ID		= 	"30";
	/** failed to parse the style xsl */
	public static final String ERR_PARSING_STYLE_XSL	= 	"31";
	/** an I/O error occurred while parsing the style xsl */
	public static final String ERR_IO_STYLE_XSL 		= 	"32";
	/** EoStyleManager.getStyleFromCache: failed to find persistent cache holder */
	public static final String ERR_FIND_CACHE_HOLDER 		= 	"33";
	/** you do not have permission to add/update/remove portal objects, please check with the admin */
	public static final String ERR_PAC_PROTECT_PERMISSION		= 	"34";

	/** EboPageManager: failed to parse the page layout xml */
	public static final String ERR_PARSING_PAGE_LAYOUT		= 	"41";
	/** an I/O error occurred while parsing the page layout xml */
	public static final String ERR_IO_PAGE_LAYOUT 			= 	"42";
	/** failed to find style info in the style descriptor */
	public static final String ERR_FIND_STYLEINFO			= 	"43";
	/** failed to parse the style deployment descriptor */
	public static final String ERR_PARSE_STYLE_DESC			= 	"44";
	/** EboPageInfo.initialize: failed to find page info */
	public static final String ERR_FIND_PAGEINFO				= 	"45";
	/** EboPortalComponentInfo.getInstance: Unable to obtain security delegate */
	public static final String ERR_FIND_SECURITY_CLIENT		= 	"46";

	/** Unable to parse option xml */
	public static final String ERR_PARSE_OPTION_DESC			= 	"47";

	/** Unable to parse roles in layout xml */
	public static final String ERR_PARSE_ROLES_LAYOUT_DESC		= 	"48";

	/** Unable to parse category xml */
	public static final String ERR_PARSE_CATEGORY_DESC		= 	"49";


	//Declare the exception IDs and their associated messages
	static final Object[][] contents = new Object[][] { 
		{ ERR_ILLEGAL_PARAMS, "Got illegal parameter(s)." },
		{ ERR_GET_PORTAL_CONFIG, "Failed to get portal configurations." },
		{ ERR_GET_DATA_ACCESS_OBJ, "Failed to get Repository Accessor object." },
		{ ERR_DENY_ACCESS, "Denied access to this framework element." },
		{ ERR_DATA_OUTSYNC, "The data to be modified is out of sync with the data stored in the database."},
		{ ERR_ILLEGAL_WRITE_FOR_READONLY, "Error: cannot modify properties of a readonly framework element."},
		{ ERR_NULL_NOTALLOWED, "Error: null is not allowed for the value to be set."},
		{ ERR_COMPONENT_CLASSNAME_DEFINED, "Error: cannot set component classname, since it is already defined." },		
		{ ERR_CREATE_CACHE_HOLDER, "Error: failed to instantiate a server-lifetime cache holder."},
		{ ERR_CREATE_COMPONENT, "EboComponentManager.getComponent: failed to instantiate component %1 with classname %2."},
		{ ERR_GET_PRINCIPAL, "EboComponentManager.getComponent: failed to get principal for the session."},
		{ ERR_GET_COMPINFO, "EboComponentManager.getComponentInfo: failed to get component information."}, 
		{ ERR_PARSE_DEPLOY_DESC, 
		"EboPortalComponentInfo.initialize: failed to parse the component deployment descriptor"},		
		{ ERR_FIND_COMPINFO, 
		"EboPortalComponentInfo.initialize: failed to find component info in the component deployment descriptor."},		
		{ ERR_IN_DEPLOY_DESC, "EboPortalComponentInfo.initialize: an error is discovered in the component deployment descriptor."},
		{ ERR_NO_COMP_CLASSNAME, "EboPortalComponentInfo: component class name is missing."},
		{ ERR_NO_COMP_DISPLAYNAME, "EboPortalComponentInfo: component display name is missing."},
		{ ERR_NO_COMP_JAR, "EboPortalComponentInfo: component jar name is missing."},		
		{ ERR_ILLEGAL_STYLE_ID, 
		"EboStyleManager.getStyle: cannot find the style by component class name %1 and style ID %2."},
		{ ERR_PARSING_STYLE_XSL, 
		"EboStyleManager.getStyle: failed to parse the style xsl by component class name %1 and style ID %2."},
		{ ERR_IO_STYLE_XSL, 
		"EboStyleManager.getStyle: an I/O error occurred while parsing the style xsl by component class name %1 and style ID %2."},
		{ ERR_FIND_CACHE_HOLDER, "EoStyleManager.getStyleFromCache: failed to find persistent cache holder."},
		{ ERR_PAC_PROTECT_PERMISSION, 
		"You do not have permission to add/update/remove portal objects. Please check with the administrator."},		
		{ ERR_PARSING_PAGE_LAYOUT, 
		"EboPageManager.getPage: failed to parse the page layout xml by pageID %1."},
		{ ERR_IO_PAGE_LAYOUT, 
		"EboPageManager.getPage: an I/O error occurred while parsing the page layout xml by pageID %1."},
		{ ERR_FIND_STYLEINFO, "EboStyleInfo.initialize: failed to find style info in the style descriptor."},
		{ ERR_PARSE_STYLE_DESC, "EboStyleInfo.initialize: failed to parse the component deployment descriptor"},
		{ ERR_FIND_PAGEINFO, "EboPageInfo.initialize: failed to find page info."},
		{ ERR_FIND_SECURITY_CLIENT, "EboPortalComponentInfo.getInstance: Unable to obtain security delegate."},
		{ ERR_PARSE_OPTION_DESC, "Unable to parse option xml descriptor."},
		{ ERR_PARSE_ROLES_LAYOUT_DESC, "Unable to parse roles in layout xml descriptor."},
		{ ERR_PARSE_CATEGORY_DESC, "Unable to parse category descriptor."}
	};

	/**
	 * returns the ID and associated message contents
	 * @return array containing the exception IDs
	 */
	public Object[][] getContents() {
		// ListResourceBundle builds its key lookup from this array, so each ID string must appear
		// at most once and every ID declared above needs a row here for its message to be found.
		// The message texts carry %1 and %2 placeholders that callers fill from a replacement
		// array, in that order: ERR_CREATE_COMPONENT receives the component name as %1 and the
		// class name as %2. The array itself is returned, not a copy, so callers share it with the
		// bundle.
		return contents;
	}

}
