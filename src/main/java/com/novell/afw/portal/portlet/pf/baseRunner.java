package com.novell.afw.portal.portlet.pf;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.util.EboParamRegistry;
import com.syrorio.wf.xf.core.EboRenderHelper;
import com.syrorio.wf.xf.factory.EboFactory;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

/**
 * Base portlet that skips rendering while minimized and gives subclasses helpers for a
 * size-limiting div, request or descriptor values, page flow logs and page flow contexts.
 */
public abstract class baseRunner extends GenericPortlet {

	//--------------------------------
	//Configuration
	//--------------------------------
	
	private static final String CLASS = "baseRunner";
	
	private static final String HEIGHT_PREF = "height";
	private static final String WIDTH_PREF = "width";
	private static final String WRAP_PREF = "WrapPortlet";
	
	private static final String DIV_WIDTH = "<div style=\"width:";
	private static final String DIV_HEIGHT = ";height:";
	private static final String DIV_OVERFLOW = ";overflow:auto;\">";
	private static final String END_DIV_TAG = "</div>";
	
	private EbiLog pf_logger = null;
	
	private EbiLog pf_formLogger = null;

	/*
	 * Dispatch RenderRequests to the subclass onRender unless the window is minimized.
	 */
	@Override
	public void doDispatch(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		// A minimized window gets no content at all, because onRender is never called for it.
		if (!request.getWindowState().equals(WindowState.MINIMIZED)) {
			onRender(request, response);
		}
	}

	/**
	 * The subclass is responsible for rendering the proper content
	 *
	 */
	protected abstract void onRender(RenderRequest request, RenderResponse response) throws PortletException, IOException ;
	

	/**
	 * check for a div tag for the portlet. The div tag will embed the
	 * eponymous html construct in a portlet limiting its dimensions
	 * 
	 * @param request
	 * @return String representing the necessary tag (null if there isn't one) 
	 * @throws Exception
	 */
	protected String getDivTag(RenderRequest request) throws Exception {
		String tag = null;

		if (isDivTagNeeded(request)){

			String height = getPortletPreference(request, HEIGHT_PREF, null);
			String width = getPortletPreference(request, WIDTH_PREF, null);

			// Both height and width must be non-empty, otherwise the tag stays null. With width
			// "300px" and height "200px" the tag is <div
			// style="width:300px;height:200px;overflow:auto;">.
			if(!(EboStringMisc.isEmpty(height)) & !(EboStringMisc.isEmpty(width)))
				tag = new StringBuffer(DIV_WIDTH)
				.append(width)
				.append(DIV_HEIGHT)
				.append(height)
				.append(DIV_OVERFLOW)
				.toString();			
		}

		return tag;
	} //end getDivTag

	/**
	 * Get the end div tag
	 * @return String representing the closing div tag
	 */
	protected String getEndDivTag() {
		// Emit this only when getDivTag returned a non-null tag, or the markup ends with an
		// unmatched closing div.
		return END_DIV_TAG;
	} //end getEndDivTag

//	--------------------------------
	//Helpers
	//--------------------------------

	protected String getPortletPreference(RenderRequest request, String key, String defaultValue) throws Exception{

		PortletPreferences portletPref = request.getPreferences();
		return portletPref.getValue(key, defaultValue);
	}


	/**
	 * Get param from the request, falling back to the portlet descriptor. 
	 * @param request
	 * @param key
	 * @return the value
	 * @throws Exception
	 */
	protected String getDescriptorValue(ActionRequest request,  String key) throws Exception{
		String value = request.getParameter(key);
		// A request parameter wins over the descriptor. An empty one falls back to the init
		// parameter, and the result may be null if neither is set.
		if (EboStringMisc.isEmpty(value)) {
				// check descriptor
			value = this.getInitParameter(key);

		}
		return value;
	}

	
	/**
	 * Get param from the request, falling back to the portlet descriptor. 
	 * @param request
	 * @param key
	 * @return the value
	 * @throws Exception
	 */
	protected String getDescriptorValue(RenderRequest request,  String key) throws Exception{
		String value = request.getParameter(key);
		// Same precedence as the ActionRequest overload: request first, then the init parameter.
		if (EboStringMisc.isEmpty(value)) {
			
			// check descriptor
			value = this.getInitParameter(key);
		}
		
		return value;
	}
	
	/**
	 * Get the pageflow log
	 * @return the page flow log
	 */
	protected EbiLog getLog() {
		return this.getPageFlowLog();
	}


	/**
	 * Get the pageflow log
	 * @return the page flow log
	 */
	protected EbiLog getPageFlowLog() {
		// The log is fetched from the factory on first use and then reused from the field.
		if (pf_logger == null) pf_logger = EboFactory.getPageFlowLog();
		return pf_logger;
	}

	/**
	 * Get the pageflow logger for form events
	 * @return the page flow form log
	 */
	protected EbiLog getPageFlowFormLog() {
		// The form log is cached the same way, separately from the page flow log.
		if (pf_formLogger == null) pf_formLogger = EboFactory.getPageFlowFormLog();
		return pf_formLogger;
	}
	
	//--------------------------------
    // Helpers: Context
    //--------------------------------
  
    
    /**
     * Get a page flow context for use in onAction.
     * Set EboParamRegistry.C, EboParamRegistry.S3_INST and EboParamRegistry.CONTEXT.
     */
    protected EbiContext getPageFlowContext(ActionRequest request, ActionResponse response, boolean init) throws Exception {
      return getPageFlowContextInit(request, response, init);
    }

    
    /**
     * Get a page flow context for use in onRender.
     * Set EboParamRegistry.C, EboParamRegistry.S3_INST and EboParamRegistry.CONTEXT.
     */
    protected EbiContext getPageFlowContext(RenderRequest request, RenderResponse response, boolean init) throws Exception {
      return getPageFlowContextInit(request, response, init);
    }

    
    /**
     * Get a page flow context for use in onAction.
     * Set EboParamRegistry.C, EboParamRegistry.S3_INST and EboParamRegistry.CONTEXT.
     */
    protected EbiContext getPageFlowContext(ActionRequest request, ActionResponse response) throws Exception {
      // The overloads without a flag always initialize the context.
      return getPageFlowContextInit(request, response, true);
    }

    
    /**
     * Get a page flow context for use in onRender.
     * Set EboParamRegistry.C, EboParamRegistry.S3_INST and EboParamRegistry.CONTEXT.
     */
    protected EbiContext getPageFlowContext(RenderRequest request, RenderResponse response) throws Exception {
      // Same as the action overload: the registry values are always set.
      return getPageFlowContextInit(request, response, true);
    }
    
    
    /**
     * Set params on the context for templates needing unique id.
     * @param context
     * @param instid
     * @return the context
     * @throws Exception
     */
    protected EbiContext initPageFlowContext(EbiContext context, String instid) throws Exception {
		// C gets the portlet name, S3_INST the per-instance id, and CONTEXT the context's own
		// name. Templates needing a unique id read these.
		EboParamRegistry.setValue(context, EboParamRegistry.C, this.getPortletConfig().getPortletName());        
		EboParamRegistry.setValue(context, EboParamRegistry.S3_INST, instid);
		EboParamRegistry.setValue(context, EboParamRegistry.CONTEXT, context.getContextName());
		// The check avoids building trace strings when trace logging is off.
		if (getPageFlowLog().isTrace()) {
			getPageFlowLog().trace("-----------------------");
			getPageFlowLog().trace("baseRunner.initPageFlowContext.EboParamRegistry.C: "+this.getPortletConfig().getPortletName());
			getPageFlowLog().trace("baseRunner.initPageFlowContext.EboParamRegistry.S3_INST: "+instid);
			getPageFlowLog().trace("baseRunner.initPageFlowContext.EboParamRegistry.CONTEXT: "+context.getContextName());
			getPageFlowLog().trace("-----------------------");    	  
		} 
		
		return context;
	}


	/**
	 * Helper to get a page flow context for use in onAction or onRender.
	 * Set EboParamRegistry.C, EboParamRegistry.S3_INST and EboParamRegistry.CONTEXT.
	 */
	private EbiContext getPageFlowContextInit(ActionRequest request, ActionResponse response, boolean init) throws Exception {
		// This builds the framework context. The three-argument helper then wraps it in the
		// workflow context type.
		com.syrorio.fw.api.EbiContext context = com.syrorio.fw.factory.EboFactory.createEbiContext(request, response, this.getPortletContext());
		String id = EboRenderHelper.getUniqueID(request);
		return this.getPageFlowContextInit(context, id, init);
	}

	/**
	 * Helper to get a page flow context for use in onAction or onRender.
	 * Set EboParamRegistry.C, EboParamRegistry.S3_INST and EboParamRegistry.CONTEXT.
	 */
	private EbiContext getPageFlowContextInit(RenderRequest request, RenderResponse response, boolean init) throws Exception {
		com.syrorio.fw.api.EbiContext context = com.syrorio.fw.factory.EboFactory.createEbiContext(request, response, this.getPortletContext());
		String id = EboRenderHelper.getUniqueID(request);
		return this.getPageFlowContextInit(context, id, init);
	}

	/**
	 * Helper to initialize a page flow context for use in onAction or onRender.
	 * Create a new EbiContext object and set EboParamRegistry.C, EboParamRegistry.S3_INST and EboParamRegistry.CONTEXT.
	 */
	private EbiContext getPageFlowContextInit(com.syrorio.fw.api.EbiContext pcont, String id, boolean init) throws Exception {
		EbiContext context = com.syrorio.wf.xf.factory.EboFactory.createEbiContext(pcont);
		// With init false, C, S3_INST and CONTEXT are left unset, even though the unique id was
		// still computed.
		if (init) context = this.initPageFlowContext(context, id);  
		return context;
	}

	//--------------------------------
	//Helpers
	//--------------------------------
	
		private boolean isDivTagNeeded(RenderRequest request) throws Exception {
			boolean tagNeeded = false;
			// The preference read is "Restrict Portlet Size", defaulting to "false".
			// Boolean.valueOf gives true only for "true" in any letter case, so any other value
			// turns wrapping off.
			String needTag = getPortletPreference(request, "Restrict Portlet Size", "false");
			boolean isWrapPortlet = Boolean.valueOf(needTag).booleanValue();
			// A maximized window is never wrapped, so it is not limited to the configured size.
			boolean isWindowMaximized= request.getWindowState().equals(WindowState.MAXIMIZED);
			tagNeeded = (isWrapPortlet & !isWindowMaximized) ? true:false;
			
			return tagNeeded;
		} //end isDivTagNeeded
}
