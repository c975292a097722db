package com.novell.afw.portlet.core;

import com.novell.afw.portal.persist.jdbc.impl.EboPortalCategoryManager;
import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupContext;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiNovellPortletModel;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.api.EbiPortletContainerLocal;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.afw.portlet.api.EbiPortletModelAutoRegistration;
import com.novell.afw.portlet.api.EbiPortletPreferenceInfo;
import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.portlet.exception.EboPortletOperationException;
import com.novell.afw.portlet.impl.ActionRequestImpl;
import com.novell.afw.portlet.impl.ActionResponseImpl;
import com.novell.afw.portlet.impl.PortalContextImpl;
import com.novell.afw.portlet.impl.PortletContextImpl;
import com.novell.afw.portlet.impl.PortletPreferencesActionImpl;
import com.novell.afw.portlet.impl.PortletPreferencesRenderImpl;
import com.novell.afw.portlet.impl.PortletRequestImpl;
import com.novell.afw.portlet.impl.PortletResponseImpl;
import com.novell.afw.portlet.impl.RenderRequestImpl;
import com.novell.afw.portlet.impl.RenderResponseImpl;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.portlet.producer.persist.jdbc.impl.EboProducerPersistManager;
import com.novell.afw.portlet.util.EboBlockingInteractionResponse;
import com.novell.afw.portlet.util.EboMarkupResponse;
import com.novell.afw.wsrp.core.CacheControl;
import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.core.EboContext;
import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboItemExistenceException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.portlet.PortalContext;
import javax.portlet.Portlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.UnavailableException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: EboPortletContainer</p>
 * <p>Description: This is the main public class of the Portlet container. It implements the EbiPortletContainerLocal interface which is used by module specific classes to make use of Portlets that
 * are installed within the portlet container. An instance of the EboPortletContainer must be created before the EboPortletContainer can be used. Creating an instance is done by using the EboPortletContainer
 * constructor providing a ServletContext or a PortletContext. By using a PortletContext the PortletContainer will look up the ServletContext associated with the PortletContext.
 * It is legal to create an instance of the EboPortletContainer with the no-argument constructor and not initialize it until later using the init() method.
 * When providing a ServletContext or a PortletContext, the EboPortletContainer is fully initialized by the constructor. There is no need to call init() in this case.
 *
 */
public class EboPortletContainer implements EbiPortletContainerLocal, EbiPortletConstants
{
  private final static String CONTENT_TYPE = "text/html";
  private static boolean m_debug = false;

  private PortletContext m_portletContext;
  private PortalContext m_portalContext;
  private ServletContext m_servletContext;
  private EboPortletManager m_portletManager;
  private EboPortletSessionManager m_sessManager;
  private EbiPortletInfoManager m_infoManager;
  private EboPortletChangeListener m_listener;
  /**
   * Entries are removed only when a render with the matching process ID arrives. An ID that never
   * renders again stays in the table.
   */
  private Hashtable m_timedOutIDs = new Hashtable(89); //save the portlet process IDs for portlets that timed out or were destroyed gracefully

  private EbiLog m_log;
  private boolean m_initialized;

  private EboRegistryPersistManager m_rpm;
  private EboProducerPersistManager m_ppm;
  private EboPortalCategoryManager m_catm;
  private EboRsrcBundleMgr m_rsrcMgr;
  private String m_bdlid = "com.novell.afw.portlet.core.EboExceptionRsrc";
  private String m_bdlid2 = EboMsgRsrc.BUNDLE_ID;

  /**
   * The lock guards init and every creation or flush of the info manager.
   */
  private byte[] lock = new byte[1];
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //                                CONSTRUCTORS
  ////////////////////////////////////////////////////////////////////////////////////////////////////
  public EboPortletContainer(ServletContext servletContext)
  {
    init(servletContext);
  }

  public EboPortletContainer(PortletContext portletContext)
  {
    // The cast requires the container's own PortletContextImpl. Any other PortletContext
    // implementation fails with a ClassCastException.
    init(((PortletContextImpl)portletContext).getServletContext());
  }
  /**
   * After this constructor, init must run before any other method is used. Until then the contexts
   * and managers are null.
   */
  public EboPortletContainer()
  {
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  //                               PUBLIC METHODS
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Returns a boolean indicating if the portlets invoked by this portlet container will have access
   * to the Novell Portal Services portal context.
   */
  public boolean isContainerLocal()
  {
    // This compares the servlet context name with the configured portal.context property. A
    // missing property gives false, but it requires init to have run first.
    String name = EboFactory.getConfig().getProperty("portal.context");
    if ( name != null && name.equals(getPortletApplicationID()) )
     return true;
    else
      return false;
  }

  /**
   * Return the type of portlet container
   */
  public String getContainerType()
  {
    return "com.novell.afw.portlet.api.EbiPortletContainer";
  }

  /**
   * Return the PortletContext reference created for the portlet application within which the portlets are running.
   */
  public PortletContext getPortletContext()
  {
    return m_portletContext;
  }
  /**
   * Return the Portlet application Identifier
   */
  public String getPortletApplicationID()
  {
    // The application ID is the display name of the servlet context, as the portal.context
    // comparison and autoregistration use it.
    return  m_servletContext.getServletContextName();
  }

  /**
   * Marks the given portlet process as timed out, so that its next render returns gracefully with an empty markup response.
   * @param portletProcessID The portlet process, indicated by the process ID, to return gracefully
   */
  public void triggerTimeOut(Long portletProcessID)
  {
    if  (portletProcessID != null)
    {
      // Hashtable rejects null keys and values, so a null ID is ignored. The ID is stored as both
      // key and value because only key membership is checked later. Hashtable methods are
      // synchronized, so this can run on another thread while a render is looking up the same ID,
      // without the container lock.
      this.m_timedOutIDs.put(portletProcessID, portletProcessID);
    }
  }

  ///////////////////////////////////////////////////////////////////////////////
  /**
   * Performs the blocking interaction on a producer portlet. This is a local method used to perform the interaction at the Portal using the portal context.
   * @param portalContext Portal context of the portal in which the Remote Portlet is communcating through. This is necessary to repackage the
   * the incoming request from the Remote Portlet with the needed services (user, themes, navigation, etc).
   * @param portletEntityType Portlet Entity with which the user is interacting.
   * @param markupParams Markup parameters of the Blocking Interaction Request
   * @param interactionParams Interaction parameters of the Blocking Interaction Request
   */
  public EbiBlockingInteractionResponse performBlockingInteraction(EbiPortalContext portalContext ,  EbiPortletEntity portletEntityType, EbiMarkupParams markupParams, EbiInteractionParams interactionParams ) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletOperationException
  {
    return (EbiBlockingInteractionResponse) processOperation(portalContext, portletEntityType, markupParams, interactionParams, null, 1);
  }

  public EbiBlockingInteractionResponse performBlockingInteraction(HttpServletRequest request, HttpServletResponse response, EbiPortletEntity portletEntityType, EbiMarkupParams markupParams, EbiInteractionParams interactionParams) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletOperationException
  {
    return ( EbiBlockingInteractionResponse) processOperation(request, response, portletEntityType, markupParams, interactionParams, null, 1);
  }

  ///////////////////////////////////////////////////////////////////////////////
  /**
   * Gets the markup contained within the Producer Portlet.
   * @param portalContext Portal context of the portal containing the producer Portlet which has been invoked by a remote consumer Portlet. This is necessary to fully
   * gain access to portal services such as themes, navigation, etc
   * @param portletEntityType Portlet Entity with which the user is interacting.
   * @param markupParams Markup Params of the Get Markup Request.
   * @param runtimeContext Runtime Context associated with the Get Markup Request.
   */
  public EbiMarkupResponse getMarkup(EbiPortalContext portalContext, EbiPortletEntity portletEntityType, EbiMarkupParams markupParams, EbiRuntimeContext runtimeContext) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletOperationException
  {
    return (EbiMarkupResponse) processOperation(portalContext, portletEntityType, markupParams, null, runtimeContext, 2 );
  }

  public EbiMarkupResponse getMarkup(HttpServletRequest request, HttpServletResponse response, EbiPortletEntity portletEntityType, EbiMarkupParams markupParams, EbiRuntimeContext runtimeContext) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletOperationException
  {
    return (EbiMarkupResponse) processOperation(request, response, portletEntityType, markupParams, null, runtimeContext, 2 );
  }

  /**
   * Inititilize this Portlet Container
   * @param servletContext A ServletContext reference for the portlet application for which the portlets are running. This is used to create
   * a corresponding PortletContext object needed by Portlet threads.
   */
  public void init(ServletContext servletContext)
  {
    // This unsynchronized check lets a second call return quickly. The check is repeated under the
    // lock, so only one thread builds the contexts and managers.
    if ( m_initialized )
    {
       if (getLog().isTrace())
         getLog().trace(getResourceManager().buildMessage(m_bdlid2, "4"));
       return;
    }

    // These three persistence managers are created outside the lock, so each call that gets past
    // the first check replaces them, even when another thread completes initialization first.
    m_rpm = new EboRegistryPersistManager();
    m_ppm = new EboProducerPersistManager();
    m_catm = new EboPortalCategoryManager();

    synchronized (lock) {
      if (!m_initialized)
      {
         if (getLog().isTrace())
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "3", servletContext.getServletContextName(), null));
         m_servletContext = servletContext;
         m_portletContext = new PortletContextImpl(m_servletContext);
         m_portalContext = new PortalContextImpl();
         m_portletManager = new EboPortletManager(m_portletContext);
         m_sessManager =  new EboPortletSessionManager(m_portletContext);
         try {
           // The checked exception is turned into a runtime exception so the constructors that
           // call init need no throws clause. When this happens, m_initialized stays false and
           // init can be tried again.
           m_infoManager = new EboPortletInfoManager(m_portletContext);
         }
         catch (EboUnrecoverableSystemException ex) {
           throw new EboRuntimeException(ex,"");

         }
         m_listener = new EboPortletChangeListener(this);
         // This flag is set only after every manager and the listener exist, so a true value means
         // the container is fully built.
         m_initialized = true;
         if (getLog().isTrace())
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "5"));
      }
    }
  }

 /**
  * Returns the ServletContext of the portlet application.
  * @return ServletContext is the servletContext for the portlet application within which the portlets are deployed.
  */
 public ServletContext getServletContext()
  {
    return m_servletContext;
  }

  public EbiPortletInfoManager getPortletInfoManager()
  {
    // The manager is rebuilt lazily after flushPortletInfoManager. createPortletInfoManager checks
    // again under the lock.
    if (m_infoManager == null)
      createPortletInfoManager();

    return m_infoManager;
  }

  public EboPortletManager getPortletManager()
  {
    return m_portletManager;
  }

 /**
  * Returns the PortletSessionManager for this application instance.
  * @return EboPortletSessionManager The EboPortletSessionManager instance for this application.
  */
  public EboPortletSessionManager getSessionManager()
  {
    return m_sessManager;
  }

  /**
   * Flushes the internal PortletInfoManager
   */
  public void flushPortletInfoManager()
  {
    // The manager is cleared under the same lock used to create it, so a flush cannot interleave
    // with a rebuild. The next getPortletInfoManager call recreates it.
    synchronized (lock) {
      m_infoManager = null;
    }
  }

  /**
   * Creates the PortletInfoManager
   */
  public void createPortletInfoManager()
  {
    synchronized (lock) {
      // This is checked again under the lock, so threads racing after a flush build only one
      // manager.
      if (m_infoManager == null)
      {
        try {
          m_infoManager = new EboPortletInfoManager(m_portletContext);
        }
        catch (EboUnrecoverableSystemException ex) {
          throw new EboRuntimeException(ex,"");
        }
      }
    }
  }

  /*
   * Auto registers all auto registered portlet handlers within the PAR file the
   * container is serving up.
   */
  public void performAutoRegistrations()
  {
    try
    {
      EbiPortletInfoManager infoManager = getPortletInfoManager();

      // An application that is not a valid portlet app registers nothing and raises no error.
      if (!infoManager.isValidPortletApp())
      {
        return;
      }

      Collection portletModels = infoManager.getPortletModelList();
      EbiNovellPortletModel portletModel = null;
      for (Iterator it=portletModels.iterator(); it.hasNext();)
      {
        portletModel = (EbiNovellPortletModel)it.next();
        autoRegisterPortlet(portletModel);
      }
    }
    catch (EboException generalEx)
    {
      // Checked framework exceptions become runtime exceptions, so callers of autoregistration
      // need not declare them.
      throw new EboRuntimeException(generalEx,generalEx.getMessage());
    }
  }

  /*
   * Auto registers the auto registered portlet handler for the given
   * portlet name within the PAR file the container is serving up.
   */
  public void performAutoRegistration(String portletName)
  {
    try
    {
      EbiPortletInfoManager infoManager = getPortletInfoManager();

      if (!infoManager.isValidPortletApp())
      {
        return;
      }

      EbiNovellPortletModel portletModel = infoManager.getPortletModel(portletName);
      autoRegisterPortlet(portletModel);
    }
    catch (EboException generalEx)
    {
      generalEx.printStackTrace();  // we've not logging stuff here yet
      throw new EboRuntimeException(generalEx,generalEx.getMessage());
    }
  }

  /**
   * Registration happens only for an auto-registered model whose registration ID has no persisted
   * record. An existing registration is left untouched, so repeated calls or redeployments do not
   * reset its handle, preferences, categories or access rules.
   */
  private void autoRegisterPortlet(EbiNovellPortletModel portletModel) throws EboUnrecoverableSystemException
  {
    if (portletModel == null) return;

    if (!portletModel.isAutoRegistered()) return;

    EbiPortletModelAutoRegistration autoReg = portletModel.getAutoRegistration();
    String name = ((EbiPortletModel)portletModel).getPortletName();
    String registrationID = autoReg.getRegistrationID();
    // When no registration ID is configured, the portlet name is used as the ID. Two portlets with
    // the same name therefore share one registration.
    if (registrationID == null)
      registrationID = name;

    // A new handle is generated on every call, but it is used only when a first-time registration
    // is created.
    String portletHandle = EboUUID.generate().toString(); // start with a unique portlet handle

    // If this is a first time registration.
    if (m_rpm.getPortletRegistrationInfo(registrationID) == null)
    {
      // Create the registration data and add it to persistence.
      EboPortletRegistration portletRegInfo = new EboPortletRegistration(portletModel, registrationID, portletHandle);
      // The steps run in order: registration, settings, preference info, categories, then access
      // restrictions. No step is undone if a later one throws.
      m_rpm.addPortletRegistrationInfo( null, portletRegInfo);
      String producerID = m_servletContext.getServletContextName();
      // The settings link the new handle to the registration ID and to this application's servlet
      // context name, which serves as the producer ID.
      m_rpm.addPortletSettings(null, portletHandle, null, registrationID, producerID, null);

      // Create the portlet preferences info data and write it to persistence.
      Object item = null;
      try
      {
        // The preference info comes from the factory by interface name, so the class configured
        // for that name must implement EbiPortletPreferenceInfo and EbiFrameworkElement for the
        // casts below.
        item = EboFactory.getElement("com.novell.afw.portlet.api.EbiPortletPreferenceInfo");
      }
      catch (EboFactoryException e)
      {
        throw new EboRuntimeException(e,e.getMessage());
      }
      EbiPortletPreferenceInfo portletPrefInfo = (EbiPortletPreferenceInfo) item;
      portletPrefInfo.setProducerID(producerID);
      portletPrefInfo.setPortletHandle(portletHandle);
      portletPrefInfo.setPortletName(((EbiPortletModel)portletModel).getPortletName());
      ((EbiFrameworkElement)portletPrefInfo).setLastModified();
      m_ppm.addPortletPreferenceInfo(null, portletPrefInfo);

      // Add the new registration to its configured categories.
      String[] categories = autoReg.getCategories();
      // A null or empty category list adds the registration to no category.
      if ((categories != null) && (categories.length > 0))
      {
        for (int i = 0; i < categories.length; i++)
        {
          try
          {
            m_catm.addElementToCategory(null, "com.novell.afw.portlet.api.EbiPortletRegistration", registrationID, categories[i]);
          }
          catch(EboSecurityException secEx)
          {
            throw new EboRuntimeException(secEx,secEx.getMessage());
          }
          catch(EboItemExistenceException itemEx)
          {    // already in this category
          }

        }
      }

      // add access restrictions
      Object sdelItem = null;
      EbiContext ebiContext = new EboContext();
      EbiSecurityAclDelegate m_sdel = null;
      try
      {
        m_sdel = com.syrorio.fw.security.client.EboFactory.getSecurityAclDelegate();
        boolean runtimeRestricted = autoReg.isExecuteRestricted();
        boolean listRestricted = autoReg.isListRestricted();

        // Restrictions are keyed by the portlet handle, not the registration ID. EXECUTE and LIST
        // are set independently, and neither is set when both flags are false.
        if (runtimeRestricted)
          m_sdel.setRestrictedAccess(ebiContext, portletHandle, "com.novell.afw.portlet.api.EbiPortletRegistration", "EXECUTE");
        if (listRestricted)
          m_sdel.setRestrictedAccess(ebiContext, portletHandle, "com.novell.afw.portlet.api.EbiPortletRegistration", "LIST");
      }
      catch (EboFactoryException e)
      {
        throw new EboRuntimeException(e,e.getMessage());
      }
      catch (EboSecurityException eboSecEx)
      {
        throw new EboRuntimeException(eboSecEx,eboSecEx.getMessage());
      }
    }
  }

 ////////////////////////////////////////////////////////////////////////////////////////////////////
  //                             PRIVATE METHODS
  ////////////////////////////////////////////////////////////////////////////////////////////////////


  private Object processOperation(EbiPortalContext portalContext, EbiPortletEntity portletEntityType, EbiMarkupParams markupParams, EbiInteractionParams interactionParams, EbiRuntimeContext runtimeContext, int operation) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletOperationException
  {


    // The portal context must also be an EbiContext, because the HTTP request and response are
    // taken from it.
    HttpServletRequest request = ((EbiContext) portalContext).getEbiRequest().getHttpServletRequest();
    HttpServletResponse response = ((EbiContext) portalContext).getEbiResponse().getHttpServletResponse();

    return processOperation(portalContext, request, response, portletEntityType, markupParams, interactionParams, runtimeContext, operation);
  }

  private Object processOperation(HttpServletRequest request, HttpServletResponse response, EbiPortletEntity portletEntityType, EbiMarkupParams markupParams, EbiInteractionParams interactionParams, EbiRuntimeContext runtimeContext, int operation) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletOperationException
  {
    // The servlet-request path has no portal context, so a null one is passed on.
    EbiPortalContext portalContext = null;
    return  processOperation(portalContext, request, response, portletEntityType, markupParams, interactionParams, runtimeContext, operation);
  }

  /**
  * Process operation method for the PortletContainer. An action operation processes the action on the portlet and returns a
  * Blocking Interaction Response; a render operation renders the portlet and returns a Markup Response.
  * @param portalContext is the PortalContext object passed from a Consumer Portlet. This can be passed in as NULL.
  * @param request is the HttpServletRequest of the request from the consumer.
  * @param response is the HttpServletResponse of the request from the consumer.
  * @param portletEntityType is the PortletEntityType associated with this operation.
  * @param markupParams is the markup parameters associated with this request from the consumer.
  * @param interactionParams is the interaction parameters associated with this request from the consumer.
  * @param runtimeContext is the runtime context associated with this request.
  * @param operation is the operation of the request: 1 for action, 2 for render.
  */
  private Object processOperation(EbiPortalContext portalContext, HttpServletRequest request, HttpServletResponse response, EbiPortletEntity portletEntityType, EbiMarkupParams markupParams, EbiInteractionParams interactionParams, EbiRuntimeContext runtimeContext, int operation) throws EboUnrecoverableSystemException, EboSecurityException, EboPortletOperationException
  {
    EbiPortletEntity  localEntityType = null; //Always get the local portlet entity, don't assume a producer can do whatever it wants.

    // Every later step uses the info manager's entity, never the caller's object. This means the
    // caller's entity values cannot change what gets invoked.
    localEntityType = getPortletInfoManager().updatePortletEntity(portletEntityType); //Prevent undue modification by providing new object for this invocation

    if (getLog().isTrace())
      getLog().trace(getResourceManager().buildMessage(m_bdlid2, "2", localEntityType.toString(), null));

    //Get the name of the portlet to invoke
    localEntityType.getPortletID();
    String portletName = localEntityType.getPortletName();

    Object descriptorResponse = null;

    // Initialize context attributes prior to use.
    RenderRequestImpl renderRequest = new RenderRequestImpl(request, m_portalContext, m_portletContext, localEntityType, markupParams, interactionParams);
    RenderResponseImpl renderResponse =  new RenderResponseImpl(request, response, m_portalContext, m_portletContext, localEntityType, markupParams, runtimeContext);

    //Populate context info into attributes exposed to the application
    if (isContainerLocal())
      ((PortletRequestImpl)renderRequest).setAttribute(EbiPortalContext.class.getName(), portalContext);
    ((PortletRequestImpl)renderRequest).setAttribute("com.novell.afw.portlet.api.EbiPortletModel", localEntityType);
    ((PortletRequestImpl)renderRequest).setAttribute(EbiPortletConstants.PORTLET_PREFERENCE_HANDLE, localEntityType.getPortletHandle());


    //Look up the portlet instance
    Portlet theInstance = m_portletManager.getPortlet(portletName);

    if (theInstance == null)
    {
      if (getLog().isError())
         getLog().error(getResourceManager().buildMessage(m_bdlid, "1", portletName, null));
      String tmpArray = null;
      // A portlet name with no loaded instance is treated as unrecoverable, and nothing is
      // invoked.
      throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "1", portletName, tmpArray);
    }

    // For an action request, we process an action and return a Blocking Interaction Response
    if (operation == 1)
    {
      ActionRequestImpl actionRequest = new ActionRequestImpl(request, m_portalContext, m_portletContext, localEntityType, markupParams, interactionParams );
      // The action response is built on the render request and response, so output and state from
      // the action go through the same objects used for a render.
      ActionResponseImpl actionResponse = new ActionResponseImpl(renderRequest, renderResponse, m_portletContext, localEntityType,  markupParams);

      //Populate context info into attributes exposed to the application
      if (isContainerLocal())
        ((PortletRequestImpl)actionRequest).setAttribute(EbiPortalContext.class.getName(), portalContext);
      ((PortletRequestImpl)actionRequest).setAttribute("com.novell.afw.portlet.api.EbiPortletModel", localEntityType);
      ((PortletRequestImpl)actionRequest).setAttribute(EbiPortletConstants.PORTLET_PREFERENCE_HANDLE, localEntityType.getPortletHandle());
      try
      {
        // The framework context is built from the portlet request and response, and is attached to
        // the preferences before processAction so that preference operations during the action can
        // use it.
        EbiContext ebiContext = EboFactory.createEbiContext(actionRequest, actionResponse, ((PortletRequestImpl)actionRequest).getPortletContext());
        ((PortletPreferencesActionImpl)((PortletRequestImpl)actionRequest).getPreferences()).setEbiContext(ebiContext);

        // INVOKE THE ACTION PROCESSING HERE
        theInstance.processAction(actionRequest, actionResponse);
      }
      catch (UnavailableException unavailableEx)
      {
        // When the portlet declares itself unavailable, its count is decremented and the instance
        // is destroyed here before the exception is rethrown. Because of the throw, the decrement
        // at the end of the method is not reached, so the count drops only once.
        if (theInstance != null)
        {
          m_portletManager.decrementPortletCount(theInstance, portletName);
          theInstance.destroy();
        }
        throw new EboRuntimeException(unavailableEx,unavailableEx.getMessage());
      }
      catch (Exception ex)
      {
        m_portletManager.decrementPortletCount(theInstance, portletName);
        String objArray = null;
        throw new EboRuntimeException(ex, getResourceManager(), m_bdlid, "2", portletName, objArray);
      }
      // The interaction response is built only after processAction returns normally. Its redirect
      // URL and properties come from the action response.
      EbiBlockingInteractionResponse interactionResponse = EboWsrpObjectUtil.createBlockingInteractionResponse( response, markupParams);

      Extension[] extensions = createExtensionArray(markupParams, interactionParams);
      interactionResponse.setExtensions(extensions);

      ((EboBlockingInteractionResponse)interactionResponse).setProperties(actionResponse.getProperties());//Set properties from action response

      // Set the redirect URL from the action response, if there is one
      interactionResponse.setRedirectURL(actionResponse.getRedirectLocation());
      descriptorResponse = interactionResponse;
    }

    // For a  render request, we process and return a Markup Response
    else if (operation == 2)
    {
      Long portletID2 = markupParams.getPortletProcessID();
      if (portletID2 != null)
      {
        // Checked before the portlet is invoked. An ID marked by triggerTimeOut is consumed by the
        // first render that carries it, and that render returns an empty markup response without
        // calling the portlet. Any later render with the same ID runs normally. This branch
        // decrements the portlet count itself before it returns.
        if (m_timedOutIDs.containsKey(portletID2))//determine if this render request is for an already timed out portlet
        {
          m_portletManager.decrementPortletCount(theInstance, portletName);
          EboMarkupResponse markupResponse = new EboMarkupResponse(null);
          m_timedOutIDs.remove(portletID2);//we've handled it now so remove it
          if (getLog().isInfo())
            getLog().info(getResourceManager().buildMessage(m_bdlid2, "8", portletName, getPortletApplicationID()));
          return markupResponse;
        }
      }
      try
      {
        // The framework context is attached to the render preferences before render, just as for
        // an action.
        EbiContext ebiContext = EboFactory.createEbiContext(renderRequest, renderResponse, ((PortletRequestImpl)renderRequest).getPortletContext());
        ((PortletPreferencesRenderImpl)((PortletRequestImpl)renderRequest).getPreferences()).setEbiContext(ebiContext);

        // Invoke the render method on the portlet
        theInstance.render(renderRequest, renderResponse);
        EbiMarkupResponse markupResponse = EboWsrpObjectUtil.createMarkupResponse( response);

        // Set the markup response for the operation
        if ( ((PortletResponseImpl)renderResponse).isOutputStreamInIllegalState())
          renderResponse.getWriter().flush();

        EbiMarkupContext mc = markupResponse.getMarkupContext();
        mc.setPreferredTitle(renderResponse.getPreferredTitle());
        // Both the binary and the string forms of the same captured output are stored. The
        // consumer can take whichever one matches the MIME type.
        mc.setMarkupBinary( ((PortletResponseImpl)renderResponse).getContentsAsByteArray());
        mc.setMarkupString(((PortletResponseImpl)renderResponse).getContentsAsString());

        //Set CacheControl
        String cacheControlStr = ((PortletResponseImpl)renderResponse).getProperty("portlet.expiration-cache");
        // A cache expiry is set only when the portlet set this property and its model declares an
        // expiration cache other than Integer.MIN_VALUE. The value must parse as an int. For
        // example, "300" gives an expiry of 300, while a non-numeric value throws
        // NumberFormatException into the generic catch.
        if ( cacheControlStr != null )
        {
          int expirationCache =   m_infoManager.getPortletModel(portletName).getExpirationCache();
          if ( expirationCache != Integer.MIN_VALUE )
          {
            CacheControl cacheControl = new CacheControl();
            cacheControl.setExpires(Integer.parseInt(cacheControlStr));
            mc.setCacheControl(cacheControl);
          }
        }

        //Set Mime Type
        mc.setMimeType(renderResponse.getContentType());
        //Set Extensions
        markupResponse.setExtensions(createExtensionArray(markupParams, null));
        ((EboMarkupResponse)markupResponse).setProperties(((PortletResponseImpl)renderResponse).getProperties());
        if ( ((PortletResponseImpl)renderResponse).isOutputStreamInIllegalState())
          renderResponse.getWriter().close();
        descriptorResponse = markupResponse;
      }
      catch (UnavailableException unavailableEx)
      {
        if (theInstance != null)
        {
          m_portletManager.decrementPortletCount(theInstance, portletName);
          theInstance.destroy();
        }
        throw new EboRuntimeException(unavailableEx,unavailableEx.getMessage());
      }
      catch (PortletException ex)
      {
        m_portletManager.decrementPortletCount(theInstance, portletName);
        // A render that fails after its process ID was marked as timed out is treated as the
        // expected end of a timed-out portlet. It returns an empty markup response instead of an
        // exception, and the ID is consumed.
        if (portletID2 != null)
        {
          if (m_timedOutIDs.containsKey(portletID2))//determine if this render request is for an already timed out portlet
          {
            EboMarkupResponse markupResponse = new EboMarkupResponse();
            m_timedOutIDs.remove(portletID2);//we've handled it now so remove it
            if (getLog().isInfo())
              getLog().info(getResourceManager().buildMessage(m_bdlid2, "8", portletName, getPortletApplicationID()));
            return markupResponse;
          }
        }

        if (getLog().isInfo())
           getLog().info(getResourceManager().buildMessage(m_bdlid, "2", portletName, null));

        throw new EboPortletOperationException(ex, ex.getMessage());
      }
      catch (Exception ex)
      {
        m_portletManager.decrementPortletCount(theInstance, portletName);
        // This is the same timed-out handling as for PortletException, applied to any other
        // failure during render, including NumberFormatException from the expiration value.
        if (portletID2 != null)
        {
          if (m_timedOutIDs.containsKey(portletID2))//determine if this render request is for an already timed out portlet
          {
            EboMarkupResponse markupResponse = new EboMarkupResponse();
            m_timedOutIDs.remove(portletID2);//we've handled it now so remove it
            if (getLog().isInfo())
              getLog().info(getResourceManager().buildMessage(m_bdlid2, "8", portletName, getPortletApplicationID()));
            return markupResponse;
          }
        }

        if (getLog().isInfo())
          getLog().info(getResourceManager().buildMessage(m_bdlid, "2", portletName, null));

        throw new EboRuntimeException(ex, getResourceManager(), m_bdlid, "2", portletName, null);
      }
    }

    //Decrement Portlet Count
    m_portletManager.decrementPortletCount(theInstance, portletName);

    return descriptorResponse;
  }

  /**
   * Create an array of the supported extensions.
   */
  private Extension[] createExtensionArray(EbiMarkupParams markupParams, EbiInteractionParams interactionParams)
  {
    // The return value is not used. The same four fixed extensions are returned whatever
    // parameters are passed in.
    markupParams.getExtensions();

    // Now build the array
    Extension[] extensions = new Extension[4];
    extensions[0] = new Extension("X");
    extensions[1] = new Extension("X");
    extensions[2] = new Extension("X");
    extensions[3] = new Extension("X");
    return extensions;
   }

  private EboRsrcBundleMgr getResourceManager()
  {
    if (m_rsrcMgr == null)
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    return m_rsrcMgr;
  }

  protected EbiLog getLog()
  {
    if (m_log == null)
      m_log = EboLogFactory.getLog(EboLogFactory.PORTLETCONTAINER);
    return m_log;
  }

  /**
   * Safe termination of this Portlet Container
   */
  public void destroy()
  {
    // The managers are destroyed and cleared in this order, and the container cannot be used
    // afterwards. m_initialized stays true, so init does not rebuild the container.
    m_portletManager.destroy();
    m_portletManager = null;
    ((EboPortletInfoManager)m_infoManager).destroy();
    m_infoManager = null;
    m_sessManager = null;
    m_listener.destroy();
    m_listener = null;
    m_catm = null;
    m_rpm = null;
    m_ppm = null;
  }
}
