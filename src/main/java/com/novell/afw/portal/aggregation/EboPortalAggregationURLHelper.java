package com.novell.afw.portal.aggregation;

import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.portal.api.EbiContainerPageInfo;
import com.syrorio.portal.api.EbiPageLayoutInfo;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiSharedPageInfo;
import com.syrorio.portal.api.EbiUserPageInfo;
import com.syrorio.portal.api.EbiUserPortalInfo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import javax.portlet.WindowState;
import javax.servlet.http.HttpServletRequest;

/**
 * Class for obtaining the full URL to a specific component required by the aggregation framework, like a full URL
 * to a specific page, portlet, container page, etc.
 */

public final class EboPortalAggregationURLHelper
{

   /**
    * Returns a full URL to the current page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to the current page
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    * @throws EboUnrecoverableSystemException If there is a fatal error within the Portal Manager API
    * @throws com.syrorio.fw.exception.EboSecurityException If there is a security problem within the Portal Manager API
    */
   public static String getPortalPageURL(EbiPortalContext eboContext, boolean includeQueryString, boolean encodeResponse)
      throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException
   {
      // This delegates with the page currently being aggregated for this context.
      return getPortalPageURL(eboContext, EboPortalAggregationHelper.getCurrentPage(eboContext), includeQueryString, encodeResponse);
   }

   /**
    * Returns a full URL to the default start page of the portal.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param encodeResponse True if the response for the home page should be encoded, false otherwise
    * 
    * @return a full URL to the default start page of the portal
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    * @throws EboUnrecoverableSystemException If there is a fatal error within the Portal Manager API
    * @throws com.syrorio.fw.exception.EboSecurityException If there is a security problem within the Portal Manager API
    */
   public static String getPortalHomeURL(EbiPortalContext eboContext, boolean encodeResponse)
      throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException
   {
      String eboDefPageName = null;
      String eboDefContainerPageName = null;
      String eboHomePageName = null;
      String eboHomeContainerName = null;
      EbiPortalManager eboPortalManager = EboPortalResourceHelper.getPortalManager(eboContext);

      // Anonymous users skip the per-user lookup, so they always land on the portal-wide default
      // shared page and container page.
      if (!EboDirectoryHelper.isAnonymous(eboContext)) {
         EbiUserPortalInfo userPortalInfo = eboPortalManager.getUserPortalInfo(eboContext);
         eboDefPageName = userPortalInfo.getDefaultPageName();
         eboDefContainerPageName = userPortalInfo.getDefaultContainerPageName();

         // If the user has no default container page, the current container page stands in for it.
         // That means the portal default container page below applies to this user only when a
         // name is empty.
         if (null == eboDefContainerPageName) {
            eboDefContainerPageName = ((EbiPageLayoutInfo)EboPortalAggregationHelper.getCurrentContainerPage(eboContext)).getPageName();
         }
         // If there is no user default page, the fallback order is: the first shared page, then
         // the user's first own page, then (below) the portal default shared page.
         if (null == eboDefPageName) {
            EbiSharedPageInfo[] eboPages = eboPortalManager.getSharedPageInfoList(eboContext);
            if (null != eboPages && eboPages.length > 0) {
               eboDefPageName = eboPages[0].getPageName();
            }
            else {
               EbiUserPageInfo[] eboUserPages = eboPortalManager.getUserPageInfoList(eboContext, userPortalInfo.getUserUUID());
               if (null != eboUserPages && eboUserPages.length > 0) {
                  eboDefPageName = eboUserPages[0].getPageName();
               }
            }
         }
      }

      //if the user page is null for whatever reason we should go the default sharedPageName for the portal
      if (null == eboDefPageName || eboDefPageName.length() <= 0) {
          eboHomePageName = eboPortalManager.getPortalDefaultSharedPage(eboContext);
      }
      else
          eboHomePageName = eboDefPageName;

      //if the user page is null for whatever reason we should go the default containerPageName for the portal
      if (null == eboDefContainerPageName ||  eboDefContainerPageName.length() <= 0) {
         eboHomeContainerName = eboPortalManager.getPortalDefaultContainerPage(eboContext);
      }
      else
         eboHomeContainerName = eboDefContainerPageName;

      // The query string of the current request is never carried over to the home URL.
      return getPortalContainerAndPageURL(eboContext, eboHomeContainerName, eboHomePageName, false, encodeResponse);
   }

  /**
    * Returns a uri to the default start page of the portal.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param encodeResponse True if the response for the home page should be encoded, false otherwise
    *
    * @return a uri to the default start page of the portal
    *
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    * @throws EboUnrecoverableSystemException If there is a fatal error within the Portal Manager API
    * @throws com.syrorio.fw.exception.EboSecurityException If there is a security problem within the Portal Manager API
    */
   public static String getPortalHomeURI(EbiPortalContext eboContext, boolean encodeResponse)
      throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException
   {
      String eboDefPageName = null;
      String eboDefContainerPageName = null;
      String eboHomePageName = null;
      String eboHomeContainerName = null;
      EbiPortalManager eboPortalManager = EboPortalResourceHelper.getPortalManager(eboContext);

      // This method follows the same resolution as getPortalHomeURL. Only the final step differs:
      // it builds a context-relative URI instead of a full URL.
      if (!EboDirectoryHelper.isAnonymous(eboContext)) {
         EbiUserPortalInfo userPortalInfo = eboPortalManager.getUserPortalInfo(eboContext);
         eboDefPageName = userPortalInfo.getDefaultPageName();
         eboDefContainerPageName = userPortalInfo.getDefaultContainerPageName();

         // The current container page is used when the user has no default container page.
         if (null == eboDefContainerPageName) {
            eboDefContainerPageName = ((EbiPageLayoutInfo)EboPortalAggregationHelper.getCurrentContainerPage(eboContext)).getPageName();
         }
         // The fallback order is the first shared page, then the user's first own page, then the
         // portal default.
         if (null == eboDefPageName) {
            EbiSharedPageInfo[] eboPages = eboPortalManager.getSharedPageInfoList(eboContext);
            if (null != eboPages && eboPages.length > 0) {
               eboDefPageName = eboPages[0].getPageName();
            }
            else {
               EbiUserPageInfo[] eboUserPages = eboPortalManager.getUserPageInfoList(eboContext, userPortalInfo.getUserUUID());
               if (null != eboUserPages && eboUserPages.length > 0) {
                  eboDefPageName = eboUserPages[0].getPageName();
               }
            }
         }
      }

      //if the user page is null for whatever reason we should go the default sharedPageName for the portal
      if (null == eboDefPageName || eboDefPageName.length() <= 0) {
          eboHomePageName = eboPortalManager.getPortalDefaultSharedPage(eboContext);
      }
      else
          eboHomePageName = eboDefPageName;

      //if the user page is null for whatever reason we should go the default containerPageName for the portal
      if (null == eboDefContainerPageName ||  eboDefContainerPageName.length() <= 0) {
         eboHomeContainerName = eboPortalManager.getPortalDefaultContainerPage(eboContext);
      }
      else
         eboHomeContainerName = eboDefContainerPageName;

      // The query string is never carried over to the home URI.
      return getPortalContainerAndPageURI(eboContext, eboHomeContainerName, eboHomePageName, false, encodeResponse);
   }

  /**
    * Returns a uri to the wireless page of the portal
    *
    * @param eboContext context for accessing the aggregation framework
    */

   public static String getPortalWirelessPageURI(EbiPortalContext eboContext)
      throws EboFactoryException
   {
      HttpServletRequest eboReq         = eboContext.getHttpServletRequest();
      EbiPortalManager eboPortalManager = EboPortalResourceHelper.getPortalManager(eboContext);
      // The URI starts at the context path, so it is relative to the server and has no scheme or
      // host.
      StringBuffer eboRedirectURLBuffer = new StringBuffer(eboReq.getContextPath());

      eboRedirectURLBuffer.append("/").append(eboPortalManager.getPortalPathEntryPointKey(eboContext))
                          .append("/").append(eboPortalManager.getPortalPathPageKey(eboContext))
                          .append("/").append(eboPortalManager.getWirelessPageName(eboContext));

      // Unlike most builders here, this method always encodes and has no flag to skip it. The
      // result has the form "/context/<entry>/<pageKey>/<wirelessPage>".
      return eboContext.getHttpServletResponse().encodeRedirectURL(eboRedirectURLBuffer.toString());
  }

   /**
    * Returns a full URL to a specified page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboPageInfo specific page to generate URL for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to the specified page
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalPageURL(EbiPortalContext eboContext, EbiPageLayoutInfo eboPageInfo, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      // Only the page's plain name is used here. The encoded-name substitution for user pages
      // happens only in the container and contained variants.
      return getPortalPageURL(eboContext, eboPageInfo.getPageName(), includeQueryString, encodeResponse);
   }
   
   /**
    * Returns a full URL to a specified page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboPageName specific page to generate URL for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to the specified page
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalPageURL(EbiPortalContext eboContext, String eboPageName, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      StringBuffer eboURLBuffer = getContextURL(eboReq);
      
      eboURLBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathPageKey(eboContext))
                  .append("/").append(eboPageName);
      
      // The query string of the current request is copied verbatim after "?". Nothing is appended
      // when the request has none.
      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURLBuffer.append("?").append(eboReq.getQueryString());
      }
      
      // encodeRedirectURL may add session information when cookies are not in use. Without this
      // flag the raw string is returned.
      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURLBuffer.toString());
      }
      else {
         return eboURLBuffer.toString();
      }
     
   }

   /**
    * Returns a URI to a specified page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboPageName specific page to generate URI for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URI returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    *
    * @return a URI to the specified page
    *
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalPageURI(EbiPortalContext eboContext, String eboPageName, boolean includeQueryString, boolean encodeResponse)
      throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      // This is the context-relative counterpart of getPortalPageURL, with the same path segments
      // and without the scheme, host and port.
      StringBuffer eboURIBuffer = new StringBuffer(eboReq.getContextPath());

      eboURIBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathPageKey(eboContext))
                  .append("/").append(eboPageName);

      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURIBuffer.append("?").append(eboReq.getQueryString());
      }

      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURIBuffer.toString());
      }
      else {
         return eboURIBuffer.toString();
      }

   }

    /**
    * Returns a full URL to the current container page and page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to the current container page and page
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    * @throws EboUnrecoverableSystemException If there is a fatal error within the Portal Manager API
    * @throws com.syrorio.fw.exception.EboSecurityException If there is a security problem within the Portal Manager API
    */

   public static String getPortalContainerAndPageURL(EbiPortalContext eboContext, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException, EboSecurityException, EboUnrecoverableSystemException
   {
      // The container and page names are both taken from the current request's aggregation state.
      return getPortalContainerAndPageURL(eboContext, EboPortalAggregationHelper.getCurrentContainerPageName(eboContext), EboPortalAggregationHelper.getCurrentPageName(eboContext), includeQueryString, encodeResponse);
   }

   /**
    * Returns a full URL to a specified page within a specified container page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboContainerPageInfo specific container page to generate URL for
    * @param eboPageInfo specific page within the container page to generate URL for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to a specified page within a specified container page.
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalContainerAndPageURL(EbiPortalContext eboContext, EbiContainerPageInfo eboContainerPageInfo, EbiPageLayoutInfo eboPageInfo, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      String eboPageName = eboPageInfo.getPageName();

      // The layout type is compared as an exact class-name string. Only user pages use their
      // encoded name in the path, while shared pages use their plain name.
      if (eboPageInfo.getPageLayoutType().equals("com.syrorio.portal.api.EbiUserPageInfo")) {
         eboPageName = ((EbiUserPageInfo)eboPageInfo).getEncodedPageName();
      }
      // The container page is cast to EbiPageLayoutInfo to read its name.
      return getPortalContainerAndPageURL(eboContext, ((EbiPageLayoutInfo)eboContainerPageInfo).getPageName(), eboPageName, includeQueryString, encodeResponse);
   }
   
   /**
    * Returns a full URL to a specified page within a specified container page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboContainerPageName specific container page to generate URL for
    * @param eboPageName specific page within the container page to generate URL for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to a specified page within a specified container page.
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalContainerAndPageURL(EbiPortalContext eboContext, String eboContainerPageName, String eboPageName, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      StringBuffer eboURLBuffer = getContextURL(eboReq);
      
      // The path order is entry point, container key, container name, then page name. For example:
      // "/context/<entry>/<containerKey>/<container>/<page>".
      eboURLBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathContainerPageKey(eboContext))
                  .append("/").append(eboContainerPageName).append("/").append(eboPageName);

      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURLBuffer.append("?").append(eboReq.getQueryString());
      }
      
      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURLBuffer.toString());
      }
      else {
         return eboURLBuffer.toString();
      }
     
   }

    /**
    * Returns a uri to a specified page within a specified container page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboContainerPageName specific container page to generate URI for
    * @param eboPageName specific page within the container page to generate URI for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URI returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    *
    * @return a URI to a specified page within a specified container page.
    *
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalContainerAndPageURI(EbiPortalContext eboContext, String eboContainerPageName, String eboPageName, boolean includeQueryString, boolean encodeResponse)
      throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      // This is the context-relative counterpart of getPortalContainerAndPageURL, with identical
      // segments.
      StringBuffer eboURIBuffer = new StringBuffer(eboReq.getContextPath());

      eboURIBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathContainerPageKey(eboContext))
                  .append("/").append(eboContainerPageName).append("/").append(eboPageName);

      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURIBuffer.append("?").append(eboReq.getQueryString());
      }

      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURIBuffer.toString());
      }
      else {
         return eboURIBuffer.toString();
      }

   }

   
   /**
    * Returns a full URL to a specified container page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboContainerPageName specific container page to generate URL for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to a specified container page.
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalContainerURL(EbiPortalContext eboContext, String eboContainerPageName, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      StringBuffer eboURLBuffer = getContextURL(eboReq);
      
      // The path ends at the container name, with no page segment.
      eboURLBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathContainerPageKey(eboContext))
                  .append("/").append(eboContainerPageName);
      
      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURLBuffer.append("?").append(eboReq.getQueryString());
      }

      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURLBuffer.toString());
      }
      else {
         return eboURLBuffer.toString();
      }
     
   }

   /**
    * Returns a uri to a specified container page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboContainerPageName specific container page to generate URI for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URI returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    *
    * @return a URI to a specified container page.
    *
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalContainerURI(EbiPortalContext eboContext, String eboContainerPageName, boolean includeQueryString, boolean encodeResponse)
      throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      // This is the context-relative counterpart of getPortalContainerURL.
      StringBuffer eboURIBuffer = new StringBuffer(eboReq.getContextPath());

      eboURIBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathContainerPageKey(eboContext))
                  .append("/").append(eboContainerPageName);

      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURIBuffer.append("?").append(eboReq.getQueryString());
      }

      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURIBuffer.toString());
      }
      else {
         return eboURIBuffer.toString();
      }

   }

   

    /**
    * Returns a full URL to a specified portlet.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboRegId registration id of the portlet
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to a specified portlet
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalPortletURL(EbiPortalContext eboContext, String eboRegId, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      StringBuffer eboURLBuffer = getContextURL(eboReq);
      
      // The registration id becomes the last path segment after the portlet key.
      // isSinglePortletRequest recognises requests by this same key.
      eboURLBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathPortletKey(eboContext))
                  .append("/").append(eboRegId);
      
      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURLBuffer.append("?").append(eboReq.getQueryString());
      }
      
      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURLBuffer.toString());
      }
      else {
         return eboURLBuffer.toString();
      }
          
   }

   /**
    * Returns a uri to a specified portlet.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboRegId registration id of the portlet
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URI returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    *
    * @return a URI to a specified portlet
    *
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalPortletURI(EbiPortalContext eboContext, String eboRegId, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      // This is the context-relative counterpart of getPortalPortletURL. The advanced URI builder
      // uses it as its base.
      StringBuffer eboURIBuffer = new StringBuffer(eboReq.getContextPath());

      eboURIBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathPortletKey(eboContext))
                  .append("/").append(eboRegId);

      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURIBuffer.append("?").append(eboReq.getQueryString());
      }

      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURIBuffer.toString());
      }
      else {
         return eboURIBuffer.toString();
      }

   }

   
   /**
    * Returns a full URL to a specific portlet to invoke the render phase.  Accepts the registration id of a 
    * specified portlet, a portlet mode, a portlet window state and an optional map of extra parameters to 
    * render the portlet with when invoked with the returned URL. 
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboRegId registration id of the portlet
    * @param mode portlet mode to render the portlet
    * @param windowState maximized, minimized or normal
    * @param userMap map of parameters to associate with the URL
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL that can be invoked to render the portlet
    * 
    * @throws EboFactoryException 
    * @throws EboSecurityException 
    * @throws EboUnrecoverableSystemException 
    * @throws EboPortletRegistrationException 
    * @throws EboPortletDefinitionException 
    */

   public static String getPortalPortletRenderURL(EbiPortalContext eboContext, String eboRegId, String mode, String windowState, Map userMap, boolean encodeResponse) 
   throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
   {
      // The type must be exactly "Render" to pass the check in the parameter builder.
      return getPortalPortletAdvancedURL("Render", eboContext, eboRegId, mode, windowState, userMap, encodeResponse);
   }

   /**
    * Returns a uri to a specific portlet to invoke the render phase.  Accepts the registration id of a
    * specified portlet, a portlet mode, a portlet window state and an optional map of extra parameters to
    * render the portlet with when invoked with the returned URI.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboRegId registration id of the portlet
    * @param mode portlet mode to render the portlet
    * @param windowState maximized, minimized or normal
    * @param userMap map of parameters to associate with the URI
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    *
    * @return a URI that can be invoked to render the portlet
    *
    * @throws EboFactoryException
    * @throws EboSecurityException
    * @throws EboUnrecoverableSystemException
    * @throws EboPortletRegistrationException
    * @throws EboPortletDefinitionException
    */

   public static String getPortalPortletRenderURI(EbiPortalContext eboContext, String eboRegId, String mode, String windowState, Map userMap, boolean encodeResponse)
      throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
   {
      // The type string must match the parameter builder's accepted values exactly.
      return getPortalPortletAdvancedURI("Render", eboContext, eboRegId, mode, windowState, userMap, encodeResponse);
   }

    /**
    * Returns a full URL to a specific portlet to invoke the action phase.  Accepts the registration id of a 
    * specified portlet, a portlet mode, a portlet window state and an optional map of extra parameters to 
    * render the portlet with when invoked with the returned URL. 
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboRegId registration id of the portlet
    * @param mode portlet mode to render the portlet
    * @param windowState maximized, minimized or normal
    * @param userMap map of parameters to associate with the URL
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL that can be invoked to action the portlet
    * 
    * @throws EboFactoryException 
    * @throws EboSecurityException 
    * @throws EboUnrecoverableSystemException 
    * @throws EboPortletRegistrationException 
    * @throws EboPortletDefinitionException 
    */

   public static String getPortalPortletActionURL(EbiPortalContext eboContext, String eboRegId, String mode, String windowState, Map userMap, boolean encodeResponse) 
   throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
   {
      // This produces the same URL shape as the render variant, with only urlType differing.
      return getPortalPortletAdvancedURL("Action", eboContext, eboRegId, mode, windowState, userMap, encodeResponse);
   }

   /**
    * Returns a uri to a specific portlet to invoke the action phase.  Accepts the registration id of a
    * specified portlet, a portlet mode, a portlet window state and an optional map of extra parameters to
    * render the portlet with when invoked with the returned URI.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboRegId registration id of the portlet
    * @param mode portlet mode to render the portlet
    * @param windowState maximized, minimized or normal
    * @param userMap map of parameters to associate with the URI
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    *
    * @return a URI that can be invoked to action the portlet
    *
    * @throws EboFactoryException
    * @throws EboSecurityException
    * @throws EboUnrecoverableSystemException
    * @throws EboPortletRegistrationException
    * @throws EboPortletDefinitionException
    */

   public static String getPortalPortletActionURI(EbiPortalContext eboContext, String eboRegId, String mode, String windowState, Map userMap, boolean encodeResponse)
      throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
   {
      // This is the action-phase URI, built the same way as the render URI.
      return getPortalPortletAdvancedURI("Action", eboContext, eboRegId, mode, windowState, userMap, encodeResponse);
   }

   /**
    * Returns a full URL to a specific portlet to invoke either the action or render phase.  Accepts 
    * the registration id of a specified portlet, a portlet mode, a portlet window state and an optional 
    * map of extra parameters to render the portlet with when invoked with the returned URL. 
    *
    * @param eboUrlType either Render or Action
    * @param eboContext context for accessing the aggregation framework
    * @param eboRegId registration id of the portlet
    * @param mode portlet mode to render the portlet
    * @param windowState maximized, minimized or normal
    * @param userMap map of parameters to associate with the URL
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL that can be invoked to either render or action a portlet
    * 
    * @throws EboFactoryException 
    * @throws EboSecurityException 
    * @throws EboUnrecoverableSystemException 
    * @throws EboPortletRegistrationException 
    * @throws EboPortletDefinitionException 
    */

   private static String getPortalPortletAdvancedURL(String eboUrlType, EbiPortalContext eboContext, String eboRegId, String mode, String windowState, Map userMap, boolean encodeResponse) 
   throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
   {
	  String eboParams = null;
      StringBuffer eboURLBuffer = new StringBuffer();
     
	  // The base portlet URL is built without the request query string and without encoding.
	  // Encoding is applied once, at the end, to the combined string.
	  eboURLBuffer.append(getPortalPortletURL(eboContext, eboRegId, false, false));
      
      // The registration id is passed with a null instance id, so the portlet's default instance
      // is used and the parameters are validated.
      eboParams = getPortalQueryParams(eboContext, eboUrlType, eboRegId, null, mode, windowState, userMap);
      
      // When no instance id can be found, the bare portlet URL is returned with no "?".
      if (eboParams != null) {
		 eboURLBuffer.append("?").append(eboParams);           
      }
	  // Encoding after the parameters are attached means any session token is added to the
	  // complete URL.
	  if (encodeResponse) {
		 return eboContext.getHttpServletResponse().encodeRedirectURL(eboURLBuffer.toString());
	  }
	  else {
		 return eboURLBuffer.toString();
 	  }

   }

   /**
    * Returns a uri to a specific portlet to invoke either the action or render phase.  Accepts
    * the registration id of a specified portlet, a portlet mode, a portlet window state and an optional
    * map of extra parameters to render the portlet with when invoked with the returned URL.
    *
    * @param eboUrlType either Render or Action
    * @param eboContext context for accessing the aggregation framework
    * @param eboRegId registration id of the portlet
    * @param mode portlet mode to render the portlet
    * @param windowState maximized, minimized or normal
    * @param userMap map of parameters to associate with the URL
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    *
    * @return a URI that can be invoked to either render or action a portlet
    *
    * @throws EboFactoryException
    * @throws EboSecurityException
    * @throws EboUnrecoverableSystemException
    * @throws EboPortletRegistrationException
    * @throws EboPortletDefinitionException
    */

   private static String getPortalPortletAdvancedURI(String eboUrlType, EbiPortalContext eboContext, String eboRegId, String mode, String windowState, Map userMap, boolean encodeResponse)
      throws EboFactoryException, EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
   {
      String eboParams = null;
      StringBuffer eboURIBuffer = new StringBuffer();

      // Like the URL variant, this builds the bare context-relative portlet URI first and encodes
      // only the final string.
      eboURIBuffer.append(getPortalPortletURI(eboContext, eboRegId, false, false));

      // This uses the same validated parameter build as the URL variant, with the default instance
      // of the registration id.
      eboParams = getPortalQueryParams(eboContext, eboUrlType, eboRegId, null, mode, windowState, userMap);

      // When the parameters are null, the URI is returned without a query string.
      if (eboParams != null) {
         eboURIBuffer.append("?").append(eboParams);
      }
      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURIBuffer.toString());
      }
      else {
         return eboURIBuffer.toString();
      }

   }

   /**
    * Private function that does the actual construction of the query string parameters.
    *
    * @param eboContext EbiPortalContext for the request
    * @param eboUrlType type to be associated with the URL returned
    * @param eboPortletRegId registration id for the portlet
    * @param eboPortletInstanceId instance id for the portlet
    * @param mode portlet mode associated with the URL
    * @param windowState state associated with the URL
    * @param userMap user-defined parameters to associate with the URL
    * @param validate whether or not the properties of the portlet are validated
    * 
    * @return query string parameters for portlet url or null if no portlet instance id is available
    * 
    * @throws EboUnrecoverableSystemException 
    * @throws EboSecurityException 
    * @throws EboPortletDefinitionException 
    * @throws EboPortletRegistrationException 
    */

   private static String getPortalQueryParamsInternal(EbiPortalContext eboContext, String eboUrlType, String eboPortletRegId, String eboPortletInstanceId, String mode, String windowState, Map userMap, boolean validate)
   throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
   {
      // The url type must be one of Render, Action or Remove
      if (!(eboUrlType != null && (eboUrlType.equals("Render")
                                   || eboUrlType.equals("Action")
                                   || eboUrlType.equals("Remove")))) {
         // Only the exact, case-sensitive strings "Render", "Action" and "Remove" pass. A null
         // type is rejected here too, before any lookup is made.
         throw new IllegalArgumentException("The url type [" + eboUrlType + "] is not valid!");
      }
      
      //A registration id is only required when the parameters are validated.
      if (eboPortletRegId == null && validate) {
         // The non-validating overload always passes a null registration id, so this check applies
         // only to the validating path.
         throw new IllegalArgumentException("No portlet registration id provided!");
      }
      
      // A null window state skips this check and is later left out of the query string.
      if (windowState != null) {
         // Only the three standard portlet window states are accepted. Any custom state name fails
         // here with IllegalArgumentException.
         WindowState eboWS = new WindowState(windowState);
         if (!(eboWS.equals(WindowState.MAXIMIZED)
              || eboWS.equals(WindowState.MINIMIZED)
              || eboWS.equals(WindowState.NORMAL))) {
            throw new IllegalArgumentException("WindowState [" + windowState + "] not supported!");
         }
      }
      
      //Get the default instance id if no instance id is provided and the registration id is not null.
      if (eboPortletInstanceId == null && eboPortletRegId != null) {
         // The default instance id is looked up before the mode check, because that check needs an
         // instance id. When both ids are null, the instance id stays null and the method ends up
         // returning null.
         eboPortletInstanceId = EboPortletAPIHelper.getDefaultPortletInstanceID(eboContext, eboPortletRegId);
      }
      
      //The mode is only checked against the portlet when validating with a registration id
      if (mode != null) {
         // The mode is checked against the portlet only when validating with a registration id.
         // Otherwise any mode string is written into the query string unchecked.
         if (eboPortletRegId != null && validate) {
            if (!EboPortletAPIHelper.portletSupportsMode(eboContext, eboPortletRegId, eboPortletInstanceId, mode)) {
               throw new IllegalArgumentException("Mode [" + mode + "] not supported by portlet: " + eboPortletRegId + " [" + eboPortletInstanceId + "]");
            }
          } 
      }
      StringBuffer eboParams = new StringBuffer();
      
      // urlType always comes first, so every non-null result begins with "urlType=<type>". For
      // example:
      // "urlType=Render&novl-regid=R1&novl-inst=I1&wsrp-mode=view&wsrp-windowstate=normal".
      eboParams.append("urlType").append("=").append(eboUrlType);
      
      // Without an instance id no parameters are produced at all. The work above is discarded and
      // null is returned, so callers must handle null.
      if (eboPortletInstanceId != null) {
         if (eboPortletRegId != null) {
            // novl-regid is written only when a registration id is known. Output from the
            // non-validating overload therefore carries novl-inst without novl-regid.
            eboParams.append("&").append("novl-regid").append("=").append(eboPortletRegId);
         }
         eboParams.append("&").append("novl-inst").append("=").append(eboPortletInstanceId);
         if (mode != null) {
            eboParams.append("&").append("wsrp-mode").append("=").append(mode);
         }
         if (windowState != null) {
            eboParams.append("&").append("wsrp-windowstate").append("=").append(windowState);
         }
         // Map entries follow the fixed parameters, in the map's own iteration order.
         if (userMap != null) {
            Iterator keys = userMap.keySet().iterator();
            while (keys.hasNext()) {
               Object key = keys.next();
               // Entries whose keys are not Strings are skipped silently. Each value is appended
               // through its string form, and both key and value are URL encoded here.
               if (key instanceof String) {
                  eboParams.append("&").append(URLEncoder.encode((String)key, StandardCharsets.UTF_8)).append("=").append(URLEncoder.encode(String.valueOf(userMap.get(key)), StandardCharsets.UTF_8));
               }
            }
         }
         return eboParams.toString();
      }
      
      // This is reached when no instance id was given and none could be derived from the
      // registration id.
      return null;
      
   }

   /**
    * For a given portlet, return all the query string parameters for 
    * it.  The caller can append them to any URI and the resulting
    * URI will be able to invoke a render or action on the given portlet.
    * 
    * This version of the method checks the incoming parameters against
    * the current portlet.
    *
    * @param eboContext EbiPortalContext for the request
    * @param eboUrlType type to be associated with the URL returned
    * @param eboPortletRegId registration id for the portlet
    * @param eboPortletInstanceId instance id for the portlet
    * @param mode portlet mode associated with the URL
    * @param windowState state associated with the URL
    * @param userMap user-defined parameters to associate with the URL
    * 
    * @return query string parameters for portlet url or null if no portlet instance id is available
    * 
    * @throws EboUnrecoverableSystemException 
    * @throws EboSecurityException 
    * @throws EboPortletDefinitionException 
    * @throws EboPortletRegistrationException 
    */

   public static String getPortalQueryParams(EbiPortalContext eboContext, String eboUrlType, String eboPortletRegId, String eboPortletInstanceId, String mode, String windowState, Map userMap)
   throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
   {
      // This overload validates: it requires a registration id, and it checks the mode against the
      // portlet.
      return getPortalQueryParamsInternal(eboContext, eboUrlType, eboPortletRegId, eboPortletInstanceId, mode, windowState, userMap, true);
   }

   /**
    * For a given portlet, return all the query string parameters for
    * it.  The caller can append them to any URI and the resulting
    * URI will be able to invoke a render or action on the given portlet.
    *
    * This version of the method does NOT check the incoming parameters
    * against the current portlet.  These methods will return the 
    * specified query string parameters regardless of how incorrect
    * they might be.
    *
    * @param eboContext EbiPortalContext for the request
    * @param eboUrlType type to be associated with the URL returned
    * @param eboPortletInstanceId instance id for the portlet
    * @param mode portlet mode associated with the URL
    * @param windowState state associated with the URL
    * @param userMap user-defined parameters to associate with the URL
    *
    * @return query string parameters for portlet url or null if no portlet instance id is available
    * 
    * @throws EboUnrecoverableSystemException 
    * @throws EboSecurityException 
    * @throws EboPortletDefinitionException 
    * @throws EboPortletRegistrationException 
    */

   public static String getPortalQueryParams(EbiPortalContext eboContext, String eboUrlType, String eboPortletInstanceId, String mode, String windowState, Map userMap)
   throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
   {
      // This overload does not validate. It passes a null registration id, so it needs an explicit
      // instance id to return anything other than null.
      return getPortalQueryParamsInternal(eboContext, eboUrlType, null, eboPortletInstanceId, mode, windowState, userMap, false);
   }

   /**
    * Returns a full URL to a contained page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboPageInfo specific page to generate URL for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to the specified page
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalPageContainedURL(EbiPortalContext eboContext, EbiPageLayoutInfo eboPageInfo, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      String eboPageName = eboPageInfo.getPageName();

      // As in getPortalContainerAndPageURL, user pages are addressed by their encoded name.
      if (eboPageInfo.getPageLayoutType().equals("com.syrorio.portal.api.EbiUserPageInfo")) {
         eboPageName = ((EbiUserPageInfo)eboPageInfo).getEncodedPageName();
      }
      
      return getPortalPageContainedURL(eboContext, eboPageName, includeQueryString, encodeResponse);
   }

   /**
    * Returns a full URL to a contained page.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboPageName specific page to generate URL for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to the specified page
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalPageContainedURL(EbiPortalContext eboContext, String eboPageName, boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      StringBuffer eboURLBuffer = getContextURL(eboReq);
      
      // This uses the page container key rather than the page key, so it forms a different path
      // from getPortalPageURL for the same page name.
      eboURLBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathPageContainerKey(eboContext))
                  .append("/").append(eboPageName);
      
      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURLBuffer.append("?").append(eboReq.getQueryString());
      }
      
      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURLBuffer.toString());
      }
      else {
         return eboURLBuffer.toString();
      }
     
   }

   /**
    * Returns a full URL to the TCK path with one portletName parameter per given portlet name.
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboPortletNames array of names of portlets to load
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to the TCK path
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalTCKURL(EbiPortalContext eboContext, String eboPortletNames[], boolean includeQueryString, boolean encodeResponse)
   throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      StringBuffer eboURLBuffer = getContextURL(eboReq);
      
      // "tck/?" is always appended, so an empty name array yields a URL ending in "?".
      eboURLBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append("tck/?");
      
      for (int i = 0; i < eboPortletNames.length; i++) {
         // The "&" separator goes only between names, never before the first one.
         if (i > 0) {
            eboURLBuffer.append("&");
         }
         // The same parameter name repeats once per portlet. For example, two names give
         // "portletName=A&portletName=B".
         eboURLBuffer.append("portletName").append("=").append(eboPortletNames[i]);
      }
      
      if (includeQueryString && eboReq.getQueryString() != null) {
         // The request's query string is joined with "&" because a "?" is already present.
         eboURLBuffer.append("&").append(eboReq.getQueryString());
      }
      
      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURLBuffer.toString());
      }
      else {
         return eboURLBuffer.toString();
      }
     
   }

   /**
    * Returns the context portion of the URL for the current request.
    * 
    * Here the information retrieved from a {@link javax.servlet.ServletRequest}
    * to get the context portion of the URL for the current request will be
    * returned.
    * 
    * @param eboReq current request to get the context URL for
    *  
    * @return the context portion of the URL for the current request
    */

   public static StringBuffer getContextURL(HttpServletRequest eboReq)
   {
    StringBuffer eboURLBuffer = new StringBuffer();
      eboURLBuffer.append(eboReq.getScheme()).append("://")
                  .append(eboReq.getServerName());

      // The scheme is matched case-insensitively, so "HTTP" on port 80 also omits the port.
      if (eboReq.getServerPort() != 80 && "http".equalsIgnoreCase(eboReq.getScheme())) {
         eboURLBuffer.append(":").append(eboReq.getServerPort());
      }
      // This check is separate from the http one, and at most one of them can match for a given
      // scheme.
      if (eboReq.getServerPort() != 443 && "https".equalsIgnoreCase(eboReq.getScheme())) {
         eboURLBuffer.append(":").append(eboReq.getServerPort());
      }

      eboURLBuffer.append(eboReq.getContextPath());
      
      return eboURLBuffer;
      
   }

   /**
    * Returns the url of the portal admin console.
    * 
    * Here information retrieved from a {@link javax.servlet.http.HttpServletRequest} will be combined
    * with the servlet path of the portal admin console to generate a complete URL.
    * 
    * @param eboContext context for accessing the aggregation framework
    * 
    * @return the url of the portal admin console.
    */

   public static String getPortalAdminConsoleURL(EbiPortalContext eboContext)
   {
      // Unlike the path builders, this does not consult the portal manager and cannot throw a
      // factory exception. The result is "<contextURL>/PAC".
      return new StringBuffer().append(getContextURL(eboContext.getHttpServletRequest()))
                               .append("/")
                               .append(PAC_PATH).toString();
   }

    /**
    * Returns the uri of the portal admin console.
    *
    * Here information retrieved from a {@link javax.servlet.http.HttpServletRequest} will be combined
    * with the servlet path of the portal admin console to generate a complete URI.
    *
    * @param eboContext context for accessing the aggregation framework
    *
    * @return the uri of the portal admin console.
    */

   public static String getPortalAdminConsoleURI(EbiPortalContext eboContext)
   {
      // This is the context-relative form, "/context/PAC".
      return new StringBuffer().append(eboContext.getHttpServletRequest().getContextPath())
                               .append("/")
                               .append(PAC_PATH).toString();
   }

   /**
    * Returns a full URL to the pages path for the specified page name provided. 
    *
    * @param eboContext context for accessing the aggregation framework
    * @param eboPageName specific page to generate URL for
    * @param includeQueryString true if the query string for the <code>eboContext</code> request
    * should be appended to the URL returned, false otherwise.
    * @param encodeResponse true if the redirect response should be encoded using the
    * {@link javax.servlet.http.HttpServletResponse#encodeRedirectURL}, false otherwise.
    * 
    * @return a full URL to the pages path for the specified page
    * 
    * @throws EboFactoryException If there is an error obtaining portal manager instances from the factory
    */

   public static String getPortalPidURL(EbiPortalContext eboContext, String eboPageName, boolean includeQueryString, boolean encodeResponse)
      throws EboFactoryException
   {
      HttpServletRequest eboReq = eboContext.getHttpServletRequest();
      StringBuffer eboURLBuffer = getContextURL(eboReq);

      // The fixed "pages" segment is used instead of a portal-manager path key.
      eboURLBuffer.append("/").append(EboPortalResourceHelper.getPortalManager(eboContext).getPortalPathEntryPointKey(eboContext))
                  .append("/").append(PORTAL_PAGES_PATH)
                  .append("/").append(eboPageName);

      if (includeQueryString && eboReq.getQueryString() != null) {
         eboURLBuffer.append("?").append(eboReq.getQueryString());
      }

      if (encodeResponse) {
         return eboContext.getHttpServletResponse().encodeRedirectURL(eboURLBuffer.toString());
      }
      else {
         return eboURLBuffer.toString();
      }

   }


   /**
    * Returns whether or not the given request is a request to invoke a single portlet.
    * Here information retrieved from a {@link javax.servlet.http.HttpServletRequest} along
    * with the single portlet path key of the portal manager will be used to determine if the request
    * is to invoke a single portlet.
    *
    * @param eboContext context for accessing the aggregation framework
    *
    * @return true if the request is to invoke a single portlet
    */
   public static boolean isSinglePortletRequest(EbiPortalContext eboContext)
   {
      EbiPortalManager eboPortalManager = null;
      boolean eboSinglePortlet = false;

      try {
         eboPortalManager = EboPortalResourceHelper.getPortalManager(eboContext);
         // The match is a substring test for "<servletPath>/<portletKey>/" anywhere in the request
         // URI. The trailing slash means a URI that ends right at the key does not match.
         if (eboContext.getHttpServletRequest().getRequestURI().indexOf(eboContext.getHttpServletRequest().getServletPath()+"/"+ eboPortalManager.getPortalPathPortletKey(eboContext) + "/") > -1) {
            eboSinglePortlet = true;
         }
      } catch (EboFactoryException e) {
         e.printStackTrace();
      }
      return eboSinglePortlet;
   }
   
   /*
    * Prevents instantiation of this class.
    */
   private EboPortalAggregationURLHelper() {}
   
   /**
    * This segment is used by getPortalPidURL.
    */
   private static final String PORTAL_PAGES_PATH       = "pages";
   /**
    * This path is appended after the context for the admin console URL and URI.
    */
   private static final String PAC_PATH                = "PAC";

}
