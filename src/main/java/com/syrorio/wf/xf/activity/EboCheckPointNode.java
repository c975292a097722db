package com.syrorio.wf.xf.activity;

import com.syrorio.fw.api.EbiRenderRequest;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.core.EbiProcess;
import com.syrorio.wf.xf.resources.EboResourceBundle;

import org.w3c.dom.Element;

/**
 * EboCheckPointNode provides a breakpoint so that the current workitem will
 * reactivate this node and complete any conditional links emanating from this node
 * on all subsequent run requests.
 **/
public class EboCheckPointNode extends EboRenderableNode
{
   
   //The class name.
   private static final String CLASS = "EboCheckPointNode"; 
  
   boolean keepActive = false;
  
   /**
    * The breakpoint will keepActive if necessary to re-establish processing from the checkpoint
    * through any conditional links emanating from the breakpoint for each subsequent request.
    */
   protected void deactivate() 
   { 
        // A checkpoint that has rendered stays active, so later requests resume from it instead of
        // it being removed from the process.
        if(!isKeepActive())
            parent.deactivate(this);   
   } 
   
   /** 
    * onRender method called by the registered workitem.  This is called after the application specific onRequest
    * methods are called for nodes referenced by active workitems that are not reactivating during the current
    * request.
    * @param context
    * 
    */
   public void onRender(EbiContext context) throws EboActivityException {
       doRender(context);
   }


   /**
    * Does nothing for a checkpoint.
    * 
    * @param context
    * @throws EboActivityException
    */
   public void onRequest(EbiContext context) throws EboActivityException {
   }
   
   protected void doRender(EbiContext context) throws EboActivityException {
	   
       if (getPageFlowLog().isTrace())
           getPageFlowLog().trace(CLASS + ".doRender." + "checkPointID: " + getId());
	   // Forwarding happens before the parent render so that the checkpoint id and the keep-active
	   // flag are already set when the process renders.
	   forwardToRender(context);

	   try {
	      ((EbiProcess)parent).onRender(context);
      } 
	   catch (Exception e) {
         throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_CPPN_001", new String[] {getName()} );
      } 
   }
   
   /** 
    * @see com.syrorio.wf.activity.EboProcessNode#process(EbiContext)
    */
    protected void process(EbiContext context) throws EboActivityException {
    	   if (getPageFlowLog().isTrace())
               getPageFlowLog().trace(CLASS + ".process." + "checkPointID: " + getId());
    	   // Outside a render request the node does nothing and the work item waits here until one
    	   // arrives.
    	   if(((com.syrorio.fw.api.EbiContext)context).getEbiRequest() instanceof EbiRenderRequest) {
    		   if (getPageFlowLog().isTrace())
    			   getPageFlowLog().trace(CLASS + ".process." + "renderContext");
    		   forwardToRender(context);
    	   }
    }
   
   
   private void forwardToRender(EbiContext context) throws EboActivityException{
	   /*
        * Set the CheckPoint id so all state diagrams will reactivate the breakpoint. 
        */
	   try {
	      	 String cpId = parent.getCheckPoint();
             // The checkpoint is claimed only when no other checkpoint holds it, so the first
             // checkpoint set in the process keeps priority.
             if (EboStringMisc.isEmpty(cpId) || cpId.equals(getId()) ) 
                  parent.setCheckPoint(getId());

             // Set even when another checkpoint holds the id, so this node is still never
             // deactivated.
             setKeepActive(true);
       } 
	   catch (Exception e) {
           throw new EboActivityException(e, EboResourceBundle.BUNDLE_ID, "E_CPPN_001", new String[] {getName()} );
       } 
       if (getPageFlowLog().isTrace())
           getPageFlowLog().trace(CLASS + ".forwardToRender");
       forward(context);
   }
         
   /**
   * {@link EboProcessNode#EboProcessNode()}
   */
   public EboCheckPointNode() {
   }
   
   /**
   * {@link EboProcessNode#EboProcessNode(org.w3c.dom.Element, com.syrorio.wf.base.EbiProcess)}
   * @param def workflow definition element
   * @param par corresponding process to this activity
   */
    public EboCheckPointNode(Element def, com.syrorio.wf.base.EbiProcess par) {
       super(def, par);
   }
}
