/*
 * Runs portlets for the portal as one container per class loader: a static initializer builds the
 * single instance from the portal context and records any failure, which getInstance then rethrows
 * on each call. Blocking interactions and markup requests both go through processOperation. It
 * looks up the portlet by name and builds request and response objects in the user's best locale.
 * It then calls either processAction, after a token check on GET requests, or render, and packs
 * the result into a response object. Auto-registration walks the portlet models and writes
 * registry, settings, preference, category and access records for each flagged model that is not
 * yet registered. The contexts and managers are created once in the constructor and shared by all
 * calls.
 */
package com.novell.afw.portlet.core;

import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.netiq.persist.UUID;
import com.novell.afw.portal.persist.jdbc.impl.EboPortalCategoryManager;
import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupContext;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletModelAutoRegistration;
import com.novell.afw.portlet.api.EbiPortletRegistration;
import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.portlet.exception.EboPortletOperationException;
import com.novell.afw.portlet.impl.ActionRequestImpl;
import com.novell.afw.portlet.impl.ActionResponseImpl;
import com.novell.afw.portlet.impl.PortalContextImpl;
import com.novell.afw.portlet.impl.PortletContextImpl;
import com.novell.afw.portlet.impl.RenderRequestImpl;
import com.novell.afw.portlet.impl.RenderResponseImpl;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.portlet.producer.persist.jdbc.impl.EboPortletPreferenceInfo;
import com.novell.afw.portlet.producer.persist.jdbc.impl.EboProducerPersistManager;
import com.novell.afw.portlet.util.EboBlockingInteractionResponse;
import com.novell.afw.portlet.util.EboMarkupResponse;
import com.novell.afw.wsrp.core.CacheControl;
import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.novell.common.AntiCsrfServletFilter;
import com.novell.common.AntiCsrfServletFilterRsrc;
import com.novell.common.auth.JAASManager;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.core.EboContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.security.api.EbiSecurityManager;
import com.syrorio.fw.security.core.EboSecurityManager;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalContextHelper;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;

import javax.portlet.PortalContext;
import javax.portlet.Portlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.UnavailableException;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletContext;

/**
 * The class is final and its constructor is private, so the instance built by the static
 * initializer is the only one.
 */
public final class EboPortletContainer implements EbiPortletConstants
{
        //Singleton Instance creation
        private static final EboPortletContainer INSTANCE;
        /**
         * Holds the failure from static initialization, or null when construction succeeded;
         * exactly one of ERROR and INSTANCE is non-null after the initializer runs.
         */
        private static final EboUnrecoverableSystemException ERROR;

        /**
         * Catching Throwable keeps a failed construction from surfacing as
         * ExceptionInInitializerError, which would leave the class unusable with no domain error;
         * instead the wrapped error is stored and rethrown by getInstance.
         */
        static
        {
          //Initialize the Portlet Container
          EboPortletContainer container = null;
          EboUnrecoverableSystemException err = null;
          try
          {
            container = new EboPortletContainer(EboPortalContextHelper.getContext());
          }
          catch (Throwable th)
          {
            err = new EboUnrecoverableSystemException(th,
                EboPortletCoreExcRsrc.BUNDLE_ID,
                EboPortletCoreExcRsrc.INIT_ERROR,
                "EboPortletContainer");

          }
          // Both finals are assigned after the try/catch so that each is set exactly once on every
          // path, as Java's definite-assignment rules for static finals require.
          INSTANCE = container;
          ERROR = err;
        }

        /**
         * After a failed initialization the same stored exception object is thrown on every call;
         * construction is never retried within this class loader.
         */
        public static EboPortletContainer getInstance() throws EboUnrecoverableSystemException
        {
            if (null == ERROR)
                return INSTANCE;
            else
            throw ERROR;
        }

        /**
        * The portlet context is the same for all portlets and the portal context is the same for all portlets.
        * These are available as part of PortletConfig object instances but are saved as data members here for
        * easy access and consistency.
        */
        private final PortletContext m_portletContext;
        private final PortalContext m_portalContext;
        /**
         * Kept alongside the wrapped portlet context because auto-registration takes its producer
         * ID from this context's name.
         */
        private final ServletContext m_servletContext;

        /**
         * Resolves portlet instances by name in processOperation; a null lookup there is treated
         * as an unrecoverable error.
         */
        private final EboPortletManager m_portletManager;
        private final EboPortletSessionManager m_sessManager;
        /**
         * Both managers are built over the shared portlet context; the info manager also supplies
         * the models used for locale choice, auto-registration and cache settings.
         */
        private final EbiPortletInfoManager m_infoManager;

        //Registry Persistence Manager
        private final EboRegistryPersistManager m_rpm = new EboRegistryPersistManager();
        //Producer Persistence Manager
        private final EboProducerPersistManager m_ppm = new EboProducerPersistManager();
        //Category Persistence Manager
        private final EboPortalCategoryManager m_catm = EboPortalCategoryManager.getInstance();

        /**
         * The portlet context is built first because the session and info managers both take it as
         * their argument. Field initializers, including the category manager lookup, run before
         * this body, so a failure in any of them is also caught by the static initializer.
         */
        private EboPortletContainer(EbiPortalContext pcontext)
                                    throws EboUnrecoverableSystemException
        {
                m_servletContext = pcontext.getServletContext();
                m_portletContext = new PortletContextImpl(pcontext.getServletContext());
                m_portalContext = new PortalContextImpl();

                m_portletManager = new EboPortletManager();

                m_sessManager = new EboPortletSessionManager(m_portletContext);
                m_infoManager = new EboPortletInfoManager(m_portletContext);

                if (getLogger().isTraceEnabled())
                {
                        getLogger().trace("initialization completed.");
                }
        }

		/**
		 * Runs the portlet's action phase: operation code 1 selects that branch in
		 * processOperation, and the cast holds because that branch returns a blocking interaction
		 * response.
		 */
		public EbiBlockingInteractionResponse performBlockingInteraction(EbiPortalContext context,
                                                EbiPortletEntity entity,
                                                EbiMarkupParams mparams,
                                                EbiInteractionParams iparams)
                                                throws EboUnrecoverableSystemException,
                                                EboPortletOperationException
        {
                EbiBlockingInteractionResponse bres =
                        (EbiBlockingInteractionResponse)processOperation(context, entity, mparams, iparams, null, 1);

                return bres;
        }

        /**
         * Runs the render phase with operation code 2; no interaction params are passed, so the
         * request objects receive null for them.
         */
        public EbiMarkupResponse getMarkup(EbiPortalContext context,
                                                EbiPortletEntity entity,
                                                EbiMarkupParams mparams,
                                                EbiRuntimeContext rcontext)
                                                throws EboUnrecoverableSystemException,
                                                EboPortletOperationException
        {
                        EbiMarkupResponse retMResp =
                        (EbiMarkupResponse) processOperation(context, entity, mparams, null, rcontext, 2);

                return retMResp;
        }

        public EbiPortletInfoManager getPortletInfoManager()
        {
                return m_infoManager;
        }

        public EboPortletSessionManager getSessionManager()
        {
                return m_sessManager;
        }

        /**
         * Visits every model from the info manager. Models that are null, not flagged for
         * auto-registration, or already present in the registry are skipped, so calling this again
         * adds nothing for portlets that are already registered.
         */
        public void performAutoRegistrations() throws EboUnrecoverableSystemException
        {
           final EbiPortletInfoManager infomgr = this.getPortletInfoManager();
           final Collection<EbiPortletModel> models = infomgr.getPortletModelList();
           for (EbiPortletModel pm : models)
           {
              this.autoRegisterPortlet(pm);
           }
        }

        /**
         * Writes the records in a fixed order: registry entry, portlet settings, producer
         * preference, categories, then access restrictions.
         */
        private void autoRegisterPortlet(final EbiPortletModel pm)
                throws EboUnrecoverableSystemException
        {
           if (pm == null)
              return;
           if (!pm.isAutoRegistered())
              return;

           final EbiPortletModelAutoRegistration pAutoReg = pm.getAutoRegistration();
           final String portletName = pm.getPortletName();
           // The registration ID is used when present; otherwise the portlet name stands in. For
           // example, a model named clock with no registration ID is registered under clock.
           String portletID = pAutoReg.getRegistrationID();

           if (portletID == null)
              portletID = portletName;


           // Only an ID with no existing registry entry is registered; an existing entry leaves
           // every store untouched.
           if (m_rpm.getPortletRegistrationInfo(portletID) == null)
           {
              // Each new registration gets a freshly generated UUID string as its handle, which
              // ties together the registry entry, the settings row, the preference record and the
              // access entries.
              final String portletHandle = UUID.generate().toString();
              final EbiPortletRegistration pr = new EboPortletRegistration(pm, portletID, portletHandle);

              // add PortletRegistrationInfo to RegistryDB
              m_rpm.addPortletRegistrationInfo(pr);

              // The servlet context name serves as the producer ID for both the settings row and
              // the preference record.
              final String producerID = m_servletContext.getServletContextName();
              m_rpm.addPortletSettings(portletHandle, null, // portletPattern,
                    portletID, // registrationID,
                    producerID, // producerID,
                    null // markupTypes
                    );

              // add PortletPreferenceInfo to ProducerDB
              EboPortletPreferenceInfo ppinfo = new EboPortletPreferenceInfo();
              ppinfo.setProducerID(producerID);
              ppinfo.setPortletHandle(portletHandle);
              ppinfo.setPortletName(pm.getPortletName());
              m_ppm.addPortletPreferenceInfo(ppinfo);

              final String[] categories = pAutoReg.getCategories();
              // A null or empty category list skips category assignment. Otherwise each listed
              // category receives the portlet ID, not the handle, under the registration type
              // name.
              if (categories != null && categories.length > 0)
              {
                 for (String category : categories)
                 {
                    m_catm.addElementToCategory(null, "com.novell.afw.portlet.api.EbiPortletRegistration", portletID, category);
                 }
              }

              // add ACL stuff
              final EbiContext context = new EboContext();
              try
              {
                 // Access restrictions are keyed by the handle, whereas categories use the ID.
                 // EXECUTE and LIST are set independently, so either, both or neither may apply.
                 final EbiSecurityManager sm = EboSecurityManager.getInstance();
                 final boolean isExecuteRestricted = pAutoReg.isExecuteRestricted();
                 final boolean isListRestricted = pAutoReg.isListRestricted();

                 if (isExecuteRestricted)
                 {
                    sm.setRestrictedAccess(context, portletHandle, "com.novell.afw.portlet.api.EbiPortletRegistration", "EXECUTE");
                 }
                 if (isListRestricted)
                 {
                    sm.setRestrictedAccess(context, portletHandle, "com.novell.afw.portlet.api.EbiPortletRegistration", "LIST");
                 }
              }
              catch (EboSecurityException e)
              {
                 // Wraps a security failure as unrecoverable, so callers of
                 // performAutoRegistrations see a single checked exception type.
                 throw new EboUnrecoverableSystemException(e);
              }
           }
        }

        /**
         * action selects the phase: 1 runs processAction and returns an
         * EbiBlockingInteractionResponse, and 2 runs render and returns an EbiMarkupResponse. Any
         * other value builds the request objects but returns null.
         */
        private Object processOperation(EbiPortalContext ebicontext,
                                                EbiPortletEntity entity,
                                                EbiMarkupParams mparams,
                                                EbiInteractionParams iparams,
                                                EbiRuntimeContext rcontext,
                                                int action)
                                                throws EboUnrecoverableSystemException,
                                                EboPortletOperationException
        {
                String portletName = entity.getPortletName();
                Object retResponse = null;

                // The portlet is resolved before any request object is built, so an unknown name
                // fails without locale or response work.
                Portlet portlet = m_portletManager.getPortlet(portletName);

                if (portlet == null)
                {
                        getLogger().error(EboPortletCoreExcRsrc.BUNDLE_ID,
                                                EboPortletCoreExcRsrc.ERR_INVALID_RUNTIME_PORTLET,  portletName);
                        //A portlet must be there with a name, otherwise it is a programming error
                        throw new EboUnrecoverableSystemException(EboPortletCoreExcRsrc.BUNDLE_ID,
                                                                EboPortletCoreExcRsrc.ERR_INVALID_RUNTIME_PORTLET,
                                                                portletName) ;
                }

                // Computed once and passed to both the render and the action request, so both
                // phases see the same locale.
                Locale bestLocale = calcBestLocale(ebicontext, portletName);
                RenderRequestImpl renderRequest = new RenderRequestImpl(ebicontext, bestLocale,
                                                                                                                                m_portalContext,
                                                                                                                                m_portletContext,
                                                                                                                                entity,
                                                                                                                                mparams,
                                                                                                                                iparams);
                // The render request and response are built for both phases, because the action
                // response is constructed over the render request.
                RenderResponseImpl renderResponse = new RenderResponseImpl(ebicontext,
                                                                                                                                m_portalContext,
                                                                                                                                entity,
                                                                                                                                mparams,
                                                                                                                                rcontext);
                //Set the Portal Context and Portlet Entity so that its available as Attributes to the Portlet itself
                renderRequest.setAttribute("com.syrorio.portal.api.EbiPortalContext",ebicontext);
                // The entity is stored under the EbiPortletModel attribute name, so a portlet
                // reading that attribute receives the entity object.
                renderRequest.setAttribute("com.novell.afw.portlet.api.EbiPortletModel", entity);

                if(action == 1)
                {
                  ActionRequestImpl actionRequest = new ActionRequestImpl(ebicontext, bestLocale,
                                                                                                                                          m_portalContext,
                                                                                                                                          m_portletContext,
                                                                                                                                          entity,
                                                                                                                                          mparams,
                                                                                                                                          iparams);
                  // The action response receives the render request rather than the action
                  // request.
                  ActionResponseImpl actionResponse = new ActionResponseImpl(ebicontext, renderRequest, entity, mparams);

                  //Set the Portal Context and Portlet Entity so that its available as Attributes to the Portlet itself
                  actionRequest.setAttribute("com.syrorio.portal.api.EbiPortalContext",ebicontext);
                  actionRequest.setAttribute("com.novell.afw.portlet.api.EbiPortletModel", entity);

                  try
                  {
                    // The token check runs only when the named system property is absent and the
                    // HTTP method is GET. A POST request, or any value for that property, goes
                    // straight to processAction.
                    if (null == System.getProperty ("com.novell.idm.rbpm.portlet.action.csrfoff") && 
                    		ebicontext.getHttpServletRequest().getMethod ().equalsIgnoreCase ("GET"))
                    { //anti-csrf token validation
                      //in case of a get method the token in the request has
                      //to be same as in session

                      //get csrf token from request
                      String requestCsrf = (String) ebicontext.getHttpServletRequest().getParameter("uasess");
                      //get csrf token from session
                      String sessionCsrf = AntiCsrfServletFilter.getAcsrfIdFromSession
                    				   (ebicontext.getHttpServletRequest().getSession());

                      // The assert is evaluated only when assertions are enabled; otherwise a null
                      // session token makes the equals call below throw NullPointerException,
                      // which the RuntimeException catch turns into an unrecoverable error.
                      assert (sessionCsrf != null);
                      // A missing uasess parameter yields null, which never equals the session
                      // token, so the request is rejected.
                      if (!sessionCsrf.equals(requestCsrf))
                      {
                        getLogger().error(AntiCsrfServletFilterRsrc.BUNDLE_ID,
                                          AntiCsrfServletFilterRsrc.CSRF_ATTACK,
                                          ebicontext.getHttpServletRequest().getRequestURI() + "?" + 
                                          ebicontext.getHttpServletRequest().getQueryString());
                        try
                        {
                          // On a mismatch the user's JAAS login is ended before the request fails,
                          // so the session cannot carry further requests.
                          JAASManager jm=new JAASManager
                          (
                            ebicontext.getHttpServletRequest(), 
                            ebicontext.getHttpServletResponse()
                          );
                          jm.logout();
                        }
                        catch (LoginException e)
                        {
                          // A failed logout raises the same kind of operation error as a completed
                          // one, built from an empty IllegalStateException.
                          throw (new EboPortletOperationException
                                 (
                                   new IllegalStateException(),
                                   EboPortletCoreExcRsrc.BUNDLE_ID,
                                   EboPortletCoreExcRsrc.ERR_RUNTIME_PORTLET,
                                   portletName)
                                 );
                        }
                        throw (new EboPortletOperationException
                               (
                                 new IllegalStateException(),
                                 EboPortletCoreExcRsrc.BUNDLE_ID,
                                 EboPortletCoreExcRsrc.ERR_RUNTIME_PORTLET,
                                 portletName)
                               );
                      }
                    }

                    // Reached only when the token check passed or was skipped.
                    portlet.processAction(actionRequest, actionResponse);
                  }
                  catch (UnavailableException ue)
                  {
                    // UnavailableException must be caught before PortletException because it is a
                    // subclass of it. The portlet is destroyed before the unrecoverable error is
                    // raised.
                    if ( portlet != null ) portlet.destroy();
                    throw (new EboUnrecoverableSystemException(ue,
                            EboPortletCoreExcRsrc.BUNDLE_ID,
                             EboPortletCoreExcRsrc.ERR_RUNTIME_PORTLET,
                                portletName));
                  }
                  catch (PortletException pe)
                  {
                    // Other portlet failures become operation exceptions that callers can handle,
                    // while I/O and runtime failures become unrecoverable.
                    throw (new EboPortletOperationException(pe,
                                EboPortletCoreExcRsrc.BUNDLE_ID,
                                EboPortletCoreExcRsrc.ERR_RUNTIME_PORTLET,
                                portletName));
                  }
                  catch (IOException e)
                  {
                    throw (new EboUnrecoverableSystemException(e,EboPortletCoreExcRsrc.BUNDLE_ID,
                        EboPortletCoreExcRsrc.ERR_RUNTIME_PORTLET,
                        portletName));
                  }
                  catch (RuntimeException e)
                  {
                    throw (new EboUnrecoverableSystemException(e,
                                                               EboPortletCoreExcRsrc.BUNDLE_ID,
                                                               EboPortletCoreExcRsrc.ERR_RUNTIME_PORTLET,
                                                               portletName));
                  }

                  // Built from the markup params; extensions, the action response's properties and
                  // its redirect location are then copied onto it. The
                  // EboBlockingInteractionResponse cast requires the factory to return that
                  // concrete type.
                  retResponse = EboWsrpObjectUtil.createBlockingInteractionResponse(mparams);
                  //Set up the Parameters for the Response object
                  ((EbiBlockingInteractionResponse) retResponse).setExtensions(createExtensionArray());
                  ((EboBlockingInteractionResponse) retResponse).setProperties(actionResponse.getProperties());
                  ((EbiBlockingInteractionResponse) retResponse).setRedirectURL(actionResponse.getRedirectLocation());
                }
                else if (action == 2)
                {
                        try
                        {
                                // The response object is created only after render returns, so a
                                // failing render goes straight to a catch below with retResponse
                                // still unset.
                                portlet.render(renderRequest, renderResponse);

                                retResponse = EboWsrpObjectUtil.createMarkupResponse();
                                //Portlet writes to output stream in the buffer, must flush that or there is no content
                                if (renderResponse.isOutputStreamInIllegalState())
                                        renderResponse.getWriter().flush();

                                // The markup context comes from the newly created response, so the
                                // setters below fill in the object that is returned.
                                EbiMarkupContext mcontext =
                                        ((EbiMarkupResponse) retResponse).getMarkupContext();
                                //Set up Markup Context
                                mcontext.setPreferredTitle(renderResponse.getPreferredTitle());
                                // Both the binary and the string form of the buffered output are
                                // stored in the markup context.
                                mcontext.setMarkupBinary(renderResponse.getContentsAsByteArray());
                                mcontext.setMarkupString(renderResponse.getContentsAsString());

                                //Set the Cache Control property
                                String expCache = (String) renderResponse.getProperty("portlet.expiration-cache");

                                // Cache control is set only when the portlet put an
                                // expiration-cache property on the response and its model's value
                                // is not Integer.MIN_VALUE; then expires is set to 0. For example,
                                // a property of 300 with a model value of 60 yields expires 0, and
                                // a model value of Integer.MIN_VALUE yields no cache control.
                                if (expCache != null)
                                {
                                        EbiPortletModel pm = m_infoManager.getPortletModel(portletName);
                                        int pdExpCache = pm.getExpirationCache();
                                        if (pdExpCache != Integer.MIN_VALUE)
                                        {
                                                CacheControl ccontrol = new CacheControl();
                                                ccontrol.setExpires(0);
                                                mcontext.setCacheControl(ccontrol);
                                        }
                                }
                                // The MIME type is taken from the render response after the
                                // content has been captured.
                                mcontext.setMimeType(renderResponse.getContentType());

                                //Set up the Parameters for the Response object
                                ((EbiMarkupResponse) retResponse).setExtensions(createExtensionArray());
                                ((EboMarkupResponse)retResponse).setProperties(renderResponse.getProperties());

                                //Close outputstream
                                if (renderResponse.isOutputStreamInIllegalState())
                                        renderResponse.getWriter().close();
                        }
                        catch (UnavailableException ue)
                        {
                                // Same ordering rule as the action branch: the
                                // UnavailableException catch comes first, and the portlet is
                                // destroyed before the error is raised.
                                if ( portlet != null ) portlet.destroy();
                                throw (new EboUnrecoverableSystemException(ue,
                                        EboPortletCoreExcRsrc.BUNDLE_ID,
                                        EboPortletCoreExcRsrc.ERR_RUNTIME_PORTLET,
                                        portletName));
                        }
                        catch (PortletException pe)
                        {
                                if(getLogger().isDebugEnabled())
                                        getLogger().debug("PortletContainerImpl: failed "+
                                                    "to run the portlet: "+portletName);

                                // This catch must stay ahead of the Exception catch so that
                                // PortletException failures from render remain operation
                                // exceptions rather than unrecoverable ones.
                                throw (new EboPortletOperationException(pe,
                                                                EboPortletCoreExcRsrc.BUNDLE_ID,
                                                                EboPortletCoreExcRsrc.ERR_RUNTIME_PORTLET,
                                                                portletName));
                        }
                        catch (Exception e)
                        {
                                // Catches everything else, including I/O and runtime failures from
                                // render or from building the markup context.
                                if(getLogger().isDebugEnabled())
                                        getLogger().debug("PortletContainerImpl: failed "+
                                                    "to run the portlet: "+portletName);

                                //These are errors related to runtime processing.
                                //These are not managable by the portal as such
                                throw (new EboUnrecoverableSystemException(e,EboPortletCoreExcRsrc.BUNDLE_ID,
                                                            EboPortletCoreExcRsrc.ERR_RUNTIME_PORTLET,
                                                            portletName));
                        }
                }
                // Null when action is neither 1 nor 2.
                return retResponse;
        }

        /**
         * Looks up the portlet's model by name and asks its user locale chooser for the best
         * locale for this portal context; a security exception from the chooser becomes
         * unrecoverable.
         */
        private Locale calcBestLocale(EbiPortalContext context, String portletName)
                                        throws EboUnrecoverableSystemException
        {
                try
                {
                        //Determine the best locale for display
                        return m_infoManager.getPortletModel(portletName).getUserLocaleChooser().getBestLocale(context);
                }
                catch(EboSecurityException e)
                {
                        throw new EboUnrecoverableSystemException(e);
                }
        }
        /**
         * Returns a new four-element array on each call. Only index 3 is filled, with an Extension
         * built from "X"; indexes 0 to 2 are null, so readers of the extensions receive null
         * entries.
         */
        private Extension[] createExtensionArray()
        {
                Extension[] result = new Extension[4];
                result[3] = new Extension("X");
                return result;
        }

        private static ILogger getLogger()
        {
                // Asks the logger factory on every call rather than caching the logger in a field.
                return LogManager.getLoggerFactory().getLogger(EboPortletContainer.class);
        }

}
