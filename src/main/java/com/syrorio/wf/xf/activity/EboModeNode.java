/*
 * Start activity that puts the portlet into the mode named by the mode attribute of this node's
 * definition. start sets flowStarting and then arrives, and while that flag is set the mode switch
 * is skipped. On other arrivals the current mode is read from the action request. If it differs,
 * the response's portlet mode is changed and the new mode is recorded through EboRenderHelper.
 * Base arrival handling runs in both cases, and process only forwards.
 */
package com.syrorio.wf.xf.activity;

import com.syrorio.fw.api.EbiActionResponse;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.wf.activity.EbiStartActivity;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboException;
import com.syrorio.wf.exception.EboLinkException;
import com.syrorio.wf.exception.EboMessageException;
import com.syrorio.wf.xf.core.EboRenderHelper;
import com.syrorio.wf.xf.factory.EboFactory;
import com.syrorio.wf.xf.resources.EboResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.PortletMode;

import org.w3c.dom.Element;

public class EboModeNode extends EboProcessNode implements EbiStartActivity {
    private static final String CLASS = "EboModeNode";
    /**
     * Set only by start, cleared only by the constructors. Once start runs, this instance skips
     * the mode switch on every later arrival.
     */
    private boolean flowStarting;
    /**
     * Transient, so it is not serialized; getPFLog recreates it on first use.
     */
    private transient EbiLog logger;

	public void initialize() throws EboException {
			
		super.initialize();
	}

    public void start(EbiContext ctx) throws EboActivityException, EboLinkException, EboMessageException {
        setFlowStarting(true);
        notifyArrive(ctx);
    }

    public synchronized void notifyArrive(EbiContext ctx) throws EboActivityException {
        //First, check to see if the entire flow is starting
        if(!isFlowStarting()){
	    	try{

                if(getPFLog().isTrace()) getPFLog().trace("EboModeNode.notifyArrive");

                 //Get current mode.
                ActionRequest actReq = (((com.syrorio.fw.api.EbiActionRequest)((com.syrorio.fw.api.EbiContext)ctx).getEbiRequest()).getActionRequest());
                String modeStr = EboRenderHelper.getCurrentMode(actReq);
                
                if(getPFLog().isTrace()) getPFLog().trace("EboModeNode.notifyArrive.modeBeforeChange: "+modeStr);
                
                //Get mode attribute from this node's definition
                String modeAttr = ((EboComponent)this).getDefinition().getAttribute("mode");

                // When the current mode already matches, nothing is written, so the response mode
                // is left as it is.
                if(!modeStr.equals(modeAttr)){
                	//Set mode attr
	    			((EbiActionResponse)((com.syrorio.fw.api.EbiContext)ctx).getEbiResponse()).getActionResponse().setPortletMode(new PortletMode(modeAttr));
	    			
	    			//Remember the new current mode
                	EboRenderHelper.setCurrentMode(modeAttr, actReq);
                }

	        }catch(Exception e){
	            throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_MPN_001", new String[] {getName()});
			}
        }
        // Runs whether or not the mode was switched, so the node always continues through base
        // arrival.
        super.notifyArrive(ctx);
    }

    protected void process(EbiContext ctx) throws EboActivityException {
        forward(ctx);
    }

    private void setFlowStarting(boolean value) {
        flowStarting = value;
    }

    private boolean isFlowStarting() {
        return flowStarting;
    }

    private String getModeAttr() {
        String modeStr = null;
        try {
            Element modeEl = (Element)((EboComponent)this).search("//activities/modeactivity[@mode=").item(0);
            modeStr = modeEl.getAttribute("mode");
        }
        catch(Exception e) {
        }
        return modeStr;
    }

    /**
     * Returns the page flow logger, creating it on first use.
     */
    private EbiLog getPFLog() {
        if(logger == null) {
            logger = EboFactory.getPageFlowLog();
                }
        return logger;
    }

    public EboModeNode() {
        flowStarting = false;
        logger = null;
    }

    public EboModeNode(Element defn, EbiProcess p) {
        super(defn, p);
        flowStarting = false;
        logger = null;
    }
}
