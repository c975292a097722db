/*
 * Static helpers that carry one portlet through a portal request: they build its WSRP URL
 * templates, turn the request's parameters into markup or interaction parameters, and look up its
 * registration, model, entity and settings through a container proxy. Each portlet's
 * EboPortletState is kept on the context's whiteboard under "portlet_state_" plus its instance ID.
 * getPortletState fetches or creates that state, synchStateAndMode and createMarkupParams apply
 * the request to it, updateStateFromUpdateResponse applies an interaction's result to it, and
 * updatePortletState or commitPortletState writes it back. The container proxy, the portal context
 * and the process-ID counter are static and shared by all callers, and destroy clears the first
 * two.
 */
package com.novell.afw.portal.aggregation;

import com.novell.afw.portal.exception.EboModeChangeException;
import com.novell.afw.portal.proxy.EboPortletContainerProxy;
import com.novell.afw.portal.proxy.EboPortletRegistryProxy;
import com.novell.afw.portal.proxy.EboProxyFactory;
import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiPortletSettings;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.portlet.core.EboNovellPortletModel;
import com.novell.afw.portlet.exception.EboPortletDefinitionException;
import com.novell.afw.portlet.exception.EboPortletRegistrationException;
import com.novell.afw.portlet.impl.PortalContextImpl;
import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.core.NamedString;
import com.novell.afw.wsrp.core.Templates;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboExceptionHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.core.EboPortletState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;

import javax.portlet.PortalContext;
import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Helper methods for portlet aggregation: builds the WSRP URL templates and
 * markup parameters for a portlet, keeps the portlet state on the whiteboard
 * and looks up portlet registration, model, entity and settings.
 *
 *  @see javax.portlet.PortalContext
 *  @see javax.portlet.PortletMode
 *  @see javax.portlet.WindowState
 */
public final class EboPortletAPIHelper
{
    /**
     * Created on the first getContainerProxy call and then shared by every caller; destroy sets it
     * back to null, and the next getContainerProxy call creates a new one.
     */
    private static EboPortletContainerProxy containerProxy = null;

    /**
     * The single portal context, created once by the static block below. destroy sets it to null
     * and nothing here recreates it, so after destroy getPortalContext returns null.
     */
    private static PortalContextImpl m_portalContext = null;

    /**
     * Shared logger for the whole class, used by getContainerProxy's error handling and by
     * getPortletState.
     */
    private static final EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);
    /**
     * Resource bundle ID that is combined with a message key when updateStateFromUpdateResponse
     * builds its exception text.
     */
    private static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;;

    /** The generated process ID starts over once it reaches the threshold. */
    private static long m_currentProcessID = 0;
    /**
     * generateProcessID counts up to one below this value and then starts again from zero, so IDs
     * stay in the range 0 to 999999.
     */
    private static long m_ProcessIDThreshold = 1000000;

    /*
     *  static block to set portletContext. Only one is needed across
     *  portlets.
     */
    static
    {
        // Runs once per class load, so every caller of getPortalContext shares this one instance.
        m_portalContext = new PortalContextImpl();
    }

    /**
     * Returns portlet Container Proxy.
     * @param context portal context object.
     * @return EboPortletContainerProxy object.
     * @throws EboRuntimeException runtime exception if exception raised.
     */
    public static synchronized EboPortletContainerProxy getContainerProxy(EbiPortalContext context) throws EboRuntimeException
    {
        // The check runs inside a synchronized method, so two threads can't both create the proxy.
        if (containerProxy == null)
        {
            try
            {
                // The context must also implement EbiRequestContext, or this cast throws
                // ClassCastException. If the factory throws, the exception is passed to
                // EboExceptionHelper.handleException; if that call returns, the field stays null
                // and the next call tries again.
                containerProxy = EboProxyFactory.getPortletContainerProxy(((EbiRequestContext) context).getServletContext());
            }
            catch (EboFactoryException exp)
            {
                  EboExceptionHelper.handleException(exp, m_log, true, true);
            }
        }

        // Callers such as getDefaultPortletInstanceID check for null, because the proxy may still
        // be unset after a failed creation.
        return containerProxy;
    }

    /**
     * Provide singleton access to the PortalContext object.
     *
     * @return portal context object.
     */
    public static PortalContext getPortalContext()
    {
        // Returns the shared instance itself, so every caller sees the same supported modes and
        // window states.
        return m_portalContext;
    }

    /**
     * Builds the render, blocking-action and resource templates in plain and secure forms, stores
     * them on the entity and returns them. Example: contextPath "/portal", servletPath "/main", no
     * path info, instance "p1" and no tck string give a default template of
     * "/portal/main?urlType=Render&novl-inst=p1&wsrp-mode={wsrp-mode}&wsrp-windowstate={wsrp-windowstate}{wsrp-requestParameter}".
     * The braced placeholders are left for later substitution.
     */
    public static Templates applyURLTemplates(EbiPortalContext context,
                                       HttpServletRequest request,
                                       EbiPortletEntity entity)
    {
        String        servletPath;
        String        path, securePath, secureOrigin;
        String        contextPath;
        String        instId;
        String        attachedQuery;
        String        securePort;

        Templates     urlTemplates = new Templates();
        HttpServletResponse response = context.getHttpServletResponse();

        instId     = entity.getInstanceID();
        // Whatever string is stored under this key goes straight after "Render" with no separator
        // added; a missing value becomes "" so the URL isn't broken by the text "null".
        attachedQuery  = (String) ((EbiContext)context).getValue("tckPortletString");
        if (attachedQuery == null)
            attachedQuery = "";

        contextPath    = request.getContextPath();
        servletPath    = request.getServletPath();
        // getPathInfo returns null when the request has no extra path, and the empty string keeps
        // "null" out of the URL.
        path           = (request.getPathInfo() == null) ? "" : request.getPathInfo();

       //for url, do not need param name, have to use placement.
       urlTemplates.setDefaultTemplate(response.encodeURL(contextPath + servletPath + path + "?" +
                                                          "urlType" + "=" +
                                                          "Render" +
                                                          attachedQuery + "&" +
                                                          "novl-inst" + "=" + instId +
                                                          "&" + "wsrp-mode" + "={" + "wsrp-mode" +"}&" +
                                                          "wsrp-windowstate" + "={" + "wsrp-windowstate" +"}" +
                                                          "{" + "wsrp-requestParameter" + "}"));

       // Same text as the default template, so default and render URLs are the same.
       urlTemplates.setRenderTemplate(response.encodeURL(contextPath + servletPath + path + "?" +
                                                          "urlType" + "=" +
                                                          "Render" +
                                                          attachedQuery + "&" +
                                                          "novl-inst" + "=" + instId +
                                                          "&" + "wsrp-mode" + "={" + "wsrp-mode" +"}&" +
                                                          "wsrp-windowstate" + "={" + "wsrp-windowstate" +"}" +
                                                          "{" + "wsrp-requestParameter" + "}"));


       // Differs from the render template only in urlType=Action, the value that
       // createMarkupParams and checkForInteractionPortlet test to route form parameters to an
       // interaction.
       urlTemplates.setBlockingActionTemplate(response.encodeURL(contextPath + servletPath + path + "?" +
                                                          "urlType" + "=" +
                                                          "Action" +
                                                          attachedQuery + "&" +
                                                          "novl-inst" + "=" + instId +
                                                          "&" + "wsrp-mode" + "={" + "wsrp-mode" +"}&" +
                                                          "wsrp-windowstate" + "={" + "wsrp-windowstate" +"}" +
                                                          "{" + "wsrp-requestParameter" + "}"));



      // The placeholder is the whole template, so resource URLs are used as given and are not sent
      // through this servlet.
      urlTemplates.setResourceTemplate("{wsrp-url}");

      securePort = EboFactory.getConfig().getProperty("portlet-url-secure-port");
      if (securePort == null)
           securePort = "443";
      // The secure templates are absolute URLs built from the request's server name, and unlike
      // the plain ones they are not passed through encodeURL, so no session rewriting is added to
      // them.
      secureOrigin = "https://" + request.getServerName() + ":" + securePort;
      securePath   = secureOrigin + contextPath + servletPath + path;

      //for url, do not need param name, have to use placement.
      urlTemplates.setSecureDefaultTemplate(securePath   + "?" +
                                                         "urlType" + "=" +
                                                         "Render" +
                                                         attachedQuery + "&" +
                                                         "novl-inst" + "=" + instId +
                                                         "&" + "wsrp-mode" + "={" + "wsrp-mode" +"}&" +
                                                         "wsrp-windowstate" + "={" + "wsrp-windowstate" +"}" +
                                                         "{" + "wsrp-requestParameter" + "}");

      urlTemplates.setSecureRenderTemplate(securePath    + "?" +
                                                          "urlType" + "=" +
                                                          "Render" +
                                                          attachedQuery + "&" +
                                                          "novl-inst" + "=" + instId +
                                                          "&" + "wsrp-mode" + "={" + "wsrp-mode" +"}&" +
                                                          "wsrp-windowstate" + "={" + "wsrp-windowstate" +"}" +
                                                          "{" + "wsrp-requestParameter" + "}");


      urlTemplates.setSecureBlockingActionTemplate(securePath + "?" +
                                                         "urlType" + "=" +
                                                         "Action" +
                                                         attachedQuery + "&" +
                                                         "novl-inst" + "=" + instId +
                                                         "&" + "wsrp-mode" + "={" + "wsrp-mode" +"}&" +
                                                         "wsrp-windowstate" + "={" + "wsrp-windowstate" +"}" +
                                                         "{" + "wsrp-requestParameter" + "}");



      urlTemplates.setSecureResourceTemplate("{wsrp-url}");

      // The templates are stored on the entity and also returned, so the caller has both.
      entity.setURLTemplates(urlTemplates);

      return urlTemplates;
    }

    /**
     * Request parameters are used only when the request's novl-inst equals instId, so one
     * portlet's parameters never reach another. For an Action URL each value becomes a NamedString
     * in actionParams, if that list is given. Otherwise, on a GET, each parameter replaces its
     * render parameter in the state: "?novl-inst=p1&urlType=Render&page=2&page=3" leaves "page"
     * holding 2 and 3.
     */
    public static EbiMarkupParams createMarkupParams(HttpServletRequest request,
                                               String             instId,
                                               EboPortletState state,
                                               ArrayList          actionParams)
    {
        EbiMarkupParams mkp = EboWsrpObjectUtil.createMarkupParams();

        String requestInstId = request.getParameter("novl-inst");
        if (requestInstId != null && requestInstId.equals(instId))
        {
            Enumeration parmNames = request.getParameterNames();

            // Once this is set it stays set for the rest of the enumeration, so after the first
            // POST or PUT value no later parameter is saved either.
            boolean stopSavingParams = false;

            String parmName    = null;

            // Read once, before the loop, because it decides how every parameter value is handled.
            String urlTypeParm = request.getParameter("urlType");
            while (parmNames.hasMoreElements())
            {
                parmName = (String) parmNames.nextElement();


                // Leaves out the portal's own control parameters, so only the portlet's own
                // parameters reach its state or its form parameters.
                if (!stopSavingParams &&
                    !parmName.equals("C") &&
                    !parmName.equals("I") &&
                    !parmName.equals("novl-inst") &&
                    !parmName.equals("urlType") &&
                    !parmName.equals("wsrp-mode") &&
                    !parmName.equals("wsrp-windowstate") &&
                    !parmName.equals("portletName")

                    )
                {
                    // Each name comes from getParameterNames, so its values array is expected to
                    // be non-null with at least one entry.
                    String [] parmValues = request.getParameterValues(parmName);

                    for (int i = 0; i < parmValues.length; i++)
                    {
                        if (!stopSavingParams)
                        {
                            if (urlTypeParm != null && urlTypeParm.equals("Action"))
                            {
                                if (actionParams != null)
                                     actionParams.add(new NamedString(parmName, parmValues[i]));
                            }
                            else
                            {
                                // The method is checked for each value, but on a POST or PUT the
                                // first value that reaches this branch stops all further
                                // render-parameter saving.
                                String httpMethod =  request.getMethod().toUpperCase();

                                if (httpMethod.equals("POST") ||
                                    httpMethod.equals("PUT"))
                                {
                                    stopSavingParams = true;
                                }
                                else
                                {
                                    // Clearing on the first value makes the request's values
                                    // replace the old render values instead of adding to them.
                                    if (i == 0)
                                        state.cleanRenderParameters(parmName);

                                    state.addRenderParameter(parmName, parmValues[i]);
                                }
                            }
                        }
                    }
                } //end skip
            }
        }

        // Valid new modes and window states come from the shared portal context; the accepted mime
        // types are a fixed list of four.
        mkp.setValidNewModes(modeEnumToStringArray(getPortalContext().getSupportedPortletModes()));
        mkp.setValidNewWindowStates(windowStateEnumToStringArray(getPortalContext().getSupportedWindowStates()));
        mkp.setMimeTypes(new String[] { "text/html", "text/xhtml", "text/xml", "text/device.profiling"});

        // Mode, window state and navigational state are read from the state after the render
        // parameters above have been applied, so they include this request's values.
        mkp.setMode(state.getPortletMode());
        mkp.setWindowState(state.getWindowState());
        mkp.setNavigationalState(state.getRenderParameters());

        return mkp;
    }

    /**
     * Each element must be a PortletMode or the cast throws; its toString form becomes an entry in
     * the array, in enumeration order.
     */
    private static String[] modeEnumToStringArray(Enumeration enumeration)
    {
        ArrayList temp = new ArrayList();
        while (enumeration.hasMoreElements())
            temp.add((((PortletMode) enumeration.nextElement()).toString()));

        String [] modes = new String[temp.size()];
        temp.toArray(modes);

        return modes;
    }

    /**
     * Same conversion as modeEnumToStringArray, but for WindowState elements.
     */
    private static String[] windowStateEnumToStringArray(Enumeration enumeration)
    {
        ArrayList temp = new ArrayList();
        while (enumeration.hasMoreElements())
            temp.add((((WindowState) enumeration.nextElement()).toString()));

        String [] states = new String[temp.size()];
        temp.toArray(states);

        return states;
    }

    /**
     * Takes the list filled by createMarkupParams for an Action request. A null or empty list
     * leaves the form parameters unset instead of setting an empty array.
     */
    public static EbiInteractionParams getInteractionParams(ArrayList actionParams)
    {
        EbiInteractionParams interactionParams = EboWsrpObjectUtil.createInteractionParams();

        if (actionParams != null && !actionParams.isEmpty())
            interactionParams.setFormParameters((NamedString [])actionParams.toArray(new NamedString[actionParams.size()]));

        return interactionParams;
    }


    /**
     * Get portlet state from whiteBoard
     *
     * @param context EbiPortalContext object.
     * @param instId portlet instance ID.
     * @return portlet state.
     */
    public static EboPortletState getPortletState(EbiPortalContext context, String instId)
    {
        // The context must implement EbiContext for this cast to work.
        EbiWhiteboard whiteBoard = ((EbiContext) context).getEbiWhiteboard();
        EboPortletState state          = null;

        HttpServletRequest request = context.getHttpServletRequest();

        // With no request or no whiteboard the method only logs and returns null, so callers must
        // be ready for a null state.
        if (request == null || whiteBoard == null)
        {
            m_log.error(new StringBuffer ("EboPortletAPIHelper.getPortletState(): error getting request [whiteBoard]: ").append(request).append("[").append(whiteBoard).append("]").toString());
        }
        else
        {
            // The key is "portlet_state_" plus instId; a null instId gives the key
            // "portlet_state_null".
            state = (EboPortletState) whiteBoard.getValue("portlet_state_" + instId);

            if (state == null)
            {
                // A new state is stored at once, so later calls for the same instance on this
                // whiteboard get this same object.
                state = new EboPortletState();
                ((EbiContext) context).getEbiWhiteboard().setValue("portlet_state_" + instId, state);
            }
        }

        return state;
    }


    /**
     * Sync-up the given state with request for its instance ID.
     *
     * @param context EbiPortalContext object.
     * @param state EboPortletState object.
     * @throws EboModeChangeException if mode change exception occurs.
     */
    public static void synchStateAndMode(EbiPortalContext context, String instId, EboPortletState state)
                                 throws EboModeChangeException
    {
        // No null check is made here, so the context must have a request.
        ServletRequest request    = context.getHttpServletRequest();
        String requestInstId = request.getParameter("novl-inst");

        //do not update state once there is no instance, such as structural situation.
        if (requestInstId != null && requestInstId.equals(instId))
        {
            // Mode and window state are applied only when present, so a request without them
            // leaves the state's current values alone.
            String newMode = request.getParameter("wsrp-mode");

            String newws   = request.getParameter("wsrp-windowstate");

            if (newMode != null)
            {

               try{

                  // The portlet ID comes from the entity that the consumer registry holds for the
                  // requested instance. Any failure during this lookup, including an unsupported
                  // mode, leads to the catch below.
                  if (!portletSupportsMode(context, EboPortletConsumerContainerFactory.getPortletConsumerRegistry(((EbiRequestContext) context).getServletContext()).getPortletEntity(context, requestInstId).getPortletID(), instId, newMode))
                      throw new EboModeChangeException(newMode);

                  // Reached only when the mode is supported, so a rejected mode never reaches the
                  // state from this point.
                  state.setPortletMode( newMode);
               }
               catch (Exception exp)
               {
                    // Throwing leaves the method, so a requested window state in the same request
                    // is not applied when the mode is rejected.
                    throw new EboModeChangeException(newMode);
               }

               //this is to synch-up after mode change exception is handled by the caller
               state.setPortletMode( newMode);

            }

            // The window state is set as given, with no check against the supported window states.
            if (newws  != null)
            {
                state.setWindowState(newws);

            }
        }
    }

    /**
     * Update state with custom vars embedded in markupParms.
     *
     * @param context EbiPortalContext object.
     * @param markupParams EbiMarkupParams object.
     * @param instId portlet instance ID.
     * @param state EboPortletState object.
     */
    public static void updatePortletState(EbiPortalContext context, EbiMarkupParams markupParams, String instId, EboPortletState state)
    {
        // Without a request neither the custom variables nor the commit happen.
        if (context.getHttpServletRequest() != null)
        {
            if (markupParams != null)
            {
               // Index 3 of the extensions holds the portlet's custom-variable map, matching the
               // layout built by getMarkupCustomParams and updateStateFromUpdateResponse. The
               // array must therefore have at least four entries.
               HashMap customVars = (HashMap) markupParams.getExtensions()[3].getAny0();
               state.setProperties(customVars);
            }
            // The commit runs even when markupParams is null, so the state is still written back
            // to the whiteboard.
            commitPortletState(context, instId, state);
        }
    }

    /**
     * Commit current state to whiteBoard
     *
     * @param context EbiPortalContext object.
     * @param instId portlet instance ID.
     * @param state EboPortletState object.
     */
    public static void commitPortletState(EbiPortalContext context, String instId, EboPortletState state)
    {
        ((EbiContext) context).getEbiWhiteboard().setValue("portlet_state_" + instId, state);
    }

    /**
     * Extract custom params such as previousMode, state, and portlet custom vars to this portlet.
     *
     * @param state EboPortletState object.
     * @param context portal context object.
     * @return array of com.novell.afw.wsrp.core.Extension object.
     */
    public static Extension [] getMarkupCustomParams(EboPortletState state, PortalContext context)
    {
        // Only a PortalContextImpl gets extensions; any other PortalContext gives null.
        if (context instanceof PortalContextImpl)
        {
            PortalContextImpl ctx = (PortalContextImpl) context;
            // Index 0 is left null. Indexes 1 to 3 always hold an Extension, which is empty when
            // the state has no value for that slot.
            Extension[] customParams = new Extension[4]; //1: previous mode, 2: previous window state, 3: portlet vars

            String criticalInfo = state.getPreviousPortletMode();;
            customParams[1] = (criticalInfo != null) ? new Extension(criticalInfo): new Extension();

            criticalInfo = state.getPreviousWindowState();;
            customParams[2] = (criticalInfo != null) ? new Extension(criticalInfo): new Extension();

            HashMap properties = state.getProperties();

            customParams[3] = (properties != null) ? new Extension(properties): new Extension();

            return customParams;
        }
        else
            return null;
    }


    /**
     * Check to see if current portlet is at interaction target.
     *
     * @param request HttpServletRequest object.
     * @param portlet EboPortletInfoBean object.
     * @return true if current portlet is at interaction target.
     */
    public static boolean checkForInteractionPortlet(HttpServletRequest request, EboPortletInfoBean portlet)
    {
       // True only when urlType is "Action" and novl-inst equals the portlet's instance ID, that
       // is, when this portlet is the target of the request's interaction.
       String parmValue = request.getParameter("novl-inst");

       String urlTypeParmValue = request.getParameter("urlType");
       if (urlTypeParmValue != null && parmValue != null)
       {
           if (urlTypeParmValue.equals("Action") && parmValue.equals(portlet.getPortletIID()))
           {
               return true;
           }
       }

       return false;
    }

    /**
     * Check to see if current portlet is at interaction target.
     *
     * @param request HttpServletRequest object.
     * @param portlet EboPortletInfoBean object.
     * @return true if current portlet is at interaction target.
     */
    public static boolean checkForInteractionComponent(HttpServletRequest request, EboPortletInfoBean portlet)
    {
       // Unlike checkForInteractionPortlet, this compares the "C" parameter with the portlet ID
       // and ignores urlType.
       String parmValue = request.getParameter( "C" );

       if (parmValue != null && parmValue.equals(portlet.getPortletID()))
           return true;
       else
           return false;
    }


    /**
     * Update portlet state information with EbiBlockingInteractionResponse from interactPortlet call.
     *
     * @param   inResponse          EbiBlockingInteractionResponse object.
     * @param   inMParams            EbiMarkupParams object.
     * @param   inState             EboPortletState object.
     *
     * @throws IllegalArgumentException if the inResponse, inMparams, state or the markup extensions are null.
     *
     */
    public static void updateStateFromUpdateResponse(EbiBlockingInteractionResponse inResponse,
                                                     EbiMarkupParams inMParams,
                                                     EboPortletState inState)
                        throws IllegalArgumentException
    {
        // Test parameters
        if ((inResponse == null) || (inMParams == null) || (inState == null) || (inMParams.getExtensions() == null))
        {
            // throw runtime exception
            throw new IllegalArgumentException(getRsrcMgr().buildMessage(g_bdlid,
                                               "19"));
        }

        // The response's new mode, window state and navigational state replace the ones in the
        // state.
        inState.setPortletMode(inResponse.getNewMode());
        inState.setWindowState(inResponse.getNewWindowState());
        inState.setRenderParameters(inResponse.getNavigationalState());

        // The markup parameters are then given the same values, so the render that follows the
        // interaction uses the updated state.
        inMParams.setMode(inState.getPortletMode());
        inMParams.setWindowState(inState.getWindowState());
        inMParams.setNavigationalState(inState.getRenderParameters());


        // The existing array is changed in place at indexes 1 to 3 and set back, so it must have
        // at least four entries or an ArrayIndexOutOfBoundsException is thrown.
        Extension[] customParams = inMParams.getExtensions();


        String criticalInfo = inState.getPreviousPortletMode();;
        customParams[1] = (criticalInfo != null) ? new Extension(criticalInfo): new Extension();

        criticalInfo = inState.getPreviousWindowState();;
        customParams[2] = (criticalInfo != null) ? new Extension(criticalInfo): new Extension();

        HashMap customVars = inState.getProperties();

        customParams[3] = (customVars != null) ? new Extension(customVars): new Extension();
        inMParams.setExtensions(customParams);
    }

    /**
     * Get portlet model information.
     *
     */
    public static EbiPortletModel getPortletModel(EbiPortalContext context, String componentID, EboPortletContainerProxy containerProxy)
        throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
    {
        // Returns null when no registration exists for componentID. The component ID is still
        // stored on the context either way.
        EbiPortletRegistration  portletRegistration   = null;
        EboPortletRegistryProxy registratryProxy      = containerProxy.getPortletRegistryProxy();
        EbiPortletModel         portletModel          = null;

        portletRegistration = registratryProxy.getPortletRegistration(context, componentID);
        //store these for later reenter
        context.setComponentID(componentID);

        if (portletRegistration != null)
            portletModel = portletRegistration.getPortletModel();

        return portletModel;
    }

    /**
     * Get portlet entity information.
     *
     */
    public static EbiPortletEntity getPortletEntity(EbiPortalContext context,
                                             String componentID,
                                             String instId,
                                             EboPortletContainerProxy containerProxy,
                                             EbiPortletModel portletModel)
        throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException
    {
        // Looks up the registration again by itself, so no model lookup is needed for it. Returns
        // null when there is no registration.
        EboPortletRegistryProxy registratryProxy = containerProxy.getPortletRegistryProxy();
        EbiPortletEntity        portletEntity    = null;

        EbiPortletRegistration portletRegistration = null;

        portletRegistration = registratryProxy.getPortletRegistration(context, componentID);

        if (portletRegistration != null)
        {
            // A null instId, or one equal to the default "producerID.portletName" form, gets an
            // entity built from the registration; for model producer "prod" and portlet "clock"
            // that is "prod.clock". Any other ID is looked up by component and instance. A null
            // model gives a null default, so any non-null instId takes the second path.
            if (instId == null || instId.equals(getDefaultPortletInstanceID(portletModel)))
                portletEntity = registratryProxy.createPortletEntity(context, portletRegistration, false);
            else
                portletEntity = registratryProxy.createPortletEntity(context, componentID, instId);
        }

        return portletEntity;
    }

    /**
     * Get portlet settings information.
     *
     */
    public static EbiPortletSettings getPortletSettings(EbiPortalContext contex,
                                                        EboPortletContainerProxy containerProxy,
                                                        String componentID)
        throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
    {
        // Returns null when componentID has no registration; otherwise the settings come from the
        // registration that was found.
        EboPortletRegistryProxy registratryProxy = containerProxy.getPortletRegistryProxy();

        EbiPortletSettings          portletSettings = null;
        EbiPortletRegistration portletRegistration = null;

        portletRegistration = registratryProxy.getPortletRegistration(contex, componentID);
        if (portletRegistration != null)
            portletSettings = registratryProxy.getPortletRegistrationSettings(contex, portletRegistration);

        return portletSettings;
    }


    /**
     * Get portlet registration object.
     *
     */
    public static EbiPortletRegistration getPortletRegistration(EbiPortalContext context,
                                                         EboPortletContainerProxy containerProxy,
                                                         String componentID)
             throws EboUnrecoverableSystemException, EboSecurityException, EboPortletRegistrationException, EboPortletDefinitionException
    {
        // Delegates directly, so a missing registration is returned as whatever the registry proxy
        // returns.
        EboPortletRegistryProxy registryProxy = containerProxy.getPortletRegistryProxy();
        return registryProxy.getPortletRegistration(context, componentID);
    }

    /**
     * Synchronized so concurrent callers never get the same value. After 999999 is returned the
     * counter holds 1000000, so the next call resets it and returns 0.
     */
    public static synchronized long generateProcessID()
    {
        if (m_currentProcessID >= m_ProcessIDThreshold)
            m_currentProcessID = 0;

        return (m_currentProcessID++);
    }

    public static String getDefaultPortletInstanceID(EbiPortalContext context, String portletID)
            throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
    {
        // Without a container proxy there is no model to read, so the method returns null.
        EboPortletContainerProxy      containerProxy = getContainerProxy(context);

        if (containerProxy == null)
            return null;

        return getDefaultPortletInstanceID(getPortletModel(context, portletID, containerProxy));
    }

    /**
     * The default instance ID is the producer ID, a dot and the portlet name; a null model gives
     * null.
     */
    public static String getDefaultPortletInstanceID(EbiPortletModel portletModel)
    {
        if (portletModel != null)
            return portletModel.getProducerID() + "." + portletModel.getPortletName();
        else
            return null;
    }

    /**
     * VIEW is accepted before any lookup. Any other mode is accepted only when the portlet's model
     * is an EboNovellPortletModel that lists the mode, case-insensitively, for at least one of its
     * supported mime types.
     */
    public static boolean portletSupportsMode(EbiPortalContext context, String portletID, String instID, String modeName)
            throws EboUnrecoverableSystemException, EboSecurityException, EboPortletDefinitionException, EboPortletRegistrationException
    {
        // The comparison is exact and case-sensitive against PortletMode.VIEW's string form; other
        // spellings go on to the model lookup.
        if (modeName.equals(PortletMode.VIEW.toString()))
            return true;

        if (instID == null && portletID != null)
            instID = getDefaultPortletInstanceID(context, portletID);

        if (modeName != null)
        {
            // With no portlet ID given, the request's "novl-regid" parameter is used; if that is
            // missing too, the answer is false.
            if (portletID == null)
                portletID = context.getHttpServletRequest().getParameter("novl-regid");

            if (portletID == null)
                return false;

            ArrayList modes = new ArrayList();
            EboPortletContainerProxy containerProxy = getContainerProxy(context);
            // A null model, or one of another type, leaves the modes list empty, so only VIEW can
            // be supported for it.
            EbiPortletModel pm = getPortletModel(context, portletID, containerProxy);

            // Only Novell portlet models declare modes here: any mode but VIEW counts as supported
            // if some supported mime type lists it, in any case. Other models support only VIEW.
            if (pm != null && (pm instanceof EboNovellPortletModel))
            {
                  EboNovellPortletModel model = (EboNovellPortletModel) pm;
                  // Modes from all mime types are gathered into one list; duplicates do no harm
                  // because the list is only searched.
                  for (String mime : (Collection<String>) model.getSupportedMimeTypes())
                  {
                      String[] smodes = model.getSupportedModes(mime);
                      if (smodes != null)
                           modes.addAll(Arrays.asList(smodes));
                  }
            }

            // equalsIgnoreCase lets "EDIT" match a declared "edit".
            for (Object mode : modes)
                if (((String) mode).equalsIgnoreCase(modeName))
                    return true;
        }

        return false;
    }

    /**
     * Clean up resource to avoid memory leak when web application undeployed.
     */
    public static void destroy()
    {
        // The proxy is told to release its resources before the reference is dropped.
        if (containerProxy != null)
            containerProxy.destroy();

        containerProxy = null;

        m_portalContext = null;
    }

    private static EboRsrcBundleMgr getRsrcMgr()
    {
        // The manager is fetched at each call instead of being held in a field.
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
     * The private constructor keeps this class of static helpers from being instantiated.
     */
    private EboPortletAPIHelper(){};
} // EboPortletAPIHelper
