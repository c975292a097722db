package com.syrorio.wf.xf.activity;

import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.rpl.api.EbiDataManager;

import org.w3c.dom.Element;

/**
 * EboApplyChangeLogNode is a node that can be added to a workflow process
 * to apply the change log of the data manager and then forward the
 * work item.
 * 
 */
public class EboApplyChangeLogNode extends EboRPLNodeBase
{
  
  /**
   * {@link EboProcessNode#notifyArrive(EbiContext)}
   */  
  public synchronized void notifyArrive(EbiContext context) throws EboActivityException {
    // The trace tag includes the data access name so several of these nodes can be told apart in
    // the log.
    if (getLog().isTrace())
        getLog().trace("EboApplyChangeLogNode.notifyArrive: " + getDataAccessName());
    super.notifyArrive(context);
  }

  /**
   * {@link EboProcessNode#notifyDepart(EbiContext)}
   */  
  public synchronized void notifyDepart(EbiContext context) throws EboActivityException {
    if (getLog().isTrace())
        getLog().trace("EboApplyChangeLogNode.notifyDepart: " + getDataAccessName());
    super.notifyDepart(context);
  }

   /**
   * @see com.syrorio.wf.activity.EboProcessNode#process(EbiContext)
   */
   protected void process(EbiContext context) throws EboActivityException {

    if (getLog().isTrace())
        getLog().trace("EboApplyChangeLogNode.process");

    try {
      // Any failure in fetching the data manager, applying the change log or forwarding is wrapped
      // as E_PN002.
      EbiDataManager dataManager = (EbiDataManager) getDataManager(context);

      dataManager.applyChangeLog();

      // The work item moves on only after the change log has been applied without error.
      forward(context);
    } 
    catch (Exception e) {
       throw new EboActivityException(e, "E_PN002", new String[] {getName(),"EboApplyChangeLogNode","EboApplyChangeLogNode"} );
    } 
  } 
      
   /**
   * {@link EboProcessNode#EboProcessNode()}
   */
   public EboApplyChangeLogNode() {
        if(getLog().isTrace())
            getLog().trace("EboApplyChangeLogNode.constructor");

   }

   /**
   * {@link EboProcessNode#EboProcessNode(org.w3c.dom.Element, EbiProcess)}
   * @param def workflow definition element
   * @param par corresponding process to this activity
   */
    public EboApplyChangeLogNode(Element def, EbiProcess par) {
       super(def, par);
        if(getLog().isTrace())
            getLog().trace("EboApplyChangeLogNode.constructor (def,par)");
   }
}
