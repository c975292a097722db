/*
 * Serves one portal's settings and stores, caches and secures the page layouts behind it: per-user
 * portal info, user pages and user components, plus shared, container and group pages and their
 * categories. The constructor reads the settings once from servlet init parameters and framework
 * config into m_properties, and the getters read them from there. Loads try a cache first, then a
 * persistence provider keyed by portal ID and names, and then fill the cache. Writes go through
 * the same provider, require exactly one changed record, and then refresh or evict session,
 * whiteboard, server-lifetime and global caches. Layout file updates arrive through stateChanged,
 * which evicts cached pages built on the changed layout.
 */
package com.syrorio.portal.manager;

import com.novell.afw.portal.aggregation.EboPortalAggregationHelper;
import com.novell.afw.portal.api.EbiPortalCategoryManager;
import com.novell.afw.portal.persist.jdbc.impl.EboPersistRsrc;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.persist.resourceset.api.EbiRsElementMeta;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.persist.userservice.api.EbiUsvcPersistenceProvider;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceBinding;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.portal.api.EbiCategoryInfo;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiGroupPageInfo;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalConstants;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.api.EbiUserComponentInfo;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;
import com.syrorio.portal.persist.resourceset.impl.EboCategoryInfo;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.security.Principal;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * This class is responsible for retrieving and maintaining general portal information
 * and more specifically storing and retrieving user, shared, container and group page
 * information.
 */
public class EboPortalManager implements EbiPortalManager, EbiPortalConstants, EbiStateChangeListener {
  protected static final String g_xml_header = "<?xml version=\"1.0\"?>";
  protected static final boolean DEBUG = false;
  /**
   * Resource bundle IDs. g_bdlid is used for the messages of thrown exceptions and g_bdlid2 for
   * info log messages. The short keys passed with them ("1", "70", "str11" and so on) are looked
   * up in those bundles.
   */
  protected static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;
  protected static final String g_bdlid2 = EboMsgRsrc.BUNDLE_ID;
  protected static final String g_bdlid3 = EboPersistRsrc.BUNDLE_ID;
  /**
   * Joins the parts of every cache key built here. For example, "UserPageInfoCache" + "." + portal
   * "main" + "." + "News" gives "UserPageInfoCache.main.News".
   */
  protected static final String g_cacheDel = ".";
  /**
   * Marker put in the session under a component key plus ".NoInfo" when persistence has no such
   * user component. Repeat lookups then return null without a load. addUserComponentInfo and the
   * remove methods delete the marker.
   */
  protected static final String NO_INFO = "NoInfo";
  /**
   * List cache keys. The container and shared lists are stored in their server-lifetime holders
   * under "ContainerPageInfoCache." or "SharedPageInfoCache." plus this name. The user page list
   * is stored under USERPAGES_CACHEKEY as is, in the request whiteboard.
   */
  protected static final String CONTAINERPAGES_CACHEKEY = "ContainerPagesList";
  protected static final String SHAREDPAGES_CACHEKEY = "SharedPagesList";
  protected static final String USERPAGES_CACHEKEY = "UserPagesList";

  protected EbiLog m_log;

  /**
   * Server-lifetime caches of single pages and page lists, created on first use by the
   * get...CacheHolder methods. stateChanged reads these fields directly and skips any that is
   * still null.
   */
  protected EbiSrvLifetimeCacheHolder m_containerPageCacheHolder;
  protected EbiSrvLifetimeCacheHolder m_sharedPageCacheHolder;
  protected EbiSrvLifetimeCacheHolder m_groupPageCacheHolder;
  /**
   * Category infos, created in the constructor and filled by the category getters with read-only
   * instances keyed by category name.
   */
  protected EbiCacheHolder m_categoryInfoCache;

  /**
   * Configuration filled once in the constructor. It holds mostly String init parameters, which
   * are null when absent, plus an Integer timeout and a Boolean WSRP flag taken from framework
   * config.
   */
  protected HashMap m_properties;
  /**
   * Context name at construction time. The persistence keys use context.getContextName() of each
   * call instead.
   */
  protected String m_portalID;

  /**
   * Collaborators fetched on first use and then reused; see getRsrcMgr, getSecurityDelegate,
   * getSecurityMetaDelegate and resolveLayoutDifferences.
   */
  protected EboRsrcBundleMgr m_rsrcMgr;
  private EbiSecurityDelegate m_secDelegate;
  private EbiSecurityMetaDelegate m_secMetaDelegate;
  private EbiLayoutManager m_layoutManager;

  public String getManagerName() {
    return "com.syrorio.portal.api.EbiPortalManager";
  }

  /**
   * Returns the path, url, or name (fully qualified class name) of the decorator
   * style to be used for portlet windows.
   * @param context the portal context.
   * @return String - the path, url, or name (fully qualified class name) of the decorator
   * style used for portlet windows.
   */
  public String getPortalDecoratorStyle(EbiPortalContext context) {
    return (String)m_properties.get("PortalDecoratorStyle");
  }

/**
* Returns the full type name of the page with the given name.
*/
public String getPageType(String pageName) {
	String pageType = "com.syrorio.portal.api.EbiSharedPageInfo";
	if (pageType != null) {
   	  // Only the "up_" prefix is tested. "up_News" yields the user page type, while "News" or any
   	  // other name yields the shared page type, so group and container pages are never reported
   	  // here. pageName must not be null because startsWith is called on it.
   	  if (pageName.startsWith("up_")) {
		  pageType = "com.syrorio.portal.api.EbiUserPageInfo";
	  } 
	} 
	return pageType;
}


public String getPageType(EbiPageLayoutInfo layout)
{
	// The type is decided at run time. Any EbiUserPageInfo is reported as a user page, and every
	// other layout, container and group pages included, is reported as shared.
	String pageType = "com.syrorio.portal.api.EbiSharedPageInfo";
	if (layout instanceof EbiUserPageInfo)
	{
		pageType = "com.syrorio.portal.api.EbiUserPageInfo";
	}
	return pageType;
}

  /**
   * Returns the id of the portal.
   * This is a value unique to this portal.
   * @return String portalID of portal.
   */
  public String getPortalID() {
    return m_portalID;
  }


  /**
   * Returns the default theme to be used when a theme cannot be resolved.
   * @param context the portal context.
   * @return String the default theme.
   */
  public String getPortalDefaultTheme(EbiPortalContext context) {
    return (String)m_properties.get("PortalDefaultTheme");
  }

  /**
   * Returns the default layout to be used when a layout cannot be resolved.
   * @param context the portal context.
   * @return String the default layout.
   */
  public String getPortalDefaultLayout(EbiPortalContext context) {
    return (String)m_properties.get("PortalDefaultLayout");
  }

  /**
   * Returns the default container page to be used when a page cannot
   * be resolved.
   * @param context the portal context.
   * @return String the default container page.
   */
  public String getPortalDefaultContainerPage(EbiPortalContext context) {
    return (String)m_properties.get("PortalDefaultContainerPage");
  }

  /**
   * Returns the default shared page layout to be used when a page is not specified.
   * @param context the portal context.
   * @return String the default shared page layout.
   */
  public String getPortalDefaultSharedPage(EbiPortalContext context) {
    return (String)m_properties.get("PortalDefaultSharedPage");
  }


  /**
   * Returns the default group page layout to be used when a page is not specified.
   * @param context the portal context.
   * @return String the default group page layout.
   */
  public String getPortalDefaultGroupPage(EbiPortalContext context) {
    return (String)m_properties.get("PortalDefaultGroupPage");
  }

  /**
   * Returns the login page URL.
   * @param context the portal context.
   * @return String the login page URL.
   */
  public String getLoginPageURL(EbiPortalContext context) {
    String loginPageURL = (String)m_properties.get("PortalLoginPage");
    // Keywords in the configured value are replaced first. The portal URL is then built with the
    // context URL key and value from getContextURL. getNewUserPageURL follows the same three steps
    // for NewUserPage.
    String urlKeyWithValue = EboPortalUrlHelper.getContextURL(context);
    loginPageURL = EboPortalUrlHelper.replaceAllKeywordStrings(context, loginPageURL);
    return EboPortalUrlHelper.getPortalUrl(context, loginPageURL, urlKeyWithValue);
  }


  /**
   * Returns the raw init parameter, without the keyword replacement and URL building done by
   * getLoginPageURL.
   */
  public String getLoginPage(EbiPortalContext context) { return (String)m_properties.get("PortalLoginPage"); }


  public String getNewUserPage(EbiPortalContext context) { return (String)m_properties.get("NewUserPage"); }

  /**
   * Returns the wireless page name.
   * @param context the portal context.
   * @return String the wireless page.
   */
  public String getWirelessPageName(EbiPortalContext context) { return "up_" + m_properties.get("PortalWirelessPage"); }

  /**
   * Returns the new user page URL.
   * The value can be a URI or contain key words of the portal url query.
   * @param context the portal context.
   * @return String the new user page.
   */
  public String getNewUserPageURL(EbiPortalContext context) {
    String newUserPageURL = (String)m_properties.get("NewUserPage");
    String urlKey = EboPortalUrlHelper.getContextURL(context);
    newUserPageURL = EboPortalUrlHelper.replaceAllKeywordStrings(context, newUserPageURL);
    return EboPortalUrlHelper.getPortalUrl(context, newUserPageURL, urlKey);
  }


  /**
   * Returns the portal home page.
   * Value can contain keywords which are replaced in url queries.
   * @param context the portal context.
   * @return String the default portal page.
   */
  public String getPortalHomePageURL(EbiPortalContext context) {
    String homePage = (String)m_properties.get("PortalHomePage");
    homePage = EboPortalUrlHelper.replaceAllKeywordStrings(context, homePage);
    // Built from the request's context path rather than through getPortalUrl. For example, context
    // path "/portal" and a PortalHomePage of "home.jsp" give "/portal/home.jsp".
    return new StringBuffer().append(context.getHttpServletRequest().getContextPath()).append("/").append(homePage).toString();
  }



  public String getPortalHomePage(EbiPortalContext context) { return (String)m_properties.get("PortalHomePage"); }





  /**
   * Returns the style sheet name used to retrieve backgrounds, background images,
   * background colors/styles which are used to display custom themes.
   * @param context the portal context.
   * @return String the style sheet name.
   */
  public String getPortalDefaultStyle(EbiPortalContext context) {
    return (String)m_properties.get("PortalDefaultStyle");
  }


  /**
   * Returns the portal entry point key.
   * @param context the portal context.
   * @return String the portal entry point key.
   */
  public String getPortalPathEntryPointKey(EbiPortalContext context) {
    // The default applies only when the init parameter is absent (null); an empty value is
    // returned as it is. The page, container, page-container and portlet key getters use "pg",
    // "cn", "pgcn" and "portlet" the same way. The comp, component, pages and my-portal keys have
    // no default and can return null.
    String portalKey = (String)m_properties.get("PortalPathEntryPointKey");
    if (portalKey == null)
    {
      portalKey = "portal";
    }
    return portalKey;
  }


  /**
   * Returns the portal page key used to uniquely identify a page in the url path.
   * @param context the portal context.
   * @return String the portal page key.
   */
  public String getPortalPathPageKey(EbiPortalContext context) {
    String pageKey = (String)m_properties.get("PortalPathPageKey");
    if (pageKey == null)
    {
      pageKey = "pg";
    }
    return pageKey;
  }

  /**
   * Returns the portal page container key used to uniquely identify a container page in
   * the url path.
   * @param context the portal context.
   * @return String the portal container key.
   */
  public String getPortalPathContainerPageKey(EbiPortalContext context) {
    String containerPageKey = (String)m_properties.get("PortalPathContainerKey");
    if (containerPageKey == null)
    {
      containerPageKey = "cn";
    }
    return containerPageKey;
  }

  /**
   * Returns the key path used to uniquely idenitfy a page container within
   * a page in the url path.
   * @param context the portal context.
   * @return String the portal page container key.
   */
  public String getPortalPathPageContainerKey(EbiPortalContext context) {
    String pageContainerKey = (String)m_properties.get("PortalPathPageContainerKey");
    if (pageContainerKey == null)
    {
      pageContainerKey = "pgcn";
    }
    return pageContainerKey;
  }

  /**
   * Returns the key path used to uniquely idenitfy a portlet within
   * a page in the url path.
   * @param context the portal context.
   * @return String the portal portlet key.
   */
  public String getPortalPathPortletKey(EbiPortalContext context) {
    String portletKey = (String)m_properties.get("PortalPathPortletKey");
    if (portletKey == null)
    {
      portletKey = "portlet";
    }
    return portletKey;
  }

  /**
   * Returns the key path used to uniquely idenitfy portal components within
   * a page in the url path.
   * @param context the portal context.
   * @return String the portal component key.
   */
  public String getPortalPathCompKey(EbiPortalContext context) {
    return (String)m_properties.get("PortalPathCompKey");
  }

  /**
   * Returns the key path used to uniquely idenitfy portal components within
   * a page in the url path.
   * @param context the portal context.
   * @return String the portal component key.
   */
  public String getPortalPathComponentKey(EbiPortalContext context) {
    return (String)m_properties.get("PortalPathComponentKey");
  }


  /**
   * Returns the key path used to uniquely idenitfy portal pages in the url path.
   * @param context the portal context.
   * @return String the portal pages key.
   */
  public String getPortalPathPagesKey(EbiPortalContext context) {
    return (String)m_properties.get("PortalPathPagesKey");
  }

  /**
   * Returns the default path naming the user portal.
   * @param context the portal context.
   * @return String the My Portal url path.
   */
  public String getPortalPathMyPortalKey(EbiPortalContext context) {
    return (String)m_properties.get("PortalPathMyPortalKey");
  }




  /**
   * Returns the path, url, name of the portal page XSL template.
   * @param context the portal context.
   * @return String the path, url, name of the page template xsl.
   */
  public String getPortalPageXSLT(EbiPortalContext context) {
    return (String)m_properties.get("PortalPageXSLT");
  }


  /**
   * Returns the resource url for the portal being used.
   * @param context the portal context.
   * @return String the resource url.
   */
  public String getPortalResourceURL(EbiPortalContext context) {
    String resourceURL = (String)m_properties.get("PortalResourcePath");
    // A URL is built only when PortalResourcePath is set and does not contain the literal
    // $RESOURCE_URL$ token. Otherwise null is returned, so callers must handle null.
    if (resourceURL != null && resourceURL.indexOf("$RESOURCE_URL$") == -1) {
      String urlKeyWithValue = EboPortalUrlHelper.getContextURL(context);
      return EboPortalUrlHelper.getPortalUrl(context, EboPortalUrlHelper.replaceAllKeywordStrings(context, resourceURL), urlKeyWithValue);
    }
    else
      return null;
  }


  /**
   * Returns the configured resource path for the portal being used.
   * @param context the portal context.
   * @return String the resource path.
   */
  public String getPortalResourcePath(EbiPortalContext context) {
    return (String)m_properties.get("PortalResourcePath");
  }

  /**
   * Returns the portal controller servlet path.
   * @param context the portal context.
   * @return String the portal controller servlet path.
   */
  public String getPortalControllerServletPath(EbiPortalContext context) {
    return (String)m_properties.get("PortalPathEntryPointKey");
  }

  public int getMaxTimeOut(EbiPortalContext context) {
  	// The constructor always puts an Integer under this key: 0 when the config value is missing or
  	// not a number. The unboxing therefore always finds a value.
  	return ((Integer) m_properties.get("PortalService/MaxPortletTimeout")).intValue();
  }

  public boolean isWSRPContainerEnabled(EbiPortalContext context) {
  	// The Boolean comes from Boolean.valueOf in the constructor. It is true only when the config
  	// value is "true" in any letter case.
  	return ((Boolean) m_properties.get("PortalService/enable-WSRP-container")).booleanValue();
  }

  public EbiUserPortalInfo getUserPortalInfo(EbiPortalContext context) throws EboUnrecoverableSystemException, EboSecurityException {
    // Resolves the signed-in user and delegates to the UUID variant. With no user info it throws
    // message "70" rather than returning null.
    if (context == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if (userInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "70");
    }
    return getUserPortalInfo(context, userInfo.getUserUUID());
  }

  /**
   * Gets the portal information for the given user.
   */
  public EbiUserPortalInfo getUserPortalInfo(EbiPortalContext context, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (context == null || userUUID == null || userUUID.length() == 0) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUserPortalInfo userPortalInfo = null;
    EbiUserInfo userInfo = null;
    // The portal ID is the context name of this call. It scopes both the session key and the
    // persistence key.
    String portalId = context.getContextName();

    userInfo = EboUserHelper.getUserInfo(context);

    // The session caches only the signed-in user's portal info, under
    // "UserPortalInfoCache.<portalId>". A call for another user's UUID skips that cache and always
    // loads from persistence.
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userUUID))) {
      userPortalInfo = (EbiUserPortalInfo)getSessionValue(context, (new StringBuffer("UserPortalInfoCache")).append(g_cacheDel).append(portalId).toString());
      if (userPortalInfo != null) {
        if (m_log.isInfo()) {
          m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str1", userPortalInfo.toString(), null));
        }
        return userPortalInfo;
      }
    }

    // The persistence key combines PortalID and UserIID, so there is one record per user per
    // portal.
    EbiKey key = new EboKey();
    String name = "PortalID";
    key.setKeyValue(name, portalId);

    name = "UserIID";
    key.setKeyValue(name, userUUID);

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserPortalInfo";
    provider = getPersistenceProvider(className);

    userPortalInfo = (EbiUserPortalInfo) provider.load(context, className, getElementMeta(className), key);
    if (userPortalInfo != null) {
      if ((userInfo != null) && (userInfo.getUserUUID().equals(userUUID)))
      {
        setSessionValue(context, (new StringBuffer("UserPortalInfoCache")).append(g_cacheDel).append(portalId).toString(), userPortalInfo);
      }
    }
    else {
      // Nothing stored yet: a new info is built, given defaults and persisted at once. The first
      // read for a user therefore creates their record as a side effect.
      try
      {
        userPortalInfo = (EbiUserPortalInfo) EboFactory.getElement(className);
      }
      catch(EboFactoryException ex)
      {
        // If this cannot be done there is no need to continue.
        throw new EboRuntimeException(ex, ex.getMessage());
      }

      userPortalInfo.setPortalID(context.getContextName());
      userPortalInfo.setUserUUID(userUUID);
      // Logon to sample provides a way to set the user portal info.
      if (userInfo != null && (userInfo.getUserID()).equalsIgnoreCase("sample")) {
    	  // A user whose ID equals "sample", in any case, gets fixed group page and default user
    	  // page names before the record is stored.
    	  userPortalInfo.setGroupPageName("DefaultGroupPage");
    	  userPortalInfo.setDefaultUserPageName("SamplePage1");
      }
      // addUserPortalInfo also puts the info in the session for the signed-in user, under the same
      // key as the setSessionValue below.
      addUserPortalInfo(context, userPortalInfo);
      if ((userInfo != null) && (userInfo.getUserUUID().equals(userUUID))) {
        setSessionValue(context, (new StringBuffer("UserPortalInfoCache")).append(g_cacheDel).append(portalId).toString(), userPortalInfo);
      }
    }
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str1", userPortalInfo.toString(), null));
    }
    return userPortalInfo;
  }

  public EbiUserPortalInfo createUserPortalInfo(EbiPortalContext context)
  {
    // Builds an unsaved info for this portal. The user UUID is left unset when no user is signed
    // in, and nothing is persisted until addUserPortalInfo.
    EbiUserPortalInfo userPortalInfo = null;
    String className = "com.syrorio.portal.api.EbiUserPortalInfo";
    try
    {
      userPortalInfo = (EbiUserPortalInfo) EboFactory.getElement(className);
    }
    catch(EboFactoryException ex)
    {
      throw new EboRuntimeException(ex, ex.getMessage());
    }

    try {
      userPortalInfo.setPortalID(context.getContextName());
      String userUUID = EboUserHelper.getUserUUID(context);
      if (userUUID != null) {
        userPortalInfo.setUserUUID(userUUID);
      }
    } catch (EboException ex) {
      throw new EboRuntimeException(ex, ex.getMessage());
    }

    return userPortalInfo;
  }

  public void addUserPortalInfo(EbiPortalContext context, EbiUserPortalInfo userPortalInfo) throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (context == null || userPortalInfo == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

	String className = "com.syrorio.portal.api.EbiUserPortalInfo";
    EbiUsvcPersistenceProvider provider = (EbiUsvcPersistenceProvider) getPersistenceProvider(className);

    // createNew builds the backing framework element, which is attached to the info before create
    // is called. Every add method in this class does these two steps before create.
    EbiFrameworkElement fwElement = provider.createNew(context, userPortalInfo);
    ((EbiUsvcElement)userPortalInfo).setUserServiceElement(fwElement);

    int result = provider.create(context, userPortalInfo);

    // The provider returns the number of records written. Anything but exactly 1 is logged and
    // raised as unrecoverable, and the session cache is then left untouched.
    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str4", userPortalInfo.getUserUUID(), userPortalInfo.getPortalID()));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "71", userPortalInfo.getUserUUID(), null);
    }

    // The saved info becomes the session copy only when it belongs to the signed-in user.
    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userPortalInfo.getUserUUID())))
    {
      String portalId = context.getContextName();
      setSessionValue(context, (new StringBuffer("UserPortalInfoCache")).append(g_cacheDel).append(portalId).toString(), userPortalInfo);
    }
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str3", userPortalInfo.toString(), null));
    }
  }

  public void modifyUserPortalInfo(EbiPortalContext context, EbiUserPortalInfo userPortalInfo) throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (context == null || userPortalInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserPortalInfo";
    provider = getPersistenceProvider(className);

    String portalId = context.getContextName();

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);

	// For the signed-in user, the stored copy is loaded before the store so the old default page
	// names can be compared afterwards. For other users no comparison is made.
	String userUUID = (userInfo != null) ? userInfo.getUserUUID() : null;
  EbiUserPortalInfo cachedUserPortalInfo = null;
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userPortalInfo.getUserUUID())))
    {
    	EbiKey key = new EboKey();
      	key.setKeyValue("PortalID", portalId);
      	key.setKeyValue("UserIID", userUUID);
       cachedUserPortalInfo = (EbiUserPortalInfo) provider.load(context, className, getElementMeta(className), key);
    }

    int result = provider.store(context, userPortalInfo);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str6", userPortalInfo.toString(), null));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "72", userPortalInfo.getUserUUID(), null);
    }

    if ((userInfo != null) && (userInfo.getUserUUID().equals(userPortalInfo.getUserUUID()))) {
      // After the store the session copy is replaced, so later reads by this user see the new
      // values without a load.
      setSessionValue(context, (new StringBuffer("UserPortalInfoCache")).append(g_cacheDel).append(userPortalInfo.getPortalID()).toString(), userPortalInfo);
      // Null names become "", so a change from null to empty does not count. For example, an old
      // default of "Home" and a new one of "News" differ and clear the current page below, while
      // an old null and a new "" do not.
      String oldDefaultPage = cachedUserPortalInfo.getDefaultPageName();
      if (oldDefaultPage == null)
        oldDefaultPage = "";
      String oldDefaultContainerPage = cachedUserPortalInfo.getDefaultContainerPageName();
      if (oldDefaultContainerPage == null)
        oldDefaultContainerPage = "";

      String updatedDefaultPage = userPortalInfo.getDefaultPageName();
      if (updatedDefaultPage == null)
        updatedDefaultPage = "";

      String updatedDefaultContainerPage = userPortalInfo.getDefaultContainerPageName();
      if (updatedDefaultContainerPage == null)
        updatedDefaultContainerPage = "";

      if (oldDefaultPage.equals(updatedDefaultPage) == false)
      {
        // the 'default' page has changed.  Clear the current page cache so the system will load up the new default page
        EboPortalAggregationHelper.clearCurrentPage(context);
      }

      // Same rule for the default container page: when it differs, the aggregation helper's
      // current container page is cleared.
      if (oldDefaultContainerPage.equals(updatedDefaultContainerPage) == false)
      {
        EboPortalAggregationHelper.clearCurrentContainerPage(context);
      }
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str5", userPortalInfo.toString(), null));
    }
  }

  public void removeUserPortalInfo(EbiPortalContext context, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (context == null || userUUID == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // The record is removed by PortalID and UserIID. When it is the signed-in user's record, the
    // session copy is dropped too, so the next getUserPortalInfo loads again and, finding nothing,
    // creates a fresh record.
    EbiKey key = new EboKey();
    String portalId = context.getContextName();
    key.setKeyValue("PortalID", portalId);
    key.setKeyValue("UserIID", userUUID);

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserPortalInfo";
    provider = getPersistenceProvider(className);

    int result = provider.remove(context, className, getElementMeta(className), key);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str8", userUUID, null));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "73", userUUID, null);
    }

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userUUID)))
    {
      String portalId1 = context.getContextName();
      removeSessionValue(context, (new StringBuffer("UserPortalInfoCache")).append(g_cacheDel).append(portalId1).toString());
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str7", userUUID, context.getContextName()));
    }
  }

    /**
* Returns a value indicating whether the specified page is valid for the
* current user.
*/
public boolean isValidPageLayout(EbiPortalContext context, String name, String type)
	throws EboUnrecoverableSystemException, EboSecurityException {
	// Only user and group page types are checked here; shared, container and any other type string
	// return false. type must not be null and is compared ignoring case.
	if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiUserPageInfo")) {
		return isValidUserPage(context, name);
	}
	else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiGroupPageInfo")) {
		return isValidGroupPage(context, name);			
	}
	
	return false;
    
}//end isValidPageLayout
	  
/**
* Gets the layout info for the specified page.
*/
public EbiPageLayoutInfo getPageLayoutInfo(EbiPortalContext context, String name, String type)
  throws EboUnrecoverableSystemException, EboSecurityException {
	if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiUserPageInfo")) {
			// User pages are looked up for the signed-in user's UUID. An unknown type string
			// yields null rather than an exception.
			return getUserPageInfo(context, EboUserHelper.getUserUUID(context), name);
	}
	else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiSharedPageInfo")) {
		return getSharedPageInfo(context, name);
	}
    else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiContainerPageInfo")) {
		return getContainerPageInfo(context, name);	
	}
	else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiGroupPageInfo")) {
		return getGroupPageInfo(context, name);		
	}
	else
		return null;
    
}//end getPageLayoutInfo
    
/**
* Creates an empty layout info.
*/
public EbiPageLayoutInfo createPageLayoutInfo(EbiPortalContext context, String type) {

	 // Returns an unsaved object of the matching type, prepared by the type's create method, or
	 // null for an unknown type.
	 if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiUserPageInfo")) {
		return createUserPageInfo(context);
	}
	else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiSharedPageInfo")) {
		return createSharedPageInfo(context);
	}
    else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiContainerPageInfo")) {
		return createContainerPageInfo(context);	
	}
	 else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiGroupPageInfo")) {
		return createGroupPageInfo(context);		
	}
	else
		return null;

}//end createPageLayoutInfo
    
/**
* Adds the specified layout info.
*/
public void addPageLayoutInfo(EbiPortalContext context, EbiPageLayoutInfo layoutInfo)  throws EboUnrecoverableSystemException, EboSecurityException {

  // The first matching interface wins, so the order of these checks decides how an object
  // implementing several of them is handled. A layout of any other type is ignored without error;
  // modifyPageLayoutInfo dispatches the same way.
  if (layoutInfo instanceof com.syrorio.portal.api.EbiUserPageInfo){
    addUserPageInfo(context,(EbiUserPageInfo)layoutInfo);
  }//end if user page
  else if (layoutInfo instanceof com.syrorio.portal.api.EbiSharedPageInfo)
  {
    addSharedPageInfo(context,(EbiSharedPageInfo)layoutInfo);
  }//end if sharedpage
  else if (layoutInfo instanceof com.syrorio.portal.api.EbiContainerPageInfo)
  {
    addContainerPageInfo(context,(EbiContainerPageInfo)layoutInfo);
  }//end if containerpage
  else if (layoutInfo instanceof com.syrorio.portal.api.EbiGroupPageInfo)
  {
    addGroupPageInfo(context,(EbiGroupPageInfo)layoutInfo);
  }//end if grouppage

}//end addPageLayoutInfo

    
/**
* Modifies the specified layout info.
*/
public void modifyPageLayoutInfo(EbiPortalContext context, EbiPageLayoutInfo layoutInfo)
  throws EboUnrecoverableSystemException, EboSecurityException {
	
  if (layoutInfo instanceof com.syrorio.portal.api.EbiUserPageInfo){
    modifyUserPageInfo(context,(EbiUserPageInfo)layoutInfo);
  }//end if user page
  else if (layoutInfo instanceof com.syrorio.portal.api.EbiSharedPageInfo)
  {
    modifySharedPageInfo(context,(EbiSharedPageInfo)layoutInfo);
  }//end if sharedpage
  else if (layoutInfo instanceof com.syrorio.portal.api.EbiContainerPageInfo)
  {
    modifyContainerPageInfo(context,(EbiContainerPageInfo)layoutInfo);
  }//end if containerpage
  else if (layoutInfo instanceof com.syrorio.portal.api.EbiGroupPageInfo)
  {
    modifyGroupPageInfo(context,(EbiGroupPageInfo)layoutInfo);
  }//end if grouppage
	
}//end modifyPageLayoutInfo
    
/**
* Removes the specified layout info.
*/
public void removePageLayoutInfo(EbiPortalContext context, String name, String type) throws EboUnrecoverableSystemException, EboSecurityException
{
  // The type is compared ignoring case. User pages are removed for the signed-in user's UUID, and
  // an unknown type does nothing.
  if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiUserPageInfo"))
  {
    removeUserPageInfo(context,EboUserHelper.getUserUUID(context),name);
  }//end if user pageinfo
  else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiSharedPageInfo"))
  {
    removeSharedPageInfo(context, name);
  }//end if shared pageinfo
  else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiContainerPageInfo"))
  {
    removeContainerPageInfo(context,name);
  }//end if container pageinfo
  else if (type.equalsIgnoreCase("com.syrorio.portal.api.EbiGroupPageInfo"))
  {
    removeGroupPageInfo(context,name);
  }//end if grouppageinfo
}//end removePageLayoutInfo

  public boolean isValidUserPage(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    // A page counts as valid when it can be loaded for the signed-in user. A missing user makes
    // getUserPageInfo throw rather than return false.
    EbiUserPageInfo userPageInfo = getUserPageInfo(context, pageName);
    return userPageInfo != null;
  }


  /**
   * Gets the layout information for a page from persistence based on the
   * current user.
   */
  public EbiUserPageInfo getUserPageInfo(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || pageName == null || pageName.length() == 0) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if (userInfo == null) {
      throw new EboSecurityException(null, getRsrcMgr(), g_bdlid, "70");
    }

    return getUserPageInfo(context, userInfo.getUserUUID(), pageName);
  }

  public EbiUserPageInfo getUserPageInfo(EbiPortalContext context, String userUUID, String pageName)
    throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (context == null || userUUID == null || userUUID.length() == 0 || pageName == null || pageName.length() == 0) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // Names may arrive as "up_" plus a URL-encoded name. For example, "up_My%20Page" becomes
    // "My%20Page" and then "My Page", the form used in both the session key and the UserPageName
    // key.
    String strippedPageName = decodeUserPageName(pageName);
    String convertedPageName = convertPageName(strippedPageName);

    EbiUserPageInfo userPageInfo = null;

    String portalId = context.getContextName();

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);

    if (userInfo!=null)
    {
      // Only the signed-in user's pages are cached, under "UserPageInfoCache.<portalId>.<converted
      // name>". Pages of any other user always come from persistence.
      if ((userInfo.getUserUUID()).equals(userUUID))
        {
        userPageInfo = (EbiUserPageInfo)getSessionValue(context, (new StringBuffer("UserPageInfoCache")).append(g_cacheDel).append(portalId).
                                                         append(g_cacheDel).append(convertedPageName).toString());
        if (userPageInfo!=null)
          {
          if (m_log.isInfo())
            {
            m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str11", userPageInfo.toString(), null));
            }
          return userPageInfo;
        }//end if userPageInfo is not null
      }//end if userUUIDs match
    }//end if userInfo is not null

    EbiKey key = new EboKey();
    String name = "UserIID";
    key.setKeyValue(name, userUUID);

    name = "PortalID";
    key.setKeyValue(name, portalId);

    name = "UserPageName";
    key.setKeyValue(name, convertedPageName);

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserPageInfo";
    provider = getPersistenceProvider(className);

    userPageInfo = (EbiUserPageInfo) provider.load(context, className, getElementMeta(className), key);

    // A loaded page is checked against its layout's section list before it is cached, so cache
    // hits return the resolved copy.
    if (userPageInfo != null) {
      //set the layout information to be correct based on the underlying layout
      userPageInfo = (EbiUserPageInfo)resolveLayoutDifferences(context, userPageInfo);
      // The copy is cached only when the page belongs to the signed-in user. A page loaded for
      // another user is returned without being cached.
      if (userInfo!=null)
        {
        if ((userInfo.getUserUUID()).equals(userUUID))
          {
          setSessionValue(context, (new StringBuffer("UserPageInfoCache")).append(g_cacheDel).append(portalId).
                              append(g_cacheDel).append(convertedPageName).toString(), userPageInfo);
        }//end if userUUID match
      }//end if user info is not null

      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str11", userPageInfo.toString(), null));
      }
    }

    return userPageInfo;
  }

  public EbiUserPageInfo[] getUserPageInfoList(EbiPortalContext context) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if (userInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "70");
    }

    return getUserPageInfoList(context, userInfo.getUserUUID());
  }

  public EbiUserPageInfo[] getUserPageInfoList(EbiPortalContext context, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (context == null || userUUID == null || userUUID.length() == 0) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUserPageInfo[] userPageInfoList = null;

    // The list is cached in the request whiteboard under the single key USERPAGES_CACHEKEY, which
    // holds no user UUID. Every user page add, modify and remove flushes it.
    EbiWhiteboard wb = ((EbiContext)context).getEbiWhiteboard();
    //check cache first
    if (wb.hasValue(USERPAGES_CACHEKEY))
      userPageInfoList = (EbiUserPageInfo[])wb.getValue(USERPAGES_CACHEKEY);
    else
    {
      EbiKey key = new EboKey();
      key.setKeyValue("UserIID", userUUID);
      key.setKeyValue("PortalID", context.getContextName());

      EbiPersistenceProvider provider = null;
      Collection userPageInfoCollection = null;
      String className = "com.syrorio.portal.api.EbiUserPageInfo";
      provider = getPersistenceProvider(className);
      userPageInfoCollection = provider.loadMultiple(context, className, getElementMeta(className), key);
      // A null collection leaves the result null and caches nothing. An empty collection gives,
      // and caches, an empty array.
      if (userPageInfoCollection != null)
      {
        userPageInfoList = new EbiUserPageInfo[userPageInfoCollection.size()];
        userPageInfoCollection.toArray(userPageInfoList);
        //put in cache
        wb.setValue(USERPAGES_CACHEKEY,userPageInfoList);

      }//end if userPageInfoCollection is not null
    }//end else list not cached in whiteboard

    return userPageInfoList;
  }

  /**
   * Bare factory instance with no portal, user or layout set. The context variant below fills
   * these in.
   */
  public EbiUserPageInfo createUserPageInfo() {
    EbiUserPageInfo userPageInfo = null;
    String className = "com.syrorio.portal.api.EbiUserPageInfo";
    try
    {
      userPageInfo = (EbiUserPageInfo) EboFactory.getElement(className);
    }
    catch(EboFactoryException ex)
    {
      throw new EboRuntimeException(ex, ex.getMessage());
    }

    return userPageInfo;
  }

  public EbiUserPageInfo createUserPageInfo(EbiPortalContext context)
  {
    EbiUserPageInfo userPageInfo = null;
    String className = "com.syrorio.portal.api.EbiUserPageInfo";
    try
    {
      userPageInfo = (EbiUserPageInfo) EboFactory.getElement(className);
    }
    catch(EboFactoryException ex)
    {
      throw new EboRuntimeException(ex, ex.getMessage());
    }

    try {
      userPageInfo.setPortalID(context.getContextName());
      String userUUID = EboUserHelper.getUserUUID(context);
      if (userUUID != null) {
        userPageInfo.setUserUUID(userUUID);
      }
	  // New user pages start with the portal's default layout, taken from the PortalDefaultLayout
	  // init parameter.
	  userPageInfo.setPortalLayoutID(context,getPortalDefaultLayout(context));
    } catch (EboException ex) {
      throw new EboRuntimeException(ex, ex.getMessage());
    }

    return userPageInfo;
  }

  public void addUserPageInfo(EbiPortalContext context, EbiUserPageInfo userPageInfo) throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (context == null || userPageInfo == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUsvcPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserPageInfo";
    provider = (EbiUsvcPersistenceProvider)getPersistenceProvider(className);

    EbiFrameworkElement fwElement = provider.createNew(context, userPageInfo);
    ((EbiUsvcElement)userPageInfo).setUserServiceElement(fwElement);

    // User UUID, portal ID and page name must all be non-empty, or message "83" is thrown. The
    // check runs after createNew, so a rejected page already has its framework element attached
    // but nothing is written.
    if ((userPageInfo.getUserUUID() == null || userPageInfo.getUserUUID().length() == 0) || (userPageInfo.getPortalID() == null || userPageInfo.getPortalID().length() == 0) || (userPageInfo.getPageName() == null || userPageInfo.getPageName().length() == 0)) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "83");
    }

	// An empty layout ID falls back to the default layout. Unlike createUserPageInfo, this uses
	// the setter without a context.
	String layoutID = userPageInfo.getPortalLayoutID();
	if (layoutID == null || layoutID.length() == 0)
		userPageInfo.setPortalLayoutID(getPortalDefaultLayout(context));

    int result =  provider.create(context, userPageInfo);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str14", new String[] {userPageInfo.getUserUUID(), userPageInfo.getPageName(), userPageInfo.getPortalID()}));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "74", userPageInfo.getUserUUID(), userPageInfo.getPageName());
    }

    //clear cache
    flushWhiteBoard(context, USERPAGES_CACHEKEY);
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str13", userPageInfo.toString(), null));
    }
  }

  public void modifyUserPageInfo(EbiPortalContext context, EbiUserPageInfo userPageInfo) throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (context == null || userPageInfo == null) {
        throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserPageInfo";
    provider = getPersistenceProvider(className);
    // The descriptor is read only for the info log line and does not affect the store.
    String userPageDescriptor = userPageInfo.getUserPageDescriptor();

    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str19", userPageDescriptor, null));
    }

    int result = provider.store(context, userPageInfo);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str16", userPageInfo.toString(), null));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "75", userPageInfo.getUserUUID(), userPageInfo.getPageName());
    }

    // After a successful store the session copy is dropped rather than replaced, so the next
    // getUserPageInfo reloads the page and resolves its layout again.
    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userPageInfo.getUserUUID())))
    {
      removeSessionValue(context, (new StringBuffer("UserPageInfoCache")).append(g_cacheDel).append(userPageInfo.getPortalID()).
                         append(g_cacheDel).append(userPageInfo.getPageName()).toString());
    }

    try{

		//flush the page from cache
		EbiCacheHolder localCache =(EbiCacheHolder) ((EbiContext)context).getEbiSession();
		// Rendered pages are kept in the session under layout type + page name + device name; for
		// example, type T, page "News" and device D give "TNewsD". Errors here are only printed,
		// so a failed eviction does not undo the stored change.
		StringBuffer buffer = new StringBuffer().append(userPageInfo.getPageLayoutType());
		String cacheKey = buffer.append(userPageInfo.getPageName()).append(context.getCurrentDevice().getName()).toString();
		localCache.removeObjectInCache(cacheKey);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

    //clear whiteboard
    flushWhiteBoard(context, USERPAGES_CACHEKEY);
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str15", userPageInfo.toString(), null));
    }
  }

  public void removeAllUserPageInfos(EbiPortalContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    // Does nothing when no user is signed in, instead of throwing. removeUserPageInfo,
    // removeAllUserComponentInfos and removeUserComponentInfo without a UUID behave the same way.
    String userUUID = EboUserHelper.getUserUUID(context);
    if (userUUID != null) {
      removeAllUserPageInfos(context, userUUID);
    }
  }

  public void removeAllUserPageInfos(EbiPortalContext context, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || userUUID == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // Session copies are cleared only when the pages belong to the signed-in user, because only
    // that user's pages are cached in the session.
    boolean isRemovingUserPages = false;

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userUUID))) {
      isRemovingUserPages = true;
    }

    // The list drives one remove per page, in list order. The first failure throws, and the pages
    // removed before it stay removed.
    EbiUserPageInfo[] userPageInfoList = getUserPageInfoList(context, userUUID);
    if (userPageInfoList == null || userPageInfoList.length == 0) {
      return;
    }

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserPageInfo";
    provider = getPersistenceProvider(className);
    String portalId = context.getContextName();
    for (int index = 0; index < userPageInfoList.length; index++) {
      EbiKey key = new EboKey();
      key.setKeyValue("UserIID", userUUID);
      key.setKeyValue("PortalID", portalId);

      String pageName = userPageInfoList[index].getPageName();
      key.setKeyValue("UserPageName", pageName);
      int result = provider.remove(context, className, getElementMeta(className), key);
      if (result != 1) {
        if (m_log.isInfo()) {
          m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str18", new String[] {userUUID, pageName, portalId}));
        }
        throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "76", userUUID, null);
      }
      if (isRemovingUserPages) {
        removeSessionValue(context, (new StringBuffer("UserPageInfoCache")).append(g_cacheDel).append(portalId).
                           append(g_cacheDel).append(pageName).toString());
      }
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str17", new String[] {userUUID, pageName, portalId}));
      }
    }
    //clear cache
    flushWhiteBoard(context, USERPAGES_CACHEKEY);
  }

  public void removeUserPageInfo(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    String userUUID = EboUserHelper.getUserUUID(context);
    if (userUUID != null) {
      removeUserPageInfo(context, userUUID, pageName);
    }
  }

  public void removeUserPageInfo(EbiPortalContext context, String userUUID, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || userUUID == null || pageName == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    //load the specific page info which is to be removed to check whether the page contains portlets
    EbiUserPageInfo userPageInfo = getUserPageInfo(context, userUUID, pageName);
    // A missing page returns without error. The page is loaded before the removal because its
    // section XML is needed afterwards to release the component instances it references.
    if (userPageInfo==null)
      return;

    EbiKey key = new EboKey();
    String portalId = context.getContextName();
    // The key uses the same "up_"-stripped, %20-decoded name as getUserPageInfo, so "up_My%20Page"
    // removes "My Page".
    String convertedPageName = convertPageName(decodeUserPageName(pageName));
    key.setKeyValue("UserPageName", convertedPageName);

    String name = "PortalID";
    key.setKeyValue(name, context.getContextName());

    key.setKeyValue("UserIID", userUUID);

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserPageInfo";
    provider = getPersistenceProvider(className);

    int result = provider.remove(context, className, getElementMeta(className), key);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str18", new String[] {userUUID, pageName, portalId}));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "76", userUUID, pageName);
    }


    //remove the user component references of the page's portlets
    EbiUserComponentInfo userComponentInfo = null;
    // Every component node in every section has "id" and "instance" attributes. The instance is
    // removed from that user's component info, which is then stored again. Nodes without
    // attributes are skipped, and components with no stored info are left alone.
    String[] sectionIDs = userPageInfo.getSectionIDs();
    for(int i=0; i<sectionIDs.length;i++)
    {
      //get the components of the section
      NodeList nodeList = userPageInfo.getComponentsBySection(sectionIDs[i]);
      if(nodeList==null || nodeList.getLength()<=0)
        continue;
      for(int j=0; j< nodeList.getLength();j++)
      {
        Node componentNode = nodeList.item(j);
        NamedNodeMap attributes = componentNode.getAttributes();
        if (attributes != null)
        {
        	// The id attribute names the user component; it is the same value getUserComponentInfo
        	// uses as the component name.
        	String componentID =  attributes.getNamedItem("id").getNodeValue();
        	String instance	=  attributes.getNamedItem("instance").getNodeValue();
          //load user component info and remove reference by instance
          userComponentInfo = getUserComponentInfo(context, userUUID, componentID);
          //remove the component instance reference
          if (userComponentInfo!=null)
          {
            userComponentInfo.removeComponentInstance(instance);
            //persist the updated component
            modifyUserComponentInfo(context, userComponentInfo);
          }
        }//end if attributes != null
      }//end iterating the component nodes
    }//end iterating sections

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userUUID))) {
      removeSessionValue(context, (new StringBuffer("UserPageInfoCache")).append(g_cacheDel).append(portalId).
                         append(g_cacheDel).append(convertedPageName).toString());
    }

    try
    {
      // Unlike modifyUserPageInfo, this rendered-page key starts with the user page class name
      // rather than getPageLayoutType().
      EbiCacheHolder localCache =(EbiCacheHolder) ((EbiContext)context).getEbiSession();
      StringBuffer buffer = new StringBuffer("com.syrorio.portal.api.EbiUserPageInfo");
      String cacheKey = buffer.append(pageName).append(context.getCurrentDevice().getName()).toString();
      localCache.removeObjectInCache(cacheKey);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    //clear cache
    flushWhiteBoard(context, USERPAGES_CACHEKEY);

    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str17", new String[] {userUUID, pageName, portalId}));
    }
  }

  public EbiUserComponentInfo getUserComponentInfo(EbiPortalContext context, String componentName) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || componentName == null || componentName.length() == 0) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if (userInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "70");
    }

    return getUserComponentInfo(context, userInfo.getUserUUID(), componentName);
  }

  public EbiUserComponentInfo getUserComponentInfo(EbiPortalContext context, String userUUID, String componentName) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || userUUID == null || userUUID.length() == 0 || componentName == null || componentName.length() == 0) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUserComponentInfo userCompInfo = null;

    String portalId = context.getContextName();

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userUUID)))
    {
      // For the signed-in user, a cached info is returned first. Failing that, a NoInfo marker
      // returns null without any persistence call.
      userCompInfo = (EbiUserComponentInfo)getSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(portalId).
                                                           append(g_cacheDel).append(componentName).toString());
      if (userCompInfo != null) {
        if (m_log.isInfo()) {
          m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str21", userCompInfo.toString(), null));
        }
        return userCompInfo;
      }
      else
      {
        // The marker key is the component key plus ".NoInfo". For example,
        // "UserComponentInfoCache.main.Weather.NoInfo" holds the string "NoInfo".
        String lookupStr = (String)getSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(portalId).
                           append(g_cacheDel).append(componentName).append(g_cacheDel).append(NO_INFO).toString());
        if (lookupStr != null && lookupStr.equals(NO_INFO))
        {
          return null;
        }
      }
    }

    EbiKey key = new EboKey();
    String name = "UserIID";
    key.setKeyValue(name, userUUID);

    name = "PortalID";
    key.setKeyValue(name, portalId);

    name = "ComponentName";
    key.setKeyValue(name, componentName);

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserComponentInfo";
    provider = getPersistenceProvider(className);

    userCompInfo = (EbiUserComponentInfo) provider.load(context, className, getElementMeta(className), key);

    if (userCompInfo != null) {
      if ((userInfo != null) && (userInfo.getUserUUID().equals(userUUID)))
      {
        setSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(portalId).
                            append(g_cacheDel).append(componentName).toString(), userCompInfo);
      }
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str21", userCompInfo.toString(), null));
      }
    }
    else
    {
      // A miss stores the NoInfo marker, so later lookups return null until addUserComponentInfo
      // or a remove method deletes it.
      setSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(portalId).
                            append(g_cacheDel).append(componentName).append(g_cacheDel).append(NO_INFO).toString(), NO_INFO);
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str22", new String[] {userUUID, componentName, portalId}));
      }
    }

    return userCompInfo;
  }

  public EbiUserComponentInfo[] getUserComponentInfoList(EbiPortalContext context) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if (userInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "70");
    }

    return getUserComponentInfoList(context, userInfo.getUserUUID());
  }

  public EbiUserComponentInfo[] getUserComponentInfoList(EbiPortalContext context, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || userUUID == null || userUUID.length() == 0) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUserComponentInfo[] userCompInfoList = null;

    // Not cached: each call loads every component record of the user in this portal. The result is
    // null when the provider returns null.
    EbiKey key = new EboKey();
    key.setKeyValue("UserIID", userUUID);

    String name = "PortalID";
    key.setKeyValue(name, context.getContextName());

    EbiPersistenceProvider provider = null;
    Collection userCompInfoCollection = null;
    String className = "com.syrorio.portal.api.EbiUserComponentInfo";
    provider = getPersistenceProvider(className);
    userCompInfoCollection = provider.loadMultiple(context, className, getElementMeta(className), key);
    if (userCompInfoCollection != null) {
      userCompInfoList = new EbiUserComponentInfo[userCompInfoCollection.size()];
      userCompInfoCollection.toArray(userCompInfoList);
    }
    return userCompInfoList;
  }

  /**
   * Bare factory instance. The context variant below also sets the portal ID and, when a user is
   * signed in, the user UUID.
   */
  public EbiUserComponentInfo createUserComponentInfo() {
    EbiUserComponentInfo userCompInfo = null;
    String className = "com.syrorio.portal.api.EbiUserComponentInfo";
    try
    {
      userCompInfo = (EbiUserComponentInfo)EboFactory.getElement(className);
    }
    catch(EboFactoryException ex)
    {
      throw new EboRuntimeException(ex, ex.getMessage());
    }
    return userCompInfo;
  }

  public EbiUserComponentInfo createUserComponentInfo(EbiPortalContext context) {
    EbiUserComponentInfo userCompInfo = null;
    String className = "com.syrorio.portal.api.EbiUserComponentInfo";
    try
    {
      userCompInfo = (EbiUserComponentInfo)EboFactory.getElement(className);
    }
    catch(EboFactoryException ex)
    {
      throw new EboRuntimeException(ex, ex.getMessage());
    }
    try {
      userCompInfo.setPortalID(context.getContextName());
      String userUUID = EboUserHelper.getUserUUID(context);
      if (userUUID != null) {
        userCompInfo.setUserUUID(userUUID);
      }
    } catch (EboException ex) {
      throw new EboRuntimeException(ex, ex.getMessage());
    }

    return userCompInfo;
  }

  public void addUserComponentInfo(EbiPortalContext context, EbiUserComponentInfo userCompInfo) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || userCompInfo == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiUsvcPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserComponentInfo";
    provider = (EbiUsvcPersistenceProvider)getPersistenceProvider(className);

    EbiFrameworkElement fwElement = provider.createNew(context, userCompInfo);
    ((EbiUsvcElement)userCompInfo).setUserServiceElement(fwElement);

    int result = provider.create(context, userCompInfo);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str24", new String[] {userCompInfo.getUserUUID(), userCompInfo.getComponentName(), userCompInfo.getPortalID()}));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "77", userCompInfo.getUserUUID(), userCompInfo.getComponentName());
    }

    // Only the NoInfo marker is removed. The new info is not cached, so the next lookup loads it
    // from persistence.
    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userCompInfo.getUserUUID())))
    {
      removeSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(context.getContextName()).
                         append(g_cacheDel).append(userCompInfo.getComponentName()).append(g_cacheDel).append(NO_INFO).toString());
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str23", userCompInfo.toString(), null));
    }
  }

  public void modifyUserComponentInfo(EbiPortalContext context, EbiUserComponentInfo userCompInfo) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || userCompInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserComponentInfo";
    provider = getPersistenceProvider(className);

    String componentDescriptor = userCompInfo.getUserComponentDescriptor();
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str29", componentDescriptor, null));
    }

    int result = provider.store(context, userCompInfo);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str26", new String[] {userCompInfo.getUserUUID(), userCompInfo.getComponentName(), userCompInfo.getPortalID()}));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "78", userCompInfo.getUserUUID(), userCompInfo.getComponentName());
    }

    // The stored info replaces the session copy for the signed-in user, so later lookups need no
    // load.
    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userCompInfo.getUserUUID())))
    {
      setSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(userCompInfo.getPortalID()).
                          append(g_cacheDel).append(userCompInfo.getComponentName()).toString(), userCompInfo);
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str25", userCompInfo.toString(), null));
    }
  }

  public void removeAllUserComponentInfos(EbiPortalContext context) throws EboUnrecoverableSystemException, EboSecurityException {
    String userUUID = EboUserHelper.getUserUUID(context);
    if (userUUID != null) {
      removeAllUserComponentInfos(context, userUUID);
    }
  }

  public void removeAllUserComponentInfos(EbiPortalContext context, String userUUID) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || userUUID == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // The list is loaded first to return early when nothing exists, and to know which session keys
    // to clear afterwards.
    EbiUserComponentInfo[] userComponentInfoList = getUserComponentInfoList(context, userUUID);
    if (userComponentInfoList == null || userComponentInfoList.length == 0) {
      return;
    }

    String portalId = context.getContextName();
    EbiKey key = null;
    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserComponentInfo";
    provider = getPersistenceProvider(className);
    // The key holds only UserIID and PortalID, so one remove call deletes every component of the
    // user in this portal.
    key = new EboKey();
    key.setKeyValue("UserIID", userUUID);

    String name = "PortalID";
    key.setKeyValue(name, portalId);

    int result = provider.remove(context, className, getElementMeta(className), key);
    // Several records may be deleted at once, so only a count below 1 is treated as a failure.
    if (result < 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str26", new String[] {userUUID, null, portalId}));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "79", userUUID, null);
    }
    //clear component cache for user
    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if (userInfo != null)
    {
      if ((userInfo.getUserUUID()).equals(userUUID))
      {
        // For each listed name, both the cached info and the NoInfo marker are removed, so nothing
        // stale answers a later lookup.
        String componentName = "";
        for (int count = 0; count < userComponentInfoList.length; count++)
        {
          componentName = (userComponentInfoList[count]).getComponentName();
          removeSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(context.getContextName()).
           append(g_cacheDel).append(componentName).toString());
          removeSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(context.getContextName()).
           append(g_cacheDel).append(componentName).append(g_cacheDel).append(NO_INFO).toString());
          if (m_log.isInfo()) {
            m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str27", new String[] {userUUID, componentName, portalId}));
          }
        }
      }//end if isCurrentUser
    }//end if userInfo is not null
  }

  public void removeUserComponentInfo(EbiPortalContext context, String componentName) throws EboUnrecoverableSystemException, EboSecurityException {
    String userUUID = EboUserHelper.getUserUUID(context);
    if (userUUID != null) {
      removeUserComponentInfo(context, userUUID, componentName);
    }
  }

  public void removeUserComponentInfo(EbiPortalContext context, String userUUID, String componentName) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || userUUID == null || componentName == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // Removes by user, portal and component name. Afterwards both session entries for the
    // component are cleared, so a later lookup reaches persistence.
    EbiKey key = new EboKey();
    String portalId = context.getContextName();
    key.setKeyValue("UserIID", userUUID);

    String name = "PortalID";
    key.setKeyValue(name, portalId);

    name = "ComponentName";
    key.setKeyValue(name, componentName);

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiUserComponentInfo";
    provider = getPersistenceProvider(className);

    int result = provider.remove(context, className, getElementMeta(className), key);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str26", new String[] {userUUID, componentName, portalId}));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "79", userUUID, componentName);
    }

    //clear cache
    EbiUserInfo userInfo = EboUserHelper.getUserInfo(context);
    if ((userInfo != null) && (userInfo.getUserUUID().equals(userUUID))) {
      removeSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(context.getContextName()).
                         append(g_cacheDel).append(componentName).toString());
      removeSessionValue(context, (new StringBuffer("UserComponentInfoCache")).append(g_cacheDel).append(context.getContextName()).
                         append(g_cacheDel).append(componentName).append(g_cacheDel).append(NO_INFO).toString());
    }

    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str27", new String[] {userUUID, componentName, portalId}));
    }
  }

    public boolean isValidGroupPage(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
        // Valid means loadable with access. A page the caller may not read throws
        // EboSecurityException rather than returning false.
        EbiGroupPageInfo page = getGroupPageInfo(context, pageName);
        return page != null;
    }

	
    public EbiGroupPageInfo getGroupPageInfo(EbiPortalContext context, String pageName)
            throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (context == null || pageName == null || pageName.length() == 0) {
            throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
        }

        EbiGroupPageInfo pageInfo = null;
        String portalId = context.getContextName();

        // Group pages are cached server-wide under "GroupPageInfoCache.<portalId>.<page>", with no
        // user part. The access check below therefore runs on cache hits too.
        EbiCacheHolder cacheHolder = (EbiCacheHolder)getGroupPageCacheHolder(context);
        pageInfo = (EbiGroupPageInfo)cacheHolder.getObjectInCache((new StringBuffer("GroupPageInfoCache")).append(g_cacheDel).append(portalId).append(g_cacheDel).append(pageName).toString());
        if (pageInfo != null)
        {
                // make sure we have access rights to this page
                boolean hasAccess = getSecurityDelegate().userHasAccessRight(context, "READ", pageInfo.getGroupPageUUID(), "com.syrorio.fw.api.EbiGroupPreferenceInfo" );
                // Access is granted by READ on the page UUID, checked as type
                // EbiGroupPreferenceInfo, or by CREATE on the PortalGroupPages admin node. Without
                // either, message "4" is thrown.
                hasAccess = hasAccess || checkGroupPageAdminAccess(context, "CREATE");
                if (hasAccess == false) {
                    throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
                }

                if (m_log.isInfo()) {
                    m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str31", pageInfo.toString(), null));
                }
                return pageInfo;
        }

        EbiKey key = new EboKey();
        String name = "PortalID";
        key.setKeyValue(name, portalId);

        name = "GroupPageName";
        key.setKeyValue(name, pageName);

        EbiPersistenceProvider provider = null;
        String className = "com.syrorio.portal.api.EbiGroupPageInfo";
        provider = getPersistenceProvider(className);

        pageInfo = (EbiGroupPageInfo) provider.load(context, className, getElementMeta(className), key);

        if (pageInfo != null)
        {
                // make sure we have access rights to this page
                boolean hasAccess = getSecurityDelegate().userHasAccessRight(context, "READ", pageInfo.getGroupPageUUID(), "com.syrorio.fw.api.EbiGroupPreferenceInfo" );
                hasAccess = hasAccess || checkGroupPageAdminAccess(context, "CREATE");
                if (hasAccess == false) {
                    throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
                }

                // make sure the layout info is good compare to the layout for this page
                pageInfo = (EbiGroupPageInfo)resolveLayoutDifferences(context, pageInfo);
            
                // Cached only after access passes and the layout is resolved, so hits return the
                // resolved copy.
                cacheHolder.putObjectInCache((new StringBuffer("GroupPageInfoCache")).append(g_cacheDel).append(portalId).append(g_cacheDel).append(pageName).toString(), pageInfo);

                if (m_log.isInfo())
                {
                    m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str31", pageInfo.toString(), null));
                }
        }

        return pageInfo;
    }

  public EbiGroupPageInfo[] getGroupPageInfoList(EbiPortalContext context) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiKey key = new EboKey();
    String name = "PortalID";
    key.setKeyValue(name, context.getContextName());

    EbiPersistenceProvider provider;
    Collection groupPageInfoCollection;
    String className = "com.syrorio.portal.api.EbiGroupPageInfo";
    provider = getPersistenceProvider(className);
    groupPageInfoCollection = provider.loadMultiple(context, className, getElementMeta(className), key);
    // Not cached. Records are kept only when their portal ID equals this context's name, ignoring
    // case. No match, like a null collection, returns null rather than an empty array.
    if (groupPageInfoCollection != null){
      ArrayList groupPageList = new ArrayList();
      Iterator pages = groupPageInfoCollection.iterator();
      String portalId = context.getContextName();
      while (pages.hasNext()){
        EbiGroupPageInfo groupPage = (EbiGroupPageInfo)pages.next();
        if (groupPage.getPortalID().equalsIgnoreCase(portalId)) {
          groupPageList.add(groupPage);
        }
      }
      if (groupPageList.size()>0){
        EbiGroupPageInfo[] finalGroupPageList = new EbiGroupPageInfo[groupPageList.size()];
        groupPageList.toArray(finalGroupPageList);
        return finalGroupPageList;
      }
      else
      {
        return null;
      }
    }
    else
      return null;

  }
/**
 * Gets all the group pages a user can access in a given portal
 */
public EbiGroupPageInfo[] getGroupPageInfoListByUser(EbiPortalContext context, String userUUID)
  throws EboUnrecoverableSystemException, EboSecurityException {
  	
  	// Works on the whole group page list of this portal. If there are no pages, null is returned
  	// before any user lookup.
  	EbiGroupPageInfo[] groupArray = getGroupPageInfoList(context);
  	if (groupArray == null || groupArray.length == 0)
 		return null;
 		
  	// got a page list; now put their UUID's into a string array
  	String[] pageUUIDs = new String[groupArray.length];
  	// pageUUIDs[i] is the element UUID of groupArray[i], and the BitSet returned later uses the
  	// same indexes.
  	for (int i=0; i<pageUUIDs.length; i++)
  	{
  		pageUUIDs[i] = ((EbiFrameworkElement)groupArray[i]).getElementUUID();
  	}
  	
  	// now get the principal object for the given user
  	EbiUserDelegate userDel = null;
  	EbiSecurityDelegate securityDel = null;
  	EbiDirectoryDelegate directoryDelegate = null;
	try {
		userDel = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
		securityDel = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
		directoryDelegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
	} catch (EboFactoryException e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
  	
  	Principal user = null;
  	// The user is resolved from UUID to user info, then to a directory principal by realm and user
  	// ID. Either step finding nothing returns null, and a directory error becomes an unrecoverable
  	// exception.
  	EbiUserInfo userInfo = userDel.getUserInfoByUserUUID(context, userUUID);
  	if (userInfo == null)
  		return null;
  	
  	try {
  		user = directoryDelegate.getUser(context,
										 userInfo.getUserAuthenticatedRealmName(),
										 userInfo.getUserID());
	} catch (EboException e) {
		throw new EboUnrecoverableSystemException(e, e.getMessage());
	}
  	
  	if (user == null)
  		return null;
  	
  	// READ on the PortalGroupPages admin node returns every page without filtering.
  	if (checkAdminAccess(context, user, "READ"))
  		return groupArray;
  	
  	// now that we have the details we need, pass them into the SecurityDelegate
  	// to get back a bitset telling us which pages they can access
  	BitSet bAccess = securityDel.userHasAccessRights(context, user, pageUUIDs,
  		"com.syrorio.fw.api.EbiGroupPreferenceInfo",
  		new String[] {"READ"});
	
  	ArrayList groupList = new ArrayList();
  	// BitSet.length() is the highest set bit plus one, so the loop reaches every granted page.
  	// With four pages and bits 0 and 2 set, length is 3 and pages 0 and 2 are kept.
  	for (int i=0; i<bAccess.length(); i++)
  	{
  		if (bAccess.get(i))
  			groupList.add(groupArray[i]);
  	}
  	
  	EbiGroupPageInfo[] finalList = null;
  	if (groupList.size() > 0)
  	{
  		finalList = new EbiGroupPageInfo[groupList.size()];
	  	groupList.toArray(finalList);
  	}
  	// null, not an empty array, when no page is readable.
  	return finalList;
}

  public EbiGroupPageInfo createGroupPageInfo(EbiPortalContext context) {
    EbiGroupPageInfo groupPageInfo = null;
    String className = "com.syrorio.portal.api.EbiGroupPageInfo";
	
	try{
		groupPageInfo = (EbiGroupPageInfo) EboFactory.getElement(className);
	}
	catch(EboFactoryException ex)
	{
		throw new EboRuntimeException(ex, ex.getMessage());
	}
	  
    // Unsaved page with the portal ID and default layout set. No access check happens until
    // addGroupPageInfo.
    groupPageInfo.setPortalID(context.getContextName());

	try{
		groupPageInfo.setPortalLayoutID(context,getPortalDefaultLayout(context));
	}
	catch (EboException ex) {
		throw new EboRuntimeException(ex, ex.getMessage());
	}

    return groupPageInfo;
  }

  public boolean isValidContainerPage(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    EbiContainerPageInfo page = getContainerPageInfo(context, pageName);
    return page != null;
  }

  public EbiContainerPageInfo createContainerPageInfo(EbiPortalContext context) {
    EbiContainerPageInfo containerPageInfo = null;
    String className = "com.syrorio.portal.api.EbiContainerPageInfo";
    try{
	    containerPageInfo = (EbiContainerPageInfo) EboFactory.getElement(className);
	}
	catch(EboFactoryException ex)
	{
		throw new EboRuntimeException(ex, ex.getMessage());
	}

    // Same defaults as createGroupPageInfo. Saving the page later requires PortalService PROTECT
    // in addContainerPageInfo.
    containerPageInfo.setPortalID(context.getContextName());
	try{
		containerPageInfo.setPortalLayoutID(context,getPortalDefaultLayout(context));
	}
	catch (EboException ex) {
		throw new EboRuntimeException(ex, ex.getMessage());
	}
  
    return containerPageInfo;
  }

  public void addGroupPageInfo(EbiPortalContext context, EbiGroupPageInfo groupPageInfo) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || groupPageInfo == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }    
    
    // make sure we have the correct security access
    if (checkGroupPageAdminAccess(context, "CREATE") == false)
    	throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
    
    // CREATE on the PortalGroupPages admin node is checked before validation, so a caller without
    // it gets "4" even for an incomplete page. Complete callers with a blank portal ID or name get
    // "83".
    if ((groupPageInfo.getPortalID() == null || groupPageInfo.getPortalID().length() == 0) || (groupPageInfo.getPageName() == null || groupPageInfo.getPageName().length() == 0)) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "83");
    }

	String layoutID = groupPageInfo.getPortalLayoutID();
	if (layoutID == null || layoutID.length() == 0)
		groupPageInfo.setPortalLayoutID(getPortalDefaultLayout(context));
    
    // Call the provider to add the group page to the persistence service
    EbiUsvcPersistenceProvider provider = null;
    
    String className = "com.syrorio.portal.api.EbiGroupPageInfo";
    provider = (EbiUsvcPersistenceProvider)getPersistenceProvider(className);
        
    EbiFrameworkElement fwElement = provider.createNew(context, groupPageInfo);
    ((EbiUsvcElement)groupPageInfo).setUserServiceElement(fwElement);    
    
    int result = provider.create(context, groupPageInfo);
    
    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str33", groupPageInfo.getPageName(), groupPageInfo.getPortalID()));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "80", groupPageInfo.getPageName(), ((EbiPageLayoutInfo)groupPageInfo).getPortalID());
    }            
    
    // The page UUID is copied from the framework element only after a successful create, and the
    // page is then cached with the UUID set.
    groupPageInfo.setGroupPageUUID(fwElement.getElementUUID());
        
    
    EbiCacheHolder cacheHolder = (EbiCacheHolder)getGroupPageCacheHolder(context);
    cacheHolder.putObjectInCache((new StringBuffer("GroupPageInfoCache")).append(g_cacheDel).append(context.getContextName()).append(g_cacheDel).append(groupPageInfo.getPageName()).toString(), groupPageInfo);
    
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str33", groupPageInfo.toString(), null));
    }    
  }

  public void modifyContainerPageInfo(EbiPortalContext context, EbiContainerPageInfo containerPageInfo) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || containerPageInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

	// make sure the person has AdminPortal Protect access
	if (checkPortalAdminAccess(context, "PROTECT") == false)
		throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
		
    // Reached only with PROTECT on the PortalService admin node; no per-page right is consulted
    // for container pages.
    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiContainerPageInfo";
    provider = getPersistenceProvider(className);

    String layoutDesc = containerPageInfo.getContainerPageDescriptor();
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str39", layoutDesc, null));
    }

    int result = provider.store(context, containerPageInfo);
    if (result != 1) {

      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str35", containerPageInfo.toString(), null));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "81", containerPageInfo.getPageName(), containerPageInfo.getPortalID());
    }

	// enter modified object into the cache
    EbiSrvLifetimeCacheHolder cacheHolder = getContainerPageCacheHolder(context);
    // The stored object replaces the cached single page. The rendered copy and the container list
    // are evicted next, so both are rebuilt on their next use.
    cacheHolder.putObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(context.getContextName()).append(g_cacheDel).append(containerPageInfo.getPageName()).toString(), containerPageInfo, EboState.UPDATE);
	
	//flush the page from cache
	try {
		EbiCacheHolder localCache = (EbiCacheHolder)EboFactory.getGlobalCacheHolder();
		StringBuffer buffer = new StringBuffer().append(containerPageInfo.getPageLayoutType());
		// Global cache key: layout type + portal + page + device. For example, type T, portal
		// "main", page "Intro" and device D give "TmainIntroD". Printing the exception keeps an
		// eviction error from failing the already stored change.
		String cacheKey = buffer.append(context.getContextName()).append(containerPageInfo.getPageName()).append(context.getCurrentDevice().getName()).toString();
		localCache.removeObjectInCache(cacheKey);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	
	// flush the container page list cache
	((EbiCacheHolder)cacheHolder).removeObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(CONTAINERPAGES_CACHEKEY).toString());
	
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str35", containerPageInfo.toString(), null));
    }
  }

  public void removeContainerPageInfo(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || pageName == null || pageName.length() == 0) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // make sure the person has AdminPortal Protect access
	if (checkPortalAdminAccess(context, "PROTECT") == false)
		throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
		
    EbiKey key = new EboKey();
    String portalId = context.getContextName();
    key.setKeyValue("PortalID", portalId);

    key.setKeyValue("ContainerPageName", pageName);

    // Call the provider to remove the container page from the persistence service
    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiContainerPageInfo";
    provider = getPersistenceProvider(className);

    int result = provider.remove(context, className, getElementMeta(className), key);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str37", pageName, portalId));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "82", pageName, portalId);
    }

    // remove cached objects 
    EbiCacheHolder cacheHolder = (EbiCacheHolder)getContainerPageCacheHolder(context);
    // Evicts the single page, then the rendered copy under the class-name key, then the container
    // list, so no cache still returns the removed page.
    cacheHolder.removeObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(context.getContextName()).append(g_cacheDel).append(pageName).toString());
	
	//flush the page from cache
	try {
		EbiCacheHolder localCache = (EbiCacheHolder)EboFactory.getGlobalCacheHolder();
		StringBuffer buffer = new StringBuffer("com.syrorio.portal.api.EbiContainerPageInfo");
		String cacheKey = buffer.append(context.getContextName()).append(pageName).append(context.getCurrentDevice().getName()).toString();
		localCache.removeObjectInCache(cacheKey);
	}
	catch (Exception e) {
		e.printStackTrace();
	}

		
	// flush the container page list cache
	cacheHolder.removeObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(CONTAINERPAGES_CACHEKEY).toString());
	
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str37", pageName, portalId));
    }
  }

  public void addContainerPageInfo(EbiPortalContext context, EbiContainerPageInfo containerPageInfo) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || containerPageInfo == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // check to see if the person has AdminPortal PROTECT access
    if (checkPortalAdminAccess(context, "PROTECT") == false)
    	throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");

    if ((containerPageInfo.getPortalID() == null || containerPageInfo.getPortalID().length() == 0) || (containerPageInfo.getPageName() == null || containerPageInfo.getPageName().length() == 0))
    {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "83");
    }
	
	String layoutID = containerPageInfo.getPortalLayoutID();
	if (layoutID == null || layoutID.length() == 0)
		containerPageInfo.setPortalLayoutID(getPortalDefaultLayout(context));

    // Call the provider to add the container page to the persistence service
    EbiUsvcPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiContainerPageInfo";

    provider = (EbiUsvcPersistenceProvider)getPersistenceProvider(className);

    EbiFrameworkElement fwElement = provider.createNew(context, containerPageInfo);
    ((EbiUsvcElement)containerPageInfo).setUserServiceElement(fwElement);
    int result = provider.create(context, containerPageInfo);
    
    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str33", containerPageInfo.getPageName(), containerPageInfo.getPortalID()));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "80", containerPageInfo.getPageName(), containerPageInfo.getPortalID());
    }
    
    // The UUID is set after create. The page is then cached and the list evicted, so the next list
    // load includes it.
    containerPageInfo.setContainerPageUUID(fwElement.getElementUUID());
    
    EbiCacheHolder cacheHolder = (EbiCacheHolder)getContainerPageCacheHolder(context);
    cacheHolder.putObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(context.getContextName()).append(g_cacheDel).append(containerPageInfo.getPageName()).toString(), containerPageInfo);
 
	//flush the container page list cache
	cacheHolder.removeObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(CONTAINERPAGES_CACHEKEY).toString());
	
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str33", containerPageInfo.toString(), null));
    }
  }
  
  private void flushWhiteBoard(EbiPortalContext context, String key)
  {  
    // Removes the value only when present, so flushing a key that is not set does nothing.
    EbiWhiteboard wb = ((EbiContext)context).getEbiWhiteboard();
      if (wb.hasValue(key))
              wb.removeValue(key);   
  }

  public void modifyGroupPageInfo(EbiPortalContext context, EbiGroupPageInfo groupPageInfo) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || groupPageInfo == null) {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // make sure we have correct permission
    if (checkGroupPageAdminAccess(context, "UPDATE") == false)
    	throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
	
    // Needs UPDATE on the PortalGroupPages admin node. There is no group page list cache, so only
    // the single page and its rendered copy are refreshed.
    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiGroupPageInfo";
    provider = getPersistenceProvider(className);

    //debug
    String layoutDesc = groupPageInfo.getGroupPageDescriptor();
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str39", layoutDesc, null));
    }

    int result = provider.store(context, groupPageInfo);
    if (result != 1) {

      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str35", groupPageInfo.toString(), null));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "81", groupPageInfo.getPageName(), groupPageInfo.getPortalID());
    }
    
    // The stored object replaces the cached group page, so getGroupPageInfo returns it without a
    // load.
    EbiSrvLifetimeCacheHolder cacheHolder = getGroupPageCacheHolder(context);
    cacheHolder.putObjectInCache((new StringBuffer("GroupPageInfoCache")).append(g_cacheDel).append(context.getContextName()).append(g_cacheDel).append(groupPageInfo.getPageName()).toString(), groupPageInfo, EboState.UPDATE); 
    
    //flush the page from cache
    try {
        EbiCacheHolder localCache = (EbiCacheHolder)EboFactory.getGlobalCacheHolder();
        StringBuffer buffer = new StringBuffer().append(groupPageInfo.getPageLayoutType());
        String cacheKey = buffer.append(context.getContextName())
         .append(groupPageInfo.getPageName()).append(context.getCurrentDevice().getName()).toString();
        localCache.removeObjectInCache(cacheKey);
    }
    catch (Exception e) {
        e.printStackTrace();
    }
    
    if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str35", groupPageInfo.toString(), null));
    }
  }

  public void removeGroupPageInfo(EbiPortalContext context) throws EboUnrecoverableSystemException, EboSecurityException {
  	if (context == null) {
  	  throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
  	}
  	
  	// Removes every group page of the portal one at a time. Each call checks DELETE again, and the
  	// first failure stops the loop with the earlier pages already gone. A portal with no group
  	// pages only logs "str40".
  	EbiGroupPageInfo[] pageList = getGroupPageInfoList(context);
  	if (pageList == null || pageList.length <= 0)
  	{
  	  if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str40"));
      }
      return;  
  	}

  	for (int i=0; i<pageList.length; i++)
  		removeGroupPageInfo(context, ((EbiPageLayoutInfo)pageList[i]).getPageName());
  }
  
  public void removeGroupPageInfo(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || pageName == null || pageName.length() == 0)
    {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // check for permissions
    if (checkGroupPageAdminAccess(context, "DELETE") == false)
    	throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
  	
    // Reached only with DELETE on the PortalGroupPages admin node. The key is PortalID plus
    // GroupPageName.
    EbiKey key = new EboKey();
    String portalId = context.getContextName();
    key.setKeyValue("PortalID", portalId);

    key.setKeyValue("GroupPageName", pageName);

    // Call the provider to remove the group page from the persistence service
    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiGroupPageInfo";
    provider = getPersistenceProvider(className);

    int result = provider.remove(context, className, getElementMeta(className), key);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str37", pageName, portalId));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "82", pageName, portalId);
    }

    // Evicts the server-wide copy and then the rendered copy under the group class-name key.
    EbiCacheHolder cacheHolder = (EbiCacheHolder)getGroupPageCacheHolder(context);
    cacheHolder.removeObjectInCache((new StringBuffer("GroupPageInfoCache")).append(g_cacheDel).append(context.getContextName()).append(g_cacheDel).append(pageName).toString());
	
	//flush the page from cache
	try {
		EbiCacheHolder localCache = (EbiCacheHolder)EboFactory.getGlobalCacheHolder();
		StringBuffer buffer = new StringBuffer("com.syrorio.portal.api.EbiGroupPageInfo");
		String cacheKey = buffer.append(context.getContextName()).append(pageName).append(context.getCurrentDevice().getName()).toString();
		localCache.removeObjectInCache(cacheKey);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str37", pageName, portalId));
    }
  }
  
    public void modifySharedPageInfo(EbiPortalContext context, EbiSharedPageInfo sharedPageInfo) throws EboUnrecoverableSystemException, EboSecurityException {
        if (context == null || sharedPageInfo == null)
        {
                throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
        }

        // without portal PROTECT access the user needs WRITE access on the shared page
        if (checkPortalAdminAccess(context, "PROTECT") == false)
        {
				// Without PortalService PROTECT, WRITE on this page's UUID is required; PROTECT
				// alone is enough.
				boolean hasAccess = getSecurityDelegate().userHasAccessRight(context, "WRITE", sharedPageInfo.getSharedPageUUID(), "com.syrorio.portal.api.EbiSharedPageInfo" );
                if (hasAccess == false)
                        throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
        }

        EbiPersistenceProvider provider = null;
        String className = "com.syrorio.portal.api.EbiSharedPageInfo";
        provider = getPersistenceProvider(className);

        //debug
        String layoutDesc = sharedPageInfo.getSharedPageDescriptor();
        if (m_log.isInfo())
        {
                m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str39", layoutDesc, null));
        }

        int result = provider.store(context, sharedPageInfo);
        if (result != 1)
        {

            if (m_log.isInfo())
            {
                m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str35", sharedPageInfo.toString(), null));
            }
            throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "81", sharedPageInfo.getPageName(), sharedPageInfo.getPortalID());
        }

        EbiSrvLifetimeCacheHolder cacheHolder = getSharedPageCacheHolder(context);
        // The stored object replaces the cached page. The rendered copy and the shared list are
        // evicted next, as for container pages.
        cacheHolder.putObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(context.getContextName()).append(g_cacheDel).append(sharedPageInfo.getPageName()).toString(), sharedPageInfo, EboState.UPDATE);

        //flush the page from cache
        try
        {
                EbiCacheHolder localCache = (EbiCacheHolder)EboFactory.getGlobalCacheHolder();
                StringBuffer buffer = new StringBuffer().append(sharedPageInfo.getPageLayoutType()); 
                String cacheKey = buffer.append(context.getContextName())
                        .append(sharedPageInfo.getPageName()).append(context.getCurrentDevice().getName()).toString();
                localCache.removeObjectInCache(cacheKey);
        }
        catch (Exception e)
        {
                e.printStackTrace();
        }

        // flush the shared page list cache
        ((EbiCacheHolder)cacheHolder).removeObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(SHAREDPAGES_CACHEKEY).toString());

        if (m_log.isInfo())
        {
                m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str35", sharedPageInfo.toString(), null));
        }
 
    }

  public EbiSharedPageInfo getSharedPageInfo(EbiPortalContext context, String pageName)
    throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || pageName == null || pageName.length() == 0) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }
    EbiSharedPageInfo sharedPageInfo = null;
    
    String portalId = context.getContextName();

    // Shared pages are cached server-wide by portal and name only. READ or WRITE on the page, or
    // PortalService PROTECT, is therefore checked on every hit as well as after a load.
    EbiCacheHolder cacheHolder = (EbiCacheHolder)getSharedPageCacheHolder(context);
    sharedPageInfo = (EbiSharedPageInfo)cacheHolder.getObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(portalId).append(g_cacheDel).append(pageName).toString());

    if (sharedPageInfo != null)
      {
  		boolean hasAccess = getSecurityDelegate().userHasAccessRight(context, "READ", sharedPageInfo.getSharedPageUUID(), "com.syrorio.portal.api.EbiSharedPageInfo" );
		hasAccess = hasAccess || getSecurityDelegate().userHasAccessRight(context, "WRITE", sharedPageInfo.getSharedPageUUID(), "com.syrorio.portal.api.EbiSharedPageInfo" );
  		hasAccess = hasAccess || checkPortalAdminAccess(context, "PROTECT");
  		if (hasAccess == false)
  		{
  			throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
  		}
  		
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str31", sharedPageInfo.toString(), null));
      }
      return sharedPageInfo;
    }
    EbiKey key = new EboKey();
    key.setKeyValue("PortalID", portalId);
    key.setKeyValue("SharedPageName", pageName);

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiSharedPageInfo";
    provider = getPersistenceProvider(className);

    sharedPageInfo =(EbiSharedPageInfo)provider.load(context, className,
                                                  getElementMeta(className),
                                                  key);

    if (sharedPageInfo != null) {
  		// check to see that the person meets one of the following:
  		// protect 'PortalService' or
  		// write shared page or
  		// read shared page
  		boolean hasAccess = checkPortalAdminAccess(context, "PROTECT");
  		hasAccess = hasAccess || getSecurityDelegate().userHasAccessRight(context, "WRITE", sharedPageInfo.getSharedPageUUID(), "com.syrorio.portal.api.EbiSharedPageInfo" );
  		hasAccess = hasAccess || getSecurityDelegate().userHasAccessRight(context, "READ", sharedPageInfo.getSharedPageUUID(), "com.syrorio.portal.api.EbiSharedPageInfo" );
  		
  		if (hasAccess == false)
  			throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
  		
      //set the layout information to be correct based on the underlying layout
      sharedPageInfo = (EbiSharedPageInfo)resolveLayoutDifferences(context, sharedPageInfo);

      // Cached only after access passes and the layout is resolved.
      cacheHolder.putObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(portalId).append(g_cacheDel).append(pageName).toString(), sharedPageInfo);

      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str31", sharedPageInfo.toString(), null));
      }
    }

    return sharedPageInfo;
  }

  public EbiContainerPageInfo getContainerPageInfo(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || pageName == null || pageName.length() == 0) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    EbiContainerPageInfo containerPageInfo = null;

    String portalId = context.getContextName();

    // Container pages need READ on the page UUID or PortalService PROTECT, checked on cache hits
    // and loads alike. Unlike shared pages, WRITE on the page is not consulted.
    EbiCacheHolder cacheHolder = (EbiCacheHolder)getContainerPageCacheHolder(context);
    containerPageInfo = (EbiContainerPageInfo)cacheHolder.getObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(portalId).append(g_cacheDel).append(pageName).toString());

    if (containerPageInfo != null)
      {
  		// check to see that the person has portal protect or read on the page
  		boolean hasAccess = getSecurityDelegate().userHasAccessRight(context, "READ", containerPageInfo.getContainerPageUUID(), "com.syrorio.portal.api.EbiContainerPageInfo" );
  		hasAccess = hasAccess || checkPortalAdminAccess(context, "PROTECT");
  		if (hasAccess == false)
  			throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str31", containerPageInfo.toString(), null));
      }
      return containerPageInfo;
    }

    EbiKey key = new EboKey();
    key.setKeyValue("PortalID", portalId);
    key.setKeyValue("ContainerPageName", pageName);

    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiContainerPageInfo";
    provider = getPersistenceProvider(className);

    containerPageInfo =(EbiContainerPageInfo)provider.load(context, className,
                                                  getElementMeta(className),
                                                  key);

    if (containerPageInfo != null) {
  		// check to see that the person has portal protect or read on the page
  		boolean hasAccess = getSecurityDelegate().userHasAccessRight(context, "READ", containerPageInfo.getContainerPageUUID(), "com.syrorio.portal.api.EbiContainerPageInfo" );
  		hasAccess = hasAccess || checkPortalAdminAccess(context, "PROTECT");
  		if (hasAccess == false)
  			throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");

          //set the layout information to be correct based on the underlying layout
          containerPageInfo = (EbiContainerPageInfo)resolveLayoutDifferences(context, containerPageInfo);
      
      cacheHolder.putObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(portalId).append(g_cacheDel).append(pageName).toString(), containerPageInfo);

      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str31", containerPageInfo.toString(), null));
      }
    }

    return containerPageInfo;
  }


  public EbiContainerPageInfo[] getContainerPageInfoList(EbiPortalContext context) throws EboUnrecoverableSystemException, EboSecurityException {

    if (context == null)
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    
    EbiCacheHolder cacheHolder = (EbiCacheHolder)getContainerPageCacheHolder(context);
    // The filtered list is cached as "ContainerPageInfoCache.ContainerPagesList" in the
    // server-lifetime holder until an add, modify or remove evicts it.
    EbiContainerPageInfo[] containerPageInfoList = (EbiContainerPageInfo[])cacheHolder.getObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(CONTAINERPAGES_CACHEKEY).toString());
    if (containerPageInfoList == null)
    {
    
	    EbiKey key = new EboKey();
	    String name = "PortalID";
	    key.setKeyValue(name, context.getContextName());
	
	    // Call the provider to load the container pages from the persistence service
	    EbiPersistenceProvider provider = null;	
	    Collection containerPageCollection = null;
	    String className = "com.syrorio.portal.api.EbiContainerPageInfo";
	    provider = getPersistenceProvider(className);
	    containerPageCollection = provider.loadMultiple(context, className, getElementMeta(className), key);
	    if (containerPageCollection != null)
	    {
	
		   ArrayList containerPageList = new ArrayList();
	       Iterator pages = containerPageCollection.iterator();
	       String portalId = context.getContextName();
	       while (pages.hasNext()){
	         EbiContainerPageInfo containerPage = (EbiContainerPageInfo)pages.next();
	         // Records of other portals are dropped by comparing portal IDs ignoring case. If none
	         // remain, null is returned and nothing is cached, so the next call loads again.
	         if (containerPage.getPortalID().equalsIgnoreCase(portalId))
	           {
	           containerPageList.add(containerPage);
	         }
	       }
	       if (containerPageList.size()>0){
	          containerPageInfoList = new EbiContainerPageInfo[containerPageList.size()];
	          containerPageList.toArray(containerPageInfoList);	
	          cacheHolder.putObjectInCache((new StringBuffer("ContainerPageInfoCache")).append(g_cacheDel).append(CONTAINERPAGES_CACHEKEY).toString(), containerPageInfoList);       
	       }
	       else
	       {
	       	return null;
	       }
	    }//end if containerPageCollection is not null
    }//end if cache is empty
    return containerPageInfoList;
 }


/**
 * Gets all the container pages a user can access in a given portal
 */
public EbiContainerPageInfo[] getContainerPageInfoListByUser(EbiPortalContext context, String userUUID)
  throws EboUnrecoverableSystemException, EboSecurityException {
  	
  	// get the principal object for the given user, or the anonymous one if no user is given
  	EbiSecurityDelegate securityDel = null;
  	Principal user = null;
  	try
  	{
  		// A null userUUID checks the anonymous principal's rights. Any EboException while
  		// resolving the principal returns null instead of propagating.
  		if (userUUID == null)
  		{
	  		user = getAnonymousPrincipal(context);
  		}
  		else
  		{
  			user = getPrincipalForUser(context, userUUID);
  		}
  	}
  	catch(EboException e){ return null; }
  	
  	// get the container pages
  	EbiContainerPageInfo[] containerArray = getContainerPageInfoList(context);
  	
  	// if nothing was found, then leave
  	if (containerArray == null || containerArray.length == 0)
 		return null;
 		
  	// got a page list; now put their UUID's into a string array
  	String[] pageUUIDs = new String[containerArray.length];
  	// Index i of pageUUIDs and of the returned BitSet both refer to containerArray[i].
  	for (int i=0; i<pageUUIDs.length; i++)
  	{
  		pageUUIDs[i] = ((EbiFrameworkElement)containerArray[i]).getElementUUID();
  	}
  	
	try {
		securityDel = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
	} catch (EboFactoryException e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
  	
  	// now that we have the details we need, pass them into the SecurityDelegate
  	// to get back a bitset telling us which pages they can access
  	BitSet bAccess = securityDel.userHasAccessRights(context, user, pageUUIDs,
  		"com.syrorio.portal.api.EbiContainerPageInfo",
  		new String[] {"READ"});
  	
  	ArrayList containerList = new ArrayList();
  	// Only set bits up to the highest one are visited, and each maps back to the page at the same
  	// index; no readable page gives null.
  	for (int i=0; i<bAccess.length(); i++)
  	{
  		if (bAccess.get(i))
  			containerList.add(containerArray[i]);
  	}
  	
  	EbiContainerPageInfo[] finalList = null;
  	if (containerList.size() > 0)
  	{
  		finalList = new EbiContainerPageInfo[containerList.size()];
	  	containerList.toArray(finalList);
  	}
  	
  	return finalList;
}

/**
 * Gets the container pages that the given user can administer.
 * All pages are returned when the portal PROTECT access check passes.
 */
public EbiContainerPageInfo[] getContainerPageInfoListByOwner(EbiPortalContext context, String userUUID)
  throws EboUnrecoverableSystemException, EboSecurityException {
  	
  	// now get the principal object for the given user so we can check 
  	// for the portal admin access rights
  	Principal user = null;
  	
	try {
		// A principal lookup error returns null. Without PortalService PROTECT for that principal
		// the result is null as well, with no per-page check.
		user =  getPrincipalForUser(context, userUUID);
	  	
	}
	catch(EboException e){ return null; }
  	
 	// it's not portal admin access
  	if (this.checkPortalAdminAccess(context, user, "PROTECT") == false)
  		return null;
  	
  	// the protect rights are in place, get all the pages and hand
  	// them all back
  	EbiContainerPageInfo[] containerArray = getContainerPageInfoList(context);
  	if (containerArray == null || containerArray.length == 0)
  		return null;
  		
  	return containerArray;
}

public EbiCategoryInfo getContainerPageCategoryInfo (EbiPortalContext context, String categoryID, boolean skipCache)
 throws EboUnrecoverableSystemException, EboFactoryException
 {
 	if (m_log.isInfo())
		m_log.info("Getting Container Page category, " + categoryID + "...");
	
    EbiCategoryInfo info = null;
    
    // look for the object in the cache
    if (skipCache == false)
    {
	    // With skipCache false the holder is checked under the given ID. A hit returns a clone of
	    // the read-only cached object, so callers get a separate object.
	    info = (EbiCategoryInfo)m_categoryInfoCache.getObjectInCache(categoryID);
	    if (info != null)
	    {
 			if (m_log.isInfo())
 			{
	 			m_log.info("Container Page category, " + categoryID + " found in cache.");
	 		}
	 		return (EbiCategoryInfo)((EboCategoryInfo)info).clone();
    	}
    }
    
    // it wasn't in the cache; we need to get it from the server
    EbiPersistenceProvider persProv = EboFactory.getPersistenceProvider("com.syrorio.portal.api.EbiCategoryInfo");
    EbiKey key = new EboKey();
    key.setKeyValue("CATEGORYID", categoryID);
    EbiRsElementMeta meta = (EbiRsElementMeta)getElementMeta("com.syrorio.portal.api.EbiCategoryInfo");
    // The element meta gets this portal's name as its service name before the load.
    meta.setServiceName(context.getContextName());
    
    // A null load, or a category whose type is not "containerpage" ignoring case, returns null; so
    // a shared page category ID returns null here.
    info = (EbiCategoryInfo)persProv.load("com.syrorio.portal.api.EbiCategoryInfo", meta, key);
    
    // no data was found, go home
    if (info == null)
    {
 		if (m_log.isInfo())
	 	{
         m_log.info("Container Page category, " + categoryID + " not found.");
    	}
	    return null;
    }
    // wrong category type found; go home
    else if (info.getCategoryType().equalsIgnoreCase("containerpage") == false)
    {
 		if (m_log.isInfo())
	 	{
         m_log.info("Container Page category, " + categoryID + " not found.");
    	}
	    return null;
    }
    	
    	
 	if (m_log.isInfo())
 	{
	    m_log.info("Container Page category, " + categoryID +" loaded from repository.");
    }
    ((EbiFrameworkElement)info).setReadOnly();
    // The loaded info is made read-only, cached under its category name, and a clone is returned
    // to the caller.
    m_categoryInfoCache.putObjectInCache(info.getCategoryName(), info);
    return (EbiCategoryInfo)((EboCategoryInfo)info).clone();
}//end getContainerPageCategoryInfo

public EbiCategoryInfo getContainerPageCategoryInfo (EbiPortalContext context, String categoryID)
 throws EboUnrecoverableSystemException, EboFactoryException
 {
 	return getContainerPageCategoryInfo(context, categoryID, false);
 }

  /**
   * Returns the container page categories.
   */
  public EbiCategoryInfo[] getContainerPageCategoryInfoList (EbiPortalContext context)
    throws EboUnrecoverableSystemException, EboFactoryException
  {
 	if (m_log.isInfo())
		m_log.info("Getting Container Page category infos...");

    EbiCategoryInfo[] list = null;
    
    // load the categories of this type
    EbiPersistenceProvider persProv = EboFactory.getPersistenceProvider("com.syrorio.portal.api.EbiCategoryInfo");
    EbiKey key = new EboKey();
    // Loads by category-type "containerpage". No records returns null, not an empty array.
    key.setKeyValue("category-type", "containerpage");
    EbiRsElementMeta meta = (EbiRsElementMeta)getElementMeta("com.syrorio.portal.api.EbiCategoryInfo");
    meta.setServiceName(context.getContextName());
    
    Collection categoryList = persProv.loadMultiple("com.syrorio.portal.api.EbiCategoryInfo", meta, key);
    if (categoryList != null && categoryList.size() > 0)
    {
		list = new EbiCategoryInfo[categoryList.size()];
	    categoryList.toArray(list);    	
    }
    
    // if there's nothing there...
    if (list == null || list.length == 0)
    	return null;
    
    // made it this far; there's objects.  Make sure they don't change anymore
   	for (int i=0; i< list.length; i++)
   	{
   		((EbiFrameworkElement)list[i]).setReadOnly();
    	// Unlike the single getter, the returned array holds the cached read-only objects
    	// themselves, not clones.
    	m_categoryInfoCache.putObjectInCache(list[i].getCategoryName(), list[i]);   	
   	}
   	
	return list;
  }

/**
 * Adds a container page to a category so that category can be used as
 * a filter later.  If the call fails, a checked exception is thrown.
 */
public void addContainerPageToCategory(EbiPortalContext context, String pageID, String categoryID)
throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException {
	
	// make sure the page exists
	EbiContainerPageInfo containerPage = getContainerPageInfo(context, pageID);
	// The page is loaded first, which already requires READ or PROTECT. A missing page throws
	// "84", and adding it to a category also needs PortalService PROTECT.
	if (containerPage == null)
		throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "84", pageID, null);
	if (checkPortalAdminAccess(context, "PROTECT") == false)	
		throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
	
	// call the category manager
	getPortalCategoryManager(context).addElementToCategory(context, "containerpage", pageID, categoryID);
}//end addContainerPageToCategory

/**
 * Removes a container page from a category.  If the operation fails, a
 * checked exception is thrown.
 */
public void removeContainerPageFromCategory(EbiPortalContext context, String pageID, String categoryID)
throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException {
	
	// make sure the user has PROTECT access
	if (checkPortalAdminAccess(context, "PROTECT") == false)
		throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
	
	// call the category manager
	getPortalCategoryManager(context).removeElementFromCategory(context, "containerpage", pageID, categoryID);
}//end removeContainerPageFromCategory

public EbiContainerPageInfo[] getContainerPageInfoListByCategory(EbiPortalContext context, String categoryID)
throws EboUnrecoverableSystemException, EboSecurityException {
	// Filters the whole container list of the portal. A null categoryID returns the pages that are
	// in no category.
	return categorizeContainerPageInfos(context, categoryID, getContainerPageInfoList(context));
}//end getContainerPageInfoListByCategory

public EbiContainerPageInfo[] getContainerPageInfoListByCategory(EbiPortalContext context, String userUUID, String categoryID)
throws EboUnrecoverableSystemException, EboSecurityException {
	// The same filter applied only to the pages the user can read.
	return categorizeContainerPageInfos(context, categoryID, getContainerPageInfoListByUser(context, userUUID));
}//end getContainerPageInfoListByCategoryByUser

public EbiCategoryInfo getSharedPageCategoryInfo (EbiPortalContext context, String categoryID, boolean skipCache)
 throws EboUnrecoverableSystemException, EboFactoryException
 {
 	if (m_log.isInfo())
		m_log.info("Getting Shared Page category, " + categoryID + "...");
	
    EbiCategoryInfo info = null;
    
    // look for the object in the cache
    if (skipCache == false)
    {
	    // Same cache-first lookup as the container page category getter, with clones handed out on
	    // a hit.
	    info = (EbiCategoryInfo)m_categoryInfoCache.getObjectInCache(categoryID);
	    if (info != null)
	    {
 			if (m_log.isInfo())
 			{
	 			m_log.info("Shared Page category, " + categoryID + " found in cache.");
	 		}
	 		return (EbiCategoryInfo)((EboCategoryInfo)info).clone();
    	}
    }
    
    // it wasn't in the cache; we need to get it from the server
    EbiPersistenceProvider persProv = EboFactory.getPersistenceProvider("com.syrorio.portal.api.EbiCategoryInfo");
    EbiKey key = new EboKey();
    key.setKeyValue("CATEGORYID", categoryID);
    EbiRsElementMeta meta = (EbiRsElementMeta)getElementMeta("com.syrorio.portal.api.EbiCategoryInfo");
    meta.setServiceName(context.getContextName());
    
    // A null load, or a type other than "sharedpage" ignoring case, returns null below.
    info = (EbiCategoryInfo)persProv.load("com.syrorio.portal.api.EbiCategoryInfo", meta, key);
    
    // no data was found, go home
    if (info == null)
    {
 		if (m_log.isInfo())
	 	{
         m_log.info("Shared Page category, " + categoryID + " not found.");
    	}
	    return null;
    }
    // wrong category type found; go home
    else if (info.getCategoryType().equalsIgnoreCase("sharedpage") == false)
    {
 		if (m_log.isInfo())
	 	{
         m_log.info("Shared Page category, " + categoryID + " not found.");
    	}
	    return null;
    }
    	
    	
 	if (m_log.isInfo())
 	{
	    m_log.info("Shared Page category, " + categoryID +" loaded from repository.");
    }
    ((EbiFrameworkElement)info).setReadOnly();
    // Made read-only and cached under its category name, and the caller gets a clone.
    m_categoryInfoCache.putObjectInCache(info.getCategoryName(), info);
    return (EbiCategoryInfo)((EboCategoryInfo)info).clone();
}//end getSharedPageCategoryInfo

public EbiCategoryInfo getSharedPageCategoryInfo (EbiPortalContext context, String categoryID)
 throws EboUnrecoverableSystemException, EboFactoryException
 {
 	return getSharedPageCategoryInfo(context, categoryID, false);
 }

  /**
   * Returns the shared page categories.
   */
  public EbiCategoryInfo[] getSharedPageCategoryInfoList (EbiPortalContext context)
    throws EboUnrecoverableSystemException, EboFactoryException
  {
 	if (m_log.isInfo())
		m_log.info("Getting Shared Page category infos...");
    
    EbiCategoryInfo[] list = null;
    
    // load the categories of this type
    EbiPersistenceProvider persProv = EboFactory.getPersistenceProvider("com.syrorio.portal.api.EbiCategoryInfo");
    EbiKey key = new EboKey();
    // Loads by category-type "sharedpage". The returned array holds the cached read-only objects,
    // or is null when there are none.
    key.setKeyValue("category-type", "sharedpage");
    EbiRsElementMeta meta = (EbiRsElementMeta)getElementMeta("com.syrorio.portal.api.EbiCategoryInfo");
    meta.setServiceName(context.getContextName());
    
    Collection categoryList = persProv.loadMultiple("com.syrorio.portal.api.EbiCategoryInfo", meta, key);
    if (categoryList != null && categoryList.size() > 0)
    {
		list = new EbiCategoryInfo[categoryList.size()];
	    categoryList.toArray(list);    	
    }
    
    // if there's nothing there...
    if (list == null || list.length == 0)
    	return null;
    
    // made it this far; there's objects.  Make sure they don't change anymore
   	for (int i=0; i< list.length; i++)
   	{
   		((EbiFrameworkElement)list[i]).setReadOnly();
    	m_categoryInfoCache.putObjectInCache(list[i].getCategoryName(), list[i]);   	
   	}
   	
	return list;

  }

/**
 * Adds a shared page to a category so that category can be used as
 * a filter later.  If the call fails, a checked exception is thrown.
 */
public void addSharedPageToCategory(EbiPortalContext context, String pageID, String categoryID)
throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException {
	
	// make sure the page exists
	EbiSharedPageInfo sharedPage = getSharedPageInfo(context, pageID);
	if (sharedPage == null)
		throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "84", pageID, null);
	// Adding needs WRITE on the page or PortalService PROTECT. getSharedPageInfo has already
	// required READ, WRITE or PROTECT, and a missing page throws "84".
	boolean hasAccess = getSecurityDelegate().userHasAccessRight(context, "WRITE", sharedPage.getSharedPageUUID(), "com.syrorio.portal.api.EbiSharedPageInfo" );
  	hasAccess = hasAccess || checkPortalAdminAccess(context, "PROTECT");	
  	if (hasAccess == false)
  	{
  		throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
  	}

	// call the category manager
	getPortalCategoryManager(context).addElementToCategory(context, "sharedpage", pageID, categoryID);
}//end addSharedPageToCategory

/**
 * Removes a shared page from a category.  If the operation fails, a
 * checked exception is thrown.
 */
public void removeSharedPageFromCategory(EbiPortalContext context, String pageID, String categoryID)
throws EboUnrecoverableSystemException, EboSecurityException, EboItemExistenceException {
	
	// make sure the user has WRITE or PROTECT access
	EbiSharedPageInfo sharedPage = getSharedPageInfo(context, pageID);
	if (sharedPage != null && checkPortalAdminAccess(context, "PROTECT") == false)	
	{
		boolean hasAccess = getSecurityDelegate().userHasAccessRight(context, "WRITE", sharedPage.getSharedPageUUID(), "com.syrorio.portal.api.EbiSharedPageInfo" );
		if (hasAccess == false)
			throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
	}
	
	// call the category manager
	getPortalCategoryManager(context).removeElementFromCategory(context, "sharedpage", pageID, categoryID);
}//end removeSharedPageFromCategory

public EbiSharedPageInfo[] getSharedPageInfoListByCategory(EbiPortalContext context, String categoryID)
throws EboUnrecoverableSystemException, EboSecurityException {
	// Filters every shared page of the portal. A null categoryID returns the uncategorized ones.
	return categorizeSharedPageInfos(context, categoryID, getSharedPageInfoList(context));
}//end getSharedPageInfoListByCategory

public EbiSharedPageInfo[] getSharedPageInfoListByCategory(EbiPortalContext context, String userUUID, String categoryID)
throws EboUnrecoverableSystemException, EboSecurityException {
	// Filters only the pages the given user, or the anonymous principal for null, can read.
	return categorizeSharedPageInfos(context, categoryID, getSharedPageInfoListByUser(context, userUUID));
}//end getSharedPageInfoListByCategoryByUser

public EbiSharedPageInfo[] getSharedPageInfoList(EbiPortalContext context) throws EboUnrecoverableSystemException, EboSecurityException
  {
    if (context == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }

    // Cached as "SharedPageInfoCache.SharedPagesList". The shared page add, modify and remove
    // methods evict it.
    EbiSharedPageInfo[] sharedPageInfoList = (EbiSharedPageInfo[])((EbiCacheHolder)getSharedPageCacheHolder(context)).getObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(SHAREDPAGES_CACHEKEY).toString());
    if (sharedPageInfoList==null)
      {
	    EbiKey key = new EboKey();
	    String name = "PortalID";
	    key.setKeyValue(name, context.getContextName());
	
	    // Call the provider to load the shared pages from the persistence service
	    EbiPersistenceProvider provider = null;
	    Collection sharedPageCollection = null;
	    String className = "com.syrorio.portal.api.EbiSharedPageInfo";
	    provider = getPersistenceProvider(className);
	    sharedPageCollection = provider.loadMultiple(context, className, getElementMeta(className), key);
	    if (sharedPageCollection != null)
	      {
	
		 ArrayList sharedPageList = new ArrayList();
	         Iterator pages = sharedPageCollection.iterator();
	         String portalId = context.getContextName();
	         while (pages.hasNext())
	           {
	           EbiSharedPageInfo sharedPage = (EbiSharedPageInfo)pages.next();
	           // Same portal filter as the container list. An empty result returns null and caches
	           // nothing.
	           if (sharedPage.getPortalID().equalsIgnoreCase(portalId))
	             {
	           	sharedPageList.add(sharedPage);
         		}	
	         }
	         if (sharedPageList.size()>0){
	            sharedPageInfoList = new EbiSharedPageInfo[sharedPageList.size()];
	            sharedPageList.toArray(sharedPageInfoList);	
	            ((EbiCacheHolder)getSharedPageCacheHolder(context)).putObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(SHAREDPAGES_CACHEKEY).toString(), sharedPageInfoList);            
         	}
         	else
         	{
         		return null;
         	}
      }//end if shared page info collection is not null	
    }//end if cache is empty	
	
    return sharedPageInfoList;
  }

  /**
  * Deletes the named shared page layout.  If the operation
  * fails, a checked exception is thrown.
  */
  public void removeSharedPageInfo(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || pageName == null || pageName.length() == 0)
    {
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "1");
    }

 	// Removal requires PortalService PROTECT. Unlike modifySharedPageInfo, WRITE on the page is
 	// not enough.
 	if (checkPortalAdminAccess(context, "PROTECT") == false)
 	{
 		throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");
 	}
    EbiKey key = new EboKey();
    String portalId = context.getContextName();
    key.setKeyValue("PortalID", portalId);

    key.setKeyValue("SharedPageName", pageName);

    // Call the provider to remove the SharedPage page from the persistence service
    EbiPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiSharedPageInfo";
    provider = getPersistenceProvider(className);

    int result = provider.remove(context, className, getElementMeta(className), key);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str37", pageName, portalId));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "82", pageName, portalId);
    }

    EbiCacheHolder cacheHolder = (EbiCacheHolder)getSharedPageCacheHolder(context);
    // Evicts the single page, then the rendered copy under the shared class-name key, then the
    // shared list.
    cacheHolder.removeObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(context.getContextName()).append(g_cacheDel).append(pageName).toString());
	
	//flush the page from cache
	try {
		EbiCacheHolder localCache = (EbiCacheHolder)EboFactory.getGlobalCacheHolder();
		StringBuffer buffer = new StringBuffer("com.syrorio.portal.api.EbiSharedPageInfo");
		String cacheKey = buffer.append(context.getContextName()).append(pageName).append(context.getCurrentDevice().getName()).toString();
		localCache.removeObjectInCache(cacheKey);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	
	// flush the shared page list cache
	cacheHolder.removeObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(SHAREDPAGES_CACHEKEY).toString());
	
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str37", pageName, portalId));
    }
  }

  /**
  * Adds a new shared page to the repository.  If the operation fails a checked
  * exception is thrown.
  */
  public void addSharedPageInfo(EbiPortalContext context, EbiSharedPageInfo sharedPageInfo) throws EboUnrecoverableSystemException, EboSecurityException {
    if (context == null || sharedPageInfo == null) {
      throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "1");
    }
    // Adding a shared page requires PortalService PROTECT, checked before the portal ID and name
    // are validated.
    if (checkPortalAdminAccess(context, "PROTECT") == false)
    	throw new EboSecurityException(null, m_rsrcMgr, g_bdlid, "4");

    if ((sharedPageInfo.getPortalID() == null || sharedPageInfo.getPortalID().length() == 0) || (sharedPageInfo.getPageName() == null || sharedPageInfo.getPageName().length() == 0))
    {
     throw new EboApplicationException(null, getRsrcMgr(), g_bdlid, "83");
    }

	String layoutID = sharedPageInfo.getPortalLayoutID();
	if (layoutID == null || layoutID.length() == 0)
		sharedPageInfo.setPortalLayoutID(getPortalDefaultLayout(context));

    // Call the provider to add the shared page to the persistence service
    EbiUsvcPersistenceProvider provider = null;
    String className = "com.syrorio.portal.api.EbiSharedPageInfo";
    provider = (EbiUsvcPersistenceProvider)getPersistenceProvider(className);

    EbiFrameworkElement fwElement = provider.createNew(context, sharedPageInfo);
    ((EbiUsvcElement)sharedPageInfo).setUserServiceElement(fwElement);

    int result = provider.create(context, sharedPageInfo);

    if (result != 1) {
      if (m_log.isInfo()) {
        m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str33", sharedPageInfo.getPageName(), sharedPageInfo.getPortalID()));
      }
      throw new EboUnrecoverableSystemException(null, getRsrcMgr(), g_bdlid, "80", sharedPageInfo.getPageName(), sharedPageInfo.getPortalID());
    }
    
    // The UUID is set from the framework element after create. The page is then cached and the
    // list evicted, so the next list load includes it.
    sharedPageInfo.setSharedPageUUID(fwElement.getElementUUID());

    EbiCacheHolder cacheHolder = (EbiCacheHolder)getSharedPageCacheHolder(context);
    cacheHolder.putObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(context.getContextName()).append(g_cacheDel).append(sharedPageInfo.getPageName()).toString(), sharedPageInfo);
 
	//flush the shared page list cache
	cacheHolder.removeObjectInCache((new StringBuffer("SharedPageInfoCache")).append(g_cacheDel).append(SHAREDPAGES_CACHEKEY).toString());
	
    if (m_log.isInfo()) {
      m_log.info(getRsrcMgr().buildMessage(g_bdlid2, "str33", sharedPageInfo.toString(), null));
    }
  }


  /**
  * Creates a new shared page layout with defaults values.
  */
  public EbiSharedPageInfo createSharedPageInfo(EbiPortalContext context) {
    EbiSharedPageInfo sharedPageInfo = null;
    String className = "com.syrorio.portal.api.EbiSharedPageInfo";
    try{
		sharedPageInfo = (EbiSharedPageInfo) EboFactory.getElement(className);
	}
	catch(EboFactoryException ex)
	{
		throw new EboRuntimeException(ex, ex.getMessage());
	}

    // New shared pages get this portal's ID and its default layout. A factory or setter failure is
    // rethrown unchecked.
    sharedPageInfo.setPortalID(context.getContextName());
	try{
	    sharedPageInfo.setPortalLayoutID(context, getPortalDefaultLayout(context));
	}
	catch (EboException ex) {
		throw new EboRuntimeException(ex, ex.getMessage());
	}

    return sharedPageInfo;
  }

  /**
  * Returns a value indicating whether the specified page name is valid for the
  * current user.
  */
  public boolean isValidSharedPage(EbiPortalContext context, String pageName) throws EboUnrecoverableSystemException, EboSecurityException {
    // A page the caller may not read throws EboSecurityException rather than returning false.
    EbiSharedPageInfo pageInfo = getSharedPageInfo(context, pageName);
    return pageInfo != null;
  }

/**
 * Gets all the SharedPages a user can access in a given portal
 */
public EbiSharedPageInfo[] getSharedPageInfoListByUser(EbiPortalContext context, String userUUID)
  throws EboUnrecoverableSystemException, EboSecurityException {
  	
  	// now get the principal object for the given user
  	EbiSecurityDelegate securityDel = null;
  	Principal user = null;
  	try
  	{
  		// A null userUUID checks the anonymous principal's rights. A lookup error returns null.
  		if (userUUID == null)
  		{
	  		user = getAnonymousPrincipal(context);
  	
  		}
  		else
  		{
  			user = getPrincipalForUser(context, userUUID);
  		}
  	}
  	catch(EboException e){ return null; }
  	
  	// go and get a list of all the pages
  	EbiSharedPageInfo[] sharedArray = getSharedPageInfoList(context);
  	if (sharedArray == null || sharedArray.length == 0)
 		return null;
 		
  	// got a page list; now put their UUID's into a string array
  	String[] pageUUIDs = new String[sharedArray.length];
  	for (int i=0; i<pageUUIDs.length; i++)
  	{
  		pageUUIDs[i] = ((EbiFrameworkElement)sharedArray[i]).getElementUUID();
  	}
  	
	try {
		securityDel = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
	} catch (EboFactoryException e) {
		throw new EboRuntimeException(e, e.getMessage());
	}
  	// now that we have the details we need, pass them into the SecurityDelegate
  	// to get back a bitset telling us which pages they can access
  	BitSet bAccess = securityDel.userHasAccessRights(context, user, pageUUIDs,
  		"com.syrorio.portal.api.EbiSharedPageInfo",
  		new String[] {"READ"});
  	
  	ArrayList pageList = new ArrayList();
  	// The same index-aligned BitSet filter as the other list methods: bit i keeps sharedArray[i].
  	for (int i=0; i<bAccess.length(); i++)
  	{
  		if (bAccess.get(i))
  			pageList.add(sharedArray[i]);
  	}
  	
  	EbiSharedPageInfo[] finalList = null;
  	if (pageList.size() > 0)
  	{
  		finalList = new EbiSharedPageInfo[pageList.size()];
	  	pageList.toArray(finalList);
  	}
  	return finalList;
}

/**
 * Gets the shared pages that a user can ADMIN.  Limited to pages
 * that the user can WRITE on.
 */
public EbiSharedPageInfo[] getSharedPageInfoListByOwner(EbiPortalContext context, String userUUID)
  throws EboUnrecoverableSystemException, EboSecurityException {
  	
  	// now get the principal object for the given user
  	Principal user = null;
  	
	try {
		// A principal lookup error returns null rather than throwing.
		user = getPrincipalForUser(context, userUUID);
	} catch (EboException e) {return null; }
  	
  	// An empty portal returns null before the PROTECT check is made.
  	EbiSharedPageInfo[] sharedArray = getSharedPageInfoList(context);
  	if (sharedArray == null || sharedArray.length == 0)
 		return null;
  	
  	// with portal PROTECT access all pages are returned.  Otherwise
  	// the list is limited to the pages the user has WRITE rights on
  	if (checkPortalAdminAccess(context, user, "PROTECT"))
  		return sharedArray;
  	else
  	{
	  	// got a page list; now put their UUID's into a string array
	  	String[] pageUUIDs = new String[sharedArray.length];
	  	// Without PROTECT, pages are filtered by WRITE through the same index-aligned BitSet used
	  	// for READ elsewhere.
	  	for (int i=0; i<pageUUIDs.length; i++)
	  	{
	  		pageUUIDs[i] = ((EbiFrameworkElement)sharedArray[i]).getElementUUID();
	  	}
	  	
	  	// now that we have the details we need, pass them into the SecurityDelegate
	  	// to get back a bitset telling us which pages they can access
	  	BitSet bAccess = getSecurityDelegate().userHasAccessRights(context, user, pageUUIDs,
	  		"com.syrorio.portal.api.EbiSharedPageInfo",
	  		new String[] {"WRITE"});
  	
	  	ArrayList pageList = new ArrayList();
	  	for (int i=0; i<bAccess.length(); i++)
	  	{
	  		if (bAccess.get(i))
	  			pageList.add(sharedArray[i]);
	  	}
	  	
	  	EbiSharedPageInfo[] finalList = null;
	  	if (pageList.size() > 0)
	  	{
	  		finalList = new EbiSharedPageInfo[pageList.size()];
		  	pageList.toArray(finalList);
	  	}
	  	return finalList;

  	}
}

protected void dp(String msg)
{
  // Writes straight to standard output with an "--EboPortalManager." prefix, outside m_log.
  System.out.println("--EboPortalManager."+msg);
}

/**
 * Private, so every instance goes through the context constructor, which fills the settings and
 * caches.
 */
private EboPortalManager()
{
}

public EboPortalManager(EbiPortalContext context)
  {
    // Every setting is read once here, so later changes to init parameters or config are not seen
    // by this instance.
    m_log = EboLogFactory.getLog(EboLogFactory.PORTAL);
    m_portalID = context.getContextName();
    // The constructor puts 27 entries into this map.
    m_properties = new HashMap(33);


    // Each value is the servlet init parameter of the same name. A missing parameter stores null,
    // and the matching getter returns null unless it has its own default.
    m_properties.put("PortalDefaultTheme", ((EbiRequestContext)context).getServletContext().getInitParameter("PortalDefaultTheme"));
    m_properties.put("PortalDefaultLayout", ((EbiRequestContext)context).getServletContext().getInitParameter("PortalDefaultLayout"));
    m_properties.put("PortalDefaultContainerPage", ((EbiRequestContext)context).getServletContext().getInitParameter("PortalDefaultContainerPage"));
    m_properties.put("PortalDefaultSharedPage", ((EbiRequestContext)context).getServletContext().getInitParameter("PortalDefaultSharedPage"));
    m_properties.put("PortalDefaultGroupPage", ((EbiRequestContext)context).getServletContext().getInitParameter("PortalDefaultGroupPage"));
    m_properties.put("PortalLoginPage", ((EbiRequestContext)context).getServletContext().getInitParameter("PortalLoginPage"));
    m_properties.put("NewUserPage", ((EbiRequestContext)context).getServletContext().getInitParameter("NewUserPage"));
    m_properties.put("PortalWirelessPage", ((EbiRequestContext)context).getServletContext().getInitParameter("PortalWirelessPage"));

    m_properties.put("PortalHomePage", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalHomePage"));
    m_properties.put("PortalDefaultStyle", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalDefaultStyle"));

    m_properties.put("PortalPathCompKey", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalPathCompKey"));
    m_properties.put("PortalPathPortletKey", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalPathPortletKey"));
    m_properties.put("PortalPathComponentKey", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalPathComponentKey"));
    m_properties.put("PortalPathPagesKey", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalPathPagesKey"));
    m_properties.put("PortalPathMyPortalKey", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalPathMyPortalKey"));
    m_properties.put("PortalPathEntryPointKey", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalPathEntryPointKey"));
    m_properties.put("PortalPathPageKey", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalPathPageKey"));
    m_properties.put("PortalPathContainerKey", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalPathContainerKey"));
    m_properties.put("PortalPathPageContainerKey", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalPathPageContainerKey"));

    m_properties.put("PortalCallingPage", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalCallingPage"));
    m_properties.put("PortalCallingPageQuery", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalCallingPageQuery"));
    m_properties.put("PortalResourcePath", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalResourcePath"));
    m_properties.put("PortalControllerServletPath", ((EbiRequestContext) context).getServletContext().getInitParameter("PortalControllerServletPath"));

    m_properties.put("PortalPageXSLT", ((EbiRequestContext)context).getServletContext().getInitParameter("PortalPageXSLT"));

    m_properties.put("PortalDecoratorStyle", ((EbiRequestContext)context).getServletContext().getInitParameter("PortalDecoratorStyle"));

    EbiConfig cfg = EboFactory.getConfig();
    Integer time=null;
    try 
    {
        // Integer.decode accepts decimal, hex ("0x1E" gives 30) and octal ("036" gives 30). A
        // missing property uses "0", and a value that does not parse becomes 0 through the catch
        // below.
        time=Integer.decode(cfg.getProperty("PortalService/MaxPortletTimeout","0"));
    } 
    catch (NumberFormatException e) 
    {
        time=new Integer(0);
    }//end try time
    m_properties.put("PortalService/MaxPortletTimeout",time);
    
   	// Boolean.valueOf is true only for "true" ignoring case. Anything else, including the "false"
   	// default for a missing value, gives false.
   	Boolean wsrpContainerEnabled = Boolean.valueOf(cfg.getProperty("PortalService/enable-WSRP-container","false"));
   	m_properties.put("PortalService/enable-WSRP-container",wsrpContainerEnabled);

    try
    {
      // create the cache which holds category information
      m_categoryInfoCache = EboFactory.getServerLifetimeCacheHolder(
                       (new StringBuffer()).append(context.getContextName()).append(g_cacheDel).append("CompCategoryCacheHolder").toString());
      // The category holder is emptied when it is obtained, so this manager starts with no cached
      // categories. A RuntimeException here becomes an application exception with message "9".
      m_categoryInfoCache.clearCache(null, true);
    }
    catch(RuntimeException ex)
    {
      throw new EboApplicationException(ex, getRsrcMgr(), g_bdlid, "9");
    }
    m_rsrcMgr = getRsrcMgr();

    // listen for changes to the portal resource set
    EboResource.addStateChangeListener(EboResourceBinding.getSubsystemResourceSetName(context.getContextName()), this);
  }

  public void stateChanged(EboEvent event)
  {
    // Reacts only to resource UPDATE events whose element's directory name starts with
    // "portal-layout". Other events, states and directories are ignored.
    if(event instanceof EboResourceEvent)
    {
    	EboResourceEvent evt = (EboResourceEvent)event;
    	int newState = ((EboEvent)evt).getState();
      	// UPDATE: resource data changed
      	if(newState == EboState.UPDATE)
      	{
        	EboResourceElement element = evt.getResourceElement();
        	// The element may be null, so it is tested before its directory name is read.
        	if(null != element && element.getDirectoryName().startsWith("portal-layout"))
        	{
	  			String key = element.getPrimaryKey();
	  			if (m_log.isInfo())
	  			{
	  				m_log.info(new StringBuffer("stateChanged: file Named ").append(key).append(" was changed.").toString());
				}
				
            	// A key containing ".xml" loses its last four characters to give the layout name;
            	// for example, "ThreeColumn.xml" becomes "ThreeColumn". Pages in any of the three
            	// page caches whose layout ID equals that name are evicted.
            	if (key.indexOf(".xml")!=-1)
            	{
            		String layoutName = key.substring(0, element.getPrimaryKey().length() - 4);                  	

              		removePagesFromCache(m_containerPageCacheHolder, layoutName);
              		removePagesFromCache(m_sharedPageCacheHolder, layoutName);
              		removePagesFromCache(m_groupPageCacheHolder, layoutName);	

            	}//end if token exists
        	}//end if layout
     	}//end if data changed
    } //end if event instanceof EboResourceEvent
  }//end stateChanged

  private void removePagesFromCache(EbiSrvLifetimeCacheHolder holder, String layoutName)
  {
  	if(holder != null)
  	{
    	// Matching keys are collected first and removed after the enumeration ends, so the holder
    	// is not changed while its keys are being read. Values that are not page layouts, such as
    	// the cached page list arrays, are left alone.
    	Enumeration objKeys = ((EbiCacheHolder)holder).getContentKeys();
    	ArrayList removeableKeys = new ArrayList();
    	while(objKeys.hasMoreElements())
    	{
    		String cacheKey = (String)objKeys.nextElement();

      		if (cacheKey != null)
      		{
        		Object obj = ((EbiCacheHolder)holder).getObjectInCache(cacheKey);
        		if(obj instanceof EbiPageLayoutInfo )
        		{
          			EbiPageLayoutInfo layoutInfo = (EbiPageLayoutInfo)obj;
          			if (layoutInfo != null)
          			{
            			String portalLayoutID = layoutInfo.getPortalLayoutID();
            			// Exact, case-sensitive match between the file-derived name and the page's
            			// layout ID.
            			if(layoutName.equals(portalLayoutID))
            			{
              				//remove object from cache
              				removeableKeys.add(cacheKey);
            			}
          			}
        		}//end if layout info
        	}//end if cachekey
		}//end while more keys

		if (!removeableKeys.isEmpty())
    	{
    		Iterator keyIter = removeableKeys.iterator();
    		while(keyIter.hasNext())
    		{
    			((EbiCacheHolder)holder).removeObjectInCache((String)keyIter.next());
    		}//end removeablekeys
    	}//end if removeable keys are not empty
  	}//end if holder  <> null
  }//end removePagesFromCache

/**
 * Gets a layout from the layout Manager and compares its section
 * count to the layout it belongs to.
 */
private EbiPageLayoutInfo resolveLayoutDifferences(EbiPortalContext context, EbiPageLayoutInfo pageLayout)
	throws EboUnrecoverableSystemException, EboSecurityException
{
	// get the layout API
	if(this.m_layoutManager == null)
    {
    	// The layout manager is fetched once and kept in m_layoutManager. A factory failure is
    	// rethrown unchecked.
    	try {
    	m_layoutManager = com.syrorio.portal.factory.EboFactory.getLayoutManager(context);
    	} catch (EboFactoryException e) {
    		throw new EboRuntimeException(e, e.getMessage());
    	}
    }
    
    // get the section id's of this page
    String[] pageSections = pageLayout.getSectionIDs();
    
    // get the section id's of the layout this page claims to reference
    String[] layoutSections = m_layoutManager.getSectionIDs(context, pageLayout.getPortalLayoutID());
    
    // Only a page with more sections than its layout is validated. For example, 4 page sections
    // against a 3-section layout calls validateLayout, while 2 or 3 return the page as it is. The
    // same object is returned in both cases.
    if(pageSections.length <= layoutSections.length)
    	return pageLayout;
    
    pageLayout.validateLayout(context);
    return pageLayout;
}//end resolveLayoutDifferences

private EbiContainerPageInfo[] categorizeContainerPageInfos(EbiContext context, String categoryID, EbiContainerPageInfo[] pageList)
  throws EboUnrecoverableSystemException, EboSecurityException
{
	// Returns null rather than an empty array whenever nothing is left, including for a null or
	// empty input list.
	EbiContainerPageInfo[] categoryPageList = null;
	ArrayList finalList = new ArrayList();
	// no container pages to be sorted
	if (pageList == null || pageList.length == 0)
		return categoryPageList;

	// setup a list of all the page names for the filtering down below
	ArrayList uuidList = new ArrayList();

	// a map to be used to lookup the old objects later
	HashMap map = new HashMap();

	// get the CategoryManager we'll need later
	EbiPortalCategoryManager portalMan = getPortalCategoryManager(context);

	// create a list of the names from the container pages to pass into the category service
	for(int i=0; i<pageList.length; i++)
	{
		// Names go to the category manager, and the map leads from them back to the page objects.
		// With duplicate names, the later page replaces the earlier one in the map.
		EbiContainerPageInfo pageInfo = pageList[i];
		String pageName = pageInfo.getPageName();
		uuidList.add(pageName);
		map.put(pageName, pageInfo);
	}

	// find out if this is to be filtered by category or find all uncategorized pages
	Collection pageCollection = null;
	// A null categoryID asks for the pages in no category. Otherwise only pages in the given
	// category come back.
	if(categoryID == null)
		pageCollection = portalMan.getUncategorizedElements (context, "containerpage", uuidList);
	else
		pageCollection = portalMan.getFilteredElementsByCategory(context, "containerpage", uuidList, categoryID);

	// did we get anything back?
	if(pageCollection == null || pageCollection.size() <= 0)
		return categoryPageList;

	// get the list of page names filtered out of the list.  Only the names
	// we want are in the names list
	Iterator filteredList = pageCollection.iterator();
	while (filteredList.hasNext())
	{
		String pageName = (String)filteredList.next();
		
		// lookup the old container page from the hashmap so we can include it
		// in the new list
		if (map.containsKey(pageName))
		{
			// Names returned by the manager that were not passed in are skipped. The result
			// follows the manager's order, not the input order.
			EbiContainerPageInfo pageInfo = (EbiContainerPageInfo)map.get(pageName);
			finalList.add(pageInfo);
		}
	}//end while filteredList is not null

	// make sure we got something back from the filtering
	if (finalList.size() > 0)
	{
		categoryPageList = new EbiContainerPageInfo[finalList.size()];
		finalList.toArray(categoryPageList);
	}
	return categoryPageList;
}//end categorizeContainerPageInfos

private EbiSharedPageInfo[] categorizeSharedPageInfos(EbiContext context, String categoryID, EbiSharedPageInfo[] pageList)
  throws EboUnrecoverableSystemException, EboSecurityException
{
	EbiSharedPageInfo[] categoryPageList = null;
	ArrayList finalList = new ArrayList();
	// no shared pages to be sorted
	if (pageList == null || pageList.length == 0)
		return categoryPageList;

	// setup a list of all the page names for the filtering down below
	ArrayList uuidList = new ArrayList();

	// a map to be used to lookup the old objects later
	HashMap map = new HashMap();

	// get the CategoryManager we'll need later
	EbiPortalCategoryManager portalMan = getPortalCategoryManager(context);

	// create a list of the names from the shared pages to pass into the category service
	for(int i=0; i<pageList.length; i++)
	{
		// Same name-based filter as categorizeContainerPageInfos, with "sharedpage" as the element
		// type.
		EbiPageLayoutInfo pageInfo = (EbiPageLayoutInfo)pageList[i];
		String pageName = pageInfo.getPageName();
		uuidList.add(pageName);
		map.put(pageName, pageInfo);
	}

	// find out if this is to be filtered by category or find all uncategorized pages
	Collection pageCollection = null;
	if(categoryID == null)
		pageCollection = portalMan.getUncategorizedElements (context, "sharedpage", uuidList);
	else
		pageCollection = portalMan.getFilteredElementsByCategory(context, "sharedpage", uuidList, categoryID);

	// did we get anything back?
	if(pageCollection == null || pageCollection.size() <= 0)
		return categoryPageList;

	// get the list of page names filtered out of the list.  Only the names
	// we want are in the names list
	Iterator filteredList = pageCollection.iterator();
	while (filteredList.hasNext())
	{
		String pageName = (String)filteredList.next();
		
		// lookup the old shared page from the hashmap so we can include it
		// in the new list
		if (map.containsKey(pageName))
		{
			EbiSharedPageInfo pageInfo = (EbiSharedPageInfo)map.get(pageName);
			finalList.add(pageInfo);
		}
	}//end while filteredList is not null

	// make sure we got something back from the filtering
	if (finalList.size() > 0)
	{
		categoryPageList = new EbiSharedPageInfo[finalList.size()];
		finalList.toArray(categoryPageList);
	}
	return categoryPageList;
}//end categorizeSharedPageInfos


// get the portal category manager
protected EbiPortalCategoryManager getPortalCategoryManager(EbiContext context)
{
	EbiPortalCategoryManager portMan = null;
	try
	{
		// Fetched from the portal factory on each call. A factory failure becomes an unchecked
		// exception.
		portMan = com.syrorio.portal.factory.EboFactory.getPortalCategoryManager(context);
	}
	catch(EboFactoryException ex)
	{
		throw new EboRuntimeException(ex, "failed to find category manager");
	}
	return portMan;

}//end getPortalCategoryManager

  protected EbiPersistenceProvider getPersistenceProvider(String id)
  {
    EbiPersistenceProvider provider = null;
    try
    {
      // Factory failures are rethrown unchecked, so callers need not declare EboFactoryException.
      // getElementMeta, getUserDelegate and getDirectoryDelegate wrap failures the same way.
      provider = EboFactory.getPersistenceProvider(id);
    }
    catch(EboFactoryException ex)
    {
      throw new EboRuntimeException(ex, ex.getMessage());
    }
    return provider;
  }

  protected EbiElementMeta getElementMeta(String id)
    throws EboRuntimeException
  {
    EbiElementMeta meta = null;
    try
    {
      meta = EboFactory.getElementMeta(id);
    }
    catch(EboFactoryException ex)
    {
      throw new EboRuntimeException(ex, ex.getMessage());
    }
    return meta;
  }

  protected EbiUserDelegate getUserDelegate()
  {
    EbiUserDelegate userDelegate =  null;
    try
    {
      userDelegate = com.syrorio.fw.usermgr.client.EboFactory.getUserDelegate();
    }
    catch(EboFactoryException ex)
    {
      throw new EboRuntimeException(ex, ex.getMessage());
    }
    return userDelegate;
  }

  protected EbiDirectoryDelegate getDirectoryDelegate() {
    EbiDirectoryDelegate directoryDelegate;
    try {
      directoryDelegate = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
    } catch(EboFactoryException ex) {
      throw new EboRuntimeException(ex, ex.getMessage());
    }
    return directoryDelegate;
  }

  protected EbiSrvLifetimeCacheHolder getContainerPageCacheHolder(EbiPortalContext context)
  {
    // Created on first use and cleared once at that moment. The holder name includes the portal's
    // context name, as in "main.PortalContainerPageCacheHolder". The shared and group holders
    // follow the same pattern.
    if(m_containerPageCacheHolder == null)
    {
      m_containerPageCacheHolder = EboFactory.getServerLifetimeCacheHolder("com.syrorio.fw.api.EbiSrvLifetimeCacheHolder",
        (new StringBuffer()).append(context.getContextName()).append(g_cacheDel).append("PortalContainerPageCacheHolder").toString());
      ((EbiCacheHolder)m_containerPageCacheHolder).clearCache(null, true);
    }
    return m_containerPageCacheHolder;
  }

  protected EbiSrvLifetimeCacheHolder getSharedPageCacheHolder(EbiPortalContext context)
  {
    if(m_sharedPageCacheHolder == null)
    {
      m_sharedPageCacheHolder = EboFactory.getServerLifetimeCacheHolder("com.syrorio.fw.api.EbiSrvLifetimeCacheHolder",
        (new StringBuffer()).append(context.getContextName()).append(g_cacheDel).append("PortalSharePageCacheHolder").toString());
      ((EbiCacheHolder)m_sharedPageCacheHolder).clearCache(null, true);
    }
    return m_sharedPageCacheHolder;
  }

  protected EbiSrvLifetimeCacheHolder getGroupPageCacheHolder(EbiPortalContext context)
  {
    if(m_groupPageCacheHolder == null)
    {
      m_groupPageCacheHolder = EboFactory.getServerLifetimeCacheHolder("com.syrorio.fw.api.EbiSrvLifetimeCacheHolder",
        (new StringBuffer()).append(context.getContextName()).append(g_cacheDel).append("PortalGroupPageCacheHolder").toString());
      ((EbiCacheHolder)m_groupPageCacheHolder).clearCache(null, true);
    }
    return m_groupPageCacheHolder;
  }


  protected Object getSessionValue(EbiContext context, Object key) {
    // The framework session is used as a cache holder. The user portal, page and component caches
    // above go through these three wrappers.
    EbiCacheHolder sessionCacheHolder = (EbiCacheHolder) context.getEbiSession();
    return sessionCacheHolder.getObjectInCache(key);
  }

  protected void setSessionValue(EbiContext context, Object key, Object value) {
    EbiCacheHolder sessionCacheHolder = (EbiCacheHolder) context.getEbiSession();
    sessionCacheHolder.putObjectInCache(key, value);
  }

  protected void removeSessionValue(EbiContext context, Object key) {
    EbiCacheHolder sessionCacheHolder = (EbiCacheHolder) context.getEbiSession();
    sessionCacheHolder.removeObjectInCache(key);
  }

  /**
   * For example, "My%20Page" becomes "My Page"; other percent codes are left as they are.
   */
  protected String convertPageName(String pageName) {
    // This will replace the %20 with whitespace so that is can be used to make a user page info cache key.
    return EboStringMisc.replaceString(pageName, "%20", " ");
  }

/**
  * Determines if the provided principal has READ access on the group pages admin node.
  */
 protected boolean checkAdminAccess(EbiContext context, Principal user, String accessRight) throws EboUnrecoverableSystemException, EboSecurityException
 {
	 // Asks the security delegate for READ on the PortalGroupPages admin node for the given
	 // principal. Bit 0 of the single-entry BitSet is the answer.
	 EbiSecurityDelegate securityDel = null;
	 EbiSecurityMetaDelegate securityMetaDel = null;
	 try
	 {
	 	securityMetaDel = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
	 	securityDel = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
	}
	catch(EboFactoryException ex)
	{
		throw new EboRuntimeException(ex, ex.getMessage());
	}
  	
	EbiElementTypeMeta meta = securityMetaDel.getElementTypeMeta(context);
	String adminName = meta.getAdminType("PortalGroupPages");
	String[] adminUUIDs = new String[] {meta.getAdminID("PortalGroupPages")};
	BitSet bAccess = securityDel.userHasAccessRights(context, user, adminUUIDs,
					adminName,
					new String[] {"READ"});
	return bAccess.get(0);
 }

  private EboRsrcBundleMgr getRsrcMgr()
  {
    // Fetched on first use, so exceptions thrown in the constructor before m_rsrcMgr is assigned
    // still get a bundle manager.
    if(m_rsrcMgr == null)
    {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }

    return m_rsrcMgr;
  }

  private String decodeUserPageName(String pageName) {
    String decodedPageName = pageName;
    String prefix = "up_";
    // Strips one leading "up_": "up_News" gives "News", and "News" is returned unchanged.
    if(pageName.startsWith(prefix)) {
      decodedPageName = pageName.substring(prefix.length());
    }
    return decodedPageName;
  }

// check to see if the user can access the Group Page permission in the directory
private boolean checkGroupPageAdminAccess(EbiContext context, String accessRight)
throws EboUnrecoverableSystemException
{
  	// Checks the signed-in user for the given right on the PortalGroupPages admin node, whose type
  	// and UUID come from the element type meta.
  	EbiSecurityMetaDelegate metaDel = getSecurityMetaDelegate();
  	EbiSecurityDelegate secDel = getSecurityDelegate();
  	
  	EbiElementTypeMeta meta = metaDel.getElementTypeMeta(context);
  	String adminName = meta.getAdminType("PortalGroupPages");
  	String adminUUID = meta.getAdminID("PortalGroupPages");
  	
  	return secDel.userHasAccessRight(context, accessRight, adminUUID, adminName);
}//end checkGroupPageAdminAccess

// check to see if the user has access on the Portal admin node in the directory
private boolean checkPortalAdminAccess(EbiContext context, String accessRight)
throws EboUnrecoverableSystemException
{
  	// Same check against the PortalService admin node. PROTECT on that node acts as the
  	// portal-wide override in the page methods above.
  	EbiSecurityMetaDelegate metaDel = getSecurityMetaDelegate();
  	EbiSecurityDelegate secDel = getSecurityDelegate();
  	
  	EbiElementTypeMeta meta = metaDel.getElementTypeMeta(context);
  	String adminName = meta.getAdminType("PortalService");
  	String adminUUID = meta.getAdminID("PortalService");
  	
  	return secDel.userHasAccessRight(context, accessRight, adminUUID, adminName);
}//end checkPortalAdminAccess

// check to see if the user has access on the Portal admin node in the directory
private boolean checkPortalAdminAccess(EbiContext context, Principal user, String accessRight)
throws EboUnrecoverableSystemException
{
  	// Principal variant for users other than the caller. One UUID and one right go in, so bit 0 of
  	// the returned BitSet is the answer.
  	EbiSecurityMetaDelegate metaDel = getSecurityMetaDelegate();
  	EbiSecurityDelegate secDel = getSecurityDelegate();
  	
  	EbiElementTypeMeta meta = metaDel.getElementTypeMeta(context);
  	String adminName = meta.getAdminType("PortalService");
  	String adminUUID = meta.getAdminID("PortalService");
  	
  	BitSet bAccess = secDel.userHasAccessRights(context, user, new String[] {adminUUID},
  		adminName,
  		new String[] {accessRight});
  	return bAccess.get(0);
}//end checkPortalAdminAccess

private EbiSecurityDelegate getSecurityDelegate()
{
  	// Kept after the first successful fetch. A factory failure throws unchecked and leaves the
  	// field null, so the next call tries again.
  	if (m_secDelegate == null)
  	{
  		try {
	  		m_secDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityDelegate();
	  	} catch (EboFactoryException e) {
	  		throw new EboRuntimeException(e, e.getMessage());
	  	}
  	}
  	
  	return m_secDelegate;
}

private EbiSecurityMetaDelegate getSecurityMetaDelegate()
{
  	if (m_secMetaDelegate == null)
  	{
  		try {
	  		m_secMetaDelegate = com.syrorio.fw.security.client.EboFactory.getSecurityMetaDelegate();
	  	} catch (EboFactoryException e) {
	  		throw new EboRuntimeException(e, e.getMessage());
	  	}
  	}
  	
  	return m_secMetaDelegate;
}

private Principal getPrincipalForUser(EbiContext context, String uniqueID)
	throws EboException {
	// Looks the user up by unique ID through the directory delegate. Failures surface as
	// EboException, which the list methods above turn into a null result.
	return com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().getEbiRealmUserByUniqueID(context, uniqueID, "U");
}

private Principal getAnonymousPrincipal(EbiContext context) throws EboException {
	// Supplies the principal whose rights decide what a caller passing no userUUID sees.
	return com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().getAnonymous();
}

}
