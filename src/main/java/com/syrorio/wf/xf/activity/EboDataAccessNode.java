package com.syrorio.wf.xf.activity;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.factory.EboFactory;

import org.w3c.dom.Element;

/**
 * EboDataAccessNode is an automatic node that can be added to a workflow process.
 * Processing it simply forwards the work item to the next activity.
 * 
 */
public class EboDataAccessNode extends EboProcessNode
{
   
   //The class name.
   private static final String CLASS = "EboDataAccessNode";
   /**
    * Created lazily on first use in getLog, so the constructors may log before any other set-up.
    */
   private EbiLog m_log = null;

   /**
    * @see com.syrorio.wf.activity.EboProcessNode#isAutomatic()
    */
   public boolean isAutomatic() {
        // Automatic, so the work item passes through without waiting for a user.
        return true;
   }

   /**
   * {@link EboProcessNode#notifyArrive(EbiContext)}
   */  
  public synchronized void notifyArrive(EbiContext context) throws EboActivityException {
    if (getLog().isTrace())
        getLog().trace("EboDataAccessNode.notifyArrive");
    super.notifyArrive(context);
  }

  /**
   * {@link EboProcessNode#notifyDepart(EbiContext)}
   */  
  public synchronized void notifyDepart(EbiContext context) throws EboActivityException {
    if (getLog().isTrace())
        getLog().trace("EboDataAccessNode.notifyDepart");
    super.notifyDepart(context);
  }

   /**
   * @see com.syrorio.wf.activity.EboProcessNode#process(EbiContext)
   */
   protected void process(EbiContext context) throws EboActivityException {

    try {
        if (getLog().isTrace())
            getLog().trace("EboDataAccessNode.process");
        forward(context);
    } 
    catch (Exception e) {
       // Any failure while forwarding is reported as E_PN002 with this class name as the context.
       throw new EboActivityException(e, "E_PN002", new String[] {getName(),"EboDataAccessNode","EboDataAccessNode"} );
    } 
  } 
      
   /**
   * {@link EboProcessNode#EboProcessNode()}
   */
   public EboDataAccessNode() {
        if(getLog().isTrace())
            getLog().trace("EboDataAccessNode.constructor");

   }

   /**
   * {@link EboProcessNode#EboProcessNode(org.w3c.dom.Element, EbiProcess)}
   * @param def workflow definition element
   * @param par corresponding process to this activity
   */
    public EboDataAccessNode(Element def, EbiProcess par) {
       super(def, par);
        if(getLog().isTrace())
            getLog().trace("EboDataAccessNode.constructor (def,par)");
   }

   /**
    * Returns a log that can be used for writing messages
    * 
    * @return the log.
    */
   protected EbiLog getLog() {
      // The page flow log is used instead of the inherited log, and is fetched once and reused.
      if (m_log == null) {
            m_log = EboFactory.getPageFlowLog();
      }
      return m_log;
   }
   
   /**
	* Gives the friends the ability to access the property objects directly
	*/
	EbiProperty getPropertyFriend(String key) {
		return super.getProperty(key);
	}
}
