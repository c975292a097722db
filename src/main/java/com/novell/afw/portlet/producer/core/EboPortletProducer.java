/*
 * Serves as the servlet that a portlet container calls to run one portlet request, either as a
 * blocking interaction or as a markup render. init gets the container, adds the producer to the
 * registry store if it is absent, starts the container's auto registrations and fires a redeployed
 * event. A failure during init is kept in m_initError. doGet and doPost first rethrow that
 * failure. Otherwise they read the portlet id, the action and the WSRP parameter objects from
 * request attributes, call the container, and put its result in the request attribute
 * javax.portlet.return-params.
 */
package com.novell.afw.portlet.producer.core;

import com.novell.afw.portlet.api.EbiPortletConstants;
import com.novell.afw.portlet.api.EbiPortletContainer;
import com.novell.afw.portlet.api.EbiPortletContainerLocal;
import com.novell.afw.portlet.core.EboPortletContainer;
import com.novell.afw.portlet.core.EboPortletEntity;
import com.novell.afw.portlet.factory.EboPortletContainerFactory;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.portlet.shared.event.EboPortletChangeProducer;
import com.novell.afw.portlet.shared.event.EboProducerRedeployedEvent;
import com.novell.afw.portlet.util.EboBlockingInteractionResponse;
import com.novell.afw.portlet.util.EboInteractionParams;
import com.novell.afw.portlet.util.EboMarkupParams;
import com.novell.afw.portlet.util.EboMarkupResponse;
import com.novell.afw.portlet.util.EboRuntimeContext;
import com.novell.afw.wsrp.core.InteractionParams;
import com.novell.afw.wsrp.core.MarkupParams;
import com.novell.afw.wsrp.core.RuntimeContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.IOException;

import javax.portlet.PortletContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboPortletProducer extends HttpServlet implements EbiPortletConstants {

	private static final String CONTENT_TYPE = "text/html";
	private boolean m_debug = false;
	private EbiPortletContainerLocal m_container;
	private EbiLog m_log;
	private String m_bdlid  = EboExceptionRsrc.BUNDLE_ID;
	private String m_bdlid2 = EboMsgRsrc.BUNDLE_ID;
	private EboRsrcBundleMgr m_rsrcMgr;
    private PortletContext m_portletContext;
    /** What made init fail; each request then fails with it. */
    private Exception m_initError;
	
	/**Initialize global variables*/
	public void init() throws ServletException {
		String producerName="";
		
		//obtain servlet context.
		ServletContext context=this.getServletContext();
		// The servlet context name is the producer name in init: it is the registry key and the
		// '%1' argument of init's messages.
		producerName = context.getServletContextName();	
		
		try {
			//To get the portlet container
			m_container = EboPortletContainerFactory.getPortletContainer(context);
			// m_portletContext stays null when no container is returned; the failure below is
			// kept, and each request reports it.
			if (m_container != null) {
  			   m_portletContext = m_container.getPortletContext();
			}
			
			if (getLog().isTrace()) {
				getLog().trace( getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_PRODUCER_SERVLET_CONTEXT_NAME, context.getServletContextName()));
			}
			
			// A producer is added at most once per name; when the registry already has it, init
			// only traces that fact.
			EboRegistryPersistManager registryPMgr = new EboRegistryPersistManager();
			if (registryPMgr.getPortletProducer(producerName) == null) {
			    registryPMgr.addPortletProducer(null, producerName);
			    if (getLog().isTrace()) {
			        getLog().trace( getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_AUTO_REGISTERED_PRODUCER, producerName));
			    }					
			}
			else {
                if (getLog().isTrace()) {
                    getLog().trace( getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_PRODUCER_ALREADY_REGISTERED, producerName));
                }					
			}			    
			
			((EboPortletContainer)m_container).performAutoRegistrations();
			
		}		
		catch (Exception e) {
			// The exception is not rethrown, so init still finishes and the redeployed event below
			// still fires.
			m_initError = e;
			if (getLog().isError()) {
			    // The stack trace is printed only when error logging is on, under the same guard
			    // as the log line.
			    e.printStackTrace();
			    getLog().error( getResourceManager().buildMessage(m_bdlid, EboExceptionRsrc.ERR_PRODUCER_INIT, context.getServletContextName()));    
			}
							
		}
		
		//notify listeners that the producer was redeployed
		EboProducerRedeployedEvent  event = new EboProducerRedeployedEvent(context.getServletContextName());
		// This sits outside the try, so listeners hear of the redeploy whether or not
		// initialization succeeded.
		EboPortletChangeProducer.getSingleton().fireStateChange(event);
			
	}

	//Process the HTTP Post request
	public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
	    // doGet reads only request attributes, so POST and GET take the same path.
	    doGet(request, response);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {

	   // This must come before the portlet context lookup below, because that lookup depends on
	   // init having succeeded.
	   if (m_initError != null) {
	       throw new ServletException(getResourceManager().buildMessage(m_bdlid, EboExceptionRsrc.ERR_PRODUCER_INIT, getServletContext().getServletContextName()), m_initError);
	   }
	   String producerName = m_portletContext.getPortletContextName();
		try {
		    
            // The process id is read once and then cleared to null. When it is set, it prefixes
            // every attribute key this request reads: process id 42 turns the action key into
            // "42.javax.portlet.action".
            Long processId = ((EboPortletChangeProducer)EboPortletChangeProducer.getSingleton()).getCurrentThreadProcessID();
            ((EboPortletChangeProducer)EboPortletChangeProducer.getSingleton()).setCurrentThreadProcessID(null);									       
            
			//obtain Portlet Entity	
			EboPortletEntity portletEntity =null;
			
			String portletId =null;
			if (processId != null) {
			    portletId = (String)request.getAttribute(processId+"."+"com.novell.afw.portlet.api.EbiPortletModel");
			}
			else {
			    portletId = (String)request.getAttribute("com.novell.afw.portlet.api.EbiPortletModel");
			}
			
			// The ServletException thrown here is caught by the outer catch and thrown again
			// wrapped, with the same message.
			if (portletId == null) {
				if (getLog().isTrace()) {
					getLog().trace( getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_PORTLET_ENTITY_NOT_FOUND, producerName));
				}
				throw new ServletException(getResourceManager().buildMessage(m_bdlid, EboExceptionRsrc.ERR_NO_PORTLET_ENTITY, producerName ));								
			}
			else {
				// Any exception from building the entity, whatever its cause, is reported as an
				// invalid portlet entity.
				try {
					portletEntity = new EboPortletEntity(portletId);
				}catch (Exception e) {
					if (getLog().isTrace()) {
						getLog().trace(getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_PORTLET_ENTITY_INVALID, producerName ));
					}
					throw new ServletException(getResourceManager().buildMessage(m_bdlid, EboExceptionRsrc.ERR_INVALID_PORTLET_ENTITY, producerName ));	
				}
					
				if (getLog().isTrace()) {
					getLog().trace( getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_PORTLET_ENTITY, producerName, portletEntity.toString() ));
				}
			}
			
			//get the action parm (2 = get markup, 1 = blocking interaction)
            String actionStr =null;
			// The action defaults to 2 (get markup) when no action attribute is set. The value "1"
			// selects a blocking interaction. Any other number runs neither branch, so no return
			// params are set.
			int action = 2;
			Object returnParams = null;
            if (processId != null) {			    
                actionStr = (String)request.getAttribute(processId+"."+"javax.portlet.action");
            }
            else {                
                actionStr = (String)request.getAttribute("javax.portlet.action");                
            }            
			if (getLog().isTrace()) {
				getLog().trace(getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_ACTION_PARAM, producerName, actionStr ));
			}
			if (actionStr != null) {
				// A non-numeric action string throws NumberFormatException here, and the outer
				// catch turns it into a ServletException.
				action = new Integer(actionStr).intValue();
			}

			//get MarkupParams RuntimeContext and Interaction Params
			EboRuntimeContext  runctx = null; 
			EboMarkupParams  mparams = null;
			EboInteractionParams iparams =null;
			EboBlockingInteractionResponse bresp = null;
			EboMarkupResponse markupResponse = null;								

            MarkupParams mParams=null;
            InteractionParams iParams =null;
            RuntimeContext  ctx = null; 	            
            
            if (processId != null) {
            	                
                mParams=(MarkupParams)request.getAttribute(processId+"."+"javax.portlet.makrup-params");         
                iParams = (InteractionParams)request.getAttribute(processId+"."+"javax.portlet.interaction-params");
                ctx = (RuntimeContext)request.getAttribute(processId+"."+"javax.portlet.runtime-context");
            }
            else {            
                mParams=(MarkupParams)request.getAttribute("javax.portlet.makrup-params");         
                iParams = (InteractionParams)request.getAttribute("javax.portlet.interaction-params");
                ctx = (RuntimeContext)request.getAttribute("javax.portlet.runtime-context");
            }            
			
			// The markup params wrapper is always built, even from a null attribute. Interaction
			// params and the runtime context are wrapped only when their attributes exist, and are
			// passed on as null otherwise.
			mparams = new EboMarkupParams(mParams);
			if (iParams != null) {
				iparams = new EboInteractionParams(iParams);
			}
			if (ctx != null) {
				runctx = new EboRuntimeContext(ctx);
			}

			if (action == 1) {					

				if (getLog().isTrace()) {					
					getLog().trace( getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_PERFORM_BLOCKING_INTERACTION, producerName, 
							(mparams.toString() + ";" + iparams.toString())));
				}	

				// The blocking interaction receives the interaction params but no runtime context.
				// The markup call below receives the runtime context but no interaction params.
				bresp = (EboBlockingInteractionResponse)((EboPortletContainer)m_container).
					performBlockingInteraction(request, response, portletEntity, mparams, iparams);
				returnParams = bresp.getBlockingInteractionResponse();

				if (getLog().isTrace()) {
					getLog().trace( getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_PERFORM_BLOCKING_INTERACTION_OK, producerName, returnParams.toString()));
				}

			}
			else if (action == 2) {

				if (getLog().isTrace()) {
					getLog().trace( getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_GET_MARKUP, producerName, mparams.toString()));	
				}


				markupResponse = (EboMarkupResponse)((EboPortletContainer)m_container).getMarkup(request, response, portletEntity, mparams, runctx);							
				returnParams = markupResponse.getMarkupResponse();

				if (getLog().isTrace()) {					
					getLog().trace( getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_GET_MARKUP_OK, producerName, returnParams.toString()));					
				}

			}

			//set return params on http servelet request
			if (returnParams != null)
			  request.setAttribute("javax.portlet.return-params", returnParams);

		}catch (Exception e) {
			// Every failure in the try ends up here, including the ServletExceptions thrown above.
			// It is logged with the markup-failed text whatever the action was, then thrown as a
			// new ServletException that keeps the original message and cause.
			String msg = getResourceManager().buildMessage(m_bdlid2, EboMsgRsrc.MSG_GET_MARKUP_FAILED, producerName );
			if (getLog().isError()) {
			    e.printStackTrace();
			    getLog().error(msg);
			}
								
			throw new javax.servlet.ServletException (e.getMessage(),e);
		}
	}

	//Clean up resources
	public void destroy() {
		((EbiPortletContainer)m_container).destroy();
		m_container=null;
	}

	//Return reference to resource bundle manager.
	private EboRsrcBundleMgr getResourceManager() {
		// The manager is created on the first call. All message building goes through this method,
		// so the field is never read directly.
		if (m_rsrcMgr == null) {
			m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager(); 
		}
		return m_rsrcMgr;		
	}

	//Initialize the debug log
	private EbiLog getLog() {
		// The log is created lazily in the same way, under the portlet container log category, so
		// the producer's traces go to that log.
		if (m_log == null) {
			m_log  = EboLogFactory.getLog(EboLogFactory.PORTLETCONTAINER); 
		}
		return m_log;
	}
}
