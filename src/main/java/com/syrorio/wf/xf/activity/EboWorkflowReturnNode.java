package com.syrorio.wf.xf.activity;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiRenderResponse;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.client.EbiQueueDelegate;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.core.EboRenderHelper;
import com.syrorio.wf.xf.factory.EboFactory;
import com.syrorio.wf.xf.resources.EboResourceBundle;

import java.io.PrintWriter;
import java.util.ResourceBundle;

import javax.portlet.RenderResponse;

import org.w3c.dom.Element;

/**
 * Node Definition element that allows any Workitem associated with the Page Flow
 * to be forwarded. This element allows the portlet developer to specify whether
 * or not the portlet will auto close the browser window after forwarding the workitem.
 * 
 * <p>NOTE: The default behavior for this node is to not auto-close the
 * browser page after the item has been forwarded. If, however the 
 * auto-close attribute is set to true then the browser windows will be closed
 * after the portlet-process is forwarded to the next activity.
 * 
 * <p>Element attributes:
 *
 * <ul>
 *	<li><em>auto-close</em> : Specifies if the browser window is to be closed 
 *				after the Page Flow forwards the Workitem. Valid values
 *				are "true", "false". Anything besides "true" (string 
 *				comparision) will be interpreted as "false". The 
 *				default setting for this value is "false"
 * </ul>
 * <p>Element children:
 *
 *  none.
 * 
 * @see com.syrorio.wf.xf.activity.EboRenderableNode
*/

public class EboWorkflowReturnNode extends EboRenderableNode {

    private static final String CLASS = "EboWorkflowReturnNode";
    private static final String BUNDLE = "com.syrorio.wf.xf.resources.EboResourceBundle";
    
    /**
     * Per-instance log from the page-flow factory; the trace calls below go through getLog()
     * instead of this field.
     */
    private EbiLog m_log = EboFactory.getPageFlowLog();

    EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();
    /**
     * Looked up once per instance with the manager's locale at construction, so a later locale
     * change does not alter the messages of an existing node.
     */
    ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), this.getClass().getClassLoader());
    
    /**
     *	Allows the system to know that this node must be evaluated/executed
     *	automatically by the Workflow Engine/Pageflow System
     *
     *	@return true.
     */
    public boolean isAutomatic() { return true; }	
    
    /**
     * This is called during the process<br>
     * doRender to write out content to the portlet or close popup window
     * and then forward the portlet process along.
     *
     * @param xc EbiContext context information
     * @exception EboActivityException EBO ActivityException
     */
    protected void doRender (EbiContext xc) throws EboActivityException {

        if (getLog().isTrace())
            getLog().trace("EboWorkflowReturnNode.doRender.context: " + xc);
	try {
            
            // determine auto-close setting, allow all values besides "true" to
            // mean false
            boolean shutAllWindows = false;
            if (this.definition.hasAttribute("auto-close")) {
                // Exact, case-sensitive match: "TRUE" or " true" count as false, as does a missing
                // attribute.
                if (this.definition.getAttribute("auto-close").equals("true")) {
                    shutAllWindows = true;
                }
            }
            
            if (getLog().isTrace())
                getLog().trace("EboWorkflowReturnNode.onRender: Auto-Close Value = " + shutAllWindows);

            // --------------------------------------------------------------
	    // First, forward the current Workitem & render the return message
            // --------------------------------------------------------------	    
            if (xc.getWorkitem().isPersistent()) {
            
                if (getLog().isTrace()) {
                    getLog().trace("-----------------------");
                    getLog().trace("EboWorkflowReturnNode.onRender: Forward the Workflow Queue");
                    getLog().trace("-----------------------");
                }
                
                // forward the workitem
                EbiQueueDelegate queueDelegate = com.syrorio.wf.client.EboFactory.getQueueDelegate();
                if (queueDelegate != null) {
                    
                    if (getLog().isTrace()) {
                        getLog().trace("-----------------------");
                        getLog().trace("EboWorkflowReturnNode.onRender: Workflow Queue Delegate is not null");
                        getLog().trace("-----------------------");
                    }
                    // Only the workitem id goes to the queue; when no queue delegate is available
                    // the forward is skipped and only traced, yet the page still renders as if
                    // forwarded.
                    queueDelegate.forward(xc.getWorkitem().getId());
                    
                } else {
                    if (getLog().isTrace()) {
                        getLog().trace("-----------------------");
                        getLog().trace("EboWorkflowReturnNode.onRender: Workflow Queue Delegate is null");
                        getLog().trace("-----------------------");
                    }
                }
            } else {
                // A non-persistent workitem is never forwarded, so auto-close is forced off and
                // the user always gets the message page instead of a closed window.
                shutAllWindows = false;
            }

            String buf = "";
            
            // render the return message
            RenderResponse rr = ((EbiRenderResponse)((com.syrorio.fw.api.EbiContext)xc).getEbiResponse()).getRenderResponse();
            // The content type is set before getWriter, since a portlet response takes the content
            // type for the writer from this call.
            rr.setContentType ("text/html");
            PrintWriter writer = rr.getWriter();
 
            // if we don't want to shut the browser window, allow user to continue
            // forwarding the item
            if(!shutAllWindows){

                // only display the getString("workflow-return-forwarded) if the item
                // is persistent.  Otherwise
                // print "workflow-return-forwarded-not-persistent
                String workFwdText;
                // Persistence is checked again here because shutAllWindows can be false for either
                // kind of item; the message text has to match whether a forward was attempted.
                if (xc.getWorkitem().isPersistent())
                    workFwdText = extResource.getString("workflow-return-forwarded");
                else 
                    workFwdText = extResource.getString("workflow-return-forwarded-not-persistent");

                buf = "<span class=\"portlet-form-field-label\">" +
                                    workFwdText + "<br/>" +
                                    "<form name=\"form1\" method=\"post\" action=\"wsrp_rewrite?wsrp-urlType=blockingAction/wsrp_rewrite\">" +
                                    "<br><br>" +
                                    "<input type=\"submit\" name=\"verb\" class=\"portlet-form-button\" value=\"" +
                                    extResource.getString("workflow-return-continue-key") +
                                    "\"></form></span>";

                // perform rewrites to buf
                buf = EboRenderHelper.performReWrites(xc, buf);
                
                // print buf out to response writer
                writer.print(buf);
 
            // if we want to shut the browser window, render this with JavaScript in the buffer
            } else {
            
                // The opener is reloaded by reassigning its own location, then the popup closes
                // itself; with no opener the script does nothing and the window stays open with an
                // empty page.
                buf = "<script language='JavaScript'>"
                         + "if (window.opener != null) {"
                         + "window.opener.location = window.opener.location;"
                         + "self.close();}"
                         + "</script>";
                         
                if (getLog().isTrace()) {
                    getLog().trace("-----------------------");
                    getLog().trace("EboWorkflowReturnNode.onRender: Auto-Close Browser Window");
                    getLog().trace(buf);
                    getLog().trace("-----------------------");
                }
            
                // now print out buffer to client
                writer.print(buf);
                
                // now perform portlet-process forward
                if (getLog().isTrace()) {
                    getLog().trace("-----------------------");
                    getLog().trace("EboWorkflowReturnNode.onRender: Perform Pageflow Forward");
                    getLog().trace("-----------------------");
                }
                // The page flow is forwarded only on the auto-close path; in the other branch the
                // user's Continue submit drives the next step.
                this.forward(xc);
            }
            
                    
	} catch (RuntimeException e) {
            // Runtime and checked exceptions are wrapped the same way, carrying the node name, so
            // callers see a single EboActivityException type.
            throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_HPN_002", new String[] {getName()});

	} catch (Exception e) {
            throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_HPN_002", new String[] {getName()});
	}
    }
    
    /**
     * Empty Default Constructor for EboWorkflowReturnNode
     *
     */
    public EboWorkflowReturnNode () {
    }

    /**
     * EboWorkflowReturnNode constructor
     *
     * @param rule org.w3c.dom.Element holding information
     * @param pi EVB process interface
     */
    public EboWorkflowReturnNode (Element rule, EbiProcess pi) {
		// The rule element becomes the node definition that doRender reads the auto-close
		// attribute from.
		super(rule, pi);
    }
  
}
