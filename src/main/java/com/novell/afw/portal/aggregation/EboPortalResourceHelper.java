package com.novell.afw.portal.aggregation;

import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.api.EbiResource;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiComponentManager;
import com.syrorio.portal.api.EbiDPMetaData;
import com.syrorio.portal.api.EbiLayoutManager;
import com.syrorio.portal.api.EbiPageManager;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiPortalManager;
import com.syrorio.portal.api.EbiProfilingManager;
import com.syrorio.portal.api.EbiStyleInfo;
import com.syrorio.portal.api.EbiStyleManager;
import com.syrorio.portal.factory.EboFactory;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.w3c.dom.Document;

/**
 * Static helper for portal managers, caches and resource set lookups.
 */
public final class EboPortalResourceHelper
{
  /** s3resource prefix */
  public static final String S3RESOURCE_PROTOCOL = "s3resource:";
  /**
   * Holds Document transformers (stylsheets) and their associated byte array
   * To save on retransformations when they've already occurred.
   */
  private static EbiCacheHolder m_transformerCache = null;
  /**
   * Holds the stylesheets URLs.
   */
  private static EbiCacheHolder m_styleURLCache = null;
  /**
   * The StyleManager, which we only want one copy of
   */
  private static EbiStyleManager m_styleMgr = null;
  /**
   * The PageManager, which we only want one copy of
   */
  private static EbiPageManager m_pageMgr = null;
  /**
   * The component manager. Only want one copy of it, so we don't create one
   * every time we get/put a component. (Go thru Factory only once.)
   */
  private static EbiComponentManager m_compMgr = null;
  /**
   * Portal manager.
   */
  private static EbiPortalManager m_portalMgr = null;
  /**
   * Layout manager.
   */
  private static EbiLayoutManager   m_LayoutMgr = null;
  /**
   * Profiling Manager.
   */
  private static EbiProfilingManager m_profilingMgr = null;
  /**
   * Debuglogger to handle debug statements.
   */
  private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);
  /**
   * Should s3resource URLs be returned?
   */
  private static boolean m_useResourceURL = true;

  /**
   * Has the tomcat test been performed?
   */
  private static boolean m_sharedLibTestDone = false;

  /**
   * Returns the server-relative path to the folder containing the portal
   * resources.
   *
   * NOTE: This relies on there being a special tag that is replaced for
   * resource loading context.
   *
   * @param   context the portal context.
   * @return  the path to the portal resources.
   */
  public static String getResourceSetPath(EbiPortalContext context)
  {
    // Expands the "$RESOURCE_URL$" keyword for this context. The result is used as a path prefix
    // when s3resource URLs are disabled.
    return(EboPortalUrlHelper.replaceAllKeywordStrings(context, "$RESOURCE_URL$"));
  }

  /**
   * Returns the style manager in this Portal context.
   *
   * @param   context The Portal Context.
   * @return  the Style Manager object.
   */
  public static synchronized EbiStyleManager getStyleManager(EbiPortalContext context)
  {
    // Lazy singleton, guarded by the class lock. If the factory fails, the exception is handed to
    // the helper and m_styleMgr stays null, so the next call retries.
    if (m_styleMgr == null)
    {
      try
      {
        m_styleMgr = EboFactory.getStyleManager(context);
      }
      catch (EboFactoryException e)
      {
        EboExceptionHelper.handleException(e, m_log, true, true);
      }
    }
    return(m_styleMgr);
  }


  /**
   * Returns the page manager in this Portal context.
   *
   * @param   context the portal context to get the page manager from.
   * @return  the Page Manager object.
   */
  public static synchronized EbiPageManager getPageManager(EbiPortalContext context)
  {
    // Same lazy pattern as the style manager. A factory failure leaves the field null and lets a
    // later call retry.
    if (m_pageMgr == null)
    {
      try
      {
        m_pageMgr = EboFactory.getPageManager(context);
      }
      catch (EboFactoryException e)
      {
        EboExceptionHelper.handleException(e, m_log, true, true);
      }
    }
    return(m_pageMgr);
  }



  /**
   * This method gets the URL of a style.
   *
   * @param   context the portal context.
   * @param   styleName     the name of the style
   * @return String for the URL to the style.
   * @throws EboUnrecoverableSystemException
   */
  public static String getStyleSheetURL(EbiPortalContext context, String styleName)
      throws EboUnrecoverableSystemException
  {
    EbiStyleManager mgr = getStyleManager(context);
    EbiResource r = null;

    // mgr is dereferenced directly, so it assumes the style manager was obtained.
    EbiStyleInfo info = mgr.getStyleInfo(context, styleName);
    String stylePath = (info != null) ? info.getStyleFileID(context) : null;

    if (info != null && stylePath != null)
    {
      //use the resource set of the current context
      r = com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(context.getContextName());

      // getResourceSetResource can return null, in which case null is returned. The path
      // is built under "/portal-style/".
      URL styleURL = getResourceSetResource(context, r,
          "/portal-style/" + stylePath);
      return((styleURL != null) ? styleURL.toString() : null);
    }

    return(null);
  }

  /**
   * Returns the component manager in this Portal context.
   *
   * @param   context the portal context to get the component manager from.
   * @return  the Component Manager object.
   * @throws  EboFactoryException if we can't get into the factory.
   */
  public static synchronized EbiComponentManager getComponentManager(EbiPortalContext context) throws EboFactoryException
  {
	  // Unlike the style and page getters, factory failures here propagate to the caller and are
	  // not handled.
	  if(m_compMgr==null)
	  {
    	m_compMgr = EboFactory.getComponentManager(context);
	  }

    return(m_compMgr);
  }


  /**
   * Gets the portal manager.
   * @return the portal manager.
   * @throws  EboFactoryException if we can't get into the factory.
   */
  public static synchronized EbiPortalManager getPortalManager(EbiPortalContext context) throws EboFactoryException
  {
    if (m_portalMgr ==null)
    {
      m_portalMgr = EboFactory.getPortalManager(context);
    }
	return (m_portalMgr);
  }

  /**
   * Gets the Layout manager.
   * @return the Layout manager.
   * @throws  EboFactoryException if we can't get into the factory.
   */

  public static synchronized EbiLayoutManager getLayoutManager(EbiPortalContext context) throws EboFactoryException
  {
    if (m_LayoutMgr ==null)
    {
      m_LayoutMgr = EboFactory.getLayoutManager(context);
    }
    return (m_LayoutMgr);
  }

  /**
   * Gets the Profiling manager.
   * @return the Profiling manager.
   * @throws  EboFactoryException if we can't get into the factory.
   */

  public static synchronized EbiProfilingManager getProfilingManager(EbiPortalContext context) throws EboFactoryException
  {
    if (m_profilingMgr ==null)
    {
      m_profilingMgr = EboFactory.getProfilingManager(context);
    }
    return (m_profilingMgr);
  }


  /**
   * This method gets the data definition for a component.
   * @param   context       The portal context environment.
   * @param   componentName the name of the component.
   * @return  the profile bean holding the data for this component.
   * @throws EboFactoryException if there is a problem in the factory.
   */
  public static EbiDPMetaData getComponentDpMetaData(EbiPortalContext context,
      String componentName) throws EboFactoryException
  {
    String complexDataName = null;
    try
    {
      complexDataName = getComponentManager(context).getComponentDataDefinitionID(context,
          componentName);
    }
    catch (EboFactoryException e)
    {
      // The factory failure is logged, then rethrown so the caller still sees it.
      EboExceptionHelper.handleException(e, m_log, false, false);
      throw e;
    }
    catch (EboUnrecoverableSystemException e)
    {
      // The unrecoverable error is handed to the helper. complexDataName stays null and the lookup
      // below ends in an EboApplicationException.
      EboExceptionHelper.handleException(e, m_log, true, true);
    }

    EbiDPMetaData retVal = null;
    if (complexDataName != null)
    {
      retVal = getProfilingManager(context).getDataDefinition(context,
          complexDataName);
    }

    if (retVal == null)
    {
      // A null definition ID or a null definition both end here, so callers never receive null.
      throw new EboApplicationException(null,
          "Could not determine the data definition file for this component: " +
          componentName);
    }

    return (retVal);
  }

  /**
   * This method gets the data definition for a component.
   * @param   context       The portal context environment.
   * @param   entity the portlet entity of the component.
   * @return  the profile bean holding the data for this component.
   * @throws  EboFactoryException if there is a problem in the factory.
   */

  public static EbiDPMetaData getComponentDpMetaData(EbiPortalContext context,
      EbiPortletEntity entity) throws EboFactoryException
  {
    // Delegates using the entity's portlet ID as the component name.
    return (getComponentDpMetaData(context, entity.getPortletID()));
  }


  /**
   * Get a Document from a XSL stylesheet name.
   * It returns a copy of the internal, continually used style document.
   *
   * @param   context the portal context.
   * @param   styleName     the name of the style
   * @return  the style document.
   * @throws  EboUnrecoverableSystemException if unrecoverable system error occurs.
   */

  public static Document getStyleDocument(EbiPortalContext context,
                                          String styleName) throws EboUnrecoverableSystemException
  {
    // A deep clone, so callers can change the document without altering the manager's shared copy.
    return (Document)getStyleManager(context).getStyle(context, styleName).cloneNode(true);
  }


  /**
   * Returns the Resource bundle manager, which by itself could provide many
   * other objects.
   *
   * @return the ResourceBundleManager.
   */
  public static EboRsrcBundleMgr getRsrcMgr()
  {
    return (EboRsrcBundleMgr.getResourceBundleManager());
  }


  /**
   * Return the cache holder for the transformer.
   * Now allocated on a "per context" basis, but probably could be allocated
   * on a "per environment" basis?
   *
   * @param   context the portal context to get the transformer cache from.
   * @return  the holder holding the map object.
   */

  public static synchronized EbiCacheHolder getTransformerCachHolder(EbiPortalContext context)
  {
    // One holder per class is created from the first caller's context name. Later contexts reuse
    // it even though the key carries a context name.
    if ((m_transformerCache) == null)
    {

      m_transformerCache =
          com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(
              context.getContextName() + "." + "transformer_cache");

      // Registers a listener so that resource state changes affect this cache. This happens only
      // once, when the holder is created.
      EboResource.addStateChangeListener(new EboAggregationStyleStateChangeListener(m_transformerCache));

    }

    return(m_transformerCache);
  }


  /**
   * Return the cache holder for the stylesheet urls.
   * Now allocated on a "per context" basis, but probably could be allocated
   * on a "per environment" basis?
   *
   * @param   context the portal context.
   * @return  the holder holding the map object.
   */
  public static synchronized EbiCacheHolder getStyleURLCachHolder(EbiPortalContext context)
  {
    if ((m_styleURLCache) == null)
    {

      // The same first-caller-wins keying as the transformer cache, under a "styleURL_cache"
      // suffix.
      m_styleURLCache =
          com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder(
              context.getContextName() + "." + "styleURL_cache");

      EboResource.addStateChangeListener(new EboAggregationStyleStateChangeListener(m_styleURLCache));

    }

    return(m_styleURLCache);
  }


  /**
   * This method is used internally for retrieving resources.
   * If s3resource is enabled, then it will check to see if we're in a sharedLibraryContext.
   * We make sure that we're not under tomcat, since tomcat doesn't do well with
   * non-servlet, non-context-based methods of finding resources.
   *
   * We need this now because when we're in s3resource mode, we need to call
   * the s3resource object explicityly, not through the abstract function calls
   * of the factory.
   *
   * @param  context   portal context in which we're searching?
   * @param  r         the resource in which this should be found
   * @param  resourcePath the resource path to be found
   * @return a URL for the resource.
   */
  public static URL getResourceSetResource(EbiPortalContext context, EbiResource r,
      String resourcePath)
  {
    if(m_log.isInfo())
      m_log.info("EboPortalResourceHelper.getResourceSetResource(" + resourcePath +  ")");

    URL url=null;

    // Only an EboResource exposes an s3resource-form URL. Other resource types fall back to their
    // plain resource URL.
    if(r instanceof com.syrorio.fw.resource.EboResource)
    {
      url = ((EboResource) r).getS3ResourceURL(resourcePath);
    }
    else
    {
      //this shouldn't happen, but in case it does ....
      url = r.getResourceURL(resourcePath);
    }


    if (url != null )
    {
      // test whether s3resource works on tomcat
      // when dealing with a shared-library,
      // we don't always determine prior to knowing whether it will work
      isS3ResourceAllowed(context, url);

      if(m_log.isInfo())
        m_log.info("EboPortalResourceHelper.getResourceSetResource: using resource protocol ? " + m_useResourceURL);

      // return s3 resource
      if (m_useResourceURL)
      {
        if(m_log.isInfo())
          m_log.info("EboPortalResourceHelper.getResourceSetResource() : found it: returning "+ url.toString());

        return(url);
      }
      else
      {
        // res:// does NOT work on tomcat,
        // we need to convert res:// to server side context path
        // if we are in server mode, i guess it's ok to revert to the form /context/servlet + context path
        // but in shared-library mode, it's probably not.
        // So we use the entire path and convert to a URL
        String defaultPath = getResourceSetPath(context);

        if(m_log.isInfo())
          m_log.info("EboPortalResourceHelper.getResourceSetResource() : found it: returning "+ defaultPath + resourcePath);

        try
        {
          // The fallback URL is the context's resource path plus resourcePath, so resourcePath is
          // expected to start with '/'.
          URL tempURL = new URL(defaultPath + resourcePath);
          return (tempURL);

        }
        catch (MalformedURLException e)
        {
          // A malformed fallback URL is logged and falls through to return null.
          EboExceptionHelper.handleException( e, m_log, true, false);
        }

      }
    }

    // didn't find resource from res://
    // else fail quietly and hope that it will be doing it some other way

    if(m_log.isInfo())
      m_log.info("EboPortalResourceHelper.getResourceSetResource() : did not find it: returning null");

    return null;
  }

  /**
   * Are we dealing with s3resources?
   * @param context the portal context to check for.
   * @param url the s3resource url for the resource.
   */
  private static synchronized boolean isS3ResourceAllowed(EbiPortalContext context, URL url)
  {
    // m_sharedLibTestDone is never set to true in this code, so the check runs on every call. The
    // flag is reset to true each time, so the result reflects only the latest URL.
    if(!m_sharedLibTestDone)
    {
      m_useResourceURL=true; //start out assuming we are using s3resource
      // if not s3resource, then check the servlet container environment.
      // if we are NOT running on tomcat, then s3resource works.
      String protocol = url.toString();
      if (!protocol.startsWith("s3resource:"))
      {
        // Any URL that is not in s3resource form turns URL use off when the server reports itself
        // as Tomcat. The context must be an EbiRequestContext, or the cast fails.
        if (((EbiRequestContext)context).getServletContext().getServerInfo().startsWith("Apache Tomcat") )
          m_useResourceURL = false;
      }

    }

    return m_useResourceURL;


  }
  /**
   * This is an internal utility to get the proper localized stylesheet from
   * the resource set of the portlet application.
   *
   * Parse out the stylesheetname to look for a file like this:
   * "test_aggregation.xsl" => "test_aggregation" + "_" + "locale" + "." + "xsl"
   *
   * The full locale is checked first, then the language only, and finally the
   * plain name (aggregate sheets) or the "_locale" name (other sheets).
   *
   * @param  context portal context in which we're searching.
   * @param  m_portletModel the model to get the resource set from.
   * @param  names a 3-element array, with the baseName of the file, the name of the locale file, and the extension.
   * @param  loc the locale which we need to find
   * @param  isAggregateSheet are we dealing with an aggregate sheet.
   * @return URL of the localized stylesheet, or null if nothing was found.
   */
  public static String getStyleSheetLocalization(EbiPortalContext context,
                                                 EbiPortletModel m_portletModel,
                                                 String[] names,
                                                 Locale loc,
                                                 boolean isAggregateSheet)
  {

    if (names !=null)
    {
      try
      {
        if(m_log.isInfo())
          m_log.info("EboPortalResourceHelper.getStyleSheetLocalization(): checking Resource Set ...");

        // resultURL is to find a localized style sheet
        URL resultURL = null;

        EbiResource r = getResourceSet(m_portletModel.getPortletAppContextName());

        // Strip RESOURCE_SET from the baseURL
        EboEditBuffer buff = new EboEditBuffer(names[0]);
        // Removes the "$RESOURCE_SET$" token from the base path. names[1] and names[2] are then
        // added to it.
        buff.replace("$RESOURCE_SET$","");

        /*
         * Check each level of locale, starting with the most specific one.
         *
         * First, lets look for the exact name
         */
        resultURL = getResourceSetResource(context, r, buff.toString() + names[1] + "_" + loc.toString() + names[2]);

        if (resultURL != null)
        {
          return resultURL.toString();
        }

        // get the language only ('en' vs 'en_US')
        resultURL = getResourceSetResource(context, r, buff.toString() + names[1] + "_" + loc.getLanguage() + names[2]);

        if (resultURL != null)
        {
          return resultURL.toString();
        }

        //get the plain name for aggregate sheets
        if (isAggregateSheet)
        {
          resultURL = getResourceSetResource(context, r, buff.toString() + names[1] + names[2]);
        }

        //plain, old "locale"
        else
        {
          resultURL = getResourceSetResource(context, r, buff.toString() + names[1] + "_locale" + names[2]);
        }

        if (resultURL != null)
        {
          return resultURL.toString();
        }


      }
      catch (ArrayIndexOutOfBoundsException e)
      {
        // A names array with fewer than 3 elements lands here. It is logged, and the method
        // returns null.
        EboExceptionHelper.handleException(e, m_log, true, false);
      }
    }

    if(m_log.isInfo())
      m_log.info("EboAggregationStyleHelper.getStyleSheetLocalizationForResourceSet(): nothing found!");

    return null;

  }


  /**
   * This permits us to return the list of all the resources for
   * a specified resource set.
   *
   * Made public so that it can be shared across factories, etc.
   *
   * @param contextName portlet application context name.
   * @return Resource set for the given context name.
   */
  public static EbiResource getResourceSet(String contextName)
  {
    return(com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(contextName));
  }

  /**
   * This permits us to return the portal resource set.
   *
   * Made public so that it can be shared across factories, etc.
   *
   * @param context the portal context to get the resource set from.
   * @return the portal resource set.
   */
  public static EbiResource getPortalResourceSet(EbiPortalContext context)
  {
    return(com.syrorio.fw.resource.factory.EboFactory.getResourceSetForContext(context));
  }

  /**
   * destroy this objects static members.
   */
  public static void destroy()
  {
    // m_log is cleared too, so any later call that logs throws a NullPointerException.
    // m_useResourceURL and m_sharedLibTestDone are not reset.
    m_transformerCache = null;
    m_styleURLCache = null;
    m_styleMgr = null;
    m_pageMgr = null;
    m_compMgr = null;
    m_portalMgr = null;
    m_LayoutMgr = null;
    m_log = null;
    m_profilingMgr = null;
  }

  /**
   * Constructor is private, so that it can't be accessed by others.
   */
  private EboPortalResourceHelper()
  {
    //nothing to do here
  }

}
