/*
 * Gathers the portal layer's shared string constants: lookup keys for manager services, cache
 * holder IDs, configuration and attribute keys, descriptor file names, resource directory names,
 * URL parameter names, category codes and short request keys. Each field is a compile-time
 * constant, so Java inlines its value into every class that uses it, and those classes keep the
 * old value until they are recompiled.
 */
package com.syrorio.portal.api;

import com.syrorio.fw.api.EbiConstants;

/**
 * Fields of an interface are implicitly public, static and final, so every constant here is public
 * even where only static final is written. Extending EbiConstants makes the framework constants
 * visible through this type too, and a field declared here with the same name would hide the
 * inherited one.
 */
public interface EbiPortalConstants extends EbiConstants
	{
	/**
	 * Each manager key is the fully qualified name of a manager interface. Six of them
	 * (personalize, security, user, cache, session, content) name types outside the portal
	 * package. No compiler check ties these strings to the types, so moving or renaming a manager
	 * means editing its string by hand.
	 */
	static final java.lang.String PORTAL_COMPONENT_MGR = "com.syrorio.portal.api.EbiComponentManager";
	static final java.lang.String PORTAL_THEME_MGR = "com.syrorio.portal.api.EbiThemeManager";
	static final java.lang.String PORTAL_OPTION_MGR = "com.syrorio.portal.api.EbiOptionManager";
	static final java.lang.String PORTAL_STYLE_MGR = "com.syrorio.portal.api.EbiStyleManager";
	static final java.lang.String PORTAL_PAGE_MGR = "com.syrorio.portal.api.EbiPageManager";
	static final java.lang.String PORTAL_MGR = "com.syrorio.portal.api.EbiPortalManager";
	static final java.lang.String PORTAL_PERSONALIZE_MGR = "com.syrorio.fw.usermgr.api.EbiPersonalizeManager";
	static final java.lang.String PORTAL_CLUSTER_MGR = "com.syrorio.portal.api.EbiClusterManager";
	static final java.lang.String PORTAL_LAYOUT_MGR = "com.syrorio.portal.api.EbiLayoutManager";
	static final java.lang.String PORTAL_PRESENTATION_MANAGER = "com.syrorio.portal.api.EbiPresentationManager";
	static final java.lang.String PORTAL_SECURITY_MGR = "com.syrorio.fw.security.api.EbiSecurityManager";
	static final java.lang.String PORTAL_USER_MGR = "com.syrorio.fw.usermgr.api.EbiUserManager";
	static final java.lang.String PORTAL_CACHE_MGR = "com.syrorio.fw.api.EbiCacheManager";
	static final java.lang.String PORTAL_SESSION_MGR = "com.syrorio.fw.api.EbiSessionManager";
	static final java.lang.String PORTAL_CONTENT_MGR = "com.syrorio.cm.api.EbiContentManager";

	/**
	 * Descriptor file names carry no directory part.
	 */
	static final java.lang.String PORTAL_THEME_DESCRIPTOR = "theme.xml";
	static final java.lang.String PORTAL_CONTENT_TYPE_DESCRIPTOR = "contenttype-priority.xml";
	
	/**
	 * The shared-page holder's value is spelled "PortalSharePageCacheHolder", and any code
	 * matching it as text must use that exact spelling.
	 */
	static final java.lang.String PORTAL_CACHE_HOLDER_ID = "PortalCacheHolder";
	static final java.lang.String PORTAL_CONTAINER_PAGE_CACHE_HOLDER_ID = "PortalContainerPageCacheHolder";
	static final java.lang.String PORTAL_SHARED_PAGE_CACHE_HOLDER_ID = "PortalSharePageCacheHolder";
	static final java.lang.String PORTAL_GROUP_PAGE_CACHE_HOLDER_ID = "PortalGroupPageCacheHolder";
	
	static final java.lang.String REDIRECT_ON_PARTIAL_REQUEST = "PortalRedirectOnPartialRequest";
	
	/**
	 * All nineteen cache holder IDs in this interface are distinct strings. Keeping any new one
	 * distinct avoids two kinds of entry resolving to the same holder name.
	 */
	static final java.lang.String COMP_INFO_CACHE_HOLDER_ID = "CompInfoCacheHolder";
	static final java.lang.String COMP_CACHE_HOLDER_ID = "CompCacheHolder";
	static final java.lang.String COMP_CATEGORY_CACHE_HOLDER_ID= "CompCategoryCacheHolder";
	
	static final java.lang.String PAGE_INFO_CACHE_HOLDER_ID = "PageInfoCacheHolder";
	static final java.lang.String PAGE_CATEGORY_CACHE_HOLDER_ID = "PageCategoryCacheHolder";

	static final java.lang.String OPTION_INFO_CACHE_HOLDER_ID= "OptionInfoCacheHolder";
	
	static final java.lang.String THEME_INFO_CACHE_HOLDER_ID = "ThemeInfoCacheHolder";
	static final java.lang.String LAYOUT_INFO_CACHE_HOLDER_ID = "LayoutInfoCacheHolder";
	static final java.lang.String LAYOUT_DEF_CACHE_HOLDER_ID = "LayoutDefCacheHolder";
	static final java.lang.String PAGE_CACHE_HOLDER_ID = "PageCacheHolder";
	
	static final java.lang.String STYLE_INFO_CACHE_HOLDER_ID = "StyleInfoCacheHolder";
	static final java.lang.String STYLE_CATEGORY_CACHE_HOLDER_ID = "StyleCategoryCacheHolder";
	static final java.lang.String STYLE_CACHE_HOLDER_ID = "StyleCacheHolder";
	static final java.lang.String STYLEROOT_CACHE_HOLDER_ID = "StyleRootCacheHolder";
	
	static final java.lang.String PORTAL_CATEGORY_INFO_CACHE_HOLDER_ID = "PortalCategoryInfoCacheHolder";

 	//***********************************************************************
	//	Portal Key Constants
	//***********************************************************************

	static final java.lang.String PORTAL_KEY = "_EB_PORTAL_KEY_";
	/**
	 * From here down most values are plain words equal to their purpose, such as "PortalHomePage".
	 * PORTAL_CLASSPATH and PORTAL_DEPLOY_CACHE use dotted names instead, and the two PortalService
	 * keys use a slash-separated path.
	 */
	static final java.lang.String PORTAL_SYS_DB = "PortalDatabaseName";
	static final java.lang.String PORTAL_PATH_ENTRYPOINT_KEY ="PortalPathEntryPointKey";
	static final java.lang.String PORTAL_PATH_PAGE_KEY ="PortalPathPageKey";
	static final java.lang.String PORTAL_PATH_CONTAINER_KEY ="PortalPathContainerKey";
	static final java.lang.String PORTAL_PATH_PAGECONTAINER_KEY ="PortalPathPageContainerKey";
	static final java.lang.String PORTAL_PATH_PAGES_KEY ="PortalPathPagesKey";
	static final java.lang.String PORTAL_PATH_PORTLET_KEY ="PortalPathPortletKey";
	static final java.lang.String PORTAL_PATH_COMP_KEY ="PortalPathCompKey";
	static final java.lang.String PORTAL_PATH_COMPONENT_KEY ="PortalPathComponentKey";
	static final java.lang.String PORTAL_PATH_MYPORTAL_KEY ="PortalPathMyPortalKey";
	static final java.lang.String PORTAL_PERSONALIZE_PATH ="PortalPersonalizePath";
	static final java.lang.String PORTAL_HOME_PAGE = "PortalHomePage";
	static final java.lang.String PORTAL_LOGIN_PAGE = "PortalLoginPage";
	static final java.lang.String PORTAL_NEW_USER_PAGE = "NewUserPage";
	static final java.lang.String PORTAL_WIRELESS_PAGE = "PortalWirelessPage";
	static final java.lang.String PORTAL_DEFAULT_STYLE= "PortalDefaultStyle";
	static final java.lang.String PORTAL_RESP_BUF_SIZE= "PortalResponseBufferSize";
	static final java.lang.String PORTAL_CLASSPATH = "fw.classpath";
	static final java.lang.String PORTAL_DEPLOY_CACHE = "Deployment.directory";
	/**
	 * These two keys are literals that begin with the same text as SERVICE_NAME followed by "/".
	 * Changing SERVICE_NAME does not change them, because they are separate strings.
	 */
	static final java.lang.String PORTAL_MAX_PORTLET_TIMEOUT = "PortalService/MaxPortletTimeout";
	static final java.lang.String PORTAL_WSRP_CONTAINER_ENABLED = "PortalService/enable-WSRP-container";
	
	static final java.lang.String PORTAL_STYLE = "PortalStyle";
	static final java.lang.String PORTAL_CALLING_PAGE = "PortalCallingPage";
	static final java.lang.String PORTAL_CALLING_PAGE_QUERY = "PortalCallingPageQuery";
	static final java.lang.String PORTAL_LAST_MODIFIED = "PortalLastModified";
	static final java.lang.String PORTAL_CURRENT_PID="CurrentPID";
	/**
	 * The value is an empty XML element written as an open and close tag pair, not a plain name.
	 * Searching for the self-closing form <USER_LAYOUT_HERE/> would not find it.
	 */
	static final java.lang.String PORTAL_USERLAYOUT_TAG="<USER_LAYOUT_HERE></USER_LAYOUT_HERE>";
	static final java.lang.String PORTAL_SYS_KEY="PortalSysKey";
	static final java.lang.String PORTAL_SYS_CACHE_KEY="PortalSysCacheKey";
	static final java.lang.String PORTAL_RESOURCE_PATH="PortalResourcePath";
	static final java.lang.String PORTAL_PAGE_XSLT ="PortalPageXSLT";
	static final java.lang.String PORTAL_CONTROLLER_SERVLET_PATH = "PortalControllerServletPath";
	/**
	 * "PID" and PORTAL_CURRENT_PID's "CurrentPID" are different strings, so a value stored under
	 * one key is not found under the other.
	 */
	static final java.lang.String PORTAL_PID_KEY = "PID";
	static final java.lang.String PORTAL_DEFAULT_THEME = "PortalDefaultTheme";
	static final java.lang.String PORTAL_DEFAULT_CONTAINER_PAGE = "PortalDefaultContainerPage";
	static final java.lang.String PORTAL_DEFAULT_SHARED_PAGE = "PortalDefaultSharedPage";
	static final java.lang.String PORTAL_DEFAULT_GROUP_PAGE = "PortalDefaultGroupPage";
	static final java.lang.String PORTAL_DEFAULT_LAYOUT = "PortalDefaultLayout";
	static final java.lang.String PORTAL_DECORATOR_STYLE = "PortalDecoratorStyle";
	static final java.lang.String PORTAL_INTERNET_USER_GROUP_ID = "InternetUsers";
	static final java.lang.String PORTAL_PAC_PATH="PAC";
	static final java.lang.String PORTAL_PMC_PATH="PMC";

	/**
	 * Cache type markers are wrapped in _EB_ and a trailing underscore, the same pattern as
	 * PORTAL_KEY. This sets them apart from the plain-word keys above.
	 */
	static final String PORTAL_CACHE_STYLE_TYPE = "_EB_STYLE_TYPE_";
	static final String PORTAL_CACHE_USER_MYPAGE_TYPE = "_EB_USER_MYPAGE_TYPE_";
	static final String PORTAL_CACHE_PAGE_TYPE = "_EB_PAGE_TYPE_";	
	static final String PORTAL_CACHE_USER_PROFILE_TYPE = "_EB_USER_PROFILE_TYPE_";
	static final String PORTAL_CACHE_USER_PROFILE_STYLEID_TYPE = "_EB_USER_PROFILE_STYLEID_TYPE_";
	static final String PORTAL_CACHE_CORP_PROFILE_TYPE = "_EB_CORP_PROFILE_TYPE_";
	static final String PORTAL_CACHE_GROUP_PROFILE_TYPE = "_EB_GROUP_PROFILE_TYPE_";
	
	/**
	 * Category codes are one or two letters. "C" and "CP" share a first letter, so a comparison
	 * must use the whole string: startsWith("C") is true for both, while equals("C") matches only
	 * the component code.
	 */
	static final String PORTAL_CATEGORY_COMPONENT = "C";
	static final String PORTAL_CATEGORY_PAGE = "P";
	static final String PORTAL_CATEGORY_STYLE = "S";
	static final String PORTAL_CATEGORY_SHAREDPAGE = "SP";
	static final String PORTAL_CATEGORY_CONTAINERPAGE = "CP";
	
	//*******************************************************************************
	// 	Trusted URL Constants
	//*******************************************************************************

	static final java.lang.String PAC_HOME_PAGE_ID = "PacComponentsMain.html";
	/**
	 * Home page IDs are file names with an .html extension, unlike the bare page-name keys above.
	 */
	static final java.lang.String PMC_HOME_PAGE_ID = "PmcFolders.html";


	//*******************************************************************************
	// 	Directory Constants
	//*******************************************************************************

	static final java.lang.String DTD_COMPONENT_JAR = "component_jar_descriptor.dtd";
	/**
	 * The DTD and lib directory names are single names with no separator or base path.
	 */
	static final java.lang.String DTD_DIRECTORY = "DTDs";
	static final java.lang.String LIB_DIRECTORY = "lib";
	static final java.lang.String PORTAL_LAYOUT_MANAGER_PAGE = "LayoutManagerPage";


	
	//*******************************************************************************
	// 	Service Name Constant
	//*******************************************************************************

	public final static String SERVICE_NAME = "PortalService";
	
	//*******************************************************************************
	// 	Configuration Resource Directory Constants
	//*******************************************************************************
	
	static final java.lang.String PORTAL_COMPONENT_DIR = "portal-component";
	/**
	 * Resource directory names follow the portal-<kind> pattern, e.g. portal-component or
	 * portal-device-profile, and the kind may itself contain a hyphen.
	 */
	static final java.lang.String PORTAL_PORTLET_DIR = "portal-portlet";
	static final java.lang.String PORTAL_STYLE_DIR = "portal-style";
	static final java.lang.String PORTAL_PAGE_DIR = "portal-page";
	static final java.lang.String PORTAL_CATEGORY_DIR = "portal-category";
	static final java.lang.String PORTAL_LAYOUT_DIR = "portal-layout";
	static final java.lang.String PORTAL_THEME_DIR = "portal-theme";
	static final java.lang.String PORTAL_OPTION_DIR = "portal-option";
	static final java.lang.String PORTAL_ACTION_DIR = "portal-action";
	static final java.lang.String PORTAL_DEVICE_PROFILE_DIR = "portal-device-profile";
	/**
	 * URL parameter names share the s3- prefix and are whole names: s3-comp and s3-inst are two
	 * separate parameters.
	 */
	static final java.lang.String URL_PARAM_COMPONENT = "s3-comp";
	static final java.lang.String URL_PARAM_INSTANCE = "s3-inst";
	static final java.lang.String URL_PARAM_ACTION = "s3-action";
	static final java.lang.String URL_PARAM_MODE = "s3-mode";	
	
	
	/**
	 * The six category names pair Pac or Pmc with Page, Component or Portlet, in camel case with
	 * no separator.
	 */
	static final java.lang.String PAC_PAGE_CATEGORY = "PacPage";
	static final java.lang.String PAC_COMPONENT_CATEGORY = "PacComponent";
	static final java.lang.String PMC_PAGE_CATEGORY = "PmcPage";
	static final java.lang.String PMC_COMPONENT_CATEGORY = "PmcComponent";	
	static final java.lang.String PAC_PORTLET_CATEGORY = "PacPortlet";
	static final java.lang.String PMC_PORTLET_CATEGORY = "PmcPortlet";
	
	//*************************************************************
	// Administrator Type Constants
	//*************************************************************
	static final java.lang.String ADMIN_TYPE = "adminType";
	
	//***********************************************************************
	//	Key Request Parameters
	//***********************************************************************
	static final java.lang.String PORTAL_Key_07 = "7";
	/**
	 * Key request parameter values are digit strings, not numbers: "7" and "07" are different, and
	 * the two-digit suffix in a field name such as PORTAL_Key_07 is not part of its value.
	 */
	static final java.lang.String PORTAL_Key_01 = "1";
	static final java.lang.String PORTAL_Key_02 = "2";
	static final java.lang.String PORTAL_Key_04 = "4";
	static final java.lang.String PORTAL_Key_03 = "3";

	static final java.lang.String PORTAL_Key_05 = "5";
	static final java.lang.String PORTAL_Key_06 = "6";
	
	/**
	 * These values put "is" before a digit, giving "is4" and "is1", which match the digits of
	 * PORTAL_Key_04 and PORTAL_Key_01.
	 */
	static final java.lang.String IS_PORTAL_KEY_04 = "is4";
	static final java.lang.String IS_PORTAL_KEY_01 = "is1";

	//***********************************************************************
	//	Portal Authentication Property Constants
	//***********************************************************************		
	static final String PORTAL_AUTH_REDIRECT = "authRedirect";
	
	}
