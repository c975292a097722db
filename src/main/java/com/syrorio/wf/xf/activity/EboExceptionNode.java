package com.syrorio.wf.xf.activity;

import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;

import org.w3c.dom.Element;

/**
 * EboExceptionNode provides a workflow element for exceptions, so that
 * activities can be added to the workflow to handle them. Processing it
 * simply forwards the work item.
 *
 **/
public class EboExceptionNode extends EboProcessNode implements EbiProcessNode
{
   
  
   /**
   * {@link EboProcessNode#EboProcessNode()}
   */
   public EboExceptionNode() {
   }

   /**
   * {@link EboProcessNode#EboProcessNode(org.w3c.dom.Element, EbiProcess)}
   * @param def workflow definition element
   * @param par corresponding process to this activity
   */
   public EboExceptionNode(Element def, EbiProcess par) {
       super(def, par);
   }

   
   /**
    * @see com.syrorio.wf.activity.EboProcessNode#process(EbiContext)
    */
   protected void process(EbiContext context) throws EboActivityException {
		// No work of its own; it only carries the work item on to the nodes that handle the
		// exception.
		forward(context);
	}
      
   

}
