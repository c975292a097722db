package com.novell.afw.portlet.consumer.core;

import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.api.EbiPortletConsumerContainer;
import com.novell.afw.portlet.api.EbiPortletConsumerRegistry;
import com.novell.afw.portlet.api.EbiPortletContainerLocal;
import com.novell.afw.portlet.api.EbiPortletEntity;
import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.portlet.consumer.factory.EboPortletConsumerContainerFactory;
import com.novell.afw.portlet.core.EboPortletEntity;
import com.novell.afw.portlet.exception.EboPortletOperationException;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portlet.shared.event.EboPortletChangeProducer;
import com.novell.afw.portlet.util.EboBlockingInteractionResponse;
import com.novell.afw.portlet.util.EboInteractionParams;
import com.novell.afw.portlet.util.EboMarkupParams;
import com.novell.afw.portlet.util.EboMarkupResponse;
import com.novell.afw.portlet.util.EboRuntimeContext;
import com.novell.afw.wsrp.core.BlockingInteractionResponse;
import com.novell.afw.wsrp.core.MarkupResponse;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.portal.api.EbiPortalContext;

import java.util.Hashtable;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class provides all the interaction between an EboPortlet and
 * the back end producer.
 */

public class EboPortletConsumerContainer
        implements EbiPortletConsumerContainer, EbiPortletConstants {
  /**
   * ServletContext.
   */
  private ServletContext m_servletContext;

  /**
   * Producer has been initialized.
   */
  private boolean m_initialized;

  /**
   * Local portlet container reference.
   */
  private EbiPortletContainerLocal m_container;

  /**
   * holds process IDs.
   */
  private Hashtable m_processIDs = new Hashtable(89);
  /**
   * Process IDs of remote markup requests that timed out, checked before and after the include.
   */
  private Hashtable m_timedOutIDs = new Hashtable(89);

  /**
   * Logger.
   */
  private EbiLog m_log;

  /**
   * Bundle manager.
   */
  private transient EboRsrcBundleMgr m_rsrcMgr = null;

  /**
   * Bundle ID for resource bundle.
   */
  private String m_bdlid = EboExceptionRsrc.BUNDLE_ID;
  private String m_bdlid2 = EboMsgRsrc.BUNDLE_ID;

  /**
   * EboPortletConsumerContainer constructor.
   */
  public EboPortletConsumerContainer() {
    super();
  }

  /**
   * EboPortletConsumerContainer constructor.
   * 
   * @param servletContext
   */
  public EboPortletConsumerContainer(ServletContext servletContext) {
    super();
    init(servletContext);
  }

  /**
   * getContainerType
   * 
   * @return String
   */
  public String getContainerType() {
    return "com.novell.afw.portlet.api.EbiPortletConsumerContainer";
  }

  /**
   * getPortletApplicationID
   * 
   * @return    String
   */
  public String getPortletApplicationID() {
    // The context name serves as this application's producer ID when processOperation decides
    // between local and remote.
    return m_servletContext.getServletContextName();
  }

  /**
   * performBlockingInteraction
   * 
   * @param     context - the context
   * @param     entity - PortletEntity
   * @param     instanceParams - the EbiMarkupParams
   * @param     interactionParams - the EbiInteractionParams
   * @exception EboUnrecoverableSystemException - system exception
   * @exception EboSecurityException - policy violation
   * @exception EboPortletOperationException - execution error
   * @return    EbiBlockingInteractionResponse
   */
  public EbiBlockingInteractionResponse performBlockingInteraction(EbiPortalContext context,
                                                                   EbiPortletEntity entity,
                                                                   EbiMarkupParams instanceParams,
                                                                   EbiInteractionParams interactionParams)
          throws EboUnrecoverableSystemException,
          EboSecurityException,
          EboPortletOperationException {
    if (getLog().isTrace()) {
      getLog().trace(getResourceManager().buildMessage(m_bdlid2, "6",
              entity.getPortletID(), null));
      getLog().trace(getResourceManager().buildMessage(m_bdlid2, "2",
              instanceParams.toString(), null));
      getLog().trace(getResourceManager().buildMessage(m_bdlid2, "3",
              interactionParams.toString(), null));
    }
    // The cast holds only when the call is local or the producer returns a
    // BlockingInteractionResponse; an unreachable producer yields null.
    EbiBlockingInteractionResponse rslt = (EbiBlockingInteractionResponse)
            processOperation(context, entity, instanceParams, interactionParams, null,
            1);
    if (getLog().isTrace()) {
        getLog().trace(getResourceManager().buildMessage(m_bdlid2, "7",
                entity.getPortletID(), null));
    }
    return rslt;
  }

  /**
   * getMarkup
   * 
   * @param     context - the context
   * @param     entity - PortletEntity
   * @param     markupParams - the EbiMarkupParams
   * @param     runtimeContext - the EbiRuntimeContext
   * @exception EboUnrecoverableSystemException - system exception
   * @exception EboSecurityException - policy violation
   * @exception EboPortletOperationException - execution error
   * @return    EbiMarkupResponse
   */
  public EbiMarkupResponse getMarkup(EbiPortalContext context,
                                     EbiPortletEntity entity,
                                     EbiMarkupParams markupParams,
                                     EbiRuntimeContext runtimeContext)
          throws EboUnrecoverableSystemException,
          EboSecurityException,
          EboPortletOperationException {
    if (getLog().isTrace()) {
        getLog().trace(getResourceManager().buildMessage(m_bdlid2, "9",
                entity.getPortletID(), null));
    }

    EbiMarkupResponse rslt = (EbiMarkupResponse)processOperation(context,
            entity, // PortletEntity to process
            markupParams, // MarkupParams to pass on
            null, // InteractionParams passed on
            runtimeContext, // RuntimeContext 
            2); // operation to be processed

    if (getLog().isTrace()) {
        getLog().trace(getResourceManager().buildMessage(m_bdlid2, "10",
                entity.getPortletID(), null));
    }
    return rslt;
  }

  /**
   * init
   * 
   * @param     servletContext - the ServletContext
   */
  public void init(ServletContext servletContext) {
    // Only the first call takes effect; later calls keep the original ServletContext.
    if (m_initialized) {
      // Already initialized, nothing to do.
      return;
    }
    m_servletContext = servletContext;
    m_container = null;
    try {
      m_container = EboPortletContainerFactory.getPortletContainer(m_servletContext);
    } catch (EboFactoryException e) {
      throw new EboRuntimeException(e, "");
    }
    // Initialize our access to the registry.
    getPortletConsumerRegistry();
    m_initialized = true;
  }

  /**
   * getServletContext
   * 
   * @return    ServletContext
   */
  public ServletContext getServletContext() {
    return m_servletContext;
  }

  /**
   * getPortletConsumerRegistry
   * 
   * @return    EbiPortletConsumerRegistry
   */
  public EbiPortletConsumerRegistry getPortletConsumerRegistry() {
    EbiPortletConsumerRegistry consumerRegistry = null;
    try {
      consumerRegistry =
      EboPortletConsumerContainerFactory.getPortletConsumerRegistry(m_servletContext);
    } catch (EboFactoryException e) {
      throw new EboRuntimeException(e, "");
    }
    return consumerRegistry;
  }

  /**
   * triggerTimeOut
   * 
   * @param     processID - Long process id
   */
  public void triggerTimeOut(Long processID) {
    if (processID == null) {
      return;
    }
    // Only process IDs with markup still in progress are found. Local ones are forwarded to the
    // container; remote ones are recorded in m_timedOutIDs and checked around the include.
    // Recorded IDs are never cleared here.
    EbiPortletEntity entity = (EbiPortletEntity)m_processIDs.get(processID);
    if (entity != null) {
      if (entity.getProducerID()
              .equals(m_servletContext.getServletContextName())) {
          // local.
          m_container.triggerTimeOut(processID);
      } else {
        // Need to handle this for cross application requirement.
        m_timedOutIDs.put(processID, processID);
      }
    }
    return;
  }

  /**
   * processOperation
   * 
   * @param     context - the context
   * @param     entity - the EbiPortletEntity
   * @param     instanceParams - the EbiMarkupParams
   * @param     interactionParams - the EbiInteractionParams
   * @param     runtimeContext - the EbiRuntimeContext
   * @param     operation - int operation id
   * @exception EboUnrecoverableSystemException - system exception
   * @exception EboSecurityException - policy violation
   * @exception EboPortletOperationException - execution error
   * @return    Object
   */
  private Object processOperation(EbiPortalContext context,
                                  EbiPortletEntity entity,
                                  EbiMarkupParams instanceParams,
                                  EbiInteractionParams interactionParams,
                                  EbiRuntimeContext runtimeContext,
                                  int operation)
             throws EboUnrecoverableSystemException,
                    EboSecurityException,
                    EboPortletOperationException {
    HttpServletRequest httpRequest =
                       ((EbiContext)context).getEbiRequest().getHttpServletRequest();
    HttpServletResponse httpResponse =
                        ((EbiContext)context).getEbiResponse().getHttpServletResponse();

    // Place the context in the request as an attribute so it can be
    // obtained by the producer.

    // only create context if one is not found. A portlet to portlet
    // scenario could create the context and would be an existing object
    // and not needed to be created again.
    if (httpRequest
            .getAttribute("javax.portlet.container.EbiRequestContext") == null) {
      EbiContext ebiContext = null;
      try {
        // Create a valid EbiContext so it can be propagated to
        // the producer.
        ebiContext =
        EboFactory.createEbiContext(httpRequest,
                                    httpResponse,
                                    m_servletContext);
      } catch (EboFactoryException e) {
        throw new EboRuntimeException(e, e.getMessage());
      }
      httpRequest.setAttribute("javax.portlet.container.EbiRequestContext",
                               ebiContext);
    }

    // Get the target producer id
    String targetProducerID = entity.getProducerID();

    // Initialize the return object
    Object rslt = null;

    Long processID = instanceParams.getPortletProcessID();

    // Check to see if the request is for the local producer, or for
    // another one.
    if (targetProducerID.equals(m_servletContext.getServletContextName())) {
      // The consumer and producer are running in the same context.
      if (operation == 2) {
        // While local markup runs the entity is registered under its process ID so triggerTimeOut
        // can reach it. If getMarkup throws, the entry is not removed.
        if (processID != null) {
          m_processIDs.put(processID, entity);
        }
        rslt = m_container.getMarkup(context, 
                                     entity, 
                                     instanceParams, 
                                     runtimeContext);
        if (processID != null) {
          m_processIDs.remove(processID);
        }
      } else if (operation == 1){
        rslt =
            m_container.performBlockingInteraction(context, entity, instanceParams, interactionParams);
      } else {
        if (getLog().isTrace()) {
            getLog().trace(getResourceManager()
                        .buildMessage(m_bdlid2,
                                      "12",
                                      new Integer(operation).toString(), null));
        }
        throw new EboUnrecoverableSystemException(null, getResourceManager(), m_bdlid, "1");
      }
    } else {
      // User is requesting content from another Portlet Producer application.
      // handle the messages and start processing the command remotely.
      RequestDispatcher targetRD = null;

      // Reach the other producer application through
      // ServletContext.getContext; local calls go to the local container.
      ServletContext targetServletContext =
        m_servletContext.getContext("/" + targetProducerID);

      // Get the dispatcher that already references the target
      // portlet servlet.
      if (targetServletContext != null) {
        targetRD =
          targetServletContext.getNamedDispatcher("portlet-dispatcher");
      }

      // Check to see if we were able to get the named dispatcher.
      if (targetRD == null) {
        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "13", 
                    targetProducerID, null));
        }
        return rslt;

      } else {
        // Ok log and continue processing.
        if (getLog().isTrace()) {
            getLog().trace(getResourceManager().buildMessage(m_bdlid2, "14", 
                    targetProducerID, null));
        }
      }

      // Pass the operation data to the producer as request attributes,
      // prefixed with the process ID when there is one.
      if (processID != null) {
          ((EboPortletChangeProducer)EboPortletChangeProducer.getSingleton()).setCurrentThreadProcessID(processID);
          httpRequest.setAttribute(processID+"."+"javax.portlet.action",""+operation);
          // if process ID not null, need to add all atributes with prefix of the process ID...
          httpRequest.setAttribute(processID+"."+"com.novell.afw.portlet.api.EbiPortletModel", ((EboPortletEntity)entity).serialize());
          httpRequest.setAttribute(processID+"."+"javax.portlet.makrup-params", ((EboMarkupParams)instanceParams).getMarkupParams());
          if (interactionParams != null) {
              httpRequest.setAttribute(processID+"."+"javax.portlet.interaction-params", ((EboInteractionParams)interactionParams).getInteractionParams());
          } else {
            // Only calls without interaction params, that is markup calls, are tracked, so
            // triggerTimeOut can find their entity.
            m_processIDs.put(processID, entity);
          }
          if (runtimeContext != null) {
              httpRequest.setAttribute(processID+"."+"javax.portlet.runtime-context", ((EboRuntimeContext)runtimeContext).getRuntimeContext());
          }
      } else {
          httpRequest.setAttribute("javax.portlet.action",""+operation);
          httpRequest.setAttribute("com.novell.afw.portlet.api.EbiPortletModel", ((EboPortletEntity)entity).serialize());
          httpRequest.setAttribute("javax.portlet.makrup-params", ((EboMarkupParams)instanceParams).getMarkupParams());
          if (interactionParams != null) {
              httpRequest.setAttribute("javax.portlet.interaction-params", ((EboInteractionParams)interactionParams).getInteractionParams());
          }
          if (runtimeContext != null) {
              httpRequest.setAttribute("javax.portlet.runtime-context", ((EboRuntimeContext)runtimeContext).getRuntimeContext());
          }
      }

      // Skip the include if this markup request has already timed out
      if (processID != null && m_timedOutIDs.get(processID) != null
          && operation == 2) {
          return new EboMarkupResponse(null);
      }
      // Ready to perform the include operation
      try {
          targetRD.include(httpRequest, httpResponse);
      } catch (ServletException e) {
        String producerMsg = "producer: " + targetProducerID + ": ";
        // Exceptions from the include mean a failed operation, except for a markup request that
        // has already timed out, which gets an empty response instead.
        if (processID != null && m_timedOutIDs.get(processID) != null
            && operation == 2) {
            return new EboMarkupResponse();
        }
        // The servlet container wraps the producer's failure, so the root cause is preferred as
        // the exception and message when there is one.
        Throwable rootThrowable = e.getRootCause();
        if (rootThrowable != null) {
          throw new EboPortletOperationException(rootThrowable, producerMsg + rootThrowable.getMessage());
        }

        throw new EboPortletOperationException(e, producerMsg + e.getMessage());
      } catch (Exception ex) {
        String producerMsg = "producer '"+targetProducerID+"': ";
        ex.printStackTrace();
        if (processID != null && m_timedOutIDs.get(processID) != null
            && operation == 2) {
            return new EboMarkupResponse();
        }
        throw new EboPortletOperationException(ex, producerMsg+ex.getMessage());
      }
      // Skip if the request timed out meanwhile
      if (processID != null && m_timedOutIDs.get(processID) != null
          && operation == 2) {
          return new EboMarkupResponse(null);
      }
      // The producer writes the return object in the httpRequest object
      Object result =
          httpRequest.getAttribute("javax.portlet.return-params");
      // The producer hands back its result in the "javax.portlet.return-params" request attribute.
      // Anything other than these two types leaves the result null.
      if (result instanceof MarkupResponse) {
          rslt = new EboMarkupResponse((MarkupResponse)result);
		  // The entity stays registered under its process ID until a markup response comes back;
		  // after a failure or a timeout it is never removed here.
		  if (processID != null) {
			  m_processIDs.remove(processID);
		  }
      } else if (result instanceof BlockingInteractionResponse) {
          rslt = new EboBlockingInteractionResponse((BlockingInteractionResponse)result);
      }
      if (getLog().isTrace()) {
          getLog().trace(getResourceManager().buildMessage(m_bdlid2, "15", 
                  targetProducerID, null));
      }
    }
    return rslt;
  }

  /**
   * Return the resource manager.
   * 
   * @return EboRsrcBundleMgr
   */
  private EboRsrcBundleMgr getResourceManager() {
    if (m_rsrcMgr == null) {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }
    return m_rsrcMgr;
  }

  private EbiLog getLog() {
    if (m_log == null) {
      m_log = EboLogFactory.getLog(EboLogFactory.PORTLETCONTAINER);
    }
    return m_log;
  }

  /**
   * Destroy this Consumer Container.
   */
  public void destroy() {
    // Only the local container is dropped; later operations on this instance fail.
    m_container = null;
  }
}
