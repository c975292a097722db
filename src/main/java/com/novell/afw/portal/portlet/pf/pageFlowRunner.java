package com.novell.afw.portal.portlet.pf;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.xf.api.EbiProcessManager;
import com.syrorio.wf.xf.core.EboRenderHelper;
import com.syrorio.wf.xf.factory.EboFactory;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletModeException;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * AFW Page Flow Runner.
 * <p>
 * Driver that runs a page flow within a portal. A pageflow is hosted by a portlet instance.
 * </p>
 * <p>
 * A pageflow is started once (per mode) within a session. It is started again when a reload
 * has been requested through the "rlf" flag or when the portlet mode changes.
 * </p>
 * The flow name is taken from the "PF_ID" request parameter or portlet descriptor init parameter.
 *
 */
public class pageFlowRunner extends baseRunner {

	//--------------------------------
	//Static
	//--------------------------------
	private static final String CLASS = "pageFlowRunner";
	/**
	 * Any non-empty value under SESSION_ALIVE_KEY marks the flow session alive. This constant is
	 * just the value that gets stored.
	 */
	private static final String SESSION_ALIVE = "sessionAlive";
	private static final String FLOW_ID_KEY = "com.novell.afw.portal.portlet.pf.pageFlowRunner.flowIDKey";
	private static final String SESSION_ALIVE_KEY = "com.novell.afw.portal.portlet.pf.pageFlowRunner.SessionAliveKey";


	//--------------------------------
	//Members
	//--------------------------------
	private EbiProcessManager processManager;


	//--------------------------------
	//Lifecycle
	//--------------------------------

	/*
	 * Init is called once per portlet instantiation.
	 * 
	 * Obtain reference to EbiProcessManager from Factory 
	 */
	public void init() throws PortletException {
		// Failures are logged and swallowed unless trace logging is on, in which case init fails.
		// When swallowed, processManager stays null.
		try {
			processManager = EboFactory.getProcessManager();
		} catch (Throwable t) {
			if(getPageFlowLog().isError()) {
				getPageFlowLog().error("-----------------------");
				getPageFlowLog().error("-----------------------");
				getPageFlowLog().error(CLASS+".init.exception");
				getPageFlowLog().error(t.toString());      
				getPageFlowLog().error("-----------------------");
				getPageFlowLog().error("-----------------------");
			}

			if( getPageFlowLog().isTrace() ) {
				throw new PortletException( t );
			}
		} // end catch
	} // end init 


	/*
	 * Process an action request (forms). Sets possible render parameters for next render. Forwards to processor.
	 */
	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {


		try {
			// Both calls touch session state. reloadingFlow saves the rlf flag, and because of the
			// short-circuit it runs only when a flow session exists. A reload request skips
			// forwarding, so the next render restarts the flow.
			if (isFlowSessionAlive(request) && !reloadingFlow(request)) {
				//Pass along the parameters to the render
				response.setRenderParameters(request.getParameterMap());

				if(getPageFlowLog().isTrace()) {
					EboRenderHelper.displayParams(request, getPageFlowLog());
				}

				String id = EboRenderHelper.getUniqueID(request);

				if(getPageFlowLog().isInfo()) {
					getPageFlowLog().info("(17/18) "+CLASS+".processAction");
					getPageFlowLog().info(new StringBuffer().append(CLASS).append(".processAction.portletInstanceID: ").append(id).toString());
				}

				this.processManager.onRequest(this.getPageFlowContext(request, response), id);
			}
		} catch (Throwable t) {
			if(getPageFlowLog().isError()) {
				getPageFlowLog().error("-----------------------");
				getPageFlowLog().error("-----------------------");
				getPageFlowLog().error(CLASS+".processAction.exception");
				getPageFlowLog().error(t.toString());      
				getPageFlowLog().error("-----------------------");
				getPageFlowLog().error("-----------------------");
			}

			if( getPageFlowLog().isTrace() ) {
				throw new PortletException( t );
			}
		} // end catch
	} // end processAction

	//--------------------------------
	//Rendering
	//--------------------------------

	/**
	 * Process a render request. If a start is needed, start the page flow.
	 * Retrieve div tag if any. Forward to processor to handle the page processing.
	 */
	@Override
	protected void onRender(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		boolean renderDiv=false;
		try {
			if(getPageFlowLog().isTrace()) {
				getPageFlowLog().trace(CLASS+".onRender");
			}

			//Helper to create context
			EbiContext ctx = this.getPageFlowContext(request, response);

			// isStartNeeded also stores the flow ID, the mode and a cleared reload flag, so
			// getFlowID below reads the value it just saved.
			if (isStartNeeded(request)) {
				/*
				 * Start the page flow on first render, on a requested reload or on a mode change.
				 */
				if(getPageFlowLog().isInfo()) {
					getPageFlowLog().info(new StringBuffer().append("(2) "+CLASS+".onRender.flow: ")
							.append(this.getFlowID(request))
							.append(" mode: ")
							.append(EboRenderHelper.getCurrentMode(request)).toString());
				}//end info
				this.processManager.startProcessByName(getFlowID(request), EboRenderHelper.getUniqueID(request), EboRenderHelper.getCurrentMode(request), ctx);
			} // end if

			//------
			//Render
			//------
			String divTag = getDivTag(request);
			// The opening div is written before the flow output and the closing div after it.
			// renderDiv tracks whether the closing tag is still owed.
			if (!EboStringMisc.isEmpty(divTag)) {
				response.setContentType("text/html");
				response.getWriter().print(divTag);
				renderDiv = true;
			}

			//Send render request to page flow
			this.processManager.onRender(ctx);

			//Render the final </div>
			if (renderDiv) {				
				response.getWriter().print(getEndDivTag());
				response.getWriter().close();
				renderDiv = false; //set the flag as we have rendered the div end tag
			}
		} catch (Throwable t) {
			// After a failure the closing div is still written if the opening one went out, which
			// keeps the markup balanced.
			if (renderDiv == true) { 
				response.getWriter().print(getEndDivTag());
				response.getWriter().close();
			}
			
			
			if(getPageFlowLog().isError()) {
				getPageFlowLog().error("-----------------------");
				getPageFlowLog().error("-----------------------");
				getPageFlowLog().error(CLASS+".onRender.exception");
				getPageFlowLog().error(t.toString());      
				getPageFlowLog().error("-----------------------");
				getPageFlowLog().error("-----------------------");
			}

			if( getPageFlowLog().isTrace() ) {
				throw new PortletException( t );

			}
		} // end catch
	} // end onRender


	/**
	 * Retrieve the flow ID (flow name) for the page flow being used by this portlet instance.
	 * @param request
	 * @return the flow ID
	 * @throws Exception
	 */
	private String getPF_ID(RenderRequest request) throws Exception {
		return this.getDescriptorValue(request, "PF_ID");	
	}

	/**
	 * Retrieve the flow MODE for the page flow being used by this portlet instance.
	 * @param request
	 * @return the flow mode
	 * @throws Exception
	 */
	private String getPF_MODE(RenderRequest request) throws Exception {
		return this.getDescriptorValue(request, "PF_MODE");	
	}

	/**
	 * Check the reload flag in the portlet session; a reload is assumed unless the flag is "false".
	 * 
	 * @param request
	 * @return true if reload needed
	 * @throws Exception
	 */
	private boolean hasLoadBeenRequested(RenderRequest request) throws Exception {
		// This defaults to reload. An absent or empty flag, any value other than "false" (ignoring
		// case), or any error all mean true. isStartNeeded writes "false" after each start.
		boolean b = true;
		try 
		{
			String rl =  (String)EboRenderHelper.getFromPortletSession("rlf", request);
			
			if (!EboStringMisc.isEmpty(rl)) {
				if (rl.equalsIgnoreCase("false")) b = false;
			}			
		} catch (Throwable t) {}
		return b;
	}

	/**
	 * A start is needed whenever no flow session exists yet, a reload has been requested or the portlet
	 * mode has changed. When a start is needed the session is prepared for it.
	 * @param request
	 * @return true if start needed
	 * @throws Exception
	 */
	private boolean isStartNeeded(RenderRequest request) throws Exception {
		// The checks run in order and stop at the first that needs a start: no flow session, then
		// a pending reload, then a mode that differs (ignoring case) from the stored one.
		String requestedMode = request.getPortletMode().toString();
		boolean startNeeded = false;

		startNeeded = !isFlowSessionAlive(request);
		
		if(getPageFlowLog().isTrace()) {
			getPageFlowLog().trace(new StringBuffer().append(CLASS).append(".isStartNeeded.flowSessionAlive: ").append(startNeeded).toString());
		}//end trace
		
		if (!startNeeded) //Check again
		{
			startNeeded = hasLoadBeenRequested (request);
			if(getPageFlowLog().isTrace()) {
				getPageFlowLog().trace(new StringBuffer().append(CLASS).append(".isStartNeeded.reloadRequested: ").append(startNeeded).toString());
			}//end trace
		}

		if (!startNeeded) //Check again
		{
			startNeeded = !requestedMode.equalsIgnoreCase(EboRenderHelper.getCurrentMode(request));
			if(getPageFlowLog().isTrace()) {
				getPageFlowLog().trace(new StringBuffer().append(CLASS).append(".isStartNeeded.modeChange: ").append(startNeeded).toString());
			}//end trace
		}

		if (startNeeded) {
			if (!isValidMode(requestedMode)) {
				//The requested mode is not allowed for the flow
				throw new PortletModeException
				("mode illegal for the flow", request.getPortletMode());
			}
			
			//Start needed so prepare for it
			this.setFlowSessionAlive(request);
			// The flow ID always comes from the PF_ID descriptor value, not from a request
			// parameter.
			this.setFlowID(this.getPF_ID(request), request); //Use flow id from the descriptor
			EboRenderHelper.setCurrentMode(requestedMode,request); //Set the mode for this flow, which we just loaded at this point
			this.setReloadFlow("false", request); //Clear the reload flag
		}
		return startNeeded;
	}

	private boolean isValidMode (String modeName) {
		boolean valid = true; // valid by default
		return valid;
	}

	/**
	 * Read the reload flag from the action request and save it in the portlet session.
	 * @param request
	 * @return true if reload flag exists
	 * @throws Exception
	 */
	private boolean reloadingFlow(ActionRequest request) throws Exception {
		// Only "true", ignoring case, requests a reload. The result is always written back, so any
		// other action clears a pending reload.
		boolean b =false;
		String flg = request.getParameter("rlf");
		if (!EboStringMisc.isEmpty(flg)) {
			if (flg.equalsIgnoreCase("true")) b = true;
		}
		this.setReloadFlow(new Boolean(b).toString(), request);
		return b;
	} //end reloadingFlow


	/**
	 * Check for session should not rely on a session id.
	 * @param request
	 * @return true if session exists
	 */
	private boolean isFlowSessionAlive(PortletRequest request) {
		// Any non-empty stored value counts as alive. A read error counts as not alive.
		String b= null;
		try {
			b = (String) EboRenderHelper.getFromPortletSession(pageFlowRunner.SESSION_ALIVE_KEY, request);
		} catch (Exception e) {
			//any failure means no session
		}
		return (!EboStringMisc.isEmpty(b));
	}

	/**
	 * Mark the flow session as alive.
	 * @param request
	 * @throws Exception
	 */
	private void setFlowSessionAlive(RenderRequest request) throws Exception {
		EboRenderHelper.saveToPortletSession(SESSION_ALIVE_KEY, SESSION_ALIVE, request);
	}


	/**
	 * Set the reload flag into the portlet session. 
	 * @param rl
	 * @param request
	 * @throws Exception
	 */
	private void setReloadFlow(String rl,  PortletRequest request) throws Exception {
		EboRenderHelper.saveToPortletSession("rlf", rl, request);
	}


	/**
	 * Set the flow ID into the portlet session. For later retrieval by private getFlowID method
	 * @param ID
	 * @param request
	 * @throws Exception
	 */
	private void setFlowID(String ID, RenderRequest request) throws Exception {
		EboRenderHelper.saveToPortletSession(FLOW_ID_KEY,ID,request);
	}


	/**
	 * Get the flow ID from the portlet session. 
	 * @param request
	 * @return the flow ID
	 * @throws Exception
	 */
	private String getFlowID(RenderRequest request) throws Exception {
		return (String)EboRenderHelper.getFromPortletSession(FLOW_ID_KEY,request);
	}

}
