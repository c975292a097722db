package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.api.EbiPortletInfoBean;
import com.novell.afw.portal.exception.EboModeChangeException;
import com.novell.afw.portal.proxy.EboPortletContainerProxy;
import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupContext;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletOperationException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.util.EboXmlUtil;
import com.novell.afw.wsrp.core.CacheControl;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.syrorio.fw.api.EbiCacheHolder;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.core.EboPortletState;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This is a helper class containing static methods for performing operations common
 * to all portlet aggregation strategies.
 */

public final class EboPortletProxyHelper
{
  // A Log that we log things to directly, useful for logging that's not
  // strategy-specific.
  private static EbiLog m_log =
    EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);

  private final static String g_bdlid = EboExceptionRsrc.BUNDLE_ID;

  /**
   * Populates the portlet state held in the given portal context, and synchronizes it with
   * the current mode specified in the portal context.
   *
   * @param portalCtx the portal context
   * @param portletIID the instance ID associated with the state information to update
   * @return the resulting portlet state that was synchronized
   * @throws EboModeChangeException, if it could not successfully update the mode
   */
  public static EboPortletState getSynchronizedPortletState(EbiPortalContext portalCtx, String portletIID)
    throws EboModeChangeException
  {
    // Order matters: the state is first aligned with the requested mode, then the portal context
    // is aligned with that state.
    EboPortletState portletState =
      EboPortletAPIHelper.getPortletState(portalCtx,portletIID);
    EboPortletAPIHelper.synchStateAndMode(portalCtx, portletIID,
                                          portletState);
    EboPortletProxyHelper.synchPortalContextStateAndMode(portalCtx, portletState);
    return portletState;
  } // end getSynchronizedPortletState

  /**
   * Creates a portlet markup parameters object based on the
   * given data, and synchronizes its window state and mode to be
   * equal to those in the given portlet state.
   *
   * @param portalCtx the portal context
   * @param portletState the portlet state
   * @param portletIID the instance ID
   * @param blockingParams list of blocking action parameters, or null if none
   * @return the resulting portlet markup parameters object
   */
  public static EbiMarkupParams getSynchronizedMarkupParams(EbiPortalContext portalCtx, EboPortletState portletState,
                                                           String portletIID, ArrayList blockingParams)
  {
    EbiMarkupParams params =
      EboPortletAPIHelper.createMarkupParams(portalCtx.getHttpServletRequest(), portletIID,
                                             portletState, blockingParams);
    // Apply the custom parameters
    params.setExtensions(EboPortletAPIHelper.getMarkupCustomParams(portletState,
                                                    EboPortletAPIHelper.getPortalContext()));
    return params;
  } // end getSynchronizedMarkupParams

  /**
   * Examine HTTP request. If the rendering instance ID
   * is found, get the portlet's state in terms of mode and
   * marshaled data, and use it to update the portlet. If an
   * instance ID was found, invalidates the portlet content cache.
   *
   * @param portalCtx the portal context
   * @return the portlet instance ID if found on the request
   * @throws EboModeChangeException, if it could not successfully update the mode
   */
  public static String updatePortletStateFromRequest(EbiPortalContext portalCtx)
    throws EboModeChangeException
  {
    // The "novl-inst" request parameter names the instance being targeted; when absent, nothing is
    // updated and null is returned.
    String RI =
      portalCtx.getHttpServletRequest().getParameter("novl-inst");

    if (RI != null)
    {
      if (m_log.isInfo())
      {

        m_log.info("EboPortletProxyHelper.updatePortletStateFromRequest(): "
                   + "request for instance ["
                   + RI
                   + "] updating state, and invalidating cache...");
      }

      // Get the portlet's synchronized state
      EboPortletState portletState =
        EboPortletProxyHelper.getSynchronizedPortletState(portalCtx, RI);

      // Do the update
      EboPortletAPIHelper.updatePortletState(portalCtx,
                                             EboPortletProxyHelper.getSynchronizedMarkupParams(portalCtx, portletState, RI, null),
                                             RI,
                                             portletState);

      // Done with the cached content
      EboPortletProxyHelper.invalidateCachedContent(portalCtx, RI);

    } // end if found render instance ID

    return RI;

  } // end updatePortletStateFromRequest

  /**
   * Renders the given portlet using the container associated with the given portal context,
   * using the portlet's state to generate the markup. If the markup has been cached,
   * it returns that data rather than generating it.
   *
   * @param portalCtx the portal context associated with the rendered portlet
   * @param infoBean the portlet info bean
   * @param requestInstanceId the request instance ID for this round of rendering
   * @throws NullPointerException if a required parameter is null
   *
   */
  public static EbiMarkupResponse renderPortlet(EbiPortalContext portalCtx,
                                                EbiPortletInfoBean infoBean,
                                                Long requestInstanceId)
  {
    if (m_log.isInfo())
    {
      m_log.info(
        "EboPortletProxyHelper.renderPortlet(): "
        + "Thread ["
        + Thread.currentThread().getName()
        + "] about to render portlet ["
        + infoBean.getPortletID()
        + "] ["
        + infoBean.getPortletIID()
        + "]");
    }

    EbiPortletEntity entity = null;
    EboPortletState portletState = null;

    // Check in the cache and use the copy if it exists
    EbiMarkupResponse markupResp = getCachedContent(portalCtx, infoBean.getPortletIID());
    if (markupResp != null)
    {
      if (m_log.isInfo())
      {
        m_log.info("Using cached content for " + infoBean.getPortletID());
      }
      return markupResp;
    }
    else if (infoBean.hasProblems())
    {
      // Make an error message
      String portletMsg = infoBean.getErrorMessage();
      if (portletMsg == null)
      {
        portletMsg =
          "Portlet: " + infoBean +
          " had problems. Please check your " + "logs!";
      }
      return EboPortletProxyHelper.createErrorResponse(portletMsg);
    } // end if portletresult had problems
    else
    {
      // Get the entity
      entity = infoBean.getEntity();
      if (entity == null)
      {
        String msg =
          getRsrcMgr().buildMessage(g_bdlid,
                                   "22") + infoBean;
        m_log.error(msg);
        return EboPortletProxyHelper.createErrorResponse(msg);
      }
      else
      {
        if (infoBean.getModel() == null)
        {
          String msg =
            getRsrcMgr().buildMessage(g_bdlid,
                                      "25") + infoBean;
          m_log.error(msg);
          // A missing model throws, unlike a missing entity, which returns an error response.
          throw new IllegalArgumentException(msg);
        }

        // Ensure that transcoding entries are up to date
        EboPortalAggregationTranscodingHelper.checkAndHandleTrancodingRefresh(portalCtx, entity);

        // Give transcoders a chance to intercept
        EboTranscodingWrapper wrapper =
          EboPortalAggregationTranscodingHelper.getTranscodingWrapper(portalCtx, entity);
        // When a transcoding wrapper applies, the portlet is not rendered at all; its drop block,
        // or an empty string, is returned as plain text.
        if (wrapper != null)
        {
          String drop =
            EboPortalAggregationTranscodingHelper.
            getDpBlockByRequestParam(portalCtx, wrapper, entity);
          return EboPortletProxyHelper.createErrorResponse((drop == null ? "" : drop),
                                                           "text/plain",
                                                           wrapper.getTitle());
        } // End if not transcoded by request param
        else
        {
          // Now the main rendering
          HttpServletRequest httpReq = portalCtx.getHttpServletRequest();

          EboPortletContainerProxy containerProxy =
            EboPortletAPIHelper.getContainerProxy(portalCtx);

          // The entity needs its URL templates set up
          EboPortletAPIHelper.applyURLTemplates(portalCtx, httpReq, entity);

          portletState = EboPortletAPIHelper.getPortletState(portalCtx, entity.getInstanceID());

          // Apply the parameters from the HashMap to the portlet as render
          // parameters, skipping "id" and "instance", which identify the
          // portlet itself.

          HashMap params = infoBean.getParams();

          // Throws NullPointerException if the bean was built with null params.
          Set martiini = params.keySet();
          Iterator hIter = martiini.iterator();
          String param = null;

          while (hIter.hasNext())
          {
            param = (String)hIter.next();

            // "id" and "instance" identify the portlet itself and must not be passed on as render
            // parameters.
            if(   !(param.equals("id")) 
               && !(param.equals("instance")))
            {
              // Values are cast to String; a non-String value in the map throws
              // ClassCastException.
              portletState.addRenderParameter(param, (String)params.get(param));
            }
          } // end while iterator has more entry

          // Now assemble the markup parameters using the potentially updated
          // portlet state
          EbiMarkupParams markupParams =
            EboPortletProxyHelper.getSynchronizedMarkupParams(portalCtx, portletState, entity.getInstanceID(), null);


          // The request instance ID also forms the namespace prefix below, e.g. 42 gives "NVL42",
          // so markup of portlets in one request can be told apart.
          markupParams.setPortletProcessID(requestInstanceId);

          markupParams.setNavigationalState(portletState.getRenderParameters());

          // Update the state with the markup parameters differences (if any)
          // before rendering
          EboPortletAPIHelper.updatePortletState(portalCtx, markupParams,entity.getInstanceID(),portletState);

          try
          {
            // Set the parameters map from the portletInfoBean on the portal
            // context so that a renderer can use these
            ((EbiContext)portalCtx).setValue("PARAMS", infoBean.getParams());
            EbiRuntimeContext rt = EboWsrpObjectUtil.createRuntimeContext();
            rt.setNamespacePrefix("NVL" + requestInstanceId);

            // Now obtain the markup and cache it if necessary
            markupResp =
              containerProxy.getMarkup(portalCtx,
                                       entity,
                                       markupParams,
                                       rt);

            // Only reached on success; error responses from the catch blocks are never cached.
            EboPortletProxyHelper.setCachedContent(portalCtx, infoBean.getPortletIID(), markupResp);
          }
          catch (EboUnrecoverableSystemException ex)
          {
            infoBean.setHasProblems(true);
            EboExceptionHelper.handleException(ex, m_log, true, false);
            markupResp = EboPortletProxyHelper.createErrorResponse(
                ex.getMessage(((EbiContext)portalCtx).getLocale()));
          }
          catch (EboSecurityException ex)
          {
            infoBean.setHasProblems(true);
            EboExceptionHelper.handleException(ex, m_log, false, false);
            markupResp = EboPortletProxyHelper.createErrorResponse(
                ex.getMessage(((EbiContext)portalCtx).getLocale()));
          }
          catch(EboPortletOperationException ex)
          {
            // Operation errors get a response that, outside view mode, carries a link back to view
            // mode.
            infoBean.setHasProblems(true);

            // Create an error page with instructions for switching to view mode
            markupResp =
              EboPortletProxyHelper.createPortletOperationErrorResponse(portalCtx,
                                    infoBean,
                                    portletState,
                                    EboPortalAggregationHelper.
                                     getAndLogError(ex, ((EbiContext)portalCtx).getLocale()));

            // Attach the aggregation error style sheet
            if (markupResp instanceof EboErrorMarkupResponse)
            {
                    String styleSheet =
                            EboPortalResourceHelper.getResourceSetResource(portalCtx,
                                    EboPortalResourceHelper.getPortalResourceSet(portalCtx),
                                    "/portal-style/AggregationError.xsl").toString();

                    ((EboErrorMarkupResponse)markupResp).setProperty("com.novell.afw.portlet.StyleSheet",styleSheet);
            }
          }
          catch(RuntimeException ex)
          {
            infoBean.setHasProblems(true);

            EboExceptionHelper.handleException(ex, m_log, false, false);
            markupResp = EboPortletProxyHelper.createErrorResponse(ex.getMessage());
          }
          catch (Throwable th)
          {
            infoBean.setHasProblems(true);
            EboExceptionHelper.handleThrowable(th, m_log, true, false);
            markupResp = EboPortletProxyHelper.createErrorResponse(th.getMessage());
          }

        } // else not transcoded by drop param

      }
    } // end else portlet result exists without problems

    if (m_log.isInfo())
    {
      m_log.info(
        "EboPortletProxyHelper.renderPortlet(): "
        + "done rendering portlet ["
        + infoBean.getPortletID()
        + "] ["
        + infoBean.getPortletIID()
        + "]");
    }

    return markupResp;
  } // end renderPortlet

  /**
   * Creates an error markup response html error string.
   *
   * @param theString the string to build the error page from
   * @return the error response
   */
  public static EbiMarkupResponse createErrorResponse(String theString)
  {
    return createErrorResponse(theString, "text/plain", null);
  } // end createErrorResponse

  /**
   * Creates an error markup response html error string with a given mime type.
   *
   * @param theString the string to build the error page from
   * @param mimeType the mime-type to set
   * @param preferedTitle the preferedTitle to set
   * @return the error response
   */
  public static EbiMarkupResponse createErrorResponse(String theString,
                                                      String mimeType,
                                                      String preferedTitle)
  {
    // Also used to rebuild cached content, so cache hits come back as error-type responses holding
    // the cached markup.
    EbiMarkupContext context = new EboErrorMarkupContext();
    context.setMimeType(mimeType);
    context.setMarkupString(theString);
    if (preferedTitle != null)
      context.setPreferredTitle(preferedTitle);

    return new EboErrorMarkupResponse(context);
  } // end createErrorResponse

  /**
   * Creates an error markup response string.
   *
   * @param portalCtx the portal context
   * @param theString the string to build the error page from
   * @param mimeType the mime-type to set
   * @param infoBean the portlet info bean used to look up the title
   * @return the error response
   */
  public static EbiMarkupResponse createErrorResponse(EbiPortalContext portalCtx,
                                                      String theString,
                                                      String mimeType,
                                                      EbiPortletInfoBean infoBean)
  {
    String preferedTitle = null;

    if (portalCtx != null && infoBean != null)
    {
        EboPortletContainerProxy containerProxy = EboPortletAPIHelper.getContainerProxy(portalCtx);
        if (containerProxy != null)
        {
            EbiPortletSettings portletSettings = null;
            try
            {
                portletSettings =
                EboPortletAPIHelper.getPortletSettings(portalCtx,containerProxy,infoBean.getPortletID());
                if (portletSettings != null)
                {
                    preferedTitle =
                    portletSettings.getTitle(((EbiContext)portalCtx).getLocale());
                }
            }
            catch (Exception ex)
            {
                preferedTitle = infoBean.getPortletID();
            }
        }
    }
    return createErrorResponse(theString, mimeType, preferedTitle);
  } // end createErrorResponse

  /**
   * Handles an actionRequest.
   *
   * @param portalCtx the portal context
   * @param infoBean the portlet info bean
   * @return A blocking interaction response.
   */
  public static EbiBlockingInteractionResponse callPortletActionRequest(EbiPortletInfoBean infoBean,
                                                                        EbiPortalContext portalCtx)
    throws EboSecurityException, EboPortletOperationException
   {

    EbiBlockingInteractionResponse bir = null;
    // An action can change what the portlet renders, so the cached markup is dropped first.
    EboPortletProxyHelper.invalidateCachedContent(portalCtx,infoBean.getPortletIID());

    HttpServletRequest httpReq = portalCtx.getHttpServletRequest();

    EboPortletContainerProxy containerProxy =
      EboPortletAPIHelper.getContainerProxy(portalCtx);

    EbiPortletEntity entity = infoBean.getEntity();
    if (entity == null)
    {
      String msg =
        getRsrcMgr().buildMessage(g_bdlid,
                                 "22") + infoBean;
      m_log.error(msg);
      // Unlike renderPortlet, a missing entity here throws instead of returning an error response.
      throw new IllegalArgumentException(msg);
    }

    if (infoBean.getModel() == null)
    {
      String msg =
        getRsrcMgr().buildMessage(g_bdlid,
                                  "25") + infoBean;
      m_log.error(msg);
      throw new IllegalArgumentException(msg);
    }

    // The entity needs its URL templates set up
    EboPortletAPIHelper.applyURLTemplates(portalCtx, httpReq, entity);

    EboPortletState portletState =
      EboPortletAPIHelper.getPortletState(portalCtx, entity.getInstanceID());

    // Filled by getSynchronizedMarkupParams with the blocking action parameters taken from the
    // request.
    ArrayList blockingParams = new ArrayList();

    // Synchronize the markup params with the portal context and portlet
    // state and capture the blocking parameters (if any)
    EbiMarkupParams markupParams =
      EboPortletProxyHelper.getSynchronizedMarkupParams(portalCtx, portletState,
                                 entity.getInstanceID(), blockingParams);

    // Clear the render parameters so they aren't re-used
    portletState.clearRenderParameters();

    // Update the state
    EboPortletAPIHelper.updatePortletState(portalCtx,
                                           markupParams,
                                           entity.getInstanceID(),
                                           portletState);

    // Build the interaction params based on the input params (if any)
    EbiInteractionParams interactionParams =
      EboPortletAPIHelper.getInteractionParams(blockingParams);

    try
    {
      bir =
        containerProxy.performBlockingInteraction(portalCtx,
                                                  entity,
                                                  markupParams,
                                                  interactionParams);

      // Update the state from the response and update the portlet
      EboPortletAPIHelper.updateStateFromUpdateResponse(bir, markupParams, portletState);
      // Saved a second time so the navigational state and mode returned by the action are kept.
      EboPortletAPIHelper.updatePortletState(portalCtx,
                                             markupParams,
                                             entity.getInstanceID(),
                                             portletState);
    }
    catch(EboUnrecoverableSystemException ex)
    {
      infoBean.setHasProblems(true);

      // Unrecoverable errors are passed to the helper and not rethrown here; bir stays null if the
      // helper returns.
      EboExceptionHelper.handleException(ex, m_log, true, true);
    }
    catch(EboSecurityException ex)
    {
      infoBean.setHasProblems(true);

      EboExceptionHelper.handleException(ex, m_log, false, false);
      throw ex;
    }

    return bir;

  } // end callPortletActionRequest

  /**
   * Returns cached portlet information, if it still exists, and removes it if it has expired.
   * Returns null if no valid content is cached.
   *
   * @param pContext the portlet context to use
   * @param id    The id of the portlet to retrieve information from
   * @return the cached representation of the markup
   */
  public static EbiMarkupResponse getCachedContent(EbiPortalContext pContext, String id)
  {
    // Check to find out if the portlet content is cached
    if ( ((EbiCacheHolder)((EbiContext) pContext).getEbiSession()).containsContent(
        id + "_cachedContent"))
    { // if cached item exists
      // Retrieve the cached item and return it
      EboPortletCacheContent cacheContent =
        (EboPortletCacheContent) ((EbiCacheHolder)((EbiContext) pContext).
                           getEbiSession()).getObjectInCache(id + "_cachedContent");
      if (cacheContent != null)
      {
        if (!cacheContent.hasExpired())
        {
          if (m_log.isInfo())
            m_log.info("found cached content: serving from cache: " + id);

          return EboPortletProxyHelper.createErrorResponse(cacheContent.getContent(),
                                                           cacheContent.getMimeType(),
                                                           cacheContent.getPreferedTitle());
        }
        else
        {
          if (m_log.isInfo())
            m_log.info("cache expired: removing portlet content from cache: " + id);

          // Remove the expired content
          ((EbiCacheHolder)((EbiContext) pContext).
           getEbiSession()).removeObjectInCache(id + "_cachedContent");
        }
      } // end if cacheContent exists
      else
      {
        if (m_log.isInfo())
          m_log.info("nothing in cache for this portlet: " + id);
      }
    } //end if cached item exists

    // Couldn't find it
    return null;

  } // end getCachedContent

  /**
   * Expires the portlet markup cache for a specific portlet ID.
   *
   */
  public static void invalidateCachedContent(EbiPortalContext pContext, String id)
  {
    // Removes the entry only if one is present; invalidating an uncached ID does nothing.
    if ( ( (EboPortletCacheContent) ((EbiCacheHolder)((EbiContext) pContext).getEbiSession()).
          getObjectInCache(id + "_cachedContent")) != null)
    {
      if (m_log.isInfo())
        m_log.info("invalidating cached content: " + id);
      ((EbiCacheHolder)((EbiContext) pContext).getEbiSession()).
        removeObjectInCache(
        id + "_cachedContent");
    }

  } // End invalidateCachedContent

  /**
   * Caches the content of a portlet for performance in servelet session.
   *
   * @param id     The id of the portlet to identify the cached object.
   * @param bir The response from the portlet.
   */
  public static void setCachedContent(EbiPortalContext pContext, String id,
                                      EbiMarkupResponse bir)
  {
    if ( (bir != null) && (bir.getMarkupContext() != null))
    {
      String mimeType = bir.getMarkupContext().getMimeType();
      // Only these exact MIME strings are cached; any other form, such as another charset, is
      // never cached.
      if (mimeType != null &&
          (mimeType.equals("text/plain")
           || mimeType.equals("text/html")
           || mimeType.equals("text/html; charset=UTF-8")
           || mimeType.equals("text/xhtml")))
      {
        EboPortletProxyHelper.setCachedContent(pContext,
                                               id,
                                               bir,
                                               bir.getMarkupContext().getMarkupString(),
                                               mimeType);
      }
    }

  }

  /**
   * Caches the content of a portlet for performance in servelet session.
   *
   * @param id     The id of the portlet to identify the cached object.
   * @param bir The "complex object" to be cached.
   * @param markup The markup to be cached.
   * @param mimeType The kind of markup to be cached.
   */
  public static void setCachedContent(EbiPortalContext pContext, String id,
                                      EbiMarkupResponse bir,
                                      String markup,
                                      String mimeType)
  {
    // Without cache control nothing is cached.
    CacheControl cacheControl = bir.getMarkupContext().getCacheControl();
    if (cacheControl != null)
    {
      // If no markup was generated, bail as this cacheControl is meaningless
      if (markup == null)
        return;

      int lifespan = cacheControl.getExpires();
      // An expiry of 0 means do not cache; positive values are kept, and any negative value is
      // clamped to -1, e.g. -5 becomes -1.
      if (lifespan > 0 || lifespan <= -1)
      {
        if (lifespan < -1)
          lifespan = -1;

        String preferedTitle = bir.getMarkupContext().getPreferredTitle();
        // Save the content
        EboPortletCacheContent cacheContent =
          new EboPortletCacheContent(id, lifespan,
                                     markup,
                                     mimeType,
                                     preferedTitle);

        // Cache the content
        ((EbiCacheHolder)((EbiContext) pContext).getEbiSession()).
        putObjectInCache(id + "_cachedContent", cacheContent);
      }
    }

  }

  /**
   * Synchronizes the portlet window state and mode held in the portlet state with
   * the one at the portal context.
   *
   * @param portalCtx the portal context
   * @param portletState the state of the portlet
   * @throws NullPointerException if a required parameter is null
   */
  public static void synchPortalContextStateAndMode(EbiPortalContext portalCtx,
                                     EboPortletState portletState)
  {
    // The 1 passed here is the same constant used for both state and mode.
    portalCtx.setComponentState(portletState.getWindowState(), 1);
    portalCtx.setComponentMode(portletState.getPortletMode(), 1);
  }

  private static EbiMarkupResponse
    createPortletOperationErrorResponse(EbiPortalContext portalCtx,
                                        EbiPortletInfoBean infoBean,
                                        EboPortletState portletState,
                                        String errorMessage)
  {
    EbiMarkupResponse markupResp = null;

    // In view mode just return a plain error
    if (portletState.getPortletMode().equals(PortletMode.VIEW))
    {
      markupResp = EboPortletProxyHelper.createErrorResponse(errorMessage);
    } // end if view mode
    else
    {
      // Wrap the error in an XML document with a link back to view mode
      try
      {
        // Create an XML document
        Document doc = EboXmlUtil.createDocument();
        Node rootNode =
          EboXmlUtil.createDocumentRootNode(doc, "error-root", null);

        EboXmlUtil.createCDATANode(rootNode, "error-message", errorMessage);

        // Calculate the link URL
        StringBuffer url = portalCtx.getHttpServletRequest().getRequestURL();
        // The fallback link reuses the current request URL with query parameters that render this
        // instance in view mode and normal window state.
        url.append("?");
        url.append(EboPortalAggregationURLHelper.getPortalQueryParams(portalCtx,
          "Render",
          infoBean.getPortletID(),
          infoBean.getPortletIID(),
          PortletMode.VIEW.toString(),
          WindowState.NORMAL.toString(),
          null));

        String fallbackLinkText =
          getRsrcMgr().buildMessage(g_bdlid,
                                   "27");
        // Add the fallback URL string to the XML document
        EboXmlUtil.createCDATANode(rootNode,
                                   "fallback-link-href", url.toString());

        // Add the fallback URL text to the XML document
        EboXmlUtil.createCDATANode(rootNode,
                                   "fallback-link-text", fallbackLinkText);

        //Write out the XML document
        StringWriter strWriter = new StringWriter();
        EboXmlUtil.serialize(doc, strWriter);

        markupResp = EboPortletProxyHelper.createErrorResponse(portalCtx,
                                                               strWriter.toString(),
                                                               "text/xml",
                                                               infoBean);
      } // end try serializing the XML document
      catch (ParserConfigurationException pce)
      {
        EboExceptionHelper.handleException(pce, m_log, true, true);
      }
      catch (IOException ioe)
      {
        EboExceptionHelper.handleException(ioe, m_log, true, true);
      }
      catch (TransformerConfigurationException tce)
      {
        EboExceptionHelper.handleException(tce, m_log, true, true);
      }
      catch (TransformerException te)
      {
        EboExceptionHelper.handleException(te, m_log, true, true);
      }
      catch(EboUnrecoverableSystemException ue)
      {
        EboExceptionHelper.handleException(ue, m_log, true, true);
      }
      catch(EboSecurityException se)
      {
        EboExceptionHelper.handleException(se, m_log, true, true);
      }
      catch(EboPortletDefinitionException pde)
      {
        EboExceptionHelper.handleException(pde, m_log, true, true);
      }
      catch(EboPortletRegistrationException pre)
      {
        EboExceptionHelper.handleException(pre, m_log, true, true);
      }
    } // end else not view mode

    return markupResp;
  } // end createPortletOperationErrorResponse

  private static EboRsrcBundleMgr getRsrcMgr()
  {
    return EboRsrcBundleMgr.getResourceBundleManager();
  } // end getRsrcMgr

}
