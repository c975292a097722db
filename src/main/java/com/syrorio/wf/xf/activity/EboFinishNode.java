package com.syrorio.wf.xf.activity;

import com.syrorio.wf.activity.EbiFinishNode;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;

import org.w3c.dom.Element;

/**
 * EboFinishNode ends a process. If its definition is marked as included it
 * forwards the work item, otherwise it deactivates itself.
 * 
 */
public class EboFinishNode extends EboProcessNode implements EbiFinishNode
{
   /**
    * @see com.syrorio.wf.activity.EboProcessNode#isAutomatic()
    */
   public boolean isAutomatic() {
        return true;
   }
   
   /**
    * @see com.syrorio.wf.activity.EboProcessNode#canProcess()
    */
   protected boolean canProcess(EbiWorkitem workitem) {
      // Always true, so a finish node never holds back a work item.
      return true;
   }
    /**
     * @see com.syrorio.wf.activity.EboProcessNode#canForward()
     */
    protected boolean canForward(EbiWorkitem workitem) {
      return true;
    }

   /**
    * @see com.syrorio.wf.activity.EboProcessNode#process(EbiContext)
    */
   protected void process(EbiContext context) throws EboActivityException {
    try {
      // Only the exact value "true" forwards; a missing attribute gives an empty string and
      // deactivates the node.
      String included = ((EboComponent)this).getDefinition().getAttribute("included");
      if ((included != null) && (included.equals("true"))) {
        forward(context);
      }
      else { 
        // A finish node that is not included ends its path here by deactivating instead of
        // forwarding.
        super.deactivate();
      }
     } 
    catch (Exception e) {
       throw new EboActivityException(e, "E_PN002", new String[] {getName(),parent.getId()} );
    }    
  }

    /**
     * @see EbiFinishNode#notifyComplete()
     */
    public void notifyComplete() {
    }
      
   /**
   * {@link EboProcessNode#EboProcessNode()}
   */
   public EboFinishNode() {
   }

   /**
   * {@link EboProcessNode#EboProcessNode(org.w3c.dom.Element, EbiProcess)}
   * @param def workflow definition element
   * @param par corresponding process to this activity
   */
    public EboFinishNode(Element def, EbiProcess par) {
       super(def, par);
   }

}
